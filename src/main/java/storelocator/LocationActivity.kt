/*
 * Base activity that asks for fine-location permission and, while it is granted, streams
 * high-accuracy fused location updates to subclasses through onLocationChanged. onCreate either
 * creates the fused client, if permission is already granted, or requests permission; a granted
 * permission result creates the client and starts tracking. Tracking starts in onResume and stops
 * in onPause, and locationUpdatesActive records whether updates were requested. The latest fix is
 * kept in lastLocation.
 */
package storelocator

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.res2.DeepLinkActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.valnodor.digital.R

abstract class LocationActivity : DeepLinkActivity() {

    /**
     * Created only in onCreate or onRequestPermissionsResult, once permission is granted;
     * requestLocationUpdates dereferences it, so it must exist before tracking starts.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var locationUpdatesActive = false
    var lastLocation: Location? = null

    private fun requestLocationPermission() {
        // Asks only when no rationale is due; otherwise nothing is requested and location stays
        // off.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMS)
        }
    }

    private fun ensureLocationCallback() {
        // Built once and reused, so removeLocationUpdates unregisters the same instance that was
        // registered.
        if (locationCallback == null) {
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Results without a location are ignored, so lastLocation keeps its previous
                    // value.
                    if (locationResult.lastLocation != null) {
                        lastLocation = locationResult.lastLocation
                        onLocationChanged(lastLocation)
                    }
                }
            }
        }
    }

    private fun ensureLocationRequest() {
        if (locationRequest == null) {
            locationRequest = LocationRequest()
            // Asks for an update every 10000 ms, but accepts them as often as every 5000 ms.
            locationRequest!!.setInterval(10000)
            locationRequest!!.setFastestInterval(5000)
            locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
    }

    private fun startLocationTracking() {
        ensureLocationCallback()
        ensureLocationRequest()
        requestLocationUpdates()
    }

    private fun showLocationError() {
        // Empty title; pressing OK finishes the activity.
        showOkDialog("", getString(R.string.error_general_occurs)
        ) { _, _ -> finish() }
    }

    private fun requestLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Set before the request so that onPause knows updates must be removed.
            locationUpdatesActive = true
            fusedLocationClient!!.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
            )
        } else {
            locationUpdatesActive = false
            showLocationError()
        }
    }

    private fun stopLocationUpdates() {
        // Does nothing unless updates were requested, so pausing without permission is harmless.
        if (!locationUpdatesActive) return
        if (fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback)
        }
        locationUpdatesActive = false
    }

    protected open fun onLocationChanged(location: Location?) {}

    protected open fun startLocationIfGranted() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationTracking()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED -> {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            }
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) -> {
                // no request while a rationale should be shown
            }
            else -> {
                requestLocationPermission()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        if (locationUpdatesActive) {
            stopLocationUpdates()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first result is checked, since requestLocationPermission asks for a single
            // permission.
            REQUEST_PERMS -> if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                startLocationIfGranted()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the updates stopped in onPause; the ensure methods keep the existing callback
        // and request.
        startLocationIfGranted()
    }

    companion object {
        /**
         * Links onRequestPermissionsResult back to requestLocationPermission; other codes go to
         * the superclass.
         */
        private const val REQUEST_PERMS = 8983
    }
}
