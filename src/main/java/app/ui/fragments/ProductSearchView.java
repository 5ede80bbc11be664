/*
 * Display contract for product search results: a caller hands it an error, as text or a resource
 * id, or products or variants with an extra-page count and a keyword.
 */
package app.ui.fragments;

import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;

import java.util.List;

public interface ProductSearchView {

    void showError(String message);

    void showVariants(List<ProductVariant> variants, int extraPages, String keyword);

    void showErrorCode(int errorId);

    void showProducts(List<Product> products, int extraPages, String keyword);
}
