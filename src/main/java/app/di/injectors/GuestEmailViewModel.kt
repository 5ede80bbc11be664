/*
 * Holds the guest-email screen's state: it validates the email field with Saripaar and asks
 * LoginRepository whether the address is already known. Results reach the UI as one-shot
 * SingleLiveEvent values, and the lookup outcome decides which of signInEmail, cardVerifyEmail or
 * guestEmail fires. init(activity, binding) must run before bind, submitEmail,
 * clearErrorsAndValidate or the validation callbacks, since they all use the lateinit repository
 * and binding.
 */
package app.di.injectors

import android.app.Activity
import android.widget.EditText
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import app.ui.support.EditTextBinder
import app.views.binding.EmailContinueBinding
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator

class GuestEmailViewModel : ViewModel(), Validator.ValidationListener, EditTextBinder {

    /*
    * DataBinding
    */
    private lateinit var repository: LoginRepository
    private lateinit var binding: EmailContinueBinding

    /*
    * View Properties
    */
    val loading = SingleLiveEvent<Boolean>()
    val signInEmail = SingleLiveEvent<String>()
    val cardVerifyEmail = SingleLiveEvent<String>()
    val guestEmail = SingleLiveEvent<String>()
    val errorMessage = SingleLiveEvent<String>()
    val failure = SingleLiveEvent<Pair<String, String>>()
    val validator = Validator(this)
    /**
     * Written only by the validation listener callbacks, so it holds the latest result they
     * reported.
     */
    private var isValid = false

    /*
    * EditText Bindings
    */
    override fun bind(field: EditText) {
        // Old errors are cleared on both the EditText and its enclosing TextInputLayout before
        // revalidating, so stale messages don't linger after the user edits.
        binding.emailEdit.error = null
        try {
            (binding.emailEdit.parent.parent as TextInputLayout).error = null
            validator.validate()
        } catch(ex: Exception) {

        }
    }

    init {
        validator.setValidationListener(this)
    }

    /**
     * Check if the email exists
     */
    fun submitEmail(emailAddress: String) {
        loading.value = true
        repository.checkEmailExistence(emailAddress, {
            loading.value = false
            // An online account wins over a CRM record: an address found in both goes to sign-in.
            if (it.isExistingOnline()) {
                signInEmail.value = emailAddress
            } else if (it.isExistingInCrm()) {
                cardVerifyEmail.value = emailAddress
            } else {
                guestEmail.value = emailAddress
            }
        }, {
            loading.value = false
            errorMessage.value = it
        }, { errorCode: String, errorMsg: String ->
            loading.value = false
            failure.value = errorCode to errorMsg
        })
    }

    /**
     * Returns this so the call can be chained where the ViewModel is obtained.
     */
    fun init(activity: Activity, binding: EmailContinueBinding): GuestEmailViewModel {
        repository = LoginRepository(activity)
        this.binding = binding
        return this
    }

    fun isValid(): Boolean {
        return isValid
    }

    fun clearErrorsAndValidate() {
        binding.emailEdit.error = null
        try {
            (binding.emailEdit.parent.parent as TextInputLayout).error = null
        } catch(ex: Exception) {

        }
        validator.validate()
    }

    override fun onValidationSucceeded() {
        isValid = true
        binding.emailEdit.error = null
        try {
            (binding.emailEdit.parent.parent as TextInputLayout).error = null
        } catch(ex: Exception) {

        }
    }

    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        isValid = false

        for (error in errors!!) {
            val view = error.view
            val message = error.getCollatedErrorMessage(view.context)
            if (view is EditText) {
                try {
                    // The input layout is taken to be the EditText's grandparent, matching how the
                    // other methods clear its error.
                    val inputLayout = view.parent.parent as TextInputLayout
                    val resId = view.id
                    // Only the email field gets a message; errors for any other view are dropped.
                    when (resId) {
                        binding.emailEdit.id -> inputLayout.error = message
                    }
                } catch(ex: Exception) {

                }
            }
        }
    }
}
