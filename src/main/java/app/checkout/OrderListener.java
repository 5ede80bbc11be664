/*
 * Callback pair that reports either a received Order or an error message string.
 */
package app.checkout;

import com.valnodor.digital.network.models.Order;

public interface OrderListener {
        void onOrderReceived(Order order);
        void onError(String errorMessage);
}
