/*
 * Shows the chosen shipping tier and delivery window for checkout and lets the user pick another
 * through ShippingMethodContract. Each cart update reads the selected address and the cart's
 * AlraRa fields, together with the view model's shippingTier and deliveryWindow. Without a
 * destination the no-address layout shows; with a destination but no tier, the empty view shows.
 * Tapping opens the method picker with the cart's tiers and current ids, and a returned tier is
 * sent to the view model through putShipping.
 */
package checkout

import com.valnodor.digital.R
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.BaseCheckoutFragment
import app.res.CheckoutViewModel
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.DelWindow
import com.valnodor.digital.network.models.AlraRaDetails
import com.valnodor.digital.network.models.ShipTier
import com.valnodor.digital.network.models.UserAddress
import app.binding2.FragmentShippingMethodBinding
import app.shipping.ShippingMethodContract
import java.util.Locale

class ShippingMethodFragment : BaseCheckoutFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentShippingMethodBinding? = null

    private val binding get() = _binding!!

    /**
     * The contract yields an Intent?, and onShippingResult ignores a null result.
     */
    private val shippingLauncher =
        registerForActivityResult(ShippingMethodContract()) { result: Intent? ->
            this.onShippingResult(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentShippingMethodBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A local copy captured by the observer lambda and passed to onCartUpdated.
        val viewModel = viewModel
        viewModel.cart.observe(viewLifecycleOwner) { cart: Cart? ->
            this.onCartUpdated(
                viewModel, cart
            )
        }
    }

    /**
     * With a null cart, both station values are null, so only selectedAddress decides whether a
     * destination exists.
     */
    private fun onCartUpdated(viewModel: CheckoutViewModel, cart: Cart?) {
        val selectedAddress = viewModel.selectedAddress
        val alraRaDetails = cart?.alraRaDetails
        val alraRaStationId = cart?.alraRaStation?.id
        bindShippingSection(
            selectedAddress,
            alraRaDetails,
            alraRaStationId,
            viewModel.shippingTier, viewModel.deliveryWindow
        )
    }

    /**
     * Does nothing until the cart has loaded; the picker receives the cart's tiers and its current
     * tier and window ids.
     */
    private fun openShippingMethods() {
        val cart = viewModel.cart.value
        if (cart != null) {
            shippingLauncher.launch(
                ShippingMethodContract.ShippingMethodInput(
                    cart.shippingTiers,
                    cart.shippingTierId,
                    cart.deliveryWindowId
                )
            )
        }
    }

    private fun bindShippingSection(
        selectedAddress: UserAddress?,
        alraRaDetails: AlraRaDetails?,
        alraRaStationId: String?,
        shipTier: ShipTier?,
        deliveryWindow: DelWindow?,
    ) {
        // A destination counts only as an address or as both the station details and the station
        // id.
        if (selectedAddress != null || (alraRaDetails != null && alraRaStationId != null)) {
            binding.layoutNoAddress.visibility = View.GONE
            binding.layoutHasAddress.visibility = View.VISIBLE

            if (shipTier != null) {
                binding.emptyView.visibility = View.GONE
                binding.layoutNotEmpty.visibility = View.VISIBLE
                bindShipTier(shipTier, deliveryWindow)
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.layoutNotEmpty.visibility = View.GONE
            }
        } else {
            binding.layoutNoAddress.visibility = View.VISIBLE
            binding.layoutHasAddress.visibility = View.GONE
        }

        // Attached on every update, even when layoutHasAddress is hidden.
        binding.layoutHasAddress.setOnClickListener { v: View -> this.onShippingClicked(v) }
    }

    private fun onShippingClicked(v: View) {
        openShippingMethods()
    }

    /**
     * Name and cost default to empty, and a null field from the tier also ends up hidden below.
     */
    private fun bindShipTier(shipTier: ShipTier?, deliveryWindow: DelWindow?) {
        var name: String? = ""
        var shippingCost: String? = ""
        if (shipTier != null) {
            name = shipTier.name
            shippingCost = shipTier.shippingCost
        }

        var arrivingByDate = ""
        // A missing or empty window text leaves the string empty, which hides windowView;
        // otherwise the text is placed into the checkout_delivery_by template.
        if (deliveryWindow != null && !TextUtils.isEmpty(deliveryWindow.text)) {
            arrivingByDate = String.format(
                Locale.US,
                getString(R.string.checkout_delivery_by),
                deliveryWindow.text
            )
        }

        binding.nameView.text = name
        binding.feeView.text = shippingCost
        binding.windowView.text = arrivingByDate

        binding.nameView.visibility =
            if (TextUtils.isEmpty(name)) View.GONE else View.VISIBLE
        binding.feeView.visibility =
            if (TextUtils.isEmpty(shippingCost)) View.GONE else View.VISIBLE
        binding.windowView.visibility =
            if (TextUtils.isEmpty(arrivingByDate)) View.GONE else View.VISIBLE

        // Read from the view model's own LiveData rather than from the cart.
        val freeShippingInfo = viewModel.freeShippingInfo.value

        // The free shipping message is only shown in express checkout
        if (viewModel.isExpressCheckout && freeShippingInfo != null && !TextUtils.isEmpty(
                freeShippingInfo.message
            )
        ) {
            // Fires on each rebind that shows the message, so every cart update with a message
            // logs it again.
            AnalyticsTracker.trackFreeShippingNotification(
                requireContext(),
                viewModel.paymentLabel
            )
            // API 24 and up take an explicit legacy mode, while older versions use the deprecated
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.freeShippingInfoView.text =
                    Html.fromHtml(freeShippingInfo.message, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("deprecation")
                binding.freeShippingInfoView.text = Html.fromHtml(freeShippingInfo.message)
            }
            binding.freeShippingInfoView.visibility = View.VISIBLE
        } else {
            // Cleared so a message from an earlier bind does not linger.
            binding.freeShippingInfoView.text = ""
            binding.freeShippingInfoView.visibility = View.GONE
        }
    }

    /**
     * Acts only when EXTRA_METHOD holds a non-null tier; EXTRA_WINDOW is optional and may pass
     * null to putShipping.
     */
    private fun onShippingResult(data: Intent?) {
        if (data != null) {
            if (data.hasExtra("EXTRA_METHOD")) {
                val shipTier = data.getParcelableExtra<ShipTier?>("EXTRA_METHOD")
                val deliveryWindow =
                    data.getParcelableExtra<DelWindow?>("EXTRA_WINDOW")
                if (shipTier != null) {
                    // Loyalty is set before the shipping choice is sent, the same way the address
                    // screen does it.
                    viewModel.setLoyaltyApplied(true)
                    viewModel.putShipping(
                        requireActivity(), checkoutId, shipTier, deliveryWindow
                    )
                }
            }
        }
    }
}
