/*
 * Renders the payment section of checkout and launches payment selection through an
 * activity-result contract. On view creation it observes the order in the save-new-card flow and
 * the cart otherwise. Each non-null emission redraws the section from view-model state through
 * refreshPaymentUi, which picks an empty, not-required, summary or picker layout. The summary path
 * binds the gift card block first, then a new or saved card for the ADYEN brand or a per-brand
 * line for every other method. The selection result writes the chosen cards and flags back into
 * the shared view model, then either calls putPaymentMethodWithGc or asks the view model to
 * reload.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.BaseCheckoutFragment
import app.res.PaymentMethods
import app.res.ResourceIds
import app.res.StringResourceIds
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.Issuer
import com.valnodor.digital.network.models.MyCreditCard
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.PayMethod
import com.valnodor.digital.network.models.PaymentMethod
import app.common.CrashLog
import app.common.ImageLoader
import app.common.PriceFormatter2
import app.common.SessionPrefs
import app.binding2.CheckoutPaymentBinding
import java.text.SimpleDateFormat
import java.util.Locale
import android.net.Uri
import app.checkout3.PaymentMethodContract

class CheckoutPaymentFragment : BaseCheckoutFragment() {
    private var binding: CheckoutPaymentBinding? = null
    /**
     * This getter throws when the view is gone, so it is only safe from view callbacks and from
     * observers bound to viewLifecycleOwner.
     */
    private val requireBinding get() = binding!!

    /**
     * The launcher is registered as a property initializer, because registerForActivityResult must
     * be called before the fragment is started. Every result goes to onPaymentResult.
     */
    private val paymentLauncher = registerForActivityResult(PaymentMethodContract()) {
        onPaymentResult(it)
    }

    /**
     * With a result intent, the new card, saved card and remember-card flag are stored first. The
     * next step depends on whether a cart is loaded. With a cart and a returned method, it marks
     * loyalty applied, calls putPaymentMethodWithGc and tracks the choice. With only an order, it
     * reloads the order using the returned method id. Without an intent, it reloads or refreshes
     * from the view model's current state.
     */
    private fun onPaymentResult(intent: Intent?) {
        if (intent != null) {
            // Extras are read by key. A missing parcelable yields null, and the two booleans
            // default to false.
            val payMethod = intent.getParcelableExtra<PayMethod>("RESULT_PAYMENT_METHOD")
            val selectedIssuer = intent.getParcelableExtra<Issuer>("RESULT_SELECTED_ISSUER")
            viewModel.newCreditCard = intent.getParcelableExtra("RESULT_NEW_CARD")
            viewModel.card = intent.getParcelableExtra("RESULT_SELECTED_SAVED_CARD")
            viewModel.setRememberCard(intent.getBooleanExtra("RESULT_SHOULD_SAVE_CARD", false))
            val continueRegularCheckout = intent.getBooleanExtra("RESULT_IS_GC_FULL_PAYMENT", false)
            if (viewModel.cart.value != null) {
                if (payMethod != null) {
                    viewModel.setLoyaltyApplied(true)
                    // A returned issuer takes priority over the method. For example, issuer id 7
                    // with method id 3 sends 7.
                    val selectedPaymentId = if (selectedIssuer != null) selectedIssuer.id else payMethod.id
                    viewModel.putPaymentMethodWithGc(requireActivity(), checkoutId, selectedPaymentId, continueRegularCheckout)
                    viewModel.setInitialPaymentTracked(true)
                    // The gift card brand is reported only for a partial payment; otherwise
                    // tracking receives null.
                    val giftCardBrandCode = if (viewModel.cart.value != null && viewModel.isPartialPayment) viewModel.giftCardPayMethod?.brandCode else null
                    AnalyticsTracker.trackPaymentSelected(requireContext(), payMethod.brandCode, giftCardBrandCode, viewModel.paymentLabel, viewModel.plusFlag)
                }
            } else if (viewModel.order.value != null) {
                // payMethod can be null on this path, so the reload may receive a null id.
                viewModel.reloadOrderWithPayMethod(requireActivity(), payMethod?.id)
            }
        } else {
            // This mirrors the source chosen in onViewCreated: the order in the save-new-card
            // flow, the cart otherwise.
            if (viewModel.isSaveNewCard) {
                viewModel.reloadOrderWithPayMethod(requireActivity(), viewModel.paymentMethod?.id)
            } else {
                viewModel.refreshCart(requireActivity(), checkoutId)
            }
        }
    }

    private fun onChoosePaymentClicked(view: View) = launchPaymentSelection()

    /**
     * Installed as the giftCardInfo listener for a full gift card payment, replacing any T&C
     * listener set earlier.
     */
    private fun onEmptyClick(view: View) {}

    /**
     * The issuer or method name is shown with an instruction chosen by country. The code "id", in
     * any case, picks the first string, and every other code picks the second.
     */
    private fun bindIssuerName(issuerName: String?) {
        requireBinding.textName.text = issuerName ?: ""

        val message = if (SessionPrefs.getCountryCode().equals("id", ignoreCase = true)) {
            StringResourceIds.doku_instructions
        } else {
            StringResourceIds.instruction_molpay
        }

        requireBinding.instructionText.setText(message)
        requireBinding.instructionText.visibility = View.VISIBLE
    }

    /**
     * The flags overload is used from API 24 (N) on, and the deprecated single-argument form below
     * that.
     */
    private fun setHtmlText(view: TextView, text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            view.text = Html.fromHtml(text)
        }
    }

    /**
     * Packs the current method, cards, amounts and flow flags from the view model into the
     * contract input. The arguments are positional, so their order must match PaymentInput's
     * constructor.
     */
    private fun launchPaymentSelection() = paymentLauncher.launch(PaymentMethodContract.PaymentInput(
        viewModel.paymentMethod,
        viewModel.paymentMethods,
        viewModel.card,
        viewModel.savedCards,
        viewModel.newCreditCard,
        viewModel.giftCardDetail,
        viewModel.amountPayable,
        viewModel.selectedCardId,
        viewModel.isPartialPayment,
        viewModel.isSaveCard,
        viewModel.isExpressCheckout,
        viewModel.isSaveNewCard,
        viewModel.getOrderId(),
        viewModel.orderToken,
        viewModel.isUseStoredPayment,
        viewModel.hasNonRegularPackaging(),
    ))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CheckoutPaymentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only one LiveData is observed per view. Both handlers ignore null emissions and then
        // call refreshPaymentUi.
        if (!viewModel.isSaveNewCard) {
            viewModel.cart.observe(viewLifecycleOwner, { onCartChanged(it) })
        } else {
            viewModel.order.observe(viewLifecycleOwner, { onOrderChanged(it) })
        }
    }

    private fun onTncClick(payMethod: PaymentMethod?) = openTnc(payMethod)

    private fun refreshPaymentUi() {
        // The listener is set again on every refresh, replacing the previous one.
        requireBinding.editPayment.setOnClickListener { onChoosePaymentClicked(it) }

        val cart = viewModel.cart.value
        val order = viewModel.order.value

        val selectedPaymentMethod = viewModel.paymentMethod
        // && binds tighter than ||. With a cart loaded, the empty view shows only when no address
        // is selected and isAlraRa is false. With an order loaded, it never shows.
        if (order == null && (cart == null || viewModel.selectedAddress == null && !viewModel.isAlraRa)) {
            requireBinding.emptyView.visibility = View.VISIBLE
            requireBinding.editPayment.visibility = View.GONE
        } else {
            requireBinding.emptyView.visibility = View.GONE
            requireBinding.editPayment.visibility = View.VISIBLE
            // Only a total equal to 0f with no gift card shows the not-required note. A gift card
            // keeps the summary layout even at zero.
            if (viewModel.cartTotal.equals(0f) && viewModel.giftCardDetail == null) {
                requireBinding.paymentContainer.visibility = View.GONE
                requireBinding.summaryContainer.visibility = View.VISIBLE
                requireBinding.instructionText.setText(getString(StringResourceIds.not_required))
                requireBinding.instructionText.visibility = View.VISIBLE
                requireBinding.divider.visibility = View.INVISIBLE
            } else if (selectedPaymentMethod != null || viewModel.giftCardDetail != null) {
                requireBinding.paymentContainer.visibility = View.GONE
                requireBinding.summaryContainer.visibility = View.VISIBLE
                bindPaymentMethod(selectedPaymentMethod)
            } else {
                requireBinding.paymentContainer.visibility = View.VISIBLE
                requireBinding.summaryContainer.visibility = View.GONE
            }
        }
    }

    private fun onCartChanged(cart: Cart?) {
        if (cart != null) {
            refreshPaymentUi()
        }
    }

    private fun onOrderChanged(order: Order?) {
        if (order != null) {
            refreshPaymentUi()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Draws the gift card block first. It returns early when there is no other method or when the
     * method is the gift card itself. Otherwise the ADYEN brand binds a card line, and every other
     * brand goes to bindOtherPaymentMethod.
     */
    private fun bindPaymentMethod(payMethod: PayMethod?) {
        val giftCardPayMethod = viewModel.giftCardPayMethod
        val giftCardInfo = viewModel.giftCardDetail
        if (giftCardInfo != null) {
            val amount = giftCardInfo.applyAmount
            requireBinding.giftCardContainer.visibility = View.VISIBLE
            // Falls back to the bundled gift card label when the gift card method or its name is
            // missing.
            requireBinding.giftCardName.text = if (giftCardPayMethod != null && giftCardPayMethod.name != null) giftCardPayMethod.name else getString(StringResourceIds.checkout_valnodor_gift_card)
            if (giftCardPayMethod != null && giftCardPayMethod.icons != null && giftCardPayMethod.icons.isNotEmpty() && giftCardPayMethod.icons[0] != null) {
                ImageLoader.getInstance().loadUrl(giftCardPayMethod.icons[0], requireBinding.giftCardIcon)
            }
            val text: String
            // In a partial payment, the gift card covers amount and another method covers
            // amountPayable. When no other method is chosen yet, the unselected text is shown in
            // the error color. Missing amounts print as "?".
            if (viewModel.isPartialPayment) {
                if (payMethod != null && payMethod.id != giftCardPayMethod?.id) {
                    text = getString(StringResourceIds.checkout_gift_card_description_partial_selected, amount ?: "?",
                            viewModel.amountPayable ?: "?")
                } else {
                    text = getString(StringResourceIds.checkout_gift_card_description_partial_unselected, amount ?: "?",
                            viewModel.amountPayable ?: "?")
                    requireBinding.giftCardText.setTextColor(ContextCompat.getColor(requireBinding.giftCardText.context, R.color.errorValnodor))
                }
            } else {
                // A full gift card payment clears the card name, instruction, T&C link and card
                // container, leaving only the gift card block.
                requireBinding.textName.setText("")
                requireBinding.instructionText.setText("")
                requireBinding.instructionText.visibility = View.GONE
                requireBinding.giftCardInfo.visibility = View.GONE
                requireBinding.giftCardInfo.setOnClickListener { onEmptyClick(it) }
                requireBinding.cardContainer.visibility = View.GONE
                text = getString(StringResourceIds.checkout_gift_card_description_full, amount ?: "?")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                requireBinding.giftCardText.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                requireBinding.giftCardText.text = Html.fromHtml(text)
            }
            requireBinding.giftCardText.visibility = View.VISIBLE
        } else {
            requireBinding.giftCardContainer.visibility = View.GONE
            requireBinding.giftCardName.setText("")
            requireBinding.giftCardText.visibility = View.GONE
        }
        // This returns when payMethod is null or has the same id as the gift card method, so the
        // gift card is never bound as a card or brand line.
        if (payMethod == null || giftCardPayMethod != null && payMethod.id == giftCardPayMethod.id) {
            return
        }
        // Brand codes are upper-cased in Locale.US, so "adyen" and "Adyen" both match.
        val pspCode = payMethod.brandCode.uppercase(Locale.US)
        if ("ADYEN" == pspCode) {
            // A valid new card wins over a saved card. If neither is set, the card line is left as
            // it was.
            if (viewModel.newCreditCard != null && viewModel.newCreditCard!!.isValid) {
                bindSavedCard(payMethod, viewModel.newCreditCard!!)
            } else if (viewModel.card != null) {
                bindCreditCard(payMethod, viewModel.card!!)
            }
        } else {
            bindOtherPaymentMethod(payMethod)
        }
    }

    /**
     * Maps the brand code to a local PaymentMethod entry and shows the method name. The DRAGONPAY
     * codes show the selected issuer's name, falling back to the method name. Unknown codes show
     * the method name with the country instruction.
     */
    private fun bindOtherPaymentMethod(payMethod: PayMethod?) {
        val pspCode = payMethod?.brandCode?.uppercase(Locale.US)
        var paymentMethod: PaymentMethod? = null
        var tncText: String? = ""
        when (pspCode) {
            // A null code, from a null payMethod or brand, binds nothing here. The icon check
            // below then hides the card container.
            null -> {}
            "PAYPAL" -> {
                paymentMethod = PaymentMethods.INSTANCE.paypal
                requireBinding.textName.text = payMethod?.name
            }
            "BANK_TRANSFER" -> {
                paymentMethod = PaymentMethods.INSTANCE.bankTransfer
                requireBinding.textName.text = payMethod?.name
            }
            "COD" -> {
                paymentMethod = PaymentMethods.INSTANCE.other
                requireBinding.textName.text = payMethod?.name
            }
            "ADYEN" -> paymentMethod = PaymentMethods.INSTANCE.creditCard
            "AFTERPAY" -> {
                paymentMethod = PaymentMethods.INSTANCE.afterpay
                requireBinding.textName.text = payMethod?.name
            }
            "DRAGONPAY_OTC_BANKING", "DRAGONPAY_EBANKING" -> {
                val selectedIssuer = viewModel.issuer
                if (selectedIssuer != null) {
                    bindIssuerName(selectedIssuer.name)
                } else {
                    bindIssuerName(payMethod?.name)
                }
            }
            else -> {
                bindIssuerName(payMethod?.name)
            }
        }
        val message: String
        val selectedText = payMethod?.details?.selectedText
        // For AFTERPAY, ATOME or KLARNA, a non-empty details.selectedText replaces the local
        // description and hides the T&C link.
        if (!selectedText.isNullOrEmpty() && (pspCode == "AFTERPAY" || pspCode == "ATOME" || pspCode == "KLARNA")) {
            message = selectedText
            requireBinding.instructionText.text = message
            requireBinding.instructionText.visibility = View.VISIBLE
            requireBinding.giftCardInfo.visibility = View.GONE
        } else {
            // Otherwise the entry's descConfirmed string is used. The T&C link is shown only when
            // the entry has a tncUrl.
            var message = ""
            if (paymentMethod != null) {
                if (paymentMethod.descConfirmed != null) {
                    message = getString(paymentMethod.descConfirmed)
                }
                // For localId 11, the description is a format string that takes a quarter of the
                // total and the total, as cartTotal times 100 truncated to Int. For example, 10.50
                // gives 1050 and 262, because the integer division drops the remainder.
                if (paymentMethod.localId == 11) {
                    val cartTotalAmount = (viewModel.cartTotal * 100).toInt()
                    message = String.format(message, PriceFormatter2.getInstance().formatPrice(cartTotalAmount / 4),
                            PriceFormatter2.getInstance().formatPrice(cartTotalAmount))
                }
            }
            // An empty message leaves the instruction text and its visibility as they were.
            if (message.isNotEmpty()) {
                requireBinding.instructionText.text = message
                requireBinding.instructionText.visibility = View.VISIBLE
            }
            tncText = paymentMethod?.tncUrl
            if (!tncText.isNullOrEmpty()) {
                requireBinding.giftCardInfo.visibility = View.VISIBLE
                requireBinding.giftCardInfo.setOnClickListener { onTncClick(paymentMethod) }
            }
        }

        // The first icon URL, when non-empty, is loaded and the card container is shown. With no
        // icons, the container is hidden.
        if (payMethod?.icons != null && payMethod.icons.isNotEmpty() && !payMethod.icons[0].isNullOrEmpty()) {
            ImageLoader.getInstance().loadUrl(payMethod.icons[0], requireBinding.imagePaymentIcon)
            requireBinding.cardContainer.visibility = View.VISIBLE
        } else {
            requireBinding.cardContainer.visibility = View.GONE
        }
    }

    /**
     * The masked number and the expiry are joined with <br/> and rendered as HTML on two lines.
     * The first digit of the number selects the brand icon in loadCardIcon.
     */
    private fun bindSavedCard(payMethod: PayMethod, creditCard: MyCreditCard) {
        var expiryDate: String? = creditCard.expiryDateInMMYY
        var firstDigit: String? = null
        // With an empty number there is no digit for the icon, and expiryDateInMMYY is shown
        // without the card_expires wrapper.
        if (!TextUtils.isEmpty(creditCard.cardNo)) {
            firstDigit = creditCard.cardNo.substring(0, 1)
            expiryDate = java.lang.String.format(getString(StringResourceIds.card_expires), expiryDate)
        }
        val innerHtml = TextUtils.join("<br/>", arrayOf(maskCardNumber(creditCard.cardNo), expiryDate))
        setHtmlText(requireBinding.textName, innerHtml)
        requireBinding.instructionText.setText(getString(StringResourceIds.instruction_credit_card))
        requireBinding.instructionText.visibility = View.VISIBLE
        loadCardIcon(requireBinding.imagePaymentIcon, payMethod, firstDigit)
        requireBinding.cardContainer.visibility = View.VISIBLE
    }

    /**
     * The stored expiry is parsed with the yyyy-MM-dd'T'HH:mm:ss pattern and reformatted as MM/yy
     * inside card_expires. The lower-cased card type, not a digit, is what selects the icon.
     */
    private fun bindCreditCard(payMethod: PayMethod, creditCard: CreditCardJasminb) {
        val localeUs = Locale.US
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", localeUs)
        val format = SimpleDateFormat("MM/yy", localeUs)
        var date: String? = null
        val firstDigit = creditCard.cardType.lowercase(localeUs)
        // Any parse failure is swallowed and leaves date null.
        try {
            val expiryDate = sdf.parse(creditCard.expiryDate)
            if (expiryDate != null) {
                date = java.lang.String.format(getString(StringResourceIds.card_expires), format.format(expiryDate))
            }
        } catch (ignore: Throwable) {
        }
        val maskedCard = maskCardNumber(creditCard.cardNumber)
        val innerHtml = TextUtils.join("<br/>", arrayOf(maskedCard, date))
        setHtmlText(requireBinding.textName, innerHtml)
        requireBinding.instructionText.setText(getString(StringResourceIds.instruction_credit_card))
        requireBinding.instructionText.visibility = View.VISIBLE
        loadCardIcon(requireBinding.imagePaymentIcon, payMethod, firstDigit)
        requireBinding.cardContainer.visibility = View.VISIBLE
    }

    /**
     * Accepts either a first card digit or a brand name: "3", "4" and "5", or "amex"/"american
     * express", "visa" and "mastercard". A matching icon URL from the method is used before the
     * bundled resource. Any other value clears the image, and null leaves it unchanged.
     */
    private fun loadCardIcon(view: ImageView, payMethod: PayMethod, cardType: String?) {
        if (cardType != null) {
            when (cardType.lowercase(Locale.US)) {
                "3", "american express", "amex" -> {
                    val amexImageUrl = findIconByKeyword(payMethod, "amex")
                    if (!TextUtils.isEmpty(amexImageUrl)) {
                        ImageLoader.getInstance().loadUrl(amexImageUrl, view)
                    } else {
                        ImageLoader.getInstance().loadResource(ResourceIds.card_amex, view)
                    }
                }
                "4", "visa" -> {
                    val visaImageUrl = findIconByKeyword(payMethod, "visa")
                    if (visaImageUrl != null && !visaImageUrl.isEmpty()) {
                        ImageLoader.getInstance().loadUrl(visaImageUrl, view)
                    } else {
                        ImageLoader.getInstance().loadResource(ResourceIds.card_visa, view)
                    }
                }
                "5", "mastercard" -> {
                    val mastercardImageUrl = findIconByKeyword(payMethod, "mastercard")
                    if (mastercardImageUrl != null && !mastercardImageUrl.isEmpty()) {
                        ImageLoader.getInstance().loadUrl(mastercardImageUrl, view)
                    } else {
                        ImageLoader.getInstance().loadResource(ResourceIds.card_mastercard, view)
                    }
                }
                else -> view.setImageDrawable(null)
            }
        }
    }

    /**
     * Numbers longer than 4 characters keep only the last four inside card_ending_with; for
     * example, "123456789" gives "6789". Numbers of 4 characters or fewer are shown as they are.
     */
    private fun maskCardNumber(cardNumber: String): String = if (cardNumber.length > 4) java.lang.String.format(getString(StringResourceIds.card_ending_with), cardNumber.substring(cardNumber.length - 4)) else cardNumber

    /**
     * Opens tncUrl with an ACTION_VIEW intent. Any failure, such as no activity to handle the URL,
     * is logged instead of thrown.
     */
    private fun openTnc(payMethod: PaymentMethod?) {
        if (!payMethod?.tncUrl.isNullOrEmpty()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payMethod?.tncUrl)))
            } catch (throwable: Throwable) {
                CrashLog.logException(throwable)
            }
        }
    }

    companion object {
        /**
         * Returns the first icon URL that starts with keyword, or null when the method, its icons
         * or a match is missing. The prefix test is case-sensitive, so "visa" does not match
         * "VISA_logo".
         */
        fun findIconByKeyword(payMethod: PayMethod?, keyword: String): String? {
            var mastercardImageUrl: String? = null
            if (payMethod != null && payMethod.icons != null) {
                for (url in payMethod.icons) {
                    if (url.startsWith(keyword)) {
                        mastercardImageUrl = url
                        break
                    }
                }
            }
            return mastercardImageUrl
        }
    }
}
