/*
 * Builds a personalised screen from server-driven content: a header product fragment, a brand
 * carousel, four recommendation carousels and an article list, each placed into its own frame of
 * the inflated layout by a fragment transaction. onCreate inflates the binding, loads the bag and
 * requests the header products. It then asks DyHomeAction for the brand segment, commits the four
 * carousels and subscribes to the articles LiveData, in that order. Fragments report back through
 * the listener interfaces this class implements, and most callbacks end in AnalyticsTracker calls
 * tagged with screenName, which onResume sets. Visibility impressions hang a one-shot scroll
 * listener on the reported view, so each fires the first time that view scrolls into sight.
 */
package com.valnodor.digital.views.ixmeTro

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import analytics.AnalyticsTracker
import app.checkout2.BagItemHelper
import app.common.SessionPrefs
import app.databinding.ActivityIxmeTroBinding
import app.weldevex.DyHomeAction
import app.jfy.JfyArticleList
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.Product
import ixmetro.ArticlesFragment
import ixmetro.BrandsCarouselFragment
import ixmetro.RecommendationsFragment
import textutil.TextNormalizer
import navigation.NavigationActivity

class IxmeTroActivity : NavigationActivity(),
    IxmeTroFragment.IxmeTroListener,
    RecommendationsFragment.RecommendationsListener,
    BrandsCarouselFragment.BrandsCarouselListener,
    ArticlesFragment.ArticlesListener {

    /**
     * Set in onCreate; every show method reads its frame ids from it, so none of them may run
     * before inflation.
     */
    private lateinit var binding: ActivityIxmeTroBinding
    /**
     * Shared by every show method: each begins a fresh transaction, stores it here and commits it,
     * so the field only holds the latest one.
     */
    private lateinit var fragmentTransaction: FragmentTransaction
    private lateinit var productsFragment: IxmeTroFragment
    private lateinit var firstCarouselFragment: RecommendationsFragment
    private lateinit var secondCarouselFragment: RecommendationsFragment
    private lateinit var thirdCarouselFragment: RecommendationsFragment
    private lateinit var fourthCarouselFragment: RecommendationsFragment
    private lateinit var articlesFragment: ArticlesFragment
    private lateinit var brandsCarouselFragment: BrandsCarouselFragment
    /**
     * Null until the header variation arrives; fetchProducts uses null to decide whether to
     * request it, so any stored value, even an empty list, stops further requests.
     */
    private var products: ArrayList<Product>? = null
    /**
     * Holds the first article list shown; once non-null it blocks later lists from replacing the
     * articles fragment.
     */
    private var article: JfyArticleList? = null
    /**
     * Object name sent with every brand-module analytics event: module shown, no module, carousel
     * impression and brand click.
     */
    private val brandModuleName = "Just For You Page - Brand Module"

    /**
     * Registered with observeForever, so it is not tied to this activity's lifecycle and has to be
     * removed in onDestroy.
     */
    private val articleObserver = Observer<JfyArticleList> { articleList ->
        handleArticle(articleList)
    }

    /**
     * Requests the header variation at most once per stored list. A null variation leaves
     * everything untouched, so the progress bar stays visible. Otherwise the recommended products,
     * which may themselves be null, are stored before the head fragment is built from them.
     */
    private fun fetchProducts() {
        if (products == null) {
            val dyHomeAction = DyHomeAction.getInstance(this@IxmeTroActivity)
            dyHomeAction.getDyVariation { variation ->
                if (variation != null) {
                    val array = variation.recommendedProducts
                    setProducts(array)
                    showProductsFragment()
                }
            }
        }
    }

    /**
     * Null emissions from the articles LiveData are ignored.
     */
    private fun handleArticle(articleList: JfyArticleList?) {
        if (articleList != null) {
            showArticlesFragment(articleList)
        }
    }

    /**
     * Commits happen in this order: brand request, carousels First to Fourth, then the articles
     * subscription. The slot strings passed to newInstance are the same ones trackWidgetImpression
     * maps to widget pages.
     */
    private fun initializeContent() {
        observeBrandModule()
        showFirstCarousel()
        showSecondCarousel()
        showThirdCarousel()
        showFourthCarousel()
        observeArticles()
    }

    private fun observeArticles() {
        val dyHomeAction = DyHomeAction.getInstance(this@IxmeTroActivity)
        dyHomeAction.articlesLive.observeForever(articleObserver)
    }

    private fun showArticlesFragment(articleList: JfyArticleList) {
        // Only the first article list received is shown
        if (article == null) {
            this.article = articleList
            // The frame becomes visible only here, once a list exists.
            binding.ixmeTroArticlesFrame.visibility = View.VISIBLE
            fragmentTransaction = supportFragmentManager.beginTransaction()
            articlesFragment = ArticlesFragment.create(articleList)
            fragmentTransaction.replace(binding.ixmeTroArticlesFrame.id, articlesFragment)
            fragmentTransaction.commit()
        }
    }

    override fun onTrackEvent(variationName: String) {
        trackWidgetImpression("Top", true, variationName)
    }

    /**
     * Reached only from observeBrandModule when segment 1 comes with a name; segmentId is the
     * second segment value from that callback.
     */
    private fun showBrandsFragment(name: String, segmentId: Int) {
        binding.ixmeTroBrandsFrame.visibility = View.VISIBLE
        fragmentTransaction = supportFragmentManager.beginTransaction()
        brandsCarouselFragment = BrandsCarouselFragment.newInstance(name, segmentId)
        fragmentTransaction.replace(binding.ixmeTroBrandsFrame.id, brandsCarouselFragment)
        fragmentTransaction.commit()
    }

    private fun showFirstCarousel() {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        firstCarouselFragment = RecommendationsFragment.newInstance("First")
        fragmentTransaction.replace(binding.firstCarouselFrame.id, firstCarouselFragment)
        fragmentTransaction.commit()
    }

    private fun showFourthCarousel() {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        fourthCarouselFragment = RecommendationsFragment.newInstance("Fourth")
        fragmentTransaction.replace(binding.fourthCarouselFrame.id, fourthCarouselFragment)
        fragmentTransaction.commit()
    }

    /**
     * Hides the progress bar whatever the list holds. A null list gives the fragment nothing; an
     * empty list gives it the list but no selected product; three products give it the list and
     * list[0] as the selected product.
     */
    private fun showProductsFragment() {
        binding.progressBar.visibility = View.INVISIBLE
        fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = IxmeTroFragment()
        productsFragment = fragment
        val list = getProducts()
        if (list != null) {
            fragment.setProducts(list)
            if (list.isNotEmpty()) {
                fragment.setProduct(list[0])
            }
        }
        fragmentTransaction.replace(binding.ixmeTroHeadFrame.id, fragment)
        fragmentTransaction.commit()
    }

    private fun showSecondCarousel() {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        secondCarouselFragment = RecommendationsFragment.newInstance("Second")
        fragmentTransaction.replace(binding.secondCarouselFrame.id, secondCarouselFragment)
        fragmentTransaction.commit()
    }

    private fun showThirdCarousel() {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        thirdCarouselFragment = RecommendationsFragment.newInstance("Third")
        fragmentTransaction.replace(binding.thirdCarouselFrame.id, thirdCarouselFragment)
        fragmentTransaction.commit()
    }

    private fun setProducts(list: ArrayList<Product>?) {
        this.products = list
    }

    /**
     * If either segment id is null nothing changes. Example: (1, 7, "Brands") shows the brand
     * fragment for segment 7 and tracks it as "With Module"; (2, 7, "Brands") or (1, 7, "") hides
     * the brand frame instead.
     */
    private fun observeBrandModule() {
        val dyHomeAction = DyHomeAction.getInstance(this)
        dyHomeAction.getSegmentVariations { segmentId1, segmentId2, name ->
            if (segmentId1 != null && segmentId2 != null) {
                if (segmentId1 == 1 && !name.isNullOrEmpty()) {
                    showBrandsFragment(name, segmentId2)
                    AnalyticsTracker.trackDySmartObject(
                        this@IxmeTroActivity,
                        screenName,
                        brandModuleName,
                        "1",
                        "With Module"
                    )
                } else {
                    binding.ixmeTroBrandsFrame.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Maps the slot to a widget page, e.g. "Second" gives "JFY Second Widget"; an unknown or null
     * slot gives an empty page. isLoad true sends trackDyBannerClick, false sends
     * trackDySmartObject with link and widget name swapped. pageName only goes to
     * getExperienceNames; onTrackEvent fills it with a variation name.
     */
    private fun trackWidgetImpression(slot: String?, isLoad: Boolean, pageName: String? = null) {
        val page = when (slot) {
            "Fourth" -> "JFY Fourth Widget"
            "Third" -> "JFY Third Widget"
            "Second" -> "JFY Second Widget"
            "First" -> "JFY First Widget"
            "Top" -> "JFY Header"
            else -> ""
        }
        val dyHomeAction = DyHomeAction.getInstance(this)
        dyHomeAction.getExperienceNames(page, pageName) { variationName, link, widgetName ->
            if (TextUtils.isEmpty(variationName) || TextUtils.isEmpty(link) || TextUtils.isEmpty(widgetName))
                return@getExperienceNames
            if (isLoad)
                AnalyticsTracker.trackDyBannerClick(this@IxmeTroActivity, screenName, variationName, link, widgetName)
            else
                AnalyticsTracker.trackDySmartObject(this@IxmeTroActivity, screenName, variationName, widgetName, link)
        }
    }

    /**
     * Exposes the stored list through the read-only List type; null until the variation callback
     * has stored it.
     */
    fun getProducts(): List<Product>? {
        return products
    }

    override fun trackProductImpression(name: String?, link: String?, product: String?) {
        AnalyticsTracker.trackDySmartObject(this@IxmeTroActivity, screenName, name, product, link)
    }

    /**
     * A null isMainView counts as false, so the impression waits for the view to scroll into
     * sight.
     */
    override fun onRecommendationsAction(view: View?, pageName: String?, isMainView: Boolean?) {
        if (isMainView == true)
            trackWidgetImpression(pageName, true, null)
        else {
            // Track once the widget has scrolled into sight
            if (view != null)
                view.viewTreeObserver?.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                    override fun onScrollChanged() {
                        try {
                            val rect = Rect()
                            binding.scrollView.getHitRect(rect)
                            // getLocalVisibleRect fills rect with the view's visible part and
                            // returns true once any of it is on screen; removing the listener
                            // first makes the impression fire only once.
                            if (view.getLocalVisibleRect(rect)) {
                                view.viewTreeObserver.removeOnScrollChangedListener(this)
                                trackWidgetImpression(pageName, false, null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // On any failure the listener is removed as well, so a throwing check
                            // is not repeated on every scroll.
                            view.viewTreeObserver.removeOnScrollChangedListener(this)
                        }
                    }
                })
        }
    }

    override fun onBagAdded(bag: Bag?) {
        bag?.let {
            // As a loaded bag: each line gets its variant before the add is tracked.
            this.bag = bag
            saveBagProducts()
            SessionPrefs.setBagToken(bag.token)
            // The stored count is read before the new total overwrites it. Example: stored 2, new
            // total 3 updates the badge and shows the success message; a total of 2 or less only
            // updates the stored count.
            val count = SessionPrefs.getBagItemCount()
            val bagItems = bag.bagItems
            val totalQty = BagItemHelper.totalQuantity(bagItems)
            SessionPrefs.putInt("SP_BAG_ITEM_COUNT", totalQty)
            if (totalQty > count) {
                // Badge and message are view work, so they go through runOnUiThread.
                runOnUiThread {
                    updateBagCount(totalQty)
                    showAddToBagSuccess()
                }
            }
        }
    }

    /**
     * Same one-shot visibility pattern as the recommendations callback, sending brandModuleName
     * with screen4Name and the impression text.
     */
    override fun trackCarouselImpression(view: View, impression: String, screen4Name: String?) {
        if (view != null) {
            view.viewTreeObserver?.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    try {
                        val rect = Rect()
                        binding.scrollView.getHitRect(rect)
                        if (view.getLocalVisibleRect(rect)) {
                            view.viewTreeObserver.removeOnScrollChangedListener(this)
                            AnalyticsTracker.trackDySmartObject(
                                this@IxmeTroActivity,
                                screenName,
                                brandModuleName,
                                screen4Name,
                                impression
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        view.viewTreeObserver.removeOnScrollChangedListener(this)
                    }
                }
            })
        }
    }

    /**
     * Like the overload above, but a null view sends the impression at once instead of waiting for
     * scrolling.
     */
    override fun trackCarouselImpression(view: View?, name: String?, link: String?, product: String?) {
        if (view != null) {
            view.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    try {
                        val rect = Rect()
                        binding.scrollView.getHitRect(rect)
                        if (view.getLocalVisibleRect(rect)) {
                            view.viewTreeObserver.removeOnScrollChangedListener(this)
                            AnalyticsTracker.trackDySmartObject(
                                this@IxmeTroActivity,
                                screenName,
                                name,
                                product,
                                link
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        view.viewTreeObserver.removeOnScrollChangedListener(this)
                    }
                }
            })
        } else {
            AnalyticsTracker.trackDySmartObject(
                this@IxmeTroActivity,
                screenName,
                name,
                product,
                link
            )
        }
    }

    /**
     * Tracks the header slot as a non-load event the first time the section becomes visible; a
     * null view means nothing is tracked.
     */
    override fun onSectionAttached(view: View?, name: String) {
        if (view != null) {
            view.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    try {
                        val rect = Rect()
                        binding.scrollView.getHitRect(rect)
                        if (view.getLocalVisibleRect(rect)) {
                            view.viewTreeObserver.removeOnScrollChangedListener(this)
                            trackWidgetImpression("Top", false, null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        view.viewTreeObserver.removeOnScrollChangedListener(this)
                    }
                }
            })
        }
    }

    /**
     * name goes in the last argument, the position the other smart-object calls use for the link.
     */
    override fun trackNoModuleShown(name: String, product: String?) {
        AnalyticsTracker.trackDySmartObject(this@IxmeTroActivity, screenName, brandModuleName, product, name)
    }

    /**
     * Arguments are forwarded in the order they arrive, after screenName.
     */
    override fun trackProductTap(name: String?, link: String?, pageName: String?) {
        AnalyticsTracker.trackDyBannerClick(this@IxmeTroActivity, screenName, name, link, pageName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIxmeTroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitle(TextNormalizer.normalize(resources.getString(R.string.just_for_you_title)))
        setBackArrow()
        loadBag()
        fetchProducts()

        // runOnUiThread runs the block at once when already on the main thread, as onCreate is, so
        // content setup follows fetchProducts without waiting for the header products, which
        // arrive later through their callback.
        runOnUiThread {
            initializeContent()
        }
    }

    /**
     * Rebuilds the menu each time it is prepared; with badgeEnabled false it stays empty. Search
     * and QR entries are hidden, and the bag entry follows bagBadgeVisible. Its count view shows
     * only when the stored count is above zero and the badge is visible. Returning true keeps the
     * menu displayed.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        if (badgeEnabled) {
            menuInflater.inflate(R.menu.menu_home, menu)
            if (menu.findItem(R.id.action_search) != null) {
                menu.findItem(R.id.action_search).isVisible = false
            }
            if (menu.findItem(R.id.action_qr) != null) {
                menu.findItem(R.id.action_qr).isVisible = false
            }
            if (menu.findItem(R.id.action_view_bag) != null) {
                menu.findItem(R.id.action_view_bag).isVisible = bagBadgeVisible
                if (SessionPrefs.getBagItemCount() > 0 && bagBadgeVisible) {
                    bagCountView?.visibility = View.VISIBLE

                } else
                    bagCountView?.visibility = View.INVISIBLE
            }
        }
        return true
    }

    override fun onResume() {
        // Set before tracking, since every analytics call in this class passes screenName.
        screenName = "Just For You"
        AnalyticsTracker.trackScreenView(this, screenName, queryParams)
        super.onResume()
    }

    override fun onDestroy() {
        // Ends the observeForever registration; without it the observer, which refers to this
        // activity, keeps receiving article lists after destruction.
        DyHomeAction.getInstance(this@IxmeTroActivity).articlesLive.removeObserver(articleObserver)
        super.onDestroy()
    }

    /**
     * Brand clicks reuse brandModuleName as the name, with the variation name and id in the next
     * two positions.
     */
    override fun trackBrandClick(view: View, variationName: String?, id: String?) {
        AnalyticsTracker.trackDyBannerClick(this@IxmeTroActivity, screenName, brandModuleName, variationName, id)
    }
}
