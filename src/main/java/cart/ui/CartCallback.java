/*
 * Callbacks for cart results: the cart after loading or after a variant change, dismissable or
 * retryable messages, and errors.
 */
package cart.ui;

import com.valnodor.digital.network.models.Cart;

public interface CartCallback {
    void onCartMessage(String message, boolean canBeRetried, boolean canBeDismissed);

    void onCartLoaded(Cart cart);

    void onItemAdded(Cart cart, int variantId);

    void onItemQuantityChanged(Cart cart, int variantId);

    void onError(String message);
}
