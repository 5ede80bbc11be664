/*
 * Drives the station picker. Typed address text goes to Places autocomplete, and each batch of
 * predictions is posted to predictionResults together with its query. Picking a prediction fetches
 * that place's coordinates and address components and pulls out the postal code. It then asks
 * OrderApi for stations near that point and publishes them in stations. The loading and
 * errorMessage LiveData track that request. The calls run in order: searchAddresses, then
 * selectPrediction, then the private fetchStations.
 */
package app.alrara

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model2.ApiResponse
import api.OrderApi
import app.checkout2.ApiErrorParser
import app.common.SessionPrefs
import app.provider.CheckoutComponentProvider
import app.res.StringResourceIds
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.valnodor.digital.network.models.AlraRaStation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Filled by the checkout component in init. fetchStations depends on it, so injection must
     * succeed before any prediction is selected.
     */
    @Inject lateinit var orderService: OrderApi

    val selectedPrediction = MutableLiveData<AutocompletePrediction?>()
    /**
     * Holds the query that produced the results and the prediction list; null means cleared. A
     * failed search posts the query with an empty list rather than null.
     */
    val predictionResults = MutableLiveData<Pair<String?, List<AutocompletePrediction>?>?>()

    val selectedStation = MutableLiveData<AlraRaStation?>()
    /**
     * A failed response replaces this with an empty list. A successful response with a null body
     * leaves the previous list in place.
     */
    val stations = MutableLiveData<ArrayList<AlraRaStation?>?>()

    val errorMessage = MutableLiveData<String?>()
    val loading = MutableLiveData(false)

    /**
     * The Application must implement CheckoutComponentProvider and return a non-null component, or
     * construction throws.
     */
    init {
        (application as CheckoutComponentProvider).getCheckoutComponent()!!.injectTutorialTarget(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the shared state to idle values. postValue queues delivery to the main thread.
        errorMessage.postValue(null)
        loading.postValue(false)
    }

    fun clearPredictions() {
        // setValue must run on the main thread. searchAddresses calls this from the caller's
        // thread.
        predictionResults.setValue(null)
    }

    fun selectPrediction(
        context: Context,
        placesClient: PlacesClient,
        prediction: AutocompletePrediction
    ) {
        // Only the ID, address components and coordinates are requested, which is all
        // onPlaceFetched reads to find the postal code and location.
        val placeFields: MutableList<Place.Field> = ArrayList()
        placeFields.add(Place.Field.ID)
        placeFields.add(Place.Field.ADDRESS_COMPONENTS)
        placeFields.add(Place.Field.LAT_LNG)

        val request = FetchPlaceRequest.newInstance(prediction.getPlaceId(), placeFields)
        placesClient.fetchPlace(request)
            .addOnSuccessListener { r -> onPlaceFetched(this, context, r) }
            .addOnFailureListener { e ->
                onPlaceFetchFailed(e)
                // Any fetch failure shows the generic message, after onPlaceFetchFailed has
                // inspected the exception.
                errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
            }
    }

    fun searchAddresses(placesClient: PlacesClient, location: Location?, query: String?) {
        // Queries shorter than three characters send no request. For example, "ab" leaves the
        // previous predictions shown, only "" clears them, and null does nothing.
        if (query != null && query.length >= 3) {
            // Limits results to the session's country code, uppercased, and to region types. Each
            // call uses a fresh session token.
            val request =
                FindAutocompletePredictionsRequest
                    .builder()
                    .setCountries(SessionPrefs.countryCode().uppercase())
                    .setTypeFilter(TypeFilter.REGIONS)
                    .setSessionToken(AutocompleteSessionToken.newInstance())
                    .setQuery(query)
                    .build()
            // Play services Task listeners added without an executor run on the main thread, which
            // the setValue calls in the callbacks rely on.
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { r -> onPredictionsFetched(this, query, r) }
                .addOnFailureListener { e -> onPredictionsFailed(this, query, e) }
        } else if (query != null && query.isEmpty()) {
            clearPredictions()
        }
    }

    private fun fetchStations(context: Context, postal: String, latLng: LatLng) {
        viewModelScope.launch {
            // postValue is used because this block runs on an IO thread. enqueue returns at once,
            // so the coroutine finishes before Retrofit delivers the callback.
            withContext(Dispatchers.IO) {
                loading.postValue(true)
                orderService
                    .searchAlraRaStations(postal, latLng.latitude, latLng.longitude).enqueue(object : Callback<ApiResponse<ArrayList<AlraRaStation?>?>?> {
                        override fun onResponse(
                            call: Call<ApiResponse<ArrayList<AlraRaStation?>?>?>,
                            response: Response<ApiResponse<ArrayList<AlraRaStation?>?>?>
                        ) {
                            // A successful response turns null data into an empty list. A null
                            // body still clears loading.
                            if (response.isSuccessful) {
                                val body = response.body()
                                if (body != null) {
                                    stations.postValue(body.data ?: ArrayList())
                                }
                                loading.postValue(false)
                            } else {
                                // An HTTP error empties the list before showing the parsed server
                                // message.
                                stations.postValue(ArrayList())
                                loading.postValue(false)
                                reportError(this@StationViewModel, context, response)
                            }
                        }

                        override fun onFailure(
                            call: Call<ApiResponse<ArrayList<AlraRaStation?>?>?>,
                            t: Throwable
                        ) {
                            // A network failure leaves stations unchanged and shows only the
                            // generic message.
                            loading.postValue(false)
                            errorMessage.postValue(context.getString(StringResourceIds.error_general_occurs))
                        }
                    })
            }
        }
    }

    /**
     * Prefers the server's message parsed from the error body. It falls back to the generic string
     * when the body is absent, the parser returns null, or parsing throws.
     */
    private fun showError(context: Context, response: Response<*>) {
        val errorMessage: String? = try {
            response.errorBody()?.let { ApiErrorParser.parseErrorMessage(it) }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        this.errorMessage.postValue(errorMessage ?: context.getString(StringResourceIds.error_general_occurs))
    }

    companion object {
        private fun onPlaceFetched(
            vm: StationViewModel,
            context: Context,
            result: FetchPlaceResponse?
        ) {
            // Each missing piece (response, coordinates, components, postal code) ends the flow
            // silently, with no station search and no error shown.
            if (result == null) return
            val place = result.getPlace()
            val latLng = place.latLng
            if (latLng == null) return
            val components = place.addressComponents
            if (components == null) return
            var pin: String? = null
            // The first component typed "postal_code" supplies the postal code. A null list ends
            // the flow.
            for (component in components.asList() ?: return) {
                if (component.types.contains("postal_code")) {
                    pin = component.name
                    break
                }
            }

            if (pin == null) return

            vm.fetchStations(context, pin, latLng)
        }

        private fun onPlaceFetchFailed(exception: Exception) {
            if (exception !is ApiException) return
            val statusCode = exception.statusCode
        }

        private fun onPredictionsFetched(
            vm: StationViewModel,
            query: String?,
            result: FindAutocompletePredictionsResponse?
        ) {
            // The result is asserted non-null. Pairing it with the query lets observers match the
            // predictions to the text that produced them.
            vm.predictionResults.setValue(Pair(query, result!!.getAutocompletePredictions()))
        }

        private fun onPredictionsFailed(vm: StationViewModel, query: String?, exception: Exception) {
            // Failure posts an empty list for that query, so the UI shows no matches rather than a
            // cleared state.
            vm.predictionResults.setValue(Pair(query, emptyList()))
        }

        private fun reportError(
            vm: StationViewModel,
            context: Context,
            response: Response<*>?
        ) {
            // The response is asserted non-null; fetchStations passes the Retrofit response it
            // received.
            vm.showError(context, response!!)
        }
    }
}
