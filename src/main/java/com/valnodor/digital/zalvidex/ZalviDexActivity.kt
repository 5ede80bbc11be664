/*
 * Hosts a live virtual-makeup screen: it checks camera and storage permission, starts the makeup
 * SDK, and on a ready status builds a MakeupCam on an inflated camera view, then shows it in a
 * CameraViewFragment. When a face view is reported, it adds the bottom navigation, which drives
 * the fragments stacked over the camera: the redeem dialog, SKU list, filter, and share screens.
 * Each added screen is tagged and back-stacked under its class's simple name, so back presses
 * reach the top screen's own goBack. Guard flags and nullable fields keep the camera, navigation,
 * and dialogs from being built twice. Per-category filters, the SKU selection, and the bag count
 * are held between screens.
 */
package com.valnodor.digital.zalvidex

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.asLiveData
import app.bag.BagRepository
import app.base.BaseActivity
import app.checkout2.BagItemHelper
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.PhotoMakeup
import com.renvivel.perfectlib.SkuHandler
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.views.activities.SplashActivity
import com.valnodor.digital.zalvidex.customview.FaceRectView
import app.common.SessionPrefs
import app.viewbinding.ActivityMakeupCamBinding
import app.viewbinding.FragmentCameraViewBinding
import app.dialogs.MessageDialog
import core.EffectController
import app.zalvidex.filter.FilterFragment
import app.zalvidex.helper.SdkHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.system.exitProcess
import logging.Logger
import app.looks.BottomNavigationFragment
import app.looks.CameraViewFragment
import app.looks.MyLooksFragment
import app.looks.OptionsFragment
import app.looks.PhotoViewFragment
import looks.RedeemDialog
import app.looks.ShareFragment
import app.looks.SkuListFragment
import app.catalog.model.ProductList
import app.catalog.model.Sku
import prefs.PrefManager
import com.valnodor.digital.R
import app.resources7.MenuIds
import app.resources7.StringResourceIds
import resources.ViewHelper
import app.resources7.ViewIds
import app.zalvidex.model.SdkStatus
import app.ui.support.AnalyticsTracker
import com.valnodor.digital.productdetails.ProductDetailsActivity
import app.zalvidex.fragment.VABaseFragment
import app.base.subscribe

/** Live makeup activity */
class ZalviDexActivity : BaseActivity(), CameraViewFragment.CameraCallbacks, PhotoViewFragment.FaceRectListener,
    BottomNavigationFragment.SelectionListener, OptionsFragment.OptionsListener, MyLooksFragment.LooksHost,
    SkuListFragment.SkuSelectionListener, RedeemDialog.RedeemDialogListener, FilterFragment.Listener,
    ShareFragment.ShareListener {

    /**
     * Assigned in onCreate before the permission check runs, which already reads its fragment
     * list; any use before onCreate throws.
     */
    private lateinit var fragmentManager: FragmentManager
    /**
     * Fetched once on the first initNavigationFragment call; if that fetch throws it stays null,
     * and null is what the navigation and redeem screens receive.
     */
    private var skuHandler: SkuHandler? = null
    private var navigationFragment: BottomNavigationFragment? = null
    private var redeemDialog: RedeemDialog? = null
    private var shareFragment: ShareFragment? = null
    private var intentProductId: String? = null
    private var intentVariantId: String? = null
    /**
     * Latest selection from onSelectionChanged; showShareFragment does nothing while it is null or
     * empty.
     */
    private var skus: ArrayList<Sku>? = null
    /**
     * Set by openImagePicker, cleared by onPhotoCaptured, and passed to the redeem dialog under
     * the change_image key.
     */
    private var changeImageRequested = false
    /**
     * Makes initNavigationFragment build the navigation only on its first call; later calls only
     * refresh it.
     */
    private var navigationRequested = false
    /**
     * Stops renderCamera from adding a second camera fragment; postToUi clears it after removing
     * the camera so it can be rendered again.
     */
    private var cameraRequested = false
    /**
     * Only ever assigned, never reset, so the low-battery dialog is built and shown at most once
     * per activity instance.
     */
    private var batteryDialog: AlertDialog? = null

    private var cameraViewFragment: CameraViewFragment? = null
    private var photoViewFragment: PhotoViewFragment? = null
    private var makeupCam: MakeupCam? = null
    private var photoMakeup: PhotoMakeup? = null
    private val effectController = EffectController()
    private lateinit var sdkHelper: SdkHelper
    private var faceRectView: FaceRectView? = null
    lateinit var progress: LinearLayout
    private var rootView: View? = null
    /**
     * Runnable handed over by postToUi and run each time releaseMakeupCam's asynchronous release
     * completes.
     */
    private var releaseCallback: Runnable? = null
    private var filterFragment: FilterFragment? = null
    private lateinit var binding: ActivityMakeupCamBinding
    private var viewHelper: ViewHelper? = null
    /**
     * Last filters applied per category, keyed by the category string; onBack seeds a new
     * FilterFragment from the entry, or from an empty ProductList when there is none.
     */
    private val categoryFilters = HashMap<String, ProductList>()

    private val mainJob = Job()
    /**
     * Bound to mainJob, which onDestroy cancels, so UI work still pending from launch calls here
     * is dropped once the activity is gone.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)

    private val ioJob = Job()
    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)


    companion object ExtraKeys {

        // Intent and bundle keys: onCreate reads product_id and variant_id, and the navigation
        // fragment receives them under the same keys.
        val productId = "product_id"
        val variantId = "variant_id"
        val category = "category"
        val changeImage = "change_image"

        val lip = "Lip"
        val shadow = "Shadow"
        val eyeliner = "Eyeliner"
        val remove = "Remove"

        val defaultEyelinerId = "8820"
        val defaultShadowId = "205583"
        val defaultLipId = "34017"

        // The names the screens read these under. A category is one of lip, shadow and eyeliner
        // (the bottom navigation's keys); a swatch list preselects the SKU whose id is the variant
        // id, and its filter text (the "shade") narrows it to one product.
        val extraKeys get() = ExtraKeys
        // These aliases share a few values: variantIdKey, skuGuidKey and nameKey() all yield
        // "variant_id", and eyes, shadowKey, hairKey() and eyeshadowCategory() all yield "Shadow",
        // so a reader sees the same entry whichever alias it uses.
        val productIdKey = productId
        val variantIdKey = variantId
        val categoryKey = category
        val skuGuidKey = variantId
        val searchQueryKey = "shade_id"
        val lipKey = lip
        val shadowKey = shadow
        val eyelinerKey = eyeliner
        val removeKey = remove
        val lips = lip
        val eyes = shadow
        val face = eyeliner
        val colourSwatchCategory = lip
        val finishCheckboxCategory = eyeliner
        // Unlike defaultName(), which returns the lip id, this default comes from the shadow id.
        val defaultSkuGuid = defaultShadowId
        val sourceScreen = "Virtual Artist"
        fun productIdKey() = productId
        fun variantIdKey() = variantId
        fun categoryKey() = category
        fun nameKey() = variantId
        fun shadeIdKey() = searchQueryKey
        fun labelKey() = searchQueryKey
        fun filterKey() = searchQueryKey
        fun lipstickKey() = lip
        fun eyeshadowKey() = shadow
        fun eyelinerKey() = eyeliner
        fun lipstickCategory() = lip
        fun eyeshadowCategory() = shadow
        fun shadowCategory() = shadow
        fun eyelinerCategory() = eyeliner
        fun makeupKey() = lip
        fun hairKey() = shadow
        fun skinKey() = eyeliner
        fun defaultName() = defaultLipId
        fun screenName() = sourceScreen
        fun pageSource() = sourceScreen

        // Carries no extras; a caller wanting a product preselected adds product_id and variant_id
        // itself.
        fun createIntent(activity: Activity): Intent = Intent(activity, ZalviDexActivity::class.java)
    }

    /**
     * Registered in onCreate only for ACTION_BATTERY_LOW; the charge and level values are just
     * logged, and the dialog is shown whether or not the device is charging.
     */
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Logger.logDebug("onReceive - " + intent.action)
            // Each extra falls back to -1 when the broadcast lacks it.
            val status: Int = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL

            Logger.logDebug("is charging? $isCharging")

            val chargePlug: Int = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val usbCharge: Boolean = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            val acCharge: Boolean = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            Logger.logDebug("usb charge? $usbCharge")
            Logger.logDebug("AC charge? $acCharge")

            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Float division, so a level of 15 on a scale of 100 logs 0.15, and a missing or zero
            // scale logs an odd value rather than throwing.
            Logger.logDebug("battery level is ${level.toFloat() / scale}")

            showBatteryLowDialog()
        }
    }

    /**
     * Inverse of showNavigationUi; used while a full-height screen such as the redeem dialog
     * covers the camera.
     */
    private fun hideNavigationUi() {
        hideBagBadge()
        toolbar?.visibility = View.GONE
        binding.fragmentNavigationContainer.visibility = View.GONE
    }

    /**
     * Called from onCreate when permission is already held, or after it is granted. The observer
     * is tied to this activity's lifecycle, and every READY_TO_RENDER emission calls
     * setupRootView.
     */
    private fun observeSdkStatus() {
        sdkHelper.initSdk()
        SdkHelper.getStatus().observe(this) { status ->
            if (status == SdkStatus.READY_TO_RENDER) {
                setupRootView()
            }
        }
    }

    private fun showShareFragment(fileName: String) {
        // The share screen needs both a file name and at least one selected SKU.
        if (fileName.isNotEmpty() && skus != null && skus!!.isNotEmpty()) {
            // The instance check stops the same share fragment from being added while it is still
            // attached.
            if (!fragmentManager.fragments.contains(shareFragment)) {
                shareFragment = ShareFragment.create(fileName, skus!!)
                // The back-stack name equals the fragment tag, which onBackPressed depends on when
                // it looks up the top fragment.
                fragmentManager
                    .beginTransaction()
                    .add(
                        ViewIds.fragment_list_container,
                        shareFragment!!,
                        ShareFragment::class.java.simpleName
                    )
                    .addToBackStack(ShareFragment::class.java.simpleName)
                    .commit()
            }
        }
    }

    private fun showRedeemDialog() {
        // The navigation is hidden before the dialog is added, and stays hidden until a path
        // through popToMainScreen shows it again.
        hideNavigationUi()
        if (!fragmentManager.fragments.contains(redeemDialog)) {
            redeemDialog = RedeemDialog().withSkuHandler(skuHandler) as RedeemDialog
            val bundle = Bundle()
            // Tells the dialog whether it was opened to replace the image (true after
            // openImagePicker) or to act on the selection.
            bundle.putBoolean(ExtraKeys.changeImage, changeImageRequested)
            redeemDialog?.arguments = bundle
            fragmentManager
                .beginTransaction()
                .add(
                    ViewIds.fragment_list_container,
                    redeemDialog!!,
                    RedeemDialog::class.java.simpleName
                )
                .addToBackStack(RedeemDialog::class.java.simpleName)
                .commit()
        }
    }

    private fun initNavigationFragment() {
        // On calls after the first, the existing navigation is only refreshed, on the main scope.
        // Until the first coroutine has assigned navigationFragment, this branch does nothing.
        if (navigationRequested) {
            navigationFragment?.let { fragment ->
                mainScope.launch {
                    fragment.refreshHomeFragment()
                }
            }
        } else {
            navigationRequested = true
            // Any failure is swallowed, so the navigation is still created, with a null handler.
            try {
                skuHandler = PerfectLib.getSkuHandler()
            } catch (t: Throwable) {

            }

            if (navigationFragment == null) {
                mainScope.launch {
                    binding.layoutProgress.visibility = View.GONE
                    navigationFragment = BottomNavigationFragment().withSkuHandler(skuHandler) as BottomNavigationFragment
                    val bundle = Bundle()
                    // Passes the ids read from the launching intent, so the navigation can start
                    // on that product or variant; either may be null.
                    bundle.putString(ExtraKeys.productId, intentProductId)
                    bundle.putString(ExtraKeys.variantId, intentVariantId)
                    navigationFragment?.arguments = bundle
                    fragmentManager
                        .beginTransaction()
                        .add(ViewIds.fragment_navigation_container, navigationFragment!!)
                        .commit()
                    navigationFragment?.refreshHomeFragment()
                }
            }
        }
    }

    private fun restart() {
        try {
            // Builds an intent that clears the task and starts at SplashActivity. The flag is set
            // both in the extras and in SessionPrefs, and then the process is ended.
            val intent = Intent.makeRestartActivityTask(Intent(this@ZalviDexActivity, SplashActivity::class.java).component)
            intent.putExtra("app_restarting", true)
            SessionPrefs.putBoolean("app_restarting", true)
            startActivity(intent)
            exitProcess(0)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Shown when permission is missing after screens already exist; its only button restarts the
     * app.
     */
    private fun showPermissionDeniedDialog() {
        MessageDialog.MessageDialogBuilder(this)
            .setSubtitle(getString(StringResourceIds.error_wrong_permission))
            .setPositiveText(getString(StringResourceIds.restart))
            .setPositiveListener(::restart)
            .build()
            .show()
    }

    private fun showNavigationUi() {
        showBagBadge()
        toolbar?.visibility = View.VISIBLE
        binding.fragmentNavigationContainer.visibility = View.VISIBLE
        invalidateOptionsMenu()
    }

    /**
     * Shown after the permission request is refused; its button closes this activity.
     */
    private fun showNeedPermissionDialog() {
        MessageDialog.MessageDialogBuilder(this)
            .setSubtitle(getString(StringResourceIds.error_need_permission))
            .setPositiveText(getString(StringResourceIds.cta_ok))
            .setPositiveListener(::finish)
            .build()
            .show()
    }

    private fun showBatteryLowDialog() {
        if (batteryDialog == null) {
            var builder = AlertDialog.Builder(this)
            // Set up the alert builder
            builder.setMessage(StringResourceIds.message_va_battery_low)

            // Add a "OK" button
            builder.setPositiveButton(StringResourceIds.cta_ok) { dialog: DialogInterface, _: Int ->
                finish()
            }

            // Add a cancel button
            builder.setNegativeButton(StringResourceIds.btn_cancel) { dialog: DialogInterface, _: Int ->

            }

            // Create and show the alert dialog
            batteryDialog = builder.create()
            batteryDialog?.show()
        }
    }

    /**
     * Returns true only when both storage and camera are granted, or on API levels below 23.
     * Without them, if fragments already exist, viewHelper is dropped and the restart dialog is
     * shown; with no fragments, both permissions are requested with request code 1, and
     * onRequestPermissionsResult continues the flow.
     */
    private fun checkCameraAndStoragePermission(): Boolean {
        var granted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            ) {
                Logger.logVerbose("Permission is granted")
                // Records the grants in preferences off the main thread; the result returned does
                // not wait for this.
                ioScope.launch {
                    PrefManager.putBoolean(PrefManager.cameraPermissionKey, true)
                    PrefManager.putBoolean(PrefManager.storagePermissionKey, true)
                }
            } else {
                Logger.logVerbose("Permission is revoked")
                if (fragmentManager.fragments.size > 0) {
                    viewHelper = null
                    showPermissionDeniedDialog()
                } else {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ), 1
                    )
                }
                granted = false
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Logger.logVerbose("Permission is granted")
        }
        return granted
    }

    // Closes the top fragment and brings the navigation back
    private fun popToMainScreen() {
        fragmentManager.popBackStack()
        showNavigationUi()
    }

    /**
     * Release completes asynchronously; only then is makeupCam cleared and releaseCallback run.
     * With no camera, nothing happens and the callback is not run.
     */
    fun releaseMakeupCam() {
        if (makeupCam != null) {
            makeupCam!!.release {
                Logger.logInfo("CameraViewFragment MakeUpCam released")
                makeupCam = null
                if (releaseCallback != null) {
                    releaseCallback?.run()
                }
            }
        }
    }

    /**
     * Reached from setupRootView once a MakeupCam exists. The fragment swap runs on the main scope
     * and replaces whatever occupies the root container.
     */
    fun renderCamera() {
        if (cameraRequested) {
            return
        }
        cameraRequested = true
        mainScope.launch {
            binding.cameraProgress.visibility = View.GONE
            cameraViewFragment = CameraViewFragment()
            fragmentManager.beginTransaction().replace(ViewIds.root_fragment_container, cameraViewFragment!!).commit()
        }
    }

    override fun onCameraDestroyed() {
        releaseMakeupCam()
    }

    /**
     * Unchecked: the caller picks T, so a wrong type fails only where the result is used, and a
     * missing camera yields null even for a non-null T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getCamera(): T {
        return makeupCam as T
    }

    override fun onPhotoCaptured(bitmap: Bitmap?) {
        // Removes the top back-stack screen, such as the redeem dialog, and restores the
        // navigation before the new image is loaded.
        popToMainScreen()
        changeImageRequested = false
        // Does nothing if the navigation has not been created yet.
        navigationFragment?.loadImage(bitmap)
    }

    /**
     * Does not post the runnable: it removes the attached camera fragment, shows the progress
     * view, and re-arms renderCamera. The runnable is kept to run after the MakeupCam release
     * completes.
     */
    override fun postToUi(runnable: Runnable) {
        if (cameraViewFragment == null || !fragmentManager.fragments.contains(cameraViewFragment)) return
        binding.cameraProgress.visibility = View.VISIBLE
        cameraRequested = false
        fragmentManager.beginTransaction().remove(cameraViewFragment!!).commit();
        releaseCallback = runnable
    }

    fun getResultBitmap(): Bitmap? {
        return photoViewFragment?.resultBitmap
    }

    fun getRootView(): View? {
        return rootView
    }

    /**
     * The photo path: it keeps the photo makeup engine used by getMakeupEngine when there is no
     * live camera, then ensures the navigation exists.
     */
    override fun onFaceRectReady(makeup: PhotoMakeup?, faceRectView: FaceRectView?) {
        photoMakeup = makeup
        this.faceRectView = faceRectView
        initNavigationFragment()
    }

    override fun onFaceViewReady(faceRectView: FaceRectView) {
        this.faceRectView = faceRectView
        initNavigationFragment()
    }

    override fun onSelectionChanged(selectedItems: ArrayList<Sku>?) {
        skus = selectedItems
        showRedeemDialog()
    }

    override fun openImagePicker() {
        changeImageRequested = true
        showRedeemDialog()
    }

    /**
     * Slides the SKU list in over the list container; its back-stack name doubles as its tag for
     * onBackPressed.
     */
    override fun submitItems(skus: ArrayList<Sku>, screenName: String) {
        val listFragment = SkuListFragment.create(skus, screenName)
        fragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_out_down,
                R.anim.slide_out_up,
                R.anim.slide_out_down,
                R.anim.slide_out_up
            )
            .add(
                ViewIds.fragment_list_container,
                listFragment,
                SkuListFragment::class.java.simpleName
            )
            .addToBackStack(SkuListFragment::class.java.simpleName)
            .commit()
    }

    override fun updateScreen() {
        // Query parameters go in first, so a deep-link parameter with the same key wins; for
        // example, queryParams {a=1} and deeplinkParams {a=2} track a=2.
        val map = HashMap<String, String>()
        map.putAll(queryParams)
        val params = deeplinkParams
        if (params != null) {
            map.putAll(params)
        }
        val name = screenName
        // No screen view is sent when the activity has no screen name.
        if (!name.isNullOrEmpty()) {
            analytics.AnalyticsTracker.trackScreenView(this, name, map)
        }
    }

    override fun onImageSelected(imageUri: String) {
        // The chosen image URI string becomes the share screen's file name; share opens only if
        // SKUs are selected.
        popToMainScreen()
        showShareFragment(imageUri)
    }

    fun setRootView(view: View?) {
        rootView = view
    }

    fun setupRootView() {
        if (makeupCam == null) {
            // Inflated without attaching to the container; the view is kept as rootView, and the
            // camera fragment shows it.
            var cameraViewBinding = FragmentCameraViewBinding.inflate(
                layoutInflater,
                binding.rootFragmentContainer,
                false
            )
            rootView = cameraViewBinding.root
            // Creation is asynchronous: on success the camera is stored and rendered, and on
            // failure only a toast and a log entry follow, so no camera fragment appears.
            MakeupCam.create(cameraViewBinding.cameraView, object : MakeupCam.CreateCallback {
                override fun onFailure(e: Throwable?) {
                    val message = "MakeupCam create failed. throwable=" + e?.message
                    Toast.makeText(this@ZalviDexActivity, message, Toast.LENGTH_SHORT).show()
                    Logger.logError(message)
                }

                override fun onSuccess(makeup: MakeupCam?) {
                    makeupCam = makeup
                    getMakeupCam()?.setLipstickTransition(250, 0)
                    renderCamera()
                }
            })
        } else {
            renderCamera()
        }
    }

    fun isChangeImageRequested(): Boolean {
        return changeImageRequested
    }

    fun getFaceRectView(): FaceRectView? {
        return faceRectView
    }

    fun getViewHelper(): ViewHelper {
        // Created lazily; the permission check drops it on revocation, so the next call builds a
        // fresh one.
        if (viewHelper == null) {
            viewHelper = ViewHelper(this)
        }
        return viewHelper!!
    }

    fun getMakeupCam(): MakeupCam? {
        return makeupCam
    }

    /** The engine the makeup is applied with: the live camera, or the photo when there is none. */
    fun getMakeupEngine(): Any? = makeupCam ?: photoMakeup

    fun getEffectController(): EffectController = effectController

    override fun onSkuSelected(productId: String, skuId: String) {
        // Adds the variant to the bag, with this activity's screen name or an empty string as the
        // source screen.
        onAddToBagRequested(productId, skuId, screenName.orEmpty())
    }

    override fun onProductSelected(productId: String, source: String?, screenName: String) {
        // Opens product details with no variant preselected; source is not used.
        showProductDetails(productId, "", screenName)
    }

    override fun showProductDetails(productId: String, skuId: String, screenName: String) {
        // Only the product and variant ids are passed; screenName does not reach the details
        // screen.
        startActivity(
            Intent(this, ProductDetailsActivity::class.java)
                .putExtra("ARG_PRODUCT_ID", productId)
                .putExtra("ARG_SELECTED_VARIANT_ID", skuId)
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Both requested permissions must be granted: storage at index 0 and camera at index 1, in
        // request order. Results of [GRANTED, DENIED], or an empty array from a cancelled request,
        // lead to the dialog that closes the screen.
        if (grantResults.size> 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            //resume tasks needing this permission
            observeSdkStatus()
            ioScope.launch {
                PrefManager.putBoolean(PrefManager.cameraPermissionKey, true)
                PrefManager.putBoolean(PrefManager.storagePermissionKey, true)
            }
        } else {
            showNeedPermissionDialog()
        }
    }

    override fun onBackPressed() {
        try {
            // The top entry's name is used as a fragment tag, which matches because every screen
            // added here uses its class name for both. A top fragment that is not a VABaseFragment
            // makes back do nothing, and only an empty stack falls through to the default.
            val backStackEntryCount = fragmentManager.backStackEntryCount;
            if (backStackEntryCount > 0) {
                val fragmentName =
                    fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).name;
                val fragment = fragmentManager.findFragmentByTag(fragmentName)
                (fragment as? VABaseFragment)?.goBack()
            } else {
                super.onBackPressed()
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMakeupCamBinding.inflate(layoutInflater);
        setContentView(binding.root)

        setupToolbar()
        setToolbarTitleRes(StringResourceIds.virtual_artist)

        // Only the low-battery broadcast is received; onDestroy unregisters it.
        val batteryStatusIntentFilter = IntentFilter(Intent.ACTION_BATTERY_LOW)
        registerReceiver(batteryReceiver, batteryStatusIntentFilter)

        progress = binding.cameraProgress
        // Created before the permission check, because observeSdkStatus uses it as soon as
        // permission is already held.
        sdkHelper = SdkHelper(this)

        intentProductId = intent.getStringExtra(productId)
        intentVariantId = intent.getStringExtra(variantId)

        fragmentManager = supportFragmentManager
        // Once a preload has been recorded, the launch text is hidden.
        PrefManager.getBoolean(PrefManager.hasPreloadKey).asLiveData().subscribe { hasPreload ->
            if (hasPreload)
                binding.launchText.visibility = View.GONE
        }

        // When this returns false, the SDK is started later from onRequestPermissionsResult, or
        // never if the request is refused or not made.
        if (checkCameraAndStoragePermission()) {
            observeSdkStatus()
        }
    }

    override fun onDestroy() {
        // Cancelled first, so coroutines still queued on the main scope do not touch views after
        // destruction.
        mainJob.cancel()
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            ViewIds.action_view_bag -> {
                // The bag action only reports analytics; it opens nothing from here.
                AnalyticsTracker.getInstance().openBag()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt each time; showNavigationUi invalidates it, so this runs again and
        // the badge follows bagBadgeVisible.
        menu.clear()
        menuInflater.inflate(MenuIds.menu_bag, menu)
        if (menu.findItem(ViewIds.action_view_bag) != null) {
            menu.findItem(ViewIds.action_view_bag).isVisible = bagBadgeVisible
            // The count view shows only with at least one bag item and a visible badge; otherwise
            // it is invisible but keeps its layout space.
            if (SessionPrefs.getBagItemCount() > 0 && bagBadgeVisible) {
                if (bagCountView != null) {
                    bagCountView!!.visibility = View.VISIBLE
                }
            } else {
                if (bagCountView != null) {
                    bagCountView!!.visibility = View.INVISIBLE
                }
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Re-enabled and refreshed on every resume, so a bag changed on another screen shows its
        // new count here.
        setBagBadgeEnabled(true)
        refreshBagBadge()
    }

    override fun onApply(productId: String, variantId: String) {
        // Only reports the applied product and variant to analytics.
        AnalyticsTracker.getInstance().openProduct(productId, variantId)
    }

    /**
     * Opens the filter screen for a category, seeded with that category's saved filters, or with
     * an empty list on first use. It is skipped while the same filter fragment is still attached.
     */
    override fun onBack(category: String?, screen: String?) {
        if (!fragmentManager.fragments.contains(filterFragment)) {
            var filters: ProductList? = if (categoryFilters.containsKey(category)) {
                categoryFilters[category]
            } else {
                ProductList()
            }
            filterFragment = FilterFragment.newInstance(
                category, screen,
                filters?.ids, filters?.names, filters?.brands,
                filters?.colors, filters?.sizes, filters?.enabled ?: false
            )
            fragmentManager
                .beginTransaction()
                .add(
                    ViewIds.fragment_list_container,
                    filterFragment!!,
                    FilterFragment::class.java.simpleName
                )
                .addToBackStack(FilterFragment::class.java.simpleName)
                .commit()
        }
    }

    override fun onAddToBagRequested(productId: String, skuId: String?, screenName: String) {
        val token = SessionPrefs.getCartToken()
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id; such an id
        // stops here before any bag request.
        val id = Integer.parseInt(skuId)
        BagRepository(this).addItemToBagWithCallback(
            id,
            1,
            token,
            screenName,
            "Virtual Artist",
            object : BagRepository.BagListener {
                override fun onStart() {}
                // The bag count is recomputed from the returned items, saved under
                // SP_BAG_ITEM_COUNT, and pushed to the badge.
                override fun onBagLoaded(bag: Bag) {
                    val bagItems = bag.bagItems
                    val totalQuantity = BagItemHelper.totalQuantity(bagItems)
                    SessionPrefs.putInt("SP_BAG_ITEM_COUNT", totalQuantity)
                    updateBagCount(totalQuantity)
                    Toast.makeText(this@ZalviDexActivity, getString(StringResourceIds.add_bag_success), Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onError(errorMessage: String?) {
                    // A missing error message is shown as an empty string.
                    showErrorToast(2, errorMessage?:"")
                }
            })
    }

    override fun onFiltersApplied(category : String, selectedFilterType: ArrayList<String>, selectedVariantIds: ArrayList<String>, selectedColourIds: ArrayList<String>,
                                  selectedFinishIds: ArrayList<String>, selectedFormulationIds: ArrayList<String>,
                                  selectedItems: ArrayList<Sku>, enabled: Boolean, showFiltered: Boolean
    ) {
        Logger.logDebug("applyFilters: " + selectedItems.size)
        val productList : ProductList = ProductList(selectedFilterType, selectedVariantIds, selectedColourIds, selectedFinishIds,
            selectedFormulationIds, selectedItems, enabled)


        // Replaces any earlier entry, so reopening this category's filter starts from these
        // choices.
        if (categoryFilters.containsKey(category)) {
            categoryFilters.remove(category)
        }
        categoryFilters[category] = productList

        // Pops the filter screen before the navigation receives the filtered items.
        fragmentManager.popBackStack()

        navigationFragment?.applySelection(selectedItems, showFiltered)
    }

    /**
     * Returns null when no photo view fragment is set.
     */
    fun onPreviewBitmapSet(bitmap: Bitmap): Unit? {
        return photoViewFragment?.setResultBitmap(bitmap)
    }
}
