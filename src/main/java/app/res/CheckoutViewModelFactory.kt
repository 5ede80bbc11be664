/*
 * Builds CheckoutViewModel from the Application for any requested class, casting the result to
 * that class unchecked.
 */
package app.res

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CheckoutViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CheckoutViewModel(application) as T
    }

}
