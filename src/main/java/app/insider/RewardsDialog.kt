/*
 * Full-screen dialog that splits incoming gifts into skincare and beauty pass lists by their
 * source. It shows one of those lists in a GiftAdapter, chosen by the dialog's own source. Bag
 * items typed as loyalty gifts seed the adapter's selection list, so they appear preselected, and
 * taps edit that same list. On confirm the selection goes to the context if it implements
 * OnRewardsConfirmListener, then the dialog closes. Adapter errors come back through onError and
 * open a separate alert.
 */
package app.insider

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentInsiderGiftBinding
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.Reward

class RewardsDialog(
        private val mContext: Context,
        private val mInsiderGifts: ArrayList<InsiderGift>?,
        private val bagItems: ArrayList<BagItem>?,
        private val reward: Reward?,
        private val source: String?) :
        AlertDialog(mContext, R.style.FullScreenDialog),
        GiftAdapter.OnGiftErrorListener {

    private lateinit var mBinding: FragmentInsiderGiftBinding

    private var progressBar: ProgressBar? = null

    private var adapter: GiftAdapter? = null

    private var listener: OnRewardsConfirmListener? = null

    private val loyaltyGifts = ArrayList<InsiderGift>()

    private val beautyPassGifts = ArrayList<InsiderGift>()

    private val skincareGifts = ArrayList<InsiderGift>()

    /**
     * Requires mContext to be a DeepLinkActivity, and shows the alert only while isActivityAlive
     * returns true. A null or empty title is not set on the alert.
     */
    private fun showError(title: String?, message: String?) {

        if((mContext as DeepLinkActivity).isActivityAlive()) {
            val b = AlertDialog.Builder(mContext)

            if(!TextUtils.isEmpty(title)) {
                b.setTitle(title)
            }
            b.setMessage(message)

            b.setPositiveButton(mContext.getString(R.string.cta_ok)) { di: DialogInterface?, i: Int -> onErrorDismissed(di, i) }
            val ad = b.create()
            ad.show()
        }


    }

    private fun onErrorDismissed(di: DialogInterface?, i: Int) {

    }

    /**
     * A source equal to "Skincare Gamification", ignoring case, picks the skincare title and list;
     * any other or null source picks the beauty pass ones. Both branches share loyaltyGifts as the
     * selection list.
     */
    private fun setupRecycler() {
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        val isSkincareGiftAvailable = source.equals("Skincare Gamification", true)

        // Set Title and required list of gifts based on source
        if (isSkincareGiftAvailable) {
            mBinding.textViewGiftsTitle.text = mContext.getString(R.string.skincare_loft_rewards)
            adapter = GiftAdapter(loyaltyGifts, skincareGifts, context, this, reward)
        } else {
            mBinding.textViewGiftsTitle.text = mContext.getString(R.string.beauty_pass_offers)
            adapter = GiftAdapter(loyaltyGifts, beautyPassGifts, context, this, reward)
        }

        mBinding.recyclerViewGifts.setHasFixedSize(false)
        mBinding.recyclerViewGifts.layoutManager = linearLayoutManager
        mBinding.recyclerViewGifts.adapter = adapter
        setLoading(false)
    }

    companion object

    private fun onConfirmClick(dialog: RewardsDialog, view: View?) {
        dialog.confirm()
    }

    private fun onCloseClick(dialog: RewardsDialog, view: View?) {
        dialog.dismiss()
    }

    /**
     * The selection is delivered before the dialog is dismissed.
     */
    private fun confirm() {
        deliverSelection()
        dismiss()
    }

    private fun setLoading(loading: Boolean) {
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * No call is made when listener is null; if adapter is null, null is passed as the selection.
     */
    private fun deliverSelection() {
        listener?.onRewardsConfirmed(adapter?.getSelectedGifts())
    }

    /**
     * Ignores the title and message it receives and always shows the fixed selection error
     * strings.
     */
    override fun onError(title: String?, message: String?) {
        showError(mContext.getString(R.string.error_title_selection), mContext.getString(R.string.error_not_redeem_reward))
    }

    /**
     * Only a context implementing OnRewardsConfirmListener becomes the listener; otherwise
     * confirming delivers nothing.
     */
    fun attachListener() {
        if (mContext is OnRewardsConfirmListener) {
            listener = mContext
        }
    }

    /**
     * Order matters here. The binding must exist before setupRecycler sets the title, and the gift
     * lists must be filled before the adapter is created around them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        mBinding = FragmentInsiderGiftBinding.inflate(layoutInflater)
        val view: View = mBinding.root
        setContentView(view)
        attachListener()

        // Gifts whose source is not "Skincare Gamification", ignoring case and including a null
        // source, go to beauty pass; the rest go to skincare. Each gift lands in exactly one list.
        mInsiderGifts?.forEach {
            if (!it.source.equals("Skincare Gamification", true))
                beautyPassGifts.add(it)
            else if (it.source.equals("Skincare Gamification", true))
                skincareGifts.add(it)
        }

        // Only bag items whose type is exactly "loyalty_gift", compared case-sensitively, add
        // their insiderGift.
        bagItems?.forEach {
            if(it.type != null && it.type.equals("loyalty_gift")) {
                loyaltyGifts.add(it.insiderGift)
            }
        }

        setupRecycler()

        mBinding.btnSelect.setOnClickListener { onConfirmClick(this, it) }
        mBinding.frameLayoutClose.setOnClickListener { onCloseClick(this, it) }
    }

    interface OnRewardsConfirmListener {
        fun onRewardsConfirmed(selectedGifts: List<InsiderGift>?)
    }
}
