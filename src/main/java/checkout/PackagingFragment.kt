/*
 * Manages the checkout gift-packaging row. Every cart emission recomputes whether the section is
 * visible, which of its two layouts shows, the summary of the chosen option and the video message,
 * the hint, and whether the row is tappable. Tapping launches the gift-options screen with the
 * cart's packaging data. Its result sets viewModel.isUseStoredPayment, tracks analytics, then
 * either re-submits the payment method for a COD payment or refreshes the cart. Both paths feed
 * back into the cart LiveData, which redraws the section. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package checkout

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import analytics.AnalyticsTracker
import app.res.BaseCheckoutFragment
import app.res.StringResourceIds
import app.binding2.GiftOptionsBinding3
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.PackagingOption
import app.cart.GiftOptionsContract
import app.cart.GiftOptionsContract.GiftOptionsInput
import app.cart.GiftOptionsContract.GiftOptionsResult
import app.checkout.payment2.PaymentSelector.PaymentLookup

class PackagingFragment : BaseCheckoutFragment() {

    /**
     * Holds the view binding only while the view exists; onDestroyView clears it, and the binding
     * getter throws if it is read afterwards.
     */
    private var _binding: GiftOptionsBinding3? = null
    private val binding get() = _binding!!

    companion object

    /**
     * Registered at construction so it is ready before the fragment starts; results go to
     * onPackagingResult.
     */
    private val launcher: ActivityResultLauncher<GiftOptionsInput> =
        registerForActivityResult(GiftOptionsContract(), ::onPackagingResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = GiftOptionsBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutHasOption.setOnClickListener(::onEditClick)
        // Bound to viewLifecycleOwner so cart updates stop once the view, and with it the binding,
        // is gone.
        viewModel.cart.observe(viewLifecycleOwner, ::onCartChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updateActionButtons(packaging: PackagingOption?) {
        // Saving a new card always disables the row; otherwise the row is tappable with a visible
        // arrow only when a packaging option exists or hasIncompleteLivstick holds.
        if (!viewModel.isSaveNewCard)
            if (packaging == null && !viewModel.hasIncompleteLivstick()) {
                binding.layoutHasOption.isEnabled = false
                binding.arrow.visibility = View.INVISIBLE
            } else {
                binding.layoutHasOption.isEnabled = true
                binding.arrow.visibility = View.VISIBLE
            }
        else {
            binding.layoutHasOption.isEnabled = false
            binding.arrow.visibility = View.INVISIBLE
        }
    }

    private fun updateSummaryText(selectedOption: PackagingOption?, detailsOption: PackagingOption?) {

        val enabledLivstick = viewModel.hasIncompleteLivstick()
        // isVideo needs both hasIncompleteLivstick and isUseStoredPayment.
        val isVideo = enabledLivstick && viewModel.isUseStoredPayment
        // isGift needs a details option and a selected option whose id is not "regular", ignoring
        // case; a null selected option also counts as a gift, because the null-safe equals returns
        // false.
        val isGift = detailsOption != null && !selectedOption?.id.equals("regular", ignoreCase = true)

        // When both flags hold, the video line comes first, then a newline, then the option
        // description; for a selected option named "Box" priced "5.00", the second line reads "Box
        // (5.00)".
        val text = if (isVideo && isGift) {
            val video = buildVideoMessage()
            (if (video.isNotEmpty()) "$video\n" else "") + describeOption(selectedOption)
        } else if (isVideo) {
            buildVideoMessage()
        } else if (isGift) {
            describeOption(selectedOption)
        } else ""

        binding.selectedOptions.apply {
            // Empty text clears and hides the summary view.
            if (text.isEmpty()) {
                setText("")
                visibility = View.GONE
            } else {
                setText(text)
                visibility = View.VISIBLE
            }
        }
    }

    private fun describeOption(selectedOption: PackagingOption?): String {
        // Returns an empty string for a null or blank name; otherwise the name and a space,
        // followed by the price in parentheses only when the price is non-empty, so a missing
        // price leaves a trailing space.
        return if (selectedOption?.name != null && !selectedOption.name.isBlank()) {
            StringBuilder()
                .append("${selectedOption.name} ")
                .append(
                    if (selectedOption.price.isNullOrEmpty()) "" else "(${selectedOption.price})"
                ).toString()

        } else ""
    }

    private fun buildVideoMessage(): String {
        // The video-message string plus a space, followed by viewModel's info price in parentheses
        // when that price is non-empty.
        return StringBuilder().append("${getString(StringResourceIds.checkout_video_message)} ").append(
            if (viewModel.livstickInfo?.price.isNullOrEmpty()) ""
            else "(${viewModel.livstickInfo!!.price})"
        ).toString()

    }

    private fun canShowPackaging(): Boolean {
        val cart = viewModel.cart.value
        val packaging = PaymentLookup.findPackagingOption(cart)

        // The section shows when hasIncompleteLivstick holds or the cart has a packaging option,
        // and never while a new card is being saved.
        return (viewModel.hasIncompleteLivstick() || packaging != null) && !viewModel.isSaveNewCard
    }

    private fun onEditClick(view: View) = openPackagingPicker()

    private fun onCartChanged(cart: Cart?) = refreshPackagingSection()

    private fun openPackagingPicker() {
        val cart = viewModel.cart.value
        // Does nothing without a cart or while saving a new card; otherwise sends the cart's
        // current option, option list, details, info and the selected card id to the options
        // screen.
        if(cart != null) {
            if(!viewModel.isSaveNewCard)
                launcher.launch(
                    GiftOptionsInput(
                        cart.packagingOption,
                        cart.packagingOptions,
                        cart.packagingDetails,
                        viewModel.isUseStoredPayment,
                        cart.livstickInfo,
                        viewModel.selectedCardId
                    )
                )
        }
    }

    private fun refreshPackagingSection() {
        if (canShowPackaging()) {
            view?.visibility = View.VISIBLE
            val selectedOption = PaymentLookup.findSelectedPackagingOption(viewModel.cart.value)
            val detailsOption = PaymentLookup.findPackagingOption(viewModel.cart.value)

            // Within a visible section, the option layout needs an address or isAlraRa, a shipping
            // tier, and either a details option or hasIncompleteLivstick; otherwise the no-option
            // layout shows.
            if ((viewModel.selectedAddress != null || viewModel.isAlraRa)
                && viewModel.shippingTier != null && (detailsOption != null
                        || viewModel.hasIncompleteLivstick())
            ) {
                binding.layoutHasOption.visibility = View.VISIBLE
                binding.layoutNoOption.visibility = View.GONE
                // Must run before updateHintText, which hides the hint whenever the summary text
                // set here is non-empty.
                updateSummaryText(selectedOption, detailsOption)
                // Falls back to the generic gift-packaging string when there is no details option
                // name.
                val wrappingMessage = detailsOption?.name ?: getString(StringResourceIds.checkout_gift_packaging)
                updateHintText(wrappingMessage)
                updateActionButtons(detailsOption)
            } else {
                binding.layoutHasOption.visibility = View.GONE
                binding.layoutNoOption.visibility = View.VISIBLE
            }
        } else view?.visibility = View.GONE
    }

    private fun onPackagingResult(result: GiftOptionsResult) {
        val code = result.resultCode
        val data = result.data

        // Only an OK result carrying data is applied; the extras are read by fixed string keys,
        // which must match those the options screen writes.
        if (code == Activity.RESULT_OK && data != null) {
            val enabled = data.getBooleanExtra(
                "RESULT_IS_LIVSTICK_ON", false
            )
            viewModel.isUseStoredPayment = enabled
            val option = data.getParcelableExtra<PackagingOption>(
                "RESULT_OPTION"
            )
            val wasPaGiftOptionsChange = data.getBooleanExtra("RESULT_DID_PACKGAGING_CHANGE", false)
            val cart = viewModel.cart.value
            if (cart != null) {
                val payment = PaymentLookup.findSelectedPayMethod(cart)
                // For a COD payment, the tracked key is the new option when it changed and the
                // cart's current option otherwise, and the payment method is then re-submitted
                // instead of refreshing the cart.
                if (payment != null && payment.brandCode.equals("COD", ignoreCase = true)) {
                    if (option != null && wasPaGiftOptionsChange) {
                        viewModel.setLoyaltyApplied(true)
                        AnalyticsTracker.trackPackagingOption(
                            requireContext(),
                            option.key,
                            viewModel.paymentLabel,
                            viewModel.storedPaymentFlag,
                            viewModel.plusFlag
                        )
                    } else {
                        AnalyticsTracker.trackPackagingOption(
                            requireContext(),
                            cart.packagingOption,
                            viewModel.paymentLabel,
                            viewModel.storedPaymentFlag,
                            viewModel.plusFlag
                        )
                    }

                    viewModel.putPaymentMethod(requireActivity(), checkoutId)
                } else {
                    // For other payment methods, only a changed option is tracked, and the cart is
                    // always refreshed.
                    if (option != null && wasPaGiftOptionsChange) {
                        viewModel.setLoyaltyApplied(true)
                        AnalyticsTracker.trackPackagingOption(
                            requireContext(),
                            option.key,
                            viewModel.paymentLabel,
                            viewModel.storedPaymentFlag,
                            viewModel.plusFlag
                        )
                    }
                    viewModel.refreshCart(requireActivity(), checkoutId)
                }
            }
        } else if (code == 3456) {
            viewModel.refreshCart(requireActivity(), checkoutId)
        }
    }

    private fun updateHintText(wrappingMessage: String) {
        val cart = viewModel.cart.value
        val detailsOption = PaymentLookup.findPackagingOption(cart)
        // The hint is hidden while saving a new card or when the summary has text. Otherwise the
        // "all" prompt is used when both hasIncompleteLivstick and a details option apply, or when
        // neither does; the video-only or box-only prompt covers the single cases.
        when {
            viewModel.isSaveNewCard -> { binding.hint.visibility = View.GONE }
            binding.selectedOptions.text == null || !binding.selectedOptions.text.isEmpty() -> {
                binding.hint.visibility = View.GONE
            }
            else -> {
                binding.hint.run {
                    text = when {
                        viewModel.hasIncompleteLivstick() && detailsOption != null -> {
                            getString(StringResourceIds.checkout_choose_gift_options_all, wrappingMessage)
                        }
                        viewModel.hasIncompleteLivstick() -> {
                            getString(StringResourceIds.checkout_choose_gift_options_video_message)
                        }
                        detailsOption != null -> {
                            getString(StringResourceIds.checkout_choose_gift_options_gift_box, wrappingMessage)
                        }
                        else -> {
                            getString(StringResourceIds.checkout_choose_gift_options_all, wrappingMessage)
                        }
                    }
                }
                binding.hint.visibility = View.VISIBLE
            }
        }
    }
}
