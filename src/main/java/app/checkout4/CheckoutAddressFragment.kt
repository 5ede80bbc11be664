/*
 * Drives an Australian address form for checkout: it fills the fields from a saved address or the
 * session, walks the user through choosing a state, then a suburb, then a postal code, and saves
 * the result. Choosing a state requests that state's cities, and choosing a suburb requests its
 * postal codes, each with a JSON filter string. The loaded-list callbacks store each list and then
 * pick a single or previously saved entry, or leave a red placeholder. Search dialogs share the
 * listener methods, which route on a source key of "state", "suburb" or "postal_code" and filter
 * the stored lists. Two shared fields, activeEditText and focusedLayout, narrow validation so that
 * onValidationFailed marks only the field the user just touched.
 */
package app.checkout4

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
import app.binding2.FragmentAuAddressFullBinding
import app.common.SessionPrefs
import app.common.Validators
import app.res.ResourceIds
import app.res.ResourceIds2
import app.res.StringResourceIds
import app.res.StyleResources
import app.search.ui.SearchDialogFragment
import app.search.ui.SearchDialogFragment.SearchListener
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

/**
 * Acts as the form, as the listener for every search dialog it opens, and as the item listener for
 * the state and suburb spinners; each role uses the same selection and list state below.
 */
class CheckoutAddressFragment : AddressFormFragment(), SearchListener, AdapterView.OnItemSelectedListener {

    companion object AddressParser {
        /**
         * Returns the text before the first comma of the street address, for example "12 Example
         * St, Unit 3" gives "12 Example St"; a null geocode or a null streetAddress gives "".
         */
        fun firstStreetLine(geocode: Geocode?): String {
            return if (geocode != null && geocode.streetAddress != null) {
                val lines = geocode.streetAddress!!.split(",")
                if (lines.isNotEmpty()) lines[0] else ""
            } else {
                ""
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below relies on being
     * called between those two points.
     */
    private var binding: FragmentAuAddressFullBinding? = null
    /**
     * True when no saved address was loaded. It is also switched to true once the saved state,
     * suburb or postal code has been restored or could not be matched, so later loads take the
     * new-address path.
     */
    private var isNewAddress = false
    /**
     * Holds the "choose a state first" alert so that repeated taps on the suburb row do not stack
     * alerts.
     */
    private var dialog: AlertDialog? = null
    /**
     * When set, validation errors are drawn only on this placeholder layout; activeEditText plays
     * the same role for text fields.
     */
    private var focusedLayout: LinearLayout? = null
    private var selectedProvince: Province? = null
    private var selectedCity: City? = null
    /**
     * Each dialog reference is non-null only while that dialog is open: the click handlers open a
     * new one only when the field is null, and onSearchItemSelected clears it.
     */
    private var stateDialog: SearchDialogFragment<Province>? = null
    private var suburbDialog: SearchDialogFragment<City>? = null
    private var postalCodeDialog: SearchDialogFragment<Geocode>? = null
    /**
     * The all* lists and possibleCodes hold the full loaded data, while the filtered* lists are
     * the working copies that search text narrows and the dialogs display.
     */
    private val allStates = ArrayList<Province>()
    private val allSuburbs = ArrayList<City>()
    private val possibleCodes = ArrayList<Geocode>()
    private val filteredStates = ArrayList<Province>()
    private val filteredSuburbs = ArrayList<City>()
    private val filteredPostalCodes = ArrayList<Geocode>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuAddressFullBinding.inflate(inflater, container, false)
        // Runs before the fields are wired, so every text layout starts with its placeholder error
        // line and the phone hint.
        showRequiredErrors()
        setupFields()
        bindClickListeners()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Clears both narrowing targets before validateField sets this EditText as the only field
     * whose errors are shown.
     */
    override fun bind(param: EditText) {
        focusedLayout = null
        activeEditText = null
        validateField(param)
    }

    override fun onAddressLoaded(userAddress: UserAddress?) {
        // A null address means a new address. The later province, city and postal-code callbacks
        // branch on this flag.
        isNewAddress = userAddress == null

        if (userAddress != null) {
            // trim { it <= ' ' } strips leading and trailing spaces and control characters, not
            // only blanks.
            binding!!.firstName.setText(if (userAddress.firstName != null) userAddress.firstName!!.trim { it <= ' ' } else "")
            binding!!.lastName.setText(if (userAddress.lastName != null) userAddress.lastName!!.trim { it <= ' ' } else "")
            binding!!.postalCode.setText(if (userAddress.postalCode != null) userAddress.postalCode else "")
            binding!!.address.setText(if (userAddress.address1 != null) userAddress.address1 else "")
            // The stored mobile number is kept without the country prefix, so "+61 " is added for
            // display and removed again on save; a null number shows "+61 " alone.
            binding!!.contactNumber.setText(
                String.format("%s%s", "+61 ",
                if (userAddress.mobilePhone != null) userAddress.mobilePhone else "")
            )
            binding!!.saveButton.isEnabled = true
        } else if (SessionPrefs.hasAuthToken()) {
            binding!!.firstName.setText(if (SessionPrefs.getUserFirstName() != null) SessionPrefs.getUserFirstName()!!.trim { it <= ' ' } else "")
            binding!!.lastName.setText(if (SessionPrefs.getUserLastName() != null) SessionPrefs.getUserLastName()!!.trim { it <= ' ' } else "")
        }
    }

    override fun onCitiesLoaded(cities: ArrayList<City>) {
        allSuburbs.clear()
        allSuburbs.addAll(cities)

        filteredSuburbs.clear()
        filteredSuburbs.addAll(cities)

        // In new-address mode, a one-entry list is chosen at once. Otherwise a city that was
        // already selected is re-selected if its id, compared without case, is in the fresh list,
        // which keeps the choice after the list is reloaded.
        if (isNewAddress) {
            if (allSuburbs.size == 1) {
                selectedCity = cities[0]
                onSearchItemSelected("suburb", selectedCity)
                return
            }

            if (selectedCity != null) {
                for (city in cities) {
                    if (city.id.equals(selectedCity!!.id, ignoreCase = true)) {
                        selectedCity = city
                        onSearchItemSelected("suburb", city)
                        return
                    }
                }
            }
        } else {
            // In edit mode the saved address's city id is matched without case against the loaded
            // list; when it is found, selecting it also requests that suburb's postal codes.
            for (city in cities) {
                if (city.id.equals(viewModel.userAddress.value?.city, ignoreCase = true)) {
                    selectedCity = city
                    break
                }
            }

            if (selectedCity != null) {
                onSearchItemSelected("suburb", selectedCity)
                // Moving focus to firstName and clearing it again leaves no field focused; the
                // focus changes pass through onFocusChange.
                binding!!.firstName.requestFocus()
                binding!!.firstName.clearFocus()
                return
            }

            // The saved city is not in the list: progress stops, the form switches to new-address
            // mode, and a red suburb placeholder asks the user to choose.
            updateProgress(false)
            isNewAddress = true
            if (viewModel.userAddress.value != null) {
                showSpinnerValue(binding!!.dummySpinnerSuburb, binding!!.suburb, null,
                    getString(StringResourceIds.checkout_choose_suburb))
            }
        }
    }

    override fun onDistrictsLoaded(districts: ArrayList<District>) {
        // Districts are ignored by this form.
    }

    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
        possibleCodes.clear()
        // Keeps the first geocode for each postal code, so codes 2000, 2000 and 2001 give two
        // entries. HashMap gives no order, so possibleCodes need not follow the input order.
        val map = HashMap<String, Geocode>()
        for (geocode in geocodes) {
            if (!map.containsKey(geocode.postalCode)) {
                map[geocode.postalCode] = geocode
            }
        }
        if (!map.isEmpty()) {
            possibleCodes.addAll(map.values)
        }

        // In edit mode the saved postal code is restored instead of being picked from the list,
        // then the flag flips so that later suburb changes act like a new address.
        if (!isNewAddress) {
            updateProgress(false)
            if (viewModel.userAddress.value != null) {
                if (!TextUtils.isEmpty(viewModel.userAddress.value?.postalCode)) {
                    binding!!.postalCode.setText(
                        if (TextUtils.isEmpty(viewModel.userAddress.value?.postalCode)) ""
                        else viewModel.userAddress.value?.postalCode
                    )
                    binding!!.firstName.requestFocus()
                    binding!!.firstName.clearFocus()
                }
            }
            isNewAddress = true
        } else if (possibleCodes.size == 1) {
            onSearchItemSelected("postal_code", possibleCodes[0])
        } else {
            binding!!.postalCode.setText("")
            binding!!.postalCode.requestFocus()
            validateField(binding!!.postalCode)
            showPostalCodeDialog()
        }
    }

    override fun onProvincesLoaded(provinces: ArrayList<Province>) {
        allStates.clear()
        allStates.addAll(provinces)

        filteredStates.clear()
        filteredStates.addAll(provinces)

        // In new-address mode a single state is auto-chosen. If a state is already selected, the
        // postal code is cleared and focused so that validation flags it.
        if (isNewAddress) {
            updateProgress(false)
            if (allStates.size == 1) {
                selectedProvince = provinces[0]
                onSearchItemSelected("state", selectedProvince)
            } else if (selectedProvince != null) {
                binding!!.postalCode.setText("")
                binding!!.postalCode.requestFocus()
                validateField(binding!!.postalCode)
            }
        } else {
            // In edit mode the saved state id is matched without case. A match selects it, which
            // in turn requests its cities.
            for (province in provinces) {
                if (province.id.equals(viewModel.userAddress.value?.state, ignoreCase = true)) {
                    selectedProvince = province
                    break
                }
            }

            if (selectedProvince != null) {
                onSearchItemSelected("state", selectedProvince)
                binding!!.firstName.requestFocus()
                binding!!.firstName.clearFocus()
                return
            }

            // The saved state is not in the list, so the form falls back to new-address mode with
            // a red state placeholder.
            isNewAddress = true
            if (viewModel.userAddress.value != null) {
                showSpinnerValue(binding!!.dummySpinnerState, binding!!.state, null,
                    getString(StringResourceIds.checkout_choose_state))
            }
        }
    }

    /**
     * Shared handler for dialog picks, spinner picks and the automatic picks above. The type
     * string chooses the field, and a null or wrongly typed item skips the update but still runs
     * validation.
     */
    override fun onSearchItemSelected(type: String?, item: Any?) {
        when (type) {
            "state" -> {
                stateDialog = null
                if (item is Province) {
                    selectedProvince = item
                    // The chosen province must also appear in allStates, and only then are the
                    // display and fetch steps done. Changing state always clears the city and
                    // resets the suburb placeholder to red.
                    var i = 0
                    while (i < allStates.size) {
                        val province = allStates[i]
                        if (province.id.equals(selectedProvince!!.id, ignoreCase = true)) {
                            showSpinnerValue(binding!!.dummySpinnerState, binding!!.state, province.id,
                                getString(StringResourceIds.checkout_choose_state))
                            selectedCity = null
                            showSpinnerValue(binding!!.dummySpinnerSuburb, binding!!.suburb, null,
                                getString(StringResourceIds.checkout_choose_suburb))
                            binding!!.dummySpinnerSuburb.requestFocus()
                            // Builds the cities filter, for example province id "X" gives
                            // {"iso_alpha2_code":"AU","language":"EN","province":"X"}. An empty id
                            // leaves out the province key.
                            viewModel.fetchCities(requireContext(),
                                if (!TextUtils.isEmpty(province.id))
                                    String.format(Locale.US,
                                        "{\"iso_alpha2_code\":\"AU\",\"language\":\"EN\",\"province\":\"%s\"}",
                                        province.id)
                                else
                                    "{\"iso_alpha2_code\":\"AU\",\"language\":\"EN\"}")
                            break
                        }
                        i++
                    }
                }
                // Pointing focusedLayout at the state placeholder makes onValidationFailed mark
                // only that layout.
                focusedLayout = binding!!.dummySpinnerState
                validator.validate()
            }
            "suburb" -> {
                suburbDialog = null
                if (item is City) {
                    selectedCity = item
                    var i = 0
                    while (i < allSuburbs.size) {
                        val city = allSuburbs[i]
                        if (city.id.equals(selectedCity!!.id, ignoreCase = true)) {
                            showSpinnerValue(binding!!.dummySpinnerSuburb, binding!!.suburb, city.id,
                                getString(StringResourceIds.checkout_choose_suburb))
                            // Relies on selectedProvince being set, which the suburb click handler
                            // enforces by alerting until a state is chosen. The filter carries
                            // both the province id and the city id.
                            viewModel.fetchPostCodes(String.format(
                                "{\"iso_alpha2_code\":\"AU\",\"language\":\"EN\",\"province\":\"%s\",\"city\":\"%s\"}",
                                selectedProvince!!.id, city.id
                            ))
                            break
                        }
                        i++
                    }
                }
                focusedLayout = binding!!.dummySpinnerSuburb
                validator.validate()
            }
            "postal_code" -> {
                postalCodeDialog = null
                if (item is Geocode) {
                    binding!!.postalCode.setText(
                        if (!TextUtils.isEmpty(item.postalCode)) item.postalCode else ""
                    )
                    binding!!.postalCode.requestFocus()
                    // Puts the cursor at the end of the filled code before validating that field
                    // alone.
                    binding!!.postalCode.setSelection(binding!!.postalCode.length())
                }
                validateField(binding!!.postalCode)
            }
        }
    }

    /**
     * Runs once a dialog is on screen. It resets that dialog's filtered list to the full list and
     * attaches a fresh adapter, so the dialog reference must already be assigned, as the click
     * handlers and showPostalCodeDialog do before show.
     */
    override fun onDialogShown(source: String?) {
        when (source) {
            "state" -> {
                filteredStates.clear()
                filteredStates.addAll(allStates)
                stateDialog!!.setAdapter(
                    ProvinceAdapter(requireContext(), ResourceIds2.list_item_search_province, filteredStates)
                )
                stateDialog!!.setItems(filteredStates)
                stateDialog!!.focusSearch()
            }
            "suburb" -> {
                filteredSuburbs.clear()
                filteredSuburbs.addAll(allSuburbs)
                suburbDialog!!.setAdapter(
                    CityAdapter(requireContext(), ResourceIds2.list_item_search_city, filteredSuburbs)
                )
                suburbDialog!!.setItems(filteredSuburbs)
                suburbDialog!!.focusSearch()
            }
            "postal_code" -> {
                filteredPostalCodes.clear()
                filteredPostalCodes.addAll(possibleCodes)
                postalCodeDialog!!.setAdapter(
                    PostalCodeAdapter(requireActivity(), ResourceIds2.list_item_search_postal_code, filteredPostalCodes)
                )
                postalCodeDialog!!.setItems(possibleCodes)
                postalCodeDialog!!.focusSearch()
            }
        }
    }

    /**
     * Both narrowing targets are cleared first. An EditText losing focus hides the keyboard and
     * validates only itself, while a placeholder layout gaining or losing focus becomes the only
     * layout checked.
     */
    override fun onFocusChange(view: View, gainedFocus: Boolean) {
        focusedLayout = null
        activeEditText = null

        if (!gainedFocus) {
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
        } else if (view.id == R.id.contact_number
            && !binding!!.contactNumber.text.toString().startsWith("+61 ")) {
            binding!!.contactNumber.setText("+61 ")
            binding!!.contactNumber.setSelection(4)
        }
    }

    /**
     * Treats the spinner position as an index into allStates or allSuburbs, so the spinner entries
     * must be in the same order as those lists.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        when (parent.id) {
            R.id.state -> {
                onSearchItemSelected("state", allStates[pos])
                binding!!.dummySpinnerSuburb.requestFocus()
            }
            R.id.suburb -> {
                onSearchItemSelected("suburb", allSuburbs[pos])
                binding!!.address.requestFocus()
                binding!!.address.setSelection(binding!!.address.length())
            }
        }
    }

    /**
     * Passing null runs validation for that placeholder without changing the selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        when (parent.id) {
            R.id.state -> onSearchItemSelected("state", null)
            R.id.suburb -> onSearchItemSelected("suburb", null)
        }
    }

    override fun onSearchSubmitted(source: String?, query: String) {
        when (source) {
            "state" -> filterStates(query)
            "suburb" -> filterSuburbs(query)
            "postal_code" -> filterPostalCodes(query)
        }
    }

    override fun onTextChanged(source: String?, newText: String) {
        when (source) {
            "state" -> filterStates(newText)
            "suburb" -> filterSuburbs(newText)
            "postal_code" -> filterPostalCodes(newText)
        }
    }

    /**
     * Disables saving, then shows errors. The phone error is reported only as a flag here, because
     * its layout keeps the explanation text shown below.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        editing = false
        binding!!.saveButton.isEnabled = false

        var hasPhoneError = false
        for (error in errors) {
            val view = error.view
            if (view.id == R.id.contact_number) {
                hasPhoneError = true
            }

            val message = error.getCollatedErrorMessage(context)
            // When a single text field is being validated, only that field's layout gets its
            // message and the other fields keep their state; with no active field, every failing
            // text field shows its error.
            if (view is EditText && focusedLayout == null) {
                if (activeEditText != null) {
                    try {
                        // The layout is found two parents up from the EditText. The try block
                        // skips any view whose grandparent is not a TextInputLayout.
                        val layout = view.getParent().getParent() as TextInputLayout
                        if (view.id == activeEditText!!.id) {
                            layout.error = message
                            layout.setErrorTextAppearance(StyleResources.ErrorText)
                        }
                    } catch (ex: Exception) {
                        // Continue
                    }
                } else {
                    val layout = view.getParent().getParent() as TextInputLayout
                    layout.error = message
                    layout.setErrorTextAppearance(StyleResources.ErrorText)
                }
            } else if (view is LinearLayout && activeEditText == null) {
                if (activeEditText == null && focusedLayout != null) {
                    if (view.id == focusedLayout!!.id) {
                        (focusedLayout!!.getParent() as View).background =
                            ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                    }
                } else {
                    (view.getParent() as View).background =
                        ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                }
            }
        }

        // If the phone number passed, its layout goes back to the explanation text in the info
        // style rather than staying blank.
        if (!hasPhoneError) {
            showPhoneError()
        }
    }

    override fun onValidationSucceeded() {
        // On success the explanation is shown again on the phone layout, replacing any earlier
        // error there.
        editing = true
        binding!!.saveButton.isEnabled = true
        showPhoneError()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress indicator stays on until a loaded-list callback turns it off.
        updateProgress(true)
        viewModel.fetchProvinces(requireContext(),
            "{\"iso_alpha2_code\":\"AU\",\"language\":\"EN\"}"
        )
    }

    /**
     * Case-insensitive substring match on the city id using US casing, so "syd" matches "Sydney".
     * An entry whose id equals the placeholder text is left out, and an empty query restores the
     * full list.
     */
    private fun filterSuburbs(query: String) {
        filteredSuburbs.clear()

        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredSuburbs.addAll(
                    allSuburbs.filter { suburb ->
                        suburb.id != null
                            && suburb.id.lowercase(Locale.US)
                                .contains(query.lowercase(Locale.US))
                            && suburb.id != getString(StringResourceIds.checkout_choose_suburb)
                    }
                )
            } else {
                for (suburb in allSuburbs) {
                    if (suburb.id.lowercase(Locale.US)
                            .contains(query.lowercase(Locale.US))
                        && suburb.id != getString(StringResourceIds.checkout_choose_suburb)) {
                        filteredSuburbs.add(suburb)
                    }
                }
            }
        } else {
            filteredSuburbs.addAll(allSuburbs)
        }

        // The dialog list is refreshed on the UI thread and only while isSafeToUpdate() holds.
        if (suburbDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                suburbDialog!!.setItems(filteredSuburbs)
                (suburbDialog!!.getListAdapter() as CityAdapter).notifyDataSetChanged()
            }
        }
    }

    private fun bindClickListeners() {
        // Saving requires both a state and a suburb object; without them validation runs only to
        // show which fields are missing.
        binding!!.saveButton.setOnClickListener {
            if (selectedCity == null || selectedProvince == null) {
                validator.validate()
                return@setOnClickListener
            }
            saveAddress(
                binding!!.firstName.text.toString().trim { it <= ' ' },
                binding!!.lastName.text.toString().trim { it <= ' ' },
                selectedCity!!.id,
                selectedProvince!!.id,
                binding!!.postalCode.text.toString(),
                binding!!.address.text.toString(),
                null,
                binding!!.contactNumber.text.toString().replace("+61 ", "").trim { it <= ' ' },
                null,
                "Australia"
            )
        }

        binding!!.root.findViewById<View>(R.id.click_state).setOnClickListener {
            // Opens a state picker only when none is open. onSearchItemSelected clears
            // stateDialog, which allows the next one.
            if (activity != null && stateDialog == null) {
                stateDialog = SearchDialogFragment.createWithoutMaxLength(
                    getString(StringResourceIds.checkout_choose_state),
                    getString(StringResourceIds.checkout_prompt_state),
                    InputType.TYPE_CLASS_TEXT,
                    "state"
                )
                stateDialog!!.setListener(this)
                stateDialog!!.show(getChildFragmentManager(), "state")
            }
        }

        binding!!.root.findViewById<View>(R.id.click_suburb).setOnClickListener {
            // Until a state is chosen the suburb list cannot be fetched, so an alert is shown
            // instead; a new alert is made only if none is showing.
            if (selectedProvince == null) {
                if (dialog == null || !dialog!!.isShowing()) {
                    dialog = showAlertDialog(
                        "", getString(StringResourceIds.checkout_choose_state_first)
                    )
                }
            } else if (activity != null && suburbDialog == null) {
                suburbDialog = SearchDialogFragment.createWithoutMaxLength(
                    getString(StringResourceIds.checkout_choose_suburb),
                    getString(StringResourceIds.checkout_prompt_suburb),
                    InputType.TYPE_CLASS_TEXT,
                    "suburb"
                )
                suburbDialog!!.setListener(this)
                suburbDialog!!.show(getChildFragmentManager(), "suburb")
            }
        }
    }

    /**
     * Same matching as filterSuburbs, applied to province ids and the state placeholder text.
     */
    private fun filterStates(query: String) {
        filteredStates.clear()

        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredStates.addAll(
                    allStates.filter { state ->
                        state.id != null
                            && state.id.lowercase(Locale.US)
                                .contains(query.lowercase(Locale.US))
                            && state.id != getString(StringResourceIds.checkout_choose_state)
                    }
                )
            } else {
                for (state in allStates) {
                    if (state.id.lowercase(Locale.US)
                            .contains(query.lowercase(Locale.US))
                        && state.id != getString(StringResourceIds.checkout_choose_state)) {
                        filteredStates.add(state)
                    }
                }
            }
        } else {
            filteredStates.addAll(allStates)
        }

        if (stateDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                stateDialog!!.setItems(filteredStates)
                (stateDialog!!.getListAdapter() as ProvinceAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Plain substring match on the postal code with no case handling, so "20" matches both "2000"
     * and "2120"; an empty query restores every code.
     */
    private fun filterPostalCodes(query: String) {
        filteredPostalCodes.clear()

        if (!TextUtils.isEmpty(query)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredPostalCodes.addAll(
                    possibleCodes.filter { code ->
                        code.id != null && code.postalCode.contains(query)
                    }
                )
            } else {
                for (code in possibleCodes) {
                    if (code.postalCode.contains(query)) {
                        filteredPostalCodes.add(code)
                    }
                }
            }
        } else {
            filteredPostalCodes.addAll(possibleCodes)
        }

        if (postalCodeDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread {
                postalCodeDialog!!.setItems(filteredPostalCodes)
                (postalCodeDialog!!.getListAdapter() as PostalCodeAdapter).notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns the binding with the same lifetime rule as the field: only valid between
     * onCreateView and onDestroyView.
     */
    private fun getBinding(): FragmentAuAddressFullBinding {
        return binding!!
    }

    private fun setupFields() {
        // All six views share this fragment's onFocusChange, which decides how each view is
        // validated when it gains or loses focus.
        binding!!.firstName.setOnFocusChangeListener(this)
        binding!!.lastName.setOnFocusChangeListener(this)
        binding!!.address.setOnFocusChangeListener(this)
        binding!!.contactNumber.setOnFocusChangeListener(this)
        binding!!.dummySpinnerState.setOnFocusChangeListener(this)
        binding!!.dummySpinnerSuburb.setOnFocusChangeListener(this)

        validator.put(binding!!.firstName,
            Validators.RequiredRule(getString(StringResourceIds.checkout_required_first_name), 0))
        validator.put(binding!!.lastName,
            Validators.RequiredRule(getString(StringResourceIds.checkout_required_last_name), 1))
        validator.put(binding!!.postalCode,
            Validators.RequiredRule(getString(StringResourceIds.checkout_required_postal_code), 2))
        validator.put(binding!!.address,
            Validators.RequiredRule(getString(StringResourceIds.checkout_required_address), 3))

        // The phone field takes only digit keys, while the "+61 " prefix is set in code and kept
        // by PrefixTextWatcher.
        binding!!.contactNumber.setInputType(InputType.TYPE_CLASS_PHONE)
        binding!!.contactNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        validator.put(binding!!.contactNumber, Validators.mobileRule)

        // The two placeholder layouts are validated by a rule of their own rather than a
        // required-text rule.
        validator.put(binding!!.dummySpinnerState, Validators.spinnerChosenRule)
        validator.put(binding!!.dummySpinnerSuburb, Validators.spinnerChosenRule)

        // All watchers share one weak reference to the fragment rather than holding it strongly.
        val textWatcher = WeakReference<CheckoutAddressFragment>(this)
        binding!!.firstName.addTextChangedListener(
            ChangeNotifyingTextWatcher(binding!!.firstName, textWatcher)
        )
        binding!!.lastName.addTextChangedListener(
            ChangeNotifyingTextWatcher(binding!!.lastName, textWatcher)
        )
        binding!!.postalCode.addTextChangedListener(
            ChangeNotifyingTextWatcher(binding!!.postalCode, textWatcher)
        )
        binding!!.address.addTextChangedListener(
            ChangeNotifyingTextWatcher(binding!!.address, textWatcher)
        )
        binding!!.contactNumber.addTextChangedListener(
            PrefixTextWatcher(binding!!.contactNumber, "+61 ", textWatcher)
        )
    }

    /**
     * Uses the error slot of the phone layout, in the info style, to show a standing explanation
     * instead of an error.
     */
    private fun showPhoneError() {
        (binding!!.contactNumber.getParent().getParent() as TextInputLayout).error =
            getString(StringResourceIds.checkout_explanation_phone)
        (binding!!.contactNumber.getParent().getParent() as TextInputLayout).setErrorTextAppearance(StyleResources.InfoText)
    }

    private fun showPostalCodeDialog() {
        if (activity != null) {
            // Unlike the state and suburb pickers, this one takes number input with a maximum
            // length of 4, and it is shown on the activity's fragment manager instead of the child
            // manager.
            postalCodeDialog = SearchDialogFragment.create(
                getString(StringResourceIds.checkout_choose_postal_code),
                getString(StringResourceIds.checkout_prompt_postal_code),
                InputType.TYPE_CLASS_NUMBER,
                4,
                "postal_code")
            postalCodeDialog!!.setListener(this)
            postalCodeDialog!!.show(requireActivity().getSupportFragmentManager(), "postal_code")
        }
    }

    /**
     * A single-space error text keeps each layout's error line present but visually empty until a
     * real message replaces it.
     */
    private fun showRequiredErrors() {
        (binding!!.firstName.getParent().getParent() as TextInputLayout).error = " "
        (binding!!.firstName.getParent().getParent() as TextInputLayout).setErrorTextAppearance(StyleResources.InfoText)
        (binding!!.lastName.getParent().getParent() as TextInputLayout).error = " "
        (binding!!.lastName.getParent().getParent() as TextInputLayout).setErrorTextAppearance(StyleResources.InfoText)
        (binding!!.postalCode.getParent().getParent() as TextInputLayout).error = " "
        (binding!!.postalCode.getParent().getParent() as TextInputLayout).setErrorTextAppearance(StyleResources.InfoText)
        (binding!!.address.getParent().getParent() as TextInputLayout).error = " "
        (binding!!.address.getParent().getParent() as TextInputLayout).setErrorTextAppearance(StyleResources.InfoText)
        showPhoneError()
    }

    /**
     * A non-empty value gives a black border and the value, while null or empty gives a red border
     * and the placeholder text, which the filters later exclude.
     */
    private fun showSpinnerValue(view: LinearLayout, textView: TextView, value: String?, defaultValue: String?) {
        if (!TextUtils.isEmpty(value)) {
            view.setBackground(ContextCompat.getDrawable(requireContext(), ResourceIds.border_black))
            textView.text = value
        } else {
            view.setBackground(ContextCompat.getDrawable(requireContext(), ResourceIds.border_red))
            textView.text = defaultValue
        }
    }

    /**
     * Clears this field's old error and returns to the error style before validating again.
     * Nothing runs while isSafeToUpdate() is false.
     */
    private fun validateField(editText: EditText) {
        // Marking this field as active makes onValidationFailed show errors only for it.
        if (isSafeToUpdate()) {
            activeEditText = editText
            activeEditText!!.error = null
            try {
                val textInputLayout = activeEditText!!.getParent().getParent() as TextInputLayout
                textInputLayout.error = null
                textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)
            } catch (ex: Exception) {
                // Continue
            }
            validator.validate()
        }
    }
}
