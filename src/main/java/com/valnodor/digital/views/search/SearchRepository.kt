/*
 * Supplies search suggestions and the popular and recent keyword lists for the search screen,
 * using the search API and two Realm stores obtained from SearchRealmManager. Popular keywords
 * come from memory, then from the popular Realm, and from the API only when the store yields
 * nothing. Recent keywords live in an insertion-ordered map capped at three entries, and each save
 * is written to the recent Realm. Suggestions for a query are served from an in-memory response
 * cache or fetched and then cached. Public methods return results through callbacks, and most of
 * the work runs in coroutines on the main dispatcher.
 */
package com.valnodor.digital.views.search

import androidx.annotation.Keep
import api.SearchApi
import app.search.cache.SearchRealmManager
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.Category
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.SearchKeyword
import com.valnodor.digital.network.models.SearchResponse
import io.realm.Realm
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchRepository @Inject constructor(private val searchService: SearchApi) {

    /**
     * The cap for recentQueries, applied through removeEldestEntry.
     */
    private val recentLimit = 3
    /**
     * Empty means not loaded yet, so fetchPopularQueries falls back to the Realm store and then to
     * the API.
     */
    private var popularQueries: Set<SearchKeyword> = HashSet()

    // Note: This will create an unbounded cache.
    private val responseCache: HashMap<String, SearchResponse?> = HashMap()
    /**
     * Coroutines launched here run on the main thread, so the synchronous Realm transactions
     * inside them and the callbacks they invoke run there too.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)


    /**
     * Insertion order makes the eldest entry the one put earliest; saveRecentQuery re-inserts keys
     * so that a reused keyword becomes the newest.
     */
    private var recentQueries: HashMap<String, SearchKeyword> =
        object : LinkedHashMap<String, SearchKeyword>() {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, SearchKeyword>?): Boolean {
                // With three entries, a fourth put makes size 4 > 3, so the earliest-inserted
                // entry is dropped.
                return size > recentLimit
            }
        }


    /**
     * The delete is launched rather than run inline, so it happens after the caller's current
     * main-thread work finishes.
     */
    private fun clearPopularSearches() {
        scope.launch {
            val popularRealm = SearchRealmManager.getPopularRealm()
            popularRealm.executeTransaction { realm -> realm.delete(SearchKeyword::class.java) }
        }
    }

    /**
     * Reads popularQueries when the coroutine runs, not when this method is called, and inserts or
     * updates those rows.
     */
    private fun commitPopularSearches() {
        scope.launch {
            val popularRealm = SearchRealmManager.getPopularRealm()
            popularRealm.executeTransaction { realm ->
                realm.copyToRealmOrUpdate(
                    popularQueries
                )
            }
        }
    }

    /**
     * Inserts or updates the current map values only; this method deletes no stored rows.
     */
    private fun commitRecentQueries() {
        scope.launch {
            SearchRealmManager.getRecentRealm().executeTransaction { realm ->
                realm.copyToRealmOrUpdate(recentQueries.values)
            }
        }
    }

    /**
     * Turns Realm's async transaction into a suspend call that returns detached copies of all
     * stored popular rows. If any row lacks modelName, slugUrl or keyword, a clear of the store is
     * scheduled, but the rows already read are still returned.
     */
    private suspend fun loadCachedPopular(): List<SearchKeyword> {
        return suspendCoroutine { continuation ->
            SearchRealmManager.getPopularRealm().executeTransactionAsync({ realm: Realm ->
                val realmResults = realm.where(
                    SearchKeyword::class.java
                ).findAll()
                if (realmResults.size > 0) {
                    for (item in realmResults) {
                        if (item.modelName == null || item.slugUrl == null || item.keyword == null) {
                            clearPopularSearches()
                            break
                        }
                    }
                    // copyFromRealm detaches the objects so they stay usable after the
                    // transaction's Realm instance is gone.
                    val items = realm.copyFromRealm(realmResults)
                    continuation.resume(ArrayList(items))
                } else {
                    continuation.resume(emptyList<SearchKeyword>())
                }
            }, {}, { error: Throwable? ->
                continuation.resume(emptyList())
                // On a transaction error the caller gets an empty list and the store is wiped.
                clearPopularSearches()
            })
        }
    }

    /**
     * Resumes with the API's keyword list, or with an empty list on failure, a non-success status,
     * null data or empty data.
     */
    private suspend fun fetchPopularFromApi(): List<SearchKeyword> {
        return suspendCoroutine { continuation ->
            val call = searchService.getPopularQueries()
            if (call != null) {
                call.enqueue(object : Callback<ApiResponse<ArrayList<SearchKeyword>>?> {
                    override fun onFailure(
                        call: Call<ApiResponse<ArrayList<SearchKeyword>>?>,
                        t: Throwable
                    ) {
                        continuation.resume(emptyList())
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<ArrayList<SearchKeyword>>?>,
                        response: Response<ApiResponse<ArrayList<SearchKeyword>>?>
                    ) {
                        if (response.isSuccessful) {
                            // A successful response is expected to carry a body, because `!!`
                            // throws if it is null.
                            val items = response.body()!!.data
                            if (items != null && items.size > 0) {
                                continuation.resume(items)
                            } else {
                                continuation.resume(emptyList())
                            }
                        } else {
                            continuation.resume(emptyList())
                        }
                    }

                })
            }
        }
    }

    /**
     * Reads recent rows sorted ascending by updateTime, then puts them into recentQueries in that
     * order, so the cap keeps the newest ones. For example, rows with times 1 to 5 leave 3, 4 and
     * 5. If any row has a null keyword, every recent row is deleted and nothing is loaded.
     */
    private suspend fun loadRecentFromRealm(): HashMap<String, SearchKeyword> {
        return suspendCoroutine { continuation ->
            val loaded = ArrayList<SearchKeyword>()
            SearchRealmManager.getRecentRealm().executeTransactionAsync({ realm: Realm ->
                val realmResults = realm.where(SearchKeyword::class.java).sort("updateTime").findAll()
                if (realmResults.size > 0) {
                    for (item in realmResults) {
                        if (item.keyword == null) {
                            realm.delete(SearchKeyword::class.java)
                            return@executeTransactionAsync
                        }
                    }
                    val items = realm.copyFromRealm(realmResults)
                    loaded.addAll(items)
                }
            }, {
                // The success callback runs only after the background transaction has committed,
                // so loaded is complete at this point.
                for (item in loaded) {
                    recentQueries[item.keyword] = item
                }
                continuation.resume(recentQueries)
            }, { error: Throwable? ->
                clearRecentQueries()
                continuation.resume(recentQueries)
            })
        }
    }

    /**
     * The callback fires only for a non-null response, so a null response produces no callback at
     * all.
     */
    private fun notifySuggestions(
        query: String, response: SearchResponse?,
        callback: (SearchSuggestion?) -> Unit
    ) {
        if (response != null) {
            val brands: List<Brand> = response.brands
            val categories: List<Category> = response.categories
            val products: List<Product> = response.products
            callback(SearchSuggestion(query, brands, categories, products))
        }
    }

    /**
     * A put on an existing key keeps that key's old position, so the entry is removed first to
     * move it to the newest slot. A null query is ignored.
     */
    fun saveRecentQuery(query: SearchKeyword?) {
        synchronized(this) {
            if (query != null) {
                if (recentQueries.containsKey(query.keyword)) {
                    recentQueries.remove(query.keyword)
                }
                recentQueries[query.keyword] = query
                commitRecentQueries()
            }
        }
    }

    /**
     * Launched, so both the in-memory clear and the Realm delete happen after this method returns.
     */
    fun clearRecentQueries() {
        scope.launch {
            recentQueries.clear()
            SearchRealmManager.getRecentRealm().executeTransaction { realm: Realm ->
                realm.delete(
                    SearchKeyword::class.java
                )
            }
        }
    }

    fun fetchPopularQueries(callback: (List<SearchKeyword>) -> Unit) {
        scope.launch {
            if (popularQueries.isEmpty()) {
                var items = loadCachedPopular()
                if (items.isEmpty()) {
                    items = fetchPopularFromApi()
                    commitPopularSearches()
                }
                popularQueries = HashSet(items)
            }
            callback(ArrayList(popularQueries))
        }
    }

    /**
     * Returns recent keywords newest first. Times 5, 9 and 7 come out as 9, 7, 5. Because the sort
     * is stable, entries with equal times keep the reversed insertion order.
     */
    fun fetchRecentQueries(callback: (List<SearchKeyword>) -> Unit) {
        scope.launch {
            if (recentQueries.isEmpty()) {
                // The return value is not needed, because the load fills recentQueries directly.
                loadRecentFromRealm()
            }
            val output: MutableList<SearchKeyword> = ArrayList(
                recentQueries.values
            )
            output.reverse()
            if (output.size > 1) {
                output.sortWith { o1: SearchKeyword, o2: SearchKeyword ->
                    compareValues(
                        o2.updateTime,
                        o1.updateTime
                    )
                }
            }
            callback(output)
        }
    }

    /**
     * Keys are exact query strings. A null data result is cached too, so later calls with that
     * query get no callback and make no request. Failures and non-success responses are not
     * cached, so those queries are retried.
     */
    fun searchSuggestions(query: String, callback: (SearchSuggestion?) -> Unit) {
        // Serve repeated queries from the response cache.
        if (responseCache.containsKey(query)) {
            notifySuggestions(query, responseCache[query], callback)
        } else {
            val call = searchService.searchCatalog(query)
            if (call != null) {
                call.enqueue(object : Callback<ApiResponse<SearchResponse>?> {
                    override fun onResponse(
                        call: Call<ApiResponse<SearchResponse>?>,
                        response: Response<ApiResponse<SearchResponse>?>
                    ) {
                        if (response.isSuccessful) {
                            val body = response.body()
                            notifySuggestions(query, body?.data, callback)
                            responseCache[query] = body?.data
                        }
                    }

                    override fun onFailure(
                        call: Call<ApiResponse<SearchResponse>?>,
                        t: Throwable
                    ) {
                    }
                })
            }
        }
    }

    @Keep
    class SearchSuggestion(
        var query: String, var brands: List<Brand>, var categories: List<Category>,
        var products: List<Product>
    )
}
