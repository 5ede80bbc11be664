/*
 * Lets ViewModelProvider build PackagingViewModel with its Application, ignoring the requested
 * class and casting unchecked.
 */
package app.cart

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class PackagingViewModelFactory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PackagingViewModel(application) as T
    }
}
