/*
 * Lets the user search for and pick a station or collection point. onCreate sets a title that
 * depends on the country, creates the Places client and navigation controller, and wires the
 * search view. It then passes any station from the intent to the view model and observes its
 * error, loading and prediction values. Typing asks the view model for Places predictions, and
 * focusing the search field navigates to the query fragment. A chosen prediction fills the search
 * text and goes back to the view model to be resolved. The permission launcher navigates when
 * location access is granted, and otherwise shows a rationale or a denied dialog.
 */
package com.valnodor.digital.checkout.shippingdetails.selfcollection

import com.valnodor.digital.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding2.StationSelectionBinding
import app.common.SessionPrefs
import app.home.tabs.TabFragmentDirections
import app.res.StringResourceIds
import app.alrara.StationSelectionContract
import app.alrara.StationViewModel
import app.alrara.StationViewModelFactory
import app.tracking.ContextEventTracker
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

class StationSelectionActivity : ContextEventTracker() {

    private val viewModel: StationViewModel by viewModels {
        StationViewModelFactory(this.application)
    }
    private lateinit var navController: NavController
    private lateinit var binding: StationSelectionBinding
    private lateinit var placesClient: PlacesClient
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * activity result API requires. The callback receives whether the permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) {
            navigateToStationMap()
        } else {
            // The rationale dialog, which offers to ask again, appears only on API 23 and above
            // and when the system says a rationale should be shown. Otherwise the denied dialog,
            // which has no allow button, is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                showPermissionRationaleDialog()
            } else {
                showPermissionDeniedDialog()
            }
        }
    }
    private fun requestLocationPermission() = permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StationSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing country code becomes an empty string and gets the collection-point title. For
        // example, "SG" lowercases to "sg" and gets the popstation title.
        val countryCode = (SessionPrefs.countryCode() ?: "").lowercase(Locale.ROOT)
        if (countryCode.equals("sg", ignoreCase = true)) {
            setupToolbarWithTitleRes(StringResourceIds.checkout_select_popstation)
        } else {
            setupToolbarWithTitleRes(StringResourceIds.checkout_select_collection_point)
        }

        onSetupComplete()
        // initPlaces must run before setupSearchView, because the query listener uses
        // placesClient. initNavController must also run first, because a focus change navigates
        // through navController.
        initPlaces()
        initNavController()
        setupSearchView()

        // get the intent arguments if any
        if (intent.hasExtra(ARG_STATION)) {
            // The passed station is only an initial value, since onPredictionSelected resets
            // selectedStation to null.
            viewModel.selectedStation.postValue(intent.getParcelableExtra(ARG_STATION))
        }

        viewModel.errorMessage.observe(this) { onErrorMessage(it) }
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        viewModel.selectedPrediction.observe(this) { onPredictionSelected(it) }
    }

    private fun onSetupComplete() {
    }

    private fun initNavController() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
    }

    private fun initPlaces() {
        // Places must be initialized with the key before createClient is called.
        Places.initialize(this, getString(StringResourceIds.places_api_key))
        placesClient = Places.createClient(this)
    }

    private fun setupSearchView() = with(binding.searchView) {
        // Keeps the search field expanded, so it can take focus directly.
        setIconifiedByDefault(false)
        setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            @SuppressLint("MissingPermission")
            override fun onQueryTextChange(newText: String?): Boolean {
                // Each text change, including a cleared or null query, starts a search with a null
                // location. Returning false leaves the SearchView's default handling in place.
                viewModel.searchAddresses(
                    placesClient,
                    location = null,
                    query = newText
                )
                return false
            }

            override fun onQueryTextSubmit(query: String?) = false
        })

        // setQuery("") fires onQueryTextChange with an empty query. clearPredictions runs
        // afterwards, so the prediction list ends up empty.
        findViewById<View>(R.id.search_close_btn).setOnClickListener {
            setQuery("", false)
            viewModel.clearPredictions()
        }

        this.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                navigateToStationMap()
            }
        }
    }

    private fun navigateToStationMap() {
        navController.navigate(TabFragmentDirections.toQueryFragment())
    }

    private fun onErrorMessage(msg: String?) {
        // Null messages are ignored. A non-null one hides the progress dialog before showing the
        // message with an empty title.
        msg?.let {
            showProgressDialog(false)
            showDialog("", it)
        }
    }

    private fun onLoadingChanged(loading: Boolean) = showProgressDialog(loading)

    private fun onPredictionSelected(value: AutocompletePrediction?) = with(binding) {
        // Focus moves to searchLayout, off the search view. The previously selected station is
        // cleared before a new prediction is resolved.
        searchLayout.requestFocus()
        viewModel.selectedStation.value = null

        value?.run {
            // getPrimaryText(null) returns the text without style spans. setQuery with submit
            // false still fires onQueryTextChange, so another search runs for that text.
            searchView.setQuery(getPrimaryText(null), false)
            viewModel.selectPrediction(this@StationSelectionActivity, placesClient, this)
        } ?: kotlin.run {
            // A null prediction only clears the text and leaves the view model's resolution
            // untouched.
            searchView.setQuery("", false)
        }
    }

    private fun showPermissionRationaleDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle(StringResourceIds.checkout_error_permission)
            .setMessage(StringResourceIds.checkout_location_permission_required1)
            .setPositiveButton(StringResourceIds.allow) { _, _ -> requestLocationPermission() }
            .setNegativeButton(StringResourceIds.close) { _, _ ->  binding.searchLayout.requestFocus() }

        dialogBuilder.create().show()
    }

    private fun showPermissionDeniedDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle(StringResourceIds.checkout_error_permission)
            .setMessage(StringResourceIds.checkout_location_permission_required2)
            .setNegativeButton(StringResourceIds.close) { _, _ -> binding.searchLayout.requestFocus() }

        dialogBuilder.create().show()
    }

    companion object {
        private const val ARG_STATION = "ARG_STATION"

        /**
         * With null args the intent carries no ARG_STATION extra, so onCreate leaves
         * selectedStation untouched.
         */
        fun createIntent(context: Context, args: StationSelectionContract.StationSelectionInput?): Intent {
            return Intent(context, StationSelectionActivity::class.java).apply {
                args?.run {
                    putExtra(ARG_STATION, station)
                }
            }
        }
    }
}
