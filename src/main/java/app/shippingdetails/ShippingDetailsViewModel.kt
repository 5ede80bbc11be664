/*
 * Holds the shipping-details screen state in LiveData and loads or deletes the user's saved
 * addresses through Retrofit. The services are field-injected in init from the application's
 * checkout component, so the application must implement CheckoutComponentProvider. Results arrive
 * in enqueue callbacks and are published with postValue. addresses always receives a list: at most
 * two entries ordered by most recent lastUsedAt, or an empty list on any failure. deleteAddress
 * reports through deleteSuccess or errorMessage.
 */
package app.shippingdetails

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.OrderApi
import api.UserAddressApi
import app.provider.CheckoutComponentProvider
import app.common.SessionPrefs
import app.model2.ApiResponse
import app.res.StringResourceIds
import app.res2.AddressRepository
import app.res2.GlobalConfigs
import com.google.gson.JsonObject
import com.valnodor.digital.network.models.AlraRaDetails
import com.valnodor.digital.network.models.AlraRaStation
import com.valnodor.digital.network.models.UserAddress
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.stream.Collectors

class ShippingDetailsViewModel(application: Application) : AndroidViewModel(application) {
    @field:Inject
    lateinit var shippingRepository: OrderApi

    @field:Inject
    lateinit var userAddressService: UserAddressApi

    @field:Inject
    lateinit var globalConfigs: GlobalConfigs

    /**
     * Without an auth token, fetchAddresses passes this value to
     * AddressRepository.findAddressesByEmail.
     */
    val selectedAddressId: MutableLiveData<String> = MutableLiveData<String>(null)
    val selectedAddress: MutableLiveData<UserAddress> = MutableLiveData<UserAddress>(null)
    val alraRaDetails: MutableLiveData<AlraRaDetails> = MutableLiveData<AlraRaDetails>(null)
    val alraRaStation: MutableLiveData<AlraRaStation?> = MutableLiveData<AlraRaStation?>(null)
    private val globalComponent = MutableLiveData<Any?>(null)
    val errorMessage: MutableLiveData<String> = MutableLiveData<String>(null)
    val addresses: MutableLiveData<List<UserAddress>?> = MutableLiveData<List<UserAddress>?>(null)
    val deleteSuccess: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    /**
     * This is lazy because property initializers run before init; a plain initializer would read
     * globalConfigs before injection has set it.
     */
    val configLiveData: LiveData<JsonObject?> by lazy { globalConfigs.configs }

    init {
        (application as CheckoutComponentProvider).getCheckoutComponent()!!.injectTrackingTarget(this)
    }

    /**
     * A successful response posts true to deleteSuccess. A non-2xx response or a transport failure
     * posts the general error text, resolved through the passed context.
     */
    fun deleteAddress(context: Context, id: String) {
        viewModelScope.launch {
            // enqueue returns at once and the callback fires later, so the coroutine finishes
            // before any response arrives.
            withContext(Dispatchers.IO) {
                userAddressService.deleteUserAddress(id)
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                            }

                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                if (response.isSuccessful)
                                    deleteSuccess.postValue(true)
                                else
                                    errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                            }
                        })
            }
        }
    }

    /**
     * With an auth token, addresses are requested for the session's country name. Without one,
     * they come from the local repository keyed by selectedAddressId, or an empty list is posted
     * when that is null.
     */
    fun fetchAddresses() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (SessionPrefs.hasAuthToken()) {
                    userAddressService.getUserAddresses(SessionPrefs.getCountryName())
                            .enqueue(object : Callback<ApiResponse<List<UserAddress>>> {
                                override fun onFailure(call: Call<ApiResponse<List<UserAddress>>>, t: Throwable) {
                                    addresses.postValue(ArrayList())
                                }

                                override fun onResponse(call: Call<ApiResponse<List<UserAddress>>>, response: Response<ApiResponse<List<UserAddress>>>) {
                                    // A missing body or null data is handled like a failure, so
                                    // observers get an empty list rather than null.
                                    if (response.isSuccessful && response.body()?.data != null) {
                                        try {
                                            val limitedAddresses: MutableList<UserAddress>
                                            // Streams exist only from API 24 (N), so older devices
                                            // sort the list in place and copy the first two by
                                            // hand. Both paths give the same result: for
                                            // lastUsedAt values 5, 9 and 7, the addresses with 9
                                            // and then 7.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                                // Below API level 24, sort in place and take the first two
                                                (response.body()?.data as MutableList<UserAddress>?)?.sortWith { a1: UserAddress, a2: UserAddress -> compareByLastUsedAtDescFallback(a1, a2) }

                                                limitedAddresses = ArrayList()
                                                for (address in response.body()!!.data!!) {
                                                    limitedAddresses.add(address)
                                                    if (limitedAddresses.size == 2) break
                                                }
                                            } else {
                                                limitedAddresses = response.body()!!.data!!
                                                        .stream()
                                                        .sorted { a1: UserAddress, a2: UserAddress -> compareByLastUsedAtDesc(a1, a2) }
                                                        .limit(2).collect(Collectors.toList())
                                            }

                                            addresses.postValue(limitedAddresses)
                                        } catch (exception: Exception) {
                                            exception.printStackTrace()
                                            addresses.postValue(ArrayList())
                                        }
                                    } else {
                                        addresses.postValue(ArrayList())
                                    }
                                }
                            })
                } else {
                    if (selectedAddressId.value != null)
                        addresses.postValue(AddressRepository.findAddressesByEmail(selectedAddressId.value!!))
                    else
                        addresses.postValue(ArrayList())
                }
            }
        }
    }

    /**
     * Sorts by lastUsedAt in descending order by comparing the second argument to the first. With
     * numeric values 3 for a1 and 8 for a2, the result is positive, so a2 sorts first.
     */
    private fun compareByLastUsedAtDesc(a1: UserAddress, a2: UserAddress): Int {
        return a2.lastUsedAt.compareTo(a1.lastUsedAt)
    }

    /**
     * Uses the same ordering as compareByLastUsedAtDesc and serves the pre-API-24 in-place sort.
     */
    private fun compareByLastUsedAtDescFallback(a1: UserAddress, a2: UserAddress): Int {
        return a2.lastUsedAt.compareTo(a1.lastUsedAt)
    }
}
