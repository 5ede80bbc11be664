/*
 * Drives an address form for Indonesia in which province, city, district and postal code are
 * chosen in cascade, each choice fetching the next list through the view model. onCreateView asks
 * for provinces, and each on…Loaded callback fills a full list; while a stored address is still
 * being replayed, the callback matches the stored value and feeds it to onSearchItemSelected,
 * which triggers the next fetch. Search dialogs are created from the layout click handlers, get an
 * adapter over a shared filtered list in onDialogShown, and are refiltered in place from
 * onTextChanged and onSearchSubmitted. Validation runs through the base validator, and
 * activeEditText and focusedSpinner are set before each validate call so that onValidationFailed
 * marks only the field in focus. The validation result enables or disables the save button, whose
 * handler splits the name and sends the chosen ids to saveAddress.
 */
package addressform

import com.valnodor.digital.R
import app.address.adapter.CityAdapter
import app.address.adapter.DistrictAdapter
import app.address.adapter.PostalCodeAdapter
import app.address.adapter.ProvinceAdapter
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.address2.AddressFormFragment as BaseAddressFormFragment
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.valnodor.digital.network.models.City
import com.valnodor.digital.network.models.District
import com.valnodor.digital.network.models.Geocode
import com.valnodor.digital.network.models.Province
import com.valnodor.digital.network.models.UserAddress
import app.common.SessionPrefs
import app.common.Validators
import app.binding2.AddressFormBinding
import app.search.ui.SearchDialogFragment
import app.text.watcher.ChangeNotifyingTextWatcher
import app.text.watcher.PrefixTextWatcher
import java.lang.ref.WeakReference
import java.util.Locale

class AddressFormFragment : BaseAddressFormFragment(),
    SearchDialogFragment.SearchListener,
    AdapterView.OnItemSelectedListener {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: AddressFormBinding? = null
    /**
     * True when no stored address was loaded or a stored value had no match in a loaded list.
     * While it is false, each load callback re-selects the stored value; onGeocodesLoaded always
     * sets it to true, which ends the replay.
     */
    private var addressMissing: Boolean = false
    /**
     * The spinner layout whose validation errors should be drawn. Null means that either an edit
     * text is active or every failing spinner may be marked.
     */
    private var focusedSpinner: LinearLayout? = null
    /**
     * Chosen chain from top to bottom. Choosing a level in onSearchItemSelected resets every level
     * below it to null.
     */
    private var selectedProvince: Province? = null
    private var selectedCity: City? = null
    private var selectedDistrict: District? = null
    private var selectedGeocode: Geocode? = null
    /**
     * Each picker is non-null only between creating its dialog and a selection in
     * onSearchItemSelected. The click handlers create a dialog only while the reference is null,
     * so a second tap cannot open a duplicate.
     */
    private var provincePicker: SearchDialogFragment<Province>? = null
    private var cityPicker: SearchDialogFragment<City>? = null
    private var districtPicker: SearchDialogFragment<District>? = null
    private var postalCodePicker: SearchDialogFragment<Geocode>? = null
    /**
     * Full lists from the latest load callback. Filtering always starts from these.
     */
    private val allProvinces = ArrayList<Province>()
    private val allCities = ArrayList<City>()
    private val allDistricts = ArrayList<District>()
    private val allPostalCodes = ArrayList<Geocode>()
    /**
     * Filtered subsets. onDialogShown passes these same list instances to the adapters, so the
     * filter functions clear and refill them in place and then call notifyDataSetChanged instead
     * of building new lists.
     */
    private val matchingProvinces = ArrayList<Province>()
    private val matchingCities = ArrayList<City>()
    private val matchingDistricts = ArrayList<District>()
    private val matchingPostalCodes = ArrayList<Geocode>()
    /**
     * Kept so that a tap on city or district while the prompt is still showing does not stack a
     * second dialog.
     */
    private var alertDialog: AlertDialog? = null
    private val binding: AddressFormBinding
        get() = _binding!!
    /**
     * Assumes the EditText sits two levels below its TextInputLayout. If the cast fails, the
     * exception is caught and the error is left as it was.
     */
    private fun clearFieldError(textView: EditText) {
        try {
            val layout = textView.parent.parent as TextInputLayout
            layout.error = null
            layout.setErrorTextAppearance(R.style.InfoText)
        } catch (e: Exception) {}
    }

    /**
     * Case-insensitive substring match on the city id using Locale.US. With text "ko", an id "Kota
     * X" lowercases to "kota x" and is kept. Entries whose id equals the choose-city placeholder
     * string are dropped.
     */
    private fun filterCities(text: String) {
        matchingCities.clear()
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= 24) {
                // The ?. chain with == true treats a null id as no match.
                matchingCities.addAll(allCities.filter { city -> city.id?.lowercase(Locale.US)?.contains(text.lowercase(Locale.US)) == true && city.id != getString(
                    R.string.checkout_choose_city
                ) })
            } else {
                for (city in allCities) {
                    if (city.id.lowercase(Locale.US).contains(text.lowercase(Locale.US)) && city.id != getString(
                            R.string.checkout_choose_city
                        )
                    ) {
                        matchingCities.add(city)
                    }
                }
            }
        } else {
            // Empty text restores the full list, so clearing the search box shows every city
            // again.
            matchingCities.addAll(allCities)
        }
        // The dialog is updated only while it exists. Posting the update to the UI thread keeps
        // the adapter notification on the main thread.
        if (cityPicker != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                cityPicker!!.setItems(matchingCities)
                (cityPicker!!.getListAdapter() as CityAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Same matching as filterCities, applied to district ids and excluding the choose-district
     * placeholder.
     */
    private fun filterDistricts(text: String) {
        matchingDistricts.clear()
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= 24) {
                matchingDistricts.addAll(allDistricts.filter { district -> district.id?.lowercase(Locale.US)?.contains(text.lowercase(Locale.US)) == true && district.id != getString(
                    R.string.checkout_choose_district
                ) })
            } else {
                for (district in allDistricts) {
                    if (district.id.lowercase(Locale.US).contains(text.lowercase(Locale.US)) && district.id != getString(
                            R.string.checkout_choose_district
                        )
                    ) {
                        matchingDistricts.add(district)
                    }
                }
            }
        } else {
            matchingDistricts.addAll(allDistricts)
        }
        if (districtPicker != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                districtPicker!!.setItems(matchingDistricts)
                (districtPicker!!.getListAdapter() as DistrictAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Plain substring match on the postal code with no case folding and no placeholder exclusion.
     * For example, "401" keeps "40115" and drops "50112".
     */
    private fun filterPostalCodes(text: String) {
        matchingPostalCodes.clear()
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= 24) {
                // On this branch, entries with a null id are also left out.
                matchingPostalCodes.addAll(allPostalCodes.filter { geocode -> geocode.id != null && geocode.postalCode.contains(text) })
            } else {
                for (geocode in allPostalCodes) {
                    if (geocode.postalCode.contains(text)) {
                        matchingPostalCodes.add(geocode)
                    }
                }
            }
        } else {
            matchingPostalCodes.addAll(allPostalCodes)
        }
        if (postalCodePicker != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                postalCodePicker!!.setItems(matchingPostalCodes)
                (postalCodePicker!!.getListAdapter() as PostalCodeAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Same matching as filterCities, applied to province ids and excluding the choose-province
     * placeholder.
     */
    private fun filterProvinces(text: String) {
        matchingProvinces.clear()
        if (!TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= 24) {
                matchingProvinces.addAll(allProvinces.filter { province -> province.id?.lowercase(Locale.US)?.contains(text.lowercase(Locale.US)) == true && province.id != getString(
                    R.string.checkout_choose_province
                ) })
            } else {
                for (province in allProvinces) {
                    if (province.id.lowercase(Locale.US).contains(text.lowercase(Locale.US)) && province.id != getString(
                            R.string.checkout_choose_province
                        )
                    ) {
                        matchingProvinces.add(province)
                    }
                }
            }
        } else {
            matchingProvinces.addAll(allProvinces)
        }
        if (provincePicker != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                provincePicker!!.setItems(matchingProvinces)
                (provincePicker!!.getListAdapter() as ProvinceAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Writes the phone explanation in the InfoText style, so it reads as a standing hint under the
     * phone field rather than an error. The validation callbacks call it again so the hint comes
     * back after each run.
     */
    private fun showPhoneError() {
        val layout = binding.contactNumberInput.parent.parent as TextInputLayout
        layout.error = getString(R.string.checkout_explanation_phone)
        layout.setErrorTextAppearance(R.style.InfoText)
    }

    /**
     * Opens only when more than one distinct postal code exists; with exactly one,
     * onGeocodesLoaded selects it directly. The dialog takes numeric input with a limit of 5, and
     * its tag "postal_code" is the category routed back through the listener callbacks.
     */
    private fun showPostalCodePicker() {
        if (requireContext() != null && allPostalCodes.size > 1) {
            postalCodePicker = SearchDialogFragment.create(getString(R.string.checkout_choose_postal_code), getString(
                R.string.checkout_prompt_postal_code), InputType.TYPE_CLASS_NUMBER, 5, "postal_code")
            postalCodePicker!!.setListener(this)
            postalCodePicker!!.show(requireActivity().supportFragmentManager, "postal_code")
        }
    }

    /**
     * Records the field as activeEditText so that onValidationFailed puts a message only under it.
     * The field's current error is cleared before the whole form is validated again.
     */
    private fun validateField(text: EditText?) {
        if (isSafeToUpdate()) {
            activeEditText = text
            activeEditText!!.error = null
            clearFieldError(activeEditText!!)
            validator.validate()
        }
    }

    /**
     * A non-empty value is shown with a black border. An empty value shows the placeholder, with a
     * red border only when highlightEmpty is true; the district reset after a province choice
     * passes false so it is not flagged early. The label must not be null.
     */
    private fun showSpinnerSelection(container: LinearLayout, label: TextView?, value: String?, placeholder: String, highlightEmpty: Boolean) {
        if (!TextUtils.isEmpty(value)) {
            container.background = ContextCompat.getDrawable(requireContext(), R.drawable.border_black)
            label!!.text = value
        } else {
            container.background = ContextCompat.getDrawable(
                requireContext(),
                if (highlightEmpty) R.drawable.border_red else R.drawable.border_black
            )
            label!!.text = placeholder
        }
    }

    /**
     * Routes the typed text to the filter that matches the dialog's category tag. A null or
     * unknown category does nothing.
     */
    override fun onTextChanged(category: String?, newText: String) {
        if (requireContext() != null && !requireActivity().isFinishing) {
            requireActivity().runOnUiThread {
                if (category != null) {
                    when (category) {
                        "postal_code" -> filterPostalCodes(newText)
                        "province" -> filterProvinces(newText)
                        "city" -> filterCities(newText)
                        "district" -> filterDistricts(newText)
                    }
                }
            }
        }
    }

    /**
     * Does the same routing as onTextChanged, so submitting a query filters exactly as typing
     * does.
     */
    override fun onSearchSubmitted(category: String?, query: String) {
        if (requireContext() != null && !requireActivity().isFinishing) {
            requireActivity().runOnUiThread {
                if (category != null) {
                    when (category) {
                        "postal_code" -> filterPostalCodes(query)
                        "province" -> filterProvinces(query)
                        "city" -> filterCities(query)
                        "district" -> filterDistricts(query)
                    }
                }
            }
        }
    }

    /**
     * Must run after the binding exists. It registers this fragment as the focus listener for the
     * text fields and the three spinner layouts, and adds one validator rule per field.
     */
    fun setupValidation() {
        binding.fullNameInput.onFocusChangeListener = this
        binding.addressInput.onFocusChangeListener = this
        binding.contactNumberInput.onFocusChangeListener = this
        binding.dummySpinnerCityLayout.onFocusChangeListener = this
        binding.dummySpinnerProvinceLayout.onFocusChangeListener = this
        binding.dummySpinnerDistrictLayout.onFocusChangeListener = this
        // Pressing Next on the name while no province is chosen marks the province layout red with
        // its placeholder. Returning false lets the keyboard's default Next handling still move
        // focus.
        binding.fullNameInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (selectedProvince == null) {
                    showSpinnerSelection(binding.dummySpinnerProvinceLayout, binding.provinceText, null, getString(
                        R.string.checkout_choose_province), true)
                }
            }
            false
        }
        // The second argument to RequiredRule is passed through as given.
        validator.put(binding.addressInput, Validators.RequiredRule(getString(R.string.checkout_required_address), 0))
        validator.put(binding.postalCodeInput, Validators.RequiredRule(getString(R.string.checkout_required_postal_code), 1))
        validator.put(binding.fullNameInput, Validators.fullNameRule)
        // The phone field uses a phone keyboard, and the digits key listener limits typed
        // characters to 0–9.
        binding.contactNumberInput.inputType = InputType.TYPE_CLASS_PHONE
        binding.contactNumberInput.keyListener = DigitsKeyListener.getInstance("0123456789")
        validator.put(binding.contactNumberInput, Validators.mobileRule)
        validator.put(binding.dummySpinnerCityLayout, Validators.spinnerChosenRule)
        validator.put(binding.dummySpinnerProvinceLayout, Validators.spinnerChosenRule)
        validator.put(binding.dummySpinnerDistrictLayout, Validators.spinnerChosenRule)
        // The text watchers get the fragment through a WeakReference rather than a strong
        // reference. The phone watcher is also given the "+62 " prefix.
        val reference = WeakReference(this)
        binding.fullNameInput.addTextChangedListener(ChangeNotifyingTextWatcher(binding.fullNameInput, reference))
        binding.addressInput.addTextChangedListener(ChangeNotifyingTextWatcher(binding.addressInput, reference))
        binding.postalCodeInput.addTextChangedListener(ChangeNotifyingTextWatcher(binding.postalCodeInput, reference))
        binding.contactNumberInput.addTextChangedListener(PrefixTextWatcher(binding.contactNumberInput, "+62 ", reference))
    }

    /**
     * Clears both focus markers before validating, so that only this field is treated as active.
     */
    override fun bind(textView: EditText?) {
        focusedSpinner = null
        activeEditText = null
        validateField(textView)
    }

    /**
     * Setting the error to a single space keeps each layout's error row present but blank, in the
     * InfoText style, before any validation runs. The phone field gets its hint text instead.
     */
    fun clearErrors() {
        var layout = binding.fullNameInput.parent.parent as TextInputLayout
        layout.error = " "
        layout.setErrorTextAppearance(R.style.InfoText)
        layout = binding.addressInput.parent.parent as TextInputLayout
        layout.error = " "
        layout.setErrorTextAppearance(R.style.InfoText)
        layout = binding.postalCodeInput.parent.parent as TextInputLayout
        layout.error = " "
        layout.setErrorTextAppearance(R.style.InfoText)
        showPhoneError()
    }

    /**
     * A null address sets addressMissing to true, so no load callback tries to replay stored
     * values. In that case, only the name is prefilled from the session, and only when an auth
     * token exists.
     */
    override fun onAddressLoaded(userAddress: UserAddress?) {
        addressMissing = userAddress == null
        val fullName: String
        if (userAddress != null) {
            // The name is first and last joined by a space, or whichever one is present. For
            // example, first "A" with a null last name gives "A". The result is trimmed, so an
            // empty name stays "".
            fullName = if (userAddress.firstName != null && userAddress.lastName != null) {
                String.format(Locale.US, "%s %s", userAddress.firstName, userAddress.lastName)
            } else if (userAddress.firstName != null) {
                userAddress.firstName
            } else if (userAddress.lastName != null) {
                userAddress.lastName
            } else {
                ""
            }
            binding.fullNameInput.setText(fullName.trim { it <= ' ' })
            if (userAddress.postalCode == null) {
                binding.postalCodeInput.setText("")
            } else {
                binding.postalCodeInput.setText(userAddress.postalCode)
            }
            if (userAddress.address1 == null) {
                binding.addressInput.setText("")
            } else {
                binding.addressInput.setText(userAddress.address1)
            }
            // The stored number gets the "+62 " prefix; "812" becomes "+62 812", and a null number
            // leaves just the prefix.
            val stringBuilder = StringBuilder()
            stringBuilder.append("+62 ")
            stringBuilder.append(if (userAddress.mobilePhone != null) userAddress.mobilePhone else "")
            binding.contactNumberInput.setText(stringBuilder.toString())
            // Enables save at once for a stored address. The early return skips the session-name
            // fallback below.
            binding.saveButton.isEnabled = true
            return
        }
        if (SessionPrefs.hasAuthToken()) {
            val firstName = SessionPrefs.getUserFirstName()
            val lastName = SessionPrefs.getUserLastName()
            val sessionName: String = if (firstName != null && lastName != null) {
                String.format(Locale.US, "%s %s", firstName, lastName)
            } else if (firstName != null) {
                firstName
            } else {
                lastName ?: ""
            }
            binding.fullNameInput.setText(sessionName.trim { it <= ' ' })
        }
    }

    /**
     * Replaces both city lists. During replay, it looks for the city whose id equals the stored
     * city; selectedCity was set to null by the province choice that triggered this fetch, so only
     * a fresh match counts.
     */
    override fun onCitiesLoaded(cities: ArrayList<City>) {
        allCities.clear()
        allCities.addAll(cities)
        matchingCities.clear()
        matchingCities.addAll(cities)
        if (!addressMissing) {
            for (city in cities) {
                if (city.id == viewModel.userAddress.value?.city) {
                    selectedCity = city
                    break
                }
            }
            // A match is fed to onSearchItemSelected, which fetches districts and continues the
            // chain. No match ends the replay, so later loads leave choices to the user.
            if (selectedCity != null) {
                onSearchItemSelected("city", selectedCity)
            } else {
                addressMissing = true
            }
        }
    }

    /**
     * Replays the stored district, held in address2, the same way onCitiesLoaded replays the city.
     * A match fetches postal codes.
     */
    override fun onDistrictsLoaded(districts: ArrayList<District>) {
        allDistricts.clear()
        allDistricts.addAll(districts)
        matchingDistricts.clear()
        matchingDistricts.addAll(districts)
        if (!addressMissing) {
            for (district in districts) {
                if (district.id == viewModel.userAddress.value?.address2) {
                    selectedDistrict = district
                    break
                }
            }
            if (selectedDistrict != null) {
                onSearchItemSelected("district", selectedDistrict)
            } else {
                addressMissing = true
            }
        }
    }

    /**
     * Rebuilds the postal code list and decides whether to prefill the field, auto-pick a code or
     * ask the user.
     */
    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
        var geocode: Geocode
        allPostalCodes.clear()
        // Keeps only the first geocode for each postal code
        val hashMap = HashMap<String, Geocode>()
        for (postCode in geocodes) {
            if (!hashMap.containsKey(postCode.postalCode)) {
                hashMap[postCode.postalCode] = postCode
            }
        }
        if (!hashMap.isEmpty()) {
            allPostalCodes.addAll(hashMap.values)
        }
        // During replay, a new Geocode that carries only the stored postal code is selected.
        // Giving focus to the name field and then taking it away runs the focus listener for the
        // name.
        if (!addressMissing) {
            if (viewModel.userAddress.value != null && !TextUtils.isEmpty(viewModel.userAddress.value?.postalCode)) {
                geocode = Geocode()
                selectedGeocode = geocode
                selectedGeocode!!.postalCode = viewModel.userAddress.value?.postalCode
                onSearchItemSelected("postal_code", selectedGeocode)
                binding.fullNameInput.requestFocus()
                binding.fullNameInput.clearFocus()
            }
            // Set on every replay path, so later postal code loads are handled as user choices.
            addressMissing = true
        } else if (allPostalCodes.size == 1) {
            geocode = allPostalCodes[0]
            onSearchItemSelected("postal_code", geocode)
        } else {
            binding.postalCodeInput.setText("")
            binding.postalCodeInput.requestFocus()
            validateField(binding.postalCodeInput)
            showPostalCodePicker()
        }
    }

    /**
     * Replays the stored province, held in state. A match triggers the city fetch that starts the
     * rest of the replay.
     */
    override fun onProvincesLoaded(provinces: ArrayList<Province>) {
        allProvinces.clear()
        allProvinces.addAll(provinces)
        matchingProvinces.clear()
        matchingProvinces.addAll(provinces)
        if (!addressMissing) {
            for (province in provinces) {
                if (province.id == viewModel.userAddress.value?.state) {
                    selectedProvince = province
                    break
                }
            }
            if (selectedProvince != null) {
                onSearchItemSelected("province", selectedProvince)
            } else {
                addressMissing = true
            }
        }
    }

    /**
     * The single entry point for choices from dialogs, spinners and replay. Each branch nulls its
     * picker reference so the dialog can be opened again. A null or non-matching value skips the
     * selection work, but still sets the focus marker and validates.
     */
    override fun onSearchItemSelected(category: String?, value: Any?) {
        if (category != null) {
            when (category) {
                "postal_code" -> {
                    postalCodePicker = null
                    if (value is Geocode) {
                        selectedGeocode = value
                        // An empty postal code is written as a single space. Focus then moves to
                        // the phone field with the cursor at its end.
                        binding.postalCodeInput.setText(if (TextUtils.isEmpty(value.postalCode)) " " else value.postalCode)
                        binding.contactNumberInput.requestFocus()
                        binding.contactNumberInput.setSelection(binding.contactNumberInput.length())
                    }
                    validateField(binding.postalCodeInput)
                }
                "province" -> {
                    provincePicker = null
                    if (value is Province) {
                        selectedProvince = value
                        // The value is shown only if a province with the same id is in the loaded
                        // list. City, district and postal code are then reset: the city is flagged
                        // red, the district is not, and the postal code is blanked with a space.
                        for (model in allProvinces) {
                            if (model.id == selectedProvince!!.id) {
                                showSpinnerSelection(binding.dummySpinnerProvinceLayout, binding.provinceText, model.id, getString(
                                    R.string.checkout_choose_province), true)
                                selectedCity = null
                                selectedDistrict = null
                                selectedGeocode = null
                                showSpinnerSelection(binding.dummySpinnerCityLayout, binding.cityText, null, getString(
                                    R.string.checkout_choose_city), true)
                                showSpinnerSelection(binding.dummySpinnerDistrictLayout, binding.districtText, null, getString(
                                    R.string.checkout_choose_district), false)
                                binding.postalCodeInput.setText(" ")
                                binding.postalCodeInput.error = null
                                clearFieldError(binding.postalCodeInput)
                                binding.dummySpinnerCityLayout.requestFocus()
                                // The filter string pins the country code to "ID" and inserts the
                                // province id. The reply arrives in onCitiesLoaded.
                                viewModel.fetchCities(requireContext(),
                                    String.format(Locale.US, "{\"iso_alpha2_code\":\"ID\",\"province\":\"%s\"}", model.id))
                                break
                            }
                        }
                    }
                    // Limits error drawing to the province layout during this validation pass.
                    focusedSpinner = binding.dummySpinnerProvinceLayout
                    validator.validate()
                }
                "city" -> {
                    cityPicker = null
                    if (value is City) {
                        selectedCity = value
                        for (model in allCities) {
                            if (model.id == selectedCity!!.id) {
                                showSpinnerSelection(binding.dummySpinnerCityLayout, binding.cityText, model.id, getString(
                                    R.string.checkout_choose_city), true)
                                selectedDistrict = null
                                selectedGeocode = null
                                showSpinnerSelection(binding.dummySpinnerDistrictLayout, binding.districtText, null, getString(
                                    R.string.checkout_choose_district), true)
                                binding.postalCodeInput.setText(" ")
                                binding.postalCodeInput.error = null
                                clearFieldError(binding.postalCodeInput)
                                binding.dummySpinnerDistrictLayout.requestFocus()
                                // Builds the district query from both the province and the city,
                                // so a province must already be selected.
                                viewModel.fetchDistricts(String.format(Locale.US, "{\"iso_alpha2_code\":\"ID\",\"province\":\"%s\",\"city\":\"%s\"}", selectedProvince!!.id, model.id))
                                break
                            }
                        }
                    }
                    focusedSpinner = binding.dummySpinnerCityLayout
                    validator.validate()
                }
                "district" -> {
                    districtPicker = null
                    if (value is District) {
                        selectedDistrict = value
                        for (model in allDistricts) {
                            if (model.id == selectedDistrict!!.id) {
                                binding.postalCodeInput.setText(" ")
                                binding.postalCodeInput.error = null
                                clearFieldError(binding.postalCodeInput)
                                showSpinnerSelection(binding.dummySpinnerDistrictLayout, binding.districtText, model.id, getString(
                                    R.string.checkout_choose_district), true)
                                // Needs province, city and district ids; the result arrives in
                                // onGeocodesLoaded.
                                viewModel.fetchPostCodesById("ID", selectedProvince!!.id, selectedCity!!.id, model.id)
                                break
                            }
                        }
                    }
                    focusedSpinner = binding.dummySpinnerDistrictLayout
                    validator.validate()
                }
            }
        }
    }

    /**
     * Runs after a dialog appears. It resets the matching list to the full list, attaches a new
     * adapter over that same list instance for later in-place filtering, and focuses the search
     * box. The picker for the category must already be set, which the click handlers and
     * showPostalCodePicker do before calling show.
     */
    override fun onDialogShown(category: String?) {
        when (category) {
            "postal_code" -> {
                matchingPostalCodes.clear()
                matchingPostalCodes.addAll(allPostalCodes)
                postalCodePicker!!.setAdapter(PostalCodeAdapter(requireContext(), R.layout.list_item_search_postal_code, matchingPostalCodes))
                postalCodePicker!!.setItems(allPostalCodes)
                postalCodePicker!!.focusSearch()
            }
            "province" -> {
                matchingProvinces.clear()
                matchingProvinces.addAll(allProvinces)
                provincePicker!!.setAdapter(ProvinceAdapter(requireContext(), R.layout.list_item_search_province, matchingProvinces))
                provincePicker!!.setItems(matchingProvinces)
                provincePicker!!.focusSearch()
            }
            "city" -> {
                matchingCities.clear()
                matchingCities.addAll(allCities)
                cityPicker!!.setAdapter(CityAdapter(requireContext(), R.layout.list_item_search_city, matchingCities))
                cityPicker!!.setItems(matchingCities)
                cityPicker!!.focusSearch()
            }
            "district" -> {
                matchingDistricts.clear()
                matchingDistricts.addAll(allDistricts)
                districtPicker!!.setAdapter(DistrictAdapter(requireContext(), R.layout.list_item_search_district, matchingDistricts))
                districtPicker!!.setItems(matchingDistricts)
                districtPicker!!.focusSearch()
            }
        }
    }

    /**
     * The binding must be assigned before anything reads it. Fetching provinces last starts
     * the province, city, district and postal code chain.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddressFormBinding.inflate(layoutInflater, viewGroup, false)
        // Shows the blank error rows and the phone hint before the validator is set up.
        clearErrors()
        setupValidation()
        bindClickListeners()
        viewModel.fetchProvinces(requireContext(), "{\"iso_alpha2_code\":\"ID\"}")
        return binding.root
    }

    private fun bindClickListeners() {
        // Example: "A B C" splits into first name "A B" and last name "C". A single word "A" gives
        // first name "A" and an empty last name.
        binding.saveButton.setOnClickListener {
            val fullName: String = binding.fullNameInput.text.toString().trim { it <= ' ' }
            var firstName: String
            val nameParts = fullName.split(" ")
            val lastName: String

            // The last word is taken as the last name, the rest as the first name
            if (nameParts.size > 1) {
                lastName = nameParts.last()
                firstName = nameParts.dropLast(1).joinToString(" ")
            } else {
                firstName = nameParts.first()
                lastName = ""
            }

            // Nothing is saved until city, province and district have all been chosen.
            if (selectedCity == null || selectedProvince == null || selectedDistrict == null) return@setOnClickListener
            val city = selectedCity!!.id
            val province = selectedProvince!!.id
            val postalCode: String = binding.postalCodeInput.text.toString()
            val address1: String = binding.addressInput.text.toString()
            val address2 = selectedDistrict!!.id
            // Strips the "+62 " prefix before saving; "+62 81234" becomes "81234".
            val contactNumber: String = binding.contactNumberInput.text.toString().replace("+62 ", "").trim { it <= ' ' }

            // The district id is saved as address2, the field that onDistrictsLoaded matches
            // during replay.
            saveAddress(firstName, lastName, city, province, postalCode, address1, address2, contactNumber, country = "Indonesia")
        }

        val provinceLayout: LinearLayout = binding.dummySpinnerProvinceLayout
        val provinceClickView: View = provinceLayout.findViewById(R.id.click_province)
        // The dialog is shown on the child fragment manager with the tag "province", which also
        // serves as its category.
        provinceClickView.setOnClickListener {
            if (requireContext() != null && provincePicker == null) {
                provincePicker = SearchDialogFragment.createWithoutMaxLength(getString(
                    R.string.checkout_choose_province), getString(
                    R.string.checkout_prompt_province), InputType.TYPE_CLASS_TEXT, "province")
                provincePicker!!.setListener(this)
                provincePicker!!.show(childFragmentManager, "province")
            }
        }

        val cityLayout: LinearLayout = binding.dummySpinnerCityLayout
        val city: View = cityLayout.findViewById(R.id.click_city)
        // Without a province, the tap only shows a prompt, and reuses the existing prompt if it is
        // still showing.
        city.setOnClickListener {
            if (selectedProvince == null) {
                if (alertDialog != null && alertDialog!!.isShowing) {}
                else {
                    alertDialog = showAlertDialog("", getString(R.string.checkout_choose_province_first))
                }
            } else if (requireContext() != null && cityPicker == null) {
                cityPicker = SearchDialogFragment.createWithoutMaxLength(getString(R.string.checkout_choose_city), getString(
                    R.string.checkout_prompt_city), InputType.TYPE_CLASS_TEXT, "city")
                cityPicker!!.setListener(this)
                cityPicker!!.show(childFragmentManager, "city")
            }
        }

        val districtLayout: LinearLayout = binding.dummySpinnerDistrictLayout
        val district: View = districtLayout.findViewById(R.id.click_district)
        // Checks the city first and then the province, so the user is asked for the closest
        // missing level.
        district.setOnClickListener {
            if (selectedCity == null) {
                if (alertDialog != null && alertDialog!!.isShowing) {}
                else {
                    alertDialog = showAlertDialog("", getString(R.string.checkout_choose_city_first))
                }
            } else if (selectedProvince == null) {
                if (alertDialog != null && alertDialog!!.isShowing) {}
                else {
                    alertDialog = showAlertDialog("", getString(R.string.checkout_choose_province_first))
                }
            } else if (requireContext() != null && districtPicker == null) {
                districtPicker = SearchDialogFragment.createWithoutMaxLength(getString(R.string.checkout_choose_district), getString(
                    R.string.checkout_prompt_district), InputType.TYPE_CLASS_TEXT, "district")
                districtPicker!!.setListener(this)
                districtPicker!!.show(childFragmentManager, "district")
            }
        }
    }

    /**
     * Clearing the binding releases the views. Any later binding access throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Both focus markers are reset first. An edit text that loses focus hides the keyboard and is
     * validated alone. A spinner layout that gains or loses focus becomes focusedSpinner before
     * validation runs.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        focusedSpinner = null
        activeEditText = null
        if (!hasFocus) {
            if (v is EditText) {
                hideKeyboardFrom(requireActivity(), v)
                validateField(v)
            } else if (v is LinearLayout) {
                focusedSpinner = v
                validator.validate()
            }
        } else if (v is LinearLayout) {
            focusedSpinner = v
            validator.validate()
        } else if (v.id == R.id.contact_number) {
            if (!binding.contactNumberInput.text.toString().startsWith("+62 ")) {
                binding.contactNumberInput.setText("+62 ")
                binding.contactNumberInput.setSelection(4)
            }
        }
    }

    /**
     * The position indexes the full lists, so the adapter order must match allProvinces, allCities
     * and allDistricts.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
        val id: Int = parent.id
        if (id == R.id.province) {
            onSearchItemSelected("province", allProvinces[position])
        } else if (id == R.id.city) {
            onSearchItemSelected("city", allCities[position])
        } else if (id == R.id.district) {
            onSearchItemSelected("district", allDistricts[position])
        }
    }

    /**
     * Passes null, so the current selection stays and only the focus marker and validation run.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        val id: Int = parent.id
        if (id == R.id.province) {
            onSearchItemSelected("province", null)
        } else if (id == R.id.city) {
            onSearchItemSelected("city", null)
        } else if (id == R.id.district) {
            onSearchItemSelected("district", null)
        }
    }

    /**
     * Disables save and clears editing whenever any rule fails. Example: leaving the name field
     * sets activeEditText to the name field with no spinner marked, so a failing address field
     * stays quiet and only the name layout shows its message.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        var phoneFailed = false
        editing = false
        binding.saveButton.isEnabled = false
        for (index in errors.indices) {
            val validationError = errors[index]
            val view = validationError.view
            if (view.id == R.id.contact_number) {
                phoneFailed = true
            }
            val collatedErrorMessage: String = validationError.getCollatedErrorMessage(context)
            // If no field is active, every failing text field shows its message in the ErrorText
            // style.
            if (view is EditText && focusedSpinner == null) {
                if (activeEditText != null) {
                    try {
                        val layout = view.parent.parent as TextInputLayout
                        if (view.id == activeEditText!!.id) {
                            layout.error = collatedErrorMessage
                            layout.setErrorTextAppearance(R.style.ErrorText)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    val layout = view.parent.parent as TextInputLayout
                    layout.error = collatedErrorMessage
                    layout.setErrorTextAppearance(R.style.ErrorText)
                }
            } else if (view is LinearLayout && activeEditText == null) {
                if (activeEditText != null || focusedSpinner == null) {
                    (view.parent as View).background = ContextCompat.getDrawable(requireContext(), R.drawable.border_red)
                } else if (view.id == focusedSpinner!!.id) {
                    (focusedSpinner!!.parent as View).background = ContextCompat.getDrawable(requireContext(), R.drawable.border_red)
                }
            }
        }
        // The hint is restored only when the phone rule passed, so a phone failure message is not
        // overwritten.
        if (!phoneFailed) {
            showPhoneError()
        }
    }

    /**
     * Success re-enables saving and puts back the phone hint.
     */
    override fun onValidationSucceeded() {
        editing = true
        binding.saveButton.isEnabled = true
        showPhoneError()
    }

    companion object
}
