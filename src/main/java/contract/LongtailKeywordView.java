package contract;

import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.longtailres.RelatedKeyword;

import java.util.List;

/**
 * The long-tail keyword screen as its presenter drives it: the keyword's products and related
 * keywords, load errors, and the outcome of adding a product to the bag.
 */
public interface LongtailKeywordView {
    void showProducts(List<Product> products, List<RelatedKeyword> relatedKeywords);

    void showError(String message);

    void updateBag(boolean addNew, Bag bag);

    void resetAddToCartState(Product product);

    void onAddToCartFailed(String message);
}
