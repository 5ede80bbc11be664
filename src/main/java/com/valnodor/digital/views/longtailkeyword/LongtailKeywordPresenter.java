/*
 * Loads a long-tail keyword's category and then its products in two chained Retrofit calls, and
 * hands add-to-cart work to AddToCartHelper. Each path of loadKeyword ends in loadProducts: with
 * the category id on success, or with an empty id after an error response, a failure or an
 * exception. Related keywords from the category call are kept in a field and sent to the view
 * together with the products. Results reach the activity only through LongtailKeywordView
 * callbacks.
 */
package com.valnodor.digital.views.longtailkeyword;

import android.content.Context;

import app.bag.AddToCartHelper;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;
import com.valnodor.digital.network.models.longtailres.LongtailCategory;
import com.valnodor.digital.network.models.longtailres.RelatedKeyword;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import services.LongtailApi;

import app.model2.ApiResponse;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import contract.LongtailKeywordView;

public class LongtailKeywordPresenter {
    private final LongtailKeywordView view;
    @Inject
    LongtailApi api;
    private AddToCartHelper cartHelper;
    /**
     * Set by the latest successful category response. An error path keeps the previous value,
     * which is null before any success.
     */
    private List<RelatedKeyword> relatedKeywords;

    LongtailKeywordPresenter(Context context, LongtailKeywordView view) {
        this.view = view;
        MyApp myApp = MyApp.getInstance();
        // Injection runs inside the constructor, so api is set before loadKeyword can be called.
        myApp.getAppComponent(context).injectLongtailKeywordBindings(this);
        cartHelper = new AddToCartHelper(context);
    }

    private void loadProducts(String keyword, String id) {

        String productIds = "" ;
        // A null or empty category id is sent as an empty string.
        if(id == null || id.isEmpty()) {
          productIds = "";
        } else {
           productIds = id;
        }

        api.getProducts(keyword, "10", "true", "featured_variant,featured_review,brand,option-types", productIds).enqueue(new Callback<ApiResponse<ArrayList<Product>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<Product>>> call, Response<ApiResponse<ArrayList<Product>>> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // Sends the keywords stored by loadKeyword, which sets them before it
                        // calls this method.
                        view.showProducts(response.body().getData(), relatedKeywords);
                    } else {
                        view.showError("Data not found");
                    }
                } catch (Exception e) {
                    // An exception here, including one from the view callback, is only printed;
                    // the view gets no error call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<Product>>> call, Throwable t) {
                view.showError(t.getLocalizedMessage());
                t.printStackTrace();
            }
        });
    }


    /**
     * Each of these callbacks returns Unit.INSTANCE so its method reference can be handed to
     * addToBag.
     */
    private Unit onBagUpdated(Boolean addNew, Bag bag) {
        view.updateBag(addNew, bag);
        return Unit.INSTANCE;
    }

    private Unit onCartItemRemoved(Product product) {
        view.resetAddToCartState(product);
        return Unit.INSTANCE;
    }

    private Unit onCartError(String error) {
        view.onAddToCartFailed(error);
        return Unit.INSTANCE;
    }

    public void addToCart(ProductVariant singleItem, int quantity, String cartToken, String screenName, String widgetName, boolean displayMessage) {

        // A bag update goes to updateBag, a removed item to resetAddToCartState and an error to
        // onAddToCartFailed.
        cartHelper.addToBag(singleItem, quantity, cartToken, screenName,  widgetName, displayMessage, this::onBagUpdated, this::onCartItemRemoved, this::onCartError);
    }


    public void loadKeyword(final String keyword) {
        api.getLongtailCategory(keyword).enqueue(new Callback<ApiResponse<LongtailCategory>>() {
            @Override
            public void onResponse(Call<ApiResponse<LongtailCategory>> call, Response<ApiResponse<LongtailCategory>> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        relatedKeywords = response.body().getData().getKeywords();
                        loadProducts(keyword, response.body().getData().getLongtailCategories().getId());


                    } else {
                        // showError runs before the fallback product request, so the activity's
                        // spinner stops while that request is still pending.
                        view.showError("Data not found");
                        loadProducts(keyword, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed body, such as missing data, lands here and still falls back to
                    // an unfiltered product load.
                    loadProducts(keyword, "");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<LongtailCategory>> call, Throwable t) {
                view.showError("Something went wrong");
                loadProducts(keyword, "");
                t.printStackTrace();
            }
        });
    }
}
