/*
 * Lets ViewModelProvider build StationViewModel with its Application. create ignores modelClass
 * and always returns a StationViewModel.
 */
package app.alrara

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StationViewModelFactory(private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StationViewModel(application) as T
    }
}
