/*
 * Runs a New Zealand address form with name, street address, phone number and a chained city, then
 * suburb, then postal code choice, and saves the result through the inherited saveAddress. Data
 * moves along one chain: onViewCreated asks for cities, onSearchItemSelected with "city" asks for
 * provinces, and with "suburb" asks for postal codes, and each load callback fills a full list and
 * a filtered list that back the search dialogs. When a saved address exists, firstLoad stays false
 * and the load callbacks replay that address link by link until the postal code is reached or a
 * link fails to match. The focusedLayout and activeEditText markers are set before each validate()
 * call and decide which errors onValidationFailed shows. Every view access goes through binding,
 * so any callback that arrives after onDestroyView will throw.
 */
package address.form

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
import app.address.adapter.PostalCodeAdapter
import app.address.adapter.ProvinceAdapter
import app.address2.AddressFormFragment
import app.binding2.NzAddressFullBinding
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
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.stream.Collectors

/**
 * Listens to the search dialogs it opens and to spinner selection, and receives the inherited load
 * callbacks for the saved address, cities, provinces, geocodes and districts.
 */
class AddressFormFragment2 : AddressFormFragment(), 
    SearchDialogFragment.SearchListener, 
    AdapterView.OnItemSelectedListener {

    /**
     * Assigned in onCreateView and nulled in onDestroyView. getBinding() dereferences it with !!,
     * so it must not be called outside that window.
     */
    private var binding: NzAddressFullBinding? = null
    /**
     * The spinner container that the next validation result concerns. While it is set,
     * onValidationFailed gives a red border only to this container and ignores EditText errors.
     */
    private var focusedLayout: LinearLayout? = null
    /**
     * Kept so that repeated taps on the suburb field while no city is chosen do not stack several
     * alerts.
     */
    private var alertDialog: AlertDialog? = null
    private var selectedCity: City? = null
    private var selectedSuburb: Province? = null
    /**
     * Each dialog reference is non-null only while its picker is open. It stops a second copy from
     * opening, it must be set before onDialogShown dereferences it, and the filter methods use it
     * to decide whether to refresh. onSearchItemSelected clears it.
     */
    private var cityDialog: SearchDialogFragment<City>? = null
    private var suburbDialog: SearchDialogFragment<Province>? = null
    private var postalCodeDialog: SearchDialogFragment<Geocode>? = null
    
    /**
     * The all* lists hold the full result of the latest load. The filtered* lists are the
     * instances handed to the dialog adapters, so they are always cleared and refilled in place
     * and never replaced.
     */
    private val allCities = ArrayList<City>()
    private val allSuburbs = ArrayList<Province>()
    private val allGeocodes = ArrayList<Geocode>()
    private val filteredCities = ArrayList<City>()
    private val filteredSuburbs = ArrayList<Province>()
    private val filteredGeocodes = ArrayList<Geocode>()
    
    /**
     * False while a saved address is being replayed through the city, suburb and postal code
     * loads. True once that replay ends or when there is nothing to replay, after which the load
     * callbacks act on interactive choices.
     */
    private var firstLoad = false



    /**
     * binding is assigned first because clearErrors, setupValidation and bindClickListeners all
     * reach views through getBinding().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NzAddressFullBinding.inflate(inflater, container, false)
        
        clearErrors()
        setupValidation()
        bindClickListeners()
        
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress indicator shown here stays up through a restore chain. It is hidden when a
        // city or province cannot be matched or when the geocodes arrive in restore mode.
        updateProgress(true)
        viewModel.fetchCities(requireContext(), "{\"iso_alpha2_code\":\"NZ\",\"language\":\"EN\"}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getBinding(): NzAddressFullBinding = binding!!

    /**
     * Makes the fragment the focus listener for every input and for both spinner containers, so
     * onFocusChange runs validation when focus moves. The trailing numbers are passed unchanged to
     * Validators.RequiredRule. The phone field gets both a required rule and mobileRule.
     */
    fun setupValidation() {
        getBinding().firstNameInput.onFocusChangeListener = this
        getBinding().lastNameInput.onFocusChangeListener = this
        getBinding().addressInput.onFocusChangeListener = this
        getBinding().contactNumberInput.onFocusChangeListener = this
        getBinding().dummySpinnerCity.onFocusChangeListener = this
        getBinding().dummySpinnerSuburb.onFocusChangeListener = this

        // Configure validation rules
        validator.put(getBinding().firstNameInput, Validators.RequiredRule(
            getString(StringResourceIds.checkout_required_first_name), 0))
        validator.put(getBinding().lastNameInput, Validators.RequiredRule(
            getString(StringResourceIds.checkout_required_last_name), 1))
        validator.put(getBinding().addressInput, Validators.RequiredRule(null, 2))
        validator.put(getBinding().contactNumberInput, Validators.RequiredRule(null, 3))
        
        // Phone number input configuration
        getBinding().contactNumberInput.inputType = InputType.TYPE_CLASS_PHONE
        // Typing is limited to digits, and the "+64 " prefix is written only through setText calls
        // in this class.
        getBinding().contactNumberInput.keyListener = DigitsKeyListener.getInstance("0123456789")
        validator.put(getBinding().contactNumberInput, Validators.mobileRule)
        
        // Spinner validation
        validator.put(getBinding().dummySpinnerCity, Validators.spinnerChosenRule)
        // The spinners are LinearLayouts rather than inputs, so spinnerChosenRule judges them and
        // their failures are shown as a red border on the parent view.
        validator.put(getBinding().dummySpinnerSuburb, Validators.spinnerChosenRule)

        // Set up text change listeners
        val weakRef = WeakReference<AddressFormFragment2>(this)
        
        getBinding().firstNameInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(getBinding().firstNameInput, weakRef))
        getBinding().lastNameInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(getBinding().lastNameInput, weakRef))
        getBinding().postalCodeInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(getBinding().postalCodeInput, weakRef))
        getBinding().addressInput.addTextChangedListener(
            ChangeNotifyingTextWatcher(getBinding().addressInput, weakRef))
        // The literal "+64 " here also appears in onAddressLoaded, onFocusChange and
        // submitAddress, so all four must change together.
        getBinding().contactNumberInput.addTextChangedListener(
            PrefixTextWatcher(getBinding().contactNumberInput, "+64 ", weakRef))
    }

    private fun bindClickListeners() {
        getBinding().saveButton.setOnClickListener { submitAddress() }
        getBinding().root.findViewById<View>(R.id.click_city).setOnClickListener { showCityPicker() }
        getBinding().root.findViewById<View>(R.id.click_suburb).setOnClickListener { showSuburbPicker() }
    }

    /**
     * Each of these fields receives a single-space message in the info style, so its error line
     * shows blank text rather than an error. The parent.parent cast expects each EditText to sit
     * two levels inside a TextInputLayout and throws a ClassCastException otherwise.
     */
    fun clearErrors() {
        (getBinding().firstNameInput.parent.parent as TextInputLayout).apply {
            error = " "
            setErrorTextAppearance(StyleResources.InfoText)
        }
        (getBinding().lastNameInput.parent.parent as TextInputLayout).apply {
            error = " "
            setErrorTextAppearance(StyleResources.InfoText)
        }
        (getBinding().postalCodeInput.parent.parent as TextInputLayout).apply {
            error = " "
            setErrorTextAppearance(StyleResources.InfoText)
        }
        (getBinding().addressInput.parent.parent as TextInputLayout).apply {
            error = " "
            setErrorTextAppearance(StyleResources.InfoText)
        }
        
        // Show the helper text for the phone number
        showPhoneError()
    }

    /**
     * Clears both markers so that validateField makes this field the only active one before
     * validation runs.
     */
    override fun bind(editText: EditText) {
        focusedLayout = null
        activeEditText = null
        validateField(editText)
    }

    override fun onAddressLoaded(address: UserAddress?) {
        // A missing address means there is nothing to restore, so the load callbacks go straight
        // to interactive behaviour.
        firstLoad = address == null
        
        if (address != null) {
            // trim { it <= ' ' } strips leading and trailing spaces and control characters. A null
            // name becomes an empty string.
            getBinding().firstNameInput.setText(address.firstName?.trim { it <= ' ' } ?: "")
            getBinding().lastNameInput.setText(address.lastName?.trim { it <= ' ' } ?: "")
            getBinding().postalCodeInput.setText(address.postalCode.orEmpty())
            getBinding().addressInput.setText(address.address1.orEmpty())
            // The phone number is stored without the prefix and displayed with it. For example, a
            // stored "211234567" is shown as "+64 211234567", and submitAddress removes the prefix
            // again.
            getBinding().contactNumberInput.setText(String.format("%s%s", "+64 ", address.mobilePhone.orEmpty()))
            // An existing address enables saving at once, without waiting for validation.
            getBinding().saveButton.isEnabled = true
        } else if (SessionPrefs.hasAuthToken()) {
            // Prefill from the signed-in user's profile
            getBinding().firstNameInput.setText(SessionPrefs.getUserFirstName()?.trim { it <= ' ' } ?: "")
            // Only the names are prefilled from the session. The city, suburb and postal code stay
            // empty, and firstLoad is already true.
            getBinding().lastNameInput.setText(SessionPrefs.getUserLastName()?.trim { it <= ' ' } ?: "")
        }
    }

    override fun onCitiesLoaded(cities: ArrayList<City>) {
        allCities.clear()
        allCities.addAll(cities)
        filteredCities.clear()
        filteredCities.addAll(cities)
        
        // Restore mode: the saved address's city is matched against the loaded ids without regard
        // to case, and the first match wins.
        if (!firstLoad) {
            for (city in cities) {
                if (city.id.equals(viewModel.userAddress?.getValue()?.city, ignoreCase = true)) {
                    selectedCity = city
                    break
                }
            }
            if (selectedCity != null) {
                // Sends the match through the normal selection path, which asks for provinces, so
                // the chain continues in onProvincesLoaded.
                onSearchItemSelected("city", selectedCity)
                getBinding().firstNameInput.apply {
                    requestFocus()
                    setSelection(length())
                }
            } else {
                // No city matched, so the restore chain stops here. Progress is hidden and
                // firstLoad becomes true.
                updateProgress(false)
                firstLoad = true
                // With no saved address the method returns before the city placeholder is drawn
                // with a red border.
                viewModel.userAddress?.getValue() ?: return
                updateSpinnerDisplay(getBinding().dummySpinnerCity, getBinding().cityText, null,
                    getString(StringResourceIds.checkout_choose_city), true)
            }
            return
        }
        
        // Only reached outside the restore chain. During restoration the progress indicator stays
        // up until the chain reaches the postal code or a city or province cannot be matched.
        updateProgress(false)
        
        // A list with exactly one city is chosen automatically. For a longer list with a city
        // already chosen, only the postal code is cleared and revalidated.
        if (allCities.size == 1) {
            selectedCity = cities[0]
            onSearchItemSelected("city", selectedCity)
        } else if (selectedCity != null) {
            getBinding().postalCodeInput.setText("")
            getBinding().postalCodeInput.requestFocus()
            validateField(getBinding().postalCodeInput)
        }
    }

    /**
     * Keeps the first geocode seen for each postal code. For example, codes 1010, 1010 and 1011
     * leave two entries. Because the values come from a HashMap, allGeocodes does not keep the
     * server's order.
     */
    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
        allGeocodes.clear()
        
        // Remove duplicates based on postal code
        val uniqueGeocodes = HashMap<String, Geocode>()
        for (geocode in geocodes) {
            if (!uniqueGeocodes.containsKey(geocode.postalCode)) {
                uniqueGeocodes[geocode.postalCode] = geocode
            }
        }
        
        if (uniqueGeocodes.isNotEmpty()) {
            allGeocodes.addAll(uniqueGeocodes.values)
        }
        
        // The final link of a restore chain: progress is hidden, the saved postal code is filled
        // in if it is not empty, and interactive mode begins.
        if (!firstLoad) {
            updateProgress(false)
            if (viewModel.userAddress?.getValue() != null && 
                !TextUtils.isEmpty(viewModel.userAddress?.getValue()?.postalCode)) {
                getBinding().postalCodeInput.setText(
                    viewModel.userAddress?.getValue()?.postalCode?.takeIf { it.isNotEmpty() } ?: ""
                )
                getBinding().firstNameInput.apply {
                    requestFocus()
                    clearFocus()
                }
            }
            firstLoad = true
        } else if (allGeocodes.size == 1) {
            onSearchItemSelected("postal_code", allGeocodes[0])
        } else {
            getBinding().postalCodeInput.setText("")
            getBinding().postalCodeInput.requestFocus()
            validateField(getBinding().postalCodeInput)
            showPostalCodePicker()
        }
    }

    /**
     * Works like onCitiesLoaded. In restore mode it matches the saved state id, and on success
     * continues the chain to the postal code load.
     */
    override fun onProvincesLoaded(provinces: ArrayList<Province>) {
        allSuburbs.clear()
        allSuburbs.addAll(provinces)
        filteredSuburbs.clear()
        filteredSuburbs.addAll(provinces)
        
        if (!firstLoad) {
            for (province in provinces) {
                if (province.id.equals(viewModel.userAddress?.getValue()?.state, ignoreCase = true)) {
                    selectedSuburb = province
                    break
                }
            }
            if (selectedSuburb != null) {
                onSearchItemSelected("suburb", selectedSuburb)
                getBinding().firstNameInput.apply {
                    requestFocus()
                    setSelection(length())
                }
            } else {
                updateProgress(false)
                firstLoad = true
                // With no saved address the method returns before the suburb placeholder is drawn.
                viewModel.userAddress?.getValue() ?: return
                updateSpinnerDisplay(getBinding().dummySpinnerSuburb, getBinding().suburbText, null,
                    getString(StringResourceIds.checkout_choose_suburb), true)
            }
            return
        }
        
        // Interactive mode: a single suburb is chosen automatically. Otherwise an already chosen
        // suburb is looked up again by id in the new list, and on a match it is selected again,
        // which fetches its postal codes once more.
        if (allSuburbs.size == 1) {
            selectedSuburb = provinces[0]
            onSearchItemSelected("suburb", selectedSuburb)
        } else if (selectedSuburb != null) {
            for (province in provinces) {
                if (province.id.equals(selectedSuburb!!.id, ignoreCase = true)) {
                    selectedSuburb = province
                    onSearchItemSelected("suburb", selectedSuburb)
                    break
                }
            }
        }
    }

    /**
     * One handler serves dialog picks, spinner picks and the restore chain, keyed by the same tags
     * that the dialogs are shown with. Each branch clears its dialog reference. Validation runs
     * even when the item is null or is not of the expected type.
     */
    override fun onSearchItemSelected(type: String?, selectedItem: Any?) {
        when (type) {
            "city" -> {
                cityDialog = null
                if (selectedItem is City) {
                    selectedCity = selectedItem
                    // An item counts only when its id is found, ignoring case, in allCities.
                    // Otherwise nothing is displayed or fetched.
                    for (i in allCities.indices) {
                        val model = allCities[i]
                        if (model.id.equals(selectedCity!!.id, ignoreCase = true)) {
                            updateSpinnerDisplay(getBinding().dummySpinnerCity, getBinding().cityText,
                                model.id, getString(StringResourceIds.checkout_choose_city), true)
                            
                            // Choosing a city discards the previous suburb and shows its
                            // placeholder with a black border, because hasFocus is false.
                            selectedSuburb = null
                            updateSpinnerDisplay(getBinding().dummySpinnerSuburb, getBinding().suburbText,
                                null, getString(StringResourceIds.checkout_choose_suburb), false)
                            getBinding().dummySpinnerSuburb.requestFocus()
                            
                            // Fetch suburbs for the selected city
                            val jsonQuery = if (!TextUtils.isEmpty(model.id)) {
                                String.format(Locale.US,
                                    "{\"iso_alpha2_code\":\"NZ\",\"language\":\"EN\",\"city\":\"%s\"}", model.id)
                            } else {
                                "{\"iso_alpha2_code\":\"NZ\",\"language\":\"EN\"}"
                            }
                            viewModel.fetchProvinces(requireContext(), jsonQuery)
                            break
                        }
                    }
                }
                
                // Directs the coming validation result to the city container alone.
                focusedLayout = getBinding().dummySpinnerCity
                validator.validate()
            }
            
            "suburb" -> {
                suburbDialog = null
                if (selectedItem is Province) {
                    selectedSuburb = selectedItem
                    for (i in allSuburbs.indices) {
                        val model = allSuburbs[i]
                        if (model.id.equals(selectedSuburb!!.id, ignoreCase = true)) {
                            updateSpinnerDisplay(getBinding().dummySpinnerSuburb, getBinding().suburbText,
                                model.id, getString(StringResourceIds.checkout_choose_suburb), true)
                            
                            // Fetch postal codes for the selected suburb
                            val jsonQuery = String.format(
                                "{\"iso_alpha2_code\":\"NZ\",\"language\":\"EN\",\"city\":\"%s\",\"province\":\"%s\"}",
                                selectedCity!!.id, model.id
                            )
                            viewModel.fetchPostCodes(jsonQuery)
                            break
                        }
                    }
                }
                
                focusedLayout = getBinding().dummySpinnerSuburb
                validator.validate()
            }
            
            "postal_code" -> {
                postalCodeDialog = null
                if (selectedItem is Geocode) {
                    // A geocode with an empty postal code empties the field. The cursor is then
                    // placed at the end, and only this field is validated.
                    getBinding().postalCodeInput.setText(
                        if (!TextUtils.isEmpty(selectedItem.postalCode)) selectedItem.postalCode else ""
                    )
                    getBinding().postalCodeInput.apply {
                        requestFocus()
                        setSelection(length())
                    }
                }
                validateField(getBinding().postalCodeInput)
            }
        }
    }

    /**
     * Each time a dialog opens, its filtered list is reset to the full list and a new adapter is
     * bound over that same list instance, so later in-place filtering shows through
     * notifyDataSetChanged.
     */
    override fun onDialogShown(tag: String?) {
        when (tag) {
            "city" -> {
                filteredCities.clear()
                filteredCities.addAll(allCities)
                val context = requireContext()
                cityDialog!!.apply {
                    setAdapter(CityAdapter(
                        context,
                        ResourceIds2.list_item_search_city,
                        filteredCities
                    ))
                    setItems(filteredCities)
                    focusSearch()
                }
            }
            
            "suburb" -> {
                filteredSuburbs.clear()
                filteredSuburbs.addAll(allSuburbs)
                val context = requireContext()
                suburbDialog!!.apply {
                    setAdapter(ProvinceAdapter(
                        context,
                        ResourceIds2.list_item_search_province,
                        filteredSuburbs
                    ))
                    setItems(filteredSuburbs)
                    focusSearch()
                }
            }
            
            "postal_code" -> {
                filteredGeocodes.clear()
                filteredGeocodes.addAll(allGeocodes)
                val context = requireContext()
                postalCodeDialog!!.apply {
                    setAdapter(PostalCodeAdapter(
                        context,
                        ResourceIds2.list_item_search_postal_code,
                        filteredGeocodes
                    ))
                    setItems(allGeocodes)
                    focusSearch()
                }
            }
        }
    }

    /**
     * Typing and submitting a search both filter the same way, keyed by the dialog tag.
     */
    override fun onTextChanged(tag: String?, query: String) {
        when (tag) {
            "city" -> filterCities(query)
            "suburb" -> filterSuburbs(query)
            "postal_code" -> filterGeocodes(query)
        }
    }

    override fun onSearchSubmitted(tag: String?, query: String) {
        when (tag) {
            "city" -> filterCities(query)
            "suburb" -> filterSuburbs(query)
            "postal_code" -> filterGeocodes(query)
        }
    }

    /**
     * Both markers are reset first, so each focus change starts a fresh validation target.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        focusedLayout = null
        activeEditText = null
        
        if (!hasFocus) {
            // A field that loses focus hides the keyboard and is validated on its own. A spinner
            // container is validated with only its own border as the target, whether it gains or
            // loses focus.
            if (view is EditText) {
                hideKeyboardFrom(requireActivity(), view)
                validateField(view)
            } else if (view is LinearLayout) {
                focusedLayout = view
                validator.validate()
            }
        } else if (view is LinearLayout) {
            focusedLayout = view
            validator.validate()
        } else if (view.id == R.id.contact_number && 
            !getBinding().contactNumberInput.text.toString().startsWith("+64 ")) {
            getBinding().contactNumberInput.apply {
                setText("+64 ")
                setSelection(4)
            }
        }
    }

    /**
     * position is used to index allCities or allSuburbs, so any spinner adapter must list items in
     * exactly that order. After the pick, focus moves to the next field.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            R.id.city -> {
                onSearchItemSelected("city", allCities[position])
                getBinding().dummySpinnerSuburb.requestFocus()
            }
            R.id.suburb -> {
                onSearchItemSelected("suburb", allSuburbs[position])
                getBinding().addressInput.apply {
                    requestFocus()
                    setSelection(length())
                }
            }
        }
    }

    /**
     * A null item reaches the handler, which only clears the dialog reference and runs validation.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        when (parent.id) {
            R.id.city -> onSearchItemSelected("city", null)
            R.id.suburb -> onSearchItemSelected("suburb", null)
        }
    }

    // Validation callbacks
    override fun onValidationSucceeded() {
        // editing is set true and saving is enabled only while every rule passes. The phone
        // field's explanatory text is then shown again.
        editing = true
        getBinding().saveButton.isEnabled = true
        showPhoneError()
    }

    /**
     * Error display has three modes. With activeEditText set, only that field shows its message;
     * for example, if the last name is active and both names fail, only the last name shows an
     * error. With focusedLayout set, only that container turns red. With neither set, every
     * failing view shows.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        editing = false
        getBinding().saveButton.isEnabled = false
        
        // The phone explanation is shown again at the end unless the phone field itself failed, so
        // it never covers the phone's real error.
        var showPhoneHint = true
        
        for (error in errors) {
            val view = error.view
            
            if (view.id == R.id.contact_number) {
                showPhoneHint = false
            }
            
            val message = error.getCollatedErrorMessage(context)
            
            if (view is EditText && focusedLayout == null) {
                // Handle TextInputLayout errors
                if (activeEditText != null) {
                    // Only the field being edited shows its error
                    try {
                        val layout = view.parent.parent as TextInputLayout
                        if (view.id == activeEditText!!.id) {
                            layout.apply {
                                setError(message)
                                setErrorTextAppearance(StyleResources.ErrorText)
                            }
                        }
                    } catch (_: Exception) { }
                } else {
                    val layout = view.parent.parent as TextInputLayout
                    layout.apply {
                        setError(message)
                        setErrorTextAppearance(StyleResources.ErrorText)
                    }
                }
            } else if (view is LinearLayout && activeEditText == null) {
                // Handle spinner validation
                if (focusedLayout != null) {
                    if (view.id == focusedLayout!!.id) {
                        (focusedLayout!!.parent as View).background = 
                            ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                    }
                } else {
                    (view.parent as View).background = 
                        ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                }
            }
        }
        
        if (showPhoneHint) {
            showPhoneError()
        }
    }

    // Helper methods
    private fun filterCities(query: String) {
        filteredCities.clear()
        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredCities.addAll(allCities.stream()
                    .filter { isCityMatch(query, this, it) }
                    .collect(Collectors.toList()))
            } else {
                for (city in allCities) {
                    if (city.id.lowercase(Locale.US).contains(query.lowercase(Locale.US)) &&
                        city.id != getString(StringResourceIds.checkout_choose_city)) {
                        filteredCities.add(city)
                    }
                }
            }
        } else {
            filteredCities.addAll(allCities)
        }
        
        // The UI is refreshed only while the dialog exists and isSafeToUpdate() holds, and it runs
        // on the UI thread.
        if (cityDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread { refreshCityList(this) }
        }
    }

    /**
     * Works like filterCities, matching on the province id and leaving out the suburb placeholder
     * text.
     */
    private fun filterSuburbs(query: String) {
        filteredSuburbs.clear()
        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredSuburbs.addAll(allSuburbs.stream()
                    .filter { isSuburbMatch(query, this, it) }
                    .collect(Collectors.toList()))
            } else {
                for (suburb in allSuburbs) {
                    if (suburb.id.lowercase(Locale.US).contains(query.lowercase(Locale.US)) &&
                        suburb.id != getString(StringResourceIds.checkout_choose_suburb)) {
                        filteredSuburbs.add(suburb)
                    }
                }
            }
        } else {
            filteredSuburbs.addAll(allSuburbs)
        }
        
        if (suburbDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread { refreshSuburbList(this) }
        }
    }

    /**
     * Matches on a plain substring of the postal code. For example, "10" keeps both "1010" and
     * "2100".
     */
    private fun filterGeocodes(query: String) {
        filteredGeocodes.clear()
        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredGeocodes.addAll(allGeocodes.stream()
                    .filter { isGeocodeMatch(query, it) }
                    .collect(Collectors.toList()))
            } else {
                for (geocode in allGeocodes) {
                    if (geocode.postalCode.contains(query)) {
                        filteredGeocodes.add(geocode)
                    }
                }
            }
        } else {
            filteredGeocodes.addAll(allGeocodes)
        }
        
        if (postalCodeDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread { refreshGeocodeList(this) }
        }
    }

    /**
     * Does nothing without an activity or while a city dialog is already open. The "city" tag
     * comes back in onDialogShown, onTextChanged and onSearchSubmitted.
     */
    private fun showCityPicker() {
        if (activity == null || cityDialog != null) return
        
        cityDialog = SearchDialogFragment.createWithoutMaxLength(
            getString(StringResourceIds.checkout_choose_city),
            getString(StringResourceIds.checkout_prompt_city),
            InputType.TYPE_CLASS_TEXT, "city")
        cityDialog!!.setListener(this)
        cityDialog!!.show(childFragmentManager, "city")
    }

    /**
     * Without a chosen city, an alert is shown instead, and only if no earlier alert is still
     * showing.
     */
    private fun showSuburbPicker() {
        when {
            selectedCity == null -> {
                if (alertDialog?.isShowing == true) return
                alertDialog = showAlertDialog("", getString(StringResourceIds.checkout_choose_city_first))
            }
            activity == null || suburbDialog != null -> return
            else -> {
                suburbDialog = SearchDialogFragment.createWithoutMaxLength(
                    getString(StringResourceIds.checkout_choose_suburb),
                    getString(StringResourceIds.checkout_prompt_suburb),
                    InputType.TYPE_CLASS_TEXT, "suburb")
                suburbDialog!!.setListener(this)
                suburbDialog!!.show(childFragmentManager, "suburb")
            }
        }
    }

    private fun showPostalCodePicker() {
        // Does nothing when there are no postal codes. Unlike the other pickers, this dialog is
        // shown through the activity's fragment manager.
        if (activity == null || allGeocodes.size <= 0) return
        
        postalCodeDialog = SearchDialogFragment.create(
            getString(StringResourceIds.checkout_choose_postal_code),
            getString(StringResourceIds.checkout_prompt_postal_code),
            8194, 4, "postal_code")
        postalCodeDialog!!.setListener(this)
        postalCodeDialog!!.show(requireActivity().supportFragmentManager, "postal_code")
    }

    private fun validateField(editText: EditText) {
        // Does nothing unless isSafeToUpdate() holds, so no field is marked active and no validation
        // runs.
        if (!isSafeToUpdate()) return
        
        // Marks this field as the only active one, then clears its old error on both the EditText
        // and its layout before validate() runs. A layout cast failure is ignored.
        activeEditText = editText
        activeEditText!!.error = null
        
        try {
            (activeEditText!!.parent.parent as TextInputLayout).apply {
                error = null
                setErrorTextAppearance(StyleResources.InfoText)
            }
        } catch (_: Exception) { }
        
        validator.validate()
    }

    private fun submitAddress() {
        // The first and last names are trimmed before saving, while the postal code and address
        // are passed through as typed.
        val firstName = getBinding().firstNameInput.text.toString().trim { it <= ' ' }
        val lastName = getBinding().lastNameInput.text.toString().trim { it <= ' ' }
        // Both a city and a suburb must be selected. Nothing is saved otherwise.
        val cityId = selectedCity?.id ?: return
        val suburbId = selectedSuburb?.id ?: return
        val postal = getBinding().postalCodeInput.text.toString()
        val address1 = getBinding().addressInput.text.toString()
        // Removes every "+64 " occurrence and then trims. For example, "+64 211234567" becomes
        // "211234567", the inverse of the formatting in onAddressLoaded.
        val phone = getBinding().contactNumberInput.text.toString()
            .replace("+64 ", "").trim { it <= ' ' }
        
        // The country is always saved as "New Zealand", and the ids of the chosen city and suburb
        // are saved in place of their display text.
        saveAddress(
            firstName,
            lastName,
            cityId,
            suburbId,
            postal,
            address1,
            mobilePhone = phone,
            country = "New Zealand")
    }

    /**
     * Writes the phone explanation into the layout's error slot, styled as info text.
     * onValidationFailed calls it only when the phone field has no real error.
     */
    private fun showPhoneError() {
        val layout = getBinding().contactNumberInput.parent.parent as TextInputLayout
        layout.apply {
            error = getString(StringResourceIds.checkout_explanation_phone)
            setErrorTextAppearance(StyleResources.InfoText)
        }
    }

    /**
     * A non-empty value gets a black border and replaces the label. An empty value shows
     * defaultText, with a red border when hasFocus is true and black otherwise; for example, a
     * city pick resets the suburb with a black border.
     */
    private fun updateSpinnerDisplay(spinner: LinearLayout, textView: TextView, 
                                    value: String?, defaultText: String, hasFocus: Boolean) {
        if (!TextUtils.isEmpty(value)) {
            spinner.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_black)
            textView.text = value
        } else {
            spinner.background = ContextCompat.getDrawable(
                requireContext(),
                if (hasFocus) ResourceIds.border_red else ResourceIds.border_black
            )
            textView.text = defaultText
        }
    }

    // Refresh helper methods
    private fun refreshCityList(fragment: AddressFormFragment2) {
        fragment.cityDialog!!.apply {
            setItems(fragment.filteredCities)
            (getListAdapter() as CityAdapter).notifyDataSetChanged()
        }
    }

    private fun refreshSuburbList(fragment: AddressFormFragment2) {
        fragment.suburbDialog!!.apply {
            setItems(fragment.filteredSuburbs)
            (getListAdapter() as ProvinceAdapter).notifyDataSetChanged()
        }
    }

    private fun refreshGeocodeList(fragment: AddressFormFragment2) {
        fragment.postalCodeDialog!!.apply {
            setItems(fragment.filteredGeocodes)
            (getListAdapter() as PostalCodeAdapter).notifyDataSetChanged()
        }
    }

    // Filter helper methods for API 24+
    private fun isCityMatch(query: String, fragment: AddressFormFragment2, city: City): Boolean =
        city.id != null && 
        city.id.lowercase(Locale.US).contains(query.lowercase(Locale.US)) &&
        city.id != fragment.getString(StringResourceIds.checkout_choose_city)

    private fun isSuburbMatch(query: String, fragment: AddressFormFragment2, suburb: Province): Boolean =
        suburb.id != null &&
        suburb.id.lowercase(Locale.US).contains(query.lowercase(Locale.US)) &&
        suburb.id != fragment.getString(StringResourceIds.checkout_choose_suburb)

    /**
     * Keeps a geocode only when its id is non-null and its postal code contains the query.
     */
    private fun isGeocodeMatch(query: String, geocode: Geocode): Boolean =
        geocode.id != null &&
        geocode.postalCode.contains(query)

    /**
     * District results are not used in this form.
     */
    override fun onDistrictsLoaded(districts: ArrayList<District>) {}
}
