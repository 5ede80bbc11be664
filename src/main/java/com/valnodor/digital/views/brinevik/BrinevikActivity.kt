/*
 * Shows a paged catalogue of redeemable rewards (brinevik) in a tabbed pager, next to the user's
 * loyalty card and remaining points. On create, the view model is injected and its LiveData
 * streams are observed. The bag is then either rendered from intent extras or loaded, and the
 * first page of brinevik is fetched; later pages follow when the view model publishes a next link.
 * Bag items, points and the unstackable reward are shared state handed to BrinevikPagerAdapter,
 * whose fragments call back through onAddRedeemable and onBagItemExists, and each bag reload
 * reruns renderBag and pushes the new totals into the adapter. Sign-in goes through SignInActivity
 * with request code 1, and the next loaded bag is then stored as the cart.
 */
package com.valnodor.digital.views.brinevik

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.checkout2.BagItemHelper
import app.checkout2.EventObserver
import app.checkout2.PointsText
import app.common.ImageLoader
import app.common.SessionPrefs
import app.brinevik.view.BaseBrinevikFragment
import app.brinevik.view.BrinevikContract
import app.brinevik.view.BrinevikPagerAdapter
import app.brinevik.view.BrinevikViewModel
import analytics.AnalyticsTracker
import app.databinding.RewardsCarouselItemBinding
import app.databinding.RewardsSelectBinding
import app.res2.DeepLinkActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.login.SignInActivity
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Redeemable
import com.valnodor.digital.network.models.Reward
import com.valnodor.digital.network.models.RewardsBanner
import com.github.jasminb.jsonapi.Links
import javax.inject.Inject

class BrinevikActivity : DeepLinkActivity(), BaseBrinevikFragment.BrinevikCallback {
    private var adapter: BrinevikPagerAdapter? = null
    /**
     * Set only after a successful sign-in result; the next onBagLoaded consumes it to store the
     * bag as the cart and clears it at once.
     */
    private var awaitingSignIn: Boolean = false
    private var bagItems: ArrayList<BagItem> = ArrayList<BagItem>()

    private lateinit var binding: RewardsSelectBinding
    private var currentPage: Int = 0
    private var loyaltyPoints: Int = 0
    private var loyaltyPointsDecimal = 0f
    /**
     * pageNumber and pageSize only shape the first request; later pages come from next links, not
     * from these fields.
     */
    private var pageNumber: Int = 1
    private var pageSize: Int = 5
    /**
     * Counts redeemable bag items seen by renderBag; onBagLoaded zeroes it first so repeated loads
     * do not accumulate.
     */
    private var redeemableCount = 0
    private var brinevik: ArrayList<Redeemable> = ArrayList<Redeemable>()
    /**
     * Kept from onCreate so that setupViewPager, which may run later once a fetch completes, can
     * reuse tab titles saved by onSaveInstanceState.
     */
    private var savedState: Bundle? = null
    /**
     * Holds an unstackable reward between onAddRedeemable and the next bag that arrives;
     * onBagLoaded then copies it into unstackableReward.
     */
    private var selectedRedeemable: Redeemable? = null
    private var signedIn: Boolean = false
    @Inject
    lateinit var viewModel: BrinevikViewModel
    /**
     * Reaches the adapter only when setupViewPager builds it; it comes from the intent extra or
     * from a selected unstackable reward.
     */
    private var unstackableReward: Reward? = null

    private fun loadBag4() {
        // The spinner is hidden again in onBagLoaded when the bag arrives through the view model's
        // bag stream.
        showProgressDialog(true)
        viewModel.loadBag(this)
    }

    private fun loadRewards() {
        // The result arrives through the rewardsBanner stream and is shown by showRewardsBanner.
        viewModel.loadRewardsBanner()
    }

    /**
     * Fetch the first page of rewards.
     *
     */
    private fun fetchBrinevik() {
        showProgressDialog(true)
        viewModel.loadBrinevikPaged(
                this,
                getString(R.string.error_fetch_brinevik),
                pageNumber,
                pageSize
        )
    }

    /**
     * A null or empty message only hides the spinner, whereas showErrorMessage still opens a
     * dialog for an empty string.
     */
    private fun showSelectionError(error: String?) {
        showProgressDialog(false)
        if (!error.isNullOrEmpty()) {
            showDialog(getString(R.string.error_title_selection), error)
        }
    }

    private fun showFetchError(error: Links?) {
        // Without a next-page link nothing happens; with one, the next page of brinevik is loaded
        // from it.
        val next = error?.next?.href
        if (next != null && !TextUtils.isEmpty(next)) {
            // This runs for every links object the meta stream publishes, so pages keep loading
            // one after another while those links carry a next href.
            viewModel.loadBrinevik(
                    this@BrinevikActivity,
                    getString(R.string.error_fetch_brinevik),
                    next
            )
        }
    }

    /**
     * When the adapter already holds brinevik, the new page is appended. Otherwise the list is
     * replaced and the pager is built around it.
     */
    private fun onBrinevikLoaded(brinevik: ArrayList<Redeemable>) {
        showProgressDialog(false)
        // Before the first page arrives the adapter is null, so the else branch builds the pager
        // around the same list object it later appends to.
        if (adapter != null && adapter?.hasBrinevik()!!) {
            this.brinevik.addAll(brinevik)
            refreshBrinevik()
        } else {
            this.brinevik = brinevik
            setupViewPager()
        }
    }

    private fun initViews() {
        // The sign-in banner opens SignInActivity through onRedeemDone.
        binding.bannerSignin.setOnClickListener { onRedeemDone() }
    }

    private fun showRewardsBanner(banner: RewardsBanner?) {
        // The banner is hidden when it is absent or when its url is null or empty.
        if (banner != null && !banner.url.isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(
                    banner.url,
                    binding.banner
            )
            binding.banner.visibility = View.VISIBLE
        } else {
            binding.banner.visibility = View.GONE
        }
    }


    /**
     * Points are reread from SessionPrefs on every call, so rendering twice never subtracts twice.
     * Example: with 1000 stored points and two redeemable items worth 300 and 200, loyaltyPoints
     * ends at 500 and the decimal at 500.0. Items of another type, or without a redeemable, leave
     * the totals alone.
     */
    private fun renderBag(bagItems: ArrayList<BagItem>) {
        loyaltyPoints = SessionPrefs.getIntOrDefault("SP_USER_LOYALTY_POINTS", 0)
        loyaltyPointsDecimal =
                SessionPrefs.getFloat("SP_USER_LOYALTY_POINTS_IN_DECIMAL", 0.0f)
        for (bagItem in bagItems) {
            if (bagItem.type == "redeemable" && bagItem.redeemable != null) {

                // subtract available points
                redeemableCount++
                loyaltyPoints -= bagItem.redeemable.pointValue
                loyaltyPointsDecimal -= bagItem.redeemable.pointValue.toFloat()

                // fill chip view
                @SuppressLint("InflateParams")
                val chipBinding = RewardsCarouselItemBinding.inflate(layoutInflater, null, false)
                val chipTitle = chipBinding.text
                val points =
                        resources.getQuantityString(R.plurals.points, bagItem.redeemable.pointValue)
                chipTitle.text = String.format(points, bagItem.redeemable.pointValue)
                // Items with variants load the chosen variant's image, otherwise a fixed drawable
                // is used; isFinishing guards each image load against a closing activity.
                if (bagItem.sample.variants != null && bagItem.sample.variants.size > 0) {
                    val selectedVariant = BagItemHelper.findVariant(bagItem)
                    val iconImageView = chipBinding.icon
                    if (!isFinishing) {
                        ImageLoader.getInstance().loadUrl(
                                selectedVariant!!.imageUrl,
                                iconImageView
                        )
                    }

                } else {
                    chipBinding.icon.setImageDrawable(
                            ContextCompat.getDrawable(
                                    this@BrinevikActivity,
                                    R.drawable.rectangle_242_1
                            )
                    )
                }
            }
        }

        // refresh brinevik on adapter to update button states
        adapter?.notifyDataSetChanged()
        updateLoyaltyPoints(loyaltyPoints, loyaltyPointsDecimal)
        val tier = SessionPrefs.getLoyaltyTier()
        // The tier match here is case-sensitive: "black" and "gold" get their own card, and any
        // other value gets the white card.
        if (tier == "black") {
            binding.relativeLayoutCard.background = null
            binding.cardView.setCardBackgroundColor(Color.BLACK)
            if (!isFinishing) {
                ImageLoader.getInstance().loadResource(R.drawable.new_valnodor_black_text, binding.imageViewCard)
            }
        } else if (tier == "gold") {
            binding.relativeLayoutCard.setBackgroundResource(R.drawable.gold_card_background)
            if (!isFinishing) {
                ImageLoader.getInstance().loadResource(R.drawable.new_valnodor_gold_text, binding.imageViewCard)
            }
        } else {
            binding.relativeLayoutCard.background = null
            binding.cardView.setCardBackgroundColor(Color.WHITE)
            if (!isFinishing) {
                ImageLoader.getInstance().loadResource(R.drawable.new_valnodor_white_text, binding.imageViewCard)
            }
        }
        binding.cardView.visibility = View.VISIBLE
        // This check ignores case, so a "black" tier gets a white logo tint and every other tier a
        // black one.
        binding.imageViewCard.setColorFilter(
                if (SessionPrefs.getLoyaltyTier().equals(
                                "BLACK",
                                ignoreCase = true
                        )
                ) Color.WHITE else Color.BLACK
        )
    }

    private fun updateLoggedInViews() {
        // An auth token shows the points block; without one, the sign-in banner takes its place.
        if (SessionPrefs.hasAuthToken()) {
            binding.pointsLayout.visibility = View.VISIBLE
            binding.bannerSignin.visibility = View.GONE
        } else {
            binding.pointsLayout.visibility = View.GONE
            binding.bannerSignin.visibility = View.VISIBLE
        }
    }

    private fun setupViewPager() {
        // Saved titles win after recreation, otherwise two default category titles are used, and
        // the tab labels are taken by position from this same list.
        val rewardsCategories =
                savedState?.getStringArrayList("TAB_TITLES")
                        ?: arrayListOf(
                                resources.getString(R.string.under_three_hundred),
                                resources.getString(R.string.five_hundred_and_above)
                        )
        adapter = BrinevikPagerAdapter(
                supportFragmentManager,
                lifecycle,
                rewardsCategories,
                brinevik,
                bagItems,
                loyaltyPoints,
                loyaltyPointsDecimal,
                unstackableReward
        )
        binding.viewPagerRewards.adapter = adapter
        // Keeps up to two pages on each side of the current one alive, so both default tabs stay
        // attached.
        binding.viewPagerRewards.offscreenPageLimit = 2
        // currentPage is kept up to date by the callback below, so a pager rebuilt in the same
        // activity instance returns to the last selected tab; it is not saved in the bundle, so
        // recreation starts at 0.
        binding.viewPagerRewards.setCurrentItem(currentPage)
        binding.viewPagerRewards.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
            }
        })
        TabLayoutMediator(
                binding.tabsRewards, binding.viewPagerRewards
        ) { tab, position ->
            tab.text = rewardsCategories[position]
        }.attach()
    }

    private fun observeViewModel() {

        // Routes each view-model stream to its handler: bag to onBagLoaded, meta links to
        // showFetchError for paging, requestErrors to showSelectionError, and brinevik lists,
        // skipping null, to onBrinevikLoaded.
        viewModel.rewardsBanner.observe(this, EventObserver {
            showRewardsBanner(it)
        })

        viewModel.loading.observe(this, EventObserver {
            showProgressDialog(it)
        })

        viewModel.errors.observe(this, EventObserver {
            showErrorMessage(it)
        })

        viewModel.bag.observe(this, EventObserver {
            onBagLoaded(it)
        })

        viewModel.meta.observe(this, EventObserver {
            showFetchError(it)
        })

        viewModel.requestErrors.observe(this, EventObserver {
            showSelectionError(it)
        })

        viewModel.brinevik.observe(this, EventObserver {
            it?.let { onBrinevikLoaded(it) }
        })
    }

    private fun refreshAdapterBag() {
        // Hands over the bag items and the remaining points that renderBag has just computed.
        adapter?.updateBagItems(bagItems, loyaltyPoints, loyaltyPointsDecimal)
    }

    private fun refreshBrinevik() {
        adapter?.updateBrinevik(brinevik)
    }

    override fun onBagItemExists(redeemable: BagItem) {
        // For an unstackable item, both the pending and the current unstackable reward are cleared
        // before the update; screenName is the value set in onResume.
        if (redeemable.redeemable.isUnstackable) {
            unstackableReward = null
            selectedRedeemable = null
        }
        showProgressDialog(true)
        viewModel.updateBagItem(
                this,
                redeemable,
                screenName
        )
    }

    override fun onAddRedeemable(redeemable: Redeemable) {
        // Only unstackable rewards are remembered here; onBagLoaded promotes them to
        // unstackableReward when the next bag arrives.
        if (redeemable.isUnstackable) {
            selectedRedeemable = redeemable
        }
        showProgressDialog(true)
        viewModel.redeem(this, redeemable.intId)

        AnalyticsTracker.logBrazeEvent(this, "add_reward_to_cart")
    }

    private fun updateLoyaltyPoints(loyaltyPoints: Int, loyaltyPointsDecimal: Float) {
        // PointsText formats both the integer and the decimal balance.
        binding.textViewPoints.text =
                PointsText.toPointsString(loyaltyPoints, loyaltyPointsDecimal)
        binding.textViewPointsText.text =
                PointsText.formatSimplePoints(this, loyaltyPoints, loyaltyPointsDecimal)
        binding.youNowHaveLabel.visibility = View.VISIBLE
    }

    /**
     * This method is called when the cart is refreshed
     *
     * @param bag your active cart object
     */
    fun onBagLoaded(bag: Bag?) {
        if (bag != null) {
            // A pending unstackable selection becomes the current one; selectedRedeemable is not
            // cleared here.
            if (selectedRedeemable != null) {
                unstackableReward = selectedRedeemable
            }
            this.bagItems = bag.bagItems
            this.bagItems = bag.getBagItems()
            // Reset before renderBag, which counts the bag's brinevik again from zero.
            redeemableCount = 0
            showProgressDialog(false)
            // Order matters: renderBag recomputes the points before refreshAdapterBag hands them
            // to the adapter.
            updateLoggedInViews()
            renderBag(bagItems)

            // refresh adapter's bag
            refreshAdapterBag()

            // Stores the bag's item count as computed by BagItemHelper.totalQuantity.
            SessionPrefs.putInt("SP_BAG_ITEM_COUNT", BagItemHelper.totalQuantity(bag.getBagItems()))

            // after signing in, store the refreshed bag and its item count
            if (awaitingSignIn) {
                // Only the first bag after sign-in reaches this block, because the flag is cleared
                // at once.
                awaitingSignIn = false
                this.bag = bag
                SessionPrefs.setCartToken(bag.token)
                val quantity = BagItemHelper.totalQuantity(bag.getBagItems())
                SessionPrefs.putInt("SP_BAG_ITEM_COUNT", quantity)
                updateBagCount(quantity)
                saveBagProducts()
            }
        }
    }

    /**
     * A null message only hides the spinner; an empty string still opens the dialog.
     */
    fun showErrorMessage(error: String?) {
        showProgressDialog(false)
        if (error != null) {
            showDialog(getString(R.string.error_title_selection), error)
        }
    }

    override fun onRedeemDone() {
        // Request code 1 is the one that onActivityResult checks.
        startActivityForResult(Intent(this, SignInActivity::class.java), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other result, including a cancelled sign-in, leaves state unchanged. A success marks
        // the user signed in for the back result and reloads the bag, which onBagLoaded then saves
        // as the cart.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            signedIn = true
            awaitingSignIn = true
            viewModel.loadBag(this)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // RESULT_OK is returned either way; only a sign-in during this visit adds
        // ARG_HAS_SIGNED_IN set to true.
        if (signedIn) {
            val returnIntent = Intent()
            returnIntent.putExtra("ARG_HAS_SIGNED_IN", signedIn)
            setResult(Activity.RESULT_OK, returnIntent)
        } else {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        binding = RewardsSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before observeViewModel, because viewModel is lateinit and reading
        // it earlier throws.
        val appComponent =
                (application as MyApp).getAppComponent(this)!!
        val component =
                appComponent.activityComponentBuilder.build()
        component.injectBrinevikActivity(this)
        setupToolbar()
        setToolbarTitleRes(R.string.rewards_boutique)
        setCloseIcon()
        initViews()
        observeViewModel()
        bagItems = intent.getParcelableArrayListExtra("ARG_REDEEMABLE_BAG_ITEMS") ?: ArrayList()
        unstackableReward = intent.getParcelableExtra("ARG_UNSTACKABLE_REWARD")
        // Extras are removed after they are read, so if onCreate runs again with this intent, the
        // bag is fetched instead of rendered from them.
        if (intent.hasExtra("ARG_REDEEMABLE_BAG_ITEMS")) {
            intent.removeExtra("ARG_REDEEMABLE_BAG_ITEMS")
        }
        if (intent.hasExtra("ARG_UNSTACKABLE_REWARD")) {
            intent.removeExtra("ARG_UNSTACKABLE_REWARD")
        }
        loadRewards()
        updateLoggedInViews()
        // A non-empty bag from the caller is rendered directly; an empty or missing one is loaded
        // through the view model.
        if (bagItems.size > 0) {
            renderBag(bagItems)
        } else {
            loadBag4()
        }
        // Nothing in onCreate fills brinevik, so this step fetches the first page.
        if (brinevik.size > 0) {
            setupViewPager()
        } else {
            fetchBrinevik()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val isCloseClick = item.itemId == android.R.id.home
        // The close icon acts as back only when the caller passed 7877 as ARG_REQUEST_CODE; a
        // missing extra reads as -1 and falls through to the default handling.
        val isExpectedRequest = intent.getIntExtra("ARG_REQUEST_CODE", -1) == 7877
        if (isCloseClick && isExpectedRequest) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // screenName is sent with the bag updates made in onBagItemExists.
        screenName = "Rewards Boutique"
        AnalyticsTracker.trackScreenView(this, "Rewards Boutique")
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the tab titles are saved; brinevik and the bag are fetched again on recreation.
        adapter?.let {
            outState.putStringArrayList("TAB_TITLES", it.titles)
        }
    }

    companion object {
        fun createIntent(
                context: Context,
                input: BrinevikContract.BrinevikInput
        ): Intent {
            // The extra keys match those onCreate reads and removes for bag items and the
            // unstackable reward; input.position becomes the ARG_REQUEST_CODE checked in
            // onOptionsItemSelected.
            val result = Intent(context, BrinevikActivity::class.java)
            result.putParcelableArrayListExtra("ARG_REDEEMABLE_BAG_ITEMS", input.bagItems)
            result.putExtra("ARG_LOYALTY_POINTS", input.availablePoints)
            result.putExtra("ARG_LOYALTY_POINTS_IN_DECIMAL", input.ratio)
            result.putExtra("ARG_UNSTACKABLE_REWARD", input.reward)
            result.putExtra("ARG_REQUEST_CODE", input.position)
            return result
        }
    }

}
