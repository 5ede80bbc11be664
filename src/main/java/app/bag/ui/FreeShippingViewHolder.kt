/*
 * Fills the bag header row with either a loyalty-tier upgrade message or a free-shipping message,
 * and can add a countdown banner. The choice comes from session preferences, the DisplayConfig
 * feed item and the bag totals. bind picks the path, bindUpgradeTier may fall back to
 * bindFreeShipping, and both paths end in bindBanner when a timer is given. The loading and
 * trackedShown flags persist across rebinds of the same holder: loading blocks a second banner
 * until unbind, and trackedShown limits the banner impression to one analytics event per holder.
 */
package app.bag.ui

import analytics.AnalyticsTracker
import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bag3.BagTimer
import bagmodel.DisplayConfig
import app.common.FontCache
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.databinding.BagSummaryHeaderBinding
import app.store.timer.StoreCountdownBanner
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import java.util.Locale

class FreeShippingViewHolder(
    private val binding: BagSummaryHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object ViewHolderFactory {

        fun create(parent: ViewGroup): FreeShippingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = BagSummaryHeaderBinding.inflate(inflater, parent, false)
            return FreeShippingViewHolder(binding)
        }
    }

    /**
     * Kept so unbind can cancel the running countdown of the last banner built.
     */
    private var tierBanner: StoreCountdownBanner? = null

    /**
     * Set after the first banner impression is tracked and never reset, not even by unbind.
     */
    private var trackedShown = false
    /**
     * Once set, bindBanner never builds a second banner for this holder. unbind() resets it.
     */
    private var loading = false

    fun bind(
        mActivity: Activity,
        bag: Bag?,
        feedItem: DisplayConfig?,
        bagTimer: BagTimer?,
        mListener: BagSectionAdapter.BagActionListener
    ) {
        // If either the bag or the feed item is null, nothing is bound and the views keep their
        // previous text.
        bag?.let {
            feedItem?.let {
                val remainingSpendForNextTier = SessionPrefs.getInt("SP_USER_AMOUNT_TO_NEXT_TIER")
                // The stored remaining spend is compared to avgBasketAmount * 100, so 50 gives a
                // threshold of 5000; only signed-in users get the tier message.
                if (SessionPrefs.hasAuthToken() && remainingSpendForNextTier <= it.avgBasketAmount * 100) {
                    // When tierUpgrade is false, the Control impression is tracked on every bind
                    // before the free-shipping message is shown.
                    if (it.tierUpgrade) {
                        bindUpgradeTier(mActivity, bag, feedItem, bagTimer, mListener)
                    } else {
                        AnalyticsTracker.trackDySmartObject(
                            mActivity,
                            "Bag",
                            "Tier Upgrade", "Control", ""
                        )
                        bindFreeShipping(mActivity, bag, bagTimer)
                    }
                } else {
                    bindFreeShipping(mActivity, bag, bagTimer)
                }
            }
        }
    }

    fun unbind() {
        // Reopens bindBanner for a new banner; the tierBanner reference and trackedShown stay as
        // they are.
        tierBanner?.cancelTimer()
        loading = false
    }

    fun bindFreeShipping(activity: Activity, bag: Bag, bagTimer: BagTimer?) {
        // Only items of type "product" count. A bag holding only samples or brinevik shows the
        // add-items message.
        val numberOfBagItems = bag.bagItems.count { it.type == "product" }
        // An eligibilityShort above zero shows the formatted amount still needed; zero or below
        // shows the eligible message.
        if (numberOfBagItems > 0) {
            if (bag.freeShippingEligibilityShort > 0) {
                val stringFormat =
                    itemView.context.resources.getString(R.string.spend_more_free_shipping)
                val stringPrice = PriceFormatter2.getInstance()
                    .formatPrice(bag.freeShippingEligibilityShort)
                val title = String.format(stringFormat, stringPrice)
                // The formatted title is applied only when the price text appears after the
                // title's first character. If the price is missing from the title or starts it,
                // titleText keeps whatever it showed before.
                if (title.lowercase(Locale.US)
                        .indexOf(stringPrice.lowercase(Locale.US)) > 0
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.titleText.text = Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        binding.titleText.text = Html.fromHtml(title)
                    }
                }
            } else {
                binding.titleText.setText(R.string.you_eligible_free_shipping)
            }
        } else {
            binding.titleText.text =
                itemView.context.resources.getString(R.string.add_items_to_checkout)
        }
        binding.titleText.setTypeface(
            FontCache.loadTypeface(
                "valnodor_sans_medium", activity
            )
        )
        // The free-shipping path hides the subtitle, which only the tier path fills.
        binding.subtitleText.visibility = View.GONE
        bagTimer?.let { bindBanner(activity, bagTimer) }
    }

    private fun bindUpgradeTier(
        activity: Activity,
        bag: Bag?,
        feedItem: DisplayConfig?,
        bagTimer: BagTimer?,
        listener: BagSectionAdapter.BagActionListener
    ) {
        if ("sea".equals("sea", true) && bag != null) {
            var nextMessage: String
            var experimentId = "UC1"
            val currentTier = SessionPrefs.getLoyaltyTier()
            feedItem?.let {
                // Any nonzero eligibilityShort, or a current tier of gold in any letter case,
                // shows the free-shipping message instead of a tier message.
                if (bag.freeShippingEligibilityShort != 0 || currentTier.equals("gold", true)) {
                    bindFreeShipping(activity, bag, bagTimer)
                } else {
                    val orderTotal = bag.total
                    val remainingSpendForNextTier: Int =
                        SessionPrefs.getInt("SP_USER_AMOUNT_TO_NEXT_TIER")
                    // If the remaining spend or the order total is zero, no view is changed and
                    // experimentId stays "UC1" for the tracking below.
                    if (remainingSpendForNextTier != 0 && orderTotal != 0) {
                        // Example: a remaining spend of 12000 and a total of 9000 give 3000. With
                        // nextTierThreshold 50 the limit is 5000, so UC3 shows the amount. A total
                        // of 13000 gives -1000 and the UC2 generic message. A gap above the limit,
                        // or a zero threshold, falls back to free shipping.
                        val moreAmountToSpend = remainingSpendForNextTier - orderTotal
                        if (moreAmountToSpend <= 0) {
                            nextMessage = activity.resources.getString(R.string.generic_spend_for_next_tier)
                            experimentId = "UC2"
                        } else if (it.nextTierThreshold != 0 && moreAmountToSpend <= it.nextTierThreshold * 100) {

                            val tierSpendFormat =
                                String.format(
                                    "%s%s",
                                    PriceFormatter2.getInstance()
                                        .countryPrefix(SessionPrefs.getCountryCode()),
                                    PriceFormatter2.getInstance().formatWithCurrencyCode(
                                        SessionPrefs.getCountryCode(),
                                        moreAmountToSpend.toInt()
                                    )
                                )
                            nextMessage = activity.resources.getString(R.string.spend_for_next_tier)
                                .replace("{NEXT_TIER_AMOUNT}", tierSpendFormat)

                            experimentId = "UC3"
                        } else {
                            // bindFreeShipping runs first here, but the lines below still set the
                            // title to the eligible message and, because the message is empty,
                            // hide the subtitle.
                            bindFreeShipping(activity, bag, bagTimer)
                            nextMessage = ""
                        }
                        binding.titleText.setTypeface(FontCache.loadTypeface("valnodor_sans_medium", activity))
                        // Any next tier other than white, black or gold shows the pink tier text.
                        val upgradeTierText = when (SessionPrefs.getNextTier()) {
                            "white" -> activity.getString(R.string.text_white_tier)
                            "black" -> activity.getString(R.string.text_black_tier)
                            "gold" -> activity.getString(R.string.text_gold_tier)
                            else -> activity.getString(R.string.text_pink_tier)
                        }
                        // Both placeholders are replaced as plain text, so a string without them
                        // passes through unchanged.
                        val message: String =
                            nextMessage.replace("{NEXT_TIER}", upgradeTierText)

                        binding.titleText.setText(R.string.you_eligible_free_shipping)

                        binding.subtitleText.text = message
                        binding.subtitleText.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
                        // In the free-shipping fallback, bindFreeShipping has already called
                        // bindBanner, so this call builds no second banner.
                        bagTimer?.let { timer -> bindBanner(activity, timer) }
                    }
                }
                val trackedExperiment = it.currentUseCase
                // The listener and tracking fire only when the feed item's stored experiment
                // is null or differs from the one chosen here, compared case-insensitively.
                // experimentId stays "UC1" unless a branch above changed it.
                if (trackedExperiment == null || !trackedExperiment.equals(experimentId, true)) {
                    it.currentUseCase = experimentId
                    listener.onTierUpgraded(experimentId)
                    AnalyticsTracker.trackDySmartObject(
                        activity,
                        "Bag",
                        "Tier Upgrade", "Variation 1", experimentId
                    )
                }
            }
        }
    }

    fun bindBanner(activity: Activity, bagTimer: BagTimer?) {
        // Precondition: bagTimer is non-null, which the two callers in this file ensure with a
        // null check.
        val countDownTo = bagTimer!!.countDownTo
        val promoText = bagTimer.promoText
        val timerText = bagTimer.timerText
        val bgColor = bagTimer.bgColor
        val textColor = bagTimer.textColor
        // Any missing field skips the banner. Together with loading, only the first complete timer
        // since the last unbind produces a banner.
        if (countDownTo != null && promoText != null && timerText != null && bgColor != null && textColor != null && !loading) {
            // Setting loading before the banner is built stops later binds of this holder from
            // creating another banner while this one lives.
            loading = true
            tierBanner =
                StoreCountdownBanner(activity, binding)
            tierBanner!!.showBanner(countDownTo, promoText, timerText, bgColor, textColor)
            if (!trackedShown) {
                AnalyticsTracker.trackDySmartObject(
                    activity,
                    "Bag",
                    bagTimer.campaignName,
                    bagTimer.variationName,
                    bagTimer.experienceName
                )
                trackedShown = true
            }
        }
    }
}
