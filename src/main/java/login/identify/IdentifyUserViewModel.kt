/*
 * Runs the identify step. identifyUser sets loading, asks the repository whether the email exists,
 * and publishes either an EntryPoint paired with the email or an error through SingleLiveEvent
 * fields. attach must run before identifyUser, because the repository is lateinit. Every callback
 * clears loading before it publishes its result.
 */
package login.identify

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.checkout2.SingleLiveEvent
import com.valnodor.digital.login.identify.IdentifyUserFragment

class IdentifyUserViewModel : ViewModel() {

    /**
     * This is set only by attach, which builds a new AccountRepository for the given activity.
     */
    lateinit var repository: AccountRepository

    val identifyResult = SingleLiveEvent<Pair<IdentifyUserFragment.EntryPoint, String?>>()
    val loading = SingleLiveEvent<Boolean>()
    val errorMessage = SingleLiveEvent<String>()
    val apiErrors = SingleLiveEvent<Pair<String, String>>()

    fun identifyUser(email: String?) {
        loading.value = true
        repository.checkExistence(email,
                { result ->
                    loading.value = false
                    val user = result.get()!!
                    // An online account takes priority over a CRM record. For example, if both
                    // flags are true the result is SIGN_IN, and if neither is true it is SIGN_UP.
                    identifyResult.value = Pair(when{
                        user.isExistingOnline -> IdentifyUserFragment.EntryPoint.SIGN_IN
                        user.isExistingInCrm -> IdentifyUserFragment.EntryPoint.RETAIL_SIGN_UP
                        else -> IdentifyUserFragment.EntryPoint.SIGN_UP
                    }, email)
                },
                { message ->
                    loading.value = false
                    errorMessage.value = message
                },
                { code, message ->
                    loading.value = false
                    apiErrors.value = Pair(code, message)
                })
    }

    /**
     * It returns this, so it can be chained onto the ViewModel lookup.
     */
    fun attach(activity: Activity): IdentifyUserViewModel {
        repository = AccountRepository(activity)
        return this
    }

    fun continueAsGuest() {
        // The guest route bypasses the repository and publishes an empty email.
        identifyResult.value = Pair(IdentifyUserFragment.EntryPoint.GUEST, "")
    }
}
