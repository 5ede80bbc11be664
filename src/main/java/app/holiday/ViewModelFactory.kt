/*
 * Creates the fragment's ProductViewModel bound to the given activity; asking it for any other
 * ViewModel class throws IllegalArgumentException.
 */
package app.holiday

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodel.ProductViewModel

class ViewModelFactory(private val activity: Activity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of ProductViewModel that is requested.
        if (modelClass.isAssignableFrom(ProductViewModel::class.java)) {
            return ProductViewModel(activity) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
