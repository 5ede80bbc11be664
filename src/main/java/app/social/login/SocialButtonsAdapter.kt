/*
 * Lists the social login buttons, taking their ids and enabled flags from SocialButtonsFactory as
 * two index-aligned arrays. setItemChecked updates one flag by id and rebinds every row.
 */
package app.social.login

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.social.SocialLoginViewModel

class SocialButtonsAdapter(
    private val activity: Activity,
    private val socialViewModel: SocialLoginViewModel,
    private val pageId: Int,
    private val screenName: String
) : RecyclerView.Adapter<SocialButtonViewHolder>() {

    private val buttonIds: Array<Int> = SocialButtonsFactory.buttonIds()
    private val checkedStates: Array<Boolean> = SocialButtonsFactory.defaultCheckedStates()

    override fun getItemCount(): Int = buttonIds.size

    /**
     * The button id doubles as the view type, which lets the factory choose each row's layout.
     */
    override fun getItemViewType(position: Int): Int = buttonIds[position]

    override fun onBindViewHolder(holder: SocialButtonViewHolder, position: Int) {
        holder.bind(activity, socialViewModel, pageId, checkedStates[position], screenName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialButtonViewHolder {
        return SocialButtonsFactory.createViewHolder(parent, viewType)
    }

    fun setItemChecked(buttonId: Int, checked: Boolean) {
        // indexOf maps the id to its position, so 2002 maps to 1.
        checkedStates[buttonIds.indexOf(buttonId)] = checked
        notifyDataSetChanged()
    }
}
