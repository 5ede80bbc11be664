/*
 * Holds search-screen state as LiveData for the view to observe: suggestions, popular keywords,
 * recent searches and a brand map. Suggestion fetches are posted to a main-thread Handler,
 * optionally delayed, so cancelPendingFetches can drop those not yet run. Popular keywords are
 * fetched once and then served from an in-memory cache.
 */
package navigation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bag.BrandRepository
import app.common.ActivityUtils
import com.valnodor.digital.network.models.Brand
import com.valnodor.digital.network.models.SearchKeyword
import com.valnodor.digital.views.search.SearchRepository
import javax.inject.Inject

class SearchPresenter @Inject constructor(private val repository: SearchRepository,
                                          private val brandRepository: BrandRepository) : ViewModel() {
  private val handler = Handler(Looper.getMainLooper())
  private var cachedKeywords: List<SearchKeyword> = emptyList()
  private val popularKeywords = MutableLiveData<List<SearchKeyword>>()
  private val recentSearches = MutableLiveData<List<SearchKeyword>>()
  private val brandsLiveData = MutableLiveData<SparseArray<Brand>>()
  private val suggestionLiveData = MutableLiveData<SearchRepository.SearchSuggestion>()

  fun getBrands(): LiveData<SparseArray<Brand>> = brandsLiveData

  fun getPopularKeywords(): LiveData<List<SearchKeyword>> {
    return popularKeywords
  }

  fun getRecentSearches(): LiveData<List<SearchKeyword>> {
    return recentSearches
  }

  fun getSuggestion(): LiveData<SearchRepository.SearchSuggestion> = suggestionLiveData

  /**
   * A positive delay defers the fetch, so a caller can cancel it with cancelPendingFetches before
   * it runs; zero or a negative delay posts it to run as soon as possible.
   */
  fun requestSuggestions(query: String?, delay: Long) {
    if (delay > 0) {
      handler.postDelayed({ fetchSuggestions(query) }, delay)
    } else {
      handler.post { fetchSuggestions(query) }
    }
  }

  private fun fetchSuggestions(query: String?) {
    // A null query throws here, when the posted fetch runs.
    repository.searchSuggestions(query!!) { suggestionLiveData.setValue(it) }
  }

  fun removeKeyword(keyword: SearchKeyword?) {
    repository.saveRecentQuery(keyword)
  }

  fun cancelPendingFetches() {
    // The null token removes every pending callback and message posted to this handler.
    handler.removeCallbacksAndMessages(null)
  }

  //region Recent Searches
  fun clearRecentSearches() {
    repository.clearRecentQueries()
    // The empty list is published at once, so observers clear their display.
    recentSearches.value = ArrayList()
  }
  //endregion

  fun loadBrands(context: Context) {
    brandRepository.loadBrands(ActivityUtils.shouldRefresh(context), object : BrandRepository.BrandListener {
      override fun onBrandsProcessed(brandsList: ArrayList<Brand>?, brandsMap: SparseArray<Brand>?) {
        // postValue is used because LiveData accepts it from any thread.
        brandsLiveData.postValue(brandsMap)
      }

      override fun onBrandsError(errorTitle: String?, errorDescription: String?) {
      }

    })
  }

  fun loadPopularKeywords() {
    // An empty fetch result leaves the cache empty, so the next call fetches again.
    if (cachedKeywords.isNullOrEmpty()) {
      repository.fetchPopularQueries { keywords ->
        cachedKeywords = keywords
        popularKeywords.value = cachedKeywords
      }
    } else {
      popularKeywords.value = cachedKeywords
    }
  }

  fun loadRecentSearches() {
    repository.fetchRecentQueries { keywords ->
      recentSearches.value = keywords
    }
  }

}
