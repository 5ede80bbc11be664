/*
 * Edits a Hong Kong address: onCreateView inflates the form, registers focus, editor-action and
 * text listeners plus validation rules, then asks the view model for districts. Loaded districts
 * fill allDistricts as the source list and filteredDistricts as the list the search dialog shows,
 * and a saved district id is matched once to restore the choice. Focus changes and picks set
 * activeEditText or selectedSpinnerLayout before validator.validate(), and onValidationFailed
 * reads those two fields to decide which fields get error marks. On save the full name is split
 * into first and last name and the "+852 " prefix is stripped from the phone before saveAddress.
 */
package checkout

import com.valnodor.digital.R
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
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
import app.address.adapter.DistrictAdapter
import app.address2.AddressFormFragment as BaseAddressFormFragment
import app.common.SessionPrefs
import app.common.Validators
import app.binding2.FragmentHkAddressBinding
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
import java.util.function.Predicate
import java.util.stream.Collectors

class AddressFormFragment : BaseAddressFormFragment(), SearchDialogFragment.SearchListener, AdapterView.OnItemSelectedListener {

    /**
     * Once true, onDistrictsLoaded no longer restores a district from the saved address;
     * onAddressLoaded sets it to true when there is no address, so nothing is restored for a new
     * one.
     */
    private var districtSelected = false
    private var selectedDistrict: District? = null
    private val allDistricts: ArrayList<District> = ArrayList()
    /**
     * The dialog is handed this same list instance, so clearing and refilling it changes what the
     * dialog shows after a refresh.
     */
    private val filteredDistricts: ArrayList<District> = ArrayList()
    /**
     * Non-null while a picker is open, which makes showDistrictPicker refuse to open a second one;
     * onSearchItemSelected clears it.
     */
    private var districtDialog: SearchDialogFragment<District>? = null
    private var binding: FragmentHkAddressBinding? = null
    /**
     * Together with activeEditText this scopes error display: a set layout means only that box is
     * outlined, a set field means only that field gets a message, and both null marks every
     * failing field.
     */
    private var selectedSpinnerLayout: LinearLayout? = null

    override fun onCitiesLoaded(cities: ArrayList<City>) {
    }

    override fun onDistrictsLoaded(districts: ArrayList<District>) {
        allDistricts.clear()
        allDistricts.addAll(districts)
        filteredDistricts.clear()
        filteredDistricts.addAll(districts)

        if (!districtSelected) {
            // The saved address keeps the district id in address2, the same field submitAddress
            // writes the chosen id into.
            val selectedDistrictId = viewModel.userAddress.value?.address2
            for (district: District in districts) {
                if (district.id == selectedDistrictId) {
                    selectedDistrict = district
                    break
                }
            }
            // Set even when no id matched, so a later reload of districts does not replace what
            // the user picked.
            districtSelected = true
            if (selectedDistrict != null) {
                onSearchItemSelected("district", selectedDistrict)
                // onSearchItemSelected has just focused contactNumberEdit; focusing the name field
                // moves focus off the phone field, which runs onFocusChange for it, and clearFocus
                // then drops focus from the name field too.
                binding!!.fullNameEdit.requestFocus()
                binding!!.fullNameEdit.clearFocus()
            }
        }
    }

    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
    }

    override fun onProvincesLoaded(provinces: ArrayList<Province>) {
    }

    override fun onAddressLoaded(address: UserAddress?) {
        // Example: firstName "Ann Marie" and lastName "Lee" give "Ann Marie Lee"; if only one of
        // them is non-null, that one is used alone.
        districtSelected = address == null
        if (address != null) {
            var first = ""
            if (address.firstName != null && address.lastName != null) {
                first = String.format(Locale.US, "%s %s", address.firstName, address.lastName)
            } else if (address.firstName != null) {
                first = address.firstName!!
            } else if (address.lastName != null) {
                first = address.lastName!!
            }
            // trim with it <= ' ' strips spaces and control characters from both ends, which also
            // removes padding when one name part is blank.
            binding!!.fullNameEdit.setText(first.trim { it <= ' ' })
            var latestAddress: String? = ""
            if (address.address1 != null) {
                latestAddress = address.address1
            }
            binding!!.addressEdit.setText(latestAddress)
            var contactNumber = ""
            if (address.mobilePhone != null) {
                contactNumber = address.mobilePhone!!
            }
            // A stored "91234567" becomes "+852 91234567"; a null phone leaves just "+852 ", the
            // same prefix onFocusChange restores.
            contactNumber = String.format("%s%s", "+852 ", contactNumber)
            binding!!.contactNumberEdit.setText(contactNumber)
            // An existing address starts with save enabled without running the validator first.
            binding!!.saveButton.isEnabled = true

        } else {
            var firstName: String? = ""
            var lastName: String? = ""

            // Prefill the name of the signed-in user
            if (SessionPrefs.hasAuthToken()) {
                firstName = SessionPrefs.getUserFirstName()
                lastName = SessionPrefs.getUserLastName()
                var first = ""
                if (firstName != null && lastName != null) {
                    first = String.format(Locale.US, "%s %s", firstName, lastName)
                } else if (firstName != null) {
                    first = firstName
                } else if (lastName != null) {
                    first = lastName
                }
                binding!!.fullNameEdit.setText(first.trim { it <= ' ' })
            }
        }
    }

    /**
     * Only the district dialog filters; other tags are ignored.
     */
    override fun onTextChanged(tag: String?, newText: String) {
        if ("district" == tag) {
            filterDistricts(newText)
        }
    }

    override fun onSearchSubmitted(tag: String?, query: String) {
        if ("district" == tag) {
            filterDistricts(query)
        }
    }

    /**
     * Clears both scope fields so that validateField can make this field the only one that gets an
     * error message.
     */
    override fun bind(editText: EditText?) {
        selectedSpinnerLayout = null
        activeEditText = null
        validateField(editText)
    }

    /**
     * A null item, sent by onNothingSelected, keeps the previous selectedDistrict but still
     * validates the district box.
     */
    override fun onSearchItemSelected(tag: String?, item: Any?) {
        if ("district" == tag) {
            districtDialog = null
            if (item is District) {
                selectedDistrict = item
                // The item is shown only if its id is also in allDistricts; setFieldState then
                // displays the id as the box text with a black border.
                for (i in 0 until allDistricts.size) {
                    val model = allDistricts[i]
                    if (model.id == selectedDistrict!!.id) {
                        setFieldState(binding!!.dummySpinnerDistrict, binding!!.districtView, model.id,
                                getString(R.string.checkout_choose_district))
                        binding!!.contactNumberEdit.requestFocus()
                        break
                    }
                }
            }
            // Scoping to the district box means onValidationFailed outlines only that box instead
            // of showing messages on the text fields.
            selectedSpinnerLayout = binding!!.dummySpinnerDistrict
            validator.validate()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding has to exist before resetErrorStates and setupListeners, which both dereference
        // it.
        binding = FragmentHkAddressBinding.inflate(inflater, container, false)
        resetErrorStates()
        setupListeners()
        bindListeners()

        //LOAD DATA
        viewModel.fetchDistricts(String.format(Locale.US, "{\"iso_alpha2_code\":\"HK\",\"language\":\"%s\"}", upperCaseLanguageCode))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every method that uses binding!! would throw, so callbacks must not reach
        // them once the view is gone.
        binding = null
    }

    override fun onFocusChange(v: View, gainFocus: Boolean) {
        // Each focus change starts unscoped; the branches below set exactly one scope before
        // validating.
        selectedSpinnerLayout = null
        activeEditText = null
        if (!gainFocus) {
            if (v is EditText) {
                hideKeyboardFrom(requireActivity(), v)
                // Losing focus validates only the field just left and hides the keyboard.
                validateField(v)
            } else if (v is LinearLayout) {
                selectedSpinnerLayout = v
                validator.validate()
            }
        } else if (v is LinearLayout) {
            selectedSpinnerLayout = v
            validator.validate()
        } else if (v.id == R.id.contact_number) {
            // The prefix "+852 " is five characters, so setSelection(5) puts the cursor right
            // after it, ready for digits.
            if (!binding!!.contactNumberEdit.text.toString().startsWith("+852 ")) {
                binding!!.contactNumberEdit.setText("+852 ")
                binding!!.contactNumberEdit.setSelection(5)

            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        if (parent.id == R.id.district) {
            // position indexes allDistricts directly, so the spinner's items must be in the same
            // order as that list.
            onSearchItemSelected("district", allDistricts[position])
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        if (parent.id == R.id.district) {
            onSearchItemSelected("district", null)
        }
    }

    override fun onValidationFailed(errors: List<ValidationError>) {
        // Despite its name, isValidPhone becomes true when the contact number is among the errors.
        var isValidPhone = false
        editing = false
        binding!!.saveButton.isEnabled = false
        for (error in errors) {
            val v = error.view
            if (v.id == R.id.contact_number) {
                isValidPhone = true
            }
            val message = error.getCollatedErrorMessage(context)
            // Messages go to the TextInputLayout two parents above the field; if that cast fails,
            // the exception is caught and that field gets no message.
            if (v is EditText && selectedSpinnerLayout == null) {
                // With an active field, only the error belonging to it is shown, so leaving one
                // field does not flag fields the user has not reached.
                if (activeEditText != null) {
                    try {
                        val parentView = v.getParent().getParent() as TextInputLayout
                        if (v.getId() == activeEditText!!.getId()) {
                            parentView.setError(message)
                            parentView.setErrorTextAppearance(R.style.ErrorText)
                        }
                    } catch (e: Exception) {

                    }
                } else {
                    try {
                        val parentView = v.getParent().getParent() as TextInputLayout
                        parentView.setError(message)
                        parentView.setErrorTextAppearance(R.style.ErrorText)
                    } catch (e: Exception) {

                    }
                }
            } else if (v is LinearLayout && activeEditText == null) {
                // An active district box limits the red border to that box's parent; with no
                // scope, every failing box's parent turns red.
                if (activeEditText == null && selectedSpinnerLayout != null) {
                    if (v.getId() == selectedSpinnerLayout!!.getId()) {
                        (selectedSpinnerLayout!!.getParent() as View).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_red))
                    }
                } else {
                    (v.getParent() as View).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_red))
                }
            }
        }
        // When the phone passed, its hint goes back in place of any old error; when it failed, the
        // message set above stays.
        if (!isValidPhone) {
            showPhoneError()
        }
    }

    override fun onValidationSucceeded() {
        // Passing validation re-enables save and puts the phone hint back, since its error slot
        // may still hold an old message.
        editing = true
        binding!!.saveButton.isEnabled = true
        showPhoneError()
    }

    fun setupListeners() {
        binding!!.fullNameEdit.setOnFocusChangeListener(this)
        binding!!.addressEdit.setOnFocusChangeListener(this)
        binding!!.contactNumberEdit.setOnFocusChangeListener(this)
        binding!!.dummySpinnerDistrict.setOnFocusChangeListener(this)
        binding!!.fullNameEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Moving on from the name with no district chosen marks the district box red with
                // the prompt; returning false lets the default next-field action still run.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (selectedDistrict == null) {
                        setFieldState(binding!!.dummySpinnerDistrict, binding!!.districtView, null, getString(R.string.checkout_choose_district))
                    }
                }
                return false
            }
        })


        // VALIDATION
        validator.put(binding!!.addressEdit, Validators.RequiredRule(getString(R.string.checkout_required_address), 0))
        validator.put(binding!!.fullNameEdit, Validators.fullNameRule)

        // Accept digits only
        binding!!.contactNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE)
        // The key listener accepts only digits, so typing cannot change the "+852 " prefix into
        // other characters.
        binding!!.contactNumberEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"))

        // Hong Kong phone rule
        validator.put(binding!!.contactNumberEdit, Validators.hongKongPhoneRule)
        validator.put(binding!!.dummySpinnerDistrict, Validators.spinnerChosenRule)
        // The watchers reach the fragment only through this weak reference, so they do not keep it
        // reachable on their own.
        val weakRef = WeakReference(this)
        val nameWatcher = ChangeNotifyingTextWatcher(binding!!.fullNameEdit, weakRef)
        binding!!.fullNameEdit.addTextChangedListener(nameWatcher)
        val addressWatcher = ChangeNotifyingTextWatcher(binding!!.addressEdit, weakRef)
        binding!!.addressEdit.addTextChangedListener(addressWatcher)
        val prefixWatcher = PrefixTextWatcher(binding!!.contactNumberEdit, "+852 ", weakRef)
        binding!!.contactNumberEdit.addTextChangedListener(prefixWatcher)
    }

    private fun bindListeners() {
        // The district picker is opened by the click_district view, not by the dummy spinner
        // layout itself.
        binding!!.root.findViewById<View>(R.id.click_district).setOnClickListener { v -> showDistrictPicker(v) }
        binding!!.saveButton.setOnClickListener { v -> submitAddress(v) }
    }

    fun resetErrorStates() {
        val fullNameParent = binding!!.fullNameEdit.parent.parent as TextInputLayout
        // A one-space error keeps the error line shown but blank, styled as InfoText rather than
        // as an error.
        fullNameParent.error = " "
        fullNameParent.setErrorTextAppearance(R.style.InfoText)

        val addressParent = binding!!.addressEdit.parent.parent as TextInputLayout
        addressParent.error = " "
        addressParent.setErrorTextAppearance(R.style.InfoText)

        showPhoneError()
    }

    private fun validateField(v: EditText?) {
        // When isSafeToUpdate() is false, neither the field errors nor validation are touched.
        if (isSafeToUpdate()) {
            activeEditText = v
            // Old errors on the field and on its TextInputLayout are cleared first so only the new
            // result is shown; a failed cast or null parent is caught and skipped.
            activeEditText!!.error = null
            try {
                val activeGroupParent = activeEditText!!.parent.parent as TextInputLayout?
                activeGroupParent!!.error = null
            } catch (e: Exception) {
            }
            validator.validate()
        }
    }

    override fun onDialogShown(tag: String?) {
        if ("district" == tag) {
            // Clear the filter
            filteredDistricts.clear()
            filteredDistricts.addAll(allDistricts)
            val dialog = districtDialog
            val districtAdapter = DistrictAdapter(requireContext(), R.layout.list_item_search_district, filteredDistricts)
            // districtDialog was set in showDistrictPicker before show(), which is what lets this
            // callback find it.
            dialog!!.setAdapter(districtAdapter)
            dialog.setItems(filteredDistricts)
            dialog.focusSearch()
        }
    }

    // Shows the phone format hint below the contact number field
    private fun showPhoneError() {
        // The phone field's error slot doubles as a format hint, shown in InfoText style as its
        // resting state.
        var confirmErrorParent = binding!!.contactNumberEdit.parent.parent as TextInputLayout
        confirmErrorParent.error = getString(R.string.checkout_explanation_phone)
        confirmErrorParent.setErrorTextAppearance(R.style.InfoText)
    }

    private fun showDistrictPicker(v: View) {
        val hostActivity = activity
        // Requires an attached activity and no open picker; the tag "district" is what routes
        // every dialog callback back to the district branches above.
        if (hostActivity != null && this.districtDialog == null) {
            hostActivity.let {
                val title = getString(R.string.checkout_choose_district)
                val hint = getString(R.string.checkout_prompt_district)
                val inputFlags = InputType.TYPE_CLASS_TEXT
                val districtDialog = SearchDialogFragment.createWithoutMaxLength<District>(title, hint, inputFlags, "district")
                this.districtDialog = districtDialog
                this.districtDialog!!.setListener(this@AddressFormFragment)
                this.districtDialog!!.show(childFragmentManager, "district")
            }
        }
    }

    /**
     * Case-insensitive substring match on the district id, lowercased in Locale.US; for example
     * the query "CEN" keeps an id "central". An entry whose id equals the choose-district prompt
     * is left out, and an empty query restores the full list.
     */
    private fun filterDistricts(queryText: String) {
        filteredDistricts.clear()
        if (!TextUtils.isEmpty(queryText)) {
            // Both branches apply the same match; the stream form needs API level N, the plain
            // loop covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                filteredDistricts.addAll(
                        allDistricts.stream().filter(
                                Predicate<District> { model: District -> model.id != null && model.id.lowercase(Locale.US).contains(queryText.lowercase(Locale.US)) && model.id != getString(R.string.checkout_choose_district) }
                        ).collect(Collectors.toList()))
            } else {
                for (model in allDistricts) {
                    if (model.id.lowercase(Locale.US).contains(queryText.lowercase(Locale.US)) && model.id != getString(R.string.checkout_choose_district)) {
                        filteredDistricts.add(model)
                    }
                }
            }
        } else {
            filteredDistricts.addAll(allDistricts)
        }
        val dialog: SearchDialogFragment<District>? = districtDialog
        // The list is filtered even with no dialog open, but the view is refreshed only when one
        // is open and updates are allowed, and that refresh is posted to the UI thread.
        if (dialog == null || !isSafeToUpdate()) {
            return
        }
        dialog.requireActivity().runOnUiThread { refreshDistrictList(dialog) }
    }

    private fun refreshDistrictList(dialog: SearchDialogFragment<District>) {
        //Just refresh the existing filtered
        dialog.setItems(filteredDistricts)
        val adapter = dialog.getListAdapter() as DistrictAdapter?
        adapter!!.notifyDataSetChanged()
    }

    private fun submitAddress(v: View) {
        // Saving silently does nothing until a district is chosen.
        if (selectedDistrict == null) return
        // Get input data
        val fullName = binding!!.fullNameEdit.text.toString()
        // Example: "Ann Marie Lee" splits into three tokens, giving lastName "Lee" and firstName
        // "Ann Marie"; a single token becomes firstName with an empty lastName.
        val nameTokens = fullName.trim { it <= ' ' }.split(" ").toTypedArray()
        var lastName: String
        var firstName: String
        if (nameTokens.size > 1) {
            lastName = nameTokens[nameTokens.size - 1]
            val stringBuilder = StringBuilder()
            for (i in 0 until nameTokens.size - 1) {
                if (i > 0) {
                    stringBuilder.append(" ")
                }
                stringBuilder.append(nameTokens[i])
            }
            firstName = stringBuilder.toString()
        } else {
            lastName = ""
            firstName = nameTokens[0]
        }
        val youraddress = binding!!.addressEdit.text.toString()
        // A district was chosen, so selectedDistrict is non-null here.
        val districtCode = selectedDistrict!!.id
        // replace removes every "+852 " occurrence, so "+852 91234567" is saved as "91234567".
        val contactNumber = binding!!.contactNumberEdit.text.toString().replace("+852 ", "").trim { it <= ' ' }
        saveAddress(firstName, lastName, address1 = youraddress, address2 = districtCode,
                mobilePhone = contactNumber, country = "Hong Kong SAR")
    }

    private fun setFieldState(layout: LinearLayout, view: TextView, value: String?, error: String) {
        // A null or empty value turns the box border red and shows the given prompt; otherwise the
        // border is black and the value itself is shown.
        if (TextUtils.isEmpty(value)) {
            layout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_red))
            view.text = error
        } else {
            layout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_black))
            view.text = value
        }
    }

    companion object
}
