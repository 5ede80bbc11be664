/*
 * Subclasses draw the pages, and this base class holds the state they share. onAttach takes the
 * host as BrinevikCallback, and onCreate fills the balances, lists and reward from the arguments.
 * The host later pushes bag changes through updateBagItems. It stores them, writes them back into
 * the arguments, calls the subclass's bindBagItems and then refreshes the open dialog. Row taps
 * arrive through the adapter listener: onRedeemableSelected checks for a session token and runs
 * the redeem checks, and onAddToBag opens a RedeemableDialog with this fragment as its listener.
 */
package app.brinevik.view

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.checkout2.BagItemHelper
import app.checkout2.PointsText
import app.common.SessionPrefs
import app.res2.WeldeVexFragment
import com.valnodor.digital.R
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Reward

/**
 * Shared logic for the redeemable pages. It reads points, brinevik, bag items and the
 * unstackable reward from arguments, checks a redeem tap, and keeps an open detail dialog in step
 * with bag updates.
 */
abstract class BaseBrinevikFragment : WeldeVexFragment(),
        BrinevikAdapter.Listener,
        RedeemableDialog.OnRedeemableClickListener {
    /**
     * Both lists are lateinit and are filled in onCreate only when arguments exist; updateBagItems
     * also replaces the bag list. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mBrinevik: ArrayList<Redeemable>
    protected lateinit var mRedeemableBagItems: ArrayList<BagItem>

    protected var receiver: BrinevikAdapter? = null

    /**
     * A non-null reward blocks every unstackable redeemable, both in handleRedeemClick and in the
     * dialog state.
     */
    protected var reward: Reward? = null
        private set

    protected var pointsBalance: Int = 0
        private set

    protected var pointsInDecimalBalance: Float = 0.toFloat()
        private set

    protected var callback: BrinevikCallback? = null
        private set

    /**
     * Kept so that updateRedeemState can refresh the most recently opened dialog.
     */
    private var dialog: RedeemableDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host implements BrinevikCallback; otherwise every callback call
        // below does nothing.
        if (context is BrinevikCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is read: the balances stay zero, the reward stays null and the
        // lists stay unset.
        val args = arguments
        if (args != null) {
            this.pointsBalance = args.getInt(ARG_POINTS_BALANCE, 0)
            this.pointsInDecimalBalance = args.getFloat(ARG_POINTS_IN_DECIMAL_BALANCE, 0f)
            // A missing key gives an empty list instead of null.
            this.mBrinevik = args.getParcelableArrayList(ARG_BRINEVIK) ?: arrayListOf()
            this.mRedeemableBagItems = args.getParcelableArrayList(ARG_REDEEMABLE_BAG_ITEMS) ?: arrayListOf()
            this.reward = args.getParcelable(ARG_UNSTACKABLE_REWARD)
        }
    }

    override fun onRedeemableSelected(redeemable: Redeemable?) {
        // Without an auth token the redeem checks are skipped and the user is asked instead. A
        // null redeemable that gets past the token check does nothing.
        if (!SessionPrefs.hasAuthToken()) {
            showErrorDialog()
            return
        }
        redeemable?.let {
            handleRedeemClick(it)
        }
    }

    override fun onAddToBag(redeemable: Redeemable?, isRedeemed: Boolean, isDisabled: Boolean) {
        // The redeemable must not be null, or !! throws. The dialog is stored before show so that
        // bag updates arriving while it is open reach it.
        val newDialog = RedeemableDialog(
                context = requireContext(),
                redeemable = redeemable!!,
                isRedeemed = isRedeemed,
                isDisabled = isDisabled,
                listener = this
        )
        dialog = newDialog
        newDialog.show()
    }

    abstract fun bindBagItems(bagItemList: ArrayList<BagItem>, points: Int, pointsInDecimal: Float)

    /**
     * Does nothing while the fragment is detached. Only the positive button reaches the host,
     * through onRedeemDone.
     */
    private fun showErrorDialog() {
        context?.let {
            AlertDialog.Builder(it)
                    .setMessage(getString(R.string.rewards_error_1))
                    .setPositiveButton(android.R.string.yes) { _, _ ->
                        callback?.onRedeemDone()
                    }
                    .setNegativeButton(android.R.string.no) { _, _ ->
                    }
                    .show()
        }

    }

    /**
     * The first failing check picks the outcome. An item already in the bag goes to the host
     * through onBagItemExists; after that the teaser, tier, points, stock and unstackable checks
     * each show their own alert. Example: a teaser with too few points shows only the
     * qualification alert, because the points check is never reached.
     */
    private fun handleRedeemClick(redeemable: Redeemable) {
        val bagItem = BagItemHelper.findRedeemable(mRedeemableBagItems, redeemable.id)
        if (bagItem != null) {
            callback?.onBagItemExists(bagItem)
        } else {
            val variantList = redeemable.variant
            if (redeemable.isTeaser) {
                showAlertDialog(getString(R.string.error_title_qualification), getString(R.string.rewards_error_0))
            } else if (!redeemable.isRedeemableByTier) {
                val errorMessage = redeemable.eligibilityErrorMessage
                        ?: getString(R.string.rewards_error_0)
                showAlertDialog(getString(R.string.error_title_reward_tier), errorMessage)
            } else if (PointsText.isLessThan(redeemable.pointValue, pointsBalance, pointsInDecimalBalance)) {
                showAlertDialog(getString(R.string.error_title_insufficient_points), getString(R.string.error_insufficient_points))
            } else if (variantList != null && variantList.inventory < 1) {
                showAlertDialog(getString(R.string.error_title_reward_fully_redeemed), getString(R.string.error_reward_fully_redeemed))
            } else {
                if (reward != null && redeemable.isUnstackable) {
                    showAlertDialog(getString(R.string.error_title_qualification), getString(R.string.error_reward_unstackable))
                } else {
                    callback?.onAddRedeemable(redeemable)
                }
            }
        }
    }

    /**
     * One try covers every step. If bindBagItems or the dialog refresh throws, the exception is
     * printed and the later steps are skipped, while fields and arguments set before it keep their
     * new values.
     */
    open fun updateBagItems(bagItemList: ArrayList<BagItem>, points: Int, pointsInDecimal: Float) {
        try {
            mRedeemableBagItems = bagItemList
            pointsBalance = points
            pointsInDecimalBalance = pointsInDecimal
            // A page not created yet reads its state from the arguments in onCreate: they carry
            // the update too, or the bag loaded before the page was shown would be dropped.
            arguments?.putParcelableArrayList(ARG_REDEEMABLE_BAG_ITEMS, bagItemList)
            arguments?.putInt(ARG_POINTS_BALANCE, points)
            arguments?.putFloat(ARG_POINTS_IN_DECIMAL_BALANCE, pointsInDecimal)
            bindBagItems(bagItemList, points, pointsInDecimal)
            updateRedeemState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Bag membership of the dialog's item is worked out again from the new list. That flag becomes
     * isRedeemed, and the isRedeemable result for the new balances becomes isDisabled.
     */
    private fun updateRedeemState() {
        if (dialog != null) {
            val inBag = BagItemHelper.hasRedeemable(mRedeemableBagItems, dialog!!.redeemable.id)
            dialog?.let {
                val redeemed = RedeemableViewHolder.isRedeemable(it.redeemable, reward, pointsBalance, pointsInDecimalBalance, inBag)
                it.update(isRedeemed = inBag, isDisabled = redeemed)
            }
        }
    }
    abstract fun updateBrinevik(brinevik: ArrayList<Redeemable>)

    interface BrinevikCallback {

        fun onBagItemExists(bagItem: BagItem)

        fun onAddRedeemable(redeemable: Redeemable)

        fun onRedeemDone()
    }

    /**
     * Keys read in onCreate; updateBagItems rewrites the bag key and both balance keys.
     */
    companion object {
        const val ARG_POINTS_BALANCE = "ARG_POINTS_BALANCE"
        const val ARG_POINTS_IN_DECIMAL_BALANCE = "ARG_POINTS_IN_DECIMAL_BALANCE"
        const val ARG_BRINEVIK = "ARG_BRINEVIK"
        const val ARG_REDEEMABLE_BAG_ITEMS = "ARG_REDEEMABLE_BAG_ITEMS"
        const val ARG_UNSTACKABLE_REWARD = "ARG_UNSTACKABLE_REWARD"
    }
}
