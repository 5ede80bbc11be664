/*
 * Shows the checkout's payment choices as one RecyclerView list and reports the pick back through
 * setResult. onCreate copies the launching intent's extras into fields, buildRows flattens those
 * fields into Row objects, and the Adapter draws each row by its type. Every later change, such as
 * a partial gift card or a removed gift card, updates the fields and calls buildRows again. Taps
 * go through onRowClicked to the card or gift card form launchers, the bank dialog,
 * PaymentPresenter, or straight to finishWith. The presenter answers through onGiftCardRemoved and
 * onError.
 */
package com.valnodor.digital.checkout.paymentmethod.listing

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActivityPaymentMethodListingBinding
import app.binding2.GiftCardSecondMethodItemBinding
import app.binding2.PaymentListingCardItemBinding
import app.binding2.PaymentListingMoreItemBinding
import app.binding2.PaymentMethodItemBinding
import app.checkout3.PaymentMethodContract
import app.checkout3.PaymentMethodView
import app.checkout3.PaymentPresenter
import app.common.ImageLoader
import app.common.SessionPrefs
import app.tracking.ContextEventTracker
import com.valnodor.digital.R
import com.valnodor.digital.checkout.paymentmethod.card.CreditCardFormContract
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.GiftCardDetail
import com.valnodor.digital.network.models.Issuer
import com.valnodor.digital.network.models.MyCreditCard
import com.valnodor.digital.network.models.PayMethod
import norlaza.GiftCardContract
import java.util.Locale

/**
 * The payment method list of checkout: the methods the cart or order offers (a disabled one shows
 * the server's reason), the saved cards and "add a new card" under the card method, the gift card
 * (apply, change or remove; when it pays only part, the rest is paid with a second method), and a
 * bank choice for methods with issuers. The choice goes back under RESULT_PAYMENT_METHOD,
 * RESULT_SELECTED_ISSUER, RESULT_NEW_CARD, RESULT_SELECTED_SAVED_CARD, RESULT_SHOULD_SAVE_CARD and
 * RESULT_IS_GC_FULL_PAYMENT (the gift card stays applied).
 */
class PaymentMethodListingActivity : ContextEventTracker(), PaymentMethodView {

    private lateinit var binding: ActivityPaymentMethodListingBinding
    private lateinit var presenter: PaymentPresenter
    /**
     * Rebuilt from scratch by buildRows; the adapter reads it by position, so it must not change
     * without notifyDataSetChanged.
     */
    private val rows = ArrayList<Row>()

    private var methods: ArrayList<PayMethod> = ArrayList()
    /**
     * Null and empty both mean no saved card rows, and in that case tapping the card method opens
     * the new-card form directly.
     */
    private var savedCards: ArrayList<CreditCardJasminb>? = null
    /**
     * Only used to mark, by id, which saved card row shows as selected.
     */
    private var selectedCard: CreditCardJasminb? = null
    private var newCard: MyCreditCard? = null
    private var giftCard: GiftCardDetail? = null
    private var amountPayable: String? = null
    /**
     * Together with giftCard, decides whether the second-method note row appears and what
     * RESULT_IS_GC_FULL_PAYMENT holds in finishWith.
     */
    private var partialPayment = false
    private var tokenizationEnabled = false
    private var expressCheckout = false
    private var retry = false
    private var expressCartToken: String? = null
    private var orderId: String? = null
    private var orderToken: String? = null

    /**
     * A cancelled form, or one that returns no card, leaves the list open. The method is looked up
     * again by BRAND_CARD, so it is null when the list has no such method.
     */
    private val cardLauncher = registerForActivityResult(CreditCardFormContract()) { data ->
        val card = data?.getParcelableExtra<MyCreditCard>("RESULT_NEW_CARD")
        if (card != null) {
            finishWith(method(BRAND_CARD), null) {
                putExtra("RESULT_NEW_CARD", card)
                putExtra("RESULT_SHOULD_SAVE_CARD", data.getBooleanExtra("RESULT_SHOULD_SAVE_CARD", false))
            }
        }
    }

    private val giftCardLauncher = registerForActivityResult(GiftCardContract()) { data ->
        if (data == null) return@registerForActivityResult
        giftCard = data.getParcelableExtra("ARG_GIFT_CARD_DETAIL")
        amountPayable = data.getStringExtra("ARG_AMOUNT_PAYABLE")
        partialPayment = data.getBooleanExtra("ARG_IS_PARTIAL_PAYMENT", false)
        if (!partialPayment) {
            // The gift card pays everything: it is the method.
            finishWith(data.getParcelableExtra("ARG_PAY_METHOD") ?: method(BRAND_GIFT_CARD), null) {
                putExtra("RESULT_IS_GC_FULL_PAYMENT", true)
            }
        } else {
            // Partial payment: the list is redrawn with the applied amount, the remove row and the
            // note asking for a second method.
            buildRows()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentMethodListingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbarWithTitleRes(R.string.checkout_payment_method)
        presenter = PaymentPresenter(this, this)

        intent.run {
            methods = getParcelableArrayListExtra(ARG_METHODS) ?: ArrayList()
            savedCards = getParcelableArrayListExtra(ARG_SAVED_CARDS)
            selectedCard = getParcelableExtra(ARG_SELECTED_CARD)
            newCard = getParcelableExtra(ARG_NEW_CARD)
            giftCard = getParcelableExtra(ARG_GIFT_CARD)
            amountPayable = getStringExtra(ARG_AMOUNT_PAYABLE)
            partialPayment = getBooleanExtra(ARG_PARTIAL_PAYMENT, false)
            tokenizationEnabled = getBooleanExtra(ARG_TOKENIZATION, false)
            expressCheckout = getBooleanExtra(ARG_EXPRESS, false)
            retry = getBooleanExtra(ARG_RETRY, false)
            expressCartToken = getStringExtra(ARG_EXPRESS_CART_TOKEN)
            orderId = getStringExtra(ARG_ORDER_ID)
            orderToken = getStringExtra(ARG_ORDER_TOKEN)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = Adapter()
        buildRows()
    }

    override fun onResume() {
        // Set before super.onResume() so the name is already in place when the superclass's resume
        // code runs.
        screenName = if (expressCheckout) "Express Checkout - Payment Method" else "Checkout - Payment Method"
        super.onResume()
    }

    /**
     * Case-insensitive match on brandCode; the first match wins, and null means the method is not
     * offered.
     */
    private fun method(brand: String) = methods.firstOrNull { brand.equals(it.brandCode, true) }

    private fun buildRows() {
        rows.clear()
        val gcMethod = method(BRAND_GIFT_CARD)
        if (gcMethod != null) {
            // The gift card method is drawn first whatever its place in methods. It is the only
            // row that carries giftCard, which bindMethod turns into the applied-amount text.
            rows.add(Row(TYPE_METHOD, method = gcMethod, giftCard = giftCard))
            // The remove row is the only TYPE_MORE row without a method, which is how onRowClicked
            // tells it apart from the add-card row.
            if (giftCard != null) rows.add(Row(TYPE_MORE, text = getString(R.string.checkout_remove_gift_card)))
            if (giftCard != null && partialPayment) {
                rows.add(Row(TYPE_NOTE, text = getString(R.string.checkout_choose_second_method, amountPayable ?: "")))
            }
        }
        for (m in methods) {
            // Identity check, so the gift card method already added above is not listed twice.
            if (m === gcMethod) continue
            rows.add(Row(TYPE_METHOD, method = m))
            // Example: methods card (enabled), gift card and X, with a partially paying gift card
            // and two saved cards, give eight rows: gift card, remove, note, card, two saved
            // cards, add new card, X. A disabled card method gets no card rows.
            if (BRAND_CARD.equals(m.brandCode, true) && m.isEnabled) {
                savedCards?.forEach { rows.add(Row(TYPE_CARD, method = m, card = it)) }
                rows.add(Row(TYPE_MORE, method = m, text = getString(R.string.checkout_add_new_card)))
            }
        }
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun onRowClicked(row: Row) {
        val m = row.method
        when {
            // Branch order matters: TYPE_MORE and TYPE_CARD rows are handled before the enabled
            // check. m!! holds because buildRows gives every add-card row its method.
            row.type == TYPE_MORE && m == null -> removeGiftCard()
            row.type == TYPE_MORE -> cardLauncher.launch(CreditCardFormContract.Input(newCard, tokenizationEnabled, m!!.availableCardTypes ?: ArrayList()))
            row.type == TYPE_CARD -> finishWith(m, null) { putExtra("RESULT_SELECTED_SAVED_CARD", row.card) }
            // Disabled methods and rows without a method, such as the note, do nothing.
            m == null || !m.isEnabled -> Unit
            BRAND_GIFT_CARD.equals(m.brandCode, true) -> giftCardLauncher.launch(
                GiftCardContract.GiftCardFormArgs(giftCard, retry, expressCheckout, expressCartToken, orderId, orderToken))
            BRAND_CARD.equals(m.brandCode, true) && savedCards.isNullOrEmpty() ->
                cardLauncher.launch(CreditCardFormContract.Input(newCard, tokenizationEnabled, m.availableCardTypes ?: ArrayList()))
            // With saved cards present, tapping the card method itself does nothing; the user
            // picks a saved card row or the add-card row.
            BRAND_CARD.equals(m.brandCode, true) -> Unit
            !m.issuers.isNullOrEmpty() -> chooseIssuer(m)
            else -> finishWith(m, null)
        }
    }

    private fun chooseIssuer(m: PayMethod) {
        val issuers = m.issuers
        // The dialog lists issuer names in list order, so the tapped index maps straight back to
        // issuers; dismissing it keeps the list open.
        AlertDialog.Builder(this)
            .setTitle(R.string.checkout_choose_bank)
            .setItems(issuers.map { it.name }.toTypedArray()) { _, which -> finishWith(m, issuers[which]) }
            .show()
    }

    private fun removeGiftCard() {
        showProgressDialog(true)
        // When retry is set, placeOrder needs the gift card method, order id and order token, and
        // a missing one throws NullPointerException here. Otherwise applyGiftCard gets the express
        // cart token or, failing that, the session cart token. The answer comes back through
        // onGiftCardRemoved or onError, and both hide the progress dialog.
        if (retry) presenter.placeOrder(method(BRAND_GIFT_CARD)!!, orderId!!, orderToken!!)
        else presenter.applyGiftCard(expressCartToken ?: SessionPrefs.getCartToken())
    }

    override fun onGiftCardRemoved(payMethod: PayMethod?) {
        showProgressDialog(false)
        // Without a method the caller reloads the cart, which no longer has the gift card.
        if (payMethod == null) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            // The gift card method stays listed but nothing is applied, so the rebuilt list drops
            // the remove and note rows.
            giftCard = null
            partialPayment = false
            buildRows()
        }
    }

    override fun onError(message: String?) {
        showProgressDialog(false)
        showDialog(null, message ?: getString(R.string.error_general_occurs))
    }

    private fun finishWith(m: PayMethod?, issuer: Issuer?, extras: Intent.() -> Unit = {}) {
        val data = Intent().apply {
            // Both can be null, for example when a brand lookup found no method or no issuer was
            // chosen.
            putExtra("RESULT_PAYMENT_METHOD", m)
            putExtra("RESULT_SELECTED_ISSUER", issuer)
            // A gift card that pays part stays applied next to the chosen method.
            putExtra("RESULT_IS_GC_FULL_PAYMENT", giftCard != null && partialPayment)
            // Runs last, so a caller's extras can override the three defaults above.
            extras()
        }
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * One class serves all four row types. METHOD uses method, plus giftCard on the gift card row;
     * CARD uses method and card; MORE uses text, plus method on the add-card row; NOTE uses text.
     */
    private class Row(
        val type: Int,
        val method: PayMethod? = null,
        val card: CreditCardJasminb? = null,
        val giftCard: GiftCardDetail? = null,
        val text: String? = null
    )

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size
        override fun getItemViewType(position: Int) = rows[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = when (viewType) {
                TYPE_METHOD -> PaymentMethodItemBinding.inflate(inflater, parent, false).root
                TYPE_CARD -> PaymentListingCardItemBinding.inflate(inflater, parent, false).root
                TYPE_NOTE -> GiftCardSecondMethodItemBinding.inflate(inflater, parent, false).root
                else -> PaymentListingMoreItemBinding.inflate(inflater, parent, false).root
            }
            // A bare holder: onBindViewHolder binds the generated binding to itemView again each
            // time instead of keeping it.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            // Set on every bind, so a recycled view acts on the row now at its position.
            view.setOnClickListener { onRowClicked(row) }
            when (row.type) {
                TYPE_METHOD -> bindMethod(PaymentMethodItemBinding.bind(view), row)
                TYPE_CARD -> PaymentListingCardItemBinding.bind(view).run {
                    val card = row.card!!
                    // takeLast(4) gives the last four characters, or the whole number if it is
                    // shorter. The text is read as HTML, so its string resource may carry markup.
                    cardNameView.text = Html.fromHtml(getString(R.string.card_ending_with, card.cardNumber.takeLast(4)), Html.FROM_HTML_MODE_LEGACY)
                    // Only the first seven characters of expiryDate are shown, and nothing when it
                    // is null.
                    expiryView.text = getString(R.string.card_expires, card.expiryDate?.take(7) ?: "")
                    removeButton.visibility = View.GONE
                    iconView.isSelected = card.id == selectedCard?.id
                }
                TYPE_NOTE -> GiftCardSecondMethodItemBinding.bind(view).textView.text = row.text
                else -> PaymentListingMoreItemBinding.bind(view).textView.text = row.text
            }
        }

        private fun bindMethod(b: PaymentMethodItemBinding, row: Row) {
            val m = row.method!!
            b.nameView.text = m.name
            val gc = row.giftCard
            // Priority: a disabled method shows the server's error, the gift card row shows
            // applied amount and net balance, and the rest show the selected details text.
            b.detailsView.text = when {
                !m.isEnabled -> m.error
                gc != null -> getString(R.string.checkout_gift_card_applied, gc.applyAmount ?: "", gc.netBalance ?: "")
                else -> m.details?.selectedText
            }
            // Hidden when the chosen text is null or empty, so methods without details take no
            // extra line.
            b.detailsView.visibility = if (TextUtils.isEmpty(b.detailsView.text)) View.GONE else View.VISIBLE
            b.overlayView.visibility = if (m.isEnabled) View.GONE else View.VISIBLE
            val icons = listOf(b.icon1View, b.icon2View, b.icon3View)
            // Up to three icons. A slot past the end of icons, or with an empty URL, is hidden, so
            // a recycled view shows no leftover icon.
            icons.forEachIndexed { i, icon ->
                val url = m.icons?.getOrNull(i)
                icon.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (!url.isNullOrEmpty()) ImageLoader.getInstance().loadUrl(url, icon)
            }
        }
    }

    companion object {
        /**
         * These are also the Row.type values and the adapter's view types.
         */
        private const val TYPE_METHOD = 0
        private const val TYPE_CARD = 1
        private const val TYPE_MORE = 2
        private const val TYPE_NOTE = 3
        private const val BRAND_CARD = "ADYEN"
        private const val BRAND_GIFT_CARD = "GIFT_CARD"

        private const val ARG_SELECTED_METHOD = "ARG_SELECTED_METHOD"
        private const val ARG_METHODS = "ARG_METHODS"
        private const val ARG_SELECTED_CARD = "ARG_SELECTED_CARD"
        private const val ARG_SAVED_CARDS = "ARG_SAVED_CARDS"
        private const val ARG_NEW_CARD = "ARG_NEW_CARD"
        private const val ARG_GIFT_CARD = "ARG_GIFT_CARD"
        private const val ARG_AMOUNT_PAYABLE = "ARG_AMOUNT_PAYABLE"
        private const val ARG_EXPRESS_CART_TOKEN = "ARG_EXPRESS_CART_TOKEN"
        private const val ARG_PARTIAL_PAYMENT = "ARG_PARTIAL_PAYMENT"
        private const val ARG_TOKENIZATION = "ARG_TOKENIZATION"
        private const val ARG_EXPRESS = "ARG_EXPRESS"
        private const val ARG_RETRY = "ARG_RETRY"
        private const val ARG_ORDER_ID = "ARG_ORDER_ID"
        private const val ARG_ORDER_TOKEN = "ARG_ORDER_TOKEN"

        /**
         * CheckoutPaymentFragment fills PaymentInput by position: selected method, methods, saved
         * card, saved cards, new card, gift card, amount payable, express cart token, partial
         * payment, tokenization enabled, express checkout, retry, order id and order token (the
         * last two flags are not used here).
         */
        fun newIntent(context: Context, input: PaymentMethodContract.PaymentInput): Intent =
            Intent(context, PaymentMethodListingActivity::class.java).apply {
                putExtra(ARG_SELECTED_METHOD, input.getSelectedPayMethod())
                putParcelableArrayListExtra(ARG_METHODS, input.getPayMethods())
                putExtra(ARG_SELECTED_CARD, input.getSelectedCreditCard())
                putParcelableArrayListExtra(ARG_SAVED_CARDS, input.getSavedCreditCards())
                putExtra(ARG_NEW_CARD, input.getSavedCreditCard())
                putExtra(ARG_GIFT_CARD, input.getGiftCard())
                putExtra(ARG_AMOUNT_PAYABLE, input.getOrderId())
                putExtra(ARG_EXPRESS_CART_TOKEN, input.getCouponCode())
                putExtra(ARG_PARTIAL_PAYMENT, input.isAllowNewCard())
                putExtra(ARG_TOKENIZATION, input.isAllowSavedCards())
                putExtra(ARG_EXPRESS, input.isAllowGiftCard())
                putExtra(ARG_RETRY, input.isAllowPayPal())
                putExtra(ARG_ORDER_ID, input.getErrorMessage())
                putExtra(ARG_ORDER_TOKEN, input.getTitle())
            }
    }
}
