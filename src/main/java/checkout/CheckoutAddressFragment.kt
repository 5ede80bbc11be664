/*
 * Shows the checkout's shipping destination, which is either a user address or an AlraRa station
 * with its details, and lets the user pick another one through ShippingDetailsContract. Each cart
 * update re-binds the card from the view model's selectedAddress and cartDetailsTuple. Tapping the
 * select button launches the contract with the current guest e-mail, address, station and details.
 * The result callback reloads the address list and then hands the choice to the view model through
 * putAddress or putAlraRaStation. The view binding exists only between onCreateView and
 * onDestroyView, and every view access happens inside that window.
 */
package checkout

import analytics.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.BaseCheckoutFragment
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.AlraRaDetails
import com.valnodor.digital.network.models.AlraRaStation
import com.valnodor.digital.network.models.UserAddress
import app.binding2.CheckoutAddressBinding
import app.shared.PhoneCodes
import app.res2.AddressRepository
import app.common.SessionPrefs
import app.shippingdetails.ShippingDetailsContract
import java.util.Locale

class CheckoutAddressFragment : BaseCheckoutFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the `binding` getter throws if it is
     * read outside that window.
     */
    private var _binding: CheckoutAddressBinding? = null
    private val binding get() = _binding!!

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires. A RESULT_OK result carries either an address or a
     * station plus details, while RESULT_CANCELED may still report whether an address remains.
     */
    private val addressLauncher = registerForActivityResult(ShippingDetailsContract()) { result ->
        // Loads the stored addresses for the guest e-mail if none are loaded yet
        if (!SessionPrefs.hasAuthToken() && !viewModel.guestEmail.value.isNullOrEmpty() && viewModel.addresses == null) {
            // The `!!` is covered by the isNullOrEmpty check in the condition above.
            val addresses =
                AddressRepository.findAddressesByEmail(viewModel.guestEmail.value!!)
            viewModel.addresses = addresses
        }
        val resultCode = result.resultCode
        val data = result.data
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // An address extra takes precedence; the station branch runs only when both
                // station extras are present.
                if (data.hasExtra("extra_address")) {
                    viewModel.setLoyaltyApplied(true)
                    // The cast throws if the extra holds anything other than a UserAddress.
                    val address = data.getSerializableExtra("extra_address") as UserAddress
                    // Only guests store the new address in AddressRepository, and
                    // proceedToAddressSelection reads that repository back by e-mail.
                    if (!SessionPrefs.hasAuthToken()) {
                        AddressRepository.saveAddress(address)
                    }
                    // Runs after saveAddress, so a guest's reloaded list already contains the new
                    // address before putAddress sends it.
                    proceedToAddressSelection()
                    val context = requireContext()
                    viewModel.putAddress(requireActivity(), checkoutId, address)
                    // Address selections report their postal code, while the station branch below
                    // reports null.
                    AnalyticsTracker.trackShippingDetailsSelected(
                        context,
                        viewModel.paymentLabel,
                        address.postalCode,
                        viewModel.plusFlag
                    )
                } else if (data.hasExtra("extra_station_id") && data.hasExtra("extra_details")) {
                    viewModel.setLoyaltyApplied(true)
                    // The extra named "station_id" holds the whole AlraRaStation parcelable, and
                    // only its id is passed to putAlraRaStation.
                    val stationId = data.getParcelableExtra<AlraRaStation?>("extra_station_id")
                    val details = data.getParcelableExtra<AlraRaDetails?>("extra_details")
                    // If either parcelable comes back null, nothing is sent and no analytics event
                    // fires, although loyalty has already been set above.
                    if (stationId != null && details != null) {
                        val context = requireContext()
                        proceedToAddressSelection()
                        viewModel.putAlraRaStation(
                            requireActivity(),
                            checkoutId,
                            stationId.id,
                            details
                        )
                        AnalyticsTracker.trackShippingDetailsSelected(
                            context,
                            viewModel.paymentLabel,
                            null,
                            viewModel.plusFlag
                        )
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The cancel path needs the loaded cart and does nothing before it arrives.
            if (viewModel.cart.value == null) return@registerForActivityResult
            val cart = viewModel.cart.value!!
            // Only carts without an AlraRa station react to a cancel. For example,
            // extra_has_address=false reloads the address list and then clears the address with
            // putAddress(null), while true only reloads the list.
            if (cart.alraRaStationId == null) {
                if (data != null && data.hasExtra("extra_has_address")) {
                    val hasAddress = data.getBooleanExtra("extra_has_address", true)
                    proceedToAddressSelection()
                    if (!hasAddress) {
                        viewModel.putAddress(requireActivity(), checkoutId, null)
                    }
                }
            }
        }
    }

    /**
     * Signed-in users fetch their list through the view model, while guests read it synchronously
     * from AddressRepository; the guest branch assumes guestEmail is set.
     */
    private fun proceedToAddressSelection() {
        if (SessionPrefs.hasAuthToken()) {
            viewModel.fetchUserAddresses(requireActivity(), checkoutId)
        } else {
            val addresses =
                AddressRepository.findAddressesByEmail(viewModel.guestEmail.value!!)
            viewModel.addresses = addresses
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = CheckoutAddressBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, since the fragment instance can outlive
        // its view.
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops the updates at onDestroyView, matching the
        // binding's lifetime.
        viewModel.cart.observe(viewLifecycleOwner) { cart: Cart? ->
            this.onCartUpdated(
                cart
            )
        }
    }

    /**
     * The cart argument is unused; the rebind reads the view model's current selection instead.
     */
    private fun onCartUpdated(cart: Cart?) {
        bindSelectedAddress()
    }

    private fun bindSelectedAddress() {
        val selection = viewModel.cartDetailsTuple
        val address = viewModel.selectedAddress
        val alraRaDetails = selection.second
        val alraRaStation = selection.third
        var hasAlraRa: Boolean = alraRaDetails != null && alraRaStation != null
        // Despite its name, this is true when either an address or a complete station pair exists,
        // and it picks which of the two layouts is visible.
        hasAlraRa = address != null || hasAlraRa

        binding.layoutNoAddress.visibility = if (hasAlraRa) View.GONE else View.VISIBLE
        binding.layoutHasAddress.visibility = if (hasAlraRa) View.VISIBLE else View.GONE
        // Re-set on every cart update, replacing the previous listener.
        binding.selectButton.setOnClickListener { view: View -> this.onSelectClicked(view) }

        if (address != null) {
            val phoneCode = PhoneCodes.getPhonePrefix(
                SessionPrefs.getCountryCode()
            )
            // Indices 0 to 5 are read as name, phone and four address lines, so the list must hold
            // at least six entries.
            val lines = UserAddress.getDisplayAddressLines(
                address,
                SessionPrefs.getCountryCode(),
                phoneCode
            )

            binding.nameText.text = lines[0]
            binding.phoneText.text = lines[1]
            // The store name belongs only to stations, so it is cleared and hidden for an address.
            binding.storeNameText.text = ""
            binding.addressLine1Text.text = lines[2]
            binding.addressLine2Text.text = lines[3]
            binding.addressLine3Text.text = lines[4]
            binding.addressLine4Text.text = lines[5]

            binding.storeNameText.visibility = View.GONE
            // Empty lines are hidden so the card shows no blank gaps.
            binding.phoneText.visibility =
                if (TextUtils.isEmpty(lines[1])) View.GONE else View.VISIBLE
            binding.addressLine1Text.visibility =
                if (TextUtils.isEmpty(lines[2])) View.GONE else View.VISIBLE
            binding.addressLine2Text.visibility =
                if (TextUtils.isEmpty(lines[3])) View.GONE else View.VISIBLE
            binding.addressLine3Text.visibility =
                if (TextUtils.isEmpty(lines[4])) View.GONE else View.VISIBLE
            binding.addressLine4Text.visibility =
                if (TextUtils.isEmpty(lines[5])) View.GONE else View.VISIBLE
        } else if (alraRaDetails != null && alraRaStation != null) {
            // Joins first and last name with a single space, for example "Jo" and "Tan" give "Jo
            // Tan".
            val name = String.format(
                Locale.US,
                "%s %s",
                alraRaDetails.firstName,
                alraRaDetails.lastName
            )
            // The prefix and number are joined with no separator, for example "+1" and "5550100"
            // give "+15550100".
            val phoneNumber = String.format(
                Locale.US,
                "%s%s",
                PhoneCodes.getPhonePrefix(SessionPrefs.getCountryCode()),
                alraRaDetails.mobilePhone
            )
            val storeName = alraRaStation.name

            binding.nameText.text = name
            binding.phoneText.text = phoneNumber
            binding.storeNameText.text = storeName
            binding.addressLine1Text.text = alraRaStation.fullAddress

            binding.storeNameText.visibility =
                if (TextUtils.isEmpty(storeName)) View.GONE else View.VISIBLE
            binding.phoneText.visibility =
                if (TextUtils.isEmpty(phoneNumber)) View.GONE else View.VISIBLE
            binding.addressLine1Text.visibility =
                if (TextUtils.isEmpty(alraRaStation.fullAddress)) View.GONE else View.VISIBLE
            // A station shows a single address line, so the remaining three are hidden.
            binding.addressLine2Text.visibility = View.GONE
            binding.addressLine3Text.visibility = View.GONE
            binding.addressLine4Text.visibility = View.GONE
        }
    }

    /**
     * Passes the current selection so the shipping details screen opens with it; the clicked view
     * is unused.
     */
    private fun onSelectClicked(v: View) {
        val selection = viewModel.cartDetailsTuple
        val guestEmail = viewModel.guestEmail.value
        val selectedAddress = viewModel.selectedAddress
        val selectedCollectStation = selection.third
        val selectedCollectDetails = selection.second

        addressLauncher.launch(
            ShippingDetailsContract.Input(
                guestEmail,
                selectedAddress,
                selectedCollectStation,
                selectedCollectDetails
            )
        )
    }
}
