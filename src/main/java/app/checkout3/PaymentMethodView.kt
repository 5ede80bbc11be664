package app.checkout3

import com.valnodor.digital.network.models.PayMethod

/**
 * The payment method screen as PaymentPresenter sees it.
 */
interface PaymentMethodView {
    fun onGiftCardRemoved(payMethod: PayMethod?)
    fun onError(message: String?)
}
