/*
 * Runs a checkout address form: it pre-fills fields from a stored address or the session's user
 * name, lets the user choose a state and city through search dialogs or a postal-code lookup,
 * validates the inputs and, on save, splits the full name and passes the fields to saveAddress.
 * onCreateView fetches provinces. onProvincesLoaded may restore the stored state. Picking a state
 * clears the city and fetches that state's cities, and onCitiesLoaded then restores the stored,
 * remembered or only city. The selections and the all/filtered lists are shared with the dialogs,
 * whose fields are null whenever no dialog is open. Focus changes and text watchers feed the
 * validator, and onValidationFailed uses activeEditText or errorField to decide which fields show
 * errors.
 */
package app.checkout.address2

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
import app.address.adapter.CityAdapter
import app.address.adapter.CityProvinceAdapter
import app.address.adapter.ProvinceAdapter
import app.address2.AddressFormFragment as AddressFormBase
import app.binding2.MyAddressFormBinding
import app.common.SessionPrefs
import app.common.Validators
import app.res.ResourceIds
import app.res.ResourceIds2
import app.res.StringResourceIds
import app.res.StyleResources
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
import java.util.Locale
import java.util.stream.Collectors

class AddressFormFragment : AddressFormBase(), SearchDialogFragment.SearchListener, AdapterView.OnItemSelectedListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any requireBinding call outside that
     * window throws.
     */
    private var binding: MyAddressFormBinding? = null

    /**
     * Starts false, so the province and city callbacks treat the form as editing the view model's
     * stored address until onAddressLoaded gets null or a restore finishes or fails to match.
     */
    private var isNewAddress = false
    /**
     * Set when save is tapped and cleared by a view-model error or failed validation; while true,
     * focus landing on the postal field does not open the postal-code picker.
     */
    private var isSelectingCity = false
    /**
     * The dummy layout whose surrounding border onValidationFailed paints red; null means no
     * single layout is targeted.
     */
    private var errorField: LinearLayout? = null

    /**
     * Either an item from the city list or a bare City built from a geocode result with only its
     * id set.
     */
    private var selectedCity: City? = null
    private var selectedProvince: Province? = null

    /**
     * Each filtered list is the same object handed to a dialog adapter in onDialogShown, so the
     * lists are cleared and refilled in place and the adapter is then notified.
     */
    private val geocodes: ArrayList<Geocode> = ArrayList<Geocode>()
    private val allCities: ArrayList<City> = ArrayList<City>()
    private val allStates: ArrayList<Province> = ArrayList<Province>()
    private val filteredCities: ArrayList<City> = ArrayList<City>()
    private val filteredStates: ArrayList<Province> = ArrayList<Province>()

    /**
     * Each dialog field is null when its dialog is not open; the click handlers open a dialog only
     * while its field is null, and onSearchItemSelected nulls it again after a pick.
     */
    private var postalCodeDialog: SearchDialogFragment<Geocode>? = null
    private var cityDialog: SearchDialogFragment<City>? = null
    private var stateDialog: SearchDialogFragment<Province>? = null
    /**
     * Kept so a second tap on city without a state does not stack another alert on top of a
     * showing one.
     */
    private var alertDialog: AlertDialog? = null

    private fun requireBinding(): MyAddressFormBinding {
        return binding!!
    }

    /**
     * A non-empty text gets a black border and is shown; null or empty gets a red border and the
     * placeholder, e.g. null city gives a red border with the choose-city prompt.
     */
    private fun setFieldState(layout: LinearLayout, content: TextView, text: String?, placeholder: String) {
        if (!TextUtils.isEmpty(text)) {
            layout.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_black)
            content.text = text
        } else {
            layout.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
            content.text = placeholder
        }
    }

    /**
     * Wires the postal field, the save button and the state/city click areas; called once from
     * onCreateView after the binding exists.
     */
    private fun bindListeners() {
        //listen for postal code text field focus change
        requireBinding().postalCodeInput.onFocusChangeListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            this.onPostalFocusGained(
                hasFocus
            )
        }
        //listen for postal code field click
        requireBinding().postalCodeInput.setOnClickListener { view: View? ->
            this.showPostalCodePicker()
        }
        //listen for save button click
        requireBinding().saveButton.setOnClickListener { view: View? ->
            val fullName = requireBinding().fullNameInput.text.toString().trim { it <= ' ' }
            // Splits on single spaces, and the last word becomes the last name: "Ana Maria Lee"
            // gives first "Ana Maria" and last "Lee", "Lee" gives first "Lee" and last "", and an
            // empty field gives two empty strings.
            val name = fullName.split(" ").toTypedArray()
            val firstName: String
            val lastName: String
            if (name.size > 1) {
                // everything before the last word is the first name
                firstName = name.copyOfRange(0, name.size - 1).joinToString(" ")
                lastName = name[name.size - 1]
            } else {
                firstName = name[0]
                lastName = ""
            }

            // Save does nothing until both a state and a city are selected, and it returns before
            // isSelectingCity is set.
            if (selectedCity == null || selectedProvince == null) return@setOnClickListener

            // Keeps a focus shift onto the postal field during save from reopening the picker.
            isSelectingCity = true

            // A state and a city were chosen, through the pickers or a postal-code result; both
            // are non-null here.
            val city = selectedCity!!.id
            val state = selectedProvince!!.id
            val postalCode = requireBinding().postalCodeInput.text.toString()
            val address = requireBinding().addressInput.text.toString()
            // Removes the display prefix that onFocusChange and onAddressLoaded put in front of
            // the number, e.g. "+60 123456789" becomes "123456789".
            val contactNumber = requireBinding().contactNumberInput.text.toString()
                .replace("+60 ", "")
                .trim { it <= ' ' }
            val country = "Malaysia"

            saveAddress(firstName, lastName, city, state, postalCode, address, mobilePhone = contactNumber, country = country)
        }
        //listen for state field click
        requireBinding().root.findViewById<View>(R.id.click_state).setOnClickListener { view: View? ->
            if (activity != null && stateDialog == null) {
                // The null check keeps a second dialog from opening; onSearchItemSelected resets it to
                // null once a state is picked.
                stateDialog = SearchDialogFragment.createWithoutMaxLength<Province>(
                    getString(StringResourceIds.checkout_choose_state), getString(
                        StringResourceIds.checkout_prompt_state
                    ), InputType.TYPE_CLASS_TEXT, "state"
                )
                stateDialog!!.setListener(this)
                stateDialog!!.show(childFragmentManager, "state")
            }
        }
        //listen for city field click
        requireBinding().root.findViewById<View>(R.id.click_city).setOnClickListener { view: View? ->
            if (selectedProvince == null) {
                // Only shows the choose-state-first alert when none is currently showing.
                if (alertDialog == null || !alertDialog!!.isShowing) {
                    alertDialog = showAlertDialog(
                        "",
                        getString(StringResourceIds.checkout_choose_state_first)
                    )
                }
            } else if (activity != null && cityDialog == null) {
                // As with the state dialog, reset to null in onSearchItemSelected after a pick.
                cityDialog = SearchDialogFragment.createWithoutMaxLength<City>(
                    getString(StringResourceIds.checkout_choose_city), getString(
                        StringResourceIds.checkout_prompt_city
                    ), InputType.TYPE_CLASS_TEXT, "city"
                )
                cityDialog!!.setListener(this)
                cityDialog!!.show(childFragmentManager, "city")
            }
        }
    }

    /**
     * Called when postal code field gains or loses focus
     */
    private fun onPostalFocusGained(hasFocus: Boolean) {
        // Opens the picker only on gaining focus, and not while a save is in progress.
        if (hasFocus && !isSelectingCity) {
            showPostalCodePicker()
        }
    }

    /**
     * Runs only when isSafeToUpdate allows it. The field becomes activeEditText so that
     * onValidationFailed shows an error on it alone. Its old error is cleared first. The
     * parent.parent cast expects a TextInputLayout two levels up, and if that fails the exception
     * is swallowed and validation still runs.
     */
    private fun validateField(field: EditText?) {
        if (isSafeToUpdate()) {
            activeEditText = field
            activeEditText!!.error = null
            try {
                val layout =
                    activeEditText!!.parent.parent as TextInputLayout
                layout.setErrorTextAppearance(StyleResources.ErrorText)
                layout.error = null
            } catch (ignored: Exception) {
            }
            // Runs every registered rule, and the result arrives in onValidationFailed or
            // onValidationSucceeded.
            validator.validate()
        }
    }

    /**
     * Keeps states whose id contains the query in any case, leaving out the placeholder entry;
     * e.g. query "ka" keeps an id "Kaxy" or "AKA". An empty query restores the full list.
     */
    private fun filterStates(query: String) {
        filteredStates.clear()
        if (!TextUtils.isEmpty(query)) {
            // Both branches build the same result; the stream path needs API 24 or newer.
            if (Build.VERSION.SDK_INT >= 24) {
                filteredStates.addAll(allStates
                    .stream()
                    .filter { model: Province ->
                        model.id != null && model.id.lowercase(Locale.US).contains(
                            query.lowercase(Locale.US)
                        ) && model.id != getString(StringResourceIds.checkout_choose_province)
                    }
                    .collect(
                        Collectors.toList()
                    )
                )
            } else {
                for (model in allStates) {
                    if (model.id.lowercase(Locale.US).contains(
                            query.lowercase(Locale.US)
                        ) && model.id != getString(StringResourceIds.checkout_choose_province)
                    ) {
                        filteredStates.add(model)
                    }
                }
            }
        } else {
            filteredStates.addAll(allStates)
        }
        // Only pushes results when the state dialog is open, and does so on the UI thread, since
        // the dialog's list and adapter are views' data.
        if (stateDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                stateDialog!!.setItems(filteredStates)
                (stateDialog!!.getListAdapter() as ProvinceAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Same matching as filterStates, but over cities and skipping the choose-city placeholder.
     */
    private fun filterCities(query: String) {
        filteredCities.clear()
        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= 24) {
                filteredCities.addAll(allCities.stream()
                    .filter { model: City -> model.id != null && model.id.lowercase(
                        Locale.US
                    ).contains(query.lowercase(Locale.US)) && model.id != getString(StringResourceIds.checkout_choose_city) }
                    .collect(
                        Collectors.toList()))
            } else {
                for (model in allCities) {
                    if (model.id.lowercase(Locale.US).contains(
                            query.lowercase(Locale.US)
                        ) && model.id != getString(StringResourceIds.checkout_choose_city)
                    ) {
                        filteredCities.add(model)
                    }
                }
            }
        } else {
            filteredCities.addAll(allCities)
        }
        if (cityDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                cityDialog!!.setItems(filteredCities)
                (cityDialog!!.getListAdapter() as CityAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Makes the fragment the focus listener for the text fields and the two dummy spinner layouts,
     * registers one rule per field, limits contact-number keys to digits and attaches the text
     * watchers.
     */
    fun setupValidation() {
        requireBinding().fullNameInput.onFocusChangeListener = this
        requireBinding().addressInput.onFocusChangeListener = this
        requireBinding().contactNumberInput.onFocusChangeListener = this
        requireBinding().dummySpinnerCityLayout.onFocusChangeListener = this
        requireBinding().dummySpinnerStateLayout.onFocusChangeListener = this
        validator.put(
            requireBinding().addressInput,
            Validators.RequiredRule(getString(StringResourceIds.checkout_required_address), 0)
        )
        validator.put(
            requireBinding().postalCodeInput,
            Validators.RequiredRule(getString(StringResourceIds.checkout_required_postal_code), 1)
        )
        validator.put(requireBinding().fullNameInput, Validators.fullNameRule)
        requireBinding().contactNumberInput.inputType = InputType.TYPE_CLASS_PHONE
        requireBinding().contactNumberInput.keyListener =
            DigitsKeyListener.getInstance("0123456789")
        validator.put(requireBinding().contactNumberInput, Validators.mobileRule)
        validator.put(requireBinding().dummySpinnerCityLayout, Validators.spinnerChosenRule)
        validator.put(requireBinding().dummySpinnerStateLayout, Validators.spinnerChosenRule)
        // The watchers get the fragment only through a weak reference, so they do not keep it
        // reachable on their own.
        val owner = WeakReference<AddressFormBase>(this)
        requireBinding().fullNameInput
            .addTextChangedListener(
                ChangeNotifyingTextWatcher(
                    requireBinding().fullNameInput,
                    owner
                )
            )
        requireBinding().postalCodeInput
            .addTextChangedListener(
                ChangeNotifyingTextWatcher(
                    requireBinding().postalCodeInput,
                    owner
                )
            )
        requireBinding().addressInput
            .addTextChangedListener(
                ChangeNotifyingTextWatcher(
                    requireBinding().addressInput,
                    owner
                )
            )
        // The contact field gets a PrefixTextWatcher given the same "+60 " prefix that save
        // strips, instead of the ChangeNotifyingTextWatcher used by the other fields.
        requireBinding().contactNumberInput.addTextChangedListener(
            PrefixTextWatcher(
                requireBinding().contactNumberInput,
                "+60 ",
                owner
            )
        )
    }

    /**
     * Sets each text layout's error to a single space in the info style, so no message is shown.
     * The contact layout instead gets the phone explanation text, styled as info.
     */
    fun clearErrors() {
        var layout =
            requireBinding().fullNameInput.parent.parent as TextInputLayout
        layout.error = " "
        var appearance = StyleResources.InfoText
        layout.setErrorTextAppearance(appearance)
        layout =
            requireBinding().postalCodeInput.parent.parent as TextInputLayout
        layout.error = " "
        layout.setErrorTextAppearance(appearance)
        layout =
            requireBinding().addressInput.parent.parent as TextInputLayout
        layout.error = " "
        layout.setErrorTextAppearance(appearance)
        layout =
            requireBinding().contactNumberInput.parent.parent as TextInputLayout
        layout.error = getString(StringResourceIds.checkout_explanation_phone)
        appearance = StyleResources.InfoText
        layout.setErrorTextAppearance(appearance)
    }

    /**
     * Shows the phone explanation in the info style rather than as an error; called after
     * successful validation and when no failure belongs to the contact field.
     */
    private fun showPhoneError() {
        val layout =
            requireBinding().contactNumberInput.parent.parent as TextInputLayout
        layout.error = getString(StringResourceIds.checkout_explanation_phone)
        layout.setErrorTextAppearance(StyleResources.InfoText)
    }

    /**
     * Number-only search limited to 5 characters with the search box forced visible. Unlike the
     * state and city dialogs, it is shown on the activity's fragment manager.
     */
    private fun showPostalCodePicker() {
        if (activity != null && postalCodeDialog == null) {
            postalCodeDialog = SearchDialogFragment.create(
                getString(StringResourceIds.checkout_choose_address),
                getString(StringResourceIds.checkout_prompt_postal_code),
                InputType.TYPE_CLASS_NUMBER,
                5,
                "postal_code"
            )
            postalCodeDialog!!.setForceSearchVisible(true)
            postalCodeDialog!!.setListener(this)
            postalCodeDialog!!.show(
                requireActivity().supportFragmentManager,
                "postal_code"
            )
        }
    }

    /**
     * Clears both targets before validating, so only the given field can show an error.
     */
    override fun bind(view: EditText?) {
        errorField = null
        activeEditText = null
        validateField(view)
    }

    /**
     * For a stored address it joins the names, e.g. first "Ana" with last null gives "Ana" and
     * both set gives "Ana Lee". It fills the fields and enables save. With no address but a
     * session token, only the name is pre-filled from the session.
     */
    public override fun onAddressLoaded(address: UserAddress?) {
        isNewAddress = address == null
        if (address != null) {
            var fullName = ""
            if (address.firstName != null && address.lastName != null) {
                fullName =
                    String.format(Locale.US, "%s %s", address.firstName, address.lastName)
            } else if (address.firstName != null) {
                fullName = address.firstName
            } else if (address.lastName != null) {
                fullName = address.lastName
            }
            requireBinding().fullNameInput.setText(fullName.trim { it <= ' ' })
            requireBinding().postalCodeInput.setText(if (address.postalCode != null) address.postalCode else "")
            requireBinding().addressInput.setText(if (address.address1 != null) address.address1 else "")
            // Prepends the display prefix to the stored number, the reverse of the stripping done
            // on save.
            requireBinding().contactNumberInput.setText(
                String.format(
                    "%s%s", "+60 ",
                    if (address.mobilePhone != null) address.mobilePhone else ""
                )
            )
            requireBinding().saveButton.isEnabled = true
        } else if (SessionPrefs.hasAuthToken()) {
            val firstName: String? = SessionPrefs.getUserFirstName()
            val lastName: String? = SessionPrefs.getUserLastName()
            var fullName = ""
            if (firstName != null && lastName != null) {
                fullName =
                    String.format(Locale.US, "%s %s", firstName, lastName)
            } else if (firstName != null) {
                fullName = firstName
            } else if (lastName != null) {
                fullName = lastName
            }
            requireBinding().fullNameInput.setText(fullName.trim { it <= ' ' })
        }
    }

    /**
     * Replaces both city lists. For a stored address it restores the city whose id equals the
     * stored one. For a new address it auto-selects the only city when there is exactly one, or
     * else re-applies a city chosen earlier, such as one from a postal-code result.
     */
    public override fun onCitiesLoaded(cityList: ArrayList<City>) {
        allCities.clear()
        allCities.addAll(cityList)
        filteredCities.clear()
        filteredCities.addAll(allCities)
        if (!isNewAddress) {
            for (model in cityList) {
                // Needs the view model's stored address to be loaded; the !! throws otherwise.
                if (model.id == viewModel.userAddress.value!!.city) {
                    selectedCity = model
                    break
                }
            }
            if (selectedCity != null) {
                // Set before selecting, so city lists that arrive after later state changes take
                // the new-address branches instead of restoring again.
                isNewAddress = true
                onSearchItemSelected("city", selectedCity)
                // Focusing and then clearing focus on the name field fires onFocusChange with a
                // focus loss, which runs validateField on the name.
                requireBinding().fullNameInput.requestFocus()
                requireBinding().fullNameInput.clearFocus()
            }
        } else if (allCities.size == 1) {
            onSearchItemSelected("city", cityList[0])
        } else if (selectedCity != null) {
            onSearchItemSelected("city", selectedCity)
        }
    }

    /**
     * Stores the lookup results and, if the postal dialog is open, shows them on the UI thread
     * through the adapter built in onDialogShown.
     */
    public override fun onGeocodesLoaded(cityProvinces: List<Geocode>) {
        geocodes.clear()
        geocodes.addAll(cityProvinces)
        if (postalCodeDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                postalCodeDialog!!.setItems(geocodes)
                (postalCodeDialog!!.getListAdapter() as CityProvinceAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Replaces both state lists and, for a stored address, re-selects the stored state, which
     * clears the city and fetches that state's cities. If no state matches, the form is treated as
     * new from then on.
     */
    public override fun onProvincesLoaded(provinces: ArrayList<Province>) {
        allStates.clear()
        allStates.addAll(provinces)
        filteredStates.clear()
        filteredStates.addAll(allStates)
        if (!isNewAddress) {
            for (model in provinces) {
                if (model.id == viewModel.userAddress.value!!.state) {
                    selectedProvince = model
                    break
                }
            }
            if (selectedProvince != null) {
                onSearchItemSelected("state", selectedProvince)
            } else {
                isNewAddress = true
            }
        }
    }

    public override fun onDistrictsLoaded(districtList: ArrayList<District>) {
        // no-op
    }

    /**
     * Dispatches on the dialog tag. Each branch nulls that dialog's field so it can be opened
     * again, updates the selection and then validates, so a null item only triggers validation.
     */
    override fun onSearchItemSelected(tag: String?, item: Any?) {
        when (tag) {
            "postal_code" -> {
                postalCodeDialog = null
                if (item is Geocode) {
                    requireBinding().postalCodeInput.setText(if (TextUtils.isEmpty((item).postalCode)) "" else item.postalCode)
                    // The geocode yields a Province holding only an id; the state branch looks it
                    // up in allStates by id, and if nothing matches, the state label stays and no
                    // cities are fetched.
                    selectedProvince = Province()
                    selectedProvince!!.id = item.province
                    onSearchItemSelected("state", selectedProvince)
                    // The city is set after the state selection because the state branch clears
                    // selectedCity; onCitiesLoaded later re-applies this city once that state's
                    // cities arrive.
                    selectedCity = City()
                    selectedCity!!.id = item.city
                }
                validateField(requireBinding().postalCodeInput)
            }

            "city" -> {
                cityDialog = null
                if (item is City) {
                    selectedCity = item
                    // The label changes, and focus moves to the address with the cursor at its
                    // end, only when the picked id appears in allCities; otherwise selectedCity
                    // still changes but the label stays.
                    for (model in allCities) {
                        if (model.id == selectedCity!!.id) {
                            setFieldState(
                                requireBinding().dummySpinnerCityLayout,
                                requireBinding().cityText,
                                model.id,
                                getString(StringResourceIds.checkout_choose_city)
                            )
                            requireBinding().addressInput.requestFocus()
                            requireBinding().addressInput.setSelection(requireBinding().addressInput.length())
                            break
                        }
                    }
                }
                // Targets the city layout so that a failed validation paints only its border.
                errorField = requireBinding().dummySpinnerCityLayout
                validator.validate()
            }

            "state" -> {
                stateDialog = null
                if (item is Province) {
                    selectedProvince = item
                    for (model in allStates) {
                        if (model.id == selectedProvince!!.id) {
                            setFieldState(
                                requireBinding().dummySpinnerStateLayout,
                                requireBinding().stateText,
                                model.id,
                                getString(StringResourceIds.checkout_choose_city)
                            )
                            // A new state always drops the chosen city and shows the city field in
                            // its red placeholder state until cities are loaded and one is picked.
                            selectedCity = null
                            setFieldState(
                                requireBinding().dummySpinnerCityLayout,
                                requireBinding().cityText,
                                null,
                                getString(StringResourceIds.checkout_choose_city)
                            )
                            requireBinding().dummySpinnerCityLayout.requestFocus()
                            // Asks for the chosen province's cities with a JSON filter; the answer
                            // comes back through onCitiesLoaded.
                            viewModel.fetchCities(
                                requireContext(),
                                String.format(
                                    Locale.US,
                                    "{\"iso_alpha2_code\":\"MY\",\"province\":\"%s\"}",
                                    model.id
                                )
                            )
                            break
                        }
                    }
                }
                // Targets the state layout so that a failed validation paints only its border.
                errorField = requireBinding().dummySpinnerStateLayout
                validator.validate()
            }
        }
    }

    /**
     * Called when a dialog is shown
     */
    override fun onDialogShown(tag: String?) {
        // Builds each dialog's adapter when it appears, on the shared filtered list reset to the
        // full list, so a reopened dialog starts unfiltered. The postal dialog starts empty
        // because geocodes is cleared.
        when (tag) {
            "state" -> {
                filteredStates.clear()
                filteredStates.addAll(allStates)
                stateDialog!!.setAdapter(
                    ProvinceAdapter(
                        requireContext(),
                        ResourceIds2.list_item_search_province,
                        filteredStates
                    )
                )
                stateDialog!!.setItems(filteredStates)
                stateDialog!!.focusSearch()
            }

            "city" -> {
                filteredCities.clear()
                filteredCities.addAll(allCities)
                cityDialog!!.setAdapter(
                    CityAdapter(
                        requireContext(),
                        ResourceIds2.list_item_search_city,
                        filteredCities
                    )
                )
                cityDialog!!.setItems(filteredCities)
                cityDialog!!.focusSearch()
            }

            "postal_code" -> {
                geocodes.clear()
                postalCodeDialog!!.setAdapter(
                    CityProvinceAdapter(
                        activity,
                        ResourceIds2.list_item_search_postal_code,
                        geocodes
                    )
                )
                postalCodeDialog!!.setItems(geocodes)
                postalCodeDialog!!.focusSearch()
            }
        }
    }

    /**
     * The binding must be inflated first because clearErrors, setupValidation and bindListeners
     * all call requireBinding. Provinces are fetched last, once listeners and rules are in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyAddressFormBinding.inflate(inflater, container, false)
        //Clear error messages
        clearErrors()

        //Init form input validation rules
        setupValidation()

        //Init button listeners
        bindListeners()

        //reset the selection flag on error events
        viewModel.errorMessage.observe(viewLifecycleOwner) { s: String? ->
            isSelectingCity = false
        }

        //fetch provinces
        viewModel.fetchProvinces(requireContext(), "{\"iso_alpha2_code\":\"MY\"}")
        return requireBinding().root
    }

    /**
     * Drops the binding after the base class tears down the view; the fragment itself may outlive
     * it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Both targets are reset first. On focus loss, a text field hides the keyboard and validates
     * alone, and a dummy layout validates as errorField. On focus gain, a dummy layout validates.
     * The contact field is reset to the bare prefix with the cursor after it when its text does
     * not already start with the prefix, e.g. "123" is replaced by "+60 ".
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        errorField = null
        activeEditText = null
        if (!hasFocus) {
            if (v is EditText) {
                hideKeyboardFrom(requireActivity(), v)
                validateField(v)
            } else if (v is LinearLayout) {
                errorField = v
                validator.validate()
            }
        } else {
            if (v is LinearLayout) {
                errorField = v
                validator.validate()
            } else if (v.id == R.id.contact_number) {
                val phone = requireBinding().contactNumberInput.text.toString()
                if (!phone.startsWith("+60 ")) {
                    requireBinding().contactNumberInput.setText("+60 ")
                    requireBinding().contactNumberInput.setSelection("+60 ".length)
                }
            }
        }
    }

    /**
     * The position indexes the full lists, so it matches only when the adapter shows allStates or
     * allCities unfiltered.
     */
    public override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            R.id.state -> {
                val model = allStates[position]
                onSearchItemSelected("state", model)
            }

            R.id.city -> {
                val model = allCities[position]
                onSearchItemSelected("city", model)
            }
        }
    }

    /**
     * Passes a null item, which reopens nothing and keeps the current selection but still runs
     * validation for that field.
     */
    public override fun onNothingSelected(parent: AdapterView<*>) {
        when (parent.id) {
            R.id.state -> {
                onSearchItemSelected("state", null)
            }

            R.id.city -> {
                onSearchItemSelected("city", null)
            }
        }
    }

    /**
     * Disables save and ends a save in progress. Text-field errors appear only when no layout is
     * targeted: only on activeEditText when one is set, otherwise on every failing field. Layout
     * borders turn red only when no text field is targeted: only errorField's border when set,
     * otherwise every failing layout's border.
     */
    public override fun onValidationFailed(errors: List<ValidationError>) {
        editing = false
        isSelectingCity = false
        requireBinding().saveButton.isEnabled = false
        // Stays true unless a failure belongs to the contact field, in which case that field keeps
        // its error instead of the info text.
        var setTelephoneErrorToInfo = true
        for (error in errors) {
            val view = error.view
            if (view.id == R.id.contact_number) {
                setTelephoneErrorToInfo = false
            }
            val message = error.getCollatedErrorMessage(getContext())
            if (view is EditText && errorField == null) {
                if (activeEditText != null) {
                    try {
                        val layout =
                            view.parent.parent as TextInputLayout
                        if (view.id == activeEditText!!.id) {
                            layout.error = message
                            layout.setErrorTextAppearance(StyleResources.ErrorText)
                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    val layout =
                        view.parent.parent as TextInputLayout
                    layout.error = message
                    layout.setErrorTextAppearance(StyleResources.ErrorText)
                }
            } else if (view is LinearLayout && activeEditText == null) {
                if (activeEditText == null && errorField != null) {
                    if (view.id == errorField!!.id) {
                        (errorField!!.parent as View).background =
                            ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                    }
                } else {
                    (view.parent as View).background =
                        ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                }
            }
        }
        if (setTelephoneErrorToInfo) {
            showPhoneError()
        }
    }

    /**
     * Re-enables save and puts the phone explanation back in the info style.
     */
    public override fun onValidationSucceeded() {
        editing = true
        requireBinding().saveButton.isEnabled = true
        showPhoneError()
    }

    /**
     * Called when the search text changes
     */
    override fun onTextChanged(tag: String?, newText: String) {
        // State and city queries filter the local lists. Postal-code text starts a lookup whose
        // results arrive in onGeocodesLoaded.
        when (tag) {
            "state" -> {
                filterStates(newText)
            }

            "city" -> {
                filterCities(newText)
            }

            "postal_code" -> {
                viewModel.searchGeocodesByPostalCode("MY", newText)
            }
        }
    }

    /**
     * Called when the search form is submitted
     */
    override fun onSearchSubmitted(tag: String?, query: String) {
        // Handles a submitted query the same way as a text change.
        when (tag) {
            "state" -> {
                filterStates(query)
            }

            "city" -> {
                filterCities(query)
            }

            "postal_code" -> {
                viewModel.searchGeocodesByPostalCode("MY", query)
            }
        }
    }

    companion object
}
