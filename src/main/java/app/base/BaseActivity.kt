/*
 * Abstract activity base that fixes the locale before the context is attached, locks portrait,
 * reads deep link parameters and gives subclasses shared toolbar, dialog, toast, snackbar and
 * progress helpers. On each resume, bindBagViews finds the toolbar bag views and paints the count
 * stored in SessionPrefs; a stored count of -1 makes updateBagBadge call loadBag. loadBag fetches
 * the bag, stores its total quantity, repaints the badge and caches the bag's products.
 * bagBadgeVisible gates all badge updates, so setBagBadgeEnabled(true) or showBagBadge must run
 * before counts appear. Subclasses supply updateScreen, which runs on every resume after the bag
 * views are bound.
 */
package app.base

import com.valnodor.digital.R
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import com.sackcentury.shinebuttonlib.ShineButton
import com.valnodor.digital.network.models.Bag
import com.valnodor.digital.network.models.BagItem
import com.valnodor.digital.network.models.Product
import com.valnodor.digital.network.models.ProductVariant

import java.util.Locale

import app.bag.BagRepository
import cache.ProductCache
import app.checkout2.BagItemHelper
import app.common.CrashLog
import app.common.SessionPrefs
import app.decoration.MyProgressDialog

abstract class BaseActivity : AppCompatActivity() {


    companion object {
        // Set once the bag's products were first cached in this process.
        @JvmField
        var bagProductsSaved = false
        // Set when a deep link opens another screen, so the next screen view is not tracked.
        @JvmField
        var skipScreenTracking = false
        /**
         * Process-wide list shared by all activities. waitlistedVariantIds returns this same list
         * object, so a change made through either name is seen through both.
         */
        @JvmField
        var sBagItemIds = arrayListOf<Int>()
        @JvmField
        var sRemovedItemIds = arrayListOf<Int>()

        /** The waitlisted variant ids, kept in sBagItemIds. */
        @JvmStatic
        val waitlistedVariantIds: ArrayList<Int>
            get() = sBagItemIds
    }

    /**
     * Set by setupToolbar from R.id.toolBar; while null, setToolbarTitle falls back to the support
     * action bar title.
     */
    protected var toolbar: Toolbar? = null
    /**
     * Badge view and button are looked up again on every resume by bindBagViews, so they always
     * belong to the current layout or are null when it has none.
     */
    var bagCountView: TextView? = null
    /**
     * Holds the progress dialog from the last show so it can be hidden later and dismissed in
     * onDestroy.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Each dialog helper overwrites this with its new dialog, so onDestroy dismisses only the most
     * recently created one.
     */
    protected var alertDialog: AlertDialog? = null

    /**
     * Cleared in onPause, so logCurrentScreen on the next resume logs a name only if one was set
     * again since then.
     */
    protected var screenName: String? = null

    protected var deeplinkParams: HashMap<String, String>? = null

    /**
     * Filled from SessionPrefs by applyLocale only when the incoming configuration has no locale.
     */
    private var country: String? = null
    private var language: String? = null

    protected var pageName: String? = null

    protected var selectedVariant: ProductVariant? = null

    protected var pendingCount: Int = 0
    var lastMessage: String? = null

    protected var isActive: Boolean = false

    var bagButton: ShineButton? = null
    var bag: Bag? = null
    // whether the bag badge may be shown and updated
    protected var bagBadgeVisible: Boolean = false

    protected var queryParams: HashMap<String, String> = HashMap()

    protected var pendingMessages: List<String> = ArrayList()

    /**
     * Passed as the last argument of fetchBagByToken in loadBag.
     */
    protected var shouldRefreshBag = true

    private fun onDialogOkClicked(dialog: DialogInterface?, which: Int) {
        // nothing to do, the dialog closes itself
    }

    private fun onHtmlDialogOkClicked(dialog: DialogInterface?, which: Int) {
        // nothing to do, the dialog closes itself
    }

    /**
     * Does nothing when no action bar is set, so setupToolbar has to run before the back or close
     * icon can be applied.
     */
    private fun setHomeIndicator(resId: Int) {
        if (supportActionBar != null) {
            supportActionBar?.setHomeAsUpIndicator(resId)
        }
    }

    abstract fun updateScreen()

    private fun logCurrentScreen() {
        // Skips logging for a null or empty name.
        if (!TextUtils.isEmpty(screenName)) {
            val message = String.format(Locale.US, "Screen shows: %s", screenName)
            CrashLog.logMessage(message)
        }
    }

    /**
     * Update bag item count at the toolbar icon... if necessary
     */
    private fun updateBagBadge(count: Int) {
        // All three conditions must hold: the activity is not finishing, the layout has a badge
        // view, and the badge was enabled. Otherwise the count is ignored.
        if (!isFinishing && bagCountView != null && bagBadgeVisible) {
            // Any count of zero or below resets the text to "0", hides the badge and makes the bag
            // button unclickable.
            if (count > 0) {
                bagCountView?.text = count.toString()
                bagCountView?.visibility = View.VISIBLE
                bagButton?.isClickable = true
            } else {
                bagCountView?.text = "0"
                bagCountView?.visibility = View.INVISIBLE
                bagButton?.isClickable = false
            }
            // A count of -1 first falls into the zero branch above and then triggers a fresh load
            // from the API, whose result repaints the badge through updateBagCount.
            if (count == -1) {
                loadBag()
            }
        }
    }

    /**
     * A fresh Configuration, as built in attachBaseContext, has no locale, so it gets the stored
     * one. A configuration that already carries a locale is passed through untouched.
     */
    private fun applyLocale(configuration: Configuration): Configuration {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!configuration.locales.isEmpty) {
                return configuration
            }
        } else {
            if (configuration.locale != null) {
                return configuration
            }
        }

        country = SessionPrefs.getCountryCode()
        language = SessionPrefs.getLanguageCode()
        // The locale is applied only when both codes are stored; for example language "en" and
        // country "GB" give Locale("en", "GB"). If either is missing, the configuration keeps no
        // locale.
        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language)) {
            configuration.setLocale(Locale(language!!, country!!))
        }
        return configuration
    }

    /**
     * Maps the toast type to a background: 1 gives green, 2 gives red, and any other byte gives
     * orange.
     */
    private fun getToastBackgroundColor(type: Byte): Int {
        return if (type == 1.toByte()) ContextCompat.getColor(this, android.R.color.holo_green_light)
        else if (type == 2.toByte()) ContextCompat.getColor(this, android.R.color.holo_red_light)
        else ContextCompat.getColor(this, android.R.color.holo_orange_dark)
    }

    /**
     * Runs on every resume, so the badge reflects the count stored in SessionPrefs, which other
     * screens may have changed meanwhile.
     */
    private fun bindBagViews() {
        bagButton = findViewById(R.id.shineButton)
        bagCountView = findViewById(R.id.textBagItemCountToolBar)
        updateBagBadge(SessionPrefs.getBagItemCount())
        refreshBagBadge()
    }

    private fun showProgress(show: Boolean, message: String?) {
        if (!isFinishing) {
            if (show) {
                // A dialog that is already showing is kept, so repeated calls do not stack
                // dialogs; otherwise a new one replaces the reference.
                if (progressDialog != null && progressDialog?.isShowing!!) {
                    progressDialog?.show()
                    return
                }

                val dialog = MyProgressDialog(this, R.style.MyProgressDialog)
                progressDialog = dialog
                if (!TextUtils.isEmpty(message)) {
                    dialog.setMessage(message)
                }
                // The dialog cannot be closed by back or an outside touch; only
                // showProgress(false) or onDestroy dismisses it.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else {
                if (progressDialog != null && progressDialog?.isShowing!!) {
                    progressDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Runs when the bag item count has grown after loading the bag.
     */
    open fun showAddToBagSuccess() {
        // The snackbar is green because success is true.
        showSnackbar(getString(R.string.success_add_to_bag), true)
    }

    fun setBackArrow() {
        setHomeIndicator(R.drawable.ic_back_white)
    }

    protected fun enableHomeButton() {
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }
    }

    open fun setBagBadgeEnabled(isEnabled: Boolean) {
        bagBadgeVisible = isEnabled
    }

    /**
     * Makes the bag badge visible
     */
    fun showBagBadge() {
        // Sets the flag even when the count is zero, but the badge becomes visible only when the
        // stored count is above zero. The badge text is not changed here.
        if (!isFinishing && bagCountView != null) {
            bagBadgeVisible = true
            if (SessionPrefs.getBagItemCount() > 0) {
                bagCountView?.visibility = View.VISIBLE
                bagButton!!.isClickable = true
            }
        }
    }

    protected fun setCloseIcon() {
        setHomeIndicator(R.drawable.ic_close_white)
    }

    fun showSnackbar(message: String, success: Boolean) {
        // Without the content view, the message falls back to showErrorToast with type 1, which is
        // a plain long system toast.
        val root = window.decorView.findViewById<View>(R.id.content)
        if (root != null) {
            // The duration is a custom 2000 ms instead of a Snackbar LENGTH constant.
            val snackbar = Snackbar.make(root, message, 2000)
            val snackLayout = snackbar.view as Snackbar.SnackbarLayout
            val rootParams = snackLayout.layoutParams
            rootParams.height = resources.getDimensionPixelSize(R.dimen.height_add_to_bag)
            snackLayout.layoutParams = rootParams
            // The built-in text is hidden, and the inflated layout at index 0 draws the message
            // and colored background instead, at the fixed height set above.
            snackLayout.findViewById<TextView>(MaterialR.id.snackbar_text)?.visibility = View.INVISIBLE
            val snackbarView = View.inflate(this, R.layout.snackbar_added_to_bag, null)
            val bg = snackbarView.findViewById<View>(R.id.bg)
            bg?.setBackgroundColor(ContextCompat.getColor(this, if (success) android.R.color.holo_green_dark else R.color.errorValnodor))
            val text = snackbarView.findViewById<TextView>(R.id.text)
            text?.text = message
            snackLayout.setPadding(0, 0, 0, 0)
            snackLayout.addView(snackbarView, 0)
            snackbar.show()
        } else {
            showErrorToast(1.toByte(), message)
        }
    }

    /**
     * Repaints from the stored count, so a stored -1 still leads to loadBag.
     */
    fun refreshBagBadge() {
        updateBagBadge(SessionPrefs.getBagItemCount())
    }

    /**
     * Unlike updateBagBadge, this also shows or hides the bag button itself and plays its
     * animation when the shown number changes.
     */
    fun updateBagCount(count: Int) {
        if (!isFinishing && bagCountView != null && bagBadgeVisible) {

            var isBagExists = false
            val shownCount = bagCountView?.text
            // The old badge text is read before updateBagBadge overwrites it. isBagExists is true
            // only when a count was already shown and the new one differs. For example, "2" shown
            // and count 3 gives true, so showAnim() runs; a blank badge or the same count skips it.
            if (!TextUtils.isEmpty(shownCount) && shownCount != count.toString()) {
                isBagExists = true
            }
            updateBagBadge(count)
            if (count > 0) {
                if (isBagExists)
                    bagButton?.showAnim()
                bagButton?.visibility = View.VISIBLE

            } else {
                bagButton?.visibility = View.INVISIBLE
            }
        }
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Every override configuration passes through applyLocale, so the stored locale applies
        // unless a locale is already set.
        super.applyOverrideConfiguration(applyLocale(overrideConfiguration))
    }

    override protected fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Applying an empty Configuration right after attaching makes applyLocale set the stored
        // locale for this activity's resources.
        applyOverrideConfiguration(Configuration())
    }

    protected fun showToast(type: Byte, message: String, shouldShowAboveToolbar: Boolean) {
        // Type 1 uses a plain system toast with no color, position or toolbar offset.
        if (type == 1.toByte()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            return
        }

        val color = getToastBackgroundColor(type)
        val inflater = layoutInflater
        // The content view is passed only for layout parameters; with attachToRoot false the toast
        // layout is not added to it.
        val layout = inflater.inflate(R.layout.toast, this.findViewById<ViewGroup>(R.id.content), false)

        val background = layout.findViewById<View>(R.id.toast_layout_root)
        background?.setBackgroundColor(color)

        val text = layout.findViewById<TextView>(R.id.text)
        text?.text = message

        val toast = Toast(this)
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setView(layout)
        // The toast spans the screen width at the top; when the flag is set it is pushed down by
        // the toolbar height so it does not cover the toolbar.
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, if (shouldShowAboveToolbar) resources.getDimensionPixelOffset(R.dimen.height_toolbar) else 0)
        toast.show()
    }

    fun showDialog(title: String?, message: String) {
        // No dialog is built for a finishing activity.
        if (isFinishing) return
        // This dialog stays cancelable by back, unlike the listener variants below.
        val builder = AlertDialog.Builder(this)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        builder.setPositiveButton(getString(R.string.cta_ok), { dialog, id ->
            onDialogOkClicked(dialog, id)
        })

        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Local helper to display an alert dialog with the provided message and onClickListener
     *
     * @param title    to be displayed if any
     * @param message  to be displayed
     * @param listener on button click
     */
    fun showOkDialog(title: String?, message: String, listener: DialogInterface.OnClickListener) {
        val ctaMessage = getString(R.string.cta_ok)
        showCustomDialog(title, message, ctaMessage, listener)
    }

    fun showCustomDialog(title: String?, message: String, cta: String, listener: DialogInterface.OnClickListener) {
        if (isFinishing) return
        val builder = AlertDialog.Builder(this)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        // Back and outside touches cannot close it, so the listener's button is the only way out.
        builder.setCancelable(false)
        builder.setMessage(message)
        builder.setPositiveButton(cta, listener)

        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun showConfirmDialog(title: String?, message: String, isCancel: Boolean, ctaYes: String,
                          ctaNo: String, listenerYes: DialogInterface.OnClickListener?, listenerNo: DialogInterface.OnClickListener?) {
        if (isFinishing) return
        val builder = AlertDialog.Builder(this)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        // isCancel decides whether back and outside touches may close the dialog; either listener
        // may be null.
        builder.setCancelable(isCancel)
        builder.setMessage(message)
        builder.setPositiveButton(ctaYes, listenerYes)
        builder.setNegativeButton(ctaNo, listenerNo)

        alertDialog = builder.create()
        alertDialog?.show()
    }

    protected fun showHtmlDialog(title: String?, message: String) {
        if (isFinishing) return
        val builder = AlertDialog.Builder(this)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        // The message is parsed as HTML, so markup such as bold or links is rendered rather than
        // shown as text.
        builder.setMessage(Html.fromHtml(message))
        builder.setPositiveButton(getString(R.string.cta_ok), { dialog, id ->
            onHtmlDialogOkClicked(dialog, id)
        })

        alertDialog = builder.create()
        alertDialog?.show()
    }

    fun showHtmlDialogWithListener(title: String?, message: String, listener: DialogInterface.OnClickListener) {
        if (isFinishing) return
        val builder = AlertDialog.Builder(this)
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }
        // Not cancelable, so the dialog closes only through the OK button and its listener.
        builder.setCancelable(false)
        builder.setMessage(Html.fromHtml(message))
        builder.setPositiveButton(getString(R.string.cta_ok), listener)

        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Show a toast message to display an error
     *
     * @param errorCode    toast type
     * @param errorMessage to be displayed
     */
    fun showErrorToast(errorCode: Byte, errorMessage: String) {
        // Always offsets the toast below the toolbar.
        showToast(errorCode, errorMessage, true)
    }

    /**
     * Create toast with flag
     *
     * @param errorCode              toast type
     * @param errorMessage           to be displayed
     * @param shouldShowAboveToolbar offsets the toast by the toolbar height
     */
    fun showErrorToastWithFlag(errorCode: Byte, errorMessage: String, shouldShowAboveToolbar: Boolean) {
        showToast(errorCode, errorMessage, shouldShowAboveToolbar)
    }

    /**
     * hide bag badge
     */
    fun hideBagBadge() {
        if (!isFinishing && bagCountView != null) {
            bagCountView?.visibility = View.INVISIBLE
            bagButton?.isClickable = false
            // With the flag cleared, later updateBagBadge and updateBagCount calls do nothing
            // until the badge is enabled again.
            bagBadgeVisible = false
        }
    }

    // load bag from API
    protected fun loadBag() {
        // A fetch needs either a signed-in user or a stored cart token; with neither, nothing is
        // requested and the badge keeps its current state.
        if (SessionPrefs.hasAuthToken() || !TextUtils.isEmpty(SessionPrefs.getCartToken())) {
            val token = SessionPrefs.getCartToken()
            BagRepository(this).fetchBagByToken(object : BagRepository.BagListener {
                override fun onStart() {
                    //Nothing to do
                }

                override fun onBagLoaded(bag: Bag) {
                    this@BaseActivity.bag = bag
                    // The token from the response replaces the stored one, so later fetches use
                    // the current cart.
                    SessionPrefs.setCartToken(bag.token)

                    // The old count is read before it is overwritten below. For example, old 2 and
                    // new 3 makes count greater than oldCount, so the add-to-bag snackbar shows.
                    val oldCount = SessionPrefs.getBagItemCount()

                    val items = bag.bagItems
                    // The count is the summed quantity of all items rather than the number of
                    // lines.
                    val count = BagItemHelper.totalQuantity(items)
                    // Stored before updateBagCount so that later resumes paint the same number.
                    SessionPrefs.putInt("SP_BAG_ITEM_COUNT", count)
                    updateBagCount(count)
                    // Runs after the bag field is set above, because saveBagProducts reads it.
                    saveBagProducts()

                    if (count > oldCount) {
                        showAddToBagSuccess()
                    }
                }

                // Errors are ignored, leaving the stored count and badge unchanged.
                override fun onError(errorMessage: String?) {
                }
            }, token, shouldRefreshBag)

        }
    }

    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {     // null when there is no window focus or view is not focusable
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Whether the activity is still alive, i.e. not finishing
     *
     * @return true if it is, false otherwise
     */

    fun isActivityAlive(): Boolean {
        return !isFinishing
    }

    /**
     * Saves the products of the loaded bag and sets the selected variant
     * of each bag item. Subclasses may override this.
     */

    open fun saveBagProducts() {
        // Products are keyed by intId, so two bag items with the same product id leave only the
        // later one in the map.
        val products: SparseArray<Product> = SparseArray()
        // Requires bag to be set; loadBag assigns it before calling this.
        for (i in 0..bag!!.bagItems.size - 1) {
            val item: BagItem? = bag!!.bagItems[i]
            // Only items typed "product" with a non-empty product name are cached; other item
            // types still get their variant below.
            if (item?.type != null && item?.type == "product") {
                if (item?.product != null && !TextUtils.isEmpty(item?.product!!.name)) {
                    products.put(item?.product!!.intId, item.product)
                }
            }

            // add a selected variant for each bag item
            if (item != null) {
                // Items without a matching variant are left unchanged.
                val variant = BagItemHelper.findVariant(item)
                if (variant != null) {
                    item.setSelectedVariant(variant)
                    bag!!.bagItems[i] = item
                }
            }
        }

        // The cache is written only when at least one product was collected.
        if (products.size() > 0) {
            ProductCache.getInstance().saveProducts(products)
        }
    }

    /**
     * Show a progress dialog for a pending operation
     *
     * @param show if true, show the dialog. Otherwise hide it
     */
    open fun showProgressDialog(show: Boolean) {
        showProgress(show, null)
    }

    /**
     * Set the title of the toolbar
     *
     * @param titleId localization id of the title
     */
    protected fun setToolbarTitleRes(titleId: Int) {
        setToolbarTitle(getString(titleId))
    }

    /**
     * Set the title of the toolbar
     *
     * @param title to be displayed
     */
    protected fun setToolbarTitle(title: String?) {
        if (toolbar != null) {
            val titleView = toolbar!!.findViewById<TextView>(R.id.textViewTitle)
            val searchView = toolbar!!.findViewById<View>(R.id.layout_search)

            if (titleView != null) {
                // The literal "productionSea" contains "production", so this expression yields the
                // title unchanged.
                val message = if (!"productionSea".contains("production")) title + " (productionSea)" else title
                titleView.text = message
                titleView.visibility = View.VISIBLE
            }
            // The search layout is hidden whenever a title is set through the custom toolbar.
            searchView?.visibility = View.INVISIBLE
        } else if (supportActionBar != null) {
            supportActionBar?.setTitle(title)
        }
    }

    /**
     * Set up a material toolbar with no title
     */
    protected fun setupToolbar() {
        toolbar = findViewById(R.id.toolBar)

        if (toolbar != null) {
            // Without an R.id.toolBar view, the theme's own action bar, if any, stays in use.
            setSupportActionBar(toolbar)
        }

        // Called even when no toolbar was found; it does nothing if there is no action bar at all.
        enableHomeButton()
    }

    /**
     * Set up a material toolbar
     *
     * @param titleId localization id of the title
     */
    protected fun setupToolbarWithTitleRes(titleId: Int) {
        setupToolbar()
        setToolbarTitleRes(titleId)
    }

    /**
     * Set up a material toolbar
     *
     * @param title to be displayed
     */
    protected fun setupToolbarWithTitle(title: String?) {
        setupToolbar()
        setToolbarTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every subclass is locked to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // A missing extra leaves deeplinkParams null. A value that is not a HashMap<String,
        // String> throws, and the catch keeps it null.
        if (intent.hasExtra("ARG_DEEPLINK_GET_PARAMS"))
            try {
                @Suppress("UNCHECKED_CAST")
                deeplinkParams = intent.getSerializableExtra("ARG_DEEPLINK_GET_PARAMS") as HashMap<String, String>?
            } catch (e: Exception) {
                // ignored, the deeplink parameters stay unset
            }
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super.onDestroy so no dialog window stays attached to a
        // destroyed activity.
        if (progressDialog != null) {
            progressDialog?.dismiss()
            progressDialog = null
        }

        if (alertDialog != null) {
            alertDialog?.dismiss()
            alertDialog = null
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                // Home is always consumed here. The activity finishes only when the back stack is empty.
                if (supportFragmentManager.backStackEntryCount == 0)
                    finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that a screen name is not logged again unless set anew.
        screenName = null
    }

    override fun onResume() {
        super.onResume()
        // Bag views are bound before updateScreen, so subclass code in updateScreen finds
        // bagCountView and bagButton already set.
        bindBagViews()
        updateScreen()
        // Runs after updateScreen, so a screenName set there is logged on this resume.
        logCurrentScreen()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }
}
