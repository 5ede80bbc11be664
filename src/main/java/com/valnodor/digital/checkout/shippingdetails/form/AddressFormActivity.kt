/*
 * Hosts a form for adding or editing an address. onCreate registers two view model observers,
 * reads the launch extras into the view model and then asks it to show the form fragment. The
 * userAddress value picks the toolbar title, edit when an address is present and add when it is
 * null, and the loading value picks the screen name. A stored country code is required, and
 * without one the activity closes before any extras are read. createIntent writes the three extras
 * that onCreate reads back.
 */
package com.valnodor.digital.checkout.shippingdetails.form

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import binding.AddressFormBinding
import app.checkout.address.AddressFormContract
import app.checkout.address.AddressFormViewModel
import app.checkout.address.AddressViewModelFactory
import app.common.SessionPrefs
import app.res.StringResourceIds
import app.tracking.ContextEventTracker
import com.valnodor.digital.network.models.UserAddress

class AddressFormActivity : ContextEventTracker() {

    private val viewModel: AddressFormViewModel by viewModels { AddressViewModelFactory(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AddressFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The observers are registered before the postValue calls below, so the posted values
        // reach them once the activity starts.
        viewModel.userAddress.observe(this) { onAddressChanged(it) }
        viewModel.loading.observe(this) { onEditModeChanged(it) }

        // without a country code the form cannot be shown
        val countryCode = SessionPrefs.countryCode()
        if (countryCode.isNullOrEmpty()) {
            finish()
            return
        }

        // get the intent arguments if any
        intent.extras?.let {
            when {
                // When an auth token is stored, the session's email is used and the email extra is
                // ignored.
                SessionPrefs.hasAuthToken() -> {
                    viewModel.successMessage.postValue(SessionPrefs.getUserEmail())
                }
                else -> viewModel.successMessage.postValue(it.getString(EXTRA_EMAIL))
            }
            // A missing extra casts to null, which selects the add-address title in
            // onAddressChanged.
            viewModel.userAddress.postValue(it.getSerializable(EXTRA_ADDRESS) as UserAddress?)
            // Defaults to false when the extra is absent, which gives the "Account Details - Add
            // Address" screen name.
            viewModel.loading.postValue(it.getBoolean(EXTRA_IS_CHECKOUT, false))
        }

        // Runs even when the intent has no extras, so the form is shown with the view model's
        // current state.
        viewModel.showFormFragment(this, countryCode)
    }

    /**
     * Any non-null address selects the edit title, and null selects the add title.
     */
    private fun onAddressChanged(newEmail: UserAddress?) {
        newEmail?.run {
            setupToolbarWithTitleRes(StringResourceIds.checkout_edit_address)
        } ?: kotlin.run {
            setupToolbarWithTitleRes(StringResourceIds.checkout_add_address)
        }
    }

    private fun onEditModeChanged(isEditable: Boolean) {
        screenName = if (isEditable) "Add Address" else "Account Details - Add Address"
    }

    companion object {
        private const val EXTRA_EMAIL = "extra_email"
        private const val EXTRA_ADDRESS = "extra_address"
        private const val EXTRA_IS_CHECKOUT = "extra_is_checkout"

        fun createIntent(context: Context?, input: AddressFormContract.AddressFormInput): Intent {
            return Intent(context, AddressFormActivity::class.java).apply {
                putExtra(EXTRA_EMAIL, input.countryCode)
                putExtra(EXTRA_ADDRESS, input.address)
                putExtra(EXTRA_IS_CHECKOUT, input.isEditable)
            }
        }
    }
}
