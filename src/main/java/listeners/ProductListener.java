/*
 * Callback contract for product interactions: brand, shade and product choices, products added or
 * sent to the bag, shade matches, query changes, applied image filters and error text.
 */
package listeners;

import com.valnodor.digital.common.customviews.MyButton;

import valnoren.ValnoRenImage;
import valnoren.ValnoRenProductItem;
import valnoren.ValnoRenTag;

public interface ProductListener {
    void onBrandSelected(String selectedBrand);

    void onProductAdded(ValnoRenProductItem valnoRenProductItem);

    void onErrorMessage(String message);

    /**
     * The clicked button is passed along with the product.
     */
    void onAddToBagClicked(ValnoRenProductItem product, MyButton btnAddToBag);

    void onShadeSelected(String productId, String selectedTone);

    void onShadeMatched(ValnoRenTag tagItem);

    void onQueryChanged(String query);

    void onProductSelected(ValnoRenProductItem productItem);

    void onFilterApplied(ValnoRenImage filteredImage);
}
