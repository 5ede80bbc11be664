package app.checkout.address

import com.valnodor.digital.R
import android.os.Bundle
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

/**
 * Singapore address form. Postal code lookup fills the street line, and the mobile field always
 * carries the "+65 " prefix.
 */
class SgAddressFormFragment : AddressFormFragment(),
    SearchDialogFragment.SearchListener {
    private var binding: SgAddressBinding? = null
    private val requiredBinding: SgAddressBinding
        get() = binding!!
    private val geocodes: ArrayList<Geocode> = ArrayList()
    private var postalCodeDialog: SearchDialogFragment<Geocode>? = null
    /**
     * Assumes onDialogShown already installed a StreetAddressAdapter on the dialog. Any other
     * adapter type makes the cast throw.
     */
    private fun refreshGeocodeList() {
        var searchDialogFragment: SearchDialogFragment<Geocode> = this.postalCodeDialog ?: return
        searchDialogFragment.setItems(this.geocodes)
        (searchDialogFragment.getListAdapter() as StreetAddressAdapter).notifyDataSetChanged()
    }

    private fun onPostalFieldFocusChanged(view: View, z: Boolean) {
        showPostalDialogIfFocused(z)
    }

    private fun onPostalFieldClicked(view: View) {
        showPostalCodeDialog()
    }

    /**
     * Splits the full name on single spaces. The last word is the last name and the rest, rejoined
     * with single spaces, is the first name. For example, "Mary Ann Tan" gives first "Mary Ann"
     * and last "Tan". A single word becomes the first name with an empty last name.
     */
    private fun submitAddress(view: View) {
        val trim = requiredBinding.fullName.text.toString().trim { it <= ' ' }
        val list = trim.split(" ").toTypedArray<String>()
        val lastName: String
        val firstName: String
        if (list.size > 1) {
            lastName = list[list.size - 1]
            val stringBuilder = StringBuilder()
            var i = 0
            val size = list.size - 1
            if (size > 0) {
                while (true) {
                    val i2 = i + 1
                    if (i != 0) {
                        stringBuilder.append(" ")
                    }
                    stringBuilder.append(list[i])
                    if (i2 >= size) {
                        break
                    }
                    i = i2
                }
            }
            firstName = stringBuilder.toString()
        } else {
            firstName = list[0]
            lastName = ""
        }
        val obj = requiredBinding.postalCode.text.toString()
        val obj2 = requiredBinding.addressLine1.text.toString()
        val obj3 = requiredBinding.floorUnit.text.toString()
        // Only the exact "+65 " prefix with its space is removed before the digits are trimmed.
        val trim2 =
            requiredBinding.mobile.text.toString().replace("+65 ", "")
        var length2 = trim2.length - 1
        var i3 = 0
        var z = false
        var str2 = obj
        // Trims characters up to and including the space from both ends of the phone number.
        while (i3 <= length2) {
            val i2 = if (z) trim2[length2].code else trim2[i3].code
            if (z) {
                if (i2 > 32) {
                    break
                }
                length2--
            } else if (i2 <= 32) {
                i3++
            } else {
                z = true
            }
        }
        saveAddress(
            firstName = firstName,
            lastName = lastName,
            postalCode = str2,
            address1 = obj2,
            address2 = obj3,
            mobilePhone = trim2.subSequence(i3, length2 + 1).toString(),
            country = "Singapore"
        )
    }

    /**
     * Shows the phone explanation as info-styled text under the mobile field, not as an error.
     * Expects the field's grandparent to be a TextInputLayout and throws when it is null.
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
        // Opens at most one dialog at a time. onItemSelected clears the reference so that a later
        // focus or click can open a new one.
        if (activity != null && this.postalCodeDialog == null) {
            val newInstance = SearchDialogFragment.create<Geocode>(
                getString(StringResourceIds.checkout_choose_address),
                getString(StringResourceIds.checkout_prompt_postal_code),
                8194,
                6,
                "POSTALCODE"
            )
            this.postalCodeDialog = newInstance
            val searchDialogFragment: SearchDialogFragment<Geocode>? = this.postalCodeDialog
            searchDialogFragment!!.setForceSearchVisible(true)
            searchDialogFragment.setListener(this)
            searchDialogFragment.show(requireActivity().supportFragmentManager, "POSTALCODE")
        }
    }

    private fun showPostalDialogIfFocused(z: Boolean) {
        if (z) {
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

            validator.validate()
        }
    }

    override fun onTextChanged(str: String?, newText: String) {
        // Geocode searches are always limited to the "SG" country code.
        viewModel.searchGeocodes("SG", newText)
    }

    override fun onSearchSubmitted(str: String?, query: String) {
        viewModel.searchGeocodes("SG", query)
    }

    override fun bind(editText: EditText) {
        activeEditText = null as EditText?
        validateField(editText)
    }

    /**
     * Fills the form from a saved address, with missing parts as empty text. The name is "first
     * last", or whichever half exists, trimmed of characters up to the space. With no address but
     * a signed-in session, only the name is prefilled from the session.
     */
    override fun onAddressLoaded(address: UserAddress?) {
        val obj: CharSequence = ""
        if (address != null) {
            var format: CharSequence
            if (address.firstName != null && address.lastName != null) {
                format = String.format(
                    Locale.US,
                    "%s %s",
                    *arrayOf(address.firstName, address.lastName)
                )
            } else if (address.firstName != null) {
                format = address.firstName
            } else {
                if (address.lastName != null) {
                    format = address.lastName
                } else {
                    format = obj
                }
            }
            val obj2: CharSequence = format.toString()
            var length2 = obj2.length - 1
            var i = 0
            var z: Boolean = false
            while (i <= length2) {
                var charAt: Char = if ((z == false)) obj2[i] else obj2[length2]
                val c: Char = 32.toChar()
                val c2: Boolean = charAt <= c
                if ((z == false)) {
                    if ((c2 == false)) {
                        z = true
                    } else {
                        i++
                    }
                } else {
                    if (!c2) break
                    length2--
                }
            }
            requiredBinding.fullName.setText(obj2.subSequence(i, length2 + 1).toString())
            var editText: EditText = requiredBinding.postalCode
            var str: String?
            if (address.postalCode != null) {
                str = address.postalCode
            } else {
                str = ""
            }
            editText.setText(str)
            editText = requiredBinding.addressLine1
            if (address.address1 != null) {
                str = address.address1
            } else {
                str = ""
            }
            editText.setText(str)
            editText = requiredBinding.floorUnit
            if (address.address2 != null) {
                str = address.address2
            } else {
                str = ""
            }
            editText.setText(str)
            editText = requiredBinding.mobile
            // The mobile text gets the "+65 " prefix back so that it matches what submitAddress
            // strips off.
            val objArr =
                arrayOf("+65 ", if (address.mobilePhone != null) address.mobilePhone else obj)
            val format2 = String.format("%s%s", *objArr)
            editText.setText(format2)
            // A loaded address enables saving right away, before any validation runs.
            requiredBinding.saveButton.isEnabled = true
            return
        }
        if (SessionPrefs.hasAuthToken()) {
            val firstName: String? = SessionPrefs.getUserFirstName()
            val lastName: String? = SessionPrefs.getUserLastName()
            val str2: CharSequence
            if (firstName != null && lastName != null) {
                str2 = String.format(Locale.US, "%s %s", *arrayOf(firstName, lastName))
            } else if (firstName != null) {
                str2 = firstName
            } else {
                if (lastName != null) {
                    str2 = lastName
                } else {
                    str2 = obj
                }
            }
            val obj3: CharSequence = str2.toString()
            var length3 = obj3.length - 1
            var i2 = 0
            var z2: Boolean = false
            while (i2 <= length3) {
                var charAt2: Char = if ((z2 == false)) obj3[i2] else obj3[length3]
                val c2: Char = 32.toChar()
                val c3: Boolean = charAt2 <= c2
                if ((z2 == false)) {
                    if ((c3 == false)) {
                        z2 = true
                    } else {
                        i2++
                    }
                } else {
                    if (!c3) break
                    length3--
                }
            }
            requiredBinding.fullName.setText(obj3.subSequence(i2, length3 + 1).toString())
        }
    }

    override fun onCitiesLoaded(cities: ArrayList<City>) {}

    override fun onDistrictsLoaded(districts: ArrayList<District>) {}

    override fun onProvincesLoaded(provinces: ArrayList<Province>) {}

    /**
     * The list is always replaced. The open dialog is refreshed on the UI thread only when it
     * exists and the fragment can still update.
     */
    override fun onGeocodesLoaded(geocodes: List<Geocode>) {
        this.geocodes.clear()
        this.geocodes.addAll(geocodes)
        if (this.postalCodeDialog != null && isSafeToUpdate()) {
            requireActivity().runOnUiThread { this.refreshGeocodeList() }
        }
    }

    /**
     * Any selection closes the dialog reference, even one that is not a Geocode. Both filled
     * fields are then validated so that their errors clear.
     */
    override fun onItemSelected2(str: String?, obj: Any?) {
        this.postalCodeDialog = null
        if (obj is Geocode) {
            var editText: EditText = requiredBinding.postalCode
            editText.setText(
                if (TextUtils.isEmpty(obj.postalCode)) "" else obj.postalCode
            )
            editText = requiredBinding.addressLine1
            editText.setText(
                if (TextUtils.isEmpty(obj.streetAddress)) "" else obj.streetAddress
            )
            // Focus moves to floor/unit with the cursor at the end, since that is the next field
            // to complete.
            requiredBinding.floorUnit.requestFocus()
            editText = requiredBinding.floorUnit
            editText.setSelection(editText.length())
        }
        validateField(requiredBinding.postalCode)
        validateField(requiredBinding.addressLine1)
    }

    /**
     * Starts each dialog with an empty list and an adapter bound to the same geocodes list that
     * later results fill.
     */
    override fun onDialogShown(str: String?) {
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
        // The binding must be assigned before setupErrorStates and setupListeners run, because
        // both read requiredBinding, which throws while binding is null.
        val inflate = SgAddressBinding.inflate(inflater, viewGroup, false)
        this.binding = inflate
        val inflate2 = inflate
        setupErrorStates()
        setupListeners()
        inflate2.postalCode.onFocusChangeListener = View.OnFocusChangeListener { view, z ->
            this.onPostalFieldFocusChanged(
                view,
                z
            )
        }
        inflate2.postalCode.setOnClickListener { view -> this.onPostalFieldClicked(view) }
        inflate2.saveButton.setOnClickListener { view -> this.submitAddress(view) }
        return inflate2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any use of requiredBinding throws until onCreateView runs again.
        this.binding = null
    }

    /**
     * Leaving a field validates it. Entering the mobile field restores the "+65 " prefix and
     * places the cursor after it (4 characters).
     */
    override fun onFocusChange(v: View, z: Boolean) {
        activeEditText = null as EditText?
        if (!z) {
            validateField(v as EditText)
        } else if (v.id == R.id.mobile && !requiredBinding.mobile.text.toString().startsWith("+65 ")) {
            requiredBinding.mobile.setText("+65 ")
            requiredBinding.mobile.setSelection(4)
        }
    }

    /**
     * Disables saving. While a field is active, only that field's error is shown. With no active
     * field, every error is shown, and each view must sit inside a TextInputLayout. When the
     * mobile field has no error, its explanation text is shown again.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        var z: Boolean
        z = false
        editing = false
        requiredBinding.saveButton.isEnabled = false
        for (validationError: ValidationError in errors) {
            // Each error is assumed to carry its view, since the next line dereferences it.
            val view: View? = validationError.getView()
            if (view!!.id == R.id.mobile) {
                z = true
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
        if (!z) {
            showPhoneError()
        }
    }

    /**
     * On success, saving is enabled and the phone explanation replaces any earlier phone error.
     */
    override fun onValidationSucceeded() {
        editing = true
        requiredBinding.saveButton.isEnabled = true
        showPhoneError()
    }

    /**
     * Registers this fragment as the focus listener and adds the validation rules. The postal code
     * field gets its own focus and click handlers in onCreateView.
     */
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
        requiredBinding.mobile.inputType = 3
        // Typed input in the mobile field is limited to the digits 0–9.
        requiredBinding.mobile.keyListener = DigitsKeyListener.getInstance("0123456789")
        validator.put(requiredBinding.mobile, Validators.mobileRule)
        // The watchers hold the fragment only through this weak reference.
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
        // This watcher keeps the "+65 " prefix on the mobile field as the user edits.
        requiredBinding.mobile.addTextChangedListener(
            PrefixTextWatcher(
                requiredBinding.mobile,
                "+65 ",
                weakRef
            )
        )
    }

    /**
     * Gives each field a one-space error in the info style, so its error line is on but blank. The
     * mobile field gets its explanation text instead. Any field whose grandparent is null throws.
     */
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
