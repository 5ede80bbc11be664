/*
 * Collects a New Zealand shipping address: first and last name, a street address picked from
 * geocode search suggestions, and a mobile number shown with a fixed "+64 " prefix. Typing in the
 * address field runs SuggestionAdapter's filter, which fetches geocodes off the UI thread and
 * publishes paired label and geocode lists back on it. Clicking a row stores the geocode in
 * selectedGeocode, or opens the fallback search for the trailing sentinel row. Focus changes and
 * field validation run the inherited validator, whose success and failure callbacks toggle the
 * save button and the text under each field. The binding exists only between onCreateView and
 * onDestroyView, and saving reads city, suburb, postcode and street from selectedGeocode.
 */
package address.form

import com.valnodor.digital.R
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Filter

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import app.address2.AddressFormFragment as BaseAddressFormFragment
import app.binding2.ListItemAutocompleteBinding
import app.binding2.NzAddressBinding
import app.common.SessionPrefs
import app.common.Validators
import app.model2.ApiResponse
import app.res.ResourceIds
import app.res.ResourceIds2
import app.res.StringResourceIds
import app.res.StyleResources
import app.text.watcher.ChangeNotifyingTextWatcher
import app.text.watcher.PrefixTextWatcher

import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.valnodor.digital.checkout.shippingdetails.form.AddressFormActivity
import com.valnodor.digital.network.models.City
import com.valnodor.digital.network.models.District
import com.valnodor.digital.network.models.Geocode
import com.valnodor.digital.network.models.Province
import com.valnodor.digital.network.models.UserAddress

import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Acts as item click listener for the address dropdown and is registered as focus listener and
 * validation callback target for every field it validates.
 */
class AddressFormFragment : BaseAddressFormFragment(), AdapterView.OnItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding asserts it is non-null.
     */
    private var binding: NzAddressBinding? = null

    private var suggestionAdapter: SuggestionAdapter? = null

    /**
     * The address that will be saved: set by a suggestion click or by onAddressLoaded, and cleared
     * when the sentinel row is picked. While it is null the save click does nothing and the save
     * button is never enabled.
     */
    private var selectedGeocode: Geocode? = null

    /**
     * Inner so it can reach the fragment's context, viewModel and formatStreetAddress. getView
     * inflates ListItemAutocompleteBinding itself, whatever layout id is passed in.
     */
    inner class SuggestionAdapter(textViewResourceId: Int) :
        ArrayAdapter<String>(requireContext(), textViewResourceId) {

        private val suggestions: MutableList<String> = ArrayList()
        private val geocodes: MutableList<Geocode> = ArrayList()

        /**
         * Index i matches the label at getItem(i), because both lists are always replaced together
         * in publishResults.
         */
        fun getGeocodeAt(position: Int): Geocode? {
            return geocodes[position]
        }

        /**
         * An out-of-range position yields "", which getView renders like the full-form row.
         */
        override fun getItem(position: Int): String {
            return if (position < suggestions.size) suggestions[position] else ""
        }

        override fun getCount(): Int {
            return suggestions.size
        }

        /**
         * A new Filter object is returned on each call.
         */
        override fun getFilter(): Filter {
            return object : Filter() {

                /**
                 * Skips the update when the fragment has no view or the activity is finishing, and
                 * posts the list swap to the UI thread so the adapter changes only there. Both
                 * lists are replaced only when values hold the expected Pair.
                 */
                override fun publishResults(sequence: CharSequence?, filterResults: FilterResults?) {
                    if (view != null && !requireActivity().isFinishing) {
                        requireActivity().run {
                            runOnUiThread(
                                Runnable {
                                    @Suppress("UNCHECKED_CAST")
                                    (filterResults?.values as? Pair<List<String>, List<Geocode>>)?.let { lists ->
                                        suggestions.clear()
                                        suggestions.addAll(lists.first)
                                        geocodes.clear()
                                        geocodes.addAll(lists.second)
                                    }
                                    // performFiltering always appends the sentinel row, so its
                                    // results have a count of at least 1 and normally trigger
                                    // notifyDataSetChanged.
                                    if (filterResults != null && filterResults.count > 0) {
                                        notifyDataSetChanged()
                                    } else {
                                        notifyDataSetInvalidated()
                                    }
                                }
                            )
                        }
                    }
                }

                @Suppress("NullableProblems")
                override fun performFiltering(constraint: CharSequence?): FilterResults {
                    val result = FilterResults()

                    // Both lists are built together so that geocodes[i] always backs
                    // suggestions[i]. getGeocodeAt and onItemClick depend on that pairing.
                    val newSuggestions = ArrayList<String>()
                    val newGeocodes = ArrayList<Geocode>()
                    try {
                        val response = viewModel.searchGeocodes(
                            "NZ", constraint.toString()
                        ).execute()
                        // A failed response or any exception leaves both lists empty, so only the
                        // sentinel row is shown. With two geocodes returned, the result is three
                        // rows with count 3.
                        if (response.isSuccessful) {
                            response.body()?.let { doc: ApiResponse<List<Geocode>> ->
                                try {
                                    newGeocodes.clear()
                                    // If get() returns null, the !! throws, the inner catch prints
                                    // the trace, and the lists stay empty.
                                    newGeocodes.addAll(doc.get()!!)
                                    for (geocode in newGeocodes) {
                                        newSuggestions.add(formatStreetAddress(geocode))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // Trailing empty entry that opens the full address form
                    val fullForm = Geocode()
                    // onItemClick recognises the sentinel by this id.
                    fullForm.id = "XXFullFormXX"
                    newGeocodes.add(fullForm)
                    // An empty label is what getView treats as the "use full form" row.
                    newSuggestions.add("")
                    result.values = Pair<List<String>, List<Geocode>>(newSuggestions, newGeocodes)
                    result.count = newSuggestions.size
                    return result
                }
            }
        }

        /**
         * Reuses convertView by binding to it instead of inflating again. A non-empty label is
         * drawn left-aligned on white; an empty label is replaced by the full-form string, centred
         * on grey.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val listItem = getItem(position)
            val binding: ListItemAutocompleteBinding
            val rootView: View
            if (convertView == null) {
                binding = ListItemAutocompleteBinding.inflate(LayoutInflater.from(context), parent, false)
                rootView = binding.root
            } else {
                binding = ListItemAutocompleteBinding.bind(convertView)
                rootView = convertView
            }
            if (!TextUtils.isEmpty(listItem)) {
                binding.address.text = listItem
                binding.address.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                binding.address.gravity = Gravity.START
            } else {
                binding.address.text = getString(StringResourceIds.checkout_use_full_form)
                binding.address.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.grey
                    )
                )
                binding.address.gravity = Gravity.CENTER
            }
            return rootView
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before the setup calls below, since they reach views through
        // getBinding.
        val binding = NzAddressBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.run {

            setupAddressAutocomplete();

            bindListeners()

            binding.tryFullFormText.setOnClickListener { view -> openAddressSearch() }

            binding.searchIcon.setOnClickListener { view -> focusAddressField() }

            // With no selected geocode the click is ignored. The phone text loses its "+64 "
            // prefix before saving: "+64 211234567" becomes "211234567". trim { it <= ' ' } strips
            // spaces and control characters from both ends.
            binding.saveButton.setOnClickListener { view ->
                selectedGeocode?.let {
                    saveAddress(
                        binding.firstNameInput.text.toString().trim { it <= ' ' },
                        binding.lastNameInput.text.toString().trim { it <= ' ' },
                        it.city,
                        extractSuburb(it),
                        it.postalCode,
                        it.streetAddress,
                        mobilePhone = binding.contactNumberInput.text.toString().replace("+64 ", "").trim { it <= ' ' },
                        country = "New Zealand"
                    )
                }
            }

            return root
        }
    }

    override fun onCitiesLoaded(cities: ArrayList<City>) {}

    override fun onProvincesLoaded(provinces: ArrayList<Province>) {}

    override fun onDistrictsLoaded(districts: ArrayList<District>) {}

    override fun onGeocodesLoaded(geocodes: List<Geocode>) {}

    /**
     * A saved address is turned into a Geocode so the user can save again without picking a new
     * suggestion, and the save button is enabled at once. The suburb is not copied, so
     * extractSuburb later falls back to splitting the street text. With no address, names are
     * prefilled from the session only when an auth token exists.
     */
    override fun onAddressLoaded(address: UserAddress?) {
        address?.apply {
            selectedGeocode =
                Geocode().apply {
                    streetAddress = address.address1
                    city = address.city
                    province = address.state
                    postalCode = address.postalCode
                }
            getBinding().run {
                firstNameInput.setText(address.firstName?.trim { it <= ' ' } ?: "")
                lastNameInput.setText(address.lastName?.trim { it <= ' ' } ?: "")
                addressInput.setText(formatStreetAddress(selectedGeocode!!))
                // Adds the same prefix that PrefixTextWatcher keeps and the save click strips.
                contactNumberInput.setText("+64 " + (address.mobilePhone ?: ""))
                saveButton.isEnabled = true
            }
        } ?: run {
            if(SessionPrefs.hasAuthToken()) {
                getBinding().run {
                    firstNameInput.setText(
                        (SessionPrefs.getUserFirstName() ?: "").trim { it <= ' ' }
                    )
                    lastNameInput.setText(
                        SessionPrefs.getUserLastName() ?: ""
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any later getBinding call throws.
        binding = null
    }

    /**
     * Registers focus listeners, validation rules and text watchers for the form fields
     */
    fun bindListeners() {

        getBinding().run {

            // All four fields send focus changes to onFocusChange below.
            firstNameInput.onFocusChangeListener = this@AddressFormFragment
            lastNameInput.onFocusChangeListener = this@AddressFormFragment
            addressInput.onFocusChangeListener = this@AddressFormFragment
            contactNumberInput.onFocusChangeListener = this@AddressFormFragment

            validator.put(
                firstNameInput,
                Validators.RequiredRule(getString(StringResourceIds.checkout_required_first_name), 0)
            )

            validator.put(
                lastNameInput,
                Validators.RequiredRule(getString(StringResourceIds.checkout_required_last_name), 1)
            )

            validator.put(
                addressInput,
                Validators.RequiredRule(null, 2)
            )

            validator.put(
                contactNumberInput,
                Validators.RequiredRule(null, 3)
            )

            // The number field gets two rules, the required rule and Validators.mobileRule,
            // checked by the same validator.
            contactNumberInput.inputType = InputType.TYPE_CLASS_PHONE

            // Limits typed characters to digits; the "+64 " prefix is inserted by code, not typed.
            contactNumberInput.keyListener = DigitsKeyListener.getInstance("0123456789")

            validator.put(
                contactNumberInput,
                Validators.mobileRule
            )

            // The watchers hold the fragment only weakly.
            val reference = WeakReference(this@AddressFormFragment)

            firstNameInput.addTextChangedListener(ChangeNotifyingTextWatcher(firstNameInput, reference))
            lastNameInput.addTextChangedListener(ChangeNotifyingTextWatcher(lastNameInput, reference))
            addressInput.addTextChangedListener(ChangeNotifyingTextWatcher(addressInput, reference))

            contactNumberInput.addTextChangedListener(
                PrefixTextWatcher(contactNumberInput, "+64 ", reference)
            )
        }
    }

    /**
     * Builds the adapter and attaches it with this fragment as click listener. A single-space
     * error keeps each name field's error line visible but blank, styled as info text, and the
     * phone hint is shown from the start.
     */
    fun setupAddressAutocomplete() {
        suggestionAdapter = SuggestionAdapter(ResourceIds2.list_item_autocomplete_au)
        getBinding().run {
            addressInput.setAdapter(suggestionAdapter)
            addressInput.onItemClickListener = this@AddressFormFragment;
            (firstNameInput.parent.parent as TextInputLayout).run {
                error = " "
                setErrorTextAppearance(StyleResources.InfoText)
            }
            (lastNameInput.parent.parent as TextInputLayout).run {
                error = " "
                setErrorTextAppearance(StyleResources.InfoText)
            }
        }
        showPhoneError()
    }

    private fun getBinding(): NzAddressBinding {
        return binding!!
    }

    /**
     * A sentinel pick clears the selection and opens the fallback search, while a normal pick
     * stores its geocode. Validation then runs either way, and its success callback enables save
     * only when selectedGeocode is non-null.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        
        suggestionAdapter!!.getGeocodeAt(position).let { geocode: Geocode? ->

            selectedGeocode = if (geocode != null && TextUtils.equals(geocode.id, "XXFullFormXX")) null else geocode
            // Choosing the sentinel row opens the fallback search. selectedGeocode is cleared in
            // that case, so the sentinel is never saved.
            if (geocode != null && TextUtils.equals(geocode.id, "XXFullFormXX")) {
                openAddressSearch()
            }
        }

        validator.validate()
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Cleared on every focus change; validateField sets it again when a field loses focus.
        activeEditText = null
        if (hasFocus) {
            // Gaining focus on an unprefixed phone field resets it to "+64 " and puts the cursor
            // at index 4, just after the prefix.
            if (view.id == R.id.contact_number) {
                getBinding().run {
                    if (!contactNumberInput.text.toString().startsWith("+64 ")) {
                        contactNumberInput.setText("+64 ")
                        contactNumberInput.setSelection(4)
                    }
                }
            } else if (view.id == R.id.address) {
                // The focused address field gets a red border and accent-coloured label and icon.
                getBinding().run {
                    containerAddress.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                    labelAddress.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    ImageViewCompat.setImageTintList(
                        searchIcon,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorAccent
                            )
                        )
                    )
                }
            }
        } else {
            // Losing focus validates just that field; each registered view is an EditText.
            validateField(view as EditText)
            if (view.id == R.id.address) {
                refreshFieldStyles();
            }
        }
    }

    /**
     * Sets editing, brings back the phone hint, and enables save only when an address is selected.
     */
    override fun onValidationSucceeded() {
        editing = true
        showPhoneError()
        selectedGeocode?.let {
            getBinding().run {
                saveButton.isEnabled = true
            }
        }
    }

    /**
     * Disables save, then handles each error. With an active field, only that field's layout gets
     * its message, and an invalid address gets red styling. With no active field, every failing
     * field's layout shows its message.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        var phoneErrorFound = false
        editing = false
        getBinding().run {
            saveButton.isEnabled = false
        }
        for (validationError in errors) {
            val view: View = validationError.view
            if(view.id == R.id.contact_number) {
                phoneErrorFound = true
            }
            val message: String = validationError.getCollatedErrorMessage(context)
            if (activeEditText != null) {
                if(view is AutoCompleteTextView && view.id == R.id.address) {
                    getBinding().run {
                        containerAddress.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                        labelAddress.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                        ImageViewCompat.setImageTintList(
                            searchIcon,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.colorAccent
                                )
                            )
                        )
                    }
                } else if (view is EditText) {
                    try {
                        (view.parent.parent as TextInputLayout).run {
                            if (view.id == activeEditText!!.id) {
                                error = message
                                setErrorTextAppearance(StyleResources.ErrorText)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }

            } else {
                (view.parent.parent as TextInputLayout).run {
                    error = message
                    setErrorTextAppearance(StyleResources.ErrorText)
                }
            }
        }
        // The phone hint is restored only when the phone field passed.
        if(!phoneErrorFound) {
            showPhoneError()
        }
    }

    /**
     * Called when the address field loses focus: grey border when it has text, red when empty.
     * Label and icon go grey in both cases.
     */
    private fun refreshFieldStyles() {

        getBinding().run {
            if (!TextUtils.isEmpty(addressInput.text)) {
                containerAddress.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_grey)
                labelAddress.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
            } else {
                containerAddress.background = ContextCompat.getDrawable(requireContext(), ResourceIds.border_red)
                labelAddress.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
            }

            ImageViewCompat.setImageTintList(
                searchIcon,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.grey
                    )
                )
            )


        }
    }

    /**
     * Prefers the geocode's suburb; otherwise takes the middle part of a three-part street text.
     * "12 Queen St, Auckland Central, Auckland" gives "Auckland Central". Any other part count
     * gives null.
     */
    private fun extractSuburb(geocode: Geocode): String? {
        return if (!TextUtils.isEmpty(geocode.suburb)) {
            geocode.suburb
        } else if (geocode.streetAddress != null) {
            val pieces = geocode.streetAddress!!.split(",").toTypedArray()
            if (pieces.size == 3) {
                pieces[1].trim { it <= ' ' }
            } else null
        } else null
    }

    private fun openAddressSearch() {
        viewModel.showFallbackFragment(requireActivity() as AddressFormActivity, "nz")
    }

    /**
     * Focuses the address field and moves the cursor to the end of its text.
     */
    private fun focusAddressField() {
        getBinding().addressInput.requestFocus()
        getBinding().addressInput.setSelection(getBinding().addressInput.length())
    }

    /**
     * Used both for suggestion labels and for the address text prefilled in onAddressLoaded, so
     * the two look the same.
     */
    private fun formatStreetAddress(result: Geocode): String {
        return String.format(Locale.US, "%s", result.streetAddress)
    }

    /**
     * validateField sets activeEditText again, so a failure here shows a message only on this
     * field.
     */
    override fun bind(textLayout: EditText) {
        activeEditText = null
        validateField(textLayout)
    }

    /**
     * Does nothing unless isSafeToUpdate allows it. It clears old errors on the field and its
     * layout before validating, so a stale message goes away when the field now passes. If the
     * grandparent is not a TextInputLayout, the cast throws and that step is skipped.
     */
    private fun validateField(textLayout: EditText) {
        if (super.isSafeToUpdate()) {
            activeEditText = textLayout
            activeEditText!!.error = null
            try {
                (activeEditText!!.parent.parent as TextInputLayout).run {
                    error = null
                    setErrorTextAppearance(StyleResources.ErrorText)
                }
            } catch (e: Exception) {
            }
            validator.validate()
        }
    }

    /**
     * Puts the phone explanation under the number field in info style. It runs at setup, on
     * success, and after failures in which the phone passed.
     */
    private fun showPhoneError() {
        (getBinding().contactNumberInput.parent.parent as TextInputLayout).run {
            error = getString(StringResourceIds.checkout_explanation_phone)
            setErrorTextAppearance(StyleResources.InfoText)
        }
    }

}
