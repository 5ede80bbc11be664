package com.valnodor.digital.checkout.gwp

import com.valnodor.digital.R
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.tracking.ContextEventTracker
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.BaseModel
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.MultipleGifts
import app.binding2.ActivityMultipleGwpBinding
import app.checkout2.CartResponseHelper
import app.common.CrashLog
import recycler.AdapterSpanSizeLookup
import requests.PendingRequestQueue
import app.res.MenuResources
import app.res.StringResourceIds
import cart.ui.CartCallback
import cart.ui.ConfirmDialog
import cart.ui.GwpCartPresenter
import cart.ui.GwpProductAdapter
import database.MultipleGwpContract

/**
 * Screen for picking gift variants for the bag named by its token. Each pick or unpick goes to the
 * presenter first; the adapter is toggled only when the cart callback confirms it.
 */
class MultipleGwpActivity : ContextEventTracker(), CartCallback,
    GwpProductAdapter.SelectionListener {

    private lateinit var binding: ActivityMultipleGwpBinding
    private var adapter: GwpProductAdapter? = null
    private var presenter: GwpCartPresenter? = null
    private val bagItems = mutableListOf<BagItem>()
    private val selectedGwps = ArrayList<Int>()
    private var bagToken: String? = null
    private var maxSelectable = 0

    companion object {
        /**
         * The extra keys must match those read in onCreate. A null input leaves out the token, so
         * onPostCreate finishes at once.
         */
        fun createIntent(context: Context, input: MultipleGwpContract.GwpInput?): Intent {
            val intent = Intent(context, MultipleGwpActivity::class.java)
            if (input != null) {
                intent.putExtra("bag_token", input.basketId)
                intent.putIntegerArrayListExtra("selected_gwps", input.selectedGwps)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultipleGwpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        presenter = GwpCartPresenter(this, this)
        val intent = intent
        if (intent != null && intent.hasExtra("bag_token")) {
            bagToken = intent.getStringExtra("bag_token")
        }
        if (intent != null && intent.hasExtra("selected_gwps")) {
            intent.getIntegerArrayListExtra("selected_gwps")?.let {
                selectedGwps.addAll(it)
            }
        }

        binding.countText.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuResources.menu_done, menu)
        return super.onCreateOptionsMenu(menu)
    }

    fun finishWithSelection() {
        val data = Intent()
        data.putExtra("selected_count", selectedGwps.size)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Back with at least one gift picked returns RESULT_CANCELED but still reports the count.
     */
    private fun finishWithPartialSelection() {
        val data = Intent()
        data.putExtra("selected_count", selectedGwps.size)
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    private fun retryPendingRequest(dialog: DialogInterface, which: Int) {
        try {
            PendingRequestQueue.getInstance().retry()
        } catch (e: Exception) {
            CrashLog.logException(e)
        }
    }

    /**
     * 101 is neither RESULT_OK nor RESULT_CANCELED, so callers can tell a confirmed exit with
     * nothing picked apart from both.
     */
    private fun finishWithoutSelection() {
        val data = Intent()
        data.putExtra("selected_count", 0)
        setResult(101, data)
        finish()
    }

    private fun setupGifts(gifts: MultipleGifts?) {
        // The adapter is built once. Later cart loads only push the server's selected ids, and a
        // null gifts then changes nothing but the counter.
        if (adapter == null) {
            // Throws on the first call if gifts is null; onCartLoaded only passes a non-null
            // value.
            gifts!!
            CrashLog.logMessage("Gift variants count: ${gifts.productVariants?.size ?: 0}")
            
            val variants = gifts.productVariants ?: ArrayList()
            val max = gifts.maxSelectable
            val title = gifts.title
            val subtitle = gifts.subtitle
            
            adapter = GwpProductAdapter(this, variants, max, title, subtitle, selectedGwps)
            adapter?.setListener(this)
            
            val layoutManager = GridLayoutManager(this, 2)
            // The lookup lets the adapter set each item's span within the two columns.
            layoutManager.setSpanSizeLookup(AdapterSpanSizeLookup(adapter, layoutManager))
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.setHasFixedSize(false)
            binding.recyclerView.adapter = adapter
        } else if (gifts?.selectedGwps != null) {
            adapter?.setSelectedGwps(gifts.selectedGwps)
        }
        updateSelectionCounter()
    }

    private fun updateBagItems(cart: Cart?) {
        bagItems.clear()
        if (cart?.bagItems != null) {
            bagItems.addAll(cart.bagItems)
        }
        CrashLog.logMessage("Bag items count: ${bagItems.size}")
    }

    private fun confirmExit() {
        val dialog = ConfirmDialog(this, object : ConfirmDialog.ActionListener {
            override fun onConfirm() {
                finishWithoutSelection()
            }
            
            override fun onCancel() {}
        })
        dialog.show()
    }

    private fun updateSelectionCounter() {
        // With two ids selected and maxSelectable 3, this fills in 2 and 3.
        binding.countText.text = String.format(
            getString(StringResourceIds.x_of_x_selected),
            selectedGwps.size,
            maxSelectable
        )
    }

    /**
     * A null or empty message shows nothing. The retry button re-sends the queued request, and any
     * failure there is logged rather than thrown.
     */
    override fun onCartMessage(message: String?, canBeRetried: Boolean, canBeDismissed: Boolean) {
        if (!TextUtils.isEmpty(message)) {
            if (canBeRetried) {
                showHtmlDialogWithListener(null, message!!) { dialog, which ->
                    this.retryPendingRequest(dialog, which)
                }
            } else {
                showHtmlDialog(null, message!!)
            }
        }
    }

    /**
     * The toggle follows the server's reply, so the list never shows a change the cart rejected.
     */
    override fun onItemQuantityChanged(cart: Cart?, variantId: Int) {
        updateBagItems(cart)
        showProgressDialog(false)
        adapter?.toggleGwp(variantId)
        updateSelectionCounter()
    }

    /**
     * If several bag items share the variant, the last one is removed. With no match, no request
     * is made and nothing is toggled.
     */
    override fun onVariantDeselected(variantId: Int) {
        var itemToRemove: BaseModel? = null
        if (bagItems.isNotEmpty()) {
            for (item in bagItems) {
                if (item.variantId == variantId) {
                    itemToRemove = item
                }
            }
        }
        if (itemToRemove != null) {
            showProgressDialog(true)
            presenter!!.removeGwp(bagToken, itemToRemove.intId, variantId)
        }
    }

    override fun onCartLoaded(cart: Cart?) {
        updateBagItems(cart)
        showProgressDialog(false)
        
        // Only the first gift group is used. A cart without gifts closes the screen.
        if (CartResponseHelper.hasGiftProducts(cart)) {
            val gifts = cart!!.discountCoupon.multipleGifts[0] as MultipleGifts?
            if (gifts != null) {
                // This is set before setupGifts because the counter reads it.
                maxSelectable = gifts.maxSelectable
                val title = String.format(getString(StringResourceIds.choose_x), maxSelectable.toString())
                setToolbarTitle(title)
                setupGifts(gifts)
                return
            }
        }
        finish()
    }

    override fun onItemAdded(cart: Cart?, variantId: Int) {
        updateBagItems(cart)
        showProgressDialog(false)
        
        adapter?.toggleGwp(variantId)
        updateSelectionCounter()
    }

    override fun onBackPressed() {
        if (selectedGwps.size == 0) {
            confirmExit()
        } else {
            finishWithPartialSelection()
        }
    }

    /**
     * The token is read in onCreate, so loading starts here. Without a token, finish runs with no
     * result set, which the caller gets as RESULT_CANCELED.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (bagToken.isNullOrEmpty()) {
            finish()
        } else {
            showProgressDialog(true)
            CrashLog.logMessage("Fetching cart for token: $bagToken")
            presenter!!.loadCart(bagToken)
        }
    }

    override fun onError(message: String?) {
        showProgressDialog(false)
        // Throws if message is null.
        showDialog(null, message!!)
    }

    override fun onVariantSelected(variantId: Int) {
        showProgressDialog(true)
        presenter!!.addGwpToCart(bagToken, variantId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        if (id == R.id.action_done) {
            if (selectedGwps.size == 0) {
                confirmExit()
            } else {
                finishWithSelection()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
