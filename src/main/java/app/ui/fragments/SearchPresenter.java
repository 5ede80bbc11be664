/*
 * Connects a ProductSearchView to a ProductPresenter. Each public method starts one repository
 * request and passes a listener that forwards whatever outcome arrives to the view; nothing is
 * kept between requests. Error ids go to showErrorCode, error text goes to showError, and product
 * lists are passed to showProducts as they arrive.
 */
package app.ui.fragments;

import com.valnodor.digital.network.models.Product;

import java.util.HashMap;
import java.util.List;

import app.presenter.ProductPresenter;

public class SearchPresenter {
    private final ProductPresenter repository;
    private ProductSearchView view;

    public SearchPresenter(ProductSearchView view, ProductPresenter repository) {
        this.view = view;
        this.repository = repository;
    }

    public void search(String keyword) {
        // The onProducts parameter keyword shadows this method's argument, so the view receives
        // the keyword the repository reports, which need not be the one passed in here.
        repository.searchProducts(keyword, new ProductPresenter.ProductListListener () {
            @Override
            public void onErrorResource(int errorId) {
                view.showErrorCode(errorId);
            }

            @Override
            public void onErrorMessage(String message) {
                view.showError(message);
            }

            @Override
            public void onProducts(List<Product> products, int extraPages, String keyword) {
                view.showProducts(products, extraPages, keyword);
            }
        });
    }

    public void searchWithFilters(boolean outOfStock, boolean includeUnavailable,
                                  HashMap<String, String> selectedFilters, String catId,
                                  String sortOption) {
        // A filtered load takes no keyword, so the keyword shown with the products is whatever the
        // repository hands back to onProducts.
        repository.loadProducts(outOfStock, includeUnavailable,  selectedFilters,
                catId, sortOption, new ProductPresenter.ProductListListener () {
                    @Override
                    public void onErrorResource(int errorId) {
                        view.showErrorCode(errorId);
                    }

                    @Override
                    public void onErrorMessage(String message) {
                        view.showError(message);
                    }

                    @Override
                    public void onProducts(List<Product> products, int extraPages, String keyword) {
                        view.showProducts(products, extraPages, keyword);
                    }
                });
    }
}
