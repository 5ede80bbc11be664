/*
 * Shows a list of gifts in a RecyclerView and lets the user toggle each one in or out of a
 * selection list that the caller owns, matching gifts by id. One shared click listener reads the
 * gift from the row's tag. Gifts not marked clickable send an error to the listener instead of
 * toggling. Selecting or unselecting an unstackable gift also sets or clears the reward handed to
 * every row. Each toggle then rebinds the whole list so every row re-evaluates its enabled state.
 */
package app.insider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import com.valnodor.digital.R
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.Reward

class GiftAdapter(
    private val mSelectedItems: MutableList<InsiderGift>,
    private val mItems: List<InsiderGift>,
    private val mContext: Context,
    private val listener: OnGiftErrorListener?,
    private var reward: Reward?
) : RecyclerView.Adapter<GiftViewHolder>() {

    private var isSelected = false

    private val itemClickListener = View.OnClickListener { view -> onItemClick(view) }

    /**
     * The gift comes from the view's tag, which GiftViewHolder.bind sets; views without a gift tag
     * are ignored. isClickable is written by the holder during bind, so it reflects the row's last
     * binding.
     */
    private fun onItemClick(view: View) {
        if (view.tag !== null && view.tag is InsiderGift) {
            if((view.tag as InsiderGift).isClickable) {
                toggleGift(view.tag as InsiderGift)
            } else {
                listener?.onError(
                        mContext.getString(R.string.error_title_selection),
                        mContext.getString(R.string.error_not_redeem_reward)
                )
            }
        }
    }

    /**
     * Adds the gift if no selected gift has the same id, otherwise removes the matching entry.
     * Example: with ids [3, 7] selected, tapping 7 removes index 1. An unstackable gift is also
     * stored as reward on selection, since InsiderGift is assignable to Reward, and clears reward
     * on removal.
     */
    private fun toggleGift(gift: InsiderGift) {
        val index = indexOfGift(mSelectedItems, gift)
        when {
            index == -1 -> {
                mSelectedItems.add(gift)
                if(gift.isUnstackable()) {
                    Logger.log("new unstackable reward")
                    reward = gift
                }
            }
            else -> {
                if(gift.isUnstackable()) {
                    reward = null
                }
                mSelectedItems.removeAt(index)
            }
        }

        // A full refresh is needed because a change to reward can enable or disable rows other
        // than the tapped one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = mItems.size

    /**
     * Linear scan by id that returns the first match's index, or -1 when nothing matches,
     * including for an empty list.
     */
    private fun indexOfGift(list: List<InsiderGift>, gift: InsiderGift): Int {

        list.forEachIndexed { index, insiderGift ->
            if (gift.id == insiderGift.id) {
                return index
            }
        }

        return -1
    }

    /**
     * Returns the live selection list, so later toggles show through it.
     */
    fun getSelectedGifts(): List<InsiderGift> {
        return mSelectedItems
    }

    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val gift = mItems[position]

        // The field only holds the value for the row bound most recently.
        isSelected = indexOfGift(mSelectedItems, gift) > -1

        holder.bind(gift, isSelected, reward, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        return GiftViewHolder.create(parent)
    }

    interface OnGiftErrorListener {
        fun onError(title: String?, message: String?)
    }

}
