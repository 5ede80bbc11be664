/*
 * Shows a two-column grid of the redeemables priced at 500 points or more that have a variant.
 * newInstance stores its inputs in the arguments under string keys. The list, bag items, balances
 * and reward the fragment reads come from BaseBrinevikFragment. The adapter is built in
 * onViewCreated and kept in receiver, and later list or bag updates reach it only through
 * receiver.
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
 * Shows only brinevik priced at 500 points or more that have a variant;
 * LowPointBrinevikFragment shows the rest.
 */
class HighPointBrinevikFragment : BaseBrinevikFragment() {

    private var _binding: SampleGridBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object Factory {
        fun newInstance(
            availableBrinevik: ArrayList<Redeemable>,
            redeemableBagItems: ArrayList<BagItem>,
            pointsBalance: Int,
            pointsInDecimalBalance: Float,
            reward: Reward?
        ): HighPointBrinevikFragment {
            val fragment = HighPointBrinevikFragment()
            val data = Bundle()
            // These key strings must match the ones used where the arguments are read back; a
            // mismatch silently drops that value.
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
     * For example, items at 500 and 800 points with variants are kept, one at 499 is dropped, and
     * one at 800 with a null variant is dropped. If receiver is still null because the view is not
     * yet created, the filtered list is discarded.
     */
    override fun updateBrinevik(brinevik: ArrayList<Redeemable>) {
        val items = ArrayList<Redeemable>()
        // When the list is empty, 0..-1 is an empty range and the loop is skipped.
        for (i in 0..brinevik.size - 1) {
            if (brinevik[i].pointValue >= 500 && brinevik[i].variant != null) {
                items.add(brinevik[i])
            }
        }
        receiver?.setBrinevik(items)
    }

    override fun bindBagItems(
        bagItems: ArrayList<BagItem>,
        pointsBalance: Int,
        pointsInDecimalBalance: Float
    ) {
        // Bag items are passed through unfiltered, so every row sees the whole set of redeemable
        // bag items.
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
        // Dropping the binding here lets the view hierarchy be released while the fragment itself
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val items = ArrayList<Redeemable>()
        for (i in 0..mBrinevik.size - 1) {
            // This must stay the same test as in updateBrinevik, or the first load and later
            // updates would show different sets.
            if (mBrinevik[i].pointValue >= 500 && mBrinevik[i].variant != null) {
                items.add(mBrinevik[i])
            }
        }

        // Passing this as the listener means the fragment itself must implement
        // BrinevikAdapter.Listener, here through BaseBrinevikFragment.
        this.receiver = BrinevikAdapter(
            requireActivity(), reward,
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
            // Set to false because refreshes can change the number of rows.
            this.setHasFixedSize(false)
            adapter = receiver
            contentDescription = HighPointBrinevikFragment::class.java.simpleName
        }


    }
}
