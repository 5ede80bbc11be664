/*
 * Fetches a look and then its media for CybeliaLooksFragment, and publishes each result through a
 * SingleLiveEvent. loadLook searches streams in the region of the session's current country and
 * posts the returned FeedItem to lookData. loadStream requests a stream's media and posts the
 * embedded list to streamsData. Both are asynchronous Retrofit calls, and a failure posts nothing.
 */
package cybelia.looks

import androidx.lifecycle.ViewModel
import app.api.CustomerMediaApi
import app.api.Regions
import app.api.StreamMediaApi
import app.checkout2.SingleLiveEvent
import app.common.SessionPrefs
import app.model2.ApiResponse
import app.model2.ContentItem
import app.model2.Media
import app.model2.FeedItem
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LooksViewModel @Inject constructor(
        private val customerService: CustomerMediaApi,
        private val streamService: StreamMediaApi
): ViewModel() {

    val streamsData = SingleLiveEvent<ArrayList<Media>?>()
    val lookData = SingleLiveEvent<FeedItem?>()

    fun loadLook(key: String) {
        customerService.searchStreams(
            Regions.forCountry(SessionPrefs.getCurrentCountryCode()).regionCode, key
        ).enqueue(object : Callback<ApiResponse<FeedItem?>?> {
            override fun onResponse(call: Call<ApiResponse<FeedItem?>?>, response: Response<ApiResponse<FeedItem?>?>) {
                // On Android, Retrofit runs this callback on the main thread, which setting value
                // requires. An unsuccessful response has a null body, so null is published.
                lookData.value = response.body()?.data
            }

            override fun onFailure(call: Call<ApiResponse<FeedItem?>?>, t: Throwable) {

            }
        })
    }

    fun loadStream(streamId: String){
        streamService.streamMedia(streamId, "recent", 1, 1, 1)
                .enqueue(object : Callback<ApiResponse<ContentItem?>?> {
                    override fun onResponse(call: Call<ApiResponse<ContentItem?>?>, response: Response<ApiResponse<ContentItem?>?>) {
                        // A null body, data or embedded publishes null, and showMedia ignores
                        // null.
                        streamsData.value = response.body()?.data?.embedded?.mediaList
                    }

                    override fun onFailure(call: Call<ApiResponse<ContentItem?>?>, t: Throwable) {

                    }
                })
    }
}
