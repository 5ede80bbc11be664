package cart.ui;

import com.valnodor.digital.network.models.Cart;

public interface CartCallback {
    void onCartMessage(String str, boolean flag, boolean secondFlag);

    void onCartLoaded(Cart cart);

    void onItemAdded(Cart cart, int resultCode);

    void onItemQuantityChanged(Cart cart, int quantity);

    void onError(String str);
}
