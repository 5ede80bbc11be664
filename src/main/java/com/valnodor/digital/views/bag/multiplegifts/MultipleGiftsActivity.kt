/*
 * Lets the user pick gifts from a bag's discount coupon and returns the choice to the caller.
 * onCreate reads a bag token and any preselected product ids from the intent, then fetches the
 * bag. The coupon's first gift entry, if it has product variants, drives the toolbar title, the
 * hosted MultipleGiftsFragment and the counter. The fragment reports changes through
 * onSelectionUpdated. With an empty selection, Done and back both ask for confirmation and finish
 * with 101. Otherwise Done returns the promo code and ids with RESULT_OK, and back returns
 * RESULT_CANCELED.
 */
package com.valnodor.digital.views.bag.multiplegifts

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.bag.BagRepository
import app.databinding.MultipleGiftsBinding
import cart.ui.ConfirmDialog
import app.gifts.MultipleGiftsContract
import app.gifts.MultipleGiftsFragment
import app.res2.DeepLinkActivity
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.MultipleGifts

class MultipleGiftsActivity : DeepLinkActivity(), MultipleGiftsFragment.GiftSelectionListener {
    private var binding: MultipleGiftsBinding? = null
    /**
     * Assigned only inside onBagLoaded. updateCountText and returnSelection dereference it with
     * !!, so they are reached from the load callback or the fragment after it is set.
     */
    private var gifts: MultipleGifts? = null
    /**
     * Starts empty so Done and back have a size to check, then is replaced by the intent's list
     * and by each list the fragment reports.
     */
    private var selectedProductIds: ArrayList<Int>? = arrayListOf()
    private var bagToken: String? = null

    //region life cycle
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        MultipleGiftsBinding.inflate(layoutInflater).also {
            binding = it
        }.run {
            setContentView(this.root)
        }


        setupToolbar()
        binding!!.textViewCount.setBackgroundColor(ContextCompat.getColor(this, R.color.black))

        // Without this extra bagToken stays null, loadBag3 does nothing and no fragment is shown.
        if (intent.hasExtra("ARG_BAG_TOKEN")) {
            bagToken = intent.getStringExtra("ARG_BAG_TOKEN")
        }

        if (intent.hasExtra("ARG_SELECTED_GIFTS")) {
            selectedProductIds = intent.getIntegerArrayListExtra("ARG_SELECTED_GIFTS")
        }

        loadBag3()
        binding!!.overlay.root.visibility = View.GONE
    }
    //endregion

    //region MultipleGiftsFragment.GiftSelectionListener
    override fun onSelectionUpdated(productIds: ArrayList<Int>?) {
        selectedProductIds = productIds
        updateCountText()
    }

    override fun onDoneClicked() {
        if (selectedProductIds!!.size == 0) {
            confirmDiscard()
        } else {
            returnSelection()
        }
    }

    override fun onBackPressed() {
        if (selectedProductIds!!.size == 0)
            confirmDiscard()
        else
            cancelSelection()
    }
    //endregion

    //region methods
    private fun loadBag3() {
        bagToken?.let {
            showProgressDialog(true)
            BagRepository(this).fetchBag(object : BagRepository.BagListener {
                override fun onBagLoaded(bag: Bag) {
                    // The bag can arrive after the activity has started finishing, so the views
                    // and fragment manager are not touched then.
                    if (!isFinishing) {
                        runOnUiThread {
                            showProgressDialog(false)
                            // Only the first gift entry is considered. When it is missing or has
                            // no productVariants, the block returns here with the progress hidden
                            // and no fragment shown.
                            gifts = bag.getDiscountCoupon()?.multipleGifts?.firstOrNull()?.takeIf {
                                it.productVariants != null
                            } ?: return@runOnUiThread

                            if (gifts != null) {
                                // With maxSelectable 3, the choose_x pattern is filled with "3".
                                val title = String.format(getString(R.string.choose_x), gifts!!.maxSelectable.toString())
                                setToolbarTitle(title)
                                showGiftsFragment()
                                updateCountText()
                            } else {
                                finish()
                            }
                        }
                    }
                }

                override fun onError(errorMessage: String?) {
                    if (!isFinishing) {
                        runOnUiThread {
                            showProgressDialog(false)
                            errorMessage?.let {
                                // With a message, an OK dialog finishes the activity on click;
                                // with a null message it finishes at once.
                                showOkDialog(null, it, DialogInterface.OnClickListener { _, _ -> finish() })
                            } ?: finish()
                        }
                    }
                }

                override fun onStart() {}
            }, it, false)
        }
    }

    private fun cancelSelection() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun returnSelection() {
        val intent = Intent()
        intent.putExtra("ARG_PROMO_CODE", gifts!!.code)
        intent.putIntegerArrayListExtra("ARG_SELECTED_GIFTS", selectedProductIds)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun updateCountText() {
        // For two chosen ids and maxSelectable 3, the pattern is filled with 2 and 3.
        val count = String.format(getString(R.string.x_of_x_selected), selectedProductIds!!.size, gifts!!.maxSelectable)
        binding!!.textViewCount.text = count
    }

    private fun confirmDiscard() {
        val dialog = ConfirmDialog(this, object : ConfirmDialog.ActionListener {
            override fun onConfirm() {
                finishWithCode101()
            }

            override fun onCancel() {
            }
        })
        dialog.show()
    }

    private fun finishWithCode101() {
        // 101 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
        // confirmed discard apart from both.
        setResult(101)
        finish()
    }

    private fun showGiftsFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.frame_layout_multiple_gifts, MultipleGiftsFragment.newInstance(gifts, selectedProductIds))
        transaction.commit()

        binding!!.textViewCount.setAllCaps(true)
    }
    //endregion

    companion object {
        /**
         * Pairs with onCreate: the input's deepLink is stored under the bag-token key and read
         * back as bagToken.
         */
        fun createIntent(context: Context?, input: MultipleGiftsContract.Input): Intent {
            return Intent(context, MultipleGiftsActivity::class.java).apply {
                putIntegerArrayListExtra("ARG_SELECTED_GIFTS", input.selectedGifts)
                putExtra("ARG_BAG_TOKEN", input.deepLink)
            }
        }
    }
}
