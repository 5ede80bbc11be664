package com.valnodor.digital.views.bag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import app.bag.ui.BagFragment
import app.brinevik.view.BrinevikContract
import app.checkout2.BagItemHelper
import app.checkout2.EventObserver
import app.common.SessionPrefs
import app.gifts.MultipleGiftsContract
import app.insider.RewardsDialog
import app.signin2.SignInContract
import app.network.JsonRequestBodies
import cart.BagViewModel
import com.google.android.gms.tasks.Tasks
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.InsiderGift
import com.valnodor.digital.network.models.LineItemGsonWrapper
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant
import com.valnodor.digital.network.models.Sample
import com.valnodor.digital.network.models.gson.LineItemsGson
import com.valnodor.digital.login.SignInActivity
import com.valnodor.digital.productdetails.ProductDetailsActivity
import com.valnodor.digital.views.bag.sample.SampleSelectActivity
import navigation.NavigationActivity
import javax.inject.Inject

/**
 * The shopping bag. It shows the bag (app.bag.ui.BagFragment) or, while the bag has no lines, the
 * empty bag (app.bag2.BagFragment). Every change goes through cart.BagViewModel, whose bag stream
 * redraws the screen; free samples, gifts and rewards are chosen on their own screens and the bag
 * is reloaded when they close.
 */
class BagActivity : NavigationActivity(), BagFragment.BagFragmentListener,
    app.bag2.BagFragment.BagFragmentListener, RewardsDialog.OnRewardsConfirmListener {

    @Inject
    lateinit var viewModel: BagViewModel

    private val giftsLauncher = registerForActivityResult(MultipleGiftsContract()) { onGiftsChosen(it) }

    private val rewardsLauncher = registerForActivityResult(BrinevikContract()) { viewModel.refreshBag(this) }

    /** The bag this screen loaded last (the base screen's bag may be reloaded on its own). */
    private var loadedBag: Bag? = null

    private val samplesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { viewModel.refreshBag(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bag)
        (application as MyApp).getAppComponent(this)!!.getActivityComponentBuilder().build().injectBagActivity(this)

        setupToolbarWithTitleRes(R.string.shopping_bag)
        setCloseIcon()
        observeViewModel()
        viewModel.refreshBag(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.refreshBag(this)
    }

    override fun onResume() {
        screenName = "Shopping Bag"
        super.onResume()
        // The check needs a signed-in shopper: it tells whether the promo code still applies.
        if (SessionPrefs.hasAuthToken()) {
            viewModel.observeCouponChanges(this)
        }
    }

    override fun shouldShowSearch(): Boolean = false

    private fun observeViewModel() {
        viewModel.getLoading().observe(this, EventObserver { showProgressDialog(it) })
        viewModel.getErrorMessage().observe(this, EventObserver { showDialog(null, it) })
        viewModel.getSuccessMessage().observe(this, EventObserver { showSnackbar(it, true) })
        viewModel.getInfoMessage().observe(this, EventObserver { showSnackbar(it, true) })
        viewModel.getBag().observe(this, EventObserver { onBagLoaded(it) })
        viewModel.getVariantIds().observe(this, EventObserver { ids ->
            giftsLauncher.launch(MultipleGiftsContract.Input(SessionPrefs.getCartToken(), ArrayList(ids.orEmpty().filterNotNull())))
        })
        viewModel.getCouponState().observe(this, EventObserver { state ->
            // A changed coupon comes with the server's reason; the bag is reloaded to show it.
            val changed = state.data
            if (changed != null && changed.first) {
                changed.second?.let { showDialog(null, it) }
                viewModel.refreshBag(this)
            }
        })
        viewModel.getAddedToBag().observe(this, EventObserver { moved ->
            if (moved) {
                showSnackbar(getString(R.string.moved_to_wishlist), true)
            }
        })
    }

    /**
     * Stores the bag (each line with its selected variant) and its count, then shows the empty bag or the bag with the samples and, for a
     * signed-in shopper, the loyalty gifts on offer.
     */
    private fun onBagLoaded(newBag: Bag) {
        bag = newBag
        loadedBag = newBag
        saveBagProducts()
        SessionPrefs.setCartToken(newBag.token)
        val count = BagItemHelper.totalQuantity(newBag.bagItems)
        SessionPrefs.putInt("SP_BAG_ITEM_COUNT", count)
        updateBagCount(count)

        if (newBag.bagItems.isNullOrEmpty()) {
            showFragment(app.bag2.BagFragment.newInstance(ArrayList<Any>(), newBag.freeShippingEligibilityShort, false))
            return
        }

        val samplesTask = viewModel.fetchSamples(this)
        val giftsTask = if (SessionPrefs.hasAuthToken()) viewModel.fetchInsiderGifts(this) else Tasks.forResult(ArrayList())
        Tasks.whenAllComplete(samplesTask, giftsTask).addOnCompleteListener(this) {
            if (isFinishing || loadedBag !== newBag) return@addOnCompleteListener
            val samples = if (samplesTask.isSuccessful) samplesTask.result?.filterNotNull() else null
            val gifts = if (giftsTask.isSuccessful) giftsTask.result?.filterNotNull() else null
            showFragment(
                BagFragment.newInstance(
                    samples?.let { ArrayList<Sample>(it) },
                    gifts?.let { ArrayList<InsiderGift>(it) },
                    SessionPrefs.hasAuthToken(),
                    SessionPrefs.getIntOrDefault("SP_USER_LOYALTY_POINTS", 0),
                    null, null, null, false, null, null, null
                )
            )
        }
    }

    private fun showFragment(fragment: androidx.fragment.app.Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_bag, fragment)
            .commitAllowingStateLoss()
    }

    private fun onGiftsChosen(result: MultipleGiftsContract.Result) {
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            viewModel.updateBagItems(this, data.getStringExtra("ARG_PROMO_CODE"), data.getIntegerArrayListExtra("ARG_SELECTED_GIFTS"))
        }
    }

    //region BagFragment.BagFragmentListener
    /**
     * "Change selection" of the coupon's gifts: the chosen gifts are fetched first, then the gifts
     * screen opens with them.
     */
    override fun onCartCleared() {
        val gwp = bag?.discountCoupon?.multipleGifts?.firstOrNull()
        if (gwp != null) {
            viewModel.fetchVariantIds(gwp.id)
        }
    }

    override fun onMessageShown(msg: String?) {
    }

    /**
     * Move to wishlist: the variant goes to the wishlist, then the line leaves the bag.
     */
    override fun onItemEdited(item: BagItem, source: String?) {
        viewModel.addItemIfAvailable(this, item, source ?: screenName)
    }

    /**
     * The free samples card: the samples screen opens with the bag's sample allowance.
     */
    override fun onItemsReordered(items: java.util.ArrayList<BagItem>?) {
        val intent = Intent(this, SampleSelectActivity::class.java)
        intent.putExtra("ARG_MAX_SELECTABLE_COUNT", bag?.selectableSampleCount ?: 0)
        intent.putExtra("ARG_BAG_TOKEN", SessionPrefs.getCartToken())
        samplesLauncher.launch(intent)
    }

    override fun onCheckout() {
        // A guest signs in or gives the order's email first (SignInActivity in checkout mode).
        if (!SessionPrefs.hasAuthToken()) {
            startActivityForResult(SignInActivity.createIntent(this, SignInContract.Input(true)), REQUEST_SIGN_IN)
            return
        }
        onOpenCheckout(this, SessionPrefs.getCartToken(), null, 0, bag?.discountCode, REQUEST_CHECKOUT)
    }

    /** Signed in, or a guest's email (result 10, "cg_email"), which checkout takes as ARG_EMAIL. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SIGN_IN && (resultCode == Activity.RESULT_OK || resultCode == 10)) {
            lastMessage = data?.getStringExtra("cg_email")
            onOpenCheckout(this, SessionPrefs.getCartToken(), null, 0, bag?.discountCode, REQUEST_CHECKOUT)
        }
    }

    /**
     * A new shade, size or quantity of a line.
     */
    override fun onVariantSelected(sku: String?, variant: ProductVariant?, position: Int) {
        if (sku.isNullOrEmpty() || variant == null) return
        val body = JsonRequestBodies.create(LineItemGsonWrapper(LineItemsGson(variant.intId, position)))
        viewModel.submitCoupon(this, body, sku)
    }

    override fun onCouponApplied(code: String?) {
        viewModel.applyPromoCode(this, code)
    }

    /**
     * The rewards card: the rewards boutique opens with the rewards already in the bag.
     */
    override fun onRedeemableChanged(items: java.util.ArrayList<BagItem>?) {
        rewardsLauncher.launch(
            BrinevikContract.BrinevikInput(
                items,
                SessionPrefs.getIntOrDefault("SP_USER_LOYALTY_POINTS", 0),
                SessionPrefs.getFloat("SP_USER_LOYALTY_POINTS_IN_DECIMAL", 0f),
                null,
                REQUEST_REWARDS
            )
        )
    }

    override fun onProductSelected2(product: Product) {
        onProductSelected(product)
    }

    /**
     * A line of a bundle removed.
     */
    override fun onItemSaved(item: BagItem?) {
        onItemRemoved(item)
    }

    /**
     * The remove-promo-code link.
     */
    override fun onBagRefreshed() {
        viewModel.emptyBag(this)
    }

    /**
     * Move to wishlist of a bundle's line.
     */
    override fun onItemQuantityChanged(item: BagItem, source: String?) {
        onItemEdited(item, source)
    }

    override fun onItemRemoved(item: BagItem?) {
        viewModel.addItemToBag(this, item, screenName, false)
    }
    //endregion

    //region app.bag2.BagFragment.BagFragmentListener
    override fun onSignInRequested() {
        redirectToSignIn()
    }

    override fun onSignInResult(output: app.signin2.SignInContract.Result) {
        viewModel.refreshBag(this)
    }

    override fun onVariantSelected(variant: ProductVariant) {
        viewModel.addProductToBag(this, variant.intId, 1, screenName, null)
    }

    override fun onProductSelected(product: Product) {
        startActivity(
            ProductDetailsActivity.newIntent(
                this, product.brand?.name ?: "", product.slugUrl, product.id, product.name, 0
            )
        )
    }

    override fun onHeaderClicked() {
        finish()
    }
    //endregion

    override fun onRewardsConfirmed(selectedGifts: List<InsiderGift>?) {
        viewModel.addInsiderGifts(this, selectedGifts)
    }

    companion object {
        private const val REQUEST_CHECKOUT = 4001
        private const val REQUEST_SIGN_IN = 4002
        private const val REQUEST_REWARDS = 7877
    }
}
