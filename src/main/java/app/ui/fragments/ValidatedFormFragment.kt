package app.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.base.BaseFragment
import app.res2.ViewIds
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator

/**
 * validator is built in onCreate, before onViewCreated calls setupValidation, so subclasses can
 * register rules on it there.
 */
abstract class ValidatedFormFragment : BaseFragment(), Validator.ValidationListener {

    protected lateinit var validator: Validator

    private var isFormValid = false
    protected val invalidFormField get() = isFormValid

    // Used to save user's current focused field before validating
    protected var currentField // We want the user to see the error corresponding with the current field
            : EditText? = null // Taking into account the validation order of attributes, null means focus on the first field
    private val invalidLayouts: ArrayList<TextInputLayout> = ArrayList()

    /**
     * Abstract setup method, needed to customize validations.
     */
    protected abstract fun setupValidation()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupValidation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        validator = Validator(this)
        validator.setValidationListener(this)
    }

    /**
     * Records field for onValidationFailed, clears its errors, then validates the whole form. A
     * null field validates the whole form with no field to clear. Any exception in the block is
     * swallowed and validate() is not called, as for a field not nested two levels inside a
     * TextInputLayout.
     */
    protected fun validateField(field: EditText?) {

        // Keeps track of the current field
        currentField = field

        // Resets the field's error layout
        field?.error = null

        // Resets the error on the current invalid field
        runCatching {
            (currentField?.parent?.parent as TextInputLayout?)?.error = null
            // Validates the field
            validator.validate()
        }
    }

    override fun onValidationFailed(errors: List<ValidationError>) {

        // Form is invalid
        isFormValid = false

        // Clears current invalid layouts
        invalidLayouts.clear()

        // Iterate through errors
        for (error in errors) {
            val view = error.view
            val message = error.getCollatedErrorMessage(context)

            // Get the error message view order
            val viewOrder = view.getTag(ViewIds.field_validation_order) as Int
            if (currentField == null) {
                // User didn't focus a field, focus on first field
                if (view is EditText) {
                    val til = view.parent.parent as TextInputLayout
                    // With no current field, every invalid field shows its error.
                    invalidLayouts.add(til)
                    til.error = message
                }
            } else {
                // User selected a filed to focus on, focus on the selected field
                val selectedViewOrder = currentField!!.getTag(ViewIds.field_validation_order) as Int
                if (view is EditText) {
                    val til = view.parent.parent as TextInputLayout
                    invalidLayouts.add(til)
                    // Errors show only up to the current field's order. E.g. with current order 2,
                    // fields 0–2 show errors and field 3 does not, though it is still recorded in
                    // invalidLayouts.
                    if (viewOrder <= selectedViewOrder) {
                        til.error = message
                    }
                }
            }
        }
        if (currentField == null) {
            // User didn't focus any field, hide keyboard
            hideKeyboard()
        }
    }

    override fun onValidationSucceeded() {
        isFormValid = true
        // Clears the errors from all the perviously invalid fields
        for (invalidLayout in invalidLayouts) {
            invalidLayout.error = null
        }
    }
}
