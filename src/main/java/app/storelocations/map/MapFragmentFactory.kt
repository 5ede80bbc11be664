/*
 * Shows store locations as markers on a Google map, along with a panel giving the selected store's
 * name, address and distance, and launches details or directions for that store. After
 * onCreateView requests the map, onMapReady stores it. The first onLocationUpdated call then
 * passes this fragment to errorReporter, whose MessageLoader starts a StoreLocationLoader load
 * that reports back through onStoreLocations. That callback adds markers and fits the camera once,
 * after which marker clicks fill the panel. The selected StoreLocation is kept as the tag of the
 * info view, where the details, directions and button-visibility methods read it. The host
 * activity must be a StoreLocationsActivity, because several methods cast to it.
 */
package app.storelocations.map

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import com.valnodor.digital.R
import com.valnodor.digital.network.models.StoreLocation
import com.valnodor.digital.views.storelocations.StoreLocationsActivity
import com.valnodor.digital.views.storelocations.details.StoreDetailsActivity

import app.data.StoreLocationLoader.StoreLocationCallback
import app.databinding.FragmentStoreLocationsMapBinding
import storelocator.BaseLocationFragment
import storelocator.LocationActivity

import java.util.Locale

class MapFragmentFactory() : BaseLocationFragment(), StoreLocationCallback, OnMapReadyCallback, OnMarkerClickListener,
    OnInfoWindowClickListener {
    companion object {
        fun newInstance(): MapFragmentFactory {
            return MapFragmentFactory()
        }
    }

    /**
     * Set by the first location fix or by fitting bounds. Afterwards, location fixes move the
     * marker but leave the camera alone.
     */
    private var hasAnimatedCamera: Boolean = false
    /**
     * Ensures markers are added and the camera fitted only once; after a successful fit, later
     * onStoreLocations calls change nothing.
     */
    private var hasFittedBounds: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding2!! access throws
     * outside that span.
     */
    private var binding: FragmentStoreLocationsMapBinding? = null
    private val binding2:FragmentStoreLocationsMapBinding?
        get() = binding

    private var errorReporter: ErrorReporter? = null
    private var googleMap:GoogleMap? = null
    /**
     * Guards the one-time call in onLocationUpdated that hands this fragment to errorReporter.
     */
    private var hasShownError: Boolean = false
    /**
     * The fragment's own latest fix, used for directions. The distance shown and the 50 km bounds
     * filter use the host activity's lastLocation instead.
     */
    private var lastLocation: Location? = null
    /**
     * Holds store markers only; the user's location marker is kept separately in selectedMarker.
     */
    private val markers: MutableList<Marker> = mutableListOf()
    /**
     * Marks the user's last known position, not a chosen store.
     */
    private  var selectedMarker: Marker? = null

    /**
     * Skips the request while the activity is finishing or the fragment is not added. getMapAsync
     * later calls onMapReady on this fragment.
     */
    private fun initMapFragment() {
        if (!requireActivity().isFinishing && isAdded) {
            var supportMapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            if (supportMapFragment!= null) {
                supportMapFragment.getMapAsync(this)
            }
        }
    }

    private fun onDetailsButtonClick(mapFragment: MapFragmentFactory, view: View) {
        mapFragment.onDetailsClicked()
    }

    private fun openStoreDetails(location: StoreLocation) {
        try {
            // Exceptions from building or starting the intent are printed and swallowed, so a
            // failed launch leaves the map as it is.
            val intent = Intent(context, StoreDetailsActivity::class.java)
            intent.putExtra("extra_location", location)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onDetailsClicked() {
        // The tag was set by showStoreInfo; null means no store is selected, so the click does
        // nothing.
        val storeLocation = binding2!!.info.tag as StoreLocation?
        if (storeLocation != null) {
            openStoreDetails(storeLocation)
        }
    }

    private fun showStoreInfo(storeLocation: StoreLocation?) {
        if (storeLocation != null) {
            binding2!!.name.text = storeLocation.name
            binding2!!.address.text = storeLocation.address
            // Only the coordinates matter here; the provider string just labels the Location for
            // distanceTo.
            val location = Location("dummyprovider")
            location.latitude = storeLocation.latitude
            location.longitude = storeLocation.longitude
            val locationActivity: LocationActivity = requireActivity() as StoreLocationsActivity
            if (locationActivity.lastLocation != null) {
                val distanceInMeters = locationActivity.lastLocation!!.distanceTo(location)
                // Converts meters to kilometers, and %.0f then rounds half up, so 1500 m shows
                // "2km" and 12345 m shows "12km".
                var distanceInKm = if (distanceInMeters !=0.0f) (distanceInMeters / 1000.0f) else distanceInMeters
                val format = String.format(Locale.US, "%.0fkm", distanceInKm)
                binding2!!.distance.text = format
                binding2!!.distance.visibility = View.VISIBLE
            } else {
                binding2!!.distance.visibility = View.GONE
            }
            // This tag is the selection state shared with onDetailsClicked, onDirectionsClicked
            // and setStoreActivity.
            binding2!!.info.tag = storeLocation
            binding2!!.info.visibility = View.VISIBLE
            return
        }
        // A null store clears the panel and the selection tag.
        binding2!!.name.text = ""
        binding2!!.address.text = ""
        binding2!!.distance.text = ""
        binding2!!.info.tag = null
        binding2!!.info.visibility = View.GONE
    }

    private fun updateLocationMarker(location: Location) {
        // Removing the old marker first keeps a single user-location marker on the map; googleMap
        // must already be set.
        if (selectedMarker != null) {
            selectedMarker!!.remove()
        }
        selectedMarker = googleMap!!.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)))
    }

   /**
    * Does nothing until onMapReady has stored the map. A null location skips the camera and marker
    * but still reaches the one-time errorReporter call.
    */
   override fun onLocationUpdated(location: Location?) {

       if (googleMap != null) {
            if (location != null) {
                var latLng:LatLng = LatLng(location.latitude, location.longitude)
                if (!hasAnimatedCamera) {
                    hasAnimatedCamera = true
                    googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f))
                }
                lastLocation = location
                updateLocationMarker(location)
            }
            if (!hasShownError) {
                hasShownError = true
                // MessageLoader passes the string and this fragment to StoreLocationLoader, whose
                // results come back through onStoreLocations. errorReporter must already have been
                // set in onCreate.
                errorReporter!!.showMessage(getString(R.string.error_store_locations), this)
            }
        }
    }

    /**
     * Only store markers carry a tag, so the untagged user-location marker opens nothing.
     */
    override fun onInfoWindowClick(marker: Marker) {
        val storeLocation = marker.tag
        if (storeLocation != null) {
            openStoreDetails(storeLocation as StoreLocation)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.setMapToolbarEnabled(false)
        this.googleMap!!.uiSettings.setMyLocationButtonEnabled(false)
        this.googleMap!!.uiSettings.setCompassEnabled(false)
        this.googleMap!!.uiSettings.setZoomControlsEnabled(false)
        // Without fine-location permission this call starts the store load directly, through the
        // null branch of onLocationUpdated.
        if (this.context != null && ContextCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION)  !=
            PackageManager.PERMISSION_GRANTED) {
            onLocationUpdated(null)
        }
    }

    /**
     * Runs only once the map exists, so store results that arrive earlier are dropped.
     */
    override fun onStoreLocations(storeLocations: List<StoreLocation>) {
        if (googleMap != null && !hasFittedBounds) {
            val instance = BitmapDescriptorFactory.fromResource(R.drawable.ic_home_flame)
            for (storeLoc in storeLocations) {
                // A latitude or longitude of 0.0 is treated as missing, so such stores get no
                // marker.
                if (storeLoc.longitude != 0.0 && storeLoc.latitude != 0.0) {
                    var marker:Marker = googleMap!!.addMarker(
                            MarkerOptions().position(LatLng(storeLoc.latitude, storeLoc.longitude)).title(storeLoc.name).icon(
                                    instance

                            )
                    )
                    marker.tag = storeLoc
                    markers.add(marker)
                }
            }
            val boundsBuilder = LatLngBounds.Builder()
            var hasBoundsPoint = false
            // The bounds include every store when the activity has no location; otherwise they
            // include only stores under 50,000 m from it. A store 60 km away still gets a marker
            // but may be off screen after the fit.
            for (marker in markers) {
                if (marker.tag != null && marker.tag is StoreLocation) {
                    val storeLocation = marker.tag as StoreLocation?
                    val location = Location("dummyprovider")
                    location.latitude = storeLocation!!.latitude
                    location.longitude = storeLocation.longitude
                    var hostActivity = requireActivity()
                    hostActivity as StoreLocationsActivity
                    if (hostActivity.lastLocation != null) {
                        if (hostActivity.lastLocation!!.distanceTo(location) < 50000.0f) {
                            boundsBuilder.include(marker.position)
                            hasBoundsPoint = true
                        }
                    } else {
                        boundsBuilder.include(marker.position)
                        hasBoundsPoint = true
                    }
                }
            }
            // Adds the user's marker so the fitted view shows both the user and the nearby stores.
            if (selectedMarker != null) {
                boundsBuilder.include(selectedMarker!!.position)
                hasBoundsPoint = true
            }
            // hasBoundsPoint guards build(), which throws when no point was included.
            if (hasBoundsPoint && !hasFittedBounds) {
                hasFittedBounds = true
                // Setting this keeps the next location fix from zooming away from the fitted bounds.
                hasAnimatedCamera = true
                // 200 is the padding, in pixels, around the bounds.
                val newLatLngBounds = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 200)
                googleMap!!.moveCamera(newLatLngBounds)
                // Marker and info-window clicks are handled only after a successful fit.
                googleMap!!.setOnMarkerClickListener(this)
                googleMap!!.setOnInfoWindowClickListener(this)
            }
        }
    }

    /**
     * Needs a selected store with non-zero coordinates. Without the fragment's own lastLocation,
     * it opens a geo: URI that searches for the store name; with it, it opens a maps URL from the
     * user's position to the store. Both intents are limited to the Google Maps app package.
     */
    override fun onDirectionsClicked() {
        var storeLocation = binding2!!.info.tag as StoreLocation?
        if ((storeLocation != null)
            && storeLocation.latitude != 0.0
            && storeLocation.longitude != 0.0) {
            if (lastLocation == null) {
                // Uri.encode escapes spaces and reserved characters in the name so that the q
                // parameter survives parsing.
                val format = String.format( Locale.US,"geo:%s,%s?q=%s", storeLocation.latitude, storeLocation.longitude, Uri.encode(storeLocation
                .name))
                val uri = Uri.parse(format)
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.setPackage("com.google.android.apps.maps")
                 startActivity(intent)
                return
            }
            var format = String.format( Locale.US,"http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s", lastLocation!!.latitude, lastLocation!!
            .longitude, storeLocation.latitude, storeLocation.longitude)
            val uri = Uri.parse(format)
            val intent = Intent("android.intent.action.VIEW", uri)
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
        }
    }

    /**
     * The locate button is always shown; the map button is shown only while a store is selected.
     */
    override fun setStoreActivity(storeLocationsActivity: StoreLocationsActivity?) {
        if (storeLocationsActivity != null) {
            if (binding2!!.info.tag != null) {
                storeLocationsActivity.setLocateButtonVisible(true)
                storeLocationsActivity.setMapButtonVisible(true)
                return
            }
            storeLocationsActivity.setLocateButtonVisible(true)
            storeLocationsActivity.setMapButtonVisible(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs a context, so it is created here rather than at construction.
        errorReporter = MessageLoader(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentStoreLocationsMapBinding.inflate(inflater, container,false)
        initMapFragment()
        var mapFragment = this
        // The whole info panel acts as the details button.
        binding2!!.info.setOnClickListener{view->onDetailsButtonClick(mapFragment,view)}
        return binding2!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, because the fragment can outlive its view.
        binding = null
    }

    override fun onError(error: String) {
    }

    /**
     * Returning true consumes the click, so the map skips its default marker behavior and the info
     * window and camera move are done here instead. Hiding every store's window first leaves at
     * most one open.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        for (listedMarker in markers) {
            listedMarker.hideInfoWindow()
        }
        marker.showInfoWindow()
        var newLatLng :CameraUpdate = CameraUpdateFactory.newLatLngZoom(marker.position, 15.0f)
        googleMap!!.moveCamera(newLatLng)
        showStoreInfo(marker.tag as StoreLocation?)
        var context =requireActivity()
        context as StoreLocationsActivity
        context.setLocateButtonVisible(true)
        // The user-location marker has no tag, so tapping it clears the panel and hides the map
        // button.
        context.setMapButtonVisible(marker.tag != null)
        return true
    }

    /**
     * Without a user-location marker nothing changes, including the selection panel.
     */
    override fun onSelectionCleared() {
        if (selectedMarker != null) {
            var newLatLngZoom = CameraUpdateFactory.newLatLngZoom(selectedMarker!!.position, 15.0f)
            googleMap!!.moveCamera(newLatLngZoom)
            var context = requireActivity()
            context as StoreLocationsActivity
            context.setLocateButtonVisible(true)
            context.setMapButtonVisible(false)
            showStoreInfo(null)
        }
    }
}
