/*
 * Asks the user for a name in an AlertDialog and passes it to a NameSubmitListener. onCreate
 * inflates the layout, makes the window able to take keyboard input, makes the dialog
 * non-cancelable and wires the buttons. save() takes the trimmed input, or the hint when the input
 * is blank. It rejects a name already used by an existing Look with an inline error; otherwise it
 * notifies the listener, dismisses and shows a centered toast.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.catalog.model.Look
import app.resources7.StringResourceIds
import app.viewbinding.DialogSaveLookBinding
import app.viewbinding.ToastSaveLookBinding

class NameInputDialog internal constructor(
    context: Context,
    private val hint: String?,
    private val existingItems: List<Look?>?,
    private val saveListener: NameSubmitListener?
) : AlertDialog(context) {

    private lateinit var binding: DialogSaveLookBinding

    private fun hideKeyboard() {
        currentFocus?.let { focusedView ->
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                focusedView.windowToken, 0
            )
        }
    }

    /**
     * Hides the keyboard first, while the focused view and its window token still exist, then
     * dismisses.
     */
    override fun cancel() {
        hideKeyboard()
        dismiss()
    }

    fun setupListeners() {
        binding.lookNameInput.hint = hint
        binding.cancelButton.setOnClickListener { cancel() }
        binding.saveButton.setOnClickListener { save() }
    }

    fun save() {
        hideKeyboard()
        // Clears any earlier duplicate-name error before checking again.
        binding.errorText.text = ""

        // Falls back to the hint, e.g. hint "Look 3" with input "  " gives "Look 3", while input "
        // Red " gives "Red".
        var name = binding.lookNameInput.hint.toString()

        if (binding.lookNameInput.text.toString().trim().isNotEmpty()) {
            name = binding.lookNameInput.text.toString().trim()
        }

        if (!existingItems.isNullOrEmpty()) {
            for (saved in existingItems) {
                // The match is exact and case-sensitive. Null entries never match, because name is
                // never null.
                if (saved?.lookName == name) {
                    binding.errorText.text = context.getString(StringResourceIds.error_look_name_exists)
                    return
                }
            }
        }
        saveListener?.onNameSubmitted(name)
        dismiss()
        showToast()
    }

    fun showToast() {
        val layout = ToastSaveLookBinding.inflate(layoutInflater)
        with(Toast(context.applicationContext)) {
            view = layout.root
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }

    /**
     * With setCancelable(false), the default back handling does not cancel, so this dismiss is
     * what closes the dialog.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSaveLookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // allows the soft keyboard to show for the name input
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE + WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setCancelable(false)
        setupListeners()
    }

    interface NameSubmitListener {
        fun onNameSubmitted(name: String?)
    }
}
