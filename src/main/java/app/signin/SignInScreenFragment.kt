/*
 * A sign-in fragment that reports screen views to analytics and sets the hosting SignInActivity's
 * toolbar title depending on checkout mode.
 */
package app.signin

import android.text.TextUtils
import app.base.BaseActivity
import app.base.BaseFragment
import app.resources4.StringResources
import analytics.AnalyticsTracker
import com.valnodor.digital.login.SignInActivity

open class SignInScreenFragment : BaseFragment() {
    public override fun loadData() {
        if (BaseActivity.skipScreenTracking) {
            return
        }
        val attributes = HashMap<String, String>()
        // This copies pendingParams into a fresh map, so the map itself is not handed to the
        // tracker.
        attributes.putAll(pendingParams)

        if (!TextUtils.isEmpty(screenName)) {
            AnalyticsTracker.trackScreenView(requireContext(), screenName, attributes)
        }
    }

    fun showScreen(screenName: String) {
        // The forgot-password name (in any letter case) or a non-checkout flow shows the given
        // name, while checkout shows the proceed-to-checkout title. The host must be a
        // SignInActivity, or the cast throws.
        if (screenName.equals(
                getString(StringResources.forgot_password),
                ignoreCase = true
            ) || !(requireActivity() as SignInActivity).isCheckout
        ) {
            (requireActivity() as SignInActivity).updateToolbarTitle(screenName)
            return
        }
        val signInActivity: SignInActivity = requireActivity() as SignInActivity
        signInActivity.updateToolbarTitle(getString(StringResources.title_proceed_to_checkout))
    }
}
