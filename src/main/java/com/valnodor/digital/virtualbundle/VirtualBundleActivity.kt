/*
 * Lets a user pick a variant for each element of a bundle, then prices the finished bundle and
 * adds it to the bag. onCreate reads the intent extras, checks that the bundle id is numeric and
 * asks the view model for the bundle. When the bundle arrives, the requested element is moved to
 * the front, bundleItemsMap is filled and one tab page is built per element. Fragment results
 * update the matching map entry, and once every entry is selected the screen requests prices and
 * shows the bottom bar. bundleItemsMap, keyed by element position, is the state that the pager,
 * the bundle view, pricing and add-to-bag all read.
 */
package com.valnodor.digital.virtualbundle

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.res2.StringResources
import app.resources2.BundleHelper
import app.resources2.TabPagerAdapter
import app.resources2.VirtualBundleFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.AnalyticsTracker
import app.common.SessionPrefs
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.common.customviews.BundleView
import com.valnodor.digital.network.models.FragmentWithTitle
import com.valnodor.digital.network.models.virtualbundle.BundleElements
import com.valnodor.digital.network.models.virtualbundle.VirtualBundle
import com.valnodor.digital.views.bag.BagActivity
import com.valnodor.digital.virtualbundle.di.VirtualBundleComponentProvider
import bundle2.VirtualBundleBinding
import javax.inject.Inject

class VirtualBundleActivity : BaseActivity() {

    /**
     * Filled from the intent extras; variantId, productId and variantImage preselect only the
     * first bundle element.
     */
    var variantId: String? = null
    var productId: String? = null
    var variantImage: String? = null
    /**
     * Set in bindBundle; its ad is handed to every page fragment.
     */
    var bundle: VirtualBundle? = null
    var bundleElementId: String? = null
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Index of the page shown last, so that onPageSelected can clear the page being left; 0
     * matches the pager's first page.
     */
    private var selectedPosition: Int = 0

    @Inject
    lateinit var viewModel: BundleHelper

    lateinit var binding: VirtualBundleBinding

    var bundleId: String? = null

    /**
     * Keys are element indexes 0..n-1 in the reordered list; bindings still sort by key before
     * use.
     */
    private val bundleItemsMap = linkedMapOf<Int, BundleView.BundleItem>()

    /**
     * Only element 0 receives the intent's variant, product and image, and it counts as selected
     * only when productId is non-empty. Example: three elements and productId "p" give keys 0, 1
     * and 2, with only key 0 selected.
     */
    private fun populateBundleItems(bundle: VirtualBundle) {
        (0 until bundle.bundleElementsList.size).forEach {
            if (it == 0) {
                bundleItemsMap[it] = BundleView.BundleItem(
                    bundle.bundleElementsList.get(it).id,
                    variantId, productId, variantImage, !productId.isNullOrEmpty(),
                    bundle.bundleElementsList.get(it).title,
                    bundle.bundleElementsList.get(it).variantIds
                )
            } else {
                bundleItemsMap[it] =
                    BundleView.BundleItem(
                        bundle.bundleElementsList.get(it).id,
                        null,
                        null, null, false,
                        bundle.bundleElementsList.get(it).title,
                        bundle.bundleElementsList.get(it).variantIds
                    )
            }
        }

        binding.bundleView.bindItems(bundleItemsMap.toSortedMap().values.toList(), true)
    }

    private fun observeViewModel() {
        // Each pair is a message and whether to broadcast it and close the screen (see
        // showMessage).
        viewModel.errorState.observe(this) {
            showMessage(it.first, it.second)
        }
        // Shows a dialog whose OK button closes the screen.
        viewModel.messageTriple.observe(this) {
            showCustomDialog(
                it.first,
                it.second,
                getString(StringResources.cta_ok)
            ) { _, _ ->
                finish()
            }
        }
        viewModel.singleBundle.observe(this) {
            it?.let { bundle ->

                // Move the element the screen was opened for to the front of the list
                if (bundleElementId != bundle.bundleElementsList.get(0).id) {
                    val reorderedList = mutableListOf<BundleElements>()
                    bundle.bundleElementsList.find { element -> element.id == bundleElementId }
                        ?.let { reorderedList.add(it) }
                    reorderedList.addAll(bundle.bundleElementsList.filter { element -> element.id != bundleElementId })
                    bundle.bundleElementsList = ArrayList(reorderedList)
                }

                // Runs on every singleBundle emission, rebuilding the map and the pager each time.
                bindBundle(bundle)
            }
        }
        viewModel.bundle.observe(this) {
            it?.let {
                // Strikes through the total so that it reads as the pre-discount price beside the
                // discounted one.
                binding.textTotalPrice.paintFlags =
                    binding.textTotalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                binding.textTotalPrice.text = it.displayTotalPrice
                binding.textDiscountPrice.text = it.displayTotalDiscountedPrice
                binding.textSavingPrice.text = it.displaySavingPrice
            }
        }
        // An emission here means the add finished: the button label set by initViews is restored,
        // the badge is refreshed from SessionPrefs, and the user can choose between opening the
        // bag and closing the screen.
        viewModel.bag.observe(this) {
            binding.buttonAddToBag.setText(StringResources.add_to_bag)
            updateBagCount(SessionPrefs.getBagItemCount())

            showConfirmDialog(
                getString(StringResources.virtual_bundle_add_to_bag),
                getString(StringResources.virtual_bundle_add_to_bag_message),
                false,
                getString(StringResources.virtual_bundle_view_cart),
                getString(StringResources.no),
                { _, _ ->
                    openBag()
                }, { _, _ -> finish() }

            )
        }

    }

    /**
     * With the default true, the message goes to a local broadcast under the "message" extra and
     * the screen closes; with false, a toast is shown and the screen stays open.
     */
    private fun showMessage(message: String, sendBroadcast: Boolean = true) {
        if (sendBroadcast) {
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("INTENT_SHOW_TOP_ALERT_VIEW").putExtra("message", message))
            finish()
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupViewPager() {

        with(binding) {

            // Registered before any page exists, so results posted under "result" by the fragments
            // reach onSelectionResult for as long as the activity lifecycle allows.
            supportFragmentManager.setFragmentResultListener(
                "result",
                this@VirtualBundleActivity
            ) { requestKey, result ->
                onSelectionResult(result)
            }

            pagerAdapter = TabPagerAdapter(supportFragmentManager, lifecycle)
            (0 until bundleItemsMap.values.size).forEach {
                pagerAdapter?.addFragment(
                    FragmentWithTitle(
                        VirtualBundleFragment.newInstance(
                            bundleItemsMap.values.toList().get(it),
                            it,
                            bundle?.ad,
                            productId.isNullOrEmpty()
                        ), bundleItemsMap.values.toList().get(it).title
                    )
                )

            }

            viewPagerBundle.adapter = pagerAdapter

            TabLayoutMediator(
                tabLayoutBundle,
                viewPagerBundle
            ) { tab, position ->
                tab.text = pagerAdapter?.getPageTitle(position)
            }.attach()

            viewPagerBundle.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Before moving on, an item on the page being left that was never confirmed loses
                // its product, variant and image, and that page's fragment is reset. Example: on
                // page 1 with nothing picked, swiping to page 2 clears item 1, then
                // selectedPosition becomes 2.
                override fun onPageSelected(position: Int) {
                    // Clear the page being left if nothing was picked on it
                    val bundleItem =
                        if (bundleItemsMap.containsKey(selectedPosition)) bundleItemsMap[selectedPosition] else null
                    bundleItem?.let {
                        if (!bundleItem.isSelected) {
                            bundleItem.productId = null
                            bundleItem.variantId = null
                            bundleItem.imageUrl = null
                            bundleItemsMap[selectedPosition] = bundleItem
                            updateBundleItem(selectedPosition, bundleItem)
                            resetFragment(selectedPosition)

                        }
                    }
                    super.onPageSelected(position)

                    bundleView.setSelection(position)
                    selectedPosition = position
                }

            })

            // A tap on an item in the bundle view moves the pager, which in turn runs
            // onPageSelected.
            bundleView.listener = object : BundleView.OnBundleItemClickListener {
                override fun onItemSelected(bundleItem: BundleView.BundleItem?, position: Int) {
                    viewPagerBundle.setCurrentItem(position, true)
                }
            }
        }
    }

    /**
     * Rebinds the whole sorted list, so the highlight has to be set again afterwards.
     */
    private fun updateBundleItem(position: Int, bundleItemToSet: BundleView.BundleItem) {
        bundleItemsMap[position] = bundleItemToSet
        binding.bundleView.bindItems(bundleItemsMap.toSortedMap().values.toList(), true)
        binding.bundleView.setSelection(position)
    }

    private fun openBag() {
        runCatching {
            // If BagActivity is already in the task, the activities above it are cleared and that
            // instance gets the intent; runCatching drops any failure to start it.
            val flag = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            val intent = Intent(this, BagActivity::class.java).apply {
                flags = flag
            }
            startActivity(intent)
        }
    }

    private fun updateBottomBar() {

        // The bottom bar is shown only once every item of the bundle has been picked
        var canDisplay = true
        // canDisplay turns false at the first unselected item and stays false; an empty map leaves
        // it true.
        bundleItemsMap.values.forEach {
            if (!it.isSelected) canDisplay = it.isSelected
        }

        if (canDisplay) {
            with(binding) {
                // The placeholders stay until the bundle observer fills in the returned prices.
                textTotalPrice.text = ""
                textDiscountPrice.text = getString(StringResources.loading_more)
                textSavingPrice.text = getString(StringResources.loading_more)
                loadBundleItems(bundleId, bundleItemsMap.values.toList())
            }
        }
        binding.layoutBottomBar.apply {
            visibility = if (canDisplay) View.VISIBLE else View.GONE
        }
    }

    private fun loadBundle(id: String) {
        viewModel.loadSingleBundle(id, "")
    }

    private fun loadBundleItems(id: String?, bundleItemsList: List<BundleView.BundleItem>) {
        viewModel.loadVirtualBundle(id, bundleItemsList, "")
    }

    private fun initViews() {

        with(binding) {
            // The label is switched back when bag emits; if bundleId is null, nothing is sent and
            // the label stays.
            buttonAddToBag.setOnClickListener {
                buttonAddToBag.setText(StringResources.adding_to_bag)
                bundleId?.let { id ->
                    viewModel.addBundleToBag(
                        this@VirtualBundleActivity,
                        screenName,
                        id,
                        bundleItemsMap.values.toList(),
                        getString(StringResources.error_general_occurs)
                    )
                }
            }
        }

    }

    private fun onSelectionResult(bundle: Bundle) {
        val variantImage = bundle.getString("variant_image")
        val selectedVariant = bundle.getString("selected_variant")
        val selectedProduct = bundle.getString("selected_product")
        // getInt returns 0 when the key is missing, so such a result updates the first item.
        val position = bundle.getInt("position")

        val bundleItem =
            if (bundleItemsMap.containsKey(position)) bundleItemsMap[position] else null
        bundleItem?.let {
            it.productId = selectedProduct
            it.variantId = selectedVariant
            // An item counts as selected only when a non-empty variant came back.
            it.isSelected = !selectedVariant.isNullOrEmpty()
            it.imageUrl = variantImage
            updateBundleItem(position, it)
        }

        // Runs even when the position matches no item, so visibility is always re-evaluated.
        updateBottomBar()
    }

    private fun resetFragment(position: Int) {
        val currentFragment = pagerAdapter?.getFragment(position)
        // Only a VirtualBundleFragment page is reset: its selection is cleared and its select
        // button hidden.
        if (currentFragment is VirtualBundleFragment) {
            currentFragment.adapter.updateSelection(null, null)
            currentFragment.setSelectButtonVisible(false)
        }
    }

    private fun bindBundle(bundleToSet: VirtualBundle) {
        this.bundle = bundleToSet
        with(binding) {
            textViewBundleName.text = bundleToSet.ad?.title
            textViewBundleDescription.text = bundleToSet.bundleDescription
            populateBundleItems(bundleToSet)
            setupViewPager()
        }
    }

    override fun onBackPressed() {
        // Asks for confirmation first; only the leave button records the analytics event and then
        // runs the normal back handling.
        showConfirmDialog(
            getString(StringResources.virtual_bundle_close_title),
            getString(StringResources.virtual_bundle_close_message),
            true,
            getString(StringResources.virtual_bundle_close_stay),
            getString(StringResources.virtual_bundle_close_leave),
            null, { _, _ ->
                AnalyticsTracker.trackBundleClick(
                    this,
                    "Leave Bundle",
                    bundleId,
                    screenName
                )
                super.onBackPressed()
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before observeViewModel and loadBundle, because both use
        // viewModel.
        super.onCreate(savedInstanceState)
        (applicationContext as VirtualBundleComponentProvider).provideComponent()?.inject(this)

        binding = VirtualBundleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitleRes(StringResources.customise_your_bundle)
        setCloseIcon()

        intent?.let {
            bundleElementId = it.getStringExtra("bundle_element_id")
            bundleId = it.getStringExtra("bundle_id")
            variantId = it.getStringExtra("variant_id")
            productId = it.getStringExtra("product_id")
            variantImage = it.getStringExtra("variant_image")

            // The bundle id has to parse as an Int: "12" passes, while null or "abc" broadcasts an
            // error, closes the screen and returns before anything is loaded or observed.
            if (bundleId?.let { id -> id.toIntOrNull() } == null) {
                showMessage(getString(StringResources.error_general_occurs))
                return@onCreate
            }
        }

        bundleId?.let { loadBundle(it) }
        initViews()
        observeViewModel()

    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, id: String): Intent =
            buildIntent(context, id = id)

        fun buildIntent(
            context: Context,
            elementID: String? = null,
            id: String,
            variantID: String? = null,
            productId: String? = null,
            variantImageUrl: String? = null
        ): Intent = Intent(context, VirtualBundleActivity::class.java).apply {
            putExtra("bundle_element_id", elementID)
            putExtra("bundle_id", id)
            putExtra("variant_id", variantID)
            putExtra("product_id", productId)
            putExtra("variant_image", variantImageUrl)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button goes through the same leave confirmation as the back button.
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun updateScreen() {
    }

    override fun onResume() {
        // Assigned before super.onResume(); this is the name passed to the analytics event and to
        // addBundleToBag.
        screenName = "Virtual Bundling"
        super.onResume()
    }
}
