/*
 * Pays with either a newly entered card or a saved one. A new card is built into a Card,
 * serialized with the public key and submitted. A saved card is submitted by id, but when the
 * session country is "id" its CVV is first asked for in a dialog and serialized the same way.
 * Submission either places a new order or pays the existing one through the activity's view model.
 * onActivityResult then turns the payment screen's result into an order state. The two
 * constructors differ only in which card field they fill, so at most one card field is set.
 */
package app.checkout.payment

import com.valnodor.digital.R
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.CrashLog
import app.common.SessionPrefs
import app.common.Validators
import app.res.CheckoutViewModel
import app.res.StringResourceIds
import card.Card
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.checkout.CheckoutActivity
import com.valnodor.digital.network.models.CreditCardJasminb
import com.valnodor.digital.network.models.MyCreditCard
import com.valnodor.digital.network.models.Order
import com.valnodor.digital.network.models.State
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles payments with a new or a saved credit card
 */
class SavedCardPayment : OrderPayment {
  /**
   * Filled only by the MyCreditCard constructor; when non-null, startPayment takes the new-card
   * path.
   */
  private val newCreditCard: MyCreditCard?
  private val savedCreditCard: CreditCardJasminb?
  private val publicKey: String
  /**
   * Used only to toggle the loading flag; orders are submitted through activity.viewModel instead.
   */
  private var viewModel: CheckoutViewModel? = null
  private var cardDetails: Card? = null
  /**
   * Kept so a repeated showCvvDialog dismisses the previous dialog first and so a successful
   * validation can close it.
   */
  private var cvvDialog: AlertDialog? = null
  /**
   * Set from the startPayment payload; reused as the error code when CVV serialization fails.
   */
  private var sessionId: String? = null
  private var cardToken: String? = null

  constructor(activity: CheckoutActivity, viewModel: CheckoutViewModel, order: Order?, newCreditCard: MyCreditCard?, cardToken: String?, isExisting: Boolean, key: String, callback: PaymentCallback?)
    : super(order, isExisting, callback, activity) {
    this.cardToken = cardToken
    this.newCreditCard = newCreditCard
    savedCreditCard = null
    this.viewModel = viewModel
    publicKey = key
  }

  constructor(activity: CheckoutActivity, viewModel: CheckoutViewModel, order: Order?, newCreditCard: CreditCardJasminb?, cardToken: String?, isExisting: Boolean, key: String, callback: PaymentCallback?)
    : super(order, isExisting, callback, activity) {
    this.cardToken = cardToken
    this.newCreditCard = null
    savedCreditCard = newCreditCard
    this.viewModel = viewModel
    publicKey = key
  }

  /**
   * cardId is null for a new card, and encryptedCard is null for a saved card submitted without a
   * CVV.
   */
  private fun submitPayment(cardId: String?, encryptedCard: String?) {
    viewModel?.loading?.postValue(true)
    // When isExisting is false a new order is placed; otherwise the held order is paid, and
    // nothing is submitted if no order is held.
    if (!isExisting) {
      activity.viewModel.placeOrderWithNewCard(activity, cardId, encryptedCard, cardToken)
    } else {
      if (order != null) {
        activity.viewModel.payOrderWithNewCard(activity, order!!, cardId, encryptedCard, cardToken)
      }
    }
  }

  private fun showCvvDialog() {
    if (cvvDialog != null && cvvDialog!!.isShowing()) {
      cvvDialog!!.dismiss()
    }
    val inflater = LayoutInflater.from(activity)
    val view = inflater.inflate(R.layout.dialog_enter_cvv, null)
    val cardNoTextView = view.findViewById<View>(R.id.textSavedCreditCardNO) as TextView
    val textCvv = view.findViewById<View>(R.id.textCvv) as EditText
    // The validator runs only when the overridden positive button is tapped; success submits the
    // saved card with its serialized CVV.
    val validator = Validator(this)
    validator.setValidationListener(object : Validator.ValidationListener {
      override fun onValidationSucceeded() {
        cvvDialog?.dismiss()
        val builder = Card.Builder()
        builder.setCvv(textCvv.text.toString())
        builder.setGenerationTime(Date())
        cardDetails = builder.build()
        // A serialization failure is logged and reported as a payment failure, with the session id
        // passed as the error code.
        try {
          submitPayment(savedCreditCard!!.id, cardDetails!!.serialize(publicKey))
        } catch (e: Exception) {
          CrashLog.logException(Throwable("Card serialization failed."))
          e.printStackTrace()
          notifyPaymentFailed(sessionId)
        }
      }

      // Each failing field's message goes on the TextInputLayout two parents up; if the layout
      // nests differently, the cast throws.
      override fun onValidationFailed(errors: List<ValidationError>) {
        for (error in errors) {
          val view = error.view
          val message = error.getCollatedErrorMessage(activity)
          (view.parent.parent as TextInputLayout).error = message
        }
      }
    })

    // A card type of amex, in any case, tags the CVV field with '3' and every other type with '1',
    // under the cc_vendor id.
    textCvv.setTag(R.id.cc_vendor, savedCreditCard!!.cardType.lowercase(Locale.US).let {
        when(it){
          "amex" -> '3'
          else -> '1'
        }
    })
    validator.put(textCvv, Validators.cvvRule)
    // The stored expiry is parsed with the first pattern and shown as two-digit month and year. On
    // a parse failure the exception is swallowed and expiry stays null.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    val reformattedStr = SimpleDateFormat("MM/yy", Locale.US)
    var expiry: String? = null
    try {
      expiry = reformattedStr.format((format.parse(savedCreditCard.expiryDate)))
      expiry = String.format(activity.getString(StringResourceIds.card_expires), expiry)
    } catch (ignored: ParseException) {
    }
    // The masked number from formatLastFour and the expiry text become two lines, rendered as HTML
    // on the next lines.
    val cardDetails = TextUtils.join("\n", arrayOf(formatLastFour(activity, savedCreditCard.cardNumber), expiry))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      cardNoTextView.text = Html.fromHtml(cardDetails, Html.FROM_HTML_MODE_LEGACY)
    } else {
      cardNoTextView.text = Html.fromHtml(cardDetails)
    }
    val builder = AlertDialog.Builder(activity)
    // Not cancelable, so the dialog closes only through Cancel or a successful validation.
    builder.setCancelable(false)
    builder.setTitle(activity.getString(StringResourceIds.enter_card_details))
    builder.setView(view)
    // Cancel only hides the progress dialog; no callback is reported.
    builder.setNegativeButton(activity.getString(StringResourceIds.btn_cancel)) { dialog, which ->
      activity.showProgressDialog(false)
    }
    // The empty handler still makes the dialog create its positive button, whose click listener is
    // replaced after show().
    builder.setPositiveButton(activity.getString(StringResourceIds.btn_confirm)) { dialog, which ->
    }

    cvvDialog = builder.create()
    cvvDialog!!.show()
    // The positive button validates the CVV instead of closing the dialog
    cvvDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener { validator.validate() }
  }

  /**
   * Same result handling as CartPayment, except that codes 2 and -1 with no order held make the
   * view model show an error.
   */
  override fun onActivityResult(resultCode: Int, data: Intent?) {
    if (data != null && data.hasExtra("order")) {
      updateOrder(data.getParcelableExtra("order"))
    }
    when (resultCode) {
      0 -> cancelTransaction()
      1 -> {
      }
      2 -> if (order != null) {
        order!!.state = State("payment_failed")
        val errorCode = data!!.getStringExtra("reason")
        callback.onOrderComplete(order, errorCode)
      } else {
        activity.viewModel.showError(activity)
      }
      -1 -> if (order != null) {
        order!!.state = State("success")
        callback.onOrderComplete(order, "success")
      } else {
        activity.viewModel.showError(activity)
      }
    }
  }

  /**
   * Takes one of three paths: a new card is serialized and submitted, a saved card in country "id"
   * goes through the CVV dialog, and anything else is submitted by saved card id.
   */
  override fun startPayment(parent: WeakReference<CheckoutActivity>, payload: String?) {
    activity = parent.get()!!
    // The payload is kept as the session id for later error reports.
    sessionId = payload
    val country = SessionPrefs.getCountryCode()
    if (newCreditCard != null) {
      val builder = Card.Builder()
      builder.setHolderName(newCreditCard.getCardHolderName())
      builder.setCvv(newCreditCard.getCvv())
      val formatter = DecimalFormat("00")
      // A month of 3 becomes "03"; the year is passed unpadded.
      builder.setExpiryMonth(formatter.format(newCreditCard.getExpiryMonth().toLong()))
      builder.setExpiryYear(java.lang.String.valueOf(newCreditCard.getExpiryYear()))
      builder.setGenerationTime(Date())
      builder.setNumber(newCreditCard.getCardNo())
      cardDetails = builder.build()
      try {
        submitPayment(null, cardDetails!!.serialize(publicKey))
      } catch (e: Exception) {
        CrashLog.logException(Throwable("Card serialization failed."))
        e.printStackTrace()
        // Unlike the CVV path, a failure here shows an error through the activity instead of
        // calling notifyPaymentFailed.
        activity.showErrorMessage(null, sessionId)
      }
    } else if (savedCreditCard != null && !TextUtils.isEmpty(country) && TextUtils.equals(country!!.lowercase(Locale.US), "id")) {
      // For country "id" the CVV of a saved card is asked for before submitting
      viewModel?.loading?.postValue(false)
      showCvvDialog()
    } else {
      // Outside the CVV case the saved card is submitted by id without encrypted data; with no
      // card at all the id is null.
      submitPayment(savedCreditCard?.id, null)
    }
  }

  companion object {
    /**
     * Values longer than four characters become the card_ending_with text holding the last four; a
     * 16-character number passes characters 13 to 16. Shorter values are returned unchanged.
     */
    private fun formatLastFour(context: Context?, value: String): String {
      return if (value.length > 4) {
        val end = value.substring(value.length - 4)
        String.format(context!!.resources.getString(StringResourceIds.card_ending_with), end)
      } else {
        value
      }
    }
  }
}
