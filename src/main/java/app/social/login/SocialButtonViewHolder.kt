/*
 * Binds one social login button row, showing and initializing the button when enabled and
 * collapsing the row when disabled.
 */
package app.social.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.social.SocialLoginViewModel
import com.valnodor.digital.login.social.buttons.SocialLoginButton
import app.resources4.ResourceIds

class SocialButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var originalLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Disabling saves the row's layout params once before shrinking it to 0 by 0, so a later
     * enabled bind restores the real size. If the first bind is enabled, nothing is saved and the
     * current params stay.
     */
    fun bind(activity: Activity, socialViewModel: SocialLoginViewModel, pageId: Int, enabled: Boolean, screenName: String) {
        val button = itemView.findViewById<SocialLoginButton>(ResourceIds.button)
        if (enabled) {
            itemView.setVisibility(View.VISIBLE)
            originalLayoutParams?.let { itemView.setLayoutParams(it) }
            button.initialize(activity, socialViewModel, pageId, screenName)
        } else {
            itemView.setVisibility(View.GONE)
            if (originalLayoutParams == null) {
                originalLayoutParams = itemView.layoutParams
            }
            itemView.setLayoutParams(RecyclerView.LayoutParams(0, 0))
        }
    }
}
