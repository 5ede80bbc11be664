/*
 * Abstract base for fragments that gives subclasses guarded UI helpers: toasts, alert dialogs, a
 * progress indicator driven through a BaseActivity host, and keyboard hiding. Most helpers first
 * check that the fragment still has an activity that is not finishing, and return early (dialogs
 * return null) when it does not. On each resume it calls the subclass's loadData and then logs
 * screenName to CrashLog. onStop clears screenName, so a subclass must set it again before the
 * next resume for anything to be logged. Any click or touch on the root view hides the soft
 * keyboard.
 */
package app.base

import com.valnodor.digital.R
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.CrashLog
import app.common.DialogUtils
import app.res2.StringResources
import app.toolbar.ToastBinding
import java.util.Locale

abstract class BaseFragment : Fragment(), ComponentCallbacks2 {

    /**
     * Created by the first showToast call and reused after that, so only one plain toast is ever
     * queued from this helper.
     */
    private var toast: Toast? = null
    /**
     * Set by subclasses; read when logging on resume and by TrackedFragment, and cleared in
     * onStop.
     */
    var screenName: String? = null
    protected var created: Boolean = false
    protected var contextSent = false
    protected var pendingParams = HashMap<String, String>()
    /**
     * TrackedFragment sends its toString form, for example "[a, b]", whenever the list is not
     * empty.
     */
    protected var dyContext = ArrayList<String>()

    /**
     * Memory-trim callbacks are accepted and ignored.
     */
    override fun onTrimMemory(level: Int) { }

    /**
     * Runs from onResume on every resume, before the screen view is logged.
     */
    abstract fun loadData()

    private fun logScreenView() {
        if (!screenName.isNullOrEmpty()) {
            // Locale.US keeps the text the same on every device, e.g. "Fragment shows: Cart".
            val screenMessage = String.format(Locale.US, "Fragment shows: %s", screenName)
            CrashLog.logMessage(screenMessage)
        }
    }

    protected open fun updateProgress(isVisible: Boolean) {
        val activity = activity
        if (activity != null && !requireActivity().isFinishing) {
            // Hosts that are not a BaseActivity get no progress indicator and no error.
            if (activity is BaseActivity) activity.showProgressDialog(isVisible)
        }
    }

    protected fun showToast(message: String?) {
        if (message.isNullOrEmpty()) return
        if (context == null) return
        // The first call creates and shows the toast. Later calls change its text and show it
        // again only when its view exists and is not on screen, so a message that arrives while
        // the previous one is visible is dropped.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
            toast?.show()
        } else {
            toast?.let {
                val view = it.view
                if (view != null && !view.isShown) {
                    it.setText(message)
                    it.show()
                }
            }
        }
    }

    open fun onCredentialsSaved(errorCode: String?, message: String?) {
        val activity = activity
        if (isDetached || activity == null || requireActivity().isFinishing) return
        // An errorCode of "E101" selects the communication error text; any other code, null
        // included, selects the general error text.
        DialogUtils.showMessage(activity, getString(
            if (errorCode == "E101") StringResources.error_communication
            else StringResources.error_general_occurs
        ))
    }

    open fun showMessage(message: String?) {
        val activity = activity
        if (isDetached || activity == null || requireActivity().isFinishing) return
        DialogUtils.showMessage(activity, message)
    }

    override fun onResume() {
        super.onResume()
        // loadData runs before logging, so the reload starts even when screenName is empty.
        loadData()
        logScreenView()
    }

    override fun onStop() {
        super.onStop()
        // Clearing it here keeps a stale name from being logged or tracked after the fragment
        // comes back.
        screenName = null
    }

    protected fun showAlertDialog(title: String?, content: String?): AlertDialog? {
        val activity = activity
        // Callers must handle a null result when the fragment is detached or its activity is
        // finishing.
        if (activity == null || !isAdded || requireActivity().isFinishing || isDetached) return null
        val builder = AlertDialog.Builder(activity)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        // Null or empty content falls back to the general error string, so the dialog never shows
        // up blank.
        builder.setMessage(if (content.isNullOrEmpty()) getString(StringResources.error_general_occurs) else content)
        // The OK button only dismisses the dialog.
        builder.setPositiveButton(getString(StringResources.cta_ok)) { di, i -> }
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { hideKeyboard() }
        // Returning false leaves the touch unconsumed, so the click listener and child views still
        // receive it.
        view.setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }
    }

    /**
     * Same as showAlertDialog, except that pressing OK invokes the caller's listener.
     */
    fun showDialog(title: String?, content: String?, listener: DialogInterface.OnClickListener): AlertDialog? {
        val activity = activity
        if (activity == null || !isAdded || requireActivity().isFinishing || isDetached) return null
        val builder = AlertDialog.Builder(activity)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.setMessage(if (content.isNullOrEmpty()) getString(StringResources.error_general_occurs) else content)
        builder.setPositiveButton(getString(StringResources.cta_ok), listener)
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    protected fun showTwoButtonDialog(title: String?, content: String?, cancel: String?, ok: String?, listener: DialogInterface.OnClickListener?): AlertDialog? {
        val activity = activity
        if (activity == null || !isAdded || requireActivity().isFinishing || isDetached) return null
        val builder = AlertDialog.Builder(activity)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.setMessage(if (content.isNullOrEmpty()) getString(StringResources.error_general_occurs) else content)
        // Cancel only dismisses; the positive button runs the listener, which may be null.
        builder.setNegativeButton(cancel) { di, i -> }
        builder.setPositiveButton(ok, listener)
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    protected fun showToastSafely(code: Byte, message: String?) {
        val activity = activity ?: return
        // Shows nothing unless the fragment is both attached to an activity and added.
        if (isAdded) displayToast(code, message)
    }

    /**
     * Code 1 shows a plain system toast. Any other code inflates a custom banner tinted by
     * colorForType, stretched across the top of the screen. For example, code 2 with space left
     * true gives a red banner pushed down by the toolbar height.
     */
    fun displayToast(code: Byte, message: String?, space: Boolean = true) {
        if (code == 1.toByte()) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        } else {
            val color = colorForType(code)
            val binding: ToastBinding = ToastBinding.inflate(
                layoutInflater,
                requireActivity().findViewById<ViewGroup>(android.R.id.content), false
            )
            val parent: View = binding.root
            binding.container.setBackgroundColor(color)
            binding.text.text = message
            val toast = Toast(activity)
            toast.duration = Toast.LENGTH_LONG
            toast.view = parent
            toast.setGravity(
                Gravity.FILL_HORIZONTAL or Gravity.TOP,
                0,
                if (space) resources.getDimensionPixelOffset(R.dimen.height_toolbar) else 0
            )
            toast.show()
        }
    }

    /**
     * Maps 1 to light green and 2 to light red; every other code gets dark orange.
     */
    private fun colorForType(code: Byte): Int {
        return when (code) {
            1.toByte() -> ContextCompat.getColor(
                this.requireContext(),
                android.R.color.holo_green_light
            )
            2.toByte() -> ContextCompat.getColor(
                this.requireContext(),
                android.R.color.holo_red_light
            )
            else -> ContextCompat.getColor(
                this.requireContext(),
                android.R.color.holo_orange_dark
            )
        }
    }
    open fun hideKeyboard() {
        if (activity == null || !isAdded) return
        val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = this.view
        if (view != null) {
            // Focus moves to the root view before the keyboard is hidden with that view's window
            // token.
            view.requestFocus()
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * No lifecycle checks are made; it relies entirely on the supplied context and view.
     */
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object

    protected fun isSafeToUpdate(): Boolean {
        // Evaluation stops at the null check, so requireActivity cannot throw here.
        return activity != null && !requireActivity().isFinishing && isAdded && !isDetached
    }
}
