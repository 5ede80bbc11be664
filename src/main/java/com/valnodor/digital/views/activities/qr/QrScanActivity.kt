/*
 * Scans barcodes and QR codes with the camera and routes each decoded text. Text starting with
 * "valnodor" in any case goes to the deep-link router; any other text becomes a UPC search in
 * UpcViewModel, and that result opens product details. onCreate asks for camera permission, builds
 * the scanner view once it is granted, and picks the hint and error texts from remote-config JSON
 * keyed by country or by language-country. onResume and onPause start and stop the camera, and the
 * torch state survives recreation through the saved-instance bundle.
 */
package com.valnodor.digital.views.activities.qr

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.common.SessionPrefs
import app.databinding.QrScanBinding
import app.res2.DeepLinkActivity
import analytics.AnalyticsTracker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.valnodor.digital.R
import com.valnodor.digital.common.SimpleTextActivity
import com.valnodor.digital.deeplink.DeepLinkRouter
import com.valnodor.digital.network.models.Upcs
import com.valnodor.digital.productdetails.ProductDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale
import upc.UpcViewModel

/**
 * 1D Barcode + QR scan activity
 */
class QrScanActivity : DeepLinkActivity(), ZXingScannerView.ResultHandler {
  private lateinit var binding: QrScanBinding
  /**
   * Stays null until startScanner runs, so every use is null-safe and does nothing before
   * permission is granted.
   */
  private var scannerView: ZXingScannerView? = null
  /**
   * Filled by loadScanConfig and shown as the hint; the local of the same name in handleResult
   * does not touch it.
   */
  private var scanText: String? = null
  private var errorText: String? = null
  /**
   * Saved under "FLASH_STATE" in onSaveInstanceState, read back in onCreate, and applied when
   * startScanner builds the view.
   */
  private var flashOn = false
  private val viewModel by viewModels<UpcViewModel> {
    ViewModelProvider.AndroidViewModelFactory(application)
  }

  /**
   * Main-thread scope for the progress dialog, the delayed camera resume and navigation; onDestroy
   * cancels it so none of these run after the activity is gone.
   */
  private val scope = CoroutineScope(Dispatchers.Main + Job())

  @SuppressLint("MissingSuperCall")
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // Only the camera request code is handled; an empty grantResults array, as when the dialog is
    // dismissed, counts as a denial and closes the screen.
    when (requestCode) {
      PERMISSIONS_REQUEST_CAMERA -> {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startScanner()
        } else {
          //
          // finish
          //
          finish()
        }
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean("FLASH_STATE", flashOn)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A fresh start has a null bundle, so the torch starts off.
    flashOn = savedInstanceState != null && savedInstanceState.getBoolean("FLASH_STATE", false)

    binding = QrScanBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupToolbar()
    setCloseIcon()
    setToolbarTitleRes(R.string.search_scan_qr)

    // May call startScanner right away, which adds the view to binding.contentFrame, so this must
    // follow the inflate; the activity is not yet resumed here, so onResume starts the camera.
    requestCameraPermission()
    loadScanConfig()
    // scanText is null until loadScanConfig has run, hence this order.
    binding.textTop.text = scanText

    observeViewModel()
  }

  override fun onResume() {
    screenName = "/qr_code_scanner"
    super.onResume()
    // scannerView stays null until permission is granted and startScanner runs; once it exists,
    // each resume starts the camera here.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
      PackageManager.PERMISSION_GRANTED
    ) {
      scannerView?.setResultHandler(this)
      scannerView?.startCamera()
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // Clearing first keeps repeated prepare calls from adding the items twice.
    menu?.clear()
    menuInflater.inflate(R.menu.menu_qr, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId
    return when (id) {
      R.id.action_help -> {
        val intent = Intent(this, SimpleTextActivity::class.java)
        intent.putExtra("ARG_TEXT", getString(R.string.qr_help_text))
        intent.putExtra("ARG_TITLE", getString(R.string.qr_help_title))
        startActivity(intent)
        true
      }
      R.id.action_torch -> {
        // Before the scanner view exists the toggle is ignored, so flashOn changes only when there
        // is a view to apply it to.
        scannerView?.let {
          flashOn = !flashOn
          it.setFlash(flashOn)
        }
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
      PackageManager.PERMISSION_GRANTED
    ) {
      scannerView?.stopCamera()
    }
    super.onPause()
  }

  override fun onDestroy() {
    scope.cancel()
    super.onDestroy()
  }

  override fun handleResult(result: Result?) {
    val scanText = result?.text
    // Null or empty text shows the error, which resumes the preview after two seconds so another
    // code can be read.
    if (scanText.isNullOrEmpty()) {
      showError()
    } else {
      val lowerText = scanText.lowercase(Locale.US)
      // The prefix is matched without regard to case. Text starting with "valnodor" goes to the
      // deep-link router, and any other text is looked up as a UPC.
      if (lowerText.startsWith("valnodor")) {
        // handle Valnodor deep links
        AnalyticsTracker.trackQrScan(this, scanText)
        DeepLinkRouter.handleUrl(this, WeakReference(this), scanText)
        // The screen closes right after the hand-off, whatever the router does with the text.
        finish()
      } else {
        // The dialog is shown through the main scope; the search outcome comes back through the
        // upcResult or errorSignal observers.
        scope.launch {
          showProgressDialog(true)
        }
        viewModel.searchUpc(scanText)
      }
    }
  }

  private fun requestCameraPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
      PackageManager.PERMISSION_GRANTED
    ) {
      startScanner()
    } else {
      ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.CAMERA),
        PERMISSIONS_REQUEST_CAMERA
      )
    }
  }

  /**
   * The hint prefers the per-country barcode message when barcode scanning is enabled, then the
   * scan-to-interact info text, then the string resource. For example, country "US" with
   * {"us":{"enabled":true,"message_en":"Scan"}} yields "Scan".
   */
  private fun loadScanConfig() {
    val config = FirebaseRemoteConfig.getInstance()
    val locale = SessionPrefs.getLanguageCode() + "-" + SessionPrefs.getCountryCode()
    val scanTextEnglish = barcodeMessage()
    val defaultMessage = infoText()

    scanText = if (isBarcodeEnabled() && scanTextEnglish.isNotEmpty()) {
      scanTextEnglish
    } else if (isScanToInteractEnabled() && defaultMessage.isNotEmpty()) {
      defaultMessage
    } else {
      getString(R.string.barcode_scan_text)
    }

    errorText = getString(R.string.barcode_scan_error)
    // The error map is keyed by lowercase language-country, so "en" and "US" look up "en-us"; a
    // missing key, malformed JSON or a non-string value leaves the resource text in place.
    val json = config.getString("scan_to_interact_error")
    if (locale.isNotEmpty() && json.isNotEmpty()) {
      try {
        val jsonObject = JSONObject(json)
        if (jsonObject.has(locale.lowercase(Locale.US))) {
          errorText = jsonObject.getString(locale.lowercase(Locale.US))
        }
      } catch (error: Throwable) {
        // Noop
      }
    }
  }

  private fun observeViewModel() {
    // Both observers are bound to this activity's lifecycle, so updates stop once it is destroyed.
    viewModel.upcResult.observe(this, this::onUpcsLoaded)
    viewModel.errorSignal.observe(this, this::onViewModelError)
  }

  /**
   * The Unit parameter only matches the observer signature.
   */
  private fun onViewModelError(unit: Unit) {
    showError()
  }

  private fun showError() {
    showProgressDialog(false)

    //
    // show toast
    //
    if (!errorText.isNullOrEmpty()) {
      Toast.makeText(this, errorText, Toast.LENGTH_LONG).show()
    }

    scope.launch {
      // After two seconds the preview is resumed with this handler, letting the scanner deliver
      // the next result.
      delay(2000)
      scannerView?.resumeCameraPreview(this@QrScanActivity)
    }
  }

  private fun onUpcsLoaded(upcs: Upcs?) {
    scope.launch {
      // A null result is replaced by a new Upcs so tracking and the extras read from a non-null
      // object.
      val myUpcs = upcs ?: Upcs()
      showProgressDialog(false)
      AnalyticsTracker.trackBarcodeScan(this@QrScanActivity, myUpcs)
      startActivity(
        Intent(
          this@QrScanActivity,
          ProductDetailsActivity::class.java
        ).putExtras(
          Bundle().apply {
            putString("ARG_PRODUCT_ID", myUpcs.productId)
            putString("ARG_SELECTED_VARIANT_ID", myUpcs.variantId)
          }
        )
      )
      finish()
    }
  }

  private fun startScanner() {
    // One-dimensional retail and industrial formats plus the QR, Data Matrix and PDF417
    // two-dimensional ones; formats left out are not decoded.
    val formats = arrayListOf(
      BarcodeFormat.UPC_A,
      BarcodeFormat.UPC_E,
      BarcodeFormat.EAN_13,
      BarcodeFormat.EAN_8,
      BarcodeFormat.RSS_14,
      BarcodeFormat.CODE_39,
      BarcodeFormat.CODE_93,
      BarcodeFormat.CODE_128,
      BarcodeFormat.ITF,
      BarcodeFormat.CODABAR,
      BarcodeFormat.QR_CODE,
      BarcodeFormat.DATA_MATRIX,
      BarcodeFormat.PDF_417
    )
    scannerView = ZXingScannerView(this)
    scannerView?.setFormats(formats)
    scannerView?.setResultHandler(this)
    scannerView?.setFlash(flashOn)
    binding.contentFrame.addView(scannerView)

    // If the activity is already resumed, the camera starts here; otherwise the next onResume
    // starts it, so it is not started twice.
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
      scannerView?.startCamera()
    }
  }

  companion object {
    /**
     * Matched in onRequestPermissionsResult to recognise the camera request.
     */
    private const val PERMISSIONS_REQUEST_CAMERA = 1

    @JvmStatic
    fun createIntent(activity: Activity): Intent = Intent(activity, QrScanActivity::class.java)

    fun start(activity: Activity) {
      activity.startActivity(createIntent(activity))
    }

    /**
     * Looks up the lowercase language-country key in the "scan_to_interact_info" JSON, e.g.
     * {"fr-ca":"..."} for "fr" and "CA"; returns an empty string when the key is missing or
     * parsing fails.
     */
    private fun infoText(): String {
      val locale = SessionPrefs.getLanguageCode() + "-" + SessionPrefs.getCountryCode()
      var message = ""
      val config = FirebaseRemoteConfig.getInstance()
      val json = config.getString("scan_to_interact_info")
      if (locale.isNotEmpty() && json.isNotEmpty()) {
        try {
          val jsonObject = JSONObject(json)
          if (jsonObject.has(locale.lowercase(Locale.US))) {
            message = jsonObject.getString(locale.lowercase(Locale.US))
          }
        } catch (error: Throwable) {
          // Noop
        }
      }
      return message
    }

    /**
     * Reads a per-country boolean such as {"gb":true} under the lowercase country code; a missing
     * code, missing key or bad JSON gives false.
     */
    private fun isScanToInteractEnabled(): Boolean {
      val countryCode = SessionPrefs.getCountryCode()
      var status = false
      val config = FirebaseRemoteConfig.getInstance()
      val json = config.getString("scan_to_interact_enabled")
      if (!countryCode.isNullOrEmpty() && json.isNotEmpty()) {
        try {
          val jsonObject = JSONObject(json)
          if (jsonObject.has(countryCode.lowercase(Locale.US))) {
            status = jsonObject.getBoolean(countryCode.lowercase(Locale.US))
          }
        } catch (error: Throwable) {
          // Noop
        }
      }
      return status
    }

    /**
     * Reads the "enabled" flag of the country's nested object in "barcode_scan_config"; false when
     * the country, the object or the flag is absent.
     */
    private fun isBarcodeEnabled(): Boolean {
      val countryCode = SessionPrefs.getCountryCode()
      var status = false
      val config = FirebaseRemoteConfig.getInstance()
      val json = config.getString("barcode_scan_config")
      if (!countryCode.isNullOrEmpty() && json.isNotEmpty()) {
        try {
          val jsonObject = JSONObject(json)
          if (jsonObject.has(countryCode.lowercase(Locale.US))) {
            val barcodeConfig = jsonObject.getJSONObject(countryCode.lowercase(Locale.US))
            if (barcodeConfig.has("enabled")) {
              status = barcodeConfig.getBoolean("enabled")
            }
          }
        } catch (error: Throwable) {
          // Noop
        }
      }
      return status
    }

    /**
     * Takes "message_" plus the language code, falling back to "message_en"; if neither exists
     * getString throws, the catch swallows it, and an empty string is returned.
     */
    private fun barcodeMessage(): String {
      val countryCode = SessionPrefs.getCountryCode()
      var message = ""
      val config = FirebaseRemoteConfig.getInstance()
      val json = config.getString("barcode_scan_config")
      if (!countryCode.isNullOrEmpty() && json.isNotEmpty()) {
        try {
          val jsonObject = JSONObject(json)
          if (jsonObject.has(countryCode.lowercase(Locale.US))) {
            val barcodeConfig = jsonObject.getJSONObject(countryCode.lowercase(Locale.US))
            message =
              if (barcodeConfig.has("message_" + SessionPrefs.getLanguageCode())) {
                barcodeConfig.getString("message_" + SessionPrefs.getLanguageCode())
              } else {
                barcodeConfig.getString("message_en")
              }
          }
        } catch (error: Throwable) {
          // Noop
        }
      }
      return message
    }

    /**
     * True when either feature is on for the current country; remote config is read again on every
     * call.
     */
    fun isScanEnabled() = isScanToInteractEnabled() || isBarcodeEnabled()
  }
}
