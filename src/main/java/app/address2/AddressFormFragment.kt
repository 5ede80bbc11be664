/*
 * Base class for address entry screens. It shares one AddressFormViewModel across the activity and
 * passes each of its LiveData updates to abstract hooks that subclasses implement. saveAddress
 * fills in either the loaded address or a new one, then asks the view model to save or update it.
 * When the view model publishes savedAddress, the fragment returns that address to the calling
 * activity under "extra_address" with RESULT_OK and finishes the activity. onCreate must run
 * before saveAddress, because it builds the validator.
 */
package app.address2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import app.checkout.address.AddressFormViewModel
import app.checkout.address.AddressViewModelFactory
import app.common.SessionPrefs
import app.tracking.DelayedEventTracker
import app.ui.support.EditTextBinder
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.City
import com.valnodor.digital.network.models.District
import com.valnodor.digital.network.models.Geocode
import com.valnodor.digital.network.models.Province
import com.valnodor.digital.network.models.UserAddress
import java.util.Locale

abstract class AddressFormFragment : DelayedEventTracker(), Validator.ValidationListener,
    View.OnFocusChangeListener, EditTextBinder {

  abstract fun onProvincesLoaded(provinces: ArrayList<Province>)

  abstract fun onCitiesLoaded(cities: ArrayList<City>)

  abstract fun onDistrictsLoaded(districts: ArrayList<District>)

  abstract fun onGeocodesLoaded(geocodes: List<Geocode>)

  abstract fun onAddressLoaded(address: UserAddress?)

  /**
   * Scoped to the activity, so every fragment in that activity gets the same instance and sees the
   * lists and address it has already loaded.
   */
  protected val viewModel by activityViewModels<AddressFormViewModel> {
    AddressViewModelFactory(requireActivity().application)
  }
  protected var activeEditText: EditText? = null
  protected var activeEditTextValue: EditText?
    get() {
      return activeEditText
    }
    set(value) {
      activeEditText = value
    }

  /**
   * Falls back to "EN" when no language code is stored, so a stored "id" gives "ID". Locale.US
   * keeps the upper-casing the same whatever the device locale is, which matters for letters such
   * as the Turkish dotted i.
   */
  protected val upperCaseLanguageCode: String
    get() {
      val lc = SessionPrefs.getLanguageCode()
      return if (TextUtils.isEmpty(lc)) {
        "en".uppercase(Locale.US)
      } else lc.uppercase(Locale.US)
    }

  /**
   * Gates saveAddress: while this is false, a call only runs validation and never builds or sends
   * an address.
   */
  protected var editing = false
  protected lateinit var validator: Validator

  /**
   * Does nothing for a null address or a fragment no longer attached to an activity, so no result
   * is set and the activity stays open.
   */
  private fun finishWithAddress(address: UserAddress?) {
    address ?: return
    val activity = activity ?: return

    val data = Intent().apply {
      putExtra("extra_address", address)
    }
    activity.setResult(Activity.RESULT_OK, data)
    activity.finish()
  }

  /**
   * Every field defaults to null and is written as given, so an argument left out clears that
   * field on an address that was already loaded.
   */
  fun saveAddress(
      firstName: String? = null,
      lastName: String? = null,
      city: String? = null,
      state: String? = null,
      postalCode: String? = null,
      address1: String? = null,
      address2: String? = null,
      mobilePhone: String? = null,
      shippingInstruction: String? = null,
      country: String? = null,
  ) {
    // Ends the current edit before validating, and resets activeEditText so a later save does not
    // clear focus on a stale field.
    activeEditText?.let {
      it.clearFocus()
      activeEditText = null
    }

    validator.validate()
    if (editing) {
      hideKeyboard()

      val currentAddress = viewModel.userAddress.value
      // Email and country are set only on a newly created address; a loaded address keeps the
      // values it already has.
      val address = currentAddress ?: UserAddress().also {
        it.email = viewModel.successMessage.value
        it.country = country
      }

      address.firstName = firstName
      address.lastName = lastName
      address.city = city
      address.state = state
      address.address1 = address1
      address.address2 = address2
      address.postalCode = postalCode
      address.mobilePhone = mobilePhone
      address.shippingInstruction = shippingInstruction
      // Title is set only for signed-in users whose stored gender is "male" or "female"; any other
      // value leaves the existing title unchanged.
      if (SessionPrefs.hasAuthToken()) {
        when (SessionPrefs.getUserGender()) {
          "male" -> address.title = "Mr"
          "female" -> address.title = "Ms"
        }
      }

      // A new address is saved, an already loaded one is updated
      if (currentAddress == null) {
        viewModel.saveAddress(requireContext(), address)
      } else {
        viewModel.updateAddress(requireContext(), address)
      }
    }
  }

  /**
   * Builds the validator here, before saveAddress can use it, and registers this fragment to
   * receive its validation results.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    validator = Validator(this).also {
      it.setValidationListener(this)
    }
  }

  /**
   * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
   * added again for each new view.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.errorMessage.observe(viewLifecycleOwner) { errorChanged(it) }
    viewModel.userAddress.observe(viewLifecycleOwner) { onAddressChanged(it) }
    viewModel.provinces.observe(viewLifecycleOwner) { onProvincesChanged(it) }
    viewModel.cities.observe(viewLifecycleOwner) { onCitiesChanged(it) }
    viewModel.districts.observe(viewLifecycleOwner) { onDistrictsChanged(it) }
    viewModel.geocodes.observe(viewLifecycleOwner) { onGeocodesChanged(it) }
    viewModel.savedAddress.observe(viewLifecycleOwner) { onSavedAddressChanged(it) }
  }

  /**
   * Any error message ends the progress display and shows the message.
   */
  private fun errorChanged(it: String?) {
    updateProgress(false)
    showMessage(it)
  }

  private fun onAddressChanged(it: UserAddress?) {
    onAddressLoaded(it)
  }

  private fun onProvincesChanged(it: ArrayList<Province>) {
    onProvincesLoaded(it)
  }

  private fun onCitiesChanged(it: ArrayList<City>) {
    onCitiesLoaded(it)
  }

  private fun onDistrictsChanged(it: ArrayList<District>) {
    onDistrictsLoaded(it)
  }

  private fun onGeocodesChanged(it: List<Geocode>) {
    onGeocodesLoaded(it)
  }

  private fun onSavedAddressChanged(it: UserAddress?) {
    finishWithAddress(it)
  }
}
