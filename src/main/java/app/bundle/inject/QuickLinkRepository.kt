/*
 * Loads quick links either from the network or from the local Reservoir cache, based on the
 * isOnline flag given to loadLinks, and reports through LoadListener. A successful network
 * response passes the payload's data to the listener and caches it when it is non-empty. An HTTP
 * error reports the parsed server message, and a transport failure reports a string resource. The
 * offline path reads the cache in an AsyncTask and delivers the result on the main thread, giving
 * an empty list if the read fails. A failed online request does not fall back to the cache.
 */
package app.bundle.inject

import app.checkout2.ApiErrorParser
import api.QuickLinkApi
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import com.valnodor.digital.R
import com.valnodor.digital.network.models.QuickLink
import app.model2.ApiResponse
import android.os.AsyncTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuickLinkRepository(private val api: QuickLinkApi) {

  interface LoadListener {
    fun onLinksLoaded(links: List<QuickLink>?)
    fun onErrorMessage(message: String?)
    fun onErrorResource(messageRes: Int)
  }

  /**
   * A subclass keeps the generic list type, so the cache read can rebuild a List of QuickLink
   * instead of untyped objects.
   */
  private class QuickLinkListTypeToken : TypeToken<List<QuickLink?>?>()

  private fun loadFromCache(listener: LoadListener) {
    CacheLoadTask(listener).execute() 
  }

  private fun fetchFromNetwork(listener: LoadListener) {
    api.getQuickLinks()?.enqueue(object : Callback<ApiResponse<List<QuickLink>>> {

      override fun onResponse(call: Call<ApiResponse<List<QuickLink>>>, response: Response<ApiResponse<List<QuickLink>>>) {
        if (response.isSuccessful) { handleLinks(response.body()!!.getData(), listener) }
        else { listener.onErrorMessage(ApiErrorParser.parseErrorMessage(response.errorBody())) }
      }

      override fun onFailure(call: Call<ApiResponse<List<QuickLink>>>, t: Throwable) {
        listener.onErrorResource(R.string.error_general_occurs)
      }

    })
  }

  private fun handleLinks(links: List<QuickLink>?, listener: LoadListener) {
    // Null or empty results are not cached, so the previous cache survives an empty server answer;
    // the listener still receives them, null included.
    if (!links.isNullOrEmpty()) { cacheLinks(links) }
    listener.onLinksLoaded(links)
  }

  private class CacheWriteCallback : ReservoirPutCallback {
    /**
     * The outcome of the cache write is ignored and never reaches the listener.
     */
    override fun onFailure(e: Exception) {}
    override fun onSuccess() {}
  }

  private fun cacheLinks(links: List<QuickLink?>) {
    Reservoir.putAsync(CACHE_NAME, links, CacheWriteCallback())
  }

  private class CacheLoadTask(private val listener: LoadListener) :
      AsyncTask<Any?, Void?, List<QuickLink>>() {

    override fun doInBackground(vararg params: Any?): List<QuickLink> {
      var quickLinkList: List<QuickLink> = ArrayList()
      try {
        // The cached value is cast unchecked to a list of QuickLink.
        quickLinkList = Reservoir.get<Any>(CACHE_NAME, QuickLinkListTypeToken().type) as List<QuickLink>
      } catch (e: Exception) {
        // a missing or unreadable cache yields an empty list
      }
      return quickLinkList
    }

    override fun onPostExecute(quickLinkList: List<QuickLink>) {
      listener.onLinksLoaded(quickLinkList)
    }

  }

  /**
   * The caller decides connectivity; this method does not check it.
   */
  fun loadLinks(isOnline: Boolean, listener: LoadListener) {
    if (isOnline) { fetchFromNetwork(listener) }
    else { loadFromCache(listener) }
  }

  companion object {
    private const val CACHE_NAME = "quick-links"
  }
}
