/*
 * Builds GalsaVoViewModel or ProductViewModel with the stored Activity, choosing by assignability
 * to the requested class. Any other class throws IllegalArgumentException, and the unchecked casts
 * depend on that match.
 */
package app.galsavo.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valnodor.digital.galsavo.viewmodel.GalsaVoViewModel

class ProductViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GalsaVoViewModel::class.java)) {
            return GalsaVoViewModel(activity) as T
        } else if (modelClass.isAssignableFrom(ProductViewModel::class.java)) {
            return ProductViewModel(activity) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
