package com.valnodor.digital.checkout.paymentmethod.giftcard

import com.valnodor.digital.R
import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import norlaza.CartCallback
import norlaza.GiftCardContract
import norlaza.Presenter
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.Cart
import com.valnodor.digital.network.models.GiftCardDetail
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.PayMethod
import app.common.SessionPrefs
import app.common.Validators
import app.binding2.GiftCardFormBinding
import events.AnalyticsAction
import java.lang.ref.WeakReference
import app.checkout.payment2.PaymentSelector
import app.res.StringResourceIds
import app.res.StyleResources
import app.ui.support.EditTextBinder
import app.tracking.ContextEventTracker
import app.text.watcher.ChangeNotifyingTextWatcher

/**
 * Form for entering a gift card number and PIN. It applies the card to the cart, or to an existing
 * order when isRetry is set. On success it finishes with RESULT_OK and returns the gift card
 * detail, pay method, amount payable and partial-payment flag.
 */
class GiftCardFormActivity : ContextEventTracker(), CartCallback, Validator.ValidationListener, View.OnFocusChangeListener, EditTextBinder {

    private lateinit var binding: GiftCardFormBinding
    private var giftCardDetail: GiftCardDetail? = null
    private var expressCartToken: String? = null
    private var orderId: String? = null
    private var orderToken: String? = null
    private var isRetry: Boolean = false
    private var isExpressCheckout: Boolean = false
    lateinit var presenter: Presenter
    private var toast: Toast? = null

    private var focusedField: EditText? = null
    private var isValid: Boolean = false
    private val validator = Validator(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = GiftCardFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbarWithTitleRes(StringResourceIds.checkout_apply_gift_card)

        if(intent.hasExtra(ARG_GIFT_CARD_DETAIL)){
            giftCardDetail = intent.getParcelableExtra(ARG_GIFT_CARD_DETAIL)
        }
        if(intent.hasExtra(ARG_EXPRESS_CART_TOKEN)){
            expressCartToken = intent.getStringExtra(ARG_EXPRESS_CART_TOKEN)
        }

        if(intent.hasExtra(ARG_ORDER_ID)){
            orderId = intent.getStringExtra(ARG_ORDER_ID)
        }
        if(intent.hasExtra(ARG_ORDER_TOKEN)){
            orderToken = intent.getStringExtra(ARG_ORDER_TOKEN)
        }

        // Both flags default to false, so an intent without them applies the card to the regular
        // session cart.
        isRetry = intent.getBooleanExtra(ARG_IS_RETRY, false)
        isExpressCheckout = intent.getBooleanExtra(ARG_IS_EXPRESS_CHECKOUT, false)

        presenter = Presenter(this, this)
        validator.setValidationListener(this)

        setupViews()
        setupListeners()
    }

    private fun setupListeners() {
        binding.cardNumber.onFocusChangeListener = this
        binding.cardPin.onFocusChangeListener = this

        // The upper bound is Int.MAX_VALUE, so this only enforces a minimum: the card number needs
        // 19 or more characters and the PIN 4 or more.
        validator.put(binding.cardNumber, Validators.LengthRule(CARD_NUMBER_LENGTH, Int.MAX_VALUE, getString(StringResourceIds.checkout_warning_card_number_minimum), true))
        validator.put(binding.cardPin, Validators.LengthRule(CARD_PIN_MIN_LENGTH, Int.MAX_VALUE, getString(StringResourceIds.checkout_warning_card_pin_minimum), true))

        val weakReference = WeakReference(this)
        binding.cardNumber.addTextChangedListener(ChangeNotifyingTextWatcher(binding.cardNumber, weakReference))
        binding.cardPin.addTextChangedListener(ChangeNotifyingTextWatcher(binding.cardPin, weakReference))
    }

    private fun setupViews() {
        binding.cardNumber.setText(giftCardDetail?.cardNumber ?: "")

        binding.verifyButton.setOnClickListener {
            submit()
        }
        styleCardNumberLayout()
        styleCardPinLayout()
    }

    private fun styleCardNumberLayout() {
        // This assumes the EditText sits in the TextInputLayout's inner frame. Unlike the other
        // lookups, this cast is not wrapped in a try, so it throws if the layout changes.
        val textInputLayout = binding.cardNumber.parent.parent as TextInputLayout
        // A single-space error keeps the error line in place, styled as info text, until the field
        // is first validated.
        textInputLayout.error = " "
        textInputLayout.setErrorTextAppearance(StyleResources.InfoText)
    }

    private fun styleCardPinLayout() {
        val textInputLayout = binding.cardPin.parent.parent as TextInputLayout
        textInputLayout.error = " "
        textInputLayout.setErrorTextAppearance(StyleResources.InfoText)
    }

    /**
     * Recording the focused field before validate() makes onValidationFailed show only this
     * field's error.
     */
    private fun selectField(editText: EditText) {
        focusedField = editText
        editText.error = null
        try {
            val textInputLayout = editText.parent.parent as TextInputLayout
            textInputLayout.error = null
            textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)
        } catch (ignore: Exception) {}
        // onValidationFailed then shows only this field's error, leaving the other field's message
        // untouched.
        validator.validate()
    }

    /**
     * On focus loss a field is validated, unless its tag is true. A true tag means a server error
     * from applyGiftCard is showing; the tag is cleared so the next focus loss validates again.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        toast?.cancel()
        focusedField = null

        view?.let {
            if(!hasFocus){
                // A field tagged true shows a server error, which is kept on this focus loss
                val isPinFieldUnfocused = view.tag as? Boolean ?: false
                if(isPinFieldUnfocused){
                    view.tag = false
                } else {
                    selectField(view as EditText)
                }
            } else {
                view.tag = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            toast?.cancel()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // This is set before super.onResume() so it is already in place when the base class runs
        // its resume handling.
        screenName = if(isExpressCheckout) CHECKOUT_EXPRESS_SCREEN_NAME else CHECKOUT_SCREEN_NAME
        super.onResume()
    }

    override fun onBackPressed() {
        toast?.cancel()
        super.onBackPressed()
    }

    override fun onPause() {
        toast?.cancel()
        super.onPause()
    }

    override fun onValidationSucceeded() {
        isValid = true
        binding.verifyButton.isEnabled = true
    }

    /**
     * A null focusedField means submit() started the validation, so every failing field shows its
     * error. Otherwise only the focused field does.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        isValid = false
        binding.verifyButton.isEnabled = false

        errors!!.forEach { error ->
            val view = error.view
            val message = error.getCollatedErrorMessage(this)

            if(focusedField == null){
                val textInputLayout = view.parent.parent as TextInputLayout
                textInputLayout.error = message
                textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)
            } else {
                if(view is EditText){
                    try {
                        val textInputLayout = view.parent.parent as TextInputLayout
                        val id = view.id
                        if (id == focusedField?.id) {
                            textInputLayout.error = message
                            textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)
                        }
                    } catch (ignore: Exception) {}
                }
            }
        }
    }

    /**
     * Called when the text of a field changes; clearing the card number also clears the PIN.
     */
    override fun bind(editText: EditText?) {
        // selectField below sets focusedField again, so only the edited field's error is shown.
        focusedField = null
        editText?.let {
            val id = editText.id
            if(id == R.id.card_number) {

                if (TextUtils.isEmpty(editText.text)) {
                    // The PIN is reset to an empty, untagged field with the neutral blank message,
                    // so a stale server error does not stay on it.
                    binding.cardPin.setText("")
                    binding.cardPin.tag = false
                    styleCardPinLayout()
                }
            }
            selectField(it)
        }
    }

    /**
     * This is the failure callback from the presenter. FIELD mode marks the field's tag true so
     * the next focus loss keeps the server message instead of revalidating.
     */
    override fun applyGiftCard(message: String, errorDisplayMode: ErrorDisplayMode, focusField: FocusField) {
        showProgressDialog(false)

        when(errorDisplayMode) {
            ErrorDisplayMode.TOAST -> showToast(message)

            ErrorDisplayMode.FIELD -> {
                val errorEditText = when(focusField) {
                    FocusField.SECURITY_PIN -> binding.cardPin
                    FocusField.CARD_NUMBER -> binding.cardNumber
                    else -> {
                        // An unknown focus field falls back to a toast and returns early, so this
                        // path records no Unsuccessful analytics event.
                        showToast(message)
                        return
                    }
                }

                // The true tag keeps this server message on the next focus loss instead of
                // revalidating the field.
                errorEditText.tag = true
                try {
                    val textInputLayout = errorEditText.parent.parent as TextInputLayout
                    textInputLayout.error = message
                    textInputLayout.setErrorTextAppearance(StyleResources.ErrorText)

                } catch (ignore: Exception) {}
            }
        }

        AnalyticsTracker.trackGiftCardPayment(this, AnalyticsAction.Unsuccessful, screenName)
    }

    override fun onOrderUpdated(order: Order?) {
        showProgressDialog(false)

        val paymentSelector = PaymentSelector
        val giftCardPayMethod =  paymentSelector.findPayMethodForOrder(order)

        var partialPayMethod: PayMethod? = null
        // A second gift-card pay method is looked up only for partial payments, where the gift
        // card covers just part of the amount.
        if(order?.isPartialPayment() == true){
            partialPayMethod = paymentSelector.findPayMethodByBrand(order.paymentMethods, BRAND_GIFT_CARD)
        }

        AnalyticsTracker.trackGiftCardPayment(this, AnalyticsAction.Successful, screenName)
        AnalyticsTracker.trackPaymentSelected(this, giftCardPayMethod?.brandCode, partialPayMethod?.brandCode, screenName, 1)

        finishWithResult(order?.giftCardDetail, paymentSelector.findPayMethodForOrder(order), order?.amountPayable, order?.isPartialPayment() ?: false)
    }

    override fun onCartUpdated(cart: Cart?) {
        showProgressDialog(false)

        val paymentSelector = PaymentSelector
        val giftCardPayMethod = paymentSelector.findSelectedPayMethod(cart)

        var partialPayMethod: PayMethod? = null
        if(cart?.isPartialPayment() == true) {
            partialPayMethod = paymentSelector.findPayMethodByBrand(cart.paymentMethods, BRAND_GIFT_CARD)
        }

        AnalyticsTracker.trackGiftCardPayment(this, AnalyticsAction.Successful, screenName)
        AnalyticsTracker.trackPaymentSelected(this, giftCardPayMethod?.brandCode, partialPayMethod?.brandCode, screenName, 1)
        finishWithResult(cart?.giftCardDetail, paymentSelector.findSelectedPayMethod(cart), cart?.amountPayable, cart?.isPartialPayment() ?: false)
    }

    /**
     * Null values are still written, so the caller gets null extras rather than missing keys.
     */
    private fun finishWithResult(giftCardDetail: GiftCardDetail?, payMethod: PayMethod?, amountPayable: String?, isPartialPayment: Boolean){
        val intent = Intent()
        intent.putExtra(ARG_GIFT_CARD_DETAIL, giftCardDetail)
        intent.putExtra(ARG_AMOUNT_PAYABLE, amountPayable)
        intent.putExtra(ARG_IS_PARTIAL_PAYMENT, isPartialPayment)
        intent.putExtra(ARG_PAY_METHOD, payMethod)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun showToast(message: String){
        val root = findViewById<ViewGroup>(android.R.id.content)

        val view: View = layoutInflater.inflate(R.layout.toast_default, root, false)
        val toastRoot = view.findViewById<View>(R.id.toast_layout_root)
        toastRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.text_error))
        val toastTextView = view.findViewById<TextView>(R.id.text)

        toastTextView.text = message

        // The toast is kept so back, pause, home and focus changes can cancel it before it
        // outlives the screen.
        toast = Toast(this)
        toast?.duration = Toast.LENGTH_LONG
        toast?.view = view
        // The vertical offset raises the toast above the bottom edge by the height_add_to_bag
        // dimension.
        val yOffset = resources.getDimensionPixelOffset(R.dimen.height_add_to_bag)
        toast?.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, yOffset)
        toast?.show()

    }

    private fun submit() {
        // Clearing focusedField makes validation show errors on all fields, and clearing the tags
        // drops earlier server errors.
        focusedField = null
        binding.cardNumber.tag = false
        binding.cardPin.tag = false

        validator.validate()
        // isValid is read right after validate(), so this relies on the validator calling back
        // before validate() returns.
        if(isValid) {

            hideKeyboard()
            showProgressDialog(true)

            if(!isRetry) {
                // Express checkout uses the cart token passed in the intent; otherwise the
                // session's cart token is used.
                val token = if(isExpressCheckout) expressCartToken else SessionPrefs.getCartToken()
                presenter.applyGiftCardToCart(token, binding.cardNumber.text.toString(), binding.cardPin.text.toString())
            }else {
                // A retry applies the card to an existing order using the order ID and token from
                // the intent. Either of them may be null if the caller omitted it.
                presenter.applyGiftCardToOrder(orderId, orderToken, binding.cardNumber.text.toString(), binding.cardPin.text.toString())
            }
        }
    }

    companion object {

        private const val ARG_GIFT_CARD_DETAIL = "ARG_GIFT_CARD_DETAIL"
        private const val ARG_AMOUNT_PAYABLE = "ARG_AMOUNT_PAYABLE"
        private const val ARG_IS_PARTIAL_PAYMENT = "ARG_IS_PARTIAL_PAYMENT"
        private const val ARG_PAY_METHOD = "ARG_PAY_METHOD"
        private const val ARG_EXPRESS_CART_TOKEN = "ARG_EXPRESS_CART_TOKEN"
        private const val ARG_ORDER_ID = "ARG_ORDER_ID"
        private const val ARG_ORDER_TOKEN = "ARG_ORDER_TOKEN"
        private const val ARG_IS_RETRY = "ARG_IS_RETRY"
        private const val ARG_IS_EXPRESS_CHECKOUT = "ARG_IS_EXPRESS_CHECKOUT"

        private const val CHECKOUT_SCREEN_NAME = "Checkout"
        private const val CHECKOUT_EXPRESS_SCREEN_NAME = "Express Checkout"
        private const val BRAND_GIFT_CARD = "GIFT_CARD"

        private const val CARD_NUMBER_LENGTH = 19
        private const val CARD_PIN_MIN_LENGTH = 4

        fun createIntent(context: Context, input: GiftCardContract.GiftCardFormArgs): Intent {
            val intent = Intent(context, GiftCardFormActivity::class.java)
            // Null values are left out so the hasExtra checks in onCreate keep the fields null.
            if(input.giftCardDetail != null){
                intent.putExtra(ARG_GIFT_CARD_DETAIL, input.giftCardDetail)
            }
            intent.putExtra(ARG_IS_RETRY, input.isRetry)
            intent.putExtra(ARG_IS_EXPRESS_CHECKOUT, input.isExpressCheckout)
            if(input.expressCartToken != null){
                intent.putExtra(ARG_EXPRESS_CART_TOKEN, input.expressCartToken)
            }
            if(input.orderId != null){
                intent.putExtra(ARG_ORDER_ID, input.orderId)
            }
            if(input.orderToken != null){
                intent.putExtra(ARG_ORDER_TOKEN, input.orderToken)
            }
            return intent
        }
    }
}
