/*
 * Shows one category's subcategories in an expandable list under a banner header, and sends taps
 * to listing screens, deep links or external URLs. onCreate reads the arguments that newInstance
 * stored, and onCreateView inflates the list and header through setupListView. loadContent asks
 * CategoryPresenter for categories, and the result comes back through onCategoriesLoaded, which
 * keeps the slug-keyed map and calls bindCategory to set the adapter, banner and title. The two
 * view bindings exist only between onCreateView and onDestroyView, so their accessors must be used
 * only in that window.
 */
package app.category

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracker
import api.CategoryApi
import app.base.TrackedFragment
import app.bag.CategoryLoader
import app.common.ActivityUtils
import app.common.ImageLoader
import app.databinding.CategoryBinding
import app.databinding.CategoryHeaderBinding
import app.di.AppComponent
import app.shared.GiftCardConfig
import com.valnodor.digital.MyApp
import com.valnodor.digital.R
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.views.home.HomeActivity
import com.valnodor.digital.views.products.catalogue.CategoryListingActivity
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * The fragment is its own group and child click listener, and it is the CategoryListener that
 * CategoryPresenter reports loaded categories to.
 */
class CategoryFragment : TrackedFragment(), ExpandableListView.OnChildClickListener,
    ExpandableListView.OnGroupClickListener, CategoryListener {
    private var _binding: CategoryBinding? = null
    private var _headerBinding: CategoryHeaderBinding? = null
    /**
     * Set in onCreate and again in loadContent from the same argument. It is the key into
     * categoryMap and, when isCategory is false, the link the header opens.
     */
    private var slug: String? = null
    /**
     * Banner fallback from the arguments, used when the loaded category has no mobile image.
     */
    private var imageUrl: String? = null

    private var title: String? = null
    /**
     * Chooses the header click action: true opens the listing for slug, false treats slug as a
     * link.
     */
    private var isCategory = false
    /**
     * Null until onCategoriesLoaded stores the loader's map.
     */
    private var categoryMap: HashMap<String, Category>? = null

    @Inject
    lateinit var tracker: CategoryApi

    private val headerBinder = CategoryHeaderBinder()
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: CategoryBinding
        get() = _binding!!
    private val headerBinding: CategoryHeaderBinding
        get() = _headerBinding!!

    /**
     * The "SLUG_E_GIFT_CARDS" marker, compared ignoring case, matches the entry bindCategory
     * inserts for gifts. Every other id, null included, goes to CategoryListingActivity as extras.
     */
    private fun openCategory(categoryId: String?, shouldShowSiblings: Boolean) {
        if (categoryId != null && categoryId.equals("SLUG_E_GIFT_CARDS", ignoreCase = true)) {
            startActivity(DeepLinkRouter.buildGiftCardsIntent(activity))
        } else {

            val intent = Intent(activity, CategoryListingActivity::class.java)
            intent.putExtra("ARG_CATEGORY_ID", categoryId)
            intent.putExtra("ARG_SHOULD_SHOW_SIBLINGS", shouldShowSiblings)
            startActivity(intent)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListView() {
        // Each expansion goes through onGroupExpanded, which keeps at most one group open.
        binding.categoryList.setOnGroupExpandListener { groupPosition -> onGroupExpanded(groupPosition) }

        // For the "clean" slug the header comes from HomeActivity's clean category. In any other
        // activity a header is inflated but not added to the list.
        if (slug != null && slug.equals("clean", ignoreCase = true)) {
            if (activity is HomeActivity) {
                val activity = activity as HomeActivity
                val clean = activity.createCleanCategory()
                _headerBinding = CategoryHeaderBinding.inflate(layoutInflater, null, false)
                headerBinding.categoryLevel2.text.text = clean.label

                // The header is added here, before bindCategory later sets the adapter.
                binding.categoryList.addHeaderView(headerBinding.root)
                headerBinding.root.setOnClickListener { v -> openCleanCategory(clean, v) }
            } else {
                _headerBinding = CategoryHeaderBinding.inflate(layoutInflater, null, false)
            }
        } else {
            _headerBinding = CategoryHeaderBinding.inflate(layoutInflater, null, false)
            // Hidden until bindCategory fills in the label and makes it visible.
            headerBinding.categoryLevel2.text.visibility = View.GONE

            binding.categoryList.addHeaderView(headerBinding.root)
            headerBinding.root.setOnClickListener { v -> onHeaderClicked(v) }
            // Because onHeaderTouch consumes every touch, taps on the banner image never reach the
            // header root's click listener. Only taps elsewhere in the header call
            // onHeaderClicked.
            headerBinding.imageViewBanner.setOnTouchListener { view, motionEvent -> onHeaderTouch(view, motionEvent) }
        }
        binding.categoryList.setOnChildClickListener(this)
        binding.categoryList.setOnGroupClickListener(this)
    }

    /**
     * Example: group 2 is open and group 5 expands, so group 2 is collapsed and expandedGroup
     * becomes 5. On the first expansion the start value -1 is what gets passed to collapseGroup.
     */
    private fun onGroupExpanded(groupPosition: Int) {
        if (groupPosition != expandedGroup) {
            binding.categoryList.collapseGroup(expandedGroup)
        }
        expandedGroup = groupPosition
    }

    /**
     * -1 means no group has been expanded yet.
     */
    private var expandedGroup = -1

    private fun openCleanCategory(clean: Category, v: View?) {
        DeepLinkRouter.handleUrl(activity, WeakReference<Activity>(activity), clean.slugUrl)
    }

    private fun onHeaderClicked(v: View) {
        if (activity != null) {
            if (isCategory) {
                openCategory(slug, false)
            } else if (!TextUtils.isEmpty(slug)) {
                if (slug!!.startsWith("shopapp://")) {
                    DeepLinkRouter.handleUrl(activity, WeakReference<Activity>(activity), slug!!)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(slug))
                    requireActivity().startActivity(intent)
                }
            }
        }
    }

    /**
     * The screen name is set before super runs. The screen view is then tracked on every loading
     * change, with the pendingParams built in onCreate.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
        screenName = "Category Menu"
        super.onLoadingChanged(isLoading)
        AnalyticsTracker.trackScreenView(context, screenName, pendingParams)
    }

    /**
     * The login state is passed as the force flag and the cache flag is false. Nothing is
     * requested while the fragment is detached.
     */
    override fun loadContent() {
        slug = requireArguments().getString("ARG_CAT_SLUG")
        val categoryLoader = CategoryLoader(requireActivity())

        val categoryPresenter = CategoryPresenter(this, categoryLoader)
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            categoryPresenter.loadCategories(activity, ActivityUtils.isLoggedIn(requireContext()), false)
        }
    }

    /**
     * Three cases. If the map holds the slug, that category drives the adapter, banner and title.
     * If it doesn't but slug is non-empty, a category is built from the arguments. Otherwise
     * nothing is bound.
     */
    protected fun bindCategory() {
        if (isSafeToUpdate()) {
            if (categoryMap!![slug!!] != null) {
                val category = categoryMap!![slug!!]
                if (category != null) {
                    // Example: slug "gifts" with gift cards enabled puts an e-gift-card entry at
                    // index 0 of the nested categories. Its slugUrl later routes to the gift-cards
                    // screen in openCategory.
                    if (GiftCardConfig.isGiftCardsEnabled() && slug != null && slug.equals(
                            "gifts",
                            ignoreCase = true
                        )
                    ) {
                        val giftCategory = Category()
                        giftCategory.setLabel(getString(R.string.e_gift_cards))
                        giftCategory.setSlugUrl("SLUG_E_GIFT_CARDS")
                        category.insertNestedCategory(0, giftCategory)
                        headerBinding.categoryLevel2.imageViewToggle.visibility = View.GONE
                    }
                    // The local shadows the field. An empty mobile image URL falls back to the
                    // argument image, and only a null value skips loading.
                    var imageUrl = category.mobileImageUrl
                    if (TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(this.imageUrl)) {
                        imageUrl = this.imageUrl
                    }

                    if (imageUrl != null) {
                        ImageLoader.getInstance().loadLargeUrl(imageUrl, headerBinding.imageViewBanner)
                    }
                    binding.categoryList.setAdapter(CategoryExpandableAdapter(context, category))
                    headerBinder.setHeaderTitle(headerBinding.categoryLevel2.text, category.getLabel())
                }

                headerBinding.categoryLevel2.text.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(slug)) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader.getInstance().loadLargeUrl(this.imageUrl!!, headerBinding.imageViewBanner)
                }
                // Build a category from the fragment arguments for the adapter
                val category = Category()
                category.setMobileImageUrl(imageUrl)
                category.setLabel(this.title)
                category.setSlugUrl(slug)
                binding.categoryList.setAdapter(CategoryExpandableAdapter(context, category))
                headerBinder.setHeaderTitle(headerBinding.categoryLevel2.text, category.getLabel())
                headerBinding.categoryLevel2.text.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Child 0 opens without siblings and any other child opens with them; for example, child 3
     * passes true. Returning false leaves the click to the list's default handling.
     */
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val tag = v.getTag()
        if (tag is Category) {
            val shouldShowSiblings = childPosition != 0
            openCategory(tag.slugUrl, shouldShowSiblings)
        }
        return false
    }

    /**
     * Injection runs before the arguments are read. pendingParams gets screen_sub_category only
     * when slug is non-empty, and onLoadingChanged sends it later.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val app: MyApp = MyApp.getInstance()

        val appComponent: AppComponent = app.getAppComponent(requireActivity())!!
        appComponent.injectSearchTarget(this)
        val args = getArguments()
        if (args != null) {
            slug = args.getString("ARG_CAT_SLUG")
            title = args.getString("ARG_CAT_TITLE")
            imageUrl = args.getString("ARG_IMAGE_URL")
            isCategory = args.getBoolean("ARG_CAT_IS_CATEGORY")
            if (!TextUtils.isEmpty(slug)) {
                val params = HashMap<String, String>()
                pendingParams = params
                params.put("screen_sub_category", slug!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = CategoryBinding.inflate(inflater, container, false)
        // Must follow the inflate, because setupListView reads binding.
        setupListView()
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both bindings stops the fragment from holding destroyed views.
        _binding = null
        _headerBinding = null
    }

    /**
     * Opens the group's category without siblings. Returning false lets the list still expand or
     * collapse the group.
     */
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        val tag = v.tag
        if (tag is Category) {
            openCategory(tag.slugUrl, false)
        }
        return false
    }

    /**
     * Only the slug-keyed map is kept; the list and the id map are ignored.
     */
    override fun onCategoriesLoaded(categories: List<Category>?, categoryMap: HashMap<String, Category>?, idCategoryMap: SparseArray<Category>?) {
        this.categoryMap = categoryMap
        bindCategory()
    }

    private fun onHeaderTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // Consume all touches on the banner image
        return true
    }

    override fun loadData() {
        // ignored
    }

    class CategoryHeaderBinder {
        fun setHeaderTitle(textView: TextView, title: String) {
            // The category label is the format argument of the all_category string.
            textView.text = textView.resources.getString(R.string.all_category, title)
        }
    }

    companion object {
        /**
         * These keys are the ones onCreate reads back.
         */
        fun newInstance(title: String?, slug: String?, image: String?, isCategory: Boolean): CategoryFragment {
            val arguments = Bundle()
            arguments.putString("ARG_CAT_TITLE", title)
            arguments.putString("ARG_CAT_SLUG", slug)
            arguments.putString("ARG_IMAGE_URL", image)
            arguments.putBoolean("ARG_CAT_IS_CATEGORY", isCategory)

            val fragment = CategoryFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
