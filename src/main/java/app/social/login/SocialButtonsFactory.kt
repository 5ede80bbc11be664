/*
 * Provides the social button ids, their default enabled flags and the view holders that inflate a
 * layout for each id.
 */
package app.social.login

import com.valnodor.digital.R
import android.view.LayoutInflater
import android.view.ViewGroup

class SocialButtonsFactory {

    companion object {

        fun createViewHolder(parent: ViewGroup, viewType: Int): SocialButtonViewHolder {
            // 1001 picks the facebook layout and 3003 the apple one, while any other type, 2002
            // included, gets the google one.
            val itemViewId = when (viewType) {
                1001 -> R.layout.list_item_button_facebook
                3003 -> R.layout.list_item_button_apple
                else -> R.layout.list_item_button_google
            }
            val view = LayoutInflater.from(parent.context).inflate(itemViewId, parent, false)
            return SocialButtonViewHolder(view)
        }

        fun buttonIds(): Array<Int> {
            return arrayOf(1001, 2002, 3003)
        }

        fun defaultCheckedStates(): Array<Boolean> {
            return arrayOf(true, true, true)
        }
    }
}
