/*
 * Builds the help screen's lists of contact and terms entries and sends the user to a place chosen
 * by country for email, social profiles, delivery FAQ and phone. Every open or call method follows
 * the same path. It reads appVersion once and compares it, ignoring case, against the country code
 * of each LocaleConstants locale in an if/else chain, where the first match wins. It then hands
 * the chosen string to sendEmail, openUrlInBrowser, SectionActivity or the dialler. Launching goes
 * through the companion, which forwards a destination tag to BaseHelpActivity.
 */
package com.valnodor.digital.views.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.help.HelpItemsFragment
import com.valnodor.digital.R
import com.valnodor.digital.zendesk.faq.section.SectionActivity
import locale.LocaleConstants

/**
 * Subclass that supplies the two entry lists and the per-country destinations used by
 * BaseHelpActivity. It holds no state of its own; every open method reads appVersion again when it
 * is called.
 */
class HelpActivity : BaseHelpActivity() {
    companion object {

        /**
         * JvmStatic lets Java callers write HelpActivity.createIntent(...) without going through
         * Companion. The method passes both arguments to the base class unchanged.
         */
        @JvmStatic
        fun createIntent(activity: Activity, destinationTag: String): Intent {
            return BaseHelpActivity.createIntent(
                activity,
                destinationTag
            )
        }

        /**
         * Starts the screen directly through BaseHelpActivity.start with the same tag. It has no
         * JvmStatic, so Java callers must reach it through Companion.
         */
        fun launch(activity: Activity, destinationTag: String) {
            BaseHelpActivity.start(activity, destinationTag)
        }
    }

    /**
     * Builds seven contact entries, each with a label, a tag string and an icon, passed to
     * newInstance in this order. Labels are resolved with getString when the fragment is created,
     * so they follow the resource configuration in effect at that moment. Both email entries share
     * ic_email and tell the user apart only by label and tag.
     */
    override fun createContactFragment(): HelpItemsFragment {
        return HelpItemsFragment.newInstance(
            HelpItemsFragment.HelpItem(
                getString(R.string.message_live_chat),
                "TAG_LIVE_CHAT",
                R.drawable.ic_live_chat
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.customer_service),
                "TAG_CUSTOMER_SERVICE",
                R.drawable.ic_orders
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.corporate_enquiries),
                "TAG_EMAIL_CORPORATE",
                R.drawable.ic_email
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.partnerships),
                "TAG_EMAIL_PARTNERS",
                R.drawable.ic_email
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.twitter),
                "TAG_TWITTER",
                R.drawable.ic_twitter
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.facebook),
                "TAG_FACEBOOK",
                R.drawable.ic_facebook
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.instagram),
                "TAG_INSTAGRAM",
                R.drawable.ic_instagram
            )
        )
    }

    /**
     * The four terms entries use the two-argument HelpItem with no icon, unlike every contact
     * entry.
     */
    override fun createTermsFragment(): HelpItemsFragment {
        return HelpItemsFragment.newInstance(
            HelpItemsFragment.HelpItem(
                getString(R.string.promotions),
                "TAG_PROMOTIONS"
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.general),
                "TAG_GENERAL"
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.txt_beauty_pass),
                "TAG_BEAUTY_PASS"
            ),
            HelpItemsFragment.HelpItem(
                getString(R.string.legal_terms),
                "TAG_LEGAL"
            )
        )
    }

    /**
     * The address is picked by comparing appVersion with each locale's country code, ignoring
     * case. A null value or an unlisted country sends no email and gives no feedback.
     */
    override fun openEmailCorporate() {
        // Copying the property into a local val means every comparison below sees the same value.
        // It also lets the null check apply inside let, where a property itself might not be
        // smart-cast.
        val appVersion = this.appVersion
        appVersion?.let {
            var address: String? = null
            // The chain stops at the first country whose code equals appVersion, ignoring case.
            // For example, a value of "th" matches a code of "TH". Seven branches set the same
            // corporate address; only the th branch sets a different one.
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                address = "corporate.th@company.example"
            } else if (appVersion.equals(LocaleConstants.sgLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            }

            // Reached with null when no branch matched, in which case sendEmail is skipped.
            address?.let {
                sendEmail(it)
            }
        }
    }

    /**
     * Unlike the other open methods, an unknown country still gets a result here, because the
     * final else always sets sectionId. The null check at the end never skips the launch; only a
     * null appVersion does.
     */
    override fun openDelivery() {
        // Same local copy as in the other methods, so one read of appVersion drives the whole
        // choice.
        val appVersion = this.appVersion
        appVersion?.let {
            var sectionId: String? = null
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                // Each section value is passed unchanged as a path to SectionActivity. The id and
                // th entries end in a different suffix form from the rest; a new country should
                // copy the form of an existing entry for that region.
                sectionId = "360004954951-DELIVERY"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                sectionId = "360004947571-DELIVERY"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                sectionId = "360002292991-Shipping-and-Delivery"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                sectionId = "360004940071-DELIVERY"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                sectionId = "360004929072-DELIVERY"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                sectionId = "360004928372-DELIVERY"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                sectionId = "360002294892-Shipping-and-Delivery"
            } else {
                // Singapore and any other country use this section.
                sectionId = "360004921652-DELIVERY"
            }

            sectionId?.let {
                // The intent is built with this activity as its context and started at once, with
                // no check that the section exists.
                startActivity(SectionActivity.createSectionPathIntent(this, it))
            }
        }
    }

    /**
     * Chooses a Facebook page per country. Some values use http and others https; openUrlInBrowser
     * receives them exactly as written. An unmatched country leaves url null, and nothing opens.
     */
    override fun openFacebook() {
        val appVersion = this.appVersion
        appVersion?.let {
            var url: String? = null
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                url = "https://www.facebook.com/BeautyStoreAus"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                url = "http://www.facebook.com/beautystorehongkong"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                url = "https://www.facebook.com/beautystoreindonesia"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                url = "http://www.facebook.com/beautystoremalaysia"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                url = "http://www.facebook.com/beautystorenewzealand"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                url = "http://www.facebook.com/beautystorephilippines"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                url = "https://www.facebook.com/beautystorethailand"
            } else if (appVersion.equals(LocaleConstants.sgLocale.country, ignoreCase = true)) {
                url = "http://www.facebook.com/beautystoresingapore"
            }

            url?.let {
                openUrlInBrowser(it)
            }
        }
    }

    /**
     * Chooses an Instagram profile per country; AU and NZ resolve to the same value. As with
     * Facebook, an unmatched country opens nothing.
     */
    override fun openInstagram() {
        val appVersion = this.appVersion
        appVersion?.let {
            var url: String? = null
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/beautystoreaus"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/beautystorehk"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/beautystoreidn"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/beautystoremy"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                // NZ uses the Australian account.
                url = "https://instagram.com/beautystoreaus"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/beautystoreph"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/thaibeautystore"
            } else if (appVersion.equals(LocaleConstants.sgLocale.country, ignoreCase = true)) {
                url = "https://instagram.com/beautystoresg"
            }

            url?.let {
                openUrlInBrowser(it)
            }
        }
    }

    /**
     * Six countries fall back to the corporate address; only sg and th get partnership addresses,
     * each with its own. Here sg is checked before th, the reverse of the other methods. With
     * distinct country codes, this order does not change which branch is taken.
     */
    override fun openEmailPartners() {
        val appVersion = this.appVersion
        appVersion?.let {
            var address: String? = null
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                address = "corporate@company.example"
            } else if (appVersion.equals(LocaleConstants.sgLocale.country, ignoreCase = true)) {
                address = "partnerships@company.example"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                address = "partnerships.th@company.example"
            }

            // Skipped only when no country matched, because every branch assigns a non-null
            // address.
            address?.let {
                sendEmail(it)
            }
        }
    }

    /**
     * Chooses a Twitter profile per country with the same first-match chain; AU and NZ share one
     * profile. An unmatched or null appVersion opens nothing.
     */
    override fun openTwitter() {
        val appVersion = this.appVersion
        appVersion?.let {
            var url: String? = null
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/beautystoreaus"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/beautystorehk"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/beautystoreid"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/beautystoremy"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                // NZ uses the Australian account.
                url = "https://twitter.com/beautystoreaus"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/beautystoreph"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/thaibeautystore"
            } else if (appVersion.equals(LocaleConstants.sgLocale.country, ignoreCase = true)) {
                url = "https://twitter.com/beautystoresg"
            }

            url?.let {
                openUrlInBrowser(it)
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialler with the number filled in; the user still has to press
     * call, so no call permission is needed. Nothing happens when appVersion returns null or
     * matches none of the eight countries.
     */
    override fun callPhone() {
        // Read once, like the others, so a country change during the call cannot mix two values.
        val appVersion = this.appVersion
        appVersion?.let {
            var phoneNumber: String? = null
            if (appVersion.equals(LocaleConstants.auLocale.country, ignoreCase = true)) {
                phoneNumber = "+61 2 5550 0101"
            } else if (appVersion.equals(LocaleConstants.hkLocale.country, ignoreCase = true)) {
                // HK uses the Singapore number.
                phoneNumber = "+65 5550 0105"
            } else if (appVersion.equals(LocaleConstants.idLocale.country, ignoreCase = true)) {
                phoneNumber = "+62 21 5550 0102"
            } else if (appVersion.equals(LocaleConstants.myLocale.country, ignoreCase = true)) {
                // MY uses the Singapore number.
                phoneNumber = "+65 5550 0105"
            } else if (appVersion.equals(LocaleConstants.nzLocale.country, ignoreCase = true)) {
                phoneNumber = "+64 5550 0103"
            } else if (appVersion.equals(LocaleConstants.phLocale.country, ignoreCase = true)) {
                // PH uses the Singapore number.
                phoneNumber = "+65 5550 0105"
            } else if (appVersion.equals(LocaleConstants.thLocale.country, ignoreCase = true)) {
                phoneNumber = "+662 5550 104"
            } else if (appVersion.equals(LocaleConstants.sgLocale.country, ignoreCase = true)) {
                phoneNumber = "+65 5550 0105"
            }

            // The block uses the local phoneNumber rather than it. Both hold the same non-null
            // value at this point, since let runs only when phoneNumber is non-null.
            phoneNumber?.let {
                val diallerIntent = Intent(Intent.ACTION_DIAL)
                // Concatenation gives a tel: URI holding the number exactly as written, spaces
                // included, with no encoding applied before parsing.
                val phoneNumberTel = Uri.parse("tel:" + phoneNumber)
                diallerIntent.data = phoneNumberTel
                // The intent is started with no resolveActivity check, so any failure to find a
                // dialler is left to the platform.
                startActivity(diallerIntent)
            }
        }
    }
}
