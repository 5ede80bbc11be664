/*
 * Supplies AddressFormViewModel to ViewModelProvider, handing it the Application it was built
 * with.
 */
package app.checkout.address

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddressViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is never inspected, so whatever class is requested, the instance built is an
     * AddressFormViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AddressFormViewModel(application) as T
    }
}
