/*
 * Shows paged, sortable and filterable reviews for one product named by intent extras. onCreate
 * reads the extras and fetches the product. The list and adapter are built and the first page
 * requested only after that fetch succeeds; a failed fetch shows a dialog that closes the screen.
 * Reviews come from ReviewRepository, which reports back through onReviewsLoaded or
 * onReviewsError. Sort, rating, variant and recommended-only changes share one reset pattern:
 * clear the search, allLoaded and totalReviews, then call loadReviews again.
 */
package com.valnodor.digital.views.products.misc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ProductApi;

import app.bag.ReviewRepository;
import app.decoration2.FixedBottomSpacingDecoration;
import app.layout.ChoiceAdapter;
import app.rating.ReviewsAdapter;
import app.res2.DeepLinkActivity;
import app.ui.support.EndlessScrollListener;
import app.model2.ApiResponse;

import analytics.AnalyticsTracker;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;
import com.valnodor.digital.network.models.Review;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductReviewsActivity extends DeepLinkActivity implements ReviewRepository.ReviewsListener,
        ReviewsAdapter.ReviewActionListener {

    /**
     * Preselected rows for the sort and variant dialogs, updated on each choice.
     */
    private int sortIndex = 0;
    private int variantIndex = 0;
    /**
     * Set when a non-search response arrives; while true, loadReviews skips product fetches until
     * a sort or filter change clears it.
     */
    private boolean allLoaded = false;

    @Inject
    ProductApi productService;

    private ReviewsAdapter reviewsAdapter;

    private String productSlug;

    private Product product;

    private Integer selectedRating;

    /**
     * API sort key, derived from sortIndex by sortKeyFor.
     */
    private String sortKey = "recent";

    private String imageUrl;
    private float rating;
    private int reviewsCount;

    private String searchKeyword;

    private boolean recommendedOnly;

    private ArrayList<ProductVariant> variants = new ArrayList<>();

    /**
     * -1 means the total is unknown. The first response after a reset stores its total, and
     * loadReviews stops once the adapter holds that many reviews.
     */
    private int totalReviews = -1;
    /**
     * filterType and selectedVariantName are only read by the analytics calls.
     */
    private String filterType = "";
    private String selectedVariantName = "";
    /**
     * Variant filter for fetches; null means all variants.
     */
    private ProductVariant selectedVariant2;


    /**
     * Index 0 and 1 match the two entries in the sort dialog; any other index gives "helpful".
     */
    protected String sortKeyFor(int index) {
        switch (index) {
            case 0:
                return "recent";
            case 1:
                return "-recent";
            default:
                return "helpful";
        }
    }

    /**
     * The adapter is emptied and paging reset before the reload, so rows in the new order don't
     * mix with old ones.
     */
    private void applySort(int position) {
        sortIndex = position;
        sortKey = sortKeyFor(position);
        searchKeyword = "";
        reviewsAdapter.clear();
        allLoaded = false;
        totalReviews = -1;
        loadReviews();

        AnalyticsTracker.trackSortReviews(this, sortKey, product.getBrandName(), product.getName(), product.getId(), product.getSlugUrl(), getScreenName());
    }

    private void loadReviews() {
        // Fetches only while the total is unknown or fewer reviews are shown than it; e.g. with
        // totalReviews at 40 and 40 reviews in the adapter, nothing is fetched. A non-empty search
        // keyword is handled before the product fetch.
        if (totalReviews == -1 || reviewsAdapter.getReviewCount() < totalReviews) {
            String id = null;
            if (!TextUtils.isEmpty(searchKeyword)) {
                showProgressDialog(true);
                new ReviewRepository(this).fetchReviews(searchKeyword, this);
            } else if (!allLoaded && !TextUtils.isEmpty(productSlug)) {
                showProgressDialog(true);

                // id stays null when no variant filter is set.
                if (selectedVariant2 != null) {
                    id = selectedVariant2.getId();
                }

                // The recommended-only toggle selects fetchSortedReviews with that flag; otherwise
                // fetchFilteredReviews is used.
                if (recommendedOnly) {
                    new ReviewRepository(this).fetchSortedReviews(productSlug, id, sortKey, selectedRating, this, recommendedOnly);
                } else {
                    new ReviewRepository(this).fetchFilteredReviews(productSlug, id, sortKey, selectedRating, this);
                }


            }

        }
    }


    @Override
    public void onRatingSelected(Integer rating) {
        if (rating != selectedRating) {
            searchKeyword = null;
            // Resets paging and hides the footer before fetching with the new rating; any search
            // keyword is dropped.
            totalReviews = -1;
            allLoaded = false;
            reviewsAdapter.setFooterVisible(false);
            selectedRating = rating;
            loadReviews();
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            imageUrl = extras.getString("ARG_IMG");
            rating = extras.getFloat("ARG_RATING");
            reviewsCount = extras.getInt("ARG_REVIEWS_COUNT");
            productSlug = getIntent().getStringExtra("ARG_PRODUCT_SLUG");
            product = getIntent().getParcelableExtra("ARG_PRODUCT");

            // -1 in ARG_SELECTED_RATING means no rating filter, stored as null.
            if (extras.getInt("ARG_SELECTED_RATING") != -1) {
                selectedRating = extras.getInt("ARG_SELECTED_RATING");
            } else {
                selectedRating = null;
            }
        }
    }


    private void loadProduct() {
        showProgressDialog(true);
        MyApp myApp = MyApp.getInstance();
        // Injection must happen here, because productService is read on the next line.
        myApp.getAppComponent(this).getActivityComponentBuilder().build().injectProductReviewsActivity(this);

        productService.getProduct(productSlug).enqueue(new Callback<ApiResponse<Product>>() {
            @Override
            public void onResponse(Call<ApiResponse<Product>> call, Response<ApiResponse<Product>> response) {
                showProgressDialog(false);
                if (response.isSuccessful() && response.body() != null) {
                    Product p = response.body().getData();
                    if (p != null) {
                        // The fetched product's variants fill the list that initViews hands to the
                        // adapter.
                        if (p.getVariants() != null)
                            variants.addAll(p.getVariants());
                        // initViews must come first, since loadReviews and the review callbacks
                        // use the reviewsAdapter it creates.
                        runOnUiThread(() -> {
                            initViews();
                            loadReviews();
                        });
                        return;

                    } else {
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();

                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Product>> call, Throwable t) {
                showProgressDialog(false);
                onLoadFailed();
            }
        });
    }

    private void showLoadError() {
        // Dismissing the error dialog finishes the activity.
        showOkDialog(null, getString(R.string.error_general_occurs), (dialog, which) -> onErrorDismissed(dialog, which));
    }

    private void onLoadFailed() {
        runOnUiThread(this::showLoadError);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_reviews);
        setupToolbarWithTitleRes(R.string.product_reviews);
        readIntentExtras();
        loadProduct();

    }

    private void initViews() {
        RecyclerView list = findViewById(R.id.listReviews);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new FixedBottomSpacingDecoration(1));
        // loadReviews is the scroll listener's callback, so those calls pass through the same
        // total and allLoaded checks.
        list.addOnScrollListener(new EndlessScrollListener(layoutManager, this::loadReviews));
        reviewsAdapter = new ReviewsAdapter(this, product, new ArrayList<Review>(), this,
                imageUrl, rating, reviewsCount, variants, selectedRating);
        list.setAdapter(reviewsAdapter);
    }

    private void onSortSelected(DialogInterface dialog, int which) {
        applySort(which);
        dialog.dismiss();
    }

    @Override
    public void onDetailsClicked() {
        showSortDialog();
    }

    private void onVariantSelected(List<ProductVariant> variants, DialogInterface dialog, int which) {
        // which indexes the list built in showVariantDialog, where position 0 holds null for all
        // variants.
        variantIndex = which;

        if (variants.get(which) != null) {
            setVariantFilter(variants.get(which));
            selectedVariantName = variants.get(which).getName();
        } else {
            setVariantFilter(null);
            selectedVariantName = "all";
        }

        AnalyticsTracker.trackFilterReviews(this, filterType, selectedVariantName, product.getBrandName(),
                product.getName(), product.getId(), product.getSlugUrl(), getScreenName());
        dialog.dismiss();
    }


    /**
     * Also drops the rating filter and search, so a variant choice starts again from an unfiltered
     * first page.
     */
    private void setVariantFilter(ProductVariant id) {
        searchKeyword = null;
        selectedVariant2 = id;
        allLoaded = false;
        reviewsAdapter.setFooterVisible(false);
        totalReviews = -1;
        selectedRating = null;
        loadReviews();
    }

    private void onErrorDismissed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onAddToBagClicked() {
        showVariantDialog();
    }

    @Override
    public void onReviewsLoaded(ArrayList<Review> productReviews, String search, int total, int newPage, boolean preventPosting, String message, ArrayList<LinkedHashMap<String, ?>> details) {
        showProgressDialog(false);
        reviewsAdapter.setExcludeFilter(preventPosting, message);
        reviewsAdapter.setProductExtras(details);
        // Only the first response after a reset sets totalReviews, so later pages don't move the
        // stop point used by loadReviews.
        if(totalReviews == -1){
            totalReviews = total;
        }
        // Rows are replaced when no search is active or the page is the first; only later pages of
        // a search are appended.
        if (TextUtils.isEmpty(searchKeyword) || newPage == 1) {
            reviewsAdapter.clear();
        }
        // A non-search result with reviews is added and marks the list complete. A search result
        // keeps its keyword so the next loadReviews continues that search. An empty result only
        // shows the footer and marks it complete.
        if (TextUtils.isEmpty(search) && productReviews != null && productReviews.size() > 0) {
            reviewsAdapter.setFooterVisible(true);
            allLoaded = true;
            reviewsAdapter.addReviews(productReviews);

        } else if (!TextUtils.isEmpty(search) && productReviews != null && productReviews.size() != 0) {
            searchKeyword = search;
            reviewsAdapter.addReviews(productReviews);

        } else {
            reviewsAdapter.setFooterVisible(true);
            allLoaded = true;

        }
        AnalyticsTracker.trackReviewPagination(this, String.valueOf(newPage), product.getBrandName(),
                product.getName(), product.getId(), product.getSlugUrl(), getScreenName());
    }


    @Override
    public void onFilterToggled(boolean onlyRecommended) {
        // The flag switches which repository method loadReviews calls; the rating filter is
        // cleared as with the other filters.
        this.recommendedOnly = onlyRecommended;
        searchKeyword = null;
        allLoaded = false;
        reviewsAdapter.setFooterVisible(false);
        totalReviews = -1;
        selectedRating = null;
        loadReviews();
        filterType = "us_reviews";
        // Analytics records "exclude" when only recommended reviews are shown and "include"
        // otherwise.
        selectedVariantName = onlyRecommended ? "exclude" : "include";
        AnalyticsTracker.trackFilterReviews(this, filterType, selectedVariantName, product.getBrandName(),
                product.getName(), product.getId(), product.getSlugUrl(), getScreenName());
    }

    @Override
    public void onReviewsError(String error) {
        showProgressDialog(false);
    }

    @Override
    protected void onResume() {
        setScreenName("Product Reviews");
        // The product query params are filled before super.onResume, so they are in place when it
        // runs.
        getQueryParams().put("product_slug", productSlug);
        getQueryParams().put("product_name", product.getName());
        getQueryParams().put("brand", product.getBrand().getName());
        getQueryParams().put("product_id", product.getId());

        super.onResume();
    }

    private void showVariantDialog() {
        // index holds the dialog's title string resource, picked from the first option type:
        // shade, size or a generic type title.
        int index = 0;

        String all = getString(R.string.all);
        if (product != null && product.getOptionTypes() != null && !product.getOptionTypes().isEmpty() && product.getOptionTypes().get(0) != null) {

            String str = product.getOptionTypes().get(0);

            // Only shade and size set filterType; other option types keep its previous value.
            if (str.equalsIgnoreCase("shade")) {
                filterType = "shade";
                index = R.string.shade;
                all = getString(R.string.all_shades);
            } else if (str.equalsIgnoreCase("size")) {
                filterType = "size";
                index = R.string.size;
                all = getString(R.string.all_sizes);
            } else {
                index = R.string.type;
            }

        } else {
            index = R.string.type;
        }

        List<String> theVariants = new ArrayList<>();
        List<ProductVariant> variants = new ArrayList<>();

        if (product.getVariants() != null) {
            variants.addAll(product.getVariants());
        }
        //add an empty variant at the first index
        variants.add(0,null);

        // Labels line up with variants: position 0 gets the all label, each later position its
        // variant's name, so the dialog's which indexes both lists.
        for (int i = 0; i < variants.size();i++) {
            if(i!=0)
                theVariants.add(variants.get(i).getName());
            else
                theVariants.add(all);
        }

        String[] theVariantsArray = theVariants.toArray(new String[theVariants.size()]);

        // The stored variantIndex is used as the preselected entry.
        new AlertDialog.Builder(this).setTitle(index).setSingleChoiceItems(new ChoiceAdapter(this, Arrays.asList(theVariantsArray)), variantIndex, (dialog, which) -> onVariantSelected(variants, dialog, which)).create().show();
    }


    private void showSortDialog() {

        // Only two choices are listed, so which is 0 or 1 and sortKeyFor turns it into "recent" or
        // "-recent".
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.sort_by_colon)).setSingleChoiceItems(new ChoiceAdapter(this, Arrays.asList(getString(R.string.newest_first), getString(R.string.oldest_first))), sortIndex, (dialog, which) -> onSortSelected(dialog, which)).create().show();
    }


}
