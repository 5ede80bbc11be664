/*
 * Shows a two-column grid of the redeemables priced under 500 points that have a variant.
 * newInstance packs the same argument keys as the high-point fragment, and the base class supplies
 * the list, bag items, balances and reward. onViewCreated builds the adapter into receiver, and
 * updateBrinevik and bindBagItems refresh it only after that.
 */
package app.brinevik.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.SampleGridBinding
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Reward

/**
 * Shows only brinevik priced under 500 points that have a variant; HighPointBrinevikFragment
 * takes 500 and up.
 */
class LowPointBrinevikFragment : BaseBrinevikFragment() {

    private var _binding: SampleGridBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!

    companion object Factory {
        fun newInstance(
            availableBrinevik: ArrayList<Redeemable>,
            redeemableBagItems: ArrayList<BagItem>,
            pointsBalance: Int,
            pointsInDecimalBalance: Float,
            reward: Reward?
        ): LowPointBrinevikFragment {
            val fragment = LowPointBrinevikFragment()
            val data = Bundle()
            // These keys are identical to HighPointBrinevikFragment's, so the same
            // argument-reading code can serve both fragments.
            data.putInt("ARG_POINTS_BALANCE", pointsBalance)
            data.putFloat("ARG_POINTS_IN_DECIMAL_BALANCE", pointsInDecimalBalance)
            data.putParcelableArrayList("ARG_BRINEVIK", availableBrinevik)
            data.putParcelableArrayList("ARG_REDEEMABLE_BAG_ITEMS", redeemableBagItems)
            data.putParcelable("ARG_UNSTACKABLE_REWARD", reward)
            fragment.arguments = data
            return fragment
        }
    }

    /**
     * For example, items at 0, 250 and 499 points with variants are kept, one at exactly 500 is
     * dropped, and any item with a null variant is dropped whatever its price.
     */
    override fun updateBrinevik(brinevik: ArrayList<Redeemable>) {
        val items = ArrayList<Redeemable>()
        // An empty list gives the empty range 0..-1, so the adapter gets an empty list.
        for (i in 0..brinevik.size - 1) {
            if (brinevik[i].pointValue < 500 && brinevik[i].variant != null) {
                items.add(brinevik[i])
            }
        }
        // Before onViewCreated, receiver is null and this update is lost.
        receiver?.setBrinevik(items)

    }

    override fun bindBagItems(
        bagItems: ArrayList<BagItem>,
        pointsBalance: Int,
        pointsInDecimalBalance: Float
    ) {
        // No price filter applies here; the adapter gets the full bag item list and the new
        // balances.
        receiver?.updateBagItems(bagItems, pointsBalance, pointsInDecimalBalance)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SampleGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference after the view is destroyed stops the binding from holding the
        // old views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val items = ArrayList<Redeemable>()
        for (i in 0..mBrinevik.size - 1) {
            // The filter must match updateBrinevik so the initial list and refreshes agree.
            if (mBrinevik[i].pointValue < 500 && mBrinevik[i].variant != null) {
                items.add(mBrinevik[i])
            }
        }

        // The adapter keeps this filtered copy; mBrinevik itself is not changed by the filter.
        this.receiver = BrinevikAdapter(
            requireActivity(),
            reward,
            pointsBalance,
            pointsInDecimalBalance,
            items,
            mRedeemableBagItems,
            this
        )

        val layoutManager = GridLayoutManager(this.activity, 2)
        val gridView = binding.samplesGrid
        gridView.run {
            this.layoutManager = layoutManager
            // Left false because setBrinevik and updateBagItems can change the grid's contents.
            this.setHasFixedSize(false)
            adapter = receiver
            contentDescription = LowPointBrinevikFragment::class.java.simpleName
        }
    }
}
