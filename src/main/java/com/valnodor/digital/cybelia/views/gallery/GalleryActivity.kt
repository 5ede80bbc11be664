/*
 * Shows a swipeable gallery of four category pages, each a CategoryFragment, with a custom tab
 * strip above them. onCreate builds the table of tab names and category names, injects the view
 * model, and builds the pages, adapter and tabs. onPostCreate then asks the view model to load
 * categories and jumps to a page named by an optional "filter" extra. Loaded categories are
 * matched to pages by category name, and errors are shown in a dialog. Each page selection
 * restyles every tab and refreshes the chosen fragment, and after the first selection it also
 * sends an analytics click event.
 */
package com.valnodor.digital.cybelia.views.gallery

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.content2.CategoryFragment
import app.customer.category.CustomerCategoryViewModel
import app.ids.ResourceIds
import app.ids.StringRes
import app.ids.StyleResources
import app.ids.ViewIds
import app.model2.Category2
import app.base.subscribe
import app.cybelia.binding.ActivityCybeliaGalleryBinding
import app.pager.DepthPageTransformer
import analytics.AnalyticsTracker
import pager.PageFactory
import pager.PageFragmentAdapter
import pager.PageList
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import com.valnodor.digital.cybelia.di.provider.CybeliaComponentProvider

class GalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    private lateinit var binding: ActivityCybeliaGalleryBinding
    private lateinit var pages: PageList
    private lateinit var pagerAdapter: PageFragmentAdapter
    private lateinit var enabledCategories: Array<Pair<String, String>> //Pair<TabName, CategoryName>
    /**
     * Lets the first selection, which comes from setup rather than the user, pass without an
     * analytics click.
     */
    private var firstPageSent = false

    /**
     * Filled by the inject call in onCreate, which has to run before setupPager subscribes to it.
     */
    @Inject
    lateinit var viewModel: CustomerCategoryViewModel

    companion object Launcher {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, GalleryActivity::class.java)
        }

        /**
         * Stores the filter under the "filter" extra, which onPostCreate matches against category
         * names regardless of case.
         */
        fun createIntentWithFilter(activity: Activity, filter: String): Intent {
            return createIntent(activity).apply {
                putExtra("filter", filter)
            }
        }

        /**
         * Launches the same intent that createIntent builds, with no filter.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GalleryActivity::class.java))
        }
    }

    /**
     * Upper-cases only the first character under US rules, so "lips" becomes "Lips"; an empty
     * string comes back unchanged.
     */
    private fun capitalize(text: String): String {
        if (!text.isNullOrEmpty()) {
            return text.substring(0, 1).uppercase(Locale.US) + text.substring(1)
        }
        return text
    }

    /**
     * Page 0 (once made) is given a fresh Category named after its entry and marked selected. Each
     * loaded category then replaces the one on the page with the same name, and unknown names are
     * skipped.
     */
    private fun applyCategories(categories: ArrayList<Category2>) {
        (pagerAdapter.getFragment(0) as? CategoryFragment)?.apply {
            category = Category2(enabledCategories[0].second)
            isSelected = true
        }

        for (category in categories) {
            // The position in enabledCategories equals the page index. Names must match exactly:
            // "Face" gives 2, while "face" gives -1 and is skipped.
            val index = enabledCategories.map { it.second }.indexOf(category.name)
            if (index > -1) {
                // The categories can come before the pager has made its pages: a page made later
                // gets its category with its arguments.
                pages[index].arguments.putParcelable("category", category)
                (pagerAdapter.getFragment(index) as? CategoryFragment)?.apply {
                    this.category = category
                    isSelected = false
                }
            }
        }
    }

    private fun setupPager() {
        viewModel.apply {
            // onError moves to the UI thread before showing the dialog, whichever thread delivers
            // the message.
            getErrorMessage().subscribe {
                onError(it)
            }
            // Categories are loaded only in onPostCreate, after this method has built pages and
            // pagerAdapter, which applyCategories reads.
            getCategories().subscribe {
                applyCategories(it)
            }
        }
        pages = PageList(this)
        enabledCategories.forEach {
            // Pages are added in the table's order, so page index, tab index and array index all
            // match; applyCategories, onPageSelected and the filter lookup rely on this.
            pages.add(
                PageFactory.createPage(
                    tabName = it.first,
                    fragmentClz = CategoryFragment::class.java,
                    fragment = CategoryFragment.newInstance(
                        categoryName = it.second,
                        screenName = screenName.orEmpty()
                    ),
                )
            )
        }
        pagerAdapter = PageFragmentAdapter(supportFragmentManager, pages)
        binding.viewPager.apply {
            adapter = pagerAdapter
            setPageTransformer(false, DepthPageTransformer())
            // The limit equals the page count, so pages that have been made are kept rather than
            // destroyed when the user swipes away.
            offscreenPageLimit = enabledCategories.size
        }
        binding.tabs.apply {
            // Each tab is inflated from this layout, whose bg and text views onPageSelected
            // restyles.
            setCustomTabView(ResourceIds.tab_cybelia_category, ViewIds.text)
            setViewPager(binding.viewPager)
            setOnPageChangeListener(this@GalleryActivity)
        }
    }

    private fun onError(message: String) {
        runOnUiThread {
            showDialog(null, message)
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // The first call only sets the flag. Later calls report the chosen category name, for
        // example "Eyes" for position 1.
        if (firstPageSent) {
            AnalyticsTracker.trackCybeliaClick(
                this,
                enabledCategories.get(position).second,
                screenName
            )
        } else {
            firstPageSent = true
        }

        val size = pages.size
        if (size > 0) {
            for (index in 0 until size) {
                val tab = binding.tabs.getTabAt(index)
                tab?.apply {
                    val bg = findViewById<LinearLayout>(ViewIds.bg)
                    val text = findViewById<TextView>(ViewIds.text)
                    // Only the selected tab gets the enabled background and style, and every other
                    // tab is reset, so one tab looks selected at a time.
                    if (index == position) {
                        bg?.isEnabled = true
                        text?.apply {
                            TextViewCompat.setTextAppearance(
                                this,
                                StyleResources.AppTheme_Cybelia_CustomTab_Enabled
                            )
                        }
                    } else {
                        bg?.isEnabled = false
                        // Below API 23 TextView.setTextAppearance needs a Context; the selected
                        // branch uses TextViewCompat, which covers both cases.
                        if (Build.VERSION.SDK_INT < 23) {
                            @Suppress("DEPRECATION")
                            text?.setTextAppearance(
                                applicationContext,
                                StyleResources.AppTheme_Cybelia_CustomTab_Disabled
                            )
                        } else {
                            text?.setTextAppearance(StyleResources.AppTheme_Cybelia_CustomTab_Disabled)
                        }
                    }
                }
            }
        }
        // Reloads the content of the page now shown, if its fragment exists.
        if (position > -1) {
            (pagerAdapter.getFragment(position) as? CategoryFragment)?.refreshContent()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun updateScreen() {
        val params = HashMap<String, String>()
        // Deeplink parameters are added after query parameters, so on a shared key the deeplink
        // value wins.
        params.putAll(queryParams)
        deeplinkParams?.let {
            params.putAll(it)
        }
        // No screen view is tracked until screenName is set, which onCreate does.
        if (!screenName.isNullOrEmpty()) {
            AnalyticsTracker.trackScreenView(this, screenName, params)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCybeliaGalleryBinding.inflate(layoutInflater)
        // The first value is the localized tab label; the second is the fixed category name that
        // loaded categories are matched against.
        enabledCategories = arrayOf(
            getString(StringRes.cybelia_all) to "All",
            getString(StringRes.cybelia_eyes) to "Eyes",
            getString(StringRes.cybelia_face) to "Face",
            getString(StringRes.cybelia_lips) to "Lips"
        )

        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(StringRes.inspired_at_valnodor)
        (application as CybeliaComponentProvider).cybeliaComponent?.inject(this)
        // Set before setupPager, which passes it to each fragment; the analytics calls also use
        // it.
        screenName = "Cybelia Gallery"
        setupPager()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        viewModel.loadCategories(this)
        // With or without a filter, a posted call to onPageSelected follows, which styles the tabs
        // and refreshes the start page once onPostCreate has returned.
        intent?.let {
            getIntent()?.getStringExtra("filter")?.let {
                if (!it.isEmpty()) {
                    // The filter is lower-cased and then capitalized, so "EYES" becomes "Eyes",
                    // which is index 1.
                    binding.viewPager.currentItem =
                        enabledCategories.map { it.second }.indexOf(capitalize(it.lowercase(Locale.US)))
                    // Clearing the flag again means the posted selection still counts as the first
                    // and is not tracked, even if changing the page raised a selection already.
                    firstPageSent = false
                }
            }
        }
        // trigger on page selected manually
        binding.viewPager.post { onPageSelected(binding.viewPager.currentItem) }
    }

}
