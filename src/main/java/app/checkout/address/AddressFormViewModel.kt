/*
 * Backs an address entry screen: it loads province, city, district and postal-code lookups from
 * the geocode service, and creates or updates a user's shipping address through the address
 * service. Each network call is enqueued with a Retrofit callback, and results reach the UI only
 * through the LiveData fields, which are set with postValue. Lookup failures mostly publish an
 * empty list. Save and update failures publish text to errorMessage. Both services are injected in
 * init from the application's checkout component, so they are ready before any method runs. The
 * companion builds the request JSON and turns error responses into user-facing text.
 */
package app.checkout.address

import com.valnodor.digital.R
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.GeocodeApi
import api.UserAddressApi
import com.valnodor.digital.checkout.shippingdetails.form.AddressFormActivity
import com.valnodor.digital.network.models.City
import com.valnodor.digital.network.models.District
import com.valnodor.digital.network.models.Geocode
import com.valnodor.digital.network.models.Province
import com.valnodor.digital.network.models.UserAddress
import app.provider.CheckoutComponentProvider
import app.checkout2.ApiErrorParser
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.JsonRequestBodies
import org.json.JSONException
import org.json.JSONObject
import app.res.StringResourceIds
import app.model2.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The viewModelScope coroutines below finish as soon as enqueue returns, so clearing the view
 * model does not cancel a request already in flight; its callback can still post to these fields.
 */
class AddressFormViewModel(application: Application) : AndroidViewModel(application) {

    val successMessage = MutableLiveData<String?>(null)

    /**
     * Read by showFormFragment and handed to the country form as its starting address; a null
     * value passes no address.
     */
    val userAddress = MutableLiveData<UserAddress?>(null)

    /**
     * Set by saveAddress and updateAddress with the address the server returns on success; it can
     * be null if the response body has no data.
     */
    val savedAddress = MutableLiveData<UserAddress?>(null)

    val loading = MutableLiveData<Boolean>(false)

    /**
     * Filled by injectBannerTarget in init; reading this or geocodeService before injection would
     * throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userAddressService: UserAddressApi

    @Inject
    lateinit var geocodeService: GeocodeApi

    /**
     * Gets localized text on transport failures of the province, city, save and update calls, and
     * parsed server text when a save or update is rejected. Unlike the nullable fields above, it
     * starts with no value.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * Each lookup list is replaced whole on every response. An empty list stands for both "no
     * results" and most failures, so observers cannot tell those cases apart.
     */
    val provinces = MutableLiveData<ArrayList<Province>>()

    val cities = MutableLiveData<ArrayList<City>>()

    val districts = MutableLiveData<ArrayList<District>>()

    /**
     * fetchPostCodes, fetchPostCodesById, fetchPostCodesTh and searchGeocodesByPostalCode all
     * write here, so the response that arrives last wins, whichever call started it.
     */
    val geocodes = MutableLiveData<List<Geocode>>()

    /**
     * The Application must implement CheckoutComponentProvider, or the cast throws
     * ClassCastException. A null component fails at the !! with a NullPointerException before
     * injection can fill the lateinit services.
     */
    init {
        val provider = application as CheckoutComponentProvider
        val component = provider.getCheckoutComponent()!!
        component.injectBannerTarget(this)
    }

    /**
     * Picks the form for countryCode, seeded with the current userAddress value, and swaps it into
     * R.id.content. If no fragment is returned for the code, the screen is left as it is.
     */
    fun showFormFragment(activity: AddressFormActivity, countryCode: String) {
        val addressForFragment = userAddress.value
        val fragment = CheckoutFragments.forCountry(countryCode, addressForFragment)
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
        }
    }

    /**
     * Same swap as showFormFragment, but the fragment gets no address, so it always starts empty.
     */
    fun showFallbackFragment(activity: AddressFormActivity, countryCode: String) {
        val fragment = CheckoutFragments.forSupportedCountry(countryCode)
        if (fragment != null) {
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .commit()
        }
    }

    /**
     * The coroutine and IO switch only wrap enqueue, which returns at once; the result arrives
     * later in the callback. A transport failure posts an error message and leaves provinces
     * unchanged, while an HTTP error posts an empty list.
     */
    fun fetchProvinces(context: Context, filter: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                geocodeService.getProvinces(filter).enqueue(object : Callback<ApiResponse<ArrayList<Province>>> {
                    override fun onFailure(call: Call<ApiResponse<ArrayList<Province>>>, t: Throwable) {
                        errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                    }

                    override fun onResponse(call: Call<ApiResponse<ArrayList<Province>>>, response: Response<ApiResponse<ArrayList<Province>>>) {
                        // Only a successful response with a non-null body reaches the return
                        // below; every other path falls through to the empty list at the end.
                        if (response.isSuccessful) {
                            response.body()?.let { apiResponse ->
                                try {
                                    val data = apiResponse.data
                                    // A null data field is published as an empty list, the same as
                                    // no provinces.
                                    provinces.postValue(data ?: ArrayList())
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        provinces.postValue(ArrayList())
                    }
                })
            }
        }
    }

    /**
     * Follows the same flow as fetchProvinces: a transport failure sets errorMessage, and an HTTP
     * error or missing body posts an empty cities list.
     */
    fun fetchCities(context: Context, filter: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                geocodeService.getCities(filter).enqueue(object : Callback<ApiResponse<ArrayList<City>>> {
                    override fun onFailure(call: Call<ApiResponse<ArrayList<City>>>, t: Throwable) {
                        errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                    }

                    override fun onResponse(call: Call<ApiResponse<ArrayList<City>>>, response: Response<ApiResponse<ArrayList<City>>>) {
                        if (response.isSuccessful) {
                            response.body()?.let { apiResponse ->
                                try {
                                    val data = apiResponse.data
                                    cities.postValue(data ?: ArrayList())
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        cities.postValue(ArrayList())
                    }
                })
            }
        }
    }

    /**
     * Enqueues directly, without the coroutine wrapper. Unlike provinces and cities, a transport
     * failure posts an empty list and no error message.
     */
    fun fetchDistricts(filter: String) {
        geocodeService.getDistricts(filter).enqueue(object : Callback<ApiResponse<ArrayList<District>>> {
            override fun onFailure(call: Call<ApiResponse<ArrayList<District>>>, t: Throwable) {
                districts.postValue(ArrayList())
            }

            override fun onResponse(call: Call<ApiResponse<ArrayList<District>>>, response: Response<ApiResponse<ArrayList<District>>>) {
                if (response.isSuccessful) {
                    response.body()?.let { apiResponse ->
                        try {
                            val data = apiResponse.data
                            districts.postValue(data ?: ArrayList())
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                districts.postValue(ArrayList())
            }
        })
    }

    /**
     * Publishes only geocodes that have both a postal code and a street address, so results
     * without a street line are dropped.
     */
    fun fetchPostCodes(filter: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                geocodeService.getGeocodes(filter).enqueue(object : Callback<ApiResponse<List<Geocode>>> {
                    override fun onFailure(call: Call<ApiResponse<List<Geocode>>>, t: Throwable) {
                        geocodes.postValue(ArrayList())
                    }

                    override fun onResponse(call: Call<ApiResponse<List<Geocode>>>, response: Response<ApiResponse<List<Geocode>>>) {
                        if (response.isSuccessful) {
                            response.body()?.let { apiResponse ->
                                try {
                                    val data = apiResponse.data
                                    val filtered = ArrayList<Geocode>()
                                    data?.forEach { geocode ->
                                        geocode.validate()
                                        // The trim removes leading and trailing characters at or
                                        // below space, so blank values are rejected. For example,
                                        // a postalCode of "  " trims to "" and the geocode is
                                        // skipped, while " 10110 " passes.
                                        if (!TextUtils.isEmpty(geocode.postalCode) &&
                                            !TextUtils.isEmpty(geocode.streetAddress) &&
                                            !TextUtils.isEmpty(geocode.postalCode.trim { it <= ' ' }) &&
                                            !TextUtils.isEmpty(geocode.streetAddress.trim { it <= ' ' })) {
                                            filtered.add(geocode)
                                        }
                                    }
                                    // The filtered list can be empty when every item fails the
                                    // checks; it is still posted, so observers see it the same way
                                    // as a failed call.
                                    geocodes.postValue(filtered)
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        geocodes.postValue(ArrayList())
                    }
                })
            }
        }
    }

    /**
     * Looks up by province, city and district. Only a non-blank postal code is required here, so
     * entries without a street address are kept.
     */
    fun fetchPostCodesById(filter: String, province: String, city: String, district: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                geocodeService.getGeocodeByCity(filter, province, city, district).enqueue(object : Callback<ApiResponse<List<Geocode>>> {
                    override fun onFailure(call: Call<ApiResponse<List<Geocode>>>, t: Throwable) {
                        geocodes.postValue(ArrayList())
                    }

                    override fun onResponse(call: Call<ApiResponse<List<Geocode>>>, response: Response<ApiResponse<List<Geocode>>>) {
                        if (response.isSuccessful) {
                            response.body()?.let { apiResponse ->
                                try {
                                    val data = apiResponse.data
                                    val filtered = ArrayList<Geocode>()
                                    data?.forEach { geocode ->
                                        geocode.validate()
                                        if (!TextUtils.isEmpty(geocode.postalCode) &&
                                            !TextUtils.isEmpty(geocode.postalCode.trim { it <= ' ' })) {
                                            filtered.add(geocode)
                                        }
                                    }
                                    geocodes.postValue(filtered)
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        geocodes.postValue(ArrayList())
                    }
                })
            }
        }
    }

    /**
     * Takes province and district but no city. It applies the stricter filter of fetchPostCodes,
     * so both postal code and street address must be non-blank.
     */
    fun fetchPostCodesTh(filter: String, province: String, district: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                geocodeService.getGeocodeByProvince(filter, province, district).enqueue(object : Callback<ApiResponse<List<Geocode>>> {
                    override fun onFailure(call: Call<ApiResponse<List<Geocode>>>, t: Throwable) {
                        geocodes.postValue(ArrayList())
                    }

                    override fun onResponse(call: Call<ApiResponse<List<Geocode>>>, response: Response<ApiResponse<List<Geocode>>>) {
                        if (response.isSuccessful) {
                            response.body()?.let { apiResponse ->
                                try {
                                    val data = apiResponse.data
                                    val filtered = ArrayList<Geocode>()
                                    data?.forEach { geocode ->
                                        geocode.validate()
                                        if (!TextUtils.isEmpty(geocode.postalCode) &&
                                            !TextUtils.isEmpty(geocode.streetAddress) &&
                                            !TextUtils.isEmpty(geocode.postalCode.trim { it <= ' ' }) &&
                                            !TextUtils.isEmpty(geocode.streetAddress.trim { it <= ' ' })) {
                                            filtered.add(geocode)
                                        }
                                    }
                                    geocodes.postValue(filtered)
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        geocodes.postValue(ArrayList())
                    }
                })
            }
        }
    }

    /**
     * An empty postalCode skips the request and posts an empty list at once. Otherwise, only items
     * with a non-blank postal code are kept.
     */
    fun searchGeocodesByPostalCode(filter: String, postalCode: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (!TextUtils.isEmpty(postalCode)) {
                    geocodeService.getGeocodeByPostalCode(filter, postalCode).enqueue(object : Callback<ApiResponse<List<Geocode>>> {
                        override fun onFailure(call: Call<ApiResponse<List<Geocode>>>, t: Throwable) {
                            geocodes.postValue(ArrayList())
                        }

                        override fun onResponse(call: Call<ApiResponse<List<Geocode>>>, response: Response<ApiResponse<List<Geocode>>>) {
                            if (response.isSuccessful) {
                                response.body()?.let { apiResponse ->
                                    try {
                                        val data = apiResponse.data
                                        val filtered = ArrayList<Geocode>()
                                        data?.forEach { geocode ->
                                            geocode.validate()
                                            if (!TextUtils.isEmpty(geocode.postalCode) &&
                                                !TextUtils.isEmpty(geocode.postalCode.trim { it <= ' ' })) {
                                                filtered.add(geocode)
                                            }
                                        }
                                        geocodes.postValue(filtered)
                                        return
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            geocodes.postValue(ArrayList())
                        }
                    })
                    // Returning here skips the empty-list post below, so when a request is made,
                    // only its callback writes geocodes.
                    return@withContext
                }
                geocodes.postValue(ArrayList())
            }
        }
    }

    /**
     * Returns the call without running it, so the caller must enqueue or execute it and can cancel
     * it. The fixed arguments 30 and 5 are passed through as they are.
     */
    fun searchGeocodes(filter: String, query: String): Call<ApiResponse<List<Geocode>>> {
        return geocodeService.autocompleteGeocode(filter, query, 30, 5)
    }

    /**
     * Builds the JSON body with buildAddressJson and posts it as a new address. A successful
     * response with a body sets savedAddress. A rejected response or a missing body goes through
     * parseErrorMessage.
     */
    fun saveAddress(context: Context, userAddress: UserAddress) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val jsonBuildAddressJson = buildAddressJson(userAddress)
                userAddressService.createUserAddress(JsonRequestBodies.createRequestBody(jsonBuildAddressJson.toString()))
                    .enqueue(object : Callback<ApiResponse<UserAddress>> {
                        override fun onFailure(call: Call<ApiResponse<UserAddress>>, t: Throwable) {
                            errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                        }

                        override fun onResponse(call: Call<ApiResponse<UserAddress>>, response: Response<ApiResponse<UserAddress>>) {
                            if (response.isSuccessful) {
                                response.body()?.let { apiResponse ->
                                    try {
                                        savedAddress.postValue(apiResponse.data)
                                        return
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // For a successful response with a null body, errorBody is null, so
                            // parseErrorMessage falls back to the general error text.
                            errorMessage.postValue(parseErrorMessage(context, response))
                        }
                    })
            }
        }
    }

    /**
     * Sends userAddress.id both as the call's first argument and, through buildAddressJson, as
     * data.id in the body. Success and failure are handled as in saveAddress.
     */
    fun updateAddress(context: Context, userAddress: UserAddress) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val jsonBuildAddressJson = buildAddressJson(userAddress)
                userAddressService.updateUserAddress(userAddress.id, JsonRequestBodies.createRequestBody(jsonBuildAddressJson.toString()))
                    .enqueue(object : Callback<ApiResponse<UserAddress>> {
                        override fun onFailure(call: Call<ApiResponse<UserAddress>>, t: Throwable) {
                            errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                        }

                        override fun onResponse(call: Call<ApiResponse<UserAddress>>, response: Response<ApiResponse<UserAddress>>) {
                            if (response.isSuccessful) {
                                response.body()?.let { apiResponse ->
                                    try {
                                        savedAddress.postValue(apiResponse.data)
                                        return
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            errorMessage.postValue(parseErrorMessage(context, response))
                        }
                    })
            }
        }
    }

    companion object {

        // Builds the "user_addresses" request document; null fields are left out.
        fun buildAddressJson(userAddress: UserAddress): JSONObject {
            val root = JSONObject()
            val data = JSONObject()
            val attributes = JSONObject()
            try {
                // Sets a default that the put at 386 replaces whenever userAddress.type is
                // non-null, because JSONObject.put overwrites an existing key.
                attributes.put("type", "ShippingAddress")
                if (userAddress.firstName != null) attributes.put("first_name", userAddress.firstName)
                if (userAddress.lastName != null) attributes.put("last_name", userAddress.lastName)
                if (userAddress.postalCode != null) attributes.put("postal_code", userAddress.postalCode)
                if (userAddress.address1 != null) attributes.put("address_1", userAddress.address1)
                if (userAddress.address2 != null) attributes.put("address_2", userAddress.address2)
                if (userAddress.address3 != null) attributes.put("address_3", userAddress.address3)
                if (userAddress.type != null) attributes.put("type", userAddress.type)
                if (userAddress.title != null) attributes.put("title", userAddress.title)
                if (userAddress.city != null) attributes.put("city", userAddress.city)
                if (userAddress.state != null) attributes.put("state", userAddress.state)
                if (userAddress.country != null) attributes.put("country", userAddress.country)
                if (userAddress.mobilePhone != null) attributes.put("mobile_phone", userAddress.mobilePhone)
                if (userAddress.homePhone != null) attributes.put("home_phone", userAddress.homePhone)
                if (userAddress.email != null) attributes.put("email", userAddress.email)
                if (userAddress.userId > 0) attributes.put("user_id", userAddress.userId)
                if (userAddress.tenant != null) attributes.put("tenant", userAddress.tenant)
                if (userAddress.extRefId > 0) attributes.put("ext_ref_id", userAddress.extRefId)
                if (userAddress.selfCollectionStationId > 0) attributes.put("self_collection_station_id", userAddress.selfCollectionStationId)
                // selfCollectionStationName is sent under the key bts_station_name, not a name
                // matching the field.
                if (userAddress.selfCollectionStationName != null) attributes.put("bts_station_name", userAddress.selfCollectionStationName)
                // Omitted when id is null, so a new address goes out with no data.id.
                if (userAddress.id != null) data.put("id", userAddress.id)
                data.put("type", "user_addresses")
                data.put("attributes", attributes)
                // root gets its data only at this last step. If any earlier put throws
                // JSONException, the method returns an empty {} object.
                root.put("data", data)
            } catch (ignored: JSONException) {
            }
            return root
        }

        // Maps an API error on the phone or address attribute to a user-facing message.
        fun parseErrorMessage(context: Context, response: Response<ApiResponse<UserAddress>>?): String {
            if (response != null) {
                val errorBody = response.errorBody()
                val parseApiError = ApiErrorParser.parseApiError(errorBody)
                if (parseApiError != null && parseApiError.attribute != null) {
                    val attribute = parseApiError.attribute
                    if (attribute != null) {
                        // Checked before the address rule, so an attribute naming both gets the
                        // phone message. A substring match also covers names such as address_1.
                        if (attribute.contains("mobile_phone")) {
                            return context.getString(StringResourceIds.checkout_mobile_phone_invalid)
                        }
                        // An address error with a null or empty detail falls through to the
                        // general message at the end.
                        if (attribute.contains("address")) {
                            if (!parseApiError.detail.isNullOrEmpty()) {
                                var detail = parseApiError.detail!!
                                if (detail.isNotEmpty()) {
                                    val firstChar = detail[0]
                                    // Only a lowercase first character is title-cased, using
                                    // Locale.US. For example, "street is too long" becomes "Street
                                    // is too long", and "Street missing" is returned unchanged.
                                    val firstText = if (Character.isLowerCase(firstChar)) firstChar.titlecase(Locale.US) else firstChar.toString()
                                    detail = firstText + detail.substring(1)
                                }
                                return detail
                            }
                        }
                    }
                }
            }
            // Reached for a null response, no parsed error, a null attribute, an attribute
            // matching neither rule, or an address error without detail.
            return context.getString(StringResourceIds.error_general_occurs)
        }
    }
}
