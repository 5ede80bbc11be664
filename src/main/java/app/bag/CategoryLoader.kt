/*
 * Loads product categories from the local Realm store or from CategoryApi, links them into a
 * parent and child tree, and hands the result to a CategoryListener on the UI thread.
 * loadCategories picks the source. The network path runs fetchCategories and then cacheCategories,
 * which builds the tree from the fresh list before it replaces the stored rows. The store path
 * runs loadCategoriesOnUi, which reads and copies the rows inside an async transaction. Both paths
 * end in buildCategoryTree, and the network path reports failures through onCategoriesError.
 */
package app.bag

import android.app.Activity
import android.util.SparseArray
import api.CategoryApi
import app.ComponentProvider
import app.checkout2.ApiErrorParser
import app.search.cache.SearchRealmManager
import com.valnodor.digital.network.models.Category
import app.model2.ApiResponse
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This class provides ability to load, cache and fetch product categories.
 */
class CategoryLoader(private val activity: Activity) {

    /**
     * The application object must implement ComponentProvider or this cast throws; categoryService
     * is only usable after this runs.
     */
    init {
        (activity.application as ComponentProvider).component().inject(this)
    }

    @Inject
    lateinit var categoryService: CategoryApi

    fun clearCategories() {
        SearchRealmManager.getDefaultRealm().executeTransaction {
            it.delete(Category::class.java)
        }
    }

    /**
     * With useCache true, the network is used when forceRefresh is set or the store is empty;
     * otherwise, and whenever useCache is false, stored rows are read. Example: useCache true,
     * forceRefresh false, 0 stored rows leads to fetchCategories.
     */
    fun loadCategories(activity: Activity, useCache: Boolean, forceRefresh: Boolean, listener: CategoryListener) {
        if (useCache) {
            val size = SearchRealmManager.getDefaultRealm().where(Category::class.java).count()
            if (!forceRefresh && size > 0) {
                loadCategoriesOnUi(activity, listener)
            } else {
                fetchCategories(listener)
            }
        } else {
            loadCategoriesOnUi(activity, listener)
        }
    }

    fun loadCategoriesOnUi(activity: Activity, listener: CategoryListener) {
        activity.runOnUiThread {
            // copyFromRealm yields detached objects, so the tree built from them stays usable
            // after this background transaction ends.
            SearchRealmManager.getDefaultRealm().executeTransactionAsync({
                val categories = it.where(Category::class.java).findAll()
                buildCategoryTree(ArrayList(it.copyFromRealm(categories)), listener)
            }, {
                // Nothing to do on success
            }, {
                // A failed read wipes the stored categories, and the listener still gets an empty
                // tree.
                clearCategories()
                buildCategoryTree(arrayListOf(), listener)
            })
        }
    }

    private fun fetchCategories(listener: CategoryListener) {
        categoryService.getCategories()?.enqueue(object : Callback<ApiResponse<ArrayList<Category>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<Category>>>, throwable: Throwable) {
                // Transport failures carry a fixed code, while HTTP errors below pass an empty
                // code with the parsed message.
                listener.onCategoriesError("E101", throwable.localizedMessage)
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<Category>>>, response: Response<ApiResponse<ArrayList<Category>>>) {
                val isSuccessful = response.isSuccessful
                if (isSuccessful && response.body() != null) {
                    val data = response.body()!!.data
                    cacheCategories(data, listener)
                } else {
                    val error = ApiErrorParser.parseErrorMessage(response.errorBody())
                    listener.onCategoriesError("", error)
                }
            }
        })
    }

    private fun cacheCategories(list: ArrayList<Category>?, listener: CategoryListener) {
        // A null or empty list leaves the store as it is, and no listener method is called.
        if (list != null && list.size > 0) {
            buildCategoryTree(list, listener)
            SearchRealmManager.getDefaultRealm().executeTransactionAsync({
                // Deleting first makes the insert a full replace rather than a merge with the old
                // rows.
                it.delete(Category::class.java)
                it.insert(list)
            }, {
                // Do nothing
            }, {
                // Emptying the store means a later loadCategories with useCache true goes back to
                // the network.
                clearCategories()
            })
        }
    }

    /**
     * Links every category to its child categories, collects the top-level categories and maps
     * every category by its slug URL, then reports the result to the listener on the UI thread.
     */
    private fun buildCategoryTree(list: ArrayList<Category>, listener: CategoryListener?) {
        // Keyed by slugUrl, so when two categories share a slug, the later one in the list wins.
        val categoryMap = HashMap<String, Category>()
        val rootList = ArrayList<Category>()

        //create map by intId for efficient lookup
        val mapByIntId = SparseArray<Category>()
        for (category in list) {
            category?.let {
                mapByIntId.put(category.intId, category)
            }
        }

        // Example: A (intId 1, child ids 2 and 3) and B (intId 2). B is nested under A, and id 3,
        // absent from the list, is skipped.
        for (category in list) {
            category?.let {
                val childIntIds = Category.getChildIntIds(category)
                for (childIntId in childIntIds) {
                    mapByIntId.get(childIntId)?.let { childCategory ->
                        if (!category.hasNestedLabel(childCategory)) {
                            category.addNestedCategory(childCategory)
                        }
                    }
                }
            }
        }

        for (category in list) {
            category?.let {
                // one pass collects the top-level categories and maps every category by slug URL
                if (category.isTopLevel) {
                    rootList.add(category)
                }
                categoryMap[category.slugUrl] = category
            }
        }

        activity.runOnUiThread({
            listener?.onCategoriesLoaded(rootList, categoryMap, mapByIntId)
        })
    }
}
