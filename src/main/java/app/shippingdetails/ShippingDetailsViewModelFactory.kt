/*
 * Creates ShippingDetailsViewModel with the application and returns it through an unchecked cast,
 * whatever modelClass is requested.
 */
package app.shippingdetails

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ShippingDetailsViewModelFactory(
        private val application: Application
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>) = ShippingDetailsViewModel(application) as T
}
