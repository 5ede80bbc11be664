/*
 * Receives updated orders and carts, and requests applying a gift card number with a chosen error
 * display mode and field to focus.
 */
package norlaza;

import com.valnodor.digital.checkout.paymentmethod.giftcard.ErrorDisplayMode;
import com.valnodor.digital.checkout.paymentmethod.giftcard.FocusField;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.Order;

public interface CartCallback {

    void onOrderUpdated(Order order);

    void onCartUpdated(Cart cart);

    void applyGiftCard(String giftCardNum, ErrorDisplayMode errorDisplayMode, FocusField focusField);
}
