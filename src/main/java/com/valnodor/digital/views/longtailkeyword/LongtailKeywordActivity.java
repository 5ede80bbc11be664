/*
 * Shows the products for one long-tail keyword taken from the launching intent, plus a line of
 * tappable related keywords that each open another copy of this screen. onCreate reads the
 * keyword, builds the presenter and adapter, then asks the presenter to load. The presenter
 * answers through showProducts or showError. Cart taps go out through presenter.addToCart and come
 * back through updateBag, resetAddToCartState or onAddToCartFailed. The products list is shared
 * with the adapter, so it is changed in place and each change is followed by a notify call.
 */
package com.valnodor.digital.views.longtailkeyword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.checkout2.BagItemHelper;
import app.common.SessionPrefs;
import app.databinding.LongtailKeywordBinding;
import app.products.list.ProductListAdapter;
import app.shared.ClickListenerSpan;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.Bag;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.longtailres.RelatedKeyword;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import navigation.NavigationActivity;

import contract.LongtailKeywordView;
import app.listeners.ProductItemListener;

public class LongtailKeywordActivity extends NavigationActivity implements LongtailKeywordView, ProductItemListener {
    private LongtailKeywordBinding binding;
    private LongtailKeywordPresenter presenter;
    private ProductListAdapter adapter;
    /**
     * The same list object is passed to ProductListAdapter, so updates clear and refill it instead
     * of assigning a new list.
     */
    private final List<Product> products = new ArrayList<>();

    private String deepLink = "";

    /**
     * Product from the latest add-to-cart tap, kept so onAddToCartFailed can find its row; it is
     * cleared there once that row is reset.
     */
    private Product selectedProduct;

    /**
     * Full reload: empties the list, shows the spinner and clears the related-keyword text.
     * refreshProducts, used by swipe, instead leaves the current rows on screen while its request
     * runs.
     */
    private void reloadProducts() {
        products.clear();
        adapter.notifyDataSetChanged();
        binding.layoutSwipeRefresh.setRefreshing(true);
        presenter.loadKeyword(deepLink);
        binding.relatedKeyword.setText("");
    }

    private void readDeepLink() {
        try {
            // A missing ARG_DEEPLINK leaves deepLink null, so the replaceAll below throws and the
            // catch backs out of the screen.
            deepLink = getIntent().getStringExtra("ARG_DEEPLINK");
            // Title form of the keyword: hyphens become spaces and letters are uppercased, e.g.
            // "matte-lipstick" is shown as "MATTE LIPSTICK".
            setupToolbarWithTitle(deepLink.replaceAll("-", " ").toUpperCase(Locale.US));
        } catch (Exception e) {
            e.printStackTrace();
            onBackPressed();
        }
    }

    private void setUpViews() {
        presenter = new LongtailKeywordPresenter(this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductListAdapter(this, products, this);
        binding.recyclerView.setAdapter(adapter);
        binding.layoutSwipeRefresh.setOnRefreshListener(this::refreshProducts);
    }

    private void refreshProducts() {
        presenter.loadKeyword(deepLink);
    }

    /**
     * Starts a new instance of this activity with the raw keyword id, hyphens intact, because that
     * id is what loadKeyword sends to getLongtailCategory.
     */
    private void openKeyword(String keyword, View v) {
        try {

            Intent intent = new Intent(this, LongtailKeywordActivity.class);
            intent.putExtra("ARG_DEEPLINK", keyword);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            onBackPressed();
        }
    }

    private SpannableString createLinkSpan(CharSequence span, View.OnClickListener l) {
        SpannableString theSpanString = new SpannableString(span);
        // The span runs from 0 to the full length, so a tap anywhere on the keyword text reaches
        // the listener.
        theSpanString.setSpan(new ClickListenerSpan(l), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return theSpanString;
    }

    /**
     * Spans in a TextView only receive taps when it uses LinkMovementMethod. It is installed once,
     * and only if the view allows link clicks.
     */
    private void enableLinkClicks(TextView tvContent) {
        if (!(tvContent.getMovementMethod() instanceof LinkMovementMethod)) {
            if (tvContent.getLinksClickable()) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Rebuilds the related line: setText replaces the old content with the bold heading, then each
     * keyword is appended as a clickable span followed by two spaces. A null or empty list leaves
     * the earlier text in place.
     */
    private void showRelatedKeywords(List<RelatedKeyword> keywordList) {
        if (keywordList != null && keywordList.size() > 0 ) {
            binding.relatedKeyword.setText(Html.fromHtml("<b> " + getString(R.string.related) + " </b>"));

            for (int i = 0; i < keywordList.size(); i++) {
                String keyword = keywordList.get(i).getId();
                // keyword is a fresh local on each pass, so each span's lambda opens its own id.
                SpannableString sss = createLinkSpan(keyword.replaceAll("-", " ").toUpperCase(Locale.US), v -> {
                    openKeyword(keyword, v);
                });
                binding.relatedKeyword.append(sss);
                binding.relatedKeyword.append("  ");
            }
            enableLinkClicks(binding.relatedKeyword);
        }

    }

    @Override
    public void showProducts(List<Product> pList, List<RelatedKeyword> keywordList) {
        // Stops the spinner started by reloadProducts or by a swipe.
        binding.layoutSwipeRefresh.setRefreshing(false);
        products.clear();
        products.addAll(pList);
        adapter.notifyDataSetChanged();

        // Showing related keywords
        showRelatedKeywords(keywordList);

    }

    @Override
    public void onAddToCart(Product product, int position) {
        // Marks the row as adding before the request returns; resetAddToCartState or
        // onAddToCartFailed turns that state off again.
        selectedProduct = product;
        String cartToken = SessionPrefs.getCartToken();
        presenter.addToCart(product.getFeaturedVariant(), 1, cartToken, "Longtail Keyword", "PIW widget", false);
        product.setAddToCartState(true);
    }

    @Override
    public void resetAddToCartState(Product product) {
        for (int i = 0; i < products.size(); i++) {
            // Rows are matched by featured variant int id, and only the first match is reset.
            if (products.get(i).getFeaturedVariant().getIntId() == product.getFeaturedVariant().getIntId()) {
                products.get(i).setAddToCartState(false);
                adapter.refreshAddToCartState(i);
                break;
            }
        }
    }

    @Override
    public void showError(String msg) {
        binding.layoutSwipeRefresh.setRefreshing(false);
    }


    @Override
    public void updateBag(boolean addNew, Bag bag) {
        setBag(bag);
        // Storing the returned token lets the next onAddToCart send the same cart; the summed item
        // quantity is saved and shown on the badge.
        SessionPrefs.setCartToken(bag.getToken());
        int totalQuantity = BagItemHelper.totalQuantity(bag.getBagItems());
        SessionPrefs.putInt("SP_BAG_ITEM_COUNT", totalQuantity);
        updateBagCount(totalQuantity);

        saveBagProducts();
    }

    @Override
    public void onAddToCartFailed(String msg) {
        if (selectedProduct == null) return;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getFeaturedVariant().getIntId() == selectedProduct.getFeaturedVariant().getIntId()) {
                products.get(i).setAddToCartState(false);
                adapter.refreshAddToCartState(i);
                // selectedProduct is cleared only when its row is found; with no match it keeps
                // its value.
                selectedProduct = null;
                return;
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LongtailKeywordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ((MyApp) getApplication()).getAppComponent(this).injectLongtailKeywordActivity(this);

        // reloadProducts needs deepLink from readDeepLink and the presenter and adapter created in
        // setUpViews, so these three calls run in this order.
        readDeepLink();
        setUpViews();
        reloadProducts();
    }
}
