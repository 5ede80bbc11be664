/*
 * Shows a list of redeemables as RedeemableViewHolder rows and hands every row the same reward,
 * points balances, bag items and listener. The list, points and bag items can be replaced after
 * construction through setBrinevik and updateBagItems, and each of those triggers a full rebind.
 */
package app.brinevik.view

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Reward

class BrinevikAdapter(
    private val context: Context,
    private val reward: Reward?,
    private var points: Int,
    private var pointsInDecimal: Float,
    private var brinevik: ArrayList<Redeemable>,
    private var redeemableBagItems: ArrayList<BagItem>,
    private val listener: Listener

) : RecyclerView.Adapter<RedeemableViewHolder>() {

    /**
     * Callbacks sent out by the row views; the adapter only passes this object to each holder and
     * never calls it itself.
     */
    interface Listener {
        fun onRedeemableSelected(redeemable: Redeemable?)
        fun onAddToBag(
            redeemable: Redeemable?,
            isRedeemableByTier: Boolean,
            isTeaser: Boolean
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        RedeemableViewHolder.create(viewGroup)

    override fun getItemCount() = brinevik.size

    fun setBrinevik(brinevik: ArrayList<Redeemable>) {
        // Keeps the caller's list by reference, so later changes the caller makes to that list
        // show up on the next bind without another call here.
        this.brinevik = brinevik
        notifyDataSetChanged()
    }

    fun updateBagItems(
        bagItems: ArrayList<BagItem>,
        pointsBalance: Int,
        pointsInDecimalBalance: Float
    ) {
        this.points = pointsBalance
        this.pointsInDecimal = pointsInDecimalBalance
        this.redeemableBagItems = bagItems
        // All three values are used in every bind, so rebinding every row keeps the points and bag
        // state the same across the grid.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RedeemableViewHolder, position: Int) {
        holder.bind(context,
            brinevik[position],
            reward,
            points,
            pointsInDecimal,
            redeemableBagItems,
            listener
        )
    }
}
