/*
 * Shows one store's details from a StoreLocation passed in the launching intent, wires the call,
 * share and navigate buttons to external apps, and marks the store on an embedded map. onCreate
 * fills the text views once; when the base class runs startLocationIfGranted, setupMap asks for
 * the map asynchronously and onMapReady stores it. The marker and camera move are placed by the
 * first onLocationChanged that arrives after the map exists, so updates before onMapReady do
 * nothing. Without fine-location permission, onMapReady calls onLocationChanged(null) itself so
 * the store is still marked. onResume sets screenName from the store number and onPause clears it.
 */
package com.valnodor.digital.views.storelocations.details

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.valnodor.digital.R
import com.valnodor.digital.network.models.StoreLocation
import app.databinding.ActivityStoreDetailsBinding
import storelocator.LocationActivity
import java.util.Locale

class StoreDetailsActivity : LocationActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityStoreDetailsBinding

    private var storeLocation: StoreLocation? = null

    private var googleMap: GoogleMap? = null
    private var marker: MarkerOptions? = null

    override fun onCreate(recreate: Bundle?) {
        super.onCreate(recreate)

        binding = ActivityStoreDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitleRes(R.string.store_locations)

        if (intent == null || !intent.hasExtra(EXTRA_LOCATION)) finish()

        storeLocation = intent.getParcelableExtra(EXTRA_LOCATION)
        storeLocation?.let { store ->
            binding.name.text = store.name
            binding.address.text = store.address
            binding.phone.text = store.phone
            binding.openingHours.text = store.hours
            // The message view is only filled and made visible when storeMessage is non-empty;
            // otherwise it keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(store.storeMessage)) {
                val message = store.storeMessage
                // API 24 and above take the flag-based variant with FROM_HTML_MODE_LEGACY; older
                // versions use the variant without flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.storeMessage.text = HtmlUtils.toSpanned(this, message,
                        Html.FROM_HTML_MODE_LEGACY)
                } else {
                    binding.storeMessage.text = HtmlUtils.toSpannedLegacy(this, message)
                }
                binding.storeMessage.visibility = View.VISIBLE
            }
        }

        binding.call.setOnClickListener { dialStorePhone() }
        binding.share.setOnClickListener { shareLocation() }
        binding.navigate.setOnClickListener { openDirections() }
    }

    override fun onPause() {
        super.onPause()
        screenName = null
    }

    override fun onResume() {
        // A local copy lets the null check smart-cast, which the mutable property itself does not
        // allow.
        val storeLocation = storeLocation
        if (storeLocation != null && !TextUtils.isEmpty(storeLocation.storeNo)) {
            // For example, storeNo "123" gives "/store_locations/123"; it is assigned before
            // super.onResume() runs.
            screenName = String.format(Locale.US, SCREEN_NAME_FORMAT, this.storeLocation?.storeNo)
        }
        super.onResume()
    }

    private fun dialStorePhone() {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
        // without the user.
        if (!TextUtils.isEmpty(storeLocation!!.phone)) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeLocation!!.phone))
            startActivity(intent)
        }
    }

    private fun setupMap() {
        val fragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        if (fragment != null) {
            fragment.getMapAsync(this@StoreDetailsActivity)
            // The progress dialog stays up until onMapReady hides it, and is only shown when the
            // map fragment exists.
            showProgressDialog(true)
        }
    }

    private fun openDirections() {
        var uri: Uri
        var intent: Intent
        // A zero latitude or longitude counts as no store position. With a last known user
        // location this opens directions from the user to the store; without one it opens the
        // store position alone; with no store position nothing happens.
        if (storeLocation!!.latitude != 0.0 && storeLocation!!.longitude != 0.0 && lastLocation != null) {
            uri = Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?saddr=%s,%s&daddr=%s,%s",
                lastLocation!!.latitude, lastLocation!!.longitude, storeLocation!!.latitude, storeLocation!!.longitude))
            intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
        } else if (storeLocation!!.latitude != 0.0 && storeLocation!!.longitude != 0.0) {
            // For example, 40.5, -3.2 and the name "A & B" give "geo:40.5,-3.2?q=A%20%26%20B".
            uri = Uri.parse(String.format(Locale.US, "geo:%s,%s?q=%s", storeLocation!!.latitude, storeLocation!!.longitude, Uri.encode(storeLocation!!.name)))
            intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
        }
    }

    private fun shareLocation() {
        // Sharing needs both coordinates nonzero; the subject fills in the name, and the message
        // fills in the name, latitude and longitude as strings.
        if (storeLocation!!.latitude != 0.0 && storeLocation!!.longitude != 0.0) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            val subject = String.format(Locale.US, getString(R.string.format_location_share_subject), storeLocation!!.name)
            val text = String.format(Locale.US, getString(R.string.format_location_share_message), storeLocation!!.name, storeLocation!!.latitude.toString(), storeLocation!!.longitude.toString())
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
    }

    override fun startLocationIfGranted() {
        super.startLocationIfGranted()
        // Map setup runs only through this path, after the base class has started location
        // handling.
        setupMap()
    }

    override fun onLocationChanged(location: Location?) {
        super.onLocationChanged(location)
        // The marker being null makes the camera move and marker run once. The camera centres on
        // the store at zoom 15, not on the location passed in.
        if (marker == null && googleMap != null) {
            val zoomLatLng = LatLng(storeLocation!!.latitude, storeLocation!!.longitude)
            googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(zoomLatLng, 15f))

            marker = MarkerOptions().position(zoomLatLng)
                .title(storeLocation!!.name)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_home_flame))
            googleMap!!.addMarker(marker!!)

            // The navigate button is only revealed here, and only when the store has nonzero
            // coordinates.
            if (storeLocation!!.latitude != 0.0 && storeLocation!!.longitude != 0.0) {
                binding.navigate.visibility = View.VISIBLE
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        showProgressDialog(false)
        this.googleMap = googleMap
        // Map toolbar, my-location button, compass and zoom controls are all switched off.
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.uiSettings.setMyLocationButtonEnabled(false)
        googleMap.uiSettings.setCompassEnabled(false)
        googleMap.uiSettings.setZoomControlsEnabled(false)
        // Without fine-location permission this calls onLocationChanged(null) directly, so the
        // store marker still gets placed.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationChanged(null)
        }
    }

    companion object {
        private const val SCREEN_NAME_FORMAT = "/store_locations/%s"

        /**
         * Intent extra key under which callers pass the StoreLocation parcelable.
         */
        const val EXTRA_LOCATION = "extra_location"
    }
}
