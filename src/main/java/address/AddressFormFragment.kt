/*
 * Runs a Thai address form as a three-step cascade: provinces are fetched when the view is
 * created, choosing a province fetches its districts, and choosing a district fetches its postal
 * codes. Each step goes through onSearchItemSelected, which clears the later selections and asks
 * the view model for the next list; the results come back through the on…Loaded callbacks. Those
 * callbacks use isNewAddress to choose between matching a stored address being edited and
 * auto-selecting single results. Search dialogs show filtered lists that are rebuilt in place as
 * the user types. The validator decides error styling and whether the save button is enabled, and
 * onSaveClicked splits the name and strips the phone prefix before calling saveAddress.
 */
package address

import com.valnodor.digital.R
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.address.adapter.DistrictAdapter
import app.address.adapter.GeocodeDistrictAdapter
import app.address.adapter.PostalCodeAdapter
import app.address.adapter.ProvinceAdapter
import app.common.SessionPrefs
import app.common.Validators
import app.binding2.ThAddressBinding
import app.address2.AddressFormFragment as BaseAddressFormFragment
import app.search.ui.SearchDialogFragment
import app.text.watcher.ChangeNotifyingTextWatcher
import app.text.watcher.PrefixTextWatcher

import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.valnodor.digital.network.models.City
import com.valnodor.digital.network.models.District
import com.valnodor.digital.network.models.Geocode
import com.valnodor.digital.network.models.Province
import com.valnodor.digital.network.models.UserAddress

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale
import java.util.stream.Collectors

class AddressFormFragment : BaseAddressFormFragment(), SearchDialogFragment.SearchListener,
    AdapterView.OnItemSelectedListener {

    /**
     * Backing field for the view binding. It is set in onCreateView and nulled in onDestroyView.
     */
    private var _binding: ThAddressBinding? = null

    /**
     * Throws a NullPointerException when used outside the view's lifetime, that is, before
     * onCreateView or after onDestroyView.
     */
    private val binding: ThAddressBinding get() = _binding!!


    /**
     * The current cascade choices. Choosing a province clears selectedDistrict and
     * selectedGeocode, and choosing a district clears selectedGeocode.
     */
    private var selectedProvince: Province? = null
    private var selectedDistrict: District? = null
    private var selectedGeocode: Geocode? = null

    /**
     * The province and district click handlers only build a dialog while their reference is null,
     * and onSearchItemSelected nulls the reference again. A non-null reference therefore blocks a
     * second dialog of that kind.
     */
    private var provinceDialog: SearchDialogFragment<Province>? = null
    private var districtDialog: SearchDialogFragment<District>? = null
    private var postalCodeDialog: SearchDialogFragment<Geocode>? = null

    /**
     * The last alert shown. Callers check isShowing so that only one alert is on screen at a time.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * While false, each loaded list is matched against the stored address in
     * viewModel.userAddress. onAddressLoaded sets it from whether an address exists. It becomes
     * true when a stored province or district is not found, and after the stored postal code is
     * applied, so later loads behave as for a new entry.
     */
    private var isNewAddress = false
    /**
     * Each all* list holds the last loaded data. Each filtered* list is the subset shown in a
     * dialog. Adapters are built over the filtered lists, which is why the lists are cleared and
     * refilled rather than replaced.
     */
    private val allProvinces = ArrayList<Province>()
    private val filteredProvinces = ArrayList<Province>()
    private val allDistricts = ArrayList<District>()
    private val filteredDistricts = ArrayList<District>()
    private val allGeocodes = ArrayList<Geocode>()
    private val filteredGeocodes = ArrayList<Geocode>()
    /**
     * The dropdown that validation should report on. When null, onValidationFailed reports on
     * EditText fields instead.
     */
    private var focusedField: LinearLayout? = null

    override fun onCitiesLoaded(cities: ArrayList<City>) {
        // not using cities
    }

    /**
     * Stores the list and resets the filter. In edit mode it replays the stored district, or
     * switches to new mode if that district is missing. In new mode, a list with exactly one
     * district is selected at once, which triggers the postal code fetch. Otherwise a previous
     * selection is matched again by id against the new objects. If no id matches, the old object
     * stays selected and nothing is replayed.
     */
    override fun onDistrictsLoaded(districts: ArrayList<District>) {
        allDistricts.clear()
        allDistricts.addAll(districts)
        filteredDistricts.clear()
        filteredDistricts.addAll(allDistricts)
        // If editing and district is present in address, preselect it
        if (!isNewAddress) {
            // The stored address keeps the district id in its city field.
            districts.find { it.id == viewModel.userAddress.value?.city }
                ?.let { selectedDistrict = it }
            if (selectedDistrict != null) {
                onSearchItemSelected("district", selectedDistrict)
                return
            } else {
                isNewAddress = true
            }
            return
        }
        // If there is only one district, preselect it
        if (allDistricts.size == 1) {
            selectedDistrict = districts[0]
            onSearchItemSelected("district", selectedDistrict)
        } else if (selectedDistrict != null) {
            // Find the new District object and update selectedDistrict
            for (district in districts) {
                if (district.id == selectedDistrict!!.id) {
                    selectedDistrict = district
                    onSearchItemSelected("district", selectedDistrict)
                    break
                }
            }
        }
    }

    /**
     * Keeps the first geocode for each postal code. For example, codes P, P, Q give two entries,
     * and the first P object is kept. Because entries come from a HashMap's values, allGeocodes
     * follows hash order rather than input order. filteredGeocodes is not refreshed here;
     * onDialogShown copies it.
     */
    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
        allGeocodes.clear()
        // Deduplicate by postalCode
        val uniqueMap = HashMap<String, Geocode>()
        for (geocode in geocodes) {
            if (!uniqueMap.containsKey(geocode.postalCode)) {
                uniqueMap[geocode.postalCode] = geocode
            }
        }
        if (uniqueMap.isNotEmpty()) {
            allGeocodes.addAll(uniqueMap.values)
        }
        // If editing and postalCode is present in address, preselect it
        if (!isNewAddress) {
            if (viewModel.userAddress.value != null &&
                !TextUtils.isEmpty(viewModel.userAddress.value?.postalCode)
            ) {
                // The stored address carries only a postal code string, so a bare Geocode is built
                // to carry it into onSearchItemSelected.
                selectedGeocode = Geocode()
                selectedGeocode!!.postalCode =
                    viewModel.userAddress.value?.postalCode
                // Set the text field
                onSearchItemSelected("postal_code", selectedGeocode)
                // When the name field accepts focus, giving it focus and clearing it again runs
                // onFocusChange's lost-focus branch. That hides the keyboard and validates only
                // the name field. It also takes focus from whichever field held it.
                binding.addressForm.fullNameInput.requestFocus()
                binding.addressForm.fullNameInput.clearFocus()
            }
            isNewAddress = true
        } else {
            // A single postal code is filled in directly, and the cursor moves to the end of the
            // phone number. With zero or several codes the field is emptied, so the user must
            // choose from the dialog.
            if (allGeocodes.size == 1) {
                val newGeocode = allGeocodes[0]
                onSearchItemSelected("postal_code", newGeocode)
                binding.addressForm.contactNumberInput.requestFocus()
                binding.addressForm.contactNumberInput.setSelection(binding.addressForm.contactNumberInput.length())
            } else {
                binding.addressForm.postalCodeInput.setText("")
                validateField(binding.addressForm.postalCodeInput)
            }
        }
    }

    /**
     * Stores the list and resets the filter. In edit mode it finds the province whose id equals
     * the stored address's state field and replays that choice, which fetches its districts. In
     * new mode nothing is preselected.
     */
    override fun onProvincesLoaded(provinces: ArrayList<Province>) {
        allProvinces.clear()
        allProvinces.addAll(provinces)
        filteredProvinces.clear()
        filteredProvinces.addAll(allProvinces)
        if (!isNewAddress) {
            provinces.find { it.id == viewModel.userAddress.value?.state }
                ?.let { selectedProvince = it }
            if (selectedProvince != null) {
                onSearchItemSelected("province", selectedProvince)
            } else {
                isNewAddress = true
            }
            return
        }
    }

    /**
     * Sets isNewAddress, which the other load callbacks read to choose between edit and new
     * behaviour. An existing address fills every field, and the save button is enabled up front.
     * For a new address, only the name is prefilled, and only for a logged-in user.
     */
    override fun onAddressLoaded(address: UserAddress?) {
        isNewAddress = (address == null)
        if (address != null) {
            // Combine first and last name
            val fullName = if (address.firstName != null && address.lastName != null) {
                String.format(
                    Locale.US, "%s %s", address.firstName, address.lastName
                )
            } else if (address.firstName != null) address.firstName else if (address.lastName != null) address.lastName else ""
            binding.addressForm.fullNameInput.setText(fullName.trim { it <= ' ' })
            binding.addressForm.postalCodeInput.setText(if (address.postalCode != null) address.postalCode else "")
            binding.addressForm.addressInput.setText(if (address.address1 != null) address.address1 else "")
            // The stored number is shown after the same "+66 " prefix that onFocusChange enforces
            // and onSaveClicked strips.
            binding.addressForm.contactNumberInput.setText(
                String.format(
                    "%s%s",
                    "+66 ",
                    if (address.mobilePhone != null) address.mobilePhone else ""
                )
            )
            binding.saveButton.isEnabled = true
        } else {
            if (SessionPrefs.isUserLoggedIn()) {
                val firstName = SessionPrefs.getUserFirstName()
                val lastName = SessionPrefs.getUserLastName()
                val fullName = String.format(
                    Locale.US, "%s %s", firstName, lastName
                )
                binding.addressForm.fullNameInput.setText(fullName.trim { it <= ' ' })
            }
        }
    }

    // CORE LOGIC //////////////////////////////////////////////////////////////////////////////////

    override fun onSearchItemSelected(tag: String?, item: Any?) {
        // Dispatches on the dialog or spinner tag. A null item comes from the save button, from
        // validateLocationSelection or from onNothingSelected. It skips the selection body but
        // still points focusedField at the dropdown and validates, so the missing choice is
        // flagged on that dropdown.
        when (tag) {
            "province" -> {
                // Frees the reference so that the next click can open a new province dialog.
                provinceDialog = null
                if (item is Province) {
                    val province = item
                    selectedProvince = province

                    // Find the chosen province in the full list
                    for (i in allProvinces.indices) {
                        val newProvince = allProvinces[i] as Province
                        if (newProvince.id == selectedProvince!!.id) {
                            // A non-empty id gives a black border and shows the id itself as the
                            // label.
                            updateDropdownStyle(
                                binding.addressForm.dummySpinnerProvince,
                                binding.addressForm.provinceView,
                                newProvince.id,
                                getString(R.string.checkout_choose_province)
                            )
                            selectedDistrict = null
                            selectedGeocode = null

                            // The district label goes back to its placeholder with a red border,
                            // because the old district belongs to another province.
                            updateDropdownStyle(
                                binding.addressForm.dummySpinnerDistrict,
                                binding.addressForm.districtView,
                                null,
                                getString(R.string.checkout_choose_district)
                            )

                            // The postal code from the previous district no longer applies. Its
                            // error is cleared on both the EditText and the surrounding
                            // TextInputLayout.
                            binding.addressForm.postalCodeInput.setText(" ")
                            binding.addressForm.postalCodeInput.error = null
                            clearFieldError(binding.addressForm.postalCodeInput)

                            // Move focus to the district dropdown
                            binding.addressForm.dummySpinnerDistrict.requestFocus()

                            // The filter is a JSON string with country TH, the province id and the
                            // upper-case language code. The result arrives in onDistrictsLoaded.
                            viewModel.fetchDistricts(
                                String.format(Locale.US,
                                    "{\"iso_alpha2_code\":\"TH\",\"province\":\"%s\",\"language\":\"%s\"}",
                                    newProvince.id, upperCaseLanguageCode)
                            )
                            break
                        }
                    }
                }
                focusedField = binding.addressForm.dummySpinnerProvince
                validator.validate()
            }

            "district" -> {
                districtDialog = null
                if (item is District) {
                    val district = item
                    selectedDistrict = district

                    // Find the District object and update selectedDistrict
                    for (i in allDistricts.indices) {
                        val newDistrict = allDistricts[i] as District
                        // As with provinces, the downstream reset and fetch happen only for an id
                        // present in allDistricts.
                        if (newDistrict.id == selectedDistrict!!.id) {
                            selectedGeocode = null
                            updateDropdownStyle(
                                binding.addressForm.dummySpinnerDistrict,
                                binding.addressForm.districtView,
                                newDistrict.id,
                                getString(R.string.checkout_choose_province)
                            )

                            binding.addressForm.postalCodeInput.setText("")
                            binding.addressForm.postalCodeInput.error = null
                            clearFieldError(binding.addressForm.postalCodeInput)

                            // Load the postal codes of the chosen district
                            viewModel.fetchPostCodesTh(
                                "TH",
                                selectedProvince!!.id,
                                selectedDistrict!!.id
                            )
                            break
                        }
                    }
                }
                focusedField = binding.addressForm.dummySpinnerDistrict
                validator.validate()
            }

            "postal_code" -> {
                // A geocode with an empty code puts a single space in the field. The field is
                // validated even when item is null.
                postalCodeDialog = null
                if (item is Geocode) {
                    selectedGeocode = item
                    binding.addressForm.postalCodeInput.setText(
                        if (TextUtils.isEmpty(selectedGeocode!!.postalCode)) " " else selectedGeocode!!.postalCode
                    )
                }
                validateField(binding.addressForm.postalCodeInput)
            }
        }
    }

    /**
     * Serves as both the label and a validity cue. A null or empty value shows defaultText with a
     * red border, and anything else shows the value with a black border.
     */
    private fun updateDropdownStyle(
        dropdown: LinearLayout,
        textView: TextView,
        value: String?,
        defaultText: String?,
    ) {
        if (TextUtils.isEmpty(value)) {
            dropdown.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.border_red
            )
            textView.text = defaultText
        } else {
            dropdown.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.border_black
            )
            textView.text = value
        }
    }

    /**
     * Does nothing when isSafeToUpdate is false. Setting activeEditText first makes
     * onValidationFailed show only this field's message. Clearing the old error before validating
     * keeps a stale message from staying on a field that is now valid.
     */
    private fun validateField(field: EditText?) {
        if (isSafeToUpdate()) {
            // Ensure activeEditText is updated to the current field
            activeEditText = field
            activeEditText?.let {
                it.error = null // Set error directly on the field
                clearFieldError(it) // Clear error from TextInputLayout
                validator.validate() // Revalidate to check if form is complete
            }
        }
    }

    /**
     * Expects the TextInputLayout two parents above the EditText. Any other structure gives null
     * through as?, and exceptions are swallowed. The InfoText style is the neutral style that
     * showFormErrors starts with.
     */
    private fun clearFieldError(field: EditText?) {
        try {
            val layout = field?.parent?.parent as? TextInputLayout
            layout?.error = null
            layout?.setErrorTextAppearance(R.style.InfoText)
        } catch (ignored: Exception) {

        }
    }

    // SETUP ///////////////////////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the setup calls below, because they all go through
        // binding.
        _binding = ThAddressBinding.inflate(inflater, container, false)

        // Hint-style blank errors go in first, then the rules and the text and focus listeners.
        // setupClickListeners then gives the postal field its own focus listener.
        showFormErrors()
        setupValidation()
        setupClickListeners()

        // Runs once per view creation. The list arrives in onProvincesLoaded, and the rest of the
        // cascade follows from the user's choices.
        viewModel.fetchProvinces(
            requireContext(),
            String.format(
                Locale.US,
                "{\"iso_alpha2_code\":\"TH\",\"language\":\"%s\"}",
                upperCaseLanguageCode
            )
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. Any later binding access throws, so callbacks arriving
        // after this point must not touch views.
        _binding = null
    }

    // Focus methods
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Both focus trackers are cleared first, so at most one of them is set afterwards. An
        // EditText losing focus is validated alone. A dropdown gaining or losing focus is
        // validated through focusedField. When the phone field gains focus without the prefix, its
        // text is replaced with "+66 " and any digits in it are dropped. The cursor goes to index
        // 4, which is the prefix length.
        focusedField = null
        activeEditText = null

        if (!hasFocus) {
            if (v is EditText) {
                hideKeyboardFrom(requireActivity(), v)
                validateField(v)
            } else if (v is LinearLayout) {
                focusedField = v
                validator.validate()
            }
        } else {
            if (v is LinearLayout) {
                focusedField = v
                validator.validate()
            } else if (v.id == R.id.contact_number && !binding.addressForm.contactNumberInput.text.toString()
                    .startsWith("+66 ")
            ) {
                binding.addressForm.contactNumberInput.setText("+66 ")
                binding.addressForm.contactNumberInput.setSelection(4) // Keep "+66 " intact
            }
        }
    }

    /**
     * Routes focus changes for the name, address and phone fields and both dropdowns to
     * onFocusChange. The postal field is not routed here; it gets its own listener in
     * setupClickListeners.
     */
    fun setupValidation() {
        // Set focus listeners
        binding.addressForm.fullNameInput.onFocusChangeListener = this
        binding.addressForm.addressInput.onFocusChangeListener = this
        binding.addressForm.contactNumberInput.onFocusChangeListener = this
        binding.addressForm.dummySpinnerProvince.onFocusChangeListener = this
        binding.addressForm.dummySpinnerDistrict.onFocusChangeListener = this

        // Add validation rules (Saripaar)
        validator.put(
            binding.addressForm.addressInput, Validators.RequiredRule(
                getString(R.string.checkout_required_address), 0
            )
        )
        validator.put(
            binding.addressForm.postalCodeInput, Validators.RequiredRule(
                getString(R.string.checkout_required_postal_code), 1
            )
        )

        validator.put(binding.addressForm.fullNameInput, Validators.fullNameRule)

        // Typing in the phone field is limited to the digits 0-9, so the "+66 " prefix is written
        // only by code.
        binding.addressForm.contactNumberInput.inputType = InputType.TYPE_CLASS_PHONE
        binding.addressForm.contactNumberInput.keyListener =
            DigitsKeyListener.getInstance("0123456789")

        validator.put(binding.addressForm.contactNumberInput, Validators.thailandPhoneRule)

        // Add custom Rule for the province dropdown
        validator.put(binding.addressForm.dummySpinnerProvince, Validators.spinnerChosenRule)
        // Add custom Rule for the district dropdown
        validator.put(binding.addressForm.dummySpinnerDistrict, Validators.spinnerChosenRule)

        // Set text change listeners
        val weak = WeakReference(this)
        binding.addressForm.fullNameInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                binding.addressForm.fullNameInput, weak
            )
        )
        binding.addressForm.addressInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                binding.addressForm.addressInput, weak
            )
        )
        binding.addressForm.postalCodeInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                binding.addressForm.postalCodeInput, weak
            )
        )
        // Gets the same "+66 " prefix that onFocusChange writes and onSaveClicked strips.
        binding.addressForm.contactNumberInput.addTextChangedListener(
            PrefixTextWatcher(
                binding.addressForm.contactNumberInput, "+66 ", weak
            )
        )
    }

    /**
     * When the postal field gains focus or is clicked, it runs validateLocationSelection, which
     * either complains about a missing province or district or opens the postal code dialog. The
     * province and district click areas are found by id inside the form layout.
     */
    fun setupClickListeners() {
        // Dropdown listeners
        binding.addressForm.postalCodeInput.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean -> onFormFocusChanged(v, hasFocus) }
        binding.addressForm.postalCodeInput.setOnClickListener { v -> onPostalFieldClicked(v) }
        binding.saveButton.setOnClickListener { v: View? -> onSaveClicked(v) }
        binding.addressForm.root.findViewById<View>(R.id.click_province)
            .setOnClickListener { v -> onProvinceFieldClicked(v) }
        binding.addressForm.root.findViewById<View>(R.id.click_district)
            .setOnClickListener { v -> onDistrictFieldClicked(v) }
    }

    /**
     * A one-space error in the InfoText style shows an empty message line under the name, postal
     * and address fields before any validation. The phone field shows its explanation text
     * instead.
     */
    fun showFormErrors() {
        (binding.addressForm.fullNameInput.parent.parent as TextInputLayout).let {
            it.error = " "
            it.setErrorTextAppearance(R.style.InfoText)
        }
        (binding.addressForm.postalCodeInput.parent.parent as TextInputLayout).let {
            it.error = " "
            it.setErrorTextAppearance(R.style.InfoText)
        }
        (binding.addressForm.addressInput.parent.parent as TextInputLayout).let {
            it.error = " "
            it.setErrorTextAppearance(R.style.InfoText)
        }
        showPhoneError()
    }

    /**
     * Puts the phone explanation back in the neutral style. It is called after validation
     * succeeds, and after a failure in which the phone field had no error.
     */
    private fun showPhoneError() {
        (binding.addressForm.contactNumberInput.parent.parent as TextInputLayout).let {
            it.error = getString(R.string.checkout_explanation_phone)
            it.setErrorTextAppearance(R.style.InfoText)
        }
    }

    /**
     * Only the hasFocus flag is passed on, and the view is ignored.
     */
    private fun onFormFocusChanged(v: View?, hasFocus: Boolean) {
        onFieldFocusLost(hasFocus)
    }

    private fun onPostalFieldClicked(v: View?) {
        validateLocationSelection()
    }

    private fun onSaveClicked(v: View?) {
        // With no province or district chosen, an alert is shown unless one is already showing.
        // The keyboard is hidden, and a null selection is replayed so the missing dropdown is
        // flagged. Saving stops there either way.
        if (selectedProvince == null) {
            if (alertDialog == null || !alertDialog?.isShowing()!!) {
                alertDialog = showAlertDialog(
                    "", getString(R.string.checkout_choose_province_first)
                )
                val activity = requireActivity()
                hideKeyboardFrom(activity, binding.addressForm.postalCodeInput)
                onSearchItemSelected("province", null)
            }
            return
        }

        if (selectedDistrict == null) {
            if (alertDialog == null || !alertDialog?.isShowing()!!) {
                alertDialog = showAlertDialog(
                    "", getString(R.string.checkout_choose_district_first)
                )
                val activity = requireActivity()
                hideKeyboardFrom(activity, binding.addressForm.postalCodeInput)
                onSearchItemSelected("district", null)
            }
            return
        }

        val text = binding.addressForm.fullNameInput.text.toString().trim { it <= ' ' }

        // Get first name and last name
        val nameParts = text.split(" ").toTypedArray()
        var firstName = ""
        var lastName = ""

        if (nameParts.size > 1) {
            lastName = nameParts[nameParts.size - 1]

            val sb = StringBuilder()
            val length: Int = nameParts.size - 1
            if (length > 0) {
                var j = 0
                // The do-while appends parts 0 to size-2 and puts a space before every part except
                // the first.
                do {
                    if (j++ != 0) {
                        sb.append(" ")
                    }
                    sb.append(nameParts[j - 1])
                } while (j < length)
            }
            firstName = sb.toString()
        } else {
            firstName = nameParts[0]
        }

        // Get district id
        val district = selectedDistrict!!.id
        // Get province id
        val province = selectedProvince!!.id

        // Get postal code
        val postalCode = binding.addressForm.postalCodeInput.text.toString()
        // Get address line
        val address1 = binding.addressForm.addressInput.text.toString()
        // Get phone number
        var mobilePhone = binding.addressForm.contactNumberInput.text.toString()
        // Remove "+66 " from mobilePhone
        mobilePhone = mobilePhone.replace("+66 ", "").trim { it <= ' ' }

        // Save address
        saveAddress(
            firstName,
            lastName,
            district,
            province,
            postalCode,
            address1,
            mobilePhone = mobilePhone,
            country = "Thailand"
        )
    }

    // DIALOG METHODS //////////////////////////////////////////////////////////////////////////////

    private fun onProvinceFieldClicked(v: View?) {
        // The null check stops a second dialog while one is open. The reference is cleared in
        // onSearchItemSelected.
        if (activity != null && provinceDialog == null) {
            // The "province" tag passed here comes back in onDialogShown, onTextChanged,
            // onSearchSubmitted and onSearchItemSelected to select the province lists.
            provinceDialog = SearchDialogFragment.createWithoutMaxLength(
                getString(R.string.checkout_choose_province),
                getString(R.string.checkout_prompt_province),
                InputType.TYPE_CLASS_TEXT,
                "province"
            )

            provinceDialog!!.setListener(this)
            provinceDialog!!.show(childFragmentManager, "province")
        }
    }

    private fun onDistrictFieldClicked(v: View?) {
        // A district dialog needs a chosen province, because districts are only fetched for one.
        // Otherwise the user gets an alert, unless one is already showing.
        if (selectedProvince == null) {
            if (alertDialog == null || !alertDialog?.isShowing()!!) {
                alertDialog = showAlertDialog(
                    "", getString(R.string.checkout_choose_province_first)
                )
            }
        } else if (activity != null && districtDialog == null) {
            districtDialog = SearchDialogFragment.createWithoutMaxLength(
                getString(R.string.checkout_choose_district),
                getString(R.string.checkout_prompt_district),
                InputType.TYPE_CLASS_TEXT,
                "district"
            )

            districtDialog!!.setListener(this)
            districtDialog!!.show(childFragmentManager, "district")
        }
    }

    // LISTENERS ///////////////////////////////////////////////////////////////////////////////////

    // Function to validate the dropdown selection
    private fun validateLocationSelection() {
        // Asks for the first missing choice in order: province, then district. If an alert is
        // already showing it returns early, so focus and the keyboard stay as they are. Otherwise
        // the postal field loses focus, the keyboard is hidden, and the missing dropdown is
        // flagged. With both chosen, it opens the postal code dialog.
        if (selectedProvince == null) {
            if (alertDialog == null || !alertDialog?.isShowing()!!) {
                alertDialog = showAlertDialog(
                    "", getString(R.string.checkout_choose_province_first)
                )
            } else {
                return
            }
            // Hide keyboard and remove focus if needed
            binding.addressForm.postalCodeInput.clearFocus()
            hideKeyboardFrom(requireActivity(), binding.addressForm.postalCodeInput)
            onSearchItemSelected("province", null)
        } else if (selectedDistrict == null) {
            if (alertDialog == null || !alertDialog?.isShowing()!!) {
                alertDialog = showAlertDialog(
                    "", getString(R.string.checkout_choose_district_first)
                )
            } else {
                return
            }
            // Hide keyboard and remove focus if needed
            binding.addressForm.postalCodeInput.clearFocus()
            hideKeyboardFrom(requireActivity(), binding.addressForm.postalCodeInput)
            onSearchItemSelected("district", null)
        } else {
            showPostalCodeDialog()
        }
    }

    /**
     * Losing focus does nothing here.
     */
    private fun onFieldFocusLost(hasFocus: Boolean) {
        // When the postalCode field gains focus
        if (hasFocus) {
            // Validate the dropdown selection
            validateLocationSelection()
        }
    }

    /**
     * A single code is already filled in by onGeocodesLoaded, so there is no dialog for one code
     * or for none. This dialog is shown on the activity's fragment manager, and the previous
     * reference is not checked before a new one is made.
     */
    private fun showPostalCodeDialog() {
        if (activity != null) {
            // Only offer a choice when there are several postal codes
            if (allGeocodes.size > 1) {
                postalCodeDialog = SearchDialogFragment.create(
                    getString(R.string.checkout_choose_postal_code),
                    getString(R.string.checkout_prompt_postal_code),
                    InputType.TYPE_CLASS_NUMBER,
                    5,
                    "postal_code"
                )

                postalCodeDialog!!.setListener(this)
                postalCodeDialog!!.show(requireActivity().supportFragmentManager, "postal_code")
            }
        }
    }

    // SEARCHLISTENER //////////////////////////////////////////////////////////////////////////////

    override fun onTextChanged(tag: String?, newText: String) {
        // Live typing and a submitted query go through the same filters, so both give the same
        // list.
        when (tag) {
            "province" -> filterProvinces(newText)
            "district" -> filterDistricts(newText)
            "postal_code" -> filterPostalCodes(newText)
        }
    }

    override fun onSearchSubmitted(tag: String?, query: String) {
        when (tag) {
            "province" -> filterProvinces(query)
            "district" -> filterDistricts(query)
            "postal_code" -> filterPostalCodes(query)
        }
    }

    /**
     * Rebuilds filteredProvinces in place. An empty query gives every province. Otherwise the list
     * keeps ids that contain the query, compared in lower case, and drops an id equal to the
     * placeholder text. For example, "ab" keeps "Abc" and "xAB". From API 24 matchesProvince is
     * used, and that path also skips null ids.
     */
    private fun filterProvinces(newText: String) {
        filteredProvinces.clear()
        if (!TextUtils.isEmpty(newText)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredProvinces.addAll(
                    allProvinces.stream().filter { province ->
                        matchesProvince(newText, province)
                    }.collect(Collectors.toList())
                )
            } else {
                for (province in allProvinces) {
                    val provinceNameLowerCase = province.id.lowercase(Locale.US)
                    val searchTextLowerCase = newText.lowercase(Locale.US)
                    if (provinceNameLowerCase.contains(searchTextLowerCase)) {
                        if (province.id != getString(R.string.checkout_choose_province)) {
                            filteredProvinces.add(province)
                        }
                    }
                }
            }
        } else {
            filteredProvinces.addAll(allProvinces)
        }
        val dialog = provinceDialog
        // The dialog's list is refreshed on its activity's UI thread, and only while the dialog is
        // open and isSafeToUpdate holds.
        if (dialog != null && isSafeToUpdate()) {
            dialog.requireActivity().runOnUiThread { this.updateProvinceList(dialog) }
        }
    }

    /**
     * Uses the same rules as filterProvinces, applied to district ids and the same placeholder
     * string.
     */
    private fun filterDistricts(newText: String) {
        filteredDistricts.clear()
        if (!TextUtils.isEmpty(newText)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredDistricts.addAll(
                    allDistricts.stream().filter { district ->
                        matchesDistrict(newText, district)
                    }.collect(Collectors.toList())
                )
            } else {
                for (district in allDistricts) {
                    val districtNameLowerCase = district.id.lowercase(Locale.US)
                    val searchTextLowerCase = newText.lowercase(Locale.US)
                    if (districtNameLowerCase.contains(searchTextLowerCase)) {
                        if (district.id != getString(R.string.checkout_choose_province)) {
                            filteredDistricts.add(district)
                        }
                    }
                }
            }
        } else {
            filteredDistricts.addAll(allDistricts)
        }
        val dialog = districtDialog
        if (dialog != null && isSafeToUpdate()) {
            dialog.requireActivity().runOnUiThread { this.updateDistrictList(dialog) }
        }
    }

    /**
     * Postal codes match as case-sensitive substrings. For example, "10" keeps "10100" and
     * "21050". On the stream path matchesPostalCode also requires a non-null geocode id.
     */
    private fun filterPostalCodes(newText: String) {
        filteredGeocodes.clear()
        if (!TextUtils.isEmpty(newText)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredGeocodes.addAll(
                    allGeocodes.stream().filter { geocode ->
                        matchesPostalCode(newText, geocode)
                    }.collect(Collectors.toList())
                )
            } else {
                for (geocode in allGeocodes) {
                    if (geocode.postalCode.contains(newText)) {
                        filteredGeocodes.add(geocode)
                    }
                }
            }
        } else {
            filteredGeocodes.addAll(allGeocodes)
        }
        val dialog = postalCodeDialog
        if (dialog != null && isSafeToUpdate()) {
            dialog.requireActivity().runOnUiThread { this.updatePostalCodeList(dialog) }
        }
    }

    private fun matchesProvince(
        newText: String,
        province: Province,
    ): Boolean {
        // The null check comes before lowercase, so a province without an id never matches.
        return province.id != null &&
                province.id.lowercase(Locale.US).contains(newText.lowercase(Locale.US))
                && province.id != getString(R.string.checkout_choose_province)
    }

    private fun matchesDistrict(
        newText: String,
        district: District,
    ): Boolean {
        return district.id != null &&
                district.id.lowercase(Locale.US).contains(newText.lowercase(Locale.US))
                && district.id != getString(R.string.checkout_choose_province)
    }

    private fun matchesPostalCode(newText: String, geocode: Geocode): Boolean {
        return geocode.id != null && geocode.postalCode.contains(newText)
    }

    private fun updateProvinceList(
        dialog: SearchDialogFragment<Province>,
    ) {
        // The cast matches the ProvinceAdapter attached in onDialogShown. Any other adapter type
        // throws a ClassCastException.
        dialog.setItems(filteredProvinces)
        val adapter = dialog.getListAdapter() as ProvinceAdapter
        adapter.notifyDataSetChanged()
    }

    private fun updateDistrictList(
        dialog: SearchDialogFragment<District>,
    ) {
        dialog.setItems(filteredDistricts)
        val adapter = dialog.getListAdapter() as DistrictAdapter
        adapter.notifyDataSetChanged()
    }

    private fun updatePostalCodeList(
        dialog: SearchDialogFragment<Geocode>,
    ) {
        dialog.setItems(filteredGeocodes)
        val adapter = dialog.getListAdapter() as PostalCodeAdapter
        adapter.notifyDataSetChanged()
    }

    override fun onDialogShown(tag: String?) {
        // Resets each dialog to the full list and attaches a new adapter. The province and
        // district adapters wrap the same filtered ArrayList that the filter methods later refill.
        // The postal code adapter and its first items use allGeocodes itself, and later filtering
        // switches the items to filteredGeocodes. The !! calls rely on the click handlers setting
        // the reference before show.
        when (tag) {
            "province" -> {
                // Use the full list of provinces for the dialog
                filteredProvinces.clear()
                filteredProvinces.addAll(allProvinces)
                provinceDialog!!.setAdapter(
                    ProvinceAdapter(
                        requireContext(), R.layout.list_item_search_province, filteredProvinces
                    )
                )
                provinceDialog!!.setItems(filteredProvinces)
                provinceDialog!!.focusSearch()
            }

            "district" -> {
                // Use the full list of districts for the dialog
                allDistricts.let {
                    filteredDistricts.clear()
                    filteredDistricts.addAll(it)
                }
                districtDialog!!.setAdapter(
                    DistrictAdapter(
                        requireContext(), R.layout.list_item_search_province, filteredDistricts
                    )
                )
                districtDialog!!.setItems(filteredDistricts)
                districtDialog!!.focusSearch()
            }

            "postal_code" -> {
                // Do not clear allGeocodes, just copy to filteredGeocodes
                filteredGeocodes.clear()
                filteredGeocodes.addAll(allGeocodes)
                postalCodeDialog!!.setAdapter(
                    GeocodeDistrictAdapter(
                        requireActivity(),
                        R.layout.list_item_search_postal_code,
                        allGeocodes
                    )
                )
                postalCodeDialog!!.setItems(allGeocodes)
                postalCodeDialog!!.focusSearch()
            }
        }
    }

    /**
     * Clears both trackers before validating, so the result reports only on editText.
     */
    override fun bind(editText: EditText) {
        this.focusedField = null
        activeEditText = null
        validateField(editText)
    }

    /**
     * The spinner position is used as an index into allProvinces or allDistricts. This assumes the
     * spinner lists items in the same order.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Handle selections from the Spinners
        if (parent.id == R.id.province) {
            onSearchItemSelected("province", allProvinces[position])
        } else if (parent.id == R.id.district) {
            onSearchItemSelected("district", allDistricts[position])
        }
    }

    /**
     * Replays a null choice, which flags the dropdown without changing any selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        // Handle null selection for Spinners
        if (parent.id == R.id.province) {
            onSearchItemSelected("province", null)
        } else if (parent.id == R.id.district) {
            onSearchItemSelected("district", null)
        }
    }

    // VALIDATION ///////////////////////////////////////////////////////////////////////////////////

    override fun onValidationFailed(errors: List<ValidationError>) {
        // Disables saving, then shows errors only where the user is working. EditText errors
        // appear only when no dropdown is tracked. With an active field only its own message is
        // shown, and otherwise every failing field shows its message. Dropdown errors appear only
        // when no EditText is active. A tracked dropdown paints only its own parent red, and
        // otherwise every failing dropdown's parent is painted red. For example, with the address
        // field active and both address and phone failing, only the address message is shown.
        editing = false
        binding.saveButton.isEnabled = false
        var hasPhone = false

        for (error in errors) {
            val failedView = error.view
            val message = error.getCollatedErrorMessage(requireContext())

            // Remember whether the phone field has an error of its own
            if (failedView.id == R.id.contact_number) {
                hasPhone = true
            }

            if (failedView is EditText && focusedField == null) {
                if (activeEditText != null) {
                    if (error.view.id == activeEditText!!.id) {
                        try {
                            val layout = error.view.parent.parent as TextInputLayout
                            layout.setError(message)
                            layout.setErrorTextAppearance(R.style.ErrorText)
                        } catch (ignored: Exception) {
                            // TextInputLayout does not exist
                        }
                    }
                } else {
                    val layout = error.view.parent.parent as TextInputLayout
                    layout.setError(message)
                    layout.setErrorTextAppearance(R.style.ErrorText)
                }
            } else if (failedView is LinearLayout && activeEditText == null) {
                if (activeEditText == null && focusedField != null) {
                    if (failedView.id == focusedField!!.id) {
                        val layout = focusedField!!.parent as View
                        layout.background =
                            ContextCompat.getDrawable(requireContext(), R.drawable.border_red)
                    }
                } else {
                    val layout = failedView.parent as View
                    layout.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.border_red)
                }
            }
        }

        // The phone hint is restored only when the phone field itself passed. A failed phone whose
        // message was not shown keeps whatever it displayed before.
        if (!hasPhone) {
            showPhoneError()
        }
    }

    override fun onValidationSucceeded() {
        // Every rule passed, so saving is enabled and the phone explanation returns to its neutral
        // style.
        editing = true
        binding.saveButton.isEnabled = true
        showPhoneError()
    }

    companion object
}
