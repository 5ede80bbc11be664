/*
 * Hosts a pager built by ShippingDetailsPagerAdapter and returns either a chosen address or a flag
 * saying whether the user still has one. onCreate copies the launch extras into the view model and
 * observes the config LiveData. Each non-null config calls setupViewPager, which decides whether
 * the self-collect tab is shown and which page opens. The address fragment reports back through
 * onAddressSelected, which closes with RESULT_OK, and through onAddressesChanged. That flag,
 * together with setAddressEdited, shapes the result set on back or home.
 */
package com.valnodor.digital.checkout.shippingdetails

import com.valnodor.digital.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.valnodor.digital.network.models.UserAddress
import checkout.addresses.ShipToAddressFragment
import app.binding2.ShippingDetailsBinding
import app.common.SessionPrefs
import app.shippingdetails.ShippingDetailsContract
import app.shippingdetails.ShippingDetailsPagerAdapter
import app.shippingdetails.ShippingDetailsViewModel
import app.shippingdetails.ShippingDetailsViewModelFactory
import app.tracking.ContextEventTracker

class ShippingDetailsActivity : ContextEventTracker(), ShipToAddressFragment.OnAddressSelectedListener {

    /**
     * Set from outside through setAddressEdited. When true, the back and home results report no
     * address even if some exist.
     */
    private var addressEdited = false

    /**
     * Tracks the last reported address list: false for null or empty, updated by
     * onAddressesChanged.
     */
    private var hasAddress = false
    private lateinit var binding: ShippingDetailsBinding
    private val viewModel: ShippingDetailsViewModel by viewModels(factoryProducer = { ShippingDetailsViewModelFactory(application) })

    private fun setupViewPager(isCollectionEnabled: Boolean) {
        // Hides the dialog shown in onCreate, since this only runs once a config has arrived.
        showProgressDialog(false)
        val adapter = ShippingDetailsPagerAdapter(this, supportFragmentManager, lifecycle, isCollectionEnabled)
        binding.viewPager.adapter = adapter
        // Keeps up to two pages on each side alive. With swiping disabled, pages change only
        // through the tabs or currentItem.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.isUserInputEnabled = false
        // When collection is off, the tabs are hidden and the page can only be set by code.
        binding.tabs.visibility = if (adapter.isCollectionEnabled)View.VISIBLE else View.GONE
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            tab.setText(adapter.getTabTitle(position))
        }.attach()
        // Open the self-collect page when a station and its details were passed in
        if (viewModel.alraRaStation.value != null && viewModel.alraRaDetails.value != null)
                binding.viewPager.currentItem = 1
        else binding.viewPager.currentItem = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShippingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(R.string.shipping_details)
        showProgressDialog(true)

        if (intent.extras != null){
            // postValue updates the view model through the main thread rather than at once.
            viewModel.selectedAddressId.postValue(intent.getStringExtra(ARG_EMAIL))
            viewModel.selectedAddress.postValue(intent.getSerializableExtra(ARG_ADDRESS) as UserAddress?)
            viewModel.alraRaStation.postValue(intent.getParcelableExtra(ARG_STATION_ID))
            viewModel.alraRaDetails.postValue(intent.getParcelableExtra(ARG_DETAILS))
            if (intent.getStringExtra(ARG_EMAIL) == null && SessionPrefs.hasAuthToken())
                // With two posts pending, LiveData dispatches only the last, so for signed-in
                // users the session email replaces the null posted above.
                viewModel.selectedAddressId.postValue(SessionPrefs.getUserEmail())

            val activity = this@ShippingDetailsActivity

            // Each non-null config rebuilds the pager with a new adapter; a null one leaves the
            // progress dialog showing.
            viewModel.configLiveData.observe(this) {
                    config ->
                try {
                    if (config != null) {
                        val alraRaConfig = config.
                        getAsJsonObject("attributes")?.
                        getAsJsonObject(SessionPrefs.getCurrentCountryCode().lowercase())?.
                        getAsJsonObject("checkout")?.
                        getAsJsonObject("self-collect-station-config")
                        if (alraRaConfig != null){
                            // A JSON null under supported counts as false. A missing key makes get
                            // return null, the call then throws, and the catch below also falls
                            // back to false.
                            activity.setupViewPager(if (alraRaConfig.get("supported").isJsonNull) false else alraRaConfig.get("supported").asBoolean)
                        }else{
                            activity.setupViewPager(false)
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    activity.setupViewPager(false)
                }
            }

        }
    }

    fun setAddressEdited(addressEdited: Boolean) {
        this.addressEdited = addressEdited
    }

    override fun onAddressesChanged(addresses: List<UserAddress>?) {
        hasAddress = addresses != null && !addresses.isEmpty()
    }

    override fun onBackPressed() {
        val intent = Intent()
        // For example, addresses present and none edited gives true, while an edit or an empty
        // list gives false; the result code is RESULT_CANCELED either way.
        intent.putExtra(EXTRA_HAS_ADDRESS, hasAddress && !addressEdited)
        setResult(RESULT_CANCELED, intent)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val intent = Intent()
            intent.putExtra(EXTRA_HAS_ADDRESS, hasAddress && !addressEdited)
            // Only the result is set here; what the home tap then does is left to the inherited
            // handler.
            setResult(RESULT_CANCELED, intent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides any progress dialog, returns the chosen address, which may be null, with RESULT_OK,
     * and closes.
     */
    override fun onAddressSelected(address: UserAddress?) {
        showProgressDialog(false)
        val intent = Intent()
        intent.putExtra(EXTRA_ADDRESS, address)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {

        private const val ARG_EMAIL = "extra_email"
        private const val ARG_ADDRESS = "extra_address"
        private const val ARG_STATION_ID = "extra_station_id"
        private const val ARG_DETAILS = "extra_details"
        private const val EXTRA_ADDRESS = "extra_address"
        private const val EXTRA_HAS_ADDRESS = "extra_has_address"

        /**
         * Builds the launch intent without starting anything; the caller launches it. Its extras
         * are the keys onCreate reads back.
         */
        fun start(context: Context?, input: ShippingDetailsContract.Input): Intent {
            val intent = Intent(context, ShippingDetailsActivity::class.java)
            intent.putExtra(ARG_EMAIL, input.userId)
            intent.putExtra(ARG_ADDRESS, input.shippingAddress)
            intent.putExtra(ARG_STATION_ID, input.alraRaStation)
            intent.putExtra(ARG_DETAILS, input.alraRaDetails)

            return intent
        }
    }
}
