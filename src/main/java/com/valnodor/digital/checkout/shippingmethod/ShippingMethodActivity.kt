/*
 * Lets the user pick one shipping tier, and a delivery window for it, from the tiers passed in the
 * launch Intent, and returns both as the activity result. onCreate reads the tiers and any
 * preselected tier and window ids from the extras, and onPostCreate then builds one row view per
 * tier. The rows are separate views rather than a RadioGroup, so all their radio buttons are kept
 * in one list and unchecked by hand before each new pick. Row clicks and spinner picks both go
 * through applySelection, which sets the fields that returnResult sends back under EXTRA_METHOD
 * and EXTRA_WINDOW.
 */
package com.valnodor.digital.checkout.shippingmethod

import com.valnodor.digital.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.binding2.ShippingMethodBinding
import app.binding2.ShippingMethodItemBinding
import app.common.CrashLog
import app.common.SessionPrefs
import app.common.SiteUrls
import app.res.StringResourceIds
import app.shipping.ShippingMethodContract
import app.ui.support.AnalyticsTracker
import app.tracking.ContextEventTracker
import com.valnodor.digital.network.models.DelWindow
import com.valnodor.digital.network.models.ShipTier

/**
* Activity that displays the possible shipping methods for an order.
*/
class ShippingMethodActivity : ContextEventTracker() {

    companion object {

        /**
         * Creates an [Intent] that calls for the processing of the shipping methods of a
         * given [ShippingMethodContract.ShippingMethodInput].
         *
         * @param context:  the calling [Context].
         * @param input: the input object with the required data to process
         * the shipping methods.
         *
         * @return the [Intent] to start the activity.
         */
        fun createIntent(context: Context?, input: ShippingMethodContract.ShippingMethodInput): Intent =
            Intent(context, ShippingMethodActivity::class.java).apply {
                // onCreate reads these three keys back, so their names must match on both sides.
                putParcelableArrayListExtra("extra_tiers", input.shipTiers)
                putExtra("extra_selected_tier_id", input.selectedIndex)
                putExtra("extra_selected_window_id", input.requestId)
            }
    }

    private lateinit var binding: ShippingMethodBinding

    private var tiers: ArrayList<ShipTier>? = null
    /**
     * Zero means no tier is preselected, because createTierView only checks a row when this is
     * above 0.
     */
    private var selectedTierId: Int = 0
    private var selectedWindowId: String? = null

    private var selectedTier : ShipTier? = null
    private var selectedWindow: DelWindow? = null

    /**
     * Every enabled row's radio button is added here, so one selection can uncheck all the others.
     */
    private val radioButtons: MutableList<RadioButton>


    /*------------------------- OVERRIDES ----------------------------------*/
    init {
        radioButtons = ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShippingMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(StringResourceIds.checkout_shipping_method)

        intent.extras?.apply {
            tiers = getParcelableArrayList("extra_tiers")
            selectedTierId = getInt("extra_selected_tier_id", 0)
            selectedWindowId = getString("extra_selected_window_id")
            selectedWindowId?.let {
                selectedWindowId = it
            }
        }

        // Without a tier list the activity closes; onPostCreate then builds nothing, because its
        // tiers?.let block is skipped.
        tiers ?: run { finish() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.infoLayout.setOnClickListener(::onInfoClicked)
        tiers?.let {
            // The old rows are cleared first so that building the rows again does not add
            // duplicates.
            binding.methodsLayout.removeAllViews()
            populateTiers()
            // Save is enabled for any non-empty list, whether or not a tier has been chosen yet.
            binding.saveButton.isEnabled = it.size > 0
            binding.saveButton.setOnClickListener(::onConfirmClicked)
        }
    }

    override fun onResume() {
        screenName = "Checkout - Shipping Method"
        super.onResume()
    }

    /*------------------------- VIEW BUILDING ----------------------------------*/
    /**
     * Creates the view that lets the user choose the given shipping tier.
     */
    @SuppressLint("InflateParams")
    private fun createTierView(tier: ShipTier): View {
        val inflater = layoutInflater
        val itemBinding = ShippingMethodItemBinding.inflate(inflater, null, false)
        itemBinding.run {
            // All four labels use colorPrimary for enabled tiers and grey_a for disabled ones.
            name.setTextColor(
                ContextCompat.getColor(
                    this@ShippingMethodActivity,
                    if (tier.isEnabled) R.color.colorPrimary else R.color.grey_a
                )
            )
            fee.setTextColor(
                ContextCompat.getColor(
                    this@ShippingMethodActivity,
                    if (tier.isEnabled) R.color.colorPrimary else R.color.grey_a
                )
            )
            description.setTextColor(
                ContextCompat.getColor(
                    this@ShippingMethodActivity,
                    if (tier.isEnabled) R.color.colorPrimary else R.color.grey_a
                )
            )
            selectDate.setTextColor(
                ContextCompat.getColor(
                    this@ShippingMethodActivity,
                    if (tier.isEnabled) R.color.colorPrimary else R.color.grey_a
                )
            )


            name.text = tier.name
            fee.text = tier.shippingCost



            // A disabled tier shows its error instead of the delivery interval and cannot be
            // clicked. It returns early, so its radio button never joins radioButtons and gets no
            // click or spinner listener.
            if(!tier.isEnabled) {
                description.text = tier.error
                selectDate.visibility = View.GONE
                spinner.visibility = View.GONE

                (radio).isEnabled = false

                itemBinding.container.isClickable = false
                itemBinding.container.isFocusable = false

                return itemBinding.root
            }

            description.text = tier.deliveryInterval
            (radio).isEnabled = true
            itemBinding.container.isClickable = true
            itemBinding.container.isFocusable = true

            val values = ArrayList<String>()

            // The spinner is filled only when there are two or more windows. With exactly one
            // window, values stays empty and the spinner is hidden; a row click then passes -1,
            // and applySelection picks windows[0].
            if (tier.deliveryWindows != null && tier.deliveryWindows.size > 1) {
                for (del in tier.deliveryWindows) { values.add(del.text) }
            }

            // LOAD CHOICES
            val adapter = ArrayAdapter(this@ShippingMethodActivity, R.layout.spinner_item, values)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            itemBinding.spinner.adapter = adapter
            // The selection listener is attached only after the preselection below, near the end
            // of this method.
            itemBinding.spinner.onItemSelectedListener = null

            itemBinding.radio.isChecked = false

            if (!radioButtons.contains(itemBinding.radio)) {
                radioButtons.add(itemBinding.radio)
            }


            // Only the views are updated here: the matching row is checked and its spinner moves
            // to the window whose id matches ignoring case. selectedTier and selectedWindow stay
            // unset until applySelection runs.
            if (selectedTierId > 0 && tier.intId == selectedTierId) {
                itemBinding.radio.isChecked = true
                if (!TextUtils.isEmpty(selectedWindowId) && tier.deliveryWindows != null) {
                    for (i in tier.deliveryWindows.indices) {
                        if (tier.deliveryWindows[i].id.equals(selectedWindowId, true)) {
                            itemBinding.spinner.setSelection(i)
                            break
                        }
                        itemBinding.spinner.setSelection(0)
                    }
                }
            }

            itemBinding.container.setOnClickListener { v -> onTierClicked(tier, values, itemBinding, v) }
            // Empty name, fee or interval strings hide their views rather than showing blank
            // lines.
            itemBinding.name.visibility = if (TextUtils.isEmpty(tier.name)) View.GONE else View.VISIBLE
            itemBinding.fee.visibility = if (TextUtils.isEmpty(tier.shippingCost)) View.GONE else View.VISIBLE
            itemBinding.description.visibility = if (TextUtils.isEmpty(tier.deliveryInterval)) View.GONE else View.VISIBLE
            // Both the date label and the spinner appear only when values is not empty, which
            // means two or more windows.
            itemBinding.selectDate.visibility = if (values.size > 0) View.VISIBLE else View.GONE
            itemBinding.spinner.visibility = if (values.size <= 0) View.GONE else View.VISIBLE
            itemBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The first callback comes from the initial selection and only marks the spinner
                    if (itemBinding.spinner.tag != null && itemBinding.spinner.tag is String && TextUtils.equals(itemBinding.spinner.tag.toString(), "initialized")) {
                        // After the first callback, each spinner pick unchecks every row, records
                        // this tier and the picked window, then checks this row.
                        for (b in radioButtons) {
                            b.isChecked = false
                        }
                        applySelection(tier, position)
                        itemBinding.radio.isChecked = true
                    } else {
                        // The tag marks the spinner, so the next callback is treated as a real
                        // user choice.
                        itemBinding.spinner.tag = "initialized"
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            return root
        }
    }



    /**
     * Shows the shipping method information screen corresponding to the selected country and
     * language.
     */
    private fun showShippingInfo() {
        // The info page URL uses the current country host, and the request carries the platform
        // headers and the session locale as Accept-Language.
        val url = String.format("https://%s/shipping-method-information", SiteUrls.getCountryHost())
        val language = SessionPrefs.getLocaleTag()
        val headers = HashMap<String, String>()
        headers["X-App-Platform"] = "mobileapp_android"
        headers["X-Platform"] = "mobile_app"
        headers["Accept-Language"] = language
        // A failure to open it is logged instead of crashing the screen.
        try {
            AnalyticsTracker.getInstance().openWebViewWithHeaders(getString(StringResourceIds.checkout_shipping_method_info), url, "Checkout - Shipping Method Info", headers)
        } catch (ex: Exception) {
            CrashLog.logException(ex)
        }

    }

    /*------------------------- DATA ----------------------------------*/

    /**
     * Returns the result [RESULT_OK] to the caller.
     */
    private fun returnResult() {
        val result = Intent()
        // Both extras are null when the user saves without picking a tier.
        result.putExtra("EXTRA_METHOD", selectedTier)
        result.putExtra("EXTRA_WINDOW", selectedWindow)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Adds one row per tier to methodsLayout in list order; disabled tiers get a row as well.
     */
    private fun  populateTiers() {
        tiers?.let {
            for (t in it) {
                val v = createTierView(t)
                binding.methodsLayout.addView(v)
            }
        }
    }

    /*-------------------- CALLBACKS ---------------------*/

    /**
     * Displays the shipping method information page.
     *
     * @param v:   the [View] that originated the action.
     */
    private fun onInfoClicked(v: View) {
        showShippingInfo()
    }

    /**
     * Stores the shipping method information and returns it back to the caller.
     *
     * @param v: the [View] that originated the action.
     */
    private fun onConfirmClicked(v: View) = returnResult()

    /**
     * Sets the selected tier. For tiers with windows it will store the selected window,
     * otherwise, it will automatically select the only available one.
     *
     * @param t:            the [ShipTier] that the user has selected.
     * @param selectedItem: the selected window position.
     */
    private fun applySelection(t: ShipTier, selectedItem: Int) {
        // selectedTierId is overwritten too, so a later rebuild of the rows would check this tier.
        selectedTier = t
        selectedTierId = t.intId
        val windows = t.deliveryWindows
        // For example, a tier with intId 5 and three windows, with selectedItem 2, gives
        // windows[2]. The same tier with selectedItem -1 gives null. A single-window tier with -1
        // gives windows[0]. A tier whose intId is 0 or below never uses selectedItem.
        selectedWindow = if (windows == null) {
            null
        } else if (selectedTierId > 0 && selectedItem > -1 && selectedItem < windows.size) {
            windows[selectedItem]
        } else if (windows.size == 1) {
            windows[0]
        } else {
            null
        }
        // selectedWindowId follows selectedWindow, so a tier with no window also clears the
        // previously chosen window id.
        selectedWindowId = if (selectedWindow == null) null else selectedWindow?.id
    }

    /**
     * A row click unchecks every radio button, then selects this tier. The spinner's current
     * position is passed only when the tier has more than one window, and -1 otherwise, so
     * applySelection can pick a single window by itself.
     */
    private fun onTierClicked(t: ShipTier, values: ArrayList<String>, itemBinding: ShippingMethodItemBinding, v: View) {
        for (b in radioButtons) {
            b.isChecked = false
        }

        applySelection(t, if (values.size > 1) itemBinding.spinner.selectedItemPosition else -1)
        itemBinding.radio.isChecked = true
    }
}
