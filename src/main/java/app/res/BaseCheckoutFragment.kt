/*
 * Base for checkout screens that gives each fragment the activity-scoped CheckoutViewModel, the
 * host's cart token and a helper that hides the keyboard.
 */
package app.res

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.inputmethod.InputMethodManager
import com.valnodor.digital.checkout.CheckoutActivity

abstract class BaseCheckoutFragment : Fragment() {
    /**
     * activityViewModels scopes the model to the host activity, so every checkout fragment in it
     * shares one instance.
     */
    protected val viewModel: CheckoutViewModel by activityViewModels { CheckoutViewModelFactory(requireActivity().application) }

    protected val checkoutId: String?
        get() {
            // Casts the host, so the fragment must live in a CheckoutActivity; the value is null
            // when no activity is attached.
            return activity?.let { (it as CheckoutActivity).cartToken }
        }

    protected fun hideKeyboard() {
        if (activity == null || !isAdded) return
        val inputMethodManager = requireActivity().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = view
        if (view != null) {
            view.requestFocus()
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
