/*
 * Shows the checkout account panel. The title depends on whether SessionPrefs holds an auth token,
 * and the email line follows the view model's guest email. The binding exists only between
 * onCreateView and onDestroyView.
 */
package checkout

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.BaseCheckoutFragment
import app.res.StringResourceIds
import app.common.SessionPrefs
import app.binding2.FragmentCheckoutAccountBinding

/**
 * Show user account info
 */
class AccountInfoFragment : BaseCheckoutFragment() {
    private var binding: FragmentCheckoutAccountBinding? = null
    /**
     * This getter throws outside that window, which is why the guest email observer is tied to
     * viewLifecycleOwner.
     */
    private val requireBinding get() = binding!!

    private fun onNameChanged(name: String?) {
        // Both null and an empty name show "n/a".
        val email = if (TextUtils.isEmpty(name)) {
            "n/a"
        } else {
            name
        }

        requireBinding.email.text = email
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckoutAccountBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title: String = if (SessionPrefs.hasAuthToken()) {
            getString(StringResourceIds.account)
        } else {
            getString(StringResourceIds.checkout_guest)
        }

        requireBinding.title.text = title
        viewModel.guestEmail.observe(viewLifecycleOwner, { onNameChanged(it) })
    }
}
