/*
 * Loads home-screen personalization settings and hands them to the UI, either through callbacks or
 * through SingleLiveEvent fields. Building an instance subscribes to a stream of keyed smart
 * action results and schedules a five-second fallback category load. Each incoming result goes to
 * a handler that parses its JSON and posts to the matching live field. Most public methods wait on
 * WeldeVexManager.runWhenReady, launch on a main-thread scope, read smart variables on
 * Dispatchers.IO, and then invoke the callback on the main thread. Several members share state:
 * the loaded categories and category map, a cached placement variation, and the search-hint source
 * label, which hint building changes as a side effect.
 */
package app.weldevex

import app.productlist2.DYAffinity
import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.jfy.JfyArticleList
import app.bag.CategoryListener
import app.bag.CategoryLoader
import app.banner.model.Banner
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valnodor.digital.R
import com.valnodor.digital.network.models.Billboard
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.QuickLink
import com.valnodor.digital.views.landingpage.modular.LpItemDeserializer
import app.common.ActivityUtils
import app.presenter.FeatureFlagLoader
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.landing.HolidayLp
import app.landing.Labeled
import app.landing.LpTabsList
import app.checkout2.SingleLiveEvent
import org.json.JSONException
import org.json.JSONObject
import app.json.ModelParser
import logging.Logger
import app.bag3.DyWidgetModel
import app.bag3.GamesWidget
import app.bag3.LoyaltyWidget
import app.bag3.WidgetBase
import java.util.Locale
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.TimerTask

/**
 * Construction has side effects: it registers a lifecycle-free observer and starts a timer. The
 * companion's getInstance is the path that keeps one shared instance.
 */
class DyHomeAction(activity: Activity) {

    /**
     * This is the activity passed at construction. It is used for string resources, analytics, the
     * feature-flag and category loaders, and local broadcasts for the life of the instance.
     */
    var activity: Activity = activity
        private set

    /**
     * Coroutines launched here resume on the main thread, so callbacks and postValue calls run
     * there unless wrapped in withContext. This class never cancels the scope.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Holds a pair of the featured-brands label and the brands, posted by handleFeaturedBrand. The
     * label is empty when the brand action sets no title.
     */
    @JvmField
    var featuredBrandsLive = SingleLiveEvent<Pair<String, List<Brand>>>()

    @JvmField
    var articlesLive = SingleLiveEvent<JfyArticleList>()

    /**
     * The whole variationData object of a Clean Beauty LP result, read as a single Banner.
     */
    @JvmField
    var cleanBeautyLpLive = SingleLiveEvent<Banner>()

    /**
     * Posted once per Holiday Landing result, even when parsing stopped partway. In that case the
     * fields not yet read stay null.
     */
    @JvmField
    var holidayLandingLive = SingleLiveEvent<HolidayLp>()
    /** Categories in the order the tabs show them. */
    @JvmField
    var tabCategories = SingleLiveEvent<List<Category>>()

    /** Categories sorted for the drawer. */
    @JvmField
    var drawerCategories = SingleLiveEvent<List<Category>>()

    /**
     * Replaced on a successful category load and by applyFallbackCategories. While it is empty,
     * the delayed refresh still loads categories for the drawer.
     */
    internal var categories: List<Category> = mutableListOf()
    /**
     * Null until the category loader succeeds. getCategoryHint reads its keys, expecting
     * slash-separated slugs, and it must be set before a category-based hint is built.
     */
    private var categoryMap: HashMap<String, Category>? = null

    /**
     * Posted only when the placement variation is 0 or 1. quickLinksLive is posted only for 0 or
     * 2.
     */
    @JvmField
    var billboardLive = SingleLiveEvent<List<Billboard>>()
    @JvmField
    var quickLinksLive = SingleLiveEvent<List<QuickLink>>()

    /**
     * Keeps the most recent holiday landing model, the same one posted to holidayLandingLive.
     */
    private var holidayLandingState: HolidayLp? = null

    /**
     * Labels which branch produced the last search hint: Control, Affinity Brand or Affinity
     * Category. It persists between calls, so a path that does not set it returns the previous
     * label.
     */
    private var sbhtSource = "Control"

    // 0 shows both placements, 1 only billboards, 2 only quick links; -1 means not fetched yet
    private var bbqlVariation = -1

    /**
     * The observer is registered first, so results already in the stream are handled before the
     * delayed category check can run.
     */
    init {
        observeVariations()
        scheduleDelayedRefresh(activity)
    }

    /**
     * Registers LpItemDeserializer for Labeled so each array element can be built as its concrete
     * item type. The parsed array is then copied into a List.
     */
    private fun parseItems(items: String): List<Labeled> {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(Labeled::class.java, LpItemDeserializer())
        val gson = gsonBuilder.create()
        val arr = gson.fromJson(items, Array<Labeled>::class.java)
        return listOf(*arr)
    }

    /**
     * Does not wait for runWhenReady. The callback runs only when an affinity object comes back,
     * so a null result means no call at all.
     */
    fun getRawVariation(callback: (JSONObject) -> Unit) {
        scope.launch {
            DyManager.getUserAffinity()?.let(callback)
        }
    }

    /**
     * Defers SetupLambda.initAll until the manager reports ready. If it is already ready, the work
     * runs as runWhenReady decides.
     */
    fun refreshVariations() {
        WeldeVexManager.runWhenReady {
            SetupLambda.initAll()
        }
    }

    fun fetchFeaturedVariations(callback: (GamesWidget) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                gamificationHomepageWidget(callback)
            }
        }
    }

    fun getSegmentVariations(callback: (Int?, Int?, String?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                jfyBrandsCarousel(callback)
            }
        }
    }

    fun getIxmeTroHeaderTitle(callback: (String) -> Unit) {
        DySmartVariables.getSmartVariable("Just For You Header Widget Title", "", callback)
    }

    /** The Just For You widget of the given type ("<type>" in its smart variable names). */
    fun observe(name: String?, callback: (DyWidgetModel?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                jfyRecommendations(name ?: "", callback)
            }
        }
    }

    /**
     * Builds the three smart variable names from the prefix before waiting. For example, prefix
     * "Secondary" gives "Secondary Campaign Name", "Secondary Experience Name" and "Secondary
     * Variation Name". fallback is handed on to jfyTrackingVariables.
     */
    fun getCampaignDetails(prefix: String?, fallback: String? = null, callback: (String?, String?, String?) -> Unit) {
        val campaignKey = String.format("%s Campaign Name", prefix)
        val experienceKey = String.format("%s Experience Name", prefix)
        val variationKey = String.format("%s Variation Name", prefix)
        WeldeVexManager.runWhenReady {
            scope.launch {
                jfyTrackingVariables(fallback, callback, campaignKey, experienceKey, variationKey)
            }
        }
    }

    /**
     * Same result as getCampaignDetails, with fallback required in the signature.
     */
    fun getExperienceNames(prefix: String?, fallback: String?, callback: (String?, String?, String?) -> Unit) {
        getCampaignDetails(prefix, fallback, callback)
    }

    fun getLayoutMode(callback: (Int) -> Unit) {
        DySmartVariables.getSmartVariable("Just For You Variation", 0, callback)
    }

    /**
     * Reads the user's affinity JSON and the hint variation, where 0 is the default when unset.
     * buildSearchHint then turns these into a source label and a hint.
     */
    private suspend fun getPersSbhtExperiment(activity: Activity): Pair<String, String> {
        val json = DyManager.getUserAffinity()
        val variationValue = DyManager.getSmartVariableInt("Personalised Search Bar Hint Text", 0)
        return buildSearchHint(activity, variationValue, json)
    }

    /**
     * Whether the product page layout variations are on, and the order of its sections.
     */
    fun fetchPdpLayoutOrder(callback: (Boolean?, String?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                var enabled: Int? = null
                var order: String? = null
                withContext(Dispatchers.IO) {
                    enabled = DyManager.getSmartVariableInt("PDP Layout Variation", 0)
                    order = DyManager.getSmartVariableString("PDP Layout Order", "")
                }
                // Layout variations are on only when the read value is non-null and non-zero. For
                // example, 2 gives true and 0 or null gives false. order defaults to an empty
                // string.
                callback(enabled != null && enabled != 0, order)
            }
        }
    }

    fun fetchRecentlyViewedVariation(callback: (Int?) -> Unit) {
        DySmartVariables.getSmartVariable("Recently Viewed Visibility Variation", 0, callback)
    }

    /**
     * Turns a list that may mix top-level and nested entries into distinct Category objects, in
     * the order of the input. A slug without "/" keeps the top-level category with that slug,
     * ignoring case. A slug such as "makeup/lips" finds the category whose slug is "makeup" and
     * takes its direct nested child whose slug is "makeup/lips". For example, ["makeup",
     * "makeup/lips"] gives the makeup category and its lips child. Slugs that find no match are
     * dropped.
     */
    private fun uniqueCategories(categories: List<Category>): List<Category> {
        val uniqueCategory = mutableListOf<Category>()
        for (i in categories.indices) {
            for (j in categories.indices) {
                if (categories[i].slugUrl.contains("/")) {
                    val split = categories[i].slugUrl.split("/".toRegex()).toTypedArray()
                    // Only the first path segment is used to find the parent, and only its direct
                    // children are searched. A deeper slug such as "a/b/c" is kept only if "a" has
                    // a direct child with slug "a/b/c".
                    if (split[0].equals(categories[j].slugUrl, ignoreCase = true) && categories[j].nestedCategoriesCount > 0) {
                        val nestedCount = categories[j].nestedCategoriesCount
                        if (nestedCount > 0) {
                            for (n in 0 until nestedCount) {
                                val child = categories[j].nestedCategories[n]
                                if (categories[i].slugUrl.equals(
                                        child.slugUrl,
                                        ignoreCase = true
                                    ) && !uniqueCategory.contains(child)
                                ) {
                                    uniqueCategory.add(child)
                                }
                            }
                        }
                    }
                } else if (categories[i].slugUrl.equals(categories[j].slugUrl, ignoreCase = true) && !uniqueCategory.contains(
                        categories[j]
                    )
                ) {
                    // The contains check means a slug that repeats in the input, or that matches
                    // itself again through another index, adds its category only once.
                    uniqueCategory.add(categories[j])
                }
            }
        }
        return uniqueCategory
    }

    /**
     * The brand page banner: the tab it opens on, its product query and its name.
     */
    fun requestBrandBanner(callback: (Int?, String?, String?) -> Unit) {
        // Unlike most loaders here, this does not wait for runWhenReady. tab defaults to 0, and
        // query and name default to empty strings.
        scope.launch {
            var tab: Int? = null
            var query: String? = null
            var name: String? = null
            withContext(Dispatchers.IO) {
                tab = DyManager.getSmartVariableInt("Brand Banner Tab", 0)
                query = DyManager.getSmartVariableString("Brand Banner Query", "")
                name = DyManager.getSmartVariableString("Brand Banner Name", "")
            }
            callback(tab, query, name)
        }
    }

    fun getSearchBarHint(callback: (String, String) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                // The sale-status flag decides the source. When true, the hint comes from the
                // personalised affinity experiment; otherwise it comes from the base smart
                // variable.
                val hint = if (checkSaleStatus(activity)) {
                    getPersSbhtExperiment(activity)
                } else {
                    getSearchHints(activity)
                }
                callback(hint.first, hint.second)
            }
        }
    }

    private suspend fun getSearchHints(activity: Activity): Pair<String, String> {
        // The search_hint string resource is both the smart variable default and the fallback for
        // a null result, so the hint text is never null.
        val hint = DyManager.getSmartVariableString("Search Bar Hint Title", activity.getString(R.string.search_hint))
        return Pair("Base SBHT", hint ?: activity.getString(R.string.search_hint))
    }

    fun getSearchRecommendationsVariation(callback: (Int) -> Unit) {
        DySmartVariables.getSmartVariable("Search Recommendations Variation", 0, callback)
    }

    fun getSecondaryHomeWidget(callback: (DyWidgetModel?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                jfyRecommendations("Secondary", callback)
            }
        }
    }

    /** The Just For You header widget and its products. */
    fun getDyVariation(callback: (DyWidgetModel) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                // with(...) makes the scope the receiver, so invoke, declared as a CoroutineScope
                // extension operator, can be called. The same pattern is used for the loyalty,
                // recommendations and fallback category loads.
                with(JfyHeaderLoad(callback)) { invoke() }
            }
        }
    }

    fun getListingReviewCountVariation(callback: (Int) -> Unit) {
        DySmartVariables.getSmartVariable("Listing Review Count Variation", 0, callback)
    }

    fun getLoyaltyWidget(callback: (LoyaltyWidget) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                with(LoyaltyWidgetLoad(callback)) { invoke() }
            }
        }
    }

    fun getNewArrivalsSort(callback: (String) -> Unit) {
        DySmartVariables.getSmartVariable("New Arrivals View More Sort", "sales", callback)
    }

    fun getRecommendations(callback: (DyWidgetModel, WidgetBase) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                with(RecommendationsLoad(callback)) { invoke() }
            }
        }
    }

    /**
     * Loads the categories once more for the home tabs and the drawer, unless Dynamic Yield has
     * already sent its own order.
     */
    fun fetchCategories() {
        scope.launch {
            with(FallbackCategoriesLoad(this@DyHomeAction, activity)) { invoke() }
        }
    }

    /**
     * The result is cached in bbqlVariation, with -1 meaning not fetched yet. A null read becomes
     * 0. The analytics event is sent only on the call that fetches. For example, 2 is reported as
     * "MQL", 1 as "Billboard", and anything else as "Control".
     */
    internal suspend fun fetchVariationIndex(activity: Activity): Int {
        if (bbqlVariation == -1) {
            withContext(Dispatchers.IO) {
                bbqlVariation = DyManager.getSmartVariableInt("App Exclusive Placement Variation", 0) ?: 0
            }
            AnalyticsTracker.trackDyExperience(
                activity,
                "Home View",
                "App Exclusive Placement",
                "Default Experience",
                when (bbqlVariation) {
                    1 -> "Billboard"
                    2 -> "MQL"
                    else -> "Control"
                }
            )
        }
        return bbqlVariation
    }

    /**
     * Suspends until SaleStatusCallback resumes the continuation with the flag from the
     * feature-flag loader.
     */
    internal suspend fun checkSaleStatus(activity: Activity): Boolean = suspendCoroutine { continuation ->
        FeatureFlagLoader(activity).loadFeatureFlag(SaleStatusCallback(continuation))
    }

    /**
     * Suspends until the loader reports back. An error resumes with an empty list and leaves
     * categories and categoryMap as they were. Success stores both before resuming with the list.
     */
    internal suspend fun fetchCategories(activity: Activity): List<Category> = suspendCoroutine { continuation ->
        CategoryLoader(activity).loadCategories(
            activity,
            ActivityUtils.getLocaleCode(activity),
            true,
            object : CategoryListener {
                override fun onCategoriesError(errorCode: String?, message: String?) {
                    continuation.resume(emptyList())
                }

                override fun onCategoriesLoaded(
                    categoryList: List<Category>,
                    categoryMap: HashMap<String, Category>,
                    categoryArray: SparseArray<Category>?
                ) {
                    categories = categoryList
                    this@DyHomeAction.categoryMap = categoryMap
                    continuation.resume(categoryList)
                }
            }
        )
    }

    /**
     * Variation 0 returns the control title with sbhtSource unchanged. Any other value, including
     * null, tries personalization: 1 uses category affinities, and anything else uses brand
     * affinities. getJSONObject throws when "categories" or "brand" is missing, so both keys must
     * exist, or the catch falls back to Control. A null affinity skips the block and returns the
     * control title.
     */
    private fun buildSearchHint(activity: Activity, variation: Int?, affinity: JSONObject?): Pair<String, String> {
        var searchHint: String = activity.resources.getString(R.string.pers_sbht_control_title)
        if (variation != 0) {
            var affinities: List<DYAffinity>? = null
            try {
                val categoriesJson = affinity?.getJSONObject("categories")
                val brandJson = affinity?.getJSONObject("brand")
                if (affinity != null) {
                    if (variation != 1) {
                        if (brandJson != null) {
                            // Brands are sorted by score, highest first, and the top one fills the
                            // placeholder. For example, {"acme":5,"beta":9} uses "beta".
                            affinities = parseAffinities(brandJson)
                            sbhtSource = "Affinity Brand"
                            searchHint = activity.resources.getString(R.string.pers_sbht_title)
                            if (!affinities.isNullOrEmpty()) {
                                searchHint = searchHint.replace("{AFFINITY_TEXT}", affinities[0].keyName)
                            }
                        }
                    } else if (categoriesJson != null) {
                        affinities = parseAffinities(categoriesJson)
                        searchHint = getCategoryHint(activity, affinities)
                    }
                    // affinities stays null only when neither branch parsed anything. A list that
                    // was parsed but is empty still counts as non-null.
                    if (affinities == null) {
                        sbhtSource = "Control"
                        searchHint = activity.resources.getString(R.string.pers_sbht_control_title)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sbhtSource = "Control"
                searchHint = activity.resources.getString(R.string.pers_sbht_control_title)
            }
        }
        return Pair(sbhtSource, searchHint)
    }

    /**
     * Walks the affinities in score order. A name is skipped when its lowercase form occurs
     * anywhere in the comma-joined top-level string. Otherwise the method looks for a categoryMap
     * key with exactly three segments whose last segment equals the name, ignoring case. For
     * example, the key "makeup/lips/lipstick" matches the affinity "lipstick" and returns the
     * title with that category's label. affinities and categoryMap must both be non-null here.
     */
    private fun getCategoryHint(activity: Activity, affinities: List<DYAffinity>?): String {
        for (i in affinities!!.indices) {
            val affinityName = affinities[i].keyName
            // Top-level categories are skipped; only deeper category affinities produce a hint
            if (!"makeup,skincare,hair,tools-and-brushes,bath-and-body,fragrance,gifts,face"
                    .contains(affinityName.lowercase(Locale.getDefault()))
            ) {
                for (entry in categoryMap!!.entries) {
                    val parts = entry.key.toString().split("/".toRegex()).toTypedArray()
                    if (parts.size == 3) {
                        if (parts[2].equals(affinityName, ignoreCase = true)) {
                            val value: Category? = entry.value
                            if (value != null) {
                                sbhtSource = "Affinity Category"
                                val title: String = activity.resources.getString(R.string.pers_sbht_title)
                                val name: String = value.label
                                return title.replace("{AFFINITY_TEXT}", name)
                            }
                            // A matching key with a null value moves on to the next map entry
                            // instead of returning.
                            continue
                        }
                        // Every three-segment key that does not match resets the label to Control.
                        // Only a later successful match sets it to Affinity Category.
                        sbhtSource = "Control"
                    }
                }
            }
        }
        // This literal is returned when no affinity yields a category match.
        return "What are you looking for"
    }

    /**
     * Setting any value other than -1 stops fetchVariationIndex from reading the smart variable or
     * sending its analytics event.
     */
    internal fun applyVariationIndex(variation: Int) {
        bbqlVariation = variation
    }

    /** The categories loaded without a Dynamic Yield order become the current ones. */
    internal fun applyFallbackCategories(list: List<Category>) {
        // Overwrites categories even when the loader callback already stored the same list. A
        // failed load therefore leaves it empty.
        categories = list
    }

    /** The drawer lists categories by their label, ignoring case. */
    internal fun sortCategories(list: List<Category>): List<Category> {
        // Null labels sort as empty strings, so those categories come first.
        return list.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label ?: "" })
    }

    /**
     * Each JSON key becomes an affinity name, and its integer value becomes the score. If getInt
     * throws on a non-numeric value, the loop stops and the sort is skipped. The list then holds
     * only the entries read so far, in key order.
     */
    private fun parseAffinities(json: JSONObject): List<DYAffinity> {
        val affinities = mutableListOf<DYAffinity>()
        val keys = json.keys()
        try {
            while (keys.hasNext()) {
                val name = keys.next()
                val score = json.getInt(name)
                affinities.add(DYAffinity(name, score))
            }
            // Highest score first
            affinities.sortWith(Comparator { s1, s2 -> s2.affinityScore.compareTo(s1.affinityScore) })
        } catch (e: Exception) {
            // Keeps whatever was read before the failure
        }
        return affinities
    }

    /**
     * Fires once, 5000 ms after construction, on the Timer's own thread. The launch then moves
     * back to the main scope. If no categories have arrived by then, they are loaded and posted to
     * drawerCategories unsorted. A failed load posts an empty list.
     */
    private fun scheduleDelayedRefresh(activity: Activity) {
        Timer().schedule(
            object : TimerTask() {
                override fun run() {
                    scope.launch {
                        if (categories.isEmpty()) {
                            drawerCategories.postValue(fetchCategories(activity))
                        }
                    }
                }
            },
            5000
        )
    }

    /**
     * observeForever is not tied to a lifecycle, so results are handled whether or not any screen
     * is showing.
     */
    private fun observeVariations() {
        WeldeVexManager.getSmartActionResults().observeForever { (key, json) ->
            handleVariation(key, json)
        }
    }

    /**
     * Each check is independent and uses substring matching, so one key can trigger several
     * handlers. Reordering Category and the plain "Quick Link" and "Billboard Banner" keys are
     * handled without checking for variationData.
     */
    private fun handleVariation(key: String, json: JSONObject) {
        if (key.contains("Reordering Category")) {
            handleReorderingCategory(json)
        }
        if (key.contains("Featured Brand") && json.has("variationData")) {
            handleFeaturedBrand(json)
        }
        if (key.contains("Quick Link") || (key.contains("Quick Links - Homepage") && json.has("variationData"))) {
            handleQuickLink(json)
        }
        if (key.contains("Billboard Banner") || (key.contains("Billboard - Homepage") && json.has("variationData"))) {
            handleBillboard(json)
        }
        if (key.contains("Exit Page Tracking") && json.has("variationData")) {
            handleExitPageTracking(json)
        }
        if (key.contains("Messaging Overlay") && json.has("variationData")) {
            handleMessagingOverlay(json)
        }
        if (key.contains("Holiday Landing") && json.has("variationData")) {
            handleHolidayLanding(json)
        }
        if (key.contains("Just For You Page - Valnoren Articles") && json.has("variationData")) {
            handleArticles(json)
        }
        if (key.contains("Clean Beauty LP") && json.has("variationData")) {
            handleCleanBeautyLp(json)
        }
    }

    private fun handleCleanBeautyLp(json: JSONObject) {
        try {
            val variationData = json.getJSONObject("variationData")
            // Gson reads the whole variationData object. Only a JSONException from getJSONObject
            // is caught here.
            val model = Gson().fromJson(
                variationData.toString(),
                Banner::class.java
            )
            cleanBeautyLpLive.postValue(model)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun handleHolidayLanding(json: JSONObject) {
        var items: List<Labeled>? = null
        var campaign: String? = null
        var exp: String? = null
        var tabsList: LpTabsList? = null
        try {
            // Each field is optional. If a JSONException occurs partway through, the fields after
            // it stay null, and the model is still built and posted below.
            val variationData = json.getJSONObject("variationData")
            if (variationData.has("items")) {
                val itemsArray = variationData.getJSONArray("items")
                items = parseItems(itemsArray.toString())
            }

            campaign =
                if (variationData.has("campaign_name")) variationData.getString("campaign_name") else null
            exp =
                if (variationData.has("experience_name")) variationData.getString("experience_name") else null
            if (variationData.has("tabs")) {
                tabsList = Gson().fromJson(
                    variationData.getJSONObject("tabs").toString(), LpTabsList::class.java
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val holidayLp =
            HolidayLp(campaignName = campaign, experienceName = exp, items = items, tabs = tabsList)
        holidayLandingState = holidayLp
        holidayLandingLive.postValue(holidayLp)
    }

    private fun handleArticles(json: JSONObject) {
        try {
            val variationData = json.getJSONObject("variationData")
            val jfyArticles = Gson().fromJson(
                variationData.toString(),
                JfyArticleList::class.java
            )
            articlesLive.postValue(jfyArticles)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun handleMessagingOverlay(json: JSONObject) {
        try {
            // The raw variationData text is broadcast locally under the action "MESSAGING" with
            // the extra "data". Whatever receivers are registered for that action decide what to
            // show.
            val variation: String = json.getJSONObject("variationData").toString()
            val intent = Intent("MESSAGING")
            intent.putExtra("data", variation)
            val bm: LocalBroadcastManager = LocalBroadcastManager.getInstance(activity)
            bm.sendBroadcast(intent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun handleQuickLink(json: JSONObject) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // The placement variation must be known before deciding whether to post. The first
                // result fetches and caches it, and later results reuse the cache.
                fetchVariationIndex(activity)
            }
            if (bbqlVariation == 0 || bbqlVariation == 2) {
                quickLinksLive.postValue(ModelParser.parseQuickLinks(json))
            }
        }
    }

    private fun handleBillboard(json: JSONObject) {
        scope.launch {
            withContext(Dispatchers.IO) {
                fetchVariationIndex(activity)
            }
            if (bbqlVariation == 0 || bbqlVariation == 1) {
                billboardLive.postValue(ModelParser.parseBillboards(json))
            }
        }
    }

    /**
     * When variationData contains screenName, its value is sent as a no-payload event. Otherwise
     * nothing is sent.
     */
    private fun handleExitPageTracking(json: JSONObject) {
        if (json.has("variationData")) {
            try {
                val variationData = json.getJSONObject("variationData")
                if (variationData.has("screenName")) {
                    AnalyticsTracker.sendDyEventNoPayload(variationData.getString("screenName"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun handleFeaturedBrand(json: JSONObject) {
        scope.launch {
            var label = ""
            val brands = mutableListOf<Brand>()
            withContext(Dispatchers.IO) {
                // The brand action fills brands in place and sets the label posted with them.
                val title = Ref.ObjectRef<String?>()
                BrandCustomActionLambda(brands, json, title)()
                label = title.element ?: ""
            }
            // Posted even when the brand action added no brands, with an empty label in that case.
            featuredBrandsLive.postValue(Pair(label, brands))
        }
    }

    private fun handleReorderingCategory(json: JSONObject) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                // The sale-status flag is passed into parsing, and the parsed list goes through
                // uniqueCategories before being posted. Only tabCategories is updated here; the
                // drawer list is left as it was.
                val list = ModelParser.parseCategories(json, checkSaleStatus(activity))
                tabCategories.postValue(uniqueCategories(list))
            }
        }
    }

    /**
     * Reads the header widget id and, when it is non-empty, fetches its products with
     * DyRecommendations.fetchType1. The callback always runs. With an empty id, or a null fetch
     * result, the widget has no recommendedProducts set.
     */
    class JfyHeaderLoad(private val callback: (DyWidgetModel) -> Unit) {
        suspend operator fun CoroutineScope.invoke() {
            val homeJfyWidget = DyWidgetModel()
            withContext(Dispatchers.IO) {
                homeJfyWidget.widgetId = DyManager.getSmartVariableString("Just For You Header Widget Id", "")
                // If the recommended Id is not retrieved, then we are not going to make recommendation API call
                if (TextUtils.isEmpty(homeJfyWidget.widgetId)) return@withContext
                val jfyHomeJsonArray = DyRecommendations.fetchType1(homeJfyWidget.widgetId)
                jfyHomeJsonArray?.let { homeJfyWidget.recommendedProducts = ModelParser.parseProducts(it) }
            }
            callback.invoke(homeJfyWidget)
        }
    }

    /**
     * Reads eight loyalty widget smart variables one after another on the IO dispatcher, each
     * defaulting to an empty string. It then passes the filled LoyaltyWidget to the callback on
     * the calling scope's thread.
     */
    class LoyaltyWidgetLoad(private val callback: (LoyaltyWidget) -> Unit) {
        suspend operator fun CoroutineScope.invoke() {
            val loyaltyWidget = LoyaltyWidget()
            withContext(Dispatchers.IO) {
                loyaltyWidget.loyaltyCampaignName = DyManager.getSmartVariableString("Homepage Loyalty Widget Campaign Name", "")
                loyaltyWidget.loyaltyCampaignId = DyManager.getSmartVariableString("Homepage Loyalty Widget Campaign Id", "")
                loyaltyWidget.loyaltyDeeplink = DyManager.getSmartVariableString("Homepage Loyalty Widget Deeplink", "")
                loyaltyWidget.loyaltySubText = DyManager.getSmartVariableString("Homepage Loyalty Widget Subtext", "")
                loyaltyWidget.loyaltyMainText = DyManager.getSmartVariableString("Homepage Loyalty Widget Main Text", "")
                loyaltyWidget.loyaltyCardColor = DyManager.getSmartVariableString("Homepage Loyalty Widget Card Colour", "")
                loyaltyWidget.loyaltyImageRight = DyManager.getSmartVariableString("Homepage Loyalty Widget R-Image URL", "")
                loyaltyWidget.loyaltyImageLeft = DyManager.getSmartVariableString("Homepage Loyalty Widget L-Image URL", "")
            }
            callback.invoke(loyaltyWidget)
        }
    }

    /**
     * Builds a recommendations widget model and its tracking base. The campaign name is always
     * "hpRec", and the experience and variation names come from smart variables. Products are
     * fetched only after the check below. The callback receives both objects whether or not
     * products were fetched.
     */
    class RecommendationsLoad(private val callback: (DyWidgetModel, WidgetBase) -> Unit) {
        suspend operator fun CoroutineScope.invoke() {
            val homeRecommendationsWidgetModel = DyWidgetModel()
            val homeRecommendationsWidgetBase = WidgetBase()
            withContext(Dispatchers.IO) {
                homeRecommendationsWidgetModel.widgetTitle = DyManager.getSmartVariableString("Home View Recommendation Widget Title", "")
                homeRecommendationsWidgetModel.widgetId = DyManager.getSmartVariableString("Home View Recommendation Widget Id", "")
                homeRecommendationsWidgetBase.campaignName = "hpRec"
                homeRecommendationsWidgetBase.experienceName = DyManager.getSmartVariableString("Homepage Recommendations Experience Name", "")
                homeRecommendationsWidgetBase.variationName = DyManager.getSmartVariableString("Homepage Recommendations Variation Name", "")

                // If the title or recommended Id is not retrieved, then we are not going to make recommendation API call
                if (
                    homeRecommendationsWidgetModel.widgetId.equals("null", ignoreCase = true) ||
                    homeRecommendationsWidgetModel.widgetTitle.equals("null", ignoreCase = true)
                ) return@withContext

                // Products are set only when fetchType1 returns a non-null array, which is also
                // logged as text before parsing.
                val homeRecommendedJsonArray = DyRecommendations.fetchType1(homeRecommendationsWidgetModel.widgetId)
                homeRecommendedJsonArray?.let {
                    Logger.log("getHomepageRecommendations", it.toString())
                    homeRecommendationsWidgetModel.recommendedProducts = ModelParser.parseProducts(it)
                }
            }
            callback.invoke(homeRecommendationsWidgetModel, homeRecommendationsWidgetBase)
        }
    }

    /**
     * Loads categories without a reordered feed and publishes them. tabCategories gets them in
     * load order, and drawerCategories gets them sorted by label. A failed load replaces
     * categories with an empty list, so nothing is posted.
     */
    class FallbackCategoriesLoad(
        private val homeAction: DyHomeAction,
        private val activity: Activity
    ) {
        suspend operator fun CoroutineScope.invoke() {
            withContext(Dispatchers.IO) {
                homeAction.applyFallbackCategories(homeAction.fetchCategories(activity))
            }

            // Nothing is posted when categories are null or empty. The reordered feed gets the
            // list as applied, and drawerCategories gets the sorted version.
            if (!homeAction.categories.isNullOrEmpty()) {
                homeAction.tabCategories.postValue(homeAction.categories!!)
                homeAction.drawerCategories.postValue(homeAction.sortCategories(homeAction.categories!!))
            }
        }
    }

    companion object {
        @Volatile
        private var instance: DyHomeAction? = null

        fun getInstance(activity: Activity): DyHomeAction {
            if (instance != null) {
                return instance!!
            }
            synchronized(this) {
                if (instance == null) {
                    instance = DyHomeAction(activity)
                }
                return instance!!
            }
        }
    }
}
