/*
 * Handles a Philippine address form: full name, address line, postal code, a mobile number with a
 * fixed "+63 " prefix, and a province and city chosen through search dialogs. onCreateView wires
 * listeners and requests provinces. onProvincesLoaded matches the saved province and, through
 * onSearchItemSelected, requests that province's cities, which onCitiesLoaded then matches to the
 * saved city. Validation callbacks enable or disable saving and show errors, guided by
 * activeEditText and focusedSpinner. Dialog searches narrow allProvinces and allCities into the
 * filtered lists the dialogs display, and submitAddress splits the name and strips the prefix
 * before saveAddress.
 */
package philippines

import com.valnodor.digital.R
import android.app.AlertDialog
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
import app.address.adapter.CityAdapter
import app.address.adapter.ProvinceAdapter
import app.address2.AddressFormFragment as BaseAddressFragment
import app.binding2.PhAddressBinding
import app.search.ui.SearchDialogFragment
import app.common.SessionPrefs
import app.common.Validators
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

class AddressFormFragment : BaseAddressFragment(), SearchDialogFragment.SearchListener, AdapterView.OnItemSelectedListener {
	/**
	 * Holds a value only between onCreateView and onDestroyView, so every binding!! below assumes
	 * the view exists.
	 */
	private var binding: PhAddressBinding? = null
	/**
	 * When true, saved-address matching is skipped, and a city list with exactly one entry is
	 * selected automatically.
	 */
	private var noSavedAddress = false
	/**
	 * Non-null while a dialog is open; onSearchItemSelected clears it, and the open methods refuse
	 * to create a second one while it is set.
	 */
	private var cityDialog: SearchDialogFragment<City>? = null
	private var provinceDialog: SearchDialogFragment<Province>? = null
	/**
	 * Kept so repeated taps on the city field do not stack another alert while one is showing.
	 */
	private var addressAlert: AlertDialog? = null

	/**
	 * The dummy spinner layout last focused or chosen; together with activeEditText it limits
	 * which failures onValidationFailed displays.
	 */
	private var focusedSpinner: LinearLayout? = null

	private var selectedCity: City? = null
	private var selectedProvince: Province? = null

	/**
	 * The all* lists hold the last loaded data, and the filtered* lists are the subset shown in
	 * the open dialog.
	 */
	private val allCities = ArrayList<City>()
	private val allProvinces = ArrayList<Province>()

	private val filteredCities = ArrayList<City>()
	private val filteredProvinces = ArrayList<Province>()

	/**
	 * showPhoneError puts the phone explanation back as an info hint after a success.
	 */
	override fun onValidationSucceeded() {
		editing = true
		binding!!.saveButton.isEnabled = true

		showPhoneError()
	}

	override fun onValidationFailed(errors: List<ValidationError>) {
		var isPhoneFailure = false

		editing = false
		binding!!.saveButton.isEnabled = false

		for (error in errors) {
			val view = error.view

			// Records whether the phone field failed, so its error text is not replaced by the
			// hint at the end.
			if (view.id == R.id.contact_number) {
				isPhoneFailure = isPhoneFailure or true
			}

			val message = error.getCollatedErrorMessage(context)

			// With an EditText being edited, only that field's error is shown; with no active
			// field, every failing field shows its error. With a focused spinner, only that
			// spinner's container turns red; with neither set, every failing spinner turns red.
			if (view is EditText && focusedSpinner == null) {
				if (activeEditText != null) {
					try {
						// The EditText's grandparent is taken to be its TextInputLayout, matching
						// the cast in showRequiredErrors and showPhoneError.
						val layout = view.parent.parent as TextInputLayout

						if (view.id == activeEditText!!.id) {
							layout.error = message
							layout.setErrorTextAppearance(R.style.ErrorText)
						}
					} catch (e: Exception) {
						// Ignored when the field has no TextInputLayout parent.
					}
				} else {
					val layout = view.parent.parent as TextInputLayout
					layout.error = message
					layout.setErrorTextAppearance(R.style.ErrorText)
				}
			} else if (view is LinearLayout && activeEditText == null && focusedSpinner != null) {
				if (view.id == focusedSpinner!!.id) {
					(focusedSpinner!!.parent as View).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_red))
				}
			} else if (view is LinearLayout && activeEditText == null && focusedSpinner == null) {
				(view.parent as View).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_red))
			}
		}

		// When the phone is among the failures, its error message stays visible instead of the
		// hint.
		if (!isPhoneFailure) showPhoneError()
	}

	/**
	 * Pressing Next on the full name with no province chosen marks the province field red with its
	 * hint. Returning false leaves the default IME action to run.
	 */
	private fun handleProvinceEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
		if (actionId == EditorInfo.IME_ACTION_NEXT && selectedProvince == null) {
			showSpinnerValue(binding!!.dummySpinnerProvince, binding!!.provinceText, null, getString(R.string.checkout_choose_province))
		}

		return false
	}

	private fun showSpinnerValue(spinner: LinearLayout, label: TextView, value: String?, hint: String) {
		// A null or empty value gives a red border and the hint text; any other value gives a
		// black border and shows the value.
		if (!TextUtils.isEmpty(value)) {
			spinner.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_black))
			label.text = value
		} else {
			spinner.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.border_red))
			label.text = hint
		}
	}

	/**
	 * Replaces both city lists with the fresh data.
	 */
	open override fun onCitiesLoaded(cities: ArrayList<City>) {
		allCities.clear()
		allCities.addAll(cities)

		filteredCities.clear()
		filteredCities.addAll(cities)

		if (!noSavedAddress) {
			// Try to match an existing address to a city in the resources we just received.
			for (city in cities) {
				// Matches on the saved address's city, read from viewModel.userAddress; the
				// province path has already reset selectedCity to null before fetching.
				if (city.id == viewModel.userAddress.value?.city) {
					selectedCity = city
					break
				}
			}

			if (selectedCity != null) {
				onSearchItemSelected("city", selectedCity)
			} else {
				noSavedAddress = true
			}
		} else if (allCities.size == 1) {
			selectedCity = allCities.get(0)
			onSearchItemSelected("city", selectedCity)
		}
	}

	open override fun onDistrictsLoaded(district: ArrayList<District>) {
		// no-op
	}

	open override fun onGeocodesLoaded(geocodes: List<Geocode>) {
		// no-op
	}

	/**
	 * Selecting the saved province calls onSearchItemSelected, which fetches that province's cities.
	 * The saved city is therefore matched only later, in onCitiesLoaded. If no province id equals
	 * the saved state, noSavedAddress turns true and no city matching follows.
	 */
	open override fun onProvincesLoaded(provinces: ArrayList<Province>) {
		allProvinces.clear()
		allProvinces.addAll(provinces)

		filteredProvinces.clear()
		filteredProvinces.addAll(provinces)

		if (!noSavedAddress) {
			// Try to match an existing address to a province in the resources we just received.
			for (province in provinces) {
				if (province.id == viewModel.userAddress.value?.state) {
					selectedProvince = province
					break
				}
			}

			if (selectedProvince != null) {
				onSearchItemSelected("province", selectedProvince)
			} else {
				noSavedAddress = true
			}
		}
	}

	/**
	 * For a saved address, fills the form from it and enables saving. Otherwise it marks
	 * noSavedAddress and, for a signed-in session, fills only the name from SessionPrefs.
	 */
	open override fun onAddressLoaded(userAddress: UserAddress?) {
		if (userAddress != null) {
			noSavedAddress = false

			var name = ""

			// Joins the names with one space when both are present, for example "Ana" and "Cruz"
			// give "Ana Cruz"; with only one present, that one is used alone.
			if (userAddress.firstName != null && userAddress.lastName != null) {
				name = String.format(Locale.US, "%s %s", userAddress.firstName, userAddress.lastName)
			} else if (userAddress.firstName != null) {
				name = userAddress.firstName
			} else if (userAddress.lastName != null) {
				name = userAddress.lastName
			}

			// trim with it <= ' ' strips leading and trailing spaces and control characters.
			binding!!.fullNameInput.setText(name.trim { it <= ' ' })
			binding!!.postalCodeInput.setText(if (userAddress.postalCode != null) userAddress.postalCode else "")
			binding!!.addressInput.setText(if (userAddress.address1 != null) userAddress.address1 else "")
			// The "+63 " prefix matches the one PrefixTextWatcher keeps and submitAddress removes.
			binding!!.contactNumberInput.setText(String.format("%s%s", "+63 ", if (userAddress.mobilePhone != null) userAddress.mobilePhone else ""))
			binding!!.saveButton.isEnabled = true
		} else {
			noSavedAddress = true

			if (SessionPrefs.hasAuthToken()) {
				val firstName = SessionPrefs.getUserFirstName()
				val lastName = SessionPrefs.getUserLastName()

				var name = ""

				if (firstName != null && lastName != null) {
					name = String.format(Locale.US, "%s %s", firstName, lastName)
				} else if (firstName != null) {
					name = firstName
				} else if (lastName != null) {
					name = lastName
				}

				binding!!.fullNameInput.setText(name.trim { it <= ' ' })
			}
		}
	}

	/**
	 * Clears both focus markers before validateField sets this field as the active one.
	 */
	open override fun bind(editText: EditText?) {
		// Reset focused spinner
		focusedSpinner = null

		// Reset last edited object
		activeEditText = null

		validateField(editText)
	}

	private fun submitAddress(v: View) {
		// Saving silently does nothing until both a province and a city are chosen.
		if (selectedCity == null || selectedProvince == null) return
		var fullName = binding!!.fullNameInput.getText().toString().trim { it <= ' ' }

		// The last word is the last name and the words before it are the first name.
		// If only one word is found, it is the first name.
		var firstName: String
		var lastName: String

		// Splits on single spaces: "Maria Clara Santos" gives first name "Maria Clara" and last
		// name "Santos". "Cher" gives first name "Cher" and an empty last name, and an empty field
		// gives an empty first name.
		val nameComponents = fullName.split(" ").toTypedArray()

		if (nameComponents.size > 1) {
			lastName = nameComponents[nameComponents.size - 1]

			val buffer = StringBuilder()
			val length = nameComponents.size - 1

			for (j in 0 until length) {
				if (j != 0) {
					buffer.append(" ")
				}

				buffer.append(nameComponents[j])
			}

			firstName = buffer.toString()
		} else {
			firstName = nameComponents[0]
			lastName = ""
		}

		// The IDs of the selected province and city.
		val stateId = selectedProvince!!.id
		val cityId = selectedCity!!.id

		val postalCode = binding!!.postalCodeInput.getText().toString()
		val addressLine1 = binding!!.addressInput.getText().toString()

		// Drop the country calling code prefix.
		val mobilePhone = binding!!.contactNumberInput.getText().toString().replace("+63 ", "").trim { it <= ' ' }

		// Save the address the user entered.
		saveAddress(firstName, lastName, cityId, stateId, postalCode, addressLine1, mobilePhone = mobilePhone, country = "Philippines")
	}

	/**
	 * Setting the error to a single space with InfoText style turns on the error area of each
	 * required field with no message text.
	 */
	fun showRequiredErrors() {
		var layout = binding!!.fullNameInput.getParent().getParent() as TextInputLayout
		layout.error = " "
		layout.setErrorTextAppearance(R.style.InfoText)

		layout = binding!!.addressInput.getParent().getParent() as TextInputLayout
		layout.error = " "
		layout.setErrorTextAppearance(R.style.InfoText)

		layout = binding!!.postalCodeInput.getParent().getParent() as TextInputLayout
		layout.error = " "
		layout.setErrorTextAppearance(R.style.InfoText)

		showPhoneError()
	}

	/**
	 * Uses the error slot of the contact field to show the phone explanation in InfoText style
	 * rather than as an error.
	 */
	private fun showPhoneError() {
		val layout = binding!!.contactNumberInput.getParent().getParent() as TextInputLayout
		layout.error = getString(R.string.checkout_explanation_phone)
		layout.setErrorTextAppearance(R.style.InfoText)
	}

	/**
	 * Runs only while isSafeToUpdate(). The field must then be non-null. Marks it active so
	 * onValidationFailed reports only its error, and clears any error it already shows.
	 */
	private fun validateField(editText: EditText?) {
		if (isSafeToUpdate()) {
			activeEditText = editText
			activeEditText!!.error = null

			// Clear the error shown on the field's TextInputLayout.
			try {
				val layout = activeEditText!!.getParent().getParent() as TextInputLayout
				layout.error = null
				layout.setErrorTextAppearance(R.style.InfoText)
			} catch (e: Exception) {
				// Ignored when the field has no TextInputLayout parent.
			}

			// The outcome is handled by this class in onValidationSucceeded or onValidationFailed.
			validator.validate()
		}
	}

	/**
	 * The "province" tag is how onTextChanged, onSearchItemSelected and onDialogShown tell this
	 * dialog's callbacks apart.
	 */
	private fun openProvinceDialog(v: View) {
		if (requireContext() != null && provinceDialog == null) {
			provinceDialog = SearchDialogFragment.createWithoutMaxLength(getString(R.string.checkout_choose_province), getString(R.string.checkout_prompt_province), 1, "province")

			provinceDialog!!.setListener(this)
			provinceDialog!!.show(childFragmentManager, "province")
		}
	}

	private fun openCityDialog(v: View) {
		// A city cannot be picked before a province, because cities are fetched per province.
		if (selectedProvince == null) {
			if (addressAlert == null || !addressAlert!!.isShowing) {
				addressAlert = showAlertDialog("", getString(R.string.checkout_choose_province_first))
			}
		} else if (requireContext() != null && cityDialog == null) {
			cityDialog = SearchDialogFragment.createWithoutMaxLength(getString(R.string.checkout_choose_city), getString(R.string.checkout_prompt_city), 1, "city")

			cityDialog!!.setListener(this)
			cityDialog!!.show(childFragmentManager, "city")
		}
	}

	/**
	 * Matches a case-insensitive substring of each city id and excludes an entry whose id equals
	 * the choose-city prompt. For example, "cebu" keeps the id "Cebu City", and an empty
	 * constraint restores the full list.
	 */
	private fun filterCities(constraint: String) {
		filteredCities.clear()

		if (!TextUtils.isEmpty(constraint)) {
			// java.util.stream is available only from API 24 (N), so older devices use the plain
			// loop.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				val results = allCities.stream()
						.filter { city: City? -> city!!.id != null && city.id.lowercase(Locale.US).contains(constraint.lowercase(Locale.US)) && city.id != getString(R.string.checkout_choose_city) }
						.collect(Collectors.toList())

				filteredCities.addAll(results)
			} else {
				for (city in allCities) {
					if (city.id.lowercase(Locale.US).contains(constraint.lowercase(Locale.US)) && city.id != getString(R.string.checkout_choose_city)) {
						filteredCities.add(city)
					}
				}
			}
		} else {
			filteredCities.addAll(allCities)
		}

		// The list is pushed to the dialog on the UI thread, since adapter updates touch views.
		if (cityDialog != null && isSafeToUpdate()) {
			requireActivity().runOnUiThread { notifyCityList() }
		}
	}

	/**
	 * The cast relies on the CityAdapter that onDialogShown installs on the dialog.
	 */
	private fun notifyCityList() {
		cityDialog!!.setItems(filteredCities)
		(cityDialog!!.getListAdapter() as CityAdapter).notifyDataSetChanged()
	}

	/**
	 * Works like filterCities, applied to provinces with the choose-province prompt excluded.
	 */
	private fun filterProvinces(constraint: String) {
		filteredProvinces.clear()

		if (!TextUtils.isEmpty(constraint)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				val results = allProvinces.stream()
						.filter { province: Province? -> province!!.id != null && province.id.lowercase(Locale.US).contains(constraint.lowercase(Locale.US)) && province.id != getString(R.string.checkout_choose_province) }
						.collect(Collectors.toList())

				filteredProvinces.addAll(results)
			} else {
				for (province in allProvinces) {
					if (province.id.lowercase(Locale.US).contains(constraint.lowercase(Locale.US)) && province.id != getString(R.string.checkout_choose_province)) {
						filteredProvinces.add(province)
					}
				}
			}
		} else {
			filteredProvinces.addAll(allProvinces)
		}

		if (provinceDialog != null && isSafeToUpdate()) {
			requireActivity().runOnUiThread { notifyProvinceList() }
		}
	}

	private fun notifyProvinceList() {
		provinceDialog!!.setItems(filteredProvinces)
		(provinceDialog!!.getListAdapter() as ProvinceAdapter).notifyDataSetChanged()
	}

	/**
	 * Postal code gets a required rule but no focus listener, so it is checked only when another
	 * field or spinner triggers validation.
	 */
	fun setupFieldListeners() {
		binding!!.fullNameInput.onFocusChangeListener = this
		binding!!.addressInput.onFocusChangeListener = this

		binding!!.contactNumberInput.onFocusChangeListener = this

		binding!!.dummySpinnerCity.onFocusChangeListener = this
		binding!!.dummySpinnerProvince.onFocusChangeListener = this

		validator.put(binding!!.addressInput, Validators.RequiredRule(getString(R.string.checkout_required_address), 0))
		validator.put(binding!!.postalCodeInput, Validators.RequiredRule(getString(R.string.checkout_required_postal_code), 1))

		binding!!.fullNameInput.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> handleProvinceEditorAction(v, actionId, event) }

		validator.put(binding!!.fullNameInput, Validators.fullNameRule)

		binding!!.contactNumberInput.setInputType(InputType.TYPE_CLASS_PHONE)
		// DigitsKeyListener limits typed input to digits; the "+63 " prefix is set by code, not
		// typed.
		binding!!.contactNumberInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"))

		validator.put(binding!!.contactNumberInput, Validators.mobileRule)

		validator.put(binding!!.dummySpinnerCity, Validators.spinnerChosenRule)
		validator.put(binding!!.dummySpinnerProvince, Validators.spinnerChosenRule)

		// The watchers hold the fragment through a WeakReference, so they do not keep it alive
		// after it is gone.
		val weakFragment = WeakReference(this)

		binding!!.fullNameInput.addTextChangedListener(ChangeNotifyingTextWatcher(binding!!.fullNameInput, weakFragment))
		binding!!.addressInput.addTextChangedListener(ChangeNotifyingTextWatcher(binding!!.addressInput, weakFragment))
		binding!!.contactNumberInput.addTextChangedListener(PrefixTextWatcher(binding!!.contactNumberInput, "+63 ", weakFragment))
	}

	private fun setupClickListeners() {
		binding!!.saveButton.setOnClickListener({ v -> submitAddress(v) })

		binding!!.root.findViewById<View>(R.id.click_province).setOnClickListener({ v -> openProvinceDialog(v) })
		binding!!.root.findViewById<View>(R.id.click_city).setOnClickListener({ v -> openCityDialog(v) })
	}

	/**
	 * Dialog text changes are routed by tag to the matching filter.
	 */
	open override fun onTextChanged(tag: String?, charSequence: String) {
		if (tag == "province") {
			filterProvinces(charSequence)
		} else if (tag == "city") {
			filterCities(charSequence)
		}
	}

	open override fun onSearchSubmitted(tag: String?, charSequence: String) {
		if (tag == "province") {
			filterProvinces(charSequence)
		} else if (tag == "city") {
			filterCities(charSequence)
		}
	}

	/**
	 * Choosing a province shows it, clears the city, moves focus to the city field and requests
	 * that province's cities. Choosing a city only shows it. A null item, as from
	 * onNothingSelected, keeps the current choice and only revalidates.
	 */
	open override fun onSearchItemSelected(tag: String?, item: Any?) {
		if (tag == "province") {
			// Reset provinceDialog.
			provinceDialog = null

			if (item is Province) {
				selectedProvince = item

				// Set text based on selected province.
				// Enable and populate city spinner based on province's id.
				for (option in allProvinces) {
					if (option.id == selectedProvince!!.id) {
						showSpinnerValue(binding!!.dummySpinnerProvince, binding!!.provinceText, option.id, getString(R.string.checkout_choose_province))

						selectedCity = null
						showSpinnerValue(binding!!.dummySpinnerCity, binding!!.cityText, null, getString(R.string.checkout_choose_city))

						binding!!.dummySpinnerCity.requestFocus()

						// The filter is a JSON object with the country code and province id; the
						// reply arrives in onCitiesLoaded.
						viewModel.fetchCities(requireContext(), String.format(Locale.US, "{\"iso_alpha2_code\":\"PH\",\"province\":\"%s\"}", option.id))
						break
					}
				}
			}

			// Marking this spinner as focused makes onValidationFailed update only its border.
			focusedSpinner = binding!!.dummySpinnerProvince

			validator.validate()
		} else if (tag == "city") {
			// Reset cityDialog.
			cityDialog = null

			if (item is City) {
				selectedCity = item

				for (option in allCities) {
					if (option.id == selectedCity!!.id) {
						showSpinnerValue(binding!!.dummySpinnerCity, binding!!.cityText, option.id, getString(R.string.checkout_choose_city))
						break
					}
				}
			}

			focusedSpinner = binding!!.dummySpinnerCity

			validator.validate()
		}
	}

	/**
	 * Each time a dialog opens, its list is reset to the full data, and a new adapter is installed
	 * over the filtered list that the filters later refill.
	 */
	open override fun onDialogShown(tag: String?) {
		// Display all provinces or cities when a dialog is shown.
		if (tag == "province") {
			filteredProvinces.clear()
			filteredProvinces.addAll(allProvinces)

			provinceDialog!!.setAdapter(ProvinceAdapter(requireContext(), R.layout.list_item_search_province, filteredProvinces))
			provinceDialog!!.setItems(filteredProvinces)
			provinceDialog!!.focusSearch()
		} else if (tag == "city") {
			filteredCities.clear()
			filteredCities.addAll(allCities)

			cityDialog!!.setAdapter(CityAdapter(requireContext(), R.layout.list_item_search_city, filteredCities))
			cityDialog!!.setItems(filteredCities)
			cityDialog!!.focusSearch()
		}
	}

	/**
	 * The binding is created first because showRequiredErrors and both setup methods dereference
	 * it; the province request starts the chain of loads.
	 */
	open override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = PhAddressBinding.inflate(inflater, container, false)

		showRequiredErrors()

		setupFieldListeners()
		setupClickListeners()

		// Start fetching address data
		viewModel.fetchProvinces(requireContext(), "{\"iso_alpha2_code\":\"PH\"}")

		return binding!!.getRoot()
	}

	open override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the view hierarchy once the view is destroyed.
		binding = null
	}

	open override fun onFocusChange(view: View, hasFocus: Boolean) {
		// Reset focused spinner
		focusedSpinner = null

		// Reset last edited object
		activeEditText = null

		// Leaving an EditText hides the keyboard and validates only that field. A spinner layout
		// is validated as the focused spinner whether focus is gained or lost.
		if (!hasFocus) {
			if (view is EditText) {
				hideKeyboardFrom(requireActivity(), view)

				validateField(view)
			} else if (view is LinearLayout) {
				focusedSpinner = view

				validator.validate()
			}
		} else {
			if (view is LinearLayout) {
				focusedSpinner = view

				validator.validate()
			} else if (view.getId() == R.id.contact_number) {
				if (!binding!!.contactNumberInput.getText().toString().startsWith("+63 ")) {
					binding!!.contactNumberInput.setText("+63 ")
					binding!!.contactNumberInput.setSelection(4)
				}
			}
		}
	}

	/**
	 * Assumes the adapter positions line up with allProvinces and allCities.
	 */
	open override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
		if (parent.id == R.id.province) {
			onSearchItemSelected("province", allProvinces.get(position))
		} else if (parent.id == R.id.city) {
			onSearchItemSelected("city", allCities.get(position))
		}
	}

	open override fun onNothingSelected(parent: AdapterView<*>) {
		if (parent.id == R.id.province) {
			onSearchItemSelected("province", null)
		} else if (parent.id == R.id.city) {
			onSearchItemSelected("city", null)
		}
	}

	companion object
}
