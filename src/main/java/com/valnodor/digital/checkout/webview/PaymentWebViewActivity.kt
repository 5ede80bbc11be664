/*
 * Shows a payment provider's page in a WebView, watches its navigations for result URLs and
 * returns the outcome to the caller as an activity result. onCreate reads the order and URL from
 * the launch intent, and every navigation passes through handleUrl. handleUrl either asks the
 * presenter to reload the order or finishes with a reason. The presenter's OrderCallback replies
 * close the progress dialog and finish with RESULT_OK plus the order, or with result code 2 plus a
 * reason and the interrupted flag. File uploads the page requests are held in one pending
 * ValueCallback, answered through request code 1 or cancelled with null.
 */
package com.valnodor.digital.checkout.webview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.valnodor.digital.network.models.Order

import app.res.StringResourceIds
import app.binding2.ActivityPaymentWebviewBinding
import app.checkout.payment2.PaymentSelector
import app.common.CrashLog
import app.common.SessionPrefs
import app.order.OrderCallback
import app.order.OrderPresenter
import app.order.PaymentUrlHandler
import app.order.PaymentWebViewContract
import app.tracking.ContextEventTracker
import analytics.AnalyticsTracker

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hosts the payment provider's web page and reports the payment outcome.
 */

@SuppressLint("SetJavaScriptEnabled")
class PaymentWebViewActivity : ContextEventTracker(), OrderCallback {

    /**
     * Set only when the user confirms cancellation in showCancelDialog, and sent back as
     * "is_interrupted" by finishWithReason.
     */
    private var interrupted = false
    private lateinit var presenter: OrderPresenter
    private lateinit var binding: ActivityPaymentWebviewBinding
    private var url: String? = null
    private var order: Order? = null
    private var cartType: String? = null
    /**
     * Read from "ARG_PRESELECTION_EDITED" with a default of 0 and passed unchanged to the
     * interrupt tracking call.
     */
    private var preselectionEdited = 0

    /**
     * The page's pending upload request. Every path either answers it with URIs or cancels it with
     * null through clearFilePathCallback, so the page is never left waiting.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Set by openCamera before the chooser starts. onActivityResult uses it when the result has no
     * data URI, which is how a capture written to EXTRA_OUTPUT comes back.
     */
    private var cameraImageUri: Uri? = null

    /**
     * On denial the pending upload is cancelled with null before the message is shown.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            openCamera()
        } else {
            clearFilePathCallback()
            showDialog(null, "Unable to use camera.")
        }
    }

    /**
     * Skips the prompt when the permission is already granted. Otherwise openCamera runs later
     * from the launcher's callback.
     */
    private fun checkCameraPermissionAndOpen() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            openCamera()
        }
    }

    private fun clearFilePathCallback() {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
        cameraImageUri = null
    }

    /**
     * removeAllCookies(null) runs asynchronously with no completion callback, and flush then
     * writes the cookie store to storage.
     */
    private fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }

    private fun openCamera() {
        try {
            // The timestamp prefix plus the random suffix added by createTempFile keeps names
            // unique in the app's own external Pictures directory.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val imageFile = File.createTempFile(imageFileName, ".jpg", storageDir)
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws and the catch below cancels the upload.
            cameraImageUri = FileProvider.getUriForFile(this, "com.valnodor.digital.provider", imageFile)

            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

            val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
            photoPickerIntent.setType("image/*")

            // Picking from files is the main choice, and camera capture is added as an extra
            // initial option in the same chooser.
            val chooserIntent = Intent.createChooser(photoPickerIntent, "Upload File")
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takePictureIntent))

            // Request code 1 is shared with openFileChooser, and onActivityResult handles both the
            // same way.
            startActivityForResult(chooserIntent, 1)
        } catch (e: Exception) {
            clearFilePathCallback()
            showDialog(null, getString(StringResourceIds.error_general_occurs))
        }
    }

    private val webViewClient = object : WebViewClient() {
        // handleUrl runs on every navigation before PaymentUrlHandler gets a chance. Returns true
        // only when PaymentUrlHandler takes the URL; otherwise the WebView loads it itself.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val urlString = request.url.toString()
            handleUrl(urlString, view)
            if (PaymentUrlHandler.handleApaylaterUrl(this@PaymentWebViewActivity, view, urlString)) return true
            return false
        }
    }

    private val webChromeClient = object : WebChromeClient() {

        // At 100 the warning text and the progress dialog from onCreate are hidden.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            handleProgress(newProgress)
        }

        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            val callback = this@PaymentWebViewActivity.filePathCallback
            if (callback != null) {
                callback.onReceiveValue(null)
                this@PaymentWebViewActivity.filePathCallback = null
            }
            this@PaymentWebViewActivity.filePathCallback = filePathCallback

            // When acceptTypes is null the list is null and every contains check below is false.
            val acceptTypes = fileChooserParams.acceptTypes?.toList()
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && (acceptTypes?.contains(".jpg") == true || acceptTypes?.contains(".jpeg") == true || acceptTypes?.contains(".png") == true)) {
                checkCameraPermissionAndOpen()
                return true
            } else {
                openFileChooser()
                return true
            }
        }
    }

    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"

        try {
            startActivityForResult(
                Intent.createChooser(intent, "File Chooser"),
                1
            )
        } catch (ex: android.content.ActivityNotFoundException) {
            clearFilePathCallback()
            showDialog(null, getString(StringResourceIds.error_general_occurs))
        }
    }

    /**
     * With RESULT_OK and a data URI, parseResult extracts the picked URIs. With RESULT_OK and no
     * data, the camera file is delivered if one was prepared. Any other result cancels the
     * request, and other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null || intent.data == null) {
                    if (cameraImageUri != null) {
                        // Example: a camera shot returns a null intent, so the page receives the
                        // single FileProvider URI made in openCamera.
                        filePathCallback?.onReceiveValue(arrayOf(cameraImageUri!!))
                        filePathCallback = null
                    } else {
                        clearFilePathCallback()
                    }
                } else {
                    filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent))
                    filePathCallback = null
                }
            } else {
                clearFilePathCallback()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Reloads the order so that its server state decides the result. A signed-in session with an
     * auth token uses orderToken; otherwise retryPaymentToken is used.
     */
    private fun onPaymentConfirmed() {
        if (order != null) {
            showProgressDialog(true)
            val orderToken = if (SessionPrefs.hasAuthToken())
                order!!.orderToken
            else
                order!!.retryPaymentToken
            presenter.requestOrder(order!!.id, orderToken)
        } else {
            CrashLog.logException(Throwable("Order is found null at payment web view activity."))
            onError(getString(StringResourceIds.error_general_occurs))
        }
    }

    /**
     * Reuses the launching intent, so the result also carries its extras such as "order" and
     * "url". Code 2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    private fun finishWithReason(reason: String?) {
        val data = intent
        data.putExtra("reason", reason)
        data.putExtra("is_interrupted", interrupted)
        setResult(2, data)
        finish()
    }

    /**
     * A fresh intent holding only the order, which may be null when the presenter returned none.
     */
    private fun finishWithOrder(order: Order?) {
        val data = Intent()
        data.putExtra("order", order)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Both clients are set before loadUrl so the first navigation and its progress are observed.
     * onCreate calls this only after checking that url is non-null.
     */
    private fun setupWebView() {
        PaymentUrlHandler.onPageFinished(binding.webView)
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = webChromeClient
        binding.webView.loadUrl(url!!)
    }

    private fun handleProgress(progress: Int) {

        // Lower progress values leave the dialog showing.
        if (progress >= 100) {
            binding.warningText.visibility = View.GONE
            showProgressDialog(false)
        }
    }

    /**
     * Yes marks the interruption, tracks it and requests the order summary, and the presenter's
     * reply then finishes the activity through the OrderCallback methods. No only closes the
     * dialog and leaves the page open.
     */
    private fun showCancelDialog() {
        showConfirmDialog(getString(StringResourceIds.warning),
            getString(StringResourceIds.warning_payment_cancellation),
            true,
            getString(StringResourceIds.yes),
            getString(StringResourceIds.no),
            { dialog, which ->
                interrupted = true
                // The gift card name is tracked only for partial payments; otherwise null is
                // passed.
                val giftCard = if (order!!.isPartialPayment) PaymentSelector.findPayMethodByBrand(order!!.paymentMethods, "GIFT_CARD") else null
                AnalyticsTracker.trackPaymentInterrupt(this, order!!, giftCard?.name, cartType!!, preselectionEdited)
                // Here the token is chosen by whether orderToken is empty, unlike
                // onPaymentConfirmed, which chooses by auth-token state.
                var orderToken: String? = order!!.orderToken
                if (TextUtils.isEmpty(orderToken)) {
                    orderToken = order!!.retryPaymentToken
                }
                showProgressDialog(true)
                presenter.requestOrderSummary(order!!.id, orderToken)
            },
            { _, _ ->
                // do nothing
            })
    }

    /**
     * Treated exactly like a returned order.
     */
    override fun onOrderCancelled(order: Order?) {
        showProgressDialog(false)
        onOrderReturned(order)
    }

    /**
     * Matching uses a lowercased copy, so "/Confirmation" also matches, while the query is read
     * from the original URL to keep its case. "/payment_pending" counts as confirmed and hides the
     * WebView while the order reloads. Example: ".../payment_failed?default_msg=Card%20declined"
     * finishes with the decoded reason "Card declined". ".../failure" finishes with an empty
     * reason. Any other URL does nothing.
     */
    fun handleUrl(url: String?, view: WebView?) {
        val originalUrl = url
        var url = url
        url = url!!.lowercase(Locale.US)
        if (url.contains("/confirmation") || url.contains("/payment_pending")) {
            onPaymentConfirmed()
            view!!.visibility = View.INVISIBLE
        } else if (url.contains("payment_failed")) {
            val resultUri = Uri.parse(originalUrl!!)
            val defaultMsg = resultUri.getQueryParameter("default_msg")
            finishWithReason(defaultMsg)
        } else if (url.contains("/failure")) {
            finishWithReason("")
        }
    }

    /**
     * An order whose state code equals "payment_failed" (ignoring case) ends as a failure with an
     * empty reason. Any other state, or a null order, returns RESULT_OK with the order.
     */
    override fun onOrderReturned(order: Order?) {
        showProgressDialog(false)
        clearCookies()
        if (order != null && order.state?.code.equals("payment_failed", true)) {
            finishWithReason("")
        } else {
            finishWithOrder(order)
        }
    }

    override fun onOrderCancelError(error: String?) {
        showProgressDialog(false)
        // The error message is returned through the reason extra.
        finishWithReason(error)
    }

    /**
     * Logs the error and shows a dialog, but the activity stays open.
     */
    override fun onOrderLoadError(error: String?) {
        showProgressDialog(false)
        CrashLog.logException(Throwable(error))
        showDialog(getString(StringResourceIds.payment_error_title), getString(StringResourceIds.payment_error_message))
    }

    /**
     * Cookies are cleared even if the user then answers No. The cancel dialog is offered only when
     * the order's pay method, or the first key of its issuer map, supports failure; otherwise the
     * default back behaviour runs.
     */
    override fun onBackPressed() {
        clearCookies()
        if (order != null) {
            var payMethod = PaymentSelector.findPayMethodForOrder(order!!)
            if (payMethod == null) {
                val issuerPayMethodMap = PaymentSelector.findPayMethodIssuerForOrder(order!!)
                payMethod = issuerPayMethodMap?.keys?.iterator()?.next()
            }
            if (payMethod?.isFailureSupported == true) {
                showCancelDialog()
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * When the "url" extra is missing, an error dialog is shown and nothing is loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(StringResourceIds.activity_payment_authentication)
        presenter = OrderPresenter(this, this)
        if (intent != null) {
            order = intent.getParcelableExtra("order")
            url = intent.getStringExtra("url")
            cartType = intent.getStringExtra("ARG_CART_TYPE")
            preselectionEdited = intent.getIntExtra("ARG_PRESELECTION_EDITED", 0)
        }
        clearCookies()
        if (url != null) {
            showProgressDialog(true)
            setupWebView()
        } else {
            onError(getString(StringResourceIds.error_general_occurs))
        }
    }

    override fun onError(error: String?) {
        showProgressDialog(false)
        showDialog(null, error!!)
    }

    /**
     * The toolbar up button goes through the same back logic, including the cancel dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        screenName = "Checkout - Payment Authentication"
        super.onResume()
    }

    companion object {
        /**
         * The extra keys must match those read in onCreate; input.code becomes the
         * preselection-edited value.
         */
        fun createIntent(context: Context?, input: PaymentWebViewContract.PaymentInput): Intent {
            val intent = Intent(context, PaymentWebViewActivity::class.java)
            intent.putExtra("order", input.order)
            intent.putExtra("url", input.url)
            intent.putExtra("ARG_CART_TYPE", input.cartType)
            intent.putExtra("ARG_PRESELECTION_EDITED", input.code)
            return intent
        }
    }
}
