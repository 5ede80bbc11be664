/*
 * Base settings screen that shows the stored country and language, two notification switches and
 * the version line. The save button compares what is on screen with stored values and picks one
 * path: a country-change dialog, a language-change dialog, or a plain save with a toast.
 * Confirming a country change clears stored data, saves and restarts the app. Confirming a
 * language change saves and restarts without clearing. onCreate must set binding and read
 * countryCode before initViews, because initViews builds countryAdapter from that code. Subclasses
 * supply saveSettings, updateLanguage and setLanguageName, and may set pendingChange.
 */
package app.launch

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.common.SessionPrefs
import app.databinding.SettingsActivityBinding
import app.res2.DeepLinkActivity
import app.session.UserSession
import app.ui.CodedSpinnerAdapter
import app.ui.CountrySpinnerAdapter
import com.valnodor.digital.R
import com.valnodor.digital.network.models.MyCountry
import kotlinx.coroutines.runBlocking
import prefs.PrefManager
import kotlin.system.exitProcess

abstract class AbstractSettingsActivity : DeepLinkActivity() {
    protected lateinit var binding: SettingsActivityBinding
    /**
     * Subclass-owned tracker for a language pick; when it is null, the language counts as
     * unchanged on save.
     */
    protected var pendingChange: CodedSpinnerAdapter? = null
    private var countryCode: String? = null

    protected fun setCountryCodeText(code: String?) {
        binding.textViewTextLanguage.text = code ?: ""
    }

    /**
     * Open so subclasses can clear more. It is called only from clearSaveAndRestart, right before
     * saveSettings and the process exit.
     */
    open fun clearVAData() {
        // Blocks until stored, as restartApp ends the process right after.
        runBlocking {
            PrefManager.clearData(applicationContext)
        }
    }

    protected var countryAdapter: CountrySpinnerAdapter? = null

    private fun initViews() {

        setCountryName(SessionPrefs.getCountryName())
        setCountryCodeText(SessionPrefs.getLanguageName())

        // Both listeners read countryAdapter when clicked, not now, so setupCountryAdapter can run
        // later in this method.
        binding.linearLayoutCountry.setOnClickListener { showCountryDialog() }
        binding.linearLayoutLanguage.setOnClickListener { updateLanguage(countryAdapter?.getSelectedCountryName()) }

        binding.btnSaveSettings.setOnClickListener {

            // Nothing happens when no value differs, not even a toast. A country change wins over
            // a language change, which wins over switch-only edits. Example: if only the shipping
            // switch was flipped, the code saves and shows the success toast without a dialog.
            val changed = pendingChange?.isValueChanged() ?: false
            if (countryAdapter?.isCountryChanged() == true ||
                changed || UserSession.isPromotionsNotificationEnabled() != binding.switchNotificationPromotions.isChecked()
                || UserSession.isShippingNotificationEnabled() != binding.switchNotificationShipping.isChecked()
            ) {
                if (countryAdapter?.isCountryChanged() == true) {
                    confirmCountryChange()
                } else if (pendingChange?.isValueChanged() == true) {
                    confirmLanguageChange()
                } else {
                    saveSettings()
                    Toast.makeText(
                        this,
                        getString(R.string.success_save_settings),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        binding.switchNotificationPromotions.isChecked =
            UserSession.isPromotionsNotificationEnabled()
        binding.switchNotificationShipping.isChecked = UserSession.isShippingNotificationEnabled()

        // Init with current country
        setupCountryAdapter()

        // Update language to reflect current country
        setLanguageName(countryCode)
    }

    /**
     * Logged-in users always get the log-out warning, whatever their bag holds. Guests with a
     * non-empty bag get the cart warning. Guests with an empty bag skip the dialog and the change
     * is applied at once.
     */
    private fun confirmCountryChange() {
        val stringResourceID: Int
        if (!SessionPrefs.hasAuthToken()) {
            if (SessionPrefs.getBagItemCount() > 0) {
                stringResourceID = R.string.change_country_description_items_in_cart
            } else {
                clearSaveAndRestart()
                return
            }
        } else {
            stringResourceID = R.string.change_country_description_log_out
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.change_country))
            .setMessage(stringResourceID)
            .setPositiveButton(R.string.cta_ok) { dialog, which ->
                clearSaveAndRestart()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
            .create()
        dialog.show()
    }

    private fun showCountryDialog() {
        // indexOf gives -1 when countryCode is null or not in the list, so the first entry is
        // checked instead. The code comes from onCreate, so picks made in this dialog do not move
        // the checked row.
        val currentIndex = MyCountry.COUNTRIES_CODES.indexOf(countryCode)
        val index = if (currentIndex < 0) 0 else currentIndex
        val builder = AlertDialog.Builder(this)
        val adapter = countryAdapter

        builder.setSingleChoiceItems(adapter, index) { dialog, which ->
            countryAdapter?.setSelectedPosition(which)
            val name = countryAdapter?.getSelectedCountryName()
            val code = countryAdapter?.getSelectedCountryCode()
            // Labels update as soon as a country is picked; data is cleared only when the change
            // is saved.
            applyCountrySelection(name, code)
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()

    }

    private fun showVersion() {
        binding.textViewVersion.text =
            String.format(getString(R.string.version_number), "3.6.5", 1954)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitleRes(R.string.app_settings)
        countryCode = SessionPrefs.getCountryCode()
        initViews()
        showVersion()
    }

    /**
     * The index found in COUNTRIES_CODES selects a row of COUNTRIES_NAMES, so both lists must keep
     * the same order.
     */
    private fun setupCountryAdapter() {
        val currentIndex = MyCountry.COUNTRIES_CODES.indexOf(countryCode)
        val index = if (currentIndex < 0) 0 else currentIndex
        countryAdapter = CountrySpinnerAdapter(this, MyCountry.COUNTRIES_NAMES)
        // Preselect the current country
        countryAdapter?.setSelectedPosition(index)
    }

    // Relaunches the app's launcher activity and ends the current process
    private fun restartApp() {
        val packageManager = packageManager
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // The !! throws if the package has no launcher activity.
        val componentName = launchIntent!!.component
        val mainIntent = Intent()
        mainIntent.component = componentName
        SessionPrefs.putString("is_app_restarting_1", "yes")
        startActivity(mainIntent)
        // Nothing after this line runs, which is why data clearing and saving must finish first.
        exitProcess(0)
    }

    override fun onResume() {
        // Set before super.onResume() so the value is already assigned when the base class
        // resumes.
        screenName = "App Settings"
        super.onResume()
    }

    /**
     * The language label gets the country code, and the subclass maps it to a language name.
     */
    private fun applyCountrySelection(name: String?, code: String?) {
        setCountryName(name)
        setLanguageName(code)
    }

    /**
     * Runs in this order: clear stored data, save the new settings, then restart. The restart ends
     * the process.
     */
    private fun clearSaveAndRestart() {
        clearVAData()
        saveSettings()
        restartApp()
    }

    abstract fun updateLanguage(country: String?)
    abstract fun saveSettings()
    abstract fun setLanguageName(code: String?)

    private fun setCountryName(name: String?) {
        binding.textViewTextCountry.text = name ?: ""
    }


    /**
     * Unlike a country change, stored data is kept; only the settings are saved before the
     * restart.
     */
    private fun confirmLanguageChange() {
        val stringResourceID = R.string.change_language_warning
        val dialog = AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.change_language))
            .setMessage(stringResourceID)
            .setPositiveButton(R.string.cta_ok) { dialog, which ->
                saveSettings()
                restartApp()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, which -> dialog.dismiss() }
            .create()
        dialog.show()

    }
}
