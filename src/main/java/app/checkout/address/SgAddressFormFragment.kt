/*
 * Singapore checkout address form: it fills fields from a saved address or the session name, looks
 * up addresses by postal code through a search dialog, validates input and turns the entered text
 * into the arguments for saveAddress. onCreateView inflates the binding, puts each field's layout
 * into an info state, wires focus, text and click listeners and registers validation rules;
 * everything after that goes through requiredBinding, so nothing may touch the form after
 * onDestroyView. The postal dialog, the geocodes list and the StreetAddressAdapter share one
 * ArrayList: onDialogShown clears it and hands it to the adapter, onGeocodesLoaded refills it, and
 * refreshGeocodeList redraws. Validation results toggle the save button and the editing flag, and
 * the mobile field carries a "+65 " prefix that submit strips again.
 */
package app.checkout.address

import com.valnodor.digital.R
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.address.adapter.StreetAddressAdapter
import app.binding2.SgAddressBinding
import app.address2.AddressFormFragment
import app.common.SessionPrefs
import app.common.Validators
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

class SgAddressFormFragment : AddressFormFragment(),
    SearchDialogFragment.SearchListener {
    /**
     * Non-null only between onCreateView and onDestroyView; requiredBinding throws outside that
     * window.
     */
    private var binding: SgAddressBinding? = null
    private val requiredBinding: SgAddressBinding
        get() = binding!!
    /**
     * Shared by reference with the StreetAddressAdapter built in onDialogShown, so it is changed
     * in place with clear and addAll and never reassigned.
     */
    private val geocodes: ArrayList<Geocode> = ArrayList()
    /**
     * Non-null while a postal code dialog is open; it guards against opening a second dialog and
     * tells onGeocodesLoaded whether there is anything to redraw.
     */
    private var postalCodeDialog: SearchDialogFragment<Geocode>? = null
    /**
     * Pushes the current geocodes into the open dialog and redraws, returning silently when no
     * dialog exists; the cast relies on the adapter installed by onDialogShown.
     */
    private fun refreshGeocodeList() {
        var searchDialogFragment: SearchDialogFragment<Geocode> = this.postalCodeDialog ?: return
        searchDialogFragment.setItems(this.geocodes)
        (searchDialogFragment.getListAdapter() as StreetAddressAdapter).notifyDataSetChanged()
    }

    private fun onPostalFieldFocusChanged(view: View, hasFocus: Boolean) {
        showPostalDialogIfFocused(hasFocus)
    }

    private fun onPostalFieldClicked(view: View) {
        showPostalCodeDialog()
    }

    /**
     * Builds the saveAddress arguments from the form: splits the full name, strips the "+65 "
     * prefix from the mobile number and fixes the country to Singapore.
     */
    private fun submitAddress(view: View) {
        val fullName = requiredBinding.fullName.text.toString().trim { it <= ' ' }
        // The last space-separated word becomes the last name and the words before it, rejoined
        // with single spaces, the first name: "Ana Maria Lee" gives firstName "Ana Maria" and
        // lastName "Lee", while a single word "Lee" gives firstName "Lee" and an empty lastName.
        val list = fullName.split(" ").toTypedArray<String>()
        val lastName: String
        val firstName: String
        if (list.size > 1) {
            lastName = list[list.size - 1]
            val stringBuilder = StringBuilder()
            var i = 0
            val size = list.size - 1
            // size is list.size - 1 and is at least 1 in this branch, so the loop appends indices
            // 0 until size, with a space before every word but the first.
            if (size > 0) {
                while (true) {
                    val next = i + 1
                    if (i != 0) {
                        stringBuilder.append(" ")
                    }
                    stringBuilder.append(list[i])
                    if (next >= size) {
                        break
                    }
                    i = next
                }
            }
            firstName = stringBuilder.toString()
        } else {
            firstName = list[0]
            lastName = ""
        }
        val postalCode = requiredBinding.postalCode.text.toString()
        val addressLine1 = requiredBinding.addressLine1.text.toString()
        val floorUnit = requiredBinding.floorUnit.text.toString()
        // Removes the country prefix, so "+65 91234567" becomes "91234567".
        val mobile =
            requiredBinding.mobile.text.toString().replace("+65 ", "")
        var end = mobile.length - 1
        var start = 0
        var startFound = false
        // Trims characters up to and including the space from both ends of the phone number.
        while (start <= end) {
            val code = if (startFound) mobile[end].code else mobile[start].code
            if (startFound) {
                if (code > 32) {
                    break
                }
                end--
            } else if (code <= 32) {
                start++
            } else {
                startFound = true
            }
        }
        // mobilePhone is the slice from start to end; for an empty or all-blank number start
        // passes end and the slice is empty.
        saveAddress(
            firstName = firstName,
            lastName = lastName,
            postalCode = postalCode,
            address1 = addressLine1,
            address2 = floorUnit,
            mobilePhone = mobile.subSequence(start, end + 1).toString(),
            country = "Singapore"
        )
    }

    /**
     * Shows the phone explanation text in the info style under the mobile field; it serves as that
     * field's resting hint after successful validation and whenever the mobile field has no
     * validation error.
     */
    private fun showPhoneError() {
        val parent = requiredBinding.mobile.parent.parent
        if (parent != null) {
            val inputLayout2 = parent as TextInputLayout
            inputLayout2.error = getString(StringResourceIds.checkout_explanation_phone)
            inputLayout2.setErrorTextAppearance(StyleResources.InfoText)
            return
        }
        throw NullPointerException("null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout")
    }

    private fun showPostalCodeDialog() {
        // Opens at most one dialog at a time. onSearchItemSelected clears the reference so that a later
        // focus or click can open a new one.
        if (activity != null && this.postalCodeDialog == null) {
            // The search input is numeric, and "POSTALCODE" is used both as the dialog's tag at
            // creation and as the fragment transaction tag.
            this.postalCodeDialog = SearchDialogFragment.create<Geocode>(
                getString(StringResourceIds.checkout_choose_address),
                getString(StringResourceIds.checkout_prompt_postal_code),
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                6,
                "POSTALCODE"
            )
            val searchDialogFragment: SearchDialogFragment<Geocode>? = this.postalCodeDialog
            // The listener is set before show, so the dialog's callbacks (onDialogShown, search
            // text, selection) come back to this fragment.
            searchDialogFragment!!.setForceSearchVisible(true)
            searchDialogFragment.setListener(this)
            searchDialogFragment.show(requireActivity().supportFragmentManager, "POSTALCODE")
        }
    }

    private fun showPostalDialogIfFocused(hasFocus: Boolean) {
        if (hasFocus) {
            showPostalCodeDialog()
        }
    }

    /**
     * Clears the error on the field and on its layout, then validates the whole form. Does nothing
     * while isSafeToUpdate() is false. A layout that is not a TextInputLayout is silently skipped.
     */
    private fun validateField(editText: EditText) {
        if (isSafeToUpdate()) {
            activeEditText = editText
            activeEditText!!.error = null
            try {
                val textInputLayout = activeEditText!!.parent.parent as TextInputLayout
                textInputLayout.error = null
                textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)
            } catch (e: Exception) {
            }

            // Validates every registered field; the result arrives in onValidationSucceeded or
            // onValidationFailed, which read activeEditText to decide which errors to show.
            validator.validate()
        }
    }

    /**
     * Each text change in the dialog starts a geocode search limited to "SG"; results return
     * through onGeocodesLoaded.
     */
    override fun onTextChanged(tag: String?, newText: String) {
        viewModel.searchGeocodes("SG", newText)
    }

    override fun onSearchSubmitted(tag: String?, query: String) {
        viewModel.searchGeocodes("SG", query)
    }

    /**
     * Clears activeEditText first; validateField then sets it to editText, so a failed validation
     * shows only this field's error.
     */
    override fun bind(editText: EditText) {
        activeEditText = null
        validateField(editText)
    }

    /**
     * With an address, fills every field, turning nulls into empty text, prefixes the mobile
     * number with "+65 " and enables save. Without one, a signed-in user gets only the full name
     * from SessionPrefs and the other fields are left as they are.
     */
    override fun onAddressLoaded(address: UserAddress?) {
        val empty: CharSequence = ""
        if (address != null) {
            var name: CharSequence
            if (address.firstName != null && address.lastName != null) {
                // Joins both parts with one space, e.g. first "Ana" and last "Lee" give "Ana Lee";
                // either part alone is used as is.
                name = String.format(
                    Locale.US,
                    "%s %s",
                    *arrayOf(address.firstName, address.lastName)
                )
            } else if (address.firstName != null) {
                name = address.firstName
            } else {
                if (address.lastName != null) {
                    name = address.lastName
                } else {
                    name = empty
                }
            }
            val nameText: CharSequence = name.toString()
            var end = nameText.length - 1
            var start = 0
            var startFound: Boolean = false
            // Trims characters with code 32 or lower from both ends, the same rule as Java's
            // String.trim(): " Ana " becomes "Ana" and an all-blank name becomes empty.
            while (start <= end) {
                var ch: Char = if ((startFound == false)) nameText[start] else nameText[end]
                val space: Char = 32.toChar()
                val blank: Boolean = ch <= space
                if ((startFound == false)) {
                    if ((blank == false)) {
                        startFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!blank) break
                    end--
                }
            }
            requiredBinding.fullName.setText(nameText.subSequence(start, end + 1).toString())
            var editText: EditText = requiredBinding.postalCode
            var value: String?
            if (address.postalCode != null) {
                value = address.postalCode
            } else {
                value = ""
            }
            editText.setText(value)
            editText = requiredBinding.addressLine1
            if (address.address1 != null) {
                value = address.address1
            } else {
                value = ""
            }
            editText.setText(value)
            editText = requiredBinding.floorUnit
            if (address.address2 != null) {
                value = address.address2
            } else {
                value = ""
            }
            editText.setText(value)
            editText = requiredBinding.mobile
            // A missing mobile number leaves only the "+65 " prefix in the field.
            val formatArgs =
                arrayOf("+65 ", if (address.mobilePhone != null) address.mobilePhone else empty)
            editText.setText(String.format("%s%s", *formatArgs))
            // Save is enabled directly for a loaded address, before any validation has run.
            requiredBinding.saveButton.isEnabled = true
            return
        }
        if (SessionPrefs.hasAuthToken()) {
            val firstName: String? = SessionPrefs.getUserFirstName()
            val lastName: String? = SessionPrefs.getUserLastName()
            val name: CharSequence
            if (firstName != null && lastName != null) {
                name = String.format(Locale.US, "%s %s", *arrayOf(firstName, lastName))
            } else if (firstName != null) {
                name = firstName
            } else {
                if (lastName != null) {
                    name = lastName
                } else {
                    name = empty
                }
            }
            val nameText: CharSequence = name.toString()
            var end = nameText.length - 1
            var start = 0
            var startFound: Boolean = false
            // Same blank trimming as for a loaded address.
            while (start <= end) {
                var ch: Char = if ((startFound == false)) nameText[start] else nameText[end]
                val space: Char = 32.toChar()
                val blank: Boolean = ch <= space
                if ((startFound == false)) {
                    if ((blank == false)) {
                        startFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!blank) break
                    end--
                }
            }
            requiredBinding.fullName.setText(nameText.subSequence(start, end + 1).toString())
        }
    }

    override fun onCitiesLoaded(cities: ArrayList<City>) {}

    override fun onDistrictsLoaded(districts: ArrayList<District>) {}

    override fun onProvincesLoaded(provinces: ArrayList<Province>) {}

    /**
     * Replaces the shared list in place so the adapter sees the new data, then redraws on the UI
     * thread only when a dialog is open and the fragment can be updated; otherwise the results are
     * only stored, and onDialogShown clears them again.
     */
    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
        this.geocodes.clear()
        this.geocodes.addAll(geocodes)
        if (this.postalCodeDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread { this.refreshGeocodeList() }
        }
    }

    /**
     * Dropping the reference first lets the postal field open a fresh dialog later. A chosen
     * Geocode fills postal code and street address, then focus moves to floor/unit with the cursor
     * at its end; both filled fields are revalidated even when item is not a Geocode.
     */
    override fun onSearchItemSelected(tag: String?, item: Any?) {
        this.postalCodeDialog = null
        if (item is Geocode) {
            var editText: EditText = requiredBinding.postalCode
            editText.setText(
                if (TextUtils.isEmpty(item.postalCode)) "" else item.postalCode
            )
            editText = requiredBinding.addressLine1
            editText.setText(
                if (TextUtils.isEmpty(item.streetAddress)) "" else item.streetAddress
            )
            requiredBinding.floorUnit.requestFocus()
            editText = requiredBinding.floorUnit
            editText.setSelection(editText.length())
        }
        validateField(requiredBinding.postalCode)
        validateField(requiredBinding.addressLine1)
    }

    /**
     * Starts each dialog with an empty result list and installs a StreetAddressAdapter over the
     * shared geocodes list, which refreshGeocodeList casts back when redrawing.
     */
    override fun onDialogShown(tag: String?) {
        this.geocodes.clear()
        if (this.postalCodeDialog != null) {
            val searchDialogFragment: SearchDialogFragment<Geocode>? = this.postalCodeDialog
            searchDialogFragment!!.setAdapter(
                StreetAddressAdapter(
                    activity,
                    R.layout.list_item_search_postal_code,
                    this.geocodes
                )
            )
            searchDialogFragment.setItems(this.geocodes)
            searchDialogFragment.focusSearch()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // binding is assigned before setupErrorStates and setupListeners because both read
        // requiredBinding. The postal code field then gets its own focus and click listeners,
        // which open the dialog instead of going through onFocusChange.
        val newBinding = SgAddressBinding.inflate(inflater, viewGroup, false)
        this.binding = newBinding
        setupErrorStates()
        setupListeners()
        newBinding.postalCode.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            this.onPostalFieldFocusChanged(
                view,
                hasFocus
            )
        }
        newBinding.postalCode.setOnClickListener { view -> this.onPostalFieldClicked(view) }
        newBinding.saveButton.setOnClickListener { view -> this.submitAddress(view) }
        return newBinding.root
    }

    /**
     * After this requiredBinding throws a NullPointerException until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    /**
     * Losing focus validates the field. Gaining focus on the mobile field inserts "+65 " when it
     * is missing and places the cursor at index 4, just after the prefix.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        activeEditText = null
        if (!hasFocus) {
            validateField(v as EditText)
        } else if (v.id == R.id.mobile && !requiredBinding.mobile.text.toString().startsWith("+65 ")) {
            requiredBinding.mobile.setText("+65 ")
            requiredBinding.mobile.setSelection(4)
        }
    }

    /**
     * Disables save and clears editing. When activeEditText is set, only that field's error is
     * shown and failed layout lookups are ignored; when it is null, every failing field shows its
     * message. If the mobile field is not among the errors, its hint text is shown again.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        var mobileHasError: Boolean
        mobileHasError = false
        editing = false
        requiredBinding.saveButton.isEnabled = false
        for (validationError: ValidationError in errors) {
            val view: View? = validationError.getView()
            if (view!!.id == R.id.mobile) {
                mobileHasError = true
            }
            val collatedErrorMessage: String? = validationError.getCollatedErrorMessage(context)
            if (activeEditText != null) {
                if (view is EditText) {
                    try {
                        val textInputLayout: TextInputLayout =
                            view.parent.parent as TextInputLayout
                        if (view.getId() == activeEditText!!.id) {
                            textInputLayout.error = collatedErrorMessage
                            textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                val parent = view.parent.parent
                if (parent != null) {
                    val inputLayout5 = parent as TextInputLayout
                    inputLayout5.error = collatedErrorMessage
                    inputLayout5.setErrorTextAppearance(StyleResources.ErrorText)
                } else {
                    throw NullPointerException("null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout")
                }
            }
        }
        if (!mobileHasError) {
            showPhoneError()
        }
    }

    /**
     * Re-enables save and puts the phone hint back, replacing any earlier mobile error.
     */
    override fun onValidationSucceeded() {
        editing = true
        requiredBinding.saveButton.isEnabled = true
        showPhoneError()
    }

    fun setupListeners() {
        requiredBinding.fullName.onFocusChangeListener = this
        requiredBinding.addressLine1.onFocusChangeListener = this
        requiredBinding.floorUnit.onFocusChangeListener = this
        requiredBinding.mobile.onFocusChangeListener = this
        validator.put(
            requiredBinding.addressLine1,
            Validators.RequiredRule(
                getString(StringResourceIds.checkout_required_address),
                0
            )
        )
        validator.put(
            requiredBinding.postalCode,
            Validators.RequiredRule(
                getString(StringResourceIds.checkout_required_postal_code),
                1
            )
        )
        validator.put(requiredBinding.fullName, Validators.fullNameRule)
        // The mobile keyboard accepts only digits, and the "+65 " prefix text is handed to
        // PrefixTextWatcher.
        requiredBinding.mobile.inputType = InputType.TYPE_CLASS_PHONE
        requiredBinding.mobile.keyListener = DigitsKeyListener.getInstance("0123456789")
        validator.put(requiredBinding.mobile, Validators.mobileRule)
        // The watchers reach the fragment only through this weak reference.
        val weakRef: WeakReference<AddressFormFragment> = WeakReference(this)
        requiredBinding.fullName.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                requiredBinding.fullName, weakRef
            )
        )
        requiredBinding.addressLine1.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                requiredBinding.addressLine1,
                weakRef
            )
        )
        requiredBinding.floorUnit.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                requiredBinding.floorUnit,
                weakRef
            )
        )
        requiredBinding.mobile.addTextChangedListener(
            PrefixTextWatcher(
                requiredBinding.mobile,
                "+65 ",
                weakRef
            )
        )
    }

    fun setupErrorStates() {
        var parent = requiredBinding.fullName.parent.parent
        if (parent != null) {
            val inputLayout = parent as TextInputLayout
            inputLayout.error = " "
            inputLayout.setErrorTextAppearance(StyleResources.InfoText)
            parent = requiredBinding.postalCode.parent.parent
            if (parent != null) {
                val inputLayout2 = parent as TextInputLayout
                inputLayout2.error = " "
                inputLayout2.setErrorTextAppearance(StyleResources.InfoText)
                parent = requiredBinding.addressLine1.parent.parent
                if (parent != null) {
                    val inputLayout3 = parent as TextInputLayout
                    inputLayout3.error = " "
                    inputLayout3.setErrorTextAppearance(StyleResources.InfoText)
                    parent = requiredBinding.floorUnit.parent.parent
                    if (parent != null) {
                        val inputLayout4 = parent as TextInputLayout
                        inputLayout4.error = " "
                        inputLayout4.setErrorTextAppearance(StyleResources.InfoText)
                        showPhoneError()
                        return
                    }
                    throw NullPointerException("null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout")
                }
                throw NullPointerException("null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout")
            }
            throw NullPointerException("null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout")
        }
        throw NullPointerException("null cannot be cast to non-null type com.google.android.material.textfield.TextInputLayout")
    }

    companion object
}
