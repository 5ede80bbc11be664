/*
 * Hosts the search term navigation screen: a banner, one tab per section and a horizontal
 * ingredient list, all built from the SearchTermNavigation passed through newInstance. Selecting a
 * tab either shows the "all" state or loads that tab's ingredients and reselects the stored
 * ingredient. Both tab and ingredient selection report through onFilterChanged and log analytics.
 * The binding exists only between onCreateView and onDestroyView, so every view helper must run
 * inside that window.
 */
package app.searchterm

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DimenUtils
import app.common.ImageLoader
import app.databinding.FragmentSearchTermNavigationBinding
import app.res2.WeldeVexFragment
import analytics.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.valnodor.digital.R
import com.valnodor.digital.login.social.list.SocialRecyclerView
import com.valnodor.digital.network.models.searchtermnavigation.SearchTermNavigation
import java.util.Locale

class SearchTermFragment : WeldeVexFragment() {

    /**
     * Called with (selected tab index, ingredient position, ingredient slug), or (0, 0, "all") for
     * the "all" tab. It must be set before the view is created, because the initial selection
     * already fires it.
     */
    var onFilterChanged: ((Int, Int, String?) -> Unit)? = null

    private var ingredientAdapter: IngredientAdapter? = null
    private var binding: FragmentSearchTermNavigationBinding? = null
    /**
     * Throws NullPointerException when called outside the view's lifetime.
     */
    private fun requireBinding(): FragmentSearchTermNavigationBinding {
        return binding!!
    }
    private var searchTermNavigation: SearchTermNavigation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            searchTermNavigation = it.getParcelable(PARAM)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchTermNavigationBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    fun setUpViews(){
        searchTermNavigation?.let {
            // The adapter and its click listener must exist before bindContent, because selecting
            // the initial tab fills the adapter and selectItem calls that listener.
            setUpIngredientList()
            bindContent()
        }
    }

    private fun setUpIngredientList() {
        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = RecyclerView.HORIZONTAL
        // Snaps the item nearest the center into place when a fling ends.
        androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(requireBinding().recyclerViewSearchTerm)
        requireBinding().recyclerViewSearchTerm.layoutManager = layoutManager
        requireBinding().recyclerViewSearchTerm.addItemDecoration(SocialRecyclerView.GridSpacingItemDecoration(DimenUtils.dpToPx(8)))
        ingredientAdapter = IngredientAdapter(requireActivity(), searchTermNavigation?.dyAeroId, searchTermNavigation?.dyVariationName)
        requireBinding().recyclerViewSearchTerm.adapter = ingredientAdapter
        // This also runs for programmatic selection from restoreSelectedIngredient. Scrolling to
        // the item before the clicked one keeps one neighbour visible: clicking position 3 scrolls
        // to 2.
        ingredientAdapter?.setOnItemClickListener { itemPosition, ingredient ->
            if(itemPosition > 0){
                //Auto scroll to selected item position
                requireBinding().recyclerViewSearchTerm.scrollToPosition(itemPosition - 1)
            }
            onFilterChanged?.invoke(requireBinding().tabLayoutSearchTerm.selectedTabPosition, itemPosition, ingredient.slug)
            requireBinding().textViewSearchTermDescription.text  = ingredient.description
            AnalyticsTracker.trackDySearchTermClick(requireActivity(), searchTermNavigation?.dyAeroId, searchTermNavigation?.dyVariationName, "subcategory_name", ingredient.name?.lowercase(Locale.US))
        }
    }

    private fun restoreSelectedIngredient(){
        // An empty list means there is nothing to select.
        val count = ingredientAdapter?.itemCount ?: 0
        if (count == 0) return
        val position = searchTermNavigation?.selectedIngredient ?: 0
        // Falls back to 0 when no position is stored or it is past the end: with 4 items and a
        // stored 6, item 0 is selected.
        ingredientAdapter?.selectItem(if (position < count) position else 0)
    }

    private fun bindContent() {
        if(searchTermNavigation?.banner?.isNotEmpty() == true) {
            // The banner loads only when its URL text is non-empty.
            ImageLoader.getInstance().loadUrl(searchTermNavigation!!.banner!!, requireBinding().imageViewSearchTermBanner)
        }

        if(searchTermNavigation?.tabs.isNullOrEmpty().not()) {
            // Tabs are added in list order, so a tab index is also an index into tabs. TabLayout
            // selects the first tab added, and since the listener is attached afterward, that
            // selection fires no callback.
            val sectionNames = searchTermNavigation?.tabs!!.map { it.section }
            for (section in sectionNames){
                requireBinding().tabLayoutSearchTerm.addTab(requireBinding().tabLayoutSearchTerm.newTab().setText(section))
            }
            requireBinding().tabLayoutSearchTerm.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val index = requireBinding().tabLayoutSearchTerm.selectedTabPosition
                    if(searchTermNavigation?.tabs?.get(index)?.color?.isNotEmpty() == true) {
                        // The tab's own color sets the indicator first; the "all" branch then
                        // replaces it with colorAccent.
                        requireBinding().tabLayoutSearchTerm.setSelectedTabIndicatorColor(Color.parseColor(searchTermNavigation?.tabs?.get(index)?.color))
                    }
                    //Show/Hide the desc & Irrestible Ingredient when Tab ALL is selected
                    if (tab?.text.toString().equals("all", ignoreCase = true)) {
                        // The match is on the tab label, ignoring case, not on its index; the
                        // filter is reported as (0, 0, "all") whatever that tab's index is.
                        requireBinding().textViewSearchTermDescription.visibility = View.GONE
                        requireBinding().recyclerViewSearchTerm.visibility = View.GONE
                        requireBinding().tabLayoutSearchTerm.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                        onFilterChanged?.invoke(0, 0, "all")
                    } else {
                        // Any other label shows that tab's ingredients and restores the stored
                        // ingredient, which fires onFilterChanged through the item listener.
                        showIngredientsForTab(index)
                    }
                    // Runs for every selection, including the initial one, which selectInitialTab
                    // also logs.
                    AnalyticsTracker.trackDySearchTermClick(requireActivity(), searchTermNavigation?.dyAeroId, searchTermNavigation?.dyVariationName, "category_name", tab?.text.toString().lowercase(Locale.US))
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            selectInitialTab()
        }
        // Logged once per bindContent, with the variation name as the value.
        AnalyticsTracker.trackDySearchTermImpression(requireActivity(), searchTermNavigation?.dyAeroId, searchTermNavigation?.dyVariationName, "category_name", searchTermNavigation?.dyVariationName)
    }

    private fun showIngredientsForTab(index: Int){
        requireBinding().textViewSearchTermDescription.visibility = View.VISIBLE
        requireBinding().recyclerViewSearchTerm.visibility = View.VISIBLE
        // Resets the list to its start before the new tab's items replace the old ones.
        requireBinding().recyclerViewSearchTerm.scrollToPosition(0)

        ingredientAdapter?.setIngredients(searchTermNavigation?.tabs?.get(index)?.color, searchTermNavigation?.tabs?.get(index)?.ingredients ?: emptyList())
        // The description background changes only when subColor is non-empty; otherwise it keeps
        // the previous tab's color.
        if(searchTermNavigation?.tabs?.get(index)?.subColor?.isNotEmpty() == true) {
            requireBinding().textViewSearchTermDescription.setBackgroundColor(Color.parseColor(searchTermNavigation?.tabs?.get(index)?.subColor))
        }
        // This must come after setIngredients, because the restore checks the new item count.
        restoreSelectedIngredient()
    }

    /**
     * selectedTab must be non-null, or the !! throws. An index with no tab makes getTabAt return
     * null, so no tab is selected and no list is shown.
     */
    private fun selectInitialTab(){
        searchTermNavigation?.let { navigation ->
            val selectedTabPosition = navigation.selectedTab!!
            requireBinding().tabLayoutSearchTerm.getTabAt(selectedTabPosition)?.let { tab ->
                if (tab.isSelected) {
                    // The first tab is already selected by addTab, so for index 0 the selection is
                    // cleared first. Then select() fires onTabSelected instead of onTabReselected,
                    // which does nothing.
                    requireBinding().tabLayoutSearchTerm.selectTab(null)
                }
                tab.select()
                AnalyticsTracker.trackDySearchTermClick(requireActivity(), searchTermNavigation?.dyAeroId, searchTermNavigation?.dyVariationName, "category_name", searchTermNavigation?.tabs?.get(selectedTabPosition)?.section)
            }
        }
    }

    companion object Factory {
        private const val PARAM = "PARAM"
        /**
         * The navigation is stored in the arguments under PARAM, and onCreate reads it back from
         * there.
         */
        fun newInstance(searchTermNavigation: SearchTermNavigation) =
            SearchTermFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM, searchTermNavigation)
                }
            }
    }
}
