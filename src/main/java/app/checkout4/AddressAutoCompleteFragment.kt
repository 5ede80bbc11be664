/*
 * Runs an address form for Australia in which the street address is chosen from geocode
 * suggestions instead of typed freely. The inner SuggestionAdapter's filter fetches geocodes on a
 * worker thread and always adds a blank-text entry at the end that opens the manual-entry form.
 * onItemClick keeps the chosen geocode in selectedGeocode and runs the validator. Text watchers
 * and focus changes lead through bind and onFocusChange into validateField, whose validation
 * callbacks show or clear field errors and enable saving only while validation passes and a
 * geocode is held. onAddressLoaded prefills the form, and onSubmitClick builds the save call from
 * the field text plus the geocode's city, state and postcode.
 */
package app.checkout4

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
import app.address2.AddressFormFragment
import app.binding2.FragmentAuAddressBinding
import app.binding2.ListItemAutocompleteBinding
import app.common.SessionPrefs
import app.common.Validators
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

/**
 * Implements OnItemClickListener so that setupViews can register the fragment itself on the
 * address dropdown.
 */
class AddressAutoCompleteFragment : AddressFormFragment(), AdapterView.OnItemClickListener {
	/**
	 * Created in setupViews during onCreateView; onItemClick dereferences it with !!.
	 */
	private var suggestionAdapter: SuggestionAdapter? = null

	private var _binding: FragmentAuAddressBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; the getter throws outside that window.
	 */
	private val binding get() = _binding!!

	/**
	 * The chosen suggestion, or one built from a loaded address; while null, save stays disabled
	 * and onSubmitClick does nothing.
	 */
	private var selectedGeocode: Geocode? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentAuAddressBinding.inflate(inflater, container, false)
		// Both setup calls read the binding, so they must run after inflate.
		setupViews()
		setupListeners()
		binding.tryFullForm.setOnClickListener{ this.onManualEntryClick(it) }
		binding.searchIcon.setOnClickListener{ this.onAddressFieldClick(it) }
		binding.saveButton.setOnClickListener{ this.onSubmitClick(it) }
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding stops the fragment from holding views after its view is destroyed.
		_binding = null
	}

	// Re-validates the field whose text changed
	override fun bind(editText: EditText?) {
		// Text typed over a picked suggestion drops the pick, so saving needs a new one.
		if (editText === binding.address && selectedGeocode != null && binding.address.text.toString() != buildStreetAddress(selectedGeocode!!)) {
			selectedGeocode = null
			binding.saveButton.isEnabled = false
		}
		// Cleared first; validateField sets it again only when it goes on to validate.
		activeEditText = null
		validateField(editText)
	}

	override fun onFocusChange(v: View, hasFocus: Boolean) {
		activeEditText = null

		if (!hasFocus) {
			validateField(v as EditText)
			if (v.getId() == R.id.address) {
				// Leaving the address field resets its border and label styling according to
				// whether it is empty.
				updateAddressFieldState()
			}
		} else {
			if (v.getId() == R.id.contact_number) {
				// Focusing the phone field restores the "+61 " prefix if it is missing and puts
				// the cursor after its 4 characters.
				if (!binding.contactNumber.getText().toString().startsWith("+61 ")) {
					binding.contactNumber.setText("+61 ")
					binding.contactNumber.setSelection(4)
				}
			} else if (v.getId() == R.id.address) {
				// Address field specific styles should be set on focus
				binding.containerAddress.setBackground(ContextCompat.getDrawable(requireContext(), ResourceIds.border_red))
				binding.addressLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
				ImageViewCompat.setImageTintList(binding.searchIcon, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorAccent)))
			}
		}
	}

	// Validation listeners
	override fun onValidationSucceeded() {
		editing = true
		showPhoneInfo()

		// Saving needs both valid fields and a held geocode.
		if (selectedGeocode != null) {
			binding.saveButton.isEnabled = true
		}
	}

	override fun onValidationFailed(errors: List<ValidationError>) {
		var phoneError = false

		editing = false
		// Any failure disables save, even when a geocode is held.
		binding.saveButton.isEnabled = false

		for (error in errors) {
			val view = error.view
			if (view.getId() == R.id.contact_number) {
				phoneError = true
			}

			val message = error.getCollatedErrorMessage(getContext())
			// With no active field, every failing field shows its message.
			if (activeEditText == null) {
				// Show all errors
				val layout = view.getParent().parent as TextInputLayout
				layout.setError(message)
				layout.setErrorTextAppearance(StyleResources.ErrorText)
			} else if (view is AutoCompleteTextView && view.getId() == R.id.address) {
				binding.containerAddress.setBackground(ContextCompat.getDrawable(requireContext(), ResourceIds.border_red))
				binding.addressLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
				ImageViewCompat.setImageTintList(binding.searchIcon, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.colorAccent)))
			} else if (view is EditText) {
				// Show only error for currently edited text field
				try {
					val fieldLayout = view.getParent().parent as TextInputLayout
					// Only the field being edited gets its message; a failed cast or a null active
					// field is swallowed by the catch.
					if (view.getId() == activeEditText!!.id) {
						fieldLayout.setError(message)
						fieldLayout.setErrorTextAppearance(StyleResources.ErrorText)
					}
				} catch (ignored: Exception) {
				}
			}
		}

		if (!phoneError) {
			// The phone layout's error slot doubles as its hint, so the hint is restored unless
			// the phone itself failed.
			showPhoneInfo()
		}
	}

	/**
	 * Nothing to do here; suggestions arrive through the adapter's filter.
	 */
	override fun onGeocodesLoaded(geocodes: List<Geocode>) {}

	override fun onProvincesLoaded(provinces: ArrayList<Province>) {}

	override fun onDistrictsLoaded(districts: ArrayList<District>) {}

	override fun onCitiesLoaded(cities: ArrayList<City>) {}

	// AdapterView.OnItemClickListener
	override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
		// Positions index geocodes, which publishResults fills in step with texts, so the last
		// position is the fallback entry.
		val geocode = suggestionAdapter!!.getGeocodeAt(position)
		selectedGeocode = geocode

		if (geocode != null) {
			// The marker id given to the fallback entry in performFiltering.
			if (TextUtils.equals(geocode.getId(), "XXFullFormXX")) {
				// User chose the "Can't find it link"
				openManualEntryForm()
			}
		}

		validator.validate()
	}

	override fun onAddressLoaded(address: UserAddress?) {
		if (address != null) {
			// A geocode built from the saved address counts as a selection, so save is enabled
			// without a search.
			val geocode = Geocode()
			selectedGeocode = geocode

			// For example, address1 "1 Main St", city "Sydney", state "NSW" and postcode "2000"
			// give "1 Main St, Sydney NSW 2000".
			geocode.setStreetAddress(String.format("%s, %s %s %s", address.address1, address.city, address.state, address.postalCode))
			geocode.setCity(address.city)
			geocode.setState(address.state)
			geocode.setPostalCode(address.postalCode)

			binding.firstName.setText(if (address.firstName != null) address.firstName!!.trim { it <= ' ' } else "")
			binding.lastName.setText(if (address.lastName != null) address.lastName!!.trim { it <= ' ' } else "")
			// The text equals buildStreetAddress(geocode), so bind's mismatch check keeps this
			// geocode.
			binding.address.setText(buildStreetAddress(geocode))
			// The phone is stored without the prefix; a null number leaves just "+61 ".
			binding.contactNumber.setText(String.format("%s%s", "+61 ", if (address.mobilePhone != null) address.mobilePhone else ""))
			binding.saveButton.isEnabled = true
		} else if (SessionPrefs.hasAuthToken()) {
			val firstNameText = SessionPrefs.getUserFirstName()
			val lastNameText = SessionPrefs.getUserLastName()

			binding.firstName.setText(if (firstNameText != null) firstNameText.trim { it <= ' ' } else "")
			binding.lastName.setText(if (lastNameText != null) lastNameText.trim { it <= ' ' } else "")
		}
	}

	fun setupViews() {
		suggestionAdapter = SuggestionAdapter(ResourceIds2.list_item_autocomplete_au)

		binding.address.setAdapter(suggestionAdapter)
		binding.address.setOnItemClickListener(this)

		var layout = binding.firstName.getParent().parent as TextInputLayout
		// A one-space error in the info style shows an empty line under each name field.
		layout.setError(" ")
		layout.setErrorTextAppearance(StyleResources.InfoText)

		layout = binding.lastName.getParent().parent as TextInputLayout
		layout.setError(" ")
		layout.setErrorTextAppearance(StyleResources.InfoText)

		showPhoneInfo()
	}

	// Setup the form for editing
	fun setupListeners() {
		binding.firstName.setOnFocusChangeListener(this)
		binding.lastName.setOnFocusChangeListener(this)
		binding.address.setOnFocusChangeListener(this)
		binding.contactNumber.setOnFocusChangeListener(this)

		// Assign validator fields
		validator.put(binding.firstName, Validators.RequiredRule(getString(StringResourceIds.checkout_required_first_name), 0))
		validator.put(binding.lastName, Validators.RequiredRule(getString(StringResourceIds.checkout_required_last_name), 1))
		validator.put(binding.address, Validators.RequiredRule(getString(StringResourceIds.checkout_required_address), 2))
		binding.contactNumber.setInputType(InputType.TYPE_CLASS_PHONE)
		// The key listener limits typed keys to digits; the "+" and space of the prefix come from
		// setText, which it does not filter.
		binding.contactNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
		validator.put(
			binding.contactNumber, Validators.mobileRule
		)

		// The watchers hold the fragment only weakly.
		val weakWrapper = WeakReference(this)

		binding.firstName.addTextChangedListener(ChangeNotifyingTextWatcher(binding.firstName, weakWrapper))
		binding.lastName.addTextChangedListener(ChangeNotifyingTextWatcher(binding.lastName, weakWrapper))
		binding.address.addTextChangedListener(ChangeNotifyingTextWatcher(binding.address, weakWrapper))
		// Given the same prefix that onFocusChange inserts and onSubmitClick strips.
		binding.contactNumber.addTextChangedListener(
				PrefixTextWatcher(
			binding.contactNumber, "+61 ", weakWrapper
		)
			)
	}

	private fun updateAddressFieldState() {
		// Set addressField state
		if (!TextUtils.isEmpty(binding.address.getText())) {
			binding.containerAddress.setBackground(ContextCompat.getDrawable(requireContext(), ResourceIds.border_grey))
			binding.addressLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
		} else {
			binding.containerAddress.setBackground(ContextCompat.getDrawable(requireContext(), ResourceIds.border_red))
			binding.addressLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
		}

		ImageViewCompat.setImageTintList(binding.searchIcon, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.grey)))
	}

	/**
	 * Returns the geocode's street address, or "" when it is null or empty; getView shows "" as
	 * the full-form link.
	 */
	private fun buildStreetAddress(geocode: Geocode): String {
		val addressBuilder = StringBuilder()

		if (!TextUtils.isEmpty(geocode.getStreetAddress())) {
			addressBuilder.append(geocode.getStreetAddress())
		}

		return addressBuilder.toString()
	}

	private fun focusAddressField() {
		binding.address.requestFocus()
		// Puts the cursor at the end of the current text.
		binding.address.setSelection(binding.address.length())
	}

	private fun showPhoneInfo() {
		val layout = binding.contactNumber.getParent().parent as TextInputLayout
		// Replaces any error on the phone layout with the explanatory hint.
		layout.error = getString(StringResourceIds.checkout_explanation_phone)
		layout.setErrorTextAppearance(StyleResources.InfoText)
	}

	private fun openManualEntryForm() {
		viewModel.showFallbackFragment(requireActivity() as AddressFormActivity, "au")
	}

	private fun validateField(editText: EditText?) {
		// When isSafeToUpdate returns false, nothing is cleared or validated and activeEditText
		// stays null.
		if (isSafeToUpdate()) {
			activeEditText = editText
			// Old errors on the field and its layout are cleared before the validator reports
			// again through the callbacks.
			activeEditText!!.setError(null)

			try {
				val formLayout = activeEditText!!.getParent().parent as TextInputLayout
				formLayout.setError(null)
				formLayout.setErrorTextAppearance(StyleResources.ErrorText)
			} catch (ignored: Exception) {
			}

			validator.validate()
		}
	}

	// Event Handlers
	private fun onManualEntryClick(view: View?) {
		openManualEntryForm()
	}

	private fun onAddressFieldClick(view: View?) {
		focusAddressField()
	}

	private fun onSubmitClick(view: View?) {
		// Without a held geocode, tapping save does nothing.
		if (selectedGeocode != null) {
			val firstName = binding.firstName.getText().toString().trim { it <= ' ' }
			val lastName = binding.lastName.getText().toString().trim { it <= ' ' }
			val addressCity = selectedGeocode!!.getCity()
			val addressState = selectedGeocode!!.getState()
			val addressPostCode = selectedGeocode!!.getPostalCode()

			// The street line comes from the geocode, not from the field text.
			val streetAddress = CheckoutAddressFragment.firstStreetLine(selectedGeocode)
			// For example, "+61 412345678" becomes "412345678".
			val cleanPhoneNumber = binding.contactNumber.getText().toString().replace("+61 ", "").trim { it <= ' ' }

			saveAddress(firstName, lastName, addressCity, addressState, addressPostCode, streetAddress, mobilePhone = cleanPhoneNumber, country = "Australia")
		}
	}

	// Suggestions adapter
	inner class SuggestionAdapter(layout: Int) :
		ArrayAdapter<String?>(requireContext(), layout) {
		/**
		 * Kept parallel with geocodes: entry i is the label shown for geocodes[i].
		 */
		private val texts = ArrayList<String?>()
		private val geocodes = ArrayList<Geocode>()

		fun getGeocodeAt(position: Int): Geocode {
			return geocodes.get(position)
		}

		override fun getItem(position: Int): String? {
			// Positions past the end give "", which getView draws as the full-form link.
			return if (position < texts.size) texts.get(position) else ""
		}

		override fun getCount(): Int {
			return texts.size
		}

		override fun getFilter(): Filter {
			return object : Filter() {
				/**
				 * This runs on the filter's worker thread, which is why the blocking execute()
				 * call is allowed here; the results are built in new lists, which publishResults
				 * puts in place of the shown ones on the UI thread.
				 */
				override fun performFiltering(s: CharSequence?): FilterResults? {
					val filterResults = FilterResults()

					val foundTexts = ArrayList<String?>()
					val foundGeocodes = ArrayList<Geocode>()

					try {
						// execute() blocks until the search returns; any failure falls through to
						// a list holding only the fallback entry.
						val response = viewModel.searchGeocodes("AU", s.toString()).execute()
						if (response.isSuccessful()) {
							val doc = response.body()
							if (doc != null) {
								try {
									foundGeocodes.clear()
									foundGeocodes.addAll(doc.get()!!)

									for (geocode in foundGeocodes) {
										// A geocode with no street address gets "" here and is
										// drawn like the fallback entry.
										foundTexts.add(buildStreetAddress(geocode))
									}
								} catch (e: Exception) {
									e.printStackTrace()
								}
							}
						}
					} catch (ignored: Exception) {
					}

					// Use the "Can't find address" link
					val fallbackGeocode = Geocode()
					// Added on every search, so count is at least 1 and publishResults replaces
					// the lists whenever results are present.
					fallbackGeocode.setId("XXFullFormXX")
					foundGeocodes.add(fallbackGeocode)
					foundTexts.add("")

					filterResults.values = Pair(foundTexts, foundGeocodes)
					filterResults.count = foundTexts.size

					return filterResults
				}

				protected override fun publishResults(s: CharSequence?, results: FilterResults?) {
					// Skips updating once the view is gone or the activity is finishing.
					if (view != null && !requireActivity().isFinishing()) {
						requireActivity()
							.runOnUiThread(
								Runnable {
									if (results != null && results.count > 0) {
										@Suppress("UNCHECKED_CAST")
										val found = results.values as Pair<List<String?>, List<Geocode>>
										// Both lists are swapped together on the UI thread, so
										// positions stay matched before the adapter is notified.
										texts.clear()
										texts.addAll(found.first)
										geocodes.clear()
										geocodes.addAll(found.second)
										notifyDataSetChanged()
									} else {
										// Runs only when results are null or empty.
										notifyDataSetInvalidated()
									}
								}
							)
					}
				}
			}
		}

		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			val address = getItem(position)
			val binding: ListItemAutocompleteBinding
			val view: View

			// A recycled row is rebound instead of inflated again.
			if (convertView == null) {
				binding = ListItemAutocompleteBinding.inflate(LayoutInflater.from(context), parent, false)
				view = binding.getRoot()
			} else {
				view = convertView
				binding = ListItemAutocompleteBinding.bind(convertView)
			}

			// An empty label marks the fallback entry, shown as grey, centred full-form text.
			if (!TextUtils.isEmpty(address)) {
				binding.address.setText(address)
				binding.address.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
				binding.address.setGravity(Gravity.START)
			} else {
				binding.address.setText(getString(StringResourceIds.checkout_use_full_form))
				binding.address.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey))
				binding.address.setGravity(Gravity.CENTER)
			}

			return view
		}
	}
}
