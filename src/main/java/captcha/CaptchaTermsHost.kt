package captcha

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

/**
 * Hooks for screens that show the policy layout and the reCAPTCHA terms.
 * Both do nothing unless the implementor overrides them.
 */
interface CaptchaTermsHost {

    /**
     * The default bodies let a screen override only the hook it needs.
     */
    fun applyPolicyLayout(
        activity: FragmentActivity,
        policyLayout: FrameLayout,
        hideUI: View
    ) {
    }

    fun applyRecaptchaTerms(
        activity: Activity,
        textViewRecaptchaTerms: TextView
    ) {
    }
}
