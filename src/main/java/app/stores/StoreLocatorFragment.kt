package app.stores

import com.valnodor.digital.R
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding2.StationMapBinding
import app.alrara.StationViewModel
import app.alrara.StationViewModelFactory
import app.stations.StationAdapter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.valnodor.digital.network.models.AlraRaStation
import java.util.Locale

class StoreLocatorFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private var binding: StationMapBinding? = null
    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window, when binding
     * is null.
     */
    private val requireBinding get() = checkNotNull(binding)

    private val viewModel by activityViewModels<StationViewModel>(
        factoryProducer = { StationViewModelFactory(requireActivity().application) })

    private var map: GoogleMap? = null

    /**
     * Set once a batch of markers has been fitted, so the next station list wipes the map before
     * adding its own markers.
     */
    private var boundsPending: Boolean = false
    private val markers = arrayListOf<Marker>()

    /**
     * Add a marker for every station with coordinates, then fit the camera to the markers
     * and start listening for marker clicks.
     */
    private fun addMarkers(stations: ArrayList<AlraRaStation?>) {
        val googleMap = map ?: return
        // Clearing both the map and the list keeps markers from piling up when the station list is
        // re-emitted.
        if (boundsPending) {
            boundsPending = false
            googleMap.clear()
            markers.clear()
        }
        for (station in stations.filterNotNull()) {
            // A coordinate of exactly 0.0 counts as missing, so such stations get no marker and no
            // directions button.
            if (station.longitude == 0.0 || station.latitude == 0.0) {
                continue
            }

            // Add the station's marker to the map
            val marker = googleMap.addMarker(
                MarkerOptions().position(LatLng(station.latitude.toDouble(), station.longitude.toDouble())).title(station.name)
            ) ?: continue

            // Put our object on the marker so we can use it later
            marker.tag = station
            markers.add(marker)
        }

        var containsVisibleItems = false
        // If we have visible objects, move the camera to focus on them
        val builder = LatLngBounds.Builder()
        for (marker in markers) {
            if (marker.tag != null && marker.tag is AlraRaStation) {
                val station = marker.tag as AlraRaStation
                // Location of the station; not used further
                val loc = Location("dummyprovider").apply {
                    latitude = station.latitude.toDouble()
                    longitude = station.longitude.toDouble()
                }
                builder.include(marker.position)
                containsVisibleItems = true
            }
        }

        // Fit the camera to the markers unless a station is already selected
        if (containsVisibleItems && !boundsPending) {
            // Stays false when nothing was drawn, so the next list will not clear the map and no
            // click listener is set.
            boundsPending = true
            // An existing selection keeps the camera on that station instead of zooming out to all
            // markers.
            if (viewModel.selectedStation.value == null) {
                val bounds = builder.build()
                // Leaves 200 px of padding on each side of the box around the markers.
                val cu = CameraUpdateFactory.newLatLngBounds(bounds, 200)
                googleMap.moveCamera(cu)
            }
            googleMap.setOnMarkerClickListener(this)
        }
    }

    /**
     * Move the camera to a certain location at a decent zooming factor
     */
    private fun moveCamera(position: LatLng) {
        // Zoom 15 is close enough to show individual streets around the station.
        val cu = CameraUpdateFactory.newLatLngZoom(position, 15F)
        map?.moveCamera(cu)
    }

    /**
     * Open up location in maps, search the name
     */
    private fun openMapsNavigation(name: String, station: AlraRaStation) {
        val query = "geo:%s,%s?q=%s"
        // For latitude 1.5, longitude 2.5 and name "X" this builds "geo:1.5,2.5?q=X".
        val geoString = String.format(Locale.US, query, station.latitude, station.longitude, Uri.encode(name))
        val geoUri = Uri.parse(geoString)

        // Create the intent to view the location and set it to maps
        val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
        // Limits the intent to the Google Maps app. If it is not installed, startActivity throws
        // ActivityNotFoundException.
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }

    /**
     * Map functionality for setting initial state and listening for changes
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map

        map.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isMapToolbarEnabled = false
        }

        // If this changes, add in new pins
        viewModel.stations.observe(viewLifecycleOwner) { stations ->
            if (stations != null)
                addMarkers(stations)
        }

        // When the explicitly selected station changes, display it at the bottom
        viewModel.selectedStation.observe(viewLifecycleOwner) { updatedSelectedStation ->
            if (viewModel.stations.value != null && updatedSelectedStation != null) {
                StationAdapter.bindDetails(
                    requireBinding.nameView,
                    requireBinding.addressView,
                    requireBinding.hoursView,
                    requireBinding.distanceView,
                    updatedSelectedStation
                )

                // Show map gps if the latitude and longitude exist
                if (updatedSelectedStation.latitude != 0.0 && updatedSelectedStation.longitude != 0.0) {
                    requireBinding.showDirectionsButton.visibility = View.VISIBLE
                    // Replaced on every selection, so the button always opens the station
                    // currently shown.
                    requireBinding.showDirectionsButton.setOnClickListener {
                        openMapsNavigation(updatedSelectedStation.name, updatedSelectedStation)
                    }
                    moveCamera(LatLng(updatedSelectedStation.latitude.toDouble(), updatedSelectedStation.longitude.toDouble()))
                } else {
                    requireBinding.showDirectionsButton.visibility = View.GONE
                }
                requireBinding.detailsLayout.visibility = View.VISIBLE
            } else {
                requireBinding.showDirectionsButton.visibility = View.GONE
                requireBinding.detailsLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Normal fragment lifecycle
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StationMapBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the child fragment is missing or is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Capture if a marker is selected
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        if (marker.tag != null && marker.tag is AlraRaStation) {
            val station = marker.tag as AlraRaStation
            // postValue delivers later on the main thread. The selectedStation observer then fills
            // the details and moves the camera again.
            viewModel.selectedStation.postValue(station)
            moveCamera(marker.position)
        }
        // Returning true consumes every marker click, so the default info window and centering
        // never run.
        return true
    }

    companion object
}
