/*
 * Scans a single EAN-13 barcode with the device camera and returns its text to the caller. Camera
 * permission is checked in onCreate, and the scanner view is created and set as content only once
 * the permission is held. Until then scannerView is null and the resume and pause calls do
 * nothing. onResume attaches the result handler and starts the camera, and onPause stops it.
 */
package com.valnodor.digital.views.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.res2.DeepLinkActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScanActivity : DeepLinkActivity(), ZXingScannerView.ResultHandler {
    private var scannerView: ZXingScannerView? = null

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        requestCameraPermission()
    }

    private fun initScanner() {
        scannerView = ZXingScannerView(this)
        // Restricting the formats to EAN-13 means other barcode types are not reported to
        // handleResult.
        val barcodeFormats = ArrayList<BarcodeFormat>()
        barcodeFormats.add(BarcodeFormat.EAN_13)
        scannerView?.run {
            setFormats(barcodeFormats)
        }
        setContentView(scannerView)
    }

    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // This registers during onCreate, which is before the activity is started, as the
            // Activity Result API requires. The scanner is built only after the permission dialog
            // returns with the permission granted; otherwise the activity finishes as cancelled.
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) {
                    initScanner()
                } else {
                    finish()
                }
            }.launch(Manifest.permission.CAMERA)
        } else {
            initScanner()
        }
    }

    override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()
    }

    override fun onResume() {
        screenName = "Barcode Scan"
        super.onResume()
        scannerView?.setResultHandler(this)
        scannerView?.startCamera()
    }

    override fun handleResult(rawResult: Result?) {
        scannerView?.resumeCameraPreview(this)
        // The text goes back under the "barcode" extra with RESULT_OK; a null result yields a null
        // extra.
        val returnIntent = Intent().putExtra("barcode", rawResult?.text)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED; the toolbar home
     * button routes here too.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
