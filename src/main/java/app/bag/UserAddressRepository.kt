/*
 * Fetches the user's saved addresses for the session's country, and sends a delete request for a
 * single address, through the injected API. Fetched addresses are cut down to the two most
 * recently used before reaching the caller's lambda. Fetch errors become an empty list rather than
 * a separate signal. The delete path reports to a UserAddressListener with the original address or
 * a generic localized error. The init block injects from the application component, so the app
 * context must implement ComponentProvider.
 */
package app.bag

import android.content.Context
import android.os.Build
import api.UserAddressApi
import app.ComponentProvider
import app.common.SessionPrefs
import app.res2.StringResources
import com.valnodor.digital.network.models.UserAddress
import logging.Logger
import java.util.stream.Collectors
import javax.inject.Inject
import app.model2.ApiResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserAddressRepository(val context: Context) {
    @Inject
    lateinit var userAddressService: UserAddressApi

    init {
        (context.applicationContext as ComponentProvider).component().inject(this)
    }

    /**
     * The request sent is a delete for the address id. On success the listener receives the same
     * object that was passed in.
     */
    fun updateAddress(userAddress: UserAddress, listener: UserAddressListener) {
        userAddressService.deleteUserAddress(userAddress.id)
            .enqueue(UpdateAddressCallback(listener, userAddress, this))
    }

    fun fetchAddresses(listener: (List<UserAddress>?) -> Unit) {
        userAddressService.getUserAddresses(SessionPrefs.getCountryName())
            .enqueue(FetchAddressesCallback(listener))
    }

    class FetchAddressesCallback(private val listener: (List<UserAddress>?) -> Unit) :
        Callback<ApiResponse<List<UserAddress>>> {
        override fun onResponse(
            call: Call<ApiResponse<List<UserAddress>>>,
            response: Response<ApiResponse<List<UserAddress>>>
        ) {
            // Starting from an empty list means unsuccessful responses and null data reach the
            // listener as an empty list, never null, even though the lambda type allows null.
            var sorted: List<UserAddress> = ArrayList()
            if (response.isSuccessful) {
                val addresses: List<UserAddress>? =
                    if (response.body() != null) response.body()!!.data else null
                if (addresses != null) {
                    // Most recently used first, at most two entries
                    if (Build.VERSION.SDK_INT >= 24) {
                        sorted = addresses.stream()
                            .sorted { a1: UserAddress, a2: UserAddress ->
                                a2.lastUsedAt.compareTo(a1.lastUsedAt)
                            }
                            .limit(2)
                            .collect(
                                Collectors.toList()
                            )
                    } else {
                        val dataArray =
                            addresses.sortedWith(Comparator { a1: UserAddress, a2: UserAddress ->
                                a2.lastUsedAt.compareTo(a1.lastUsedAt)
                            })
                        // coerceAtMost keeps subList in range for short lists: one address gives
                        // subList(0, 1), none gives subList(0, 0).
                        sorted = dataArray.subList(
                            0,
                            dataArray.size.coerceAtMost(2)
                        )
                    }
                }
            }
            listener.invoke(sorted)
        }

        override fun onFailure(call: Call<ApiResponse<List<UserAddress>>>, t: Throwable) {
            Logger.e(t, "fetchAddresses failed")
            // A failure is logged and reported the same way as an empty result.
            listener.invoke(ArrayList())
        }
    }

    /**
     * Reports to a UserAddressListener. Keeps the repository only for its context when loading the
     * error string.
     */
    class UpdateAddressCallback(
        private val listener: UserAddressListener,
        private val userAddress: UserAddress,
        private val repository: UserAddressRepository
    ) : Callback<ResponseBody?> {
        override fun onResponse(
            call: Call<ResponseBody?>, response: Response<ResponseBody?>
        ) {
            if (response.isSuccessful) {
                listener.onSuccess(userAddress)
            } else {
                Logger.f("updateAddress: unsuccessful")
                // Non-2xx responses and transport failures both end in the same generic message,
                // so the listener cannot tell them apart.
                listener.onError(repository.context.getString(StringResources.error_general_occurs))
            }
        }

        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
            Logger.d("updateAddress: error", t)
            listener.onError(repository.context.getString(StringResources.error_general_occurs))
        }
    }

    interface UserAddressListener {
        fun onSuccess(userAddress: UserAddress)
        fun onError(message: String)
    }
}
