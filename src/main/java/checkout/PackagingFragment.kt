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

/**
 * Gift packaging and video message row of checkout, refreshed on every cart change.
 */
class PackagingFragment : BaseCheckoutFragment() {

    private var _binding: GiftOptionsBinding3? = null
    private val binding get() = _binding!!

    companion object

    /**
     * Registered at construction because result launchers must be registered before the fragment
     * is created.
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
        vm.getCartLiveData().observe(viewLifecycleOwner, ::onCartChanged)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updateActionButtons(packaging: PackagingOption?) {
        // While saving a new card, the row is always disabled, whatever packaging exists.
        if (!vm.isSaveNewCard())
            // Otherwise the row is tappable when a packaging option exists or Livstick is
            // available.
            if (packaging == null && !vm.isLivstickAvailable()) {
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

        val enabledLivstick = vm.isLivstickAvailable()
        // Video text shows only when Livstick is available and the picker's switch was stored on.
        val isVideo = enabledLivstick && vm.isUseStoredPayment()
        // A null selection also counts as a gift here, since only an id equal to "regular" in any
        // case excludes it; describeOption then yields "".
        val isGift = detailsOption != null && !selectedOption?.id.equals("regular", ignoreCase = true)

        // Both parts give the video line, then the option on a new line, e.g. "Video message
        // (5.00)\nBox (3.00)".
        val text = if (isVideo && isGift) {
            val video = buildVideoMessage()
            (if (video.isNotEmpty()) "$video\n" else "") + describeOption(selectedOption)
        } else if (isVideo) {
            buildVideoMessage()
        } else if (isGift) {
            describeOption(selectedOption)
        } else ""

        binding.selectedOptions.apply {
            // Empty text hides the view so it takes no space.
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
        // Blank names give ""; a name "Box" with price "3.00" gives "Box (3.00)", and with no
        // price "Box " with a trailing space.
        return if (selectedOption?.name != null && !selectedOption.name.isBlank()) {
            StringBuilder()
                .append("${selectedOption.name} ")
                .append(
                    if (selectedOption.price.isNullOrEmpty()) "" else "(${selectedOption.price})"
                ).toString()

        } else ""
    }

    private fun buildVideoMessage(): String {
        // Without a Livstick price the message keeps a trailing space and no parentheses.
        return StringBuilder().append("${getString(StringResourceIds.checkout_video_message)} ").append(
            if (vm.getLivstickInfo()?.price.isNullOrEmpty()) ""
            else "(${vm.getLivstickInfo()!!.price})"
        ).toString()

    }

    private fun canShowPackaging(): Boolean {
        val cart = vm.getCartLiveData().value
        val packaging = PaymentLookup.findPackagingOption(cart)

        // Shown when there is something to offer (Livstick or a packaging option) and no new card
        // is being saved.
        return (vm.isLivstickAvailable() || packaging != null) && !vm.isSaveNewCard()
    }

    private fun onEditClick(view: View) = openPackagingPicker()

    private fun onCartChanged(cart: Cart?) = refreshPackagingSection()

    private fun openPackagingPicker() {
        val cart = vm.getCartLiveData().value
        // Taps are ignored when there is no cart or a new card is being saved.
        if(cart != null) {
            if(!vm.isSaveNewCard())
                launcher.launch(
                    GiftOptionsInput(
                        cart.packagingOption,
                        cart.packagingOptions,
                        cart.packagingDetails,
                        vm.isUseStoredPayment(),
                        cart.livstickInfo,
                        vm.getSelectedCardId()
                    )
                )
        }
    }

    private fun refreshPackagingSection() {
        if (canShowPackaging()) {
            // The whole fragment view is hidden when packaging cannot be shown.
            view?.visibility = View.VISIBLE
            val selectedOption = PaymentLookup.findSelectedPackagingOption(vm.getCartLiveData().value)
            val detailsOption = PaymentLookup.findPackagingOption(vm.getCartLiveData().value)

            // Option details need an address or pickup, a shipping tier, and an option or Livstick
            // to offer.
            if ((vm.getSelectedAddress() != null || vm.hasAddressOrPickup())
                && vm.getShippingTier() != null && (detailsOption != null
                        || vm.isLivstickAvailable())
            ) {
                binding.layoutHasOption.visibility = View.VISIBLE
                binding.layoutNoOption.visibility = View.GONE
                // Must run before updateHintText, which hides the hint whenever the summary text
                // is non-empty.
                updateSummaryText(selectedOption, detailsOption)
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

        if (code == Activity.RESULT_OK && data != null) {
            val enabled = data.getBooleanExtra(
                "RESULT_IS_LIVSTICK_ON", false
            )
            // The picker's Livstick switch is stored here and read back through
            // isUseStoredPayment.
            vm.setUseStoredPayment(enabled)

            val option = data.getParcelableExtra<PackagingOption>(
                "RESULT_OPTION"
            )
            val wasPaGiftOptionsChange = data.getBooleanExtra("RESULT_DID_PACKGAGING_CHANGE", false)
            val cart = vm.getCartLiveData().value
            // With no cart, only the Livstick flag is kept; nothing is tracked or refetched.
            if (cart != null) {
                val payment = PaymentLookup.findSelectedPayMethod(cart)
                // For COD, the packaging choice is tracked and then the payment method is cleared
                // rather than refetching the cart.
                if (payment != null && payment.brandCode.equals("COD", ignoreCase = true)) {
                    // A changed option is tracked by its key; otherwise the cart's current option
                    // is tracked.
                    if (option != null && wasPaGiftOptionsChange) {
                        vm.setLoyaltyApplied(true)
                        AnalyticsTracker.trackPackagingOption(
                            requireContext(),
                            option.key,
                            vm.getPaymentLabel(),
                            vm.getStoredPaymentFlag(),
                            vm.getLoyaltyFlag()
                        )
                    } else {
                        AnalyticsTracker.trackPackagingOption(
                            requireContext(),
                            cart.packagingOption,
                            vm.getPaymentLabel(),
                            vm.getStoredPaymentFlag(),
                            vm.getLoyaltyFlag()
                        )
                    }

                    vm.clearPaymentMethod(requireActivity(), getCheckoutId())
                } else {
                    // Other payment methods track only a changed option, then reload the cart.
                    if (option != null && wasPaGiftOptionsChange) {
                        vm.setLoyaltyApplied(true)
                        AnalyticsTracker.trackPackagingOption(
                            requireContext(),
                            option.key,
                            vm.getPaymentLabel(),
                            vm.getStoredPaymentFlag(),
                            vm.getLoyaltyFlag()
                        )
                    }
                    vm.fetchCartAsync(requireActivity(), getCheckoutId())
                }
            }
        } else if (code == 3456) {
            // Result code 3456 only reloads the cart.
            vm.fetchCartAsync(requireActivity(), getCheckoutId())
        }
    }

    private fun updateHintText(wrappingMessage: String) {
        val cart = vm.getCartLiveData().value
        val detailsOption = PaymentLookup.findPackagingOption(cart)
        when {
            vm.isSaveNewCard() -> { binding.hint.visibility = View.GONE }
            // The hint shows only when the summary is empty; null summary text also hides it.
            binding.selectedOptions.text == null || !binding.selectedOptions.text.isEmpty() -> {
                binding.hint.visibility = View.GONE
            }
            else -> {
                binding.hint.run {
                    // The first and last branches use the same combined string.
                    text = when {
                        vm.isLivstickAvailable() && detailsOption != null -> {
                            getString(StringResourceIds.checkout_choose_gift_options_all, wrappingMessage)
                        }
                        vm.isLivstickAvailable() -> {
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
