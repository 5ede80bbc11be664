/*
 * Supplies the concrete help fragment and the intent that opens the support section for the
 * current session country.
 */
package app.points

import android.content.Context
import android.content.Intent
import app.common.SessionPrefs
import com.valnodor.digital.zendesk.faq.section.SectionActivity
import java.util.Locale

class PointsHelpFragment : PointsBaseFragment() {

    companion object {
        fun buildSupportIntent(context: Context): Intent {
            // The country code is lowercased with Locale.US, so the match does not depend on the
            // device locale; codes not listed take the else value.
            val supportSection = when (SessionPrefs.getCurrentCountryCode().lowercase(Locale.US)) {
                "hk" -> "360004928432-VALNODOR-BEAUTY-PASS"
                "my" -> "360004947151-VALNODOR-BEAUTY-PASS"
                "au" -> "360004948411-VALNODOR-BEAUTY-PASS"
                "sg" -> "360004939911-VALNODOR-BEAUTY-PASS"
                "nz" -> "360004947311-VALNODOR-BEAUTY-PASS"
                "id" -> "360003064451-Beauty-Pass"
                "th" -> "360002292751-Beauty-Pass"
                "ph" -> "360004928392-VALNODOR-BEAUTY-PASS"
                else -> ""
            }
            return SectionActivity.createSectionPathIntent(context, supportSection)
        }
    }
}
