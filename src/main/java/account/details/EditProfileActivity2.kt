/*
 * Edits a user's profile (names, email, gender, date of birth and mobile number with calling
 * code), prefilling fields from intent extras and saving through UserProfileViewModel2. onCreate
 * inflates the bindings, registers validation rules on the name and email fields, loads the
 * country code lists from assets, and then wires listeners before observing the view model's user
 * and error results. Typing in a name or email field re-validates only that field through bind.
 * The save button runs full validation plus the gender and date-of-birth checks, and only then
 * calls updateProfile. The shared focusedEditText field decides whether validation errors appear
 * on every field or only on the one being edited.
 */
package account.details

import com.valnodor.digital.R
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import app.base2.LogoutAwareActivity
import app.binding3.ActivityEditProfileBinding
import app.binding3.NameFieldsBinding
import app.common.Validators
import app.resources6.LayoutIds
import app.resources6.StyleIds
import app.search.SearchDialog
import app.text.watcher.ChangeNotifyingTextWatcher
import app.ui.fragments.DatePickerFragment
import app.ui.support.EditTextBinder
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.User
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray

/**
 * Declared abstract, so a subclass supplies the launched screen; setupListeners is open for it to
 * extend.
 */
abstract class EditProfileActivity2 : LogoutAwareActivity(),
    DatePickerDialog.OnDateSetListener,
    Validator.ValidationListener,
    EditTextBinder,
    SearchDialog.SearchListener {

    private val viewModel by lazy { ViewModelProvider(this)[UserProfileViewModel2::class.java] }

    /**
     * Set in onCreate; the non-null getters below throw if they are read before onCreate has run.
     */
    private var _binding: ActivityEditProfileBinding? = null
    private var _nameBinding: NameFieldsBinding? = null

    val binding: ActivityEditProfileBinding
        get() = _binding!!
    val nameBinding: NameFieldsBinding
        get() = _nameBinding!!

    private lateinit var validator: Validator

    private var focusedEditText: EditText? = null
    private var isFormValid = false
    /**
     * Non-null only when the caller passed ARG_DOB; submitProfile then sends -1 for year, month
     * and day instead of the picked values.
     */
    private var dateOfBirth: String? = null
    /**
     * These start at 0 and hold the picked date, with month from 1 to 12 after onDateSet adds one.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var countryDialog: SearchDialog? = null

    /**
     * Kept index-aligned with countryCodeLabels: the dialog lists countryCodes while the spinner
     * shows countryCodeLabels, so a dialog position is used directly as a spinner position.
     */
    private val countryCodes = ArrayList<SearchDialog.SearchItem>()
    private val countryCodeLabels = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEditProfileBinding.inflate(layoutInflater)
        _nameBinding = NameFieldsBinding.bind(binding.root)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(R.string.edit_profile)
        setCloseIcon()

        // validate() is overridden so the gender and date indicators, which have no field rules,
        // refresh on every full validation before the field rules run.
        validator = object : Validator(this) {
            override fun validate() {
                updateGenderVisibility()
                updateDobVisibility()
                super.validate()
            }
        }
        validator.setValidationListener(this)
        validator.put(
            nameBinding.firstName,
            Validators.RequiredRule(getString(R.string.error_field_mandatory), 1)
        )
        validator.put(
            nameBinding.lastName,
            Validators.RequiredRule(getString(R.string.error_field_mandatory), 2)
        )
        validator.put(
            binding.emailField,
            Validators.RequiredRule(getString(R.string.error_empty_email), 3)
        )
        // The pattern accepts either an empty string or local@domain with a final part of at least
        // two word characters, so an empty field fails only the required rule above and not this
        // one.
        validator.put(
            binding.emailField,
            Validators.PatternRule(
                "^$|\\A([\\w\\.%\\+\\-'!$]+)@([\\w\\-]+\\.)+([\\w]{2,})\\z",
                getString(R.string.error_invalid_email),
                true
            )
        )

        // Must run before setupListeners, because the spinner adapter and the
        // ARG_COUNTRY_CALLING_CODE lookup both read countryCodeLabels.
        loadCountryCodes()
        setupListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.getUser().observe(this, this::onUpdateSuccess)
        viewModel.getErrorMessage().observe(this, this::onUpdateFailed)
    }

    protected open fun setupListeners() {
        binding.countryCode.setOnTouchListener(this::onCountryPickerTouch)
        binding.dayField.setOnClickListener(this::onDayClick)
        binding.monthField.setOnClickListener(this::onMonthClick)
        binding.yearField.setOnClickListener(this::onYearClick)
        binding.buttonSave.setOnClickListener(this::onSubmitClick)
        val activityRef = WeakReference(this)
        nameBinding.firstName.onFocusChangeListener = nameFocusListener
        nameBinding.lastName.onFocusChangeListener = nameFocusListener
        binding.emailField.onFocusChangeListener = nameFocusListener
        binding.mobileField.onFocusChangeListener = phoneFocusListener
        binding.mobileField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Clearing the number puts back the blank error, which keeps the layout's message line
            // enabled.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    ((binding.mobileField.parent.parent) as TextInputLayout).error = " "
                }
            }
        })

        setupCountrySpinner()

        val extras = intent
        if (extras == null) {
            // The intent is not null inside an activity in practice, so the else branch is the
            // path normally taken.
            binding.countryCode.setSelection(SearchDialog.getCountryId())
        } else {
            if (extras.hasExtra("ARG_FIRST_NAME")) {
                nameBinding.firstName.setText(extras.getStringExtra("ARG_FIRST_NAME"))
            }
            if (extras.hasExtra("ARG_LAST_NAME")) {
                nameBinding.lastName.setText(extras.getStringExtra("ARG_LAST_NAME"))
            }
            if (extras.hasExtra("ARG_EMAIL")) {
                binding.emailField.setText(extras.getStringExtra("ARG_EMAIL"))
            }
            if (extras.hasExtra("ARG_GENDER")) {
                val gender = extras.getStringExtra("ARG_GENDER")
                // Any other gender value leaves both radio buttons unchecked, and submitProfile
                // will not proceed until one is chosen.
                if (gender.equals("female", ignoreCase = true)) {
                    binding.radioFemale.toggle()
                } else if (gender.equals("male", ignoreCase = true)) {
                    binding.radioMale.toggle()
                }
            }
            if (extras.hasExtra("ARG_DOB")) {
                dateOfBirth = extras.getStringExtra("ARG_DOB")
                // The triple is read as year, month, day. A value that fails to parse leaves the
                // fields empty and editable, yet dateOfBirth stays set, so picked dates are still
                // sent as -1.
                val parsedDob = User.parseDobYmd(dateOfBirth)
                if (parsedDob != null) {
                    day = parsedDob.third.toInt()
                    month = parsedDob.second.toInt()
                    year = parsedDob.first.toInt()
                    binding.dayField.setText(
                        String.format(Locale.US, "%02d", day)
                    )
                    binding.monthField.setText(
                        String.format(Locale.US, "%02d", month)
                    )
                    binding.yearField.setText(
                        String.format(Locale.US, "%04d", year)
                    )
                    // A date of birth already on the profile is locked, so it is never resent.
                    binding.dayField.setEnabled(false)
                    binding.monthField.setEnabled(false)
                    binding.yearField.setEnabled(false)
                }
            }
            if (extras.hasExtra("ARG_MOBILE_PHONE") && extras.hasExtra("ARG_COUNTRY_CALLING_CODE")) {
                // indexOf returns the first match. A code listed in both asset groups therefore
                // selects its entry in the first group, and a code in neither returns -1.
                val pos = countryCodeLabels.indexOf(extras.getStringExtra("ARG_COUNTRY_CALLING_CODE"))
                binding.countryCode.setSelection(pos)
                binding.mobileField.setText(extras.getStringExtra("ARG_MOBILE_PHONE"))
            } else {
                binding.countryCode.setSelection(SearchDialog.getCountryId())
            }
        }
        ((nameBinding.firstName.parent.parent) as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }
        ((nameBinding.lastName.parent.parent) as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }
        ((binding.emailField.parent.parent) as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }
        ((binding.mobileField.parent.parent) as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }
        nameBinding.firstName.addTextChangedListener(ChangeNotifyingTextWatcher(nameBinding.firstName, activityRef))
        nameBinding.lastName.addTextChangedListener(ChangeNotifyingTextWatcher(nameBinding.lastName, activityRef))
        binding.emailField.addTextChangedListener(ChangeNotifyingTextWatcher(binding.emailField, activityRef))
        binding.radioGender.setOnCheckedChangeListener(this::onGenderChanged)
    }

    /**
     * Builds two groups, the first asset, then a label row with an empty code, then the second
     * asset. A failure reading or parsing either file skips the rest of that group only. The two
     * lists gain entries together, so they stay aligned.
     */
    private fun loadCountryCodes() {
        countryCodes.clear()
        runCatching {
            val arr = JSONArray(readAssetText("country_codes_valnodor.json"))
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // A missing key becomes an empty string rather than failing the whole entry.
                val name = if (obj.has("name")) obj.getString("name") else ""
                val code = if (obj.has("code")) obj.getString("code") else ""
                val phoneCode = if (obj.has("phone_code")) obj.getString("phone_code") else ""
                countryCodes.add(SearchDialog.SearchItem(name, code, phoneCode, SearchDialog.ItemType.VALNODOR))
                countryCodeLabels.add(phoneCode)
            }
        }
        countryCodes.add(
            SearchDialog.SearchItem(
                getString(R.string.all_country),
                "",
                "",
                SearchDialog.ItemType.LABEL
            )
        )
        countryCodeLabels.add("")
        runCatching {
            val arr = JSONArray(readAssetText("country_codes_all.json"))
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val name = if (obj.has("name")) obj.getString("name") else ""
                val code = if (obj.has("code")) obj.getString("code") else ""
                val phoneCode = if (obj.has("phone_code")) obj.getString("phone_code") else ""
                countryCodes.add(SearchDialog.SearchItem(name, code, phoneCode, SearchDialog.ItemType.ALL))
                countryCodeLabels.add(phoneCode)
            }
        }
    }

    /**
     * Returns null if the asset cannot be opened. JSONArray(null) then throws inside the caller's
     * runCatching, so that group is left empty.
     */
    private fun readAssetText(fileName: String): String? = runCatching {
        assets.open(fileName).use { it.readBytes().toString(Charsets.UTF_8) }
    }.getOrNull()

    private fun setupCountrySpinner() {
        val adapter = ArrayAdapter(this, LayoutIds.spinner_item, countryCodeLabels)
        adapter.setDropDownViewResource(LayoutIds.spinner_dropdown_item)
        binding.countryCode.setAdapter(adapter)
    }

    private fun updateDobVisibility() {
        val hasDay = binding.dayField.text.toString().isNotEmpty()
        val hasMonth = binding.monthField.text.toString().isNotEmpty()
        val hasYear = binding.yearField.text.toString().isNotEmpty()
        val isDobEmpty = !hasDay || !hasMonth || !hasYear
        // INVISIBLE keeps the indicator's space in the layout, unlike the gender indicator, which
        // uses GONE.
        binding.fieldErrorDob.visibility = if (isDobEmpty) View.VISIBLE else View.INVISIBLE
    }

    private fun setDateFields(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        binding.dayField.setText(
            String.format(Locale.US, "%02d", day)
        )
        binding.monthField.setText(
            String.format(Locale.US, "%02d", month)
        )
        binding.yearField.setText(
            String.format(Locale.US, "%04d", year)
        )
        updateDobVisibility()
    }

    private fun showDatePicker() {
        // The picker opens on today's day and month in the year 18 before the current one.
        val calendar = Calendar.getInstance()
        val picker = DatePickerFragment.newInstance(
            this,
            calendar[Calendar.DAY_OF_MONTH],
            calendar[Calendar.MONTH],
            calendar[Calendar.YEAR] - 18
        )
        picker.show(supportFragmentManager, "datePicker")
    }

    private fun submitProfile() {
        hideKeyboard()
        // Clearing this makes onValidationFailed show every field's error instead of just one.
        focusedEditText = null
        validator.validate()
        val genderId = binding.radioGender.checkedRadioButtonId
        // isFormValid is whatever the last validation callback set, so it reflects the validate()
        // call just above.
        if (isFormValid && genderId != -1 && day > -1 && month > -1 && year > -1) {
            // submit data
            val first = nameBinding.firstName.text.toString()
            var last = nameBinding.lastName.text.toString()
            val email = binding.emailField.text.toString()
            var countryCode = binding.countryCode.getSelectedItem() as? String
            val mobile = binding.mobileField.text.toString()
            // This is reached only when some button is checked, so any checked id other than
            // radioMale's is sent as "female".
            val gender = if (genderId == binding.radioMale.id) "male" else "female"
            showProgressDialog(true)
            viewModel.updateProfile(
                this,
                email,
                first,
                last,
                gender,
                mobile.trim(),
                if (mobile.isNotEmpty() && !countryCode.isNullOrEmpty()) {
                    countryCode.trim()
                } else {
                    ""
                },
                if (dateOfBirth.isNullOrEmpty()) year else -1,
                if (dateOfBirth.isNullOrEmpty()) month else -1,
                if (dateOfBirth.isNullOrEmpty()) day else -1
            )
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker months run from 0, so March arrives as 2 and is stored and shown as "03".
        setDateFields(year, month + 1, day)
    }

    override fun onPause() {
        screenName = null
        super.onPause()
    }

    override fun onResume() {
        screenName = "Edit Profile"
        super.onResume()
    }

    override fun onValidationSucceeded() {
        isFormValid = true
    }

    /**
     * With no focused field (full submit), every error is shown on its layout. During typing, all
     * failing layouts switch to the error style, but only the focused field gets a message.
     */
    override fun onValidationFailed(errors: List<ValidationError>?) {
        isFormValid = false
        if (errors == null) {
            return
        }
        for (error in errors) {
            val view = error.getView()
            val message = error.getCollatedErrorMessage(this)
            if (focusedEditText == null) {
                val inputLayout = view.parent.parent as TextInputLayout
                inputLayout.setErrorTextAppearance(StyleIds.ErrorText)
                inputLayout.error = message
            } else if (view is EditText) {
                // Errors on views that are not wrapped in a TextInputLayout are skipped, because
                // the failed cast is swallowed here.
                runCatching {
                    val viewIntId = view.getId()
                    val inputLayout = view.parent.parent as TextInputLayout
                    inputLayout.setErrorTextAppearance(StyleIds.ErrorText)
                    if (focusedEditText != null && viewIntId == focusedEditText!!.getId()) {
                        inputLayout.error = message
                    }
                }
            }
        }
    }

    private val phoneFocusListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
        onPhoneFocusChanged(v, hasFocus)
    }

    private val nameFocusListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
        onNameFocusChanged(v, hasFocus)
    }

    private fun onNameFocusChanged(v: View?, hasFocus: Boolean) {
        // clearFieldError sets focusedEditText back to the field, so after a blur it points at the
        // field that lost focus.
        focusedEditText = null
        if (!hasFocus) {
            clearFieldError(v as EditText)
        }
    }

    private fun onDayClick(v: View?) {
        showDatePicker()
    }

    private fun onMonthClick(v: View?) {
        showDatePicker()
    }

    private fun onYearClick(v: View?) {
        showDatePicker()
    }

    private fun onSubmitClick(v: View?) {
        submitProfile()
    }

    /**
     * Consuming every touch keeps the spinner's own dropdown from opening. The search dialog opens
     * on finger lift instead, and a new dialog is made each time.
     */
    private fun onCountryPickerTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            countryDialog = SearchDialog()
            countryDialog!!.setListener(this)
            countryDialog?.show(supportFragmentManager, "code")
        }
        return true
    }

    override fun onItemSelected(item: Any?, position: Int) {
        // The position is used unchanged as a spinner index, which works because the dialog lists
        // countryCodes and that list is aligned with the adapter's labels.
        if (position > -1) {
            binding.countryCode.setSelection(position)
        }
    }

    override fun onSearchChanged(query: String?) {
        // The full list is restored whatever the query is.
        countryDialog?.setItems(countryCodes)
        countryDialog?.focusSearch()
    }

    /**
     * Marks the field as focused, resets its layout to the info style with no message, and then
     * validates up to this field. Any exception, such as a failed cast, is ignored.
     */
    override fun bind(view: EditText?) {
        focusedEditText = view
        view?.error = null

        try {
            ((focusedEditText!!.parent.parent) as TextInputLayout).run {
                setErrorTextAppearance(StyleIds.InfoText)
                error = null
            }
            validator.validateTill(focusedEditText!!)
        } catch (ignored: Throwable) { }
    }

    private fun clearFieldError(view: EditText?) {
        focusedEditText = view
        view?.error = null

        try {
            ((focusedEditText!!.parent.parent) as TextInputLayout).run {
                setErrorTextAppearance(StyleIds.InfoText)
                error = null
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    /**
     * Gaining focus shows the blank error line in the error style, and losing focus returns it to
     * the info style.
     */
    private fun onPhoneFocusChanged(v: View?, hasFocus: Boolean) {
        ((binding.mobileField.parent.parent) as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(if (hasFocus) StyleIds.ErrorText else StyleIds.InfoText)
        }
    }

    private fun onGenderChanged(group: RadioGroup?, checkedId: Int) {
        updateGenderVisibility()
    }

    private fun updateGenderVisibility() {
        val isGenderMissing = binding.radioGender.checkedRadioButtonId == -1
        binding.fieldErrorGender.visibility = if (isGenderMissing) View.VISIBLE else View.GONE
    }

    /**
     * A null user only hides the progress dialog and leaves the screen open.
     */
    fun onUpdateSuccess(user: User?) {
        showProgressDialog(false)
        if (user != null) {
            finish()
            val msg = getString(R.string.update_profile_success)
            showErrorToast(1.toByte(), msg)
        }
    }

    /**
     * Falls back to a general message when the error text is null or empty.
     */
    fun onUpdateFailed(errorMsg: String?) {
        showProgressDialog(false)
        showErrorToast(2.toByte(), if (errorMsg.isNullOrEmpty())
            getString(R.string.error_general_update_profile) else errorMsg)
    }

    companion object {
    }
}
