/*
 * Completes the bag-update request started by NavigationActivity's bag sync. On a response or a
 * failure alike, it stores the token given at construction as the cart token and then makes the
 * activity reload its bag.
 */
package navigation

import app.model2.ApiResponse
import com.valnodor.digital.network.models.Bag
import app.common.SessionPrefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BagUpdateCallback(private val token: String?, private val activity: NavigationActivity) : Callback<ApiResponse<Bag>> {

    override fun onResponse(call: Call<ApiResponse<Bag>>, response: Response<ApiResponse<Bag>>) {
        SessionPrefs.setCartToken(token)
        activity.refreshView()
    }

    override fun onFailure(call: Call<ApiResponse<Bag>>, t: Throwable) {
        SessionPrefs.setCartToken(token)
        activity.refreshView()
    }
}
