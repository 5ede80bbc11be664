package app.listeners;

import com.valnodor.digital.network.models.Product;

/**
 * Receives the add-to-bag taps of a product list row.
 */
public interface ProductItemListener {
    void onAddToCart(Product product, int position);
}
