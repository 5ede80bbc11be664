/*
 * Binds one gift row: the name, bold type and a checked radio button when selected, and an enabled
 * or disabled look. A row is enabled when the gift's state is "rewarded" or it is selected. The
 * exception is when a reward is set and the gift is unstackable and not selected. The enabled flag
 * is written back onto gift.isClickable, which GiftAdapter checks on click. The row view's tag
 * carries the gift to the shared click listener.
 */
package app.insider

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valnodor.digital.R
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.Reward

class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleText: TextView
    private val radioButton: RadioButton


    init {
        titleText = itemView.findViewById(R.id.text1)
        radioButton = itemView.findViewById(R.id.rb_gift)
    }

    /**
     * Disabled rows get grey text whatever the selection. Enabled rows get the accent color if
     * selected, otherwise black. The flag is also stored on the gift model itself.
     */
    private fun updateState(state: Boolean, gift: InsiderGift, isSelected: Boolean) {
        when {

            !state -> {
                titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_400))
            }
            else -> {
                val stateColor = if(isSelected) R.color.colorAccent else R.color.black
                titleText.setTextColor(ContextCompat.getColor(itemView.context, stateColor))
            }
        }

        gift.isClickable = state
        radioButton.isEnabled = state
    }

    fun bind(gift: InsiderGift, isSelected: Boolean, reward: Reward?, onClickListener: View.OnClickListener) {
        titleText.text = gift.name
        titleText.setTypeface(titleText.typeface, if(isSelected) Typeface.BOLD else Typeface.NORMAL)
        radioButton.isChecked = isSelected

        // Traces: a "rewarded", unselected, unstackable gift with a reward set is disabled; the
        // same gift once selected is enabled; a gift that is neither rewarded nor selected is
        // disabled whatever the reward.
        when {
            gift.state == "rewarded" || isSelected -> {
                when {
                    reward !== null -> { //check for reward
                        when {
                            gift.isUnstackable() -> { //check if unstackable reward
                                when(isSelected) {
                                    true -> updateState(true, gift, isSelected)
                                    false -> updateState(false, gift, isSelected)
                                }
                            }
                            else -> updateState(true, gift, isSelected)
                        }
                    }
                    else -> updateState(true, gift, isSelected)
                }
            }
            else -> updateState(false, gift, isSelected)
        }

        // Tag and listener are set on every bind because a recycled view may now show a different
        // gift.
        itemView.tag = gift
        itemView.setOnClickListener(onClickListener)
    }

    companion object GiftViewHolderFactory {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches row views itself.
         */
        fun create(parent: ViewGroup): GiftViewHolder {
            val layoutInflate = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_dialog_insider_gift, parent, false)
            return GiftViewHolder(layoutInflate)
        }

    }
}
