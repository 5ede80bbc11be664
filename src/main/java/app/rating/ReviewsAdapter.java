/*
 * Drives a product reviews list on top of BaseRecyclerAdapter, using a single section. That
 * section has a header with product info, price, rating summary and a per-rating filter list, then
 * one row per Review, then a footer that is always present. The adapter keeps the header holder it
 * creates, so that setProductExtras and refreshBinder can update the live header in place; before
 * the header exists, both do nothing. Header taps are forwarded to ReviewActionListener. Paging
 * appends rows with addReviews, and setFooterVisible switches the footer between its loading and
 * finished states.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;
import com.valnodor.digital.network.models.Review;
import com.valnodor.digital.views.storelocations.details.HtmlUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import app.common.DateFormatter;
import app.common.FontCache;
import app.common.FormatUtils;
import app.common.ImageLoader;
import app.common.PriceFormatter2;

import app.databinding.LoadFooterBinding;
import app.databinding.ReviewNoCollapseBinding;
import app.databinding.ReviewsHeaderBinding;

import app.pdp.binding.ReviewsTooltipBinding;

import app.adapters.BaseRecyclerAdapter;

public class ReviewsAdapter extends BaseRecyclerAdapter<ReviewsAdapter.ProductHolder, ReviewsAdapter.ReviewHolder, ReviewsAdapter.FooterHolder> {
    /**
     * The constructor stores the caller's list as-is, so addReviews and clear also change the list
     * the caller passed in.
     */
    private final ArrayList<Review> reviews;
    private final Activity activity;
    private final ReviewActionListener listener;
    private final Product product;
    private final String imageUrl;
    private final float rating;
    private final int reviewCount;
    private final ArrayList<ProductVariant> variants;
    /**
     * Never null after construction, because a null argument is replaced by -1. It is handed to
     * the header's RatingAdapter as the initial selection.
     */
    private Integer selectedVariantId;
    /**
     * Holds the tooltip dialog most recently opened from the header, so that its close button can
     * dismiss it.
     */
    private Dialog imageDialog;
    /**
     * Holds the header holder created last. It is null until createHeaderViewHolder runs, so every
     * update that goes through it checks for null first.
     */
    private ProductHolder productHolder;
    /**
     * When true, the footer treats loading as finished and shows the no-result text only for an
     * empty list. When false, it shows the progress bar.
     */
    private boolean footerVisible;
    /**
     * This field and excludeMessage are set by setExcludeFilter. They reach the header only when
     * refreshBinder runs, which happens from addReviews or clear.
     */
    private boolean excludeFilterActive;
    private String excludeMessage;

    /**
     * Returns how many reviews are loaded, not the total reviewCount given to the constructor for
     * the header.
     */
    public int getReviewCount() {
        return reviews.size();
    }

    /**
     * Receives the header's user actions.
     */
    public interface ReviewActionListener {
        /**
         * Receives the chosen rating value, or null when the rating filter is cleared.
         */
        void onRatingSelected(Integer productId);

        void onFilterToggled(boolean filterOn);

        void onDetailsClicked();

        void onAddToBagClicked();
    }

    /**
     * Inner class so that bind can reach the adapter's activity and variants.
     */
    class ReviewHolder extends RecyclerView.ViewHolder {
        private final ReviewNoCollapseBinding binding;

        ReviewHolder(ReviewNoCollapseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Review review) {
            if (!TextUtils.isEmpty(review.getText())) {
                // Trims leading and trailing whitespace, including newlines, before HTML parsing.
                // For example, "  <b>Nice</b>\n" becomes "<b>Nice</b>".
                String text = review.getText().replaceAll("^\\s+|\\s+$", "");
                // On API 24 and above the flags overload is used, with flags 0. Older releases use
                // the overload without flags.
                if (Build.VERSION.SDK_INT >= 24) {
                    binding.textReview.setText(HtmlUtils.fromHtmlWithFlags(activity, text, 0));
                } else {
                    binding.textReview.setText(HtmlUtils.fromHtml(activity, text));
                }
            }

            binding.ratingBar.setRating(review.getRating());
            // Builds the info line as "date · reviewer · country", for example "Mar 3, 2021 · Ann
            // · US". When the country is empty, the country segment is dropped.
            if (!TextUtils.isEmpty(review.getCountry())) {
                binding.textInfo.setText(String.format("%s · %s · %s", DateFormatter.formatMediumDate(review.getCreated()), review.getReviewer(), review.getCountry()));
            } else {
                binding.textInfo.setText(String.format("%s · %s", DateFormatter.formatMediumDate(review.getCreated()), review.getReviewer()));
            }

            // The label is hidden explicitly when empty, because recycled rows may still show a
            // previous review's label.
            if (!TextUtils.isEmpty(review.getIncentivizedLabel())) {
                binding.textIncentivized.setVisibility(View.VISIBLE);
                binding.textIncentivized.setText(review.getIncentivizedLabel());
            } else {
                binding.textIncentivized.setVisibility(View.GONE);
            }

            // Finds the variant the review was written for by integer id, and the first match
            // wins. The lookup runs only when variants is non-empty and the review has a variant.
            ProductVariant targetVariant = null;
            if (variants != null && variants.size() > 0 && review.getVariant() != null) {
                // The stream path and the loop path apply the same id comparison; which one runs
                // depends on the API level.
                if (Build.VERSION.SDK_INT >= 24) {
                    targetVariant = variants.stream()
                            .filter(v -> matchesVariant(review, v))
                            .findFirst()
                            .orElse(null);
                } else {
                    for (ProductVariant variant : variants) {
                        if (variant.getIntId() == review.getVariant().getIntId()) {
                            targetVariant = variant;
                            break;
                        }
                    }
                }
            }

            // The title gets a variant-name prefix unless no variant matched, the name is null, or
            // the name is "default" in any letter case. For example, variant "Rose" with title
            // "Lovely" gives "Rose - Lovely".
            if (targetVariant != null && targetVariant.getName() != null && !targetVariant.getName().equalsIgnoreCase("default")) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // Passing the parsed HTML through %s turns it into a plain string, so in this
                    // branch HTML styling in the title is lost. The unprefixed branch keeps it.
                    String reviewTitle = String.format("%s - %s", targetVariant.getName(), HtmlUtils.fromHtmlWithFlags(activity, review.getTitle(), 0));
                    binding.textTitle.setText(reviewTitle);
                } else {
                    String reviewTitle = String.format("%s - %s", targetVariant.getName(), HtmlUtils.fromHtml(activity, review.getTitle()));
                    binding.textTitle.setText(reviewTitle);
                }
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    binding.textTitle.setText(HtmlUtils.fromHtmlWithFlags(activity, review.getTitle(), 0));
                } else {
                    binding.textTitle.setText(HtmlUtils.fromHtml(activity, review.getTitle()));
                }
            }

        }

        /**
         * Callers only reach this after checking that review.getVariant() is non-null.
         */
        private static boolean matchesVariant(Review targetReview, ProductVariant variant) {
            return variant.getIntId() == targetReview.getVariant().getIntId();
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private final LoadFooterBinding binding;

        FooterHolder(LoadFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * When footerVisible is true, the progress bar is hidden and "no result" shows only for a
         * count of 0. Otherwise the progress bar shows. textLoading stays INVISIBLE in both
         * states, so it keeps its layout space.
         */
        void updateFooter(boolean footerVisible, int reviewCount) {
            if (footerVisible) {
                binding.progressBar.setVisibility(View.GONE);
                binding.textLoading.setVisibility(View.INVISIBLE);
                binding.textNoResult.setVisibility(reviewCount == 0 ? View.VISIBLE : View.GONE);
            } else {
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.textLoading.setVisibility(View.INVISIBLE);
                binding.textNoResult.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implements RatingClickListener so that its RatingAdapter can report rating taps back through
     * onRatingClick.
     */
    class ProductHolder extends RecyclerView.ViewHolder implements RatingAdapter.RatingClickListener {
        private final ReviewsHeaderBinding binding;
        private final int reviewCount;
        private final float rating;
        private RatingAdapter variantAdapter;
        private String imageUrl;
        private Product product;

        ProductHolder(ReviewsHeaderBinding binding, Product product, String imageUrl, int reviewCount, float rating, ReviewActionListener listener, ArrayList<ProductVariant> variants, Integer selectedVariantId) {
            super(binding.getRoot());
            this.binding = binding;
            this.imageUrl = imageUrl;
            this.reviewCount = reviewCount;
            this.rating = rating;
            this.product = product;
            // The listener passed in is captured by these lambdas. sortButton reports
            // onDetailsClicked, and typeButton reports onAddToBagClicked.
            binding.sortButton.setOnClickListener(view -> dispatchDetailsClick(listener, view));
            binding.typeButton.setOnClickListener(view -> dispatchBagClick(listener, view));
            binding.nativeFilter.setOnCheckedChangeListener((buttonView, isChecked) -> dispatchToggle(listener, buttonView, isChecked));

            // Picks the button title from the first option type, ignoring case: "shade" gives
            // txt_shade, "size" gives txt_size, and anything else gives txt_type. A missing
            // product or empty option types also gives txt_type.
            int titleRes;
            if (product != null && product.getOptionTypes() != null && product.getOptionTypes().size() > 0) {
                String optionType = product.getOptionTypes().get(0);
                if (optionType.equalsIgnoreCase("shade")) {
                    titleRes = R.string.txt_shade;
                } else if (optionType.equalsIgnoreCase("size")) {
                    titleRes = R.string.txt_size;
                } else {
                    titleRes = R.string.txt_type;
                }
            } else {
                titleRes = R.string.txt_type;
            }

            binding.infoButton.setOnClickListener(view -> onShadePickerClick(view));
            binding.typeButton.setText(titleRes);
            // typeButton is shown only when there is more than one variant. variants must be
            // non-null here.
            binding.typeButton.setVisibility(variants.size() > 1 ? View.VISIBLE : View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            binding.ratingsList.setLayoutManager(layoutManager);
            // The RatingAdapter receives this holder as its click listener, together with the
            // total review count and the initial selection.
            variantAdapter = new RatingAdapter(itemView.getContext(), this, reviewCount, selectedVariantId);
            binding.ratingsList.setAdapter(variantAdapter);
        }

        /**
         * These static dispatchers ignore the view or button argument and forward only the event.
         */
        private static void dispatchDetailsClick(ReviewActionListener listener, View v) {
            listener.onDetailsClicked();
        }

        private static void dispatchBagClick(ReviewActionListener listener, View v) {
            listener.onAddToBagClicked();
        }

        private static void dispatchToggle(ReviewActionListener listener, CompoundButton buttonView, boolean isChecked) {
            listener.onFilterToggled(isChecked);
        }

        /**
         * infoButton opens the tooltip dialog.
         */
        private void onShadePickerClick(View view) {
            showVariantDialog();
        }

        /**
         * The null check covers a close tap before any dialog has been created.
         */
        private void onDialogClose(View view) {
            if (imageDialog != null) {
                imageDialog.dismiss();
            }
        }

        /**
         * Tapping the review count clears the rating filter. It resets the RatingAdapter selection
         * to -1 and reports null.
         */
        private void onReviewsClick(View view) {
            if (listener != null) {
                variantAdapter.setSelectedRating(-1);
                listener.onRatingSelected(null);
            }
        }

        /**
         * Inflates the tooltip without a parent and shows it as a cancelable AlertDialog. Each
         * call creates a new dialog and replaces imageDialog.
         */
        private void showVariantDialog() {
            View dialogView = ReviewsTooltipBinding.inflate(createInflater(), null, false).getRoot();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(itemView.getContext());
            builder.setView(dialogView);
            builder.setCancelable(true);
            imageDialog = builder.create();
            imageDialog.show();
            ImageView buttonClose = dialogView.findViewById(R.id.image_close_button);
            buttonClose.setOnClickListener(view -> onDialogClose(view));
        }

        @Override
        public void onRatingClick(int rating) {
            variantAdapter.setSelectedRating(rating);
            // -1 means no rating is selected and is sent as null. For example, a tap on 4 selects
            // 4 and reports 4.
            Integer selectedRating = rating != -1 ? rating : null;
            listener.onRatingSelected(selectedRating);
        }

        /**
         * Requires a non-null product, because it is dereferenced directly, even though the
         * constructor tolerates null when picking the title.
         */
        public void bindProduct() {
            binding.brandName.setText(product.getBrandName());
            // A non-empty heading gives "Name • Heading". A null or empty heading shows the name
            // alone.
            if (product.getHeading() != null) {
                if (!product.getHeading().isEmpty()) {
                    binding.productName.setText(String.format("%s • %s", product.getName(), product.getHeading()));
                } else {
                    binding.productName.setText(product.getName());
                }
            } else {
                binding.productName.setText(product.getName());
            }

            // The original price is always shown. When the current price differs from it, the sale
            // price and the discount text appear, and the original price is struck through and
            // switched to the book typeface.
            String price = PriceFormatter2.getInstance().formatPrice(product.getOriginalPrice());
            binding.price.setText(price);
            if (product.getPrice() != product.getOriginalPrice()) {
                price = PriceFormatter2.getInstance().formatPrice(product.getPrice());
                binding.salePrice.setText(price);
                binding.salePrice.setVisibility(View.VISIBLE);
                binding.price.setPaintFlags(binding.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.price.setTypeface(FontCache.loadTypeface("valnodor_sans_book", itemView.getContext()));

                binding.salePriceOff.setVisibility(View.VISIBLE);
                binding.salePriceOff.setText(FormatUtils.formatDiscount(itemView.getContext(), product.getSaleText()));
            } else {
                // Resets the sale views and clears the strike-through flag, because a rebound
                // header may have shown a sale before.
                binding.salePrice.setText("");
                binding.salePrice.setVisibility(View.GONE);
                binding.price.setPaintFlags(binding.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                binding.salePriceOff.setVisibility(View.GONE);
                binding.salePriceOff.setText("");
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().loadUrl(imageUrl, binding.image);
            }

            // For example, with reviewCount 12 and rating 4.46, this shows "12 " followed by the
            // reviews string, and an overall rating of "4.5". Locale.US keeps "." as the decimal
            // separator.
            if (reviewCount > 0) {
                binding.ratingBar.setRating(rating);
                binding.reviewCount.setText(
                        String.format(Locale.US, "%d " + itemView.getContext().getResources().getString(R.string.txt_reviews), reviewCount)
                );
                binding.reviewCount.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                binding.reviewCount.setOnClickListener(this::onReviewsClick);
                binding.overallRating.setText(String.format(Locale.US, "%.1f", rating));
            } else {
                // With no reviews, the bar and count are hidden, and the overall rating text is
                // left untouched.
                binding.ratingBar.setVisibility(View.GONE);
                binding.reviewCount.setVisibility(View.GONE);
            }
        }

        void setExcludeText(boolean excludeFilterActive, String excludeMessage) {
            // The exclude switch is visible only when the filter is active. Its label falls back
            // to the exclude_usa_reviews string when the message is null or empty.
            binding.nativeFilter.setVisibility(excludeFilterActive ? View.VISIBLE : View.GONE);
            binding.nativeFilter.setText(TextUtils.isEmpty(excludeMessage) ? binding.nativeFilter.getContext().getString(R.string.exclude_usa_reviews) : excludeMessage);
        }

        void setVariantExtras(ArrayList<LinkedHashMap<String, ?>> ratings) {
            // A null list is ignored, so the RatingAdapter keeps its previous ratings.
            if (ratings != null) {
                variantAdapter.setRatings(ratings);
            }
        }
    }


    public ReviewsAdapter(Activity activity, Product product, ArrayList<Review> reviews, ReviewActionListener listener, String imageUrl, float rating, int reviewCount, ArrayList<ProductVariant> variants, Integer selectedVariantId) {
        super();
        this.activity = activity;
        this.product = product;
        this.reviews = reviews;
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.rating = rating;
        this.reviewCount = reviewCount;
        this.variants = variants;
        if (selectedVariantId == null) {
            this.selectedVariantId = -1;
        } else {
            this.selectedVariantId = selectedVariantId;
        }
    }

    /**
     * Pushes the stored exclude-filter state into the live header. It does nothing if no header
     * has been created yet.
     */
    private void refreshBinder() {
        if (productHolder != null) {
            productHolder.setExcludeText(excludeFilterActive, excludeMessage);
        }
    }
    public void addReviews(ArrayList<Review> newReviews) {
        reviews.addAll(newReviews);
        refreshBinder();
        // The start is the old size plus one, offset for the single header row before the reviews.
        // For example, 10 existing reviews plus 5 new ones notify 5 items starting at position 11.
        notifyItemRangeInserted(reviews.size() - newReviews.size() + 1, newReviews.size());
    }

    /**
     * Every holder and the tooltip dialog inflate through this hook, which is based on the
     * activity.
     */
    protected LayoutInflater createInflater() {
        return LayoutInflater.from(activity);
    }

    @Override
    protected boolean hasFooter(int groupPosition) {
        // The footer is always present, so the loading or no-result row exists even with zero
        // reviews.
        return true;
    }

    @Override
    protected int getSectionCount() {
        // There is only one section, so the groupPosition arguments are ignored throughout.
        return 1;
    }

    @Override
    protected int getItemsCount(int groupPosition) {
        return reviews.size();
    }

    @Override
    protected ProductHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = createInflater();
        ReviewsHeaderBinding binding = ReviewsHeaderBinding.inflate(inflater, parent, false);
        // Recording the holder here lets later updates reach it. A newly created header replaces
        // the previous reference.
        productHolder = new ProductHolder(binding, product, imageUrl, reviewCount, rating, listener, variants, selectedVariantId);
        return productHolder;
    }

    @Override
    protected ReviewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = createInflater();
        ReviewNoCollapseBinding binding = ReviewNoCollapseBinding.inflate(inflater, parent, false);
        return new ReviewHolder(binding);
    }

    @Override
    protected FooterHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = createInflater();
        LoadFooterBinding binding = LoadFooterBinding.inflate(inflater, parent, false);
        return new FooterHolder(binding);
    }

    @Override
    protected void bindHeader(ProductHolder holder, int groupPosition) {
        holder.bindProduct();
    }

    @Override
    protected void bindViewHolder(ReviewHolder holder, int groupPosition, int childPosition) {

        holder.bind(reviews.get(childPosition));
    }

    @Override
    protected void bindFooter(FooterHolder holder, int groupPosition) {
        // Passes the number of loaded reviews, so "no result" appears only when nothing is loaded.
        holder.updateFooter(footerVisible, reviews.size());
    }

    /**
     * Only stores the values, with no notify. The header picks them up on the next addReviews or
     * clear.
     */
    public void setExcludeFilter(boolean active, String message) {
        excludeFilterActive = active;
        excludeMessage = message;
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        // A full refresh is used so that the footer rebinds with the new state.
        notifyDataSetChanged();
    }

    /**
     * Forwards the rating breakdown to the header's RatingAdapter. It is dropped if the header
     * does not exist yet.
     */
    public void setProductExtras(ArrayList<LinkedHashMap<String, ?>> ratings) {
        if (productHolder != null) {
            productHolder.setVariantExtras(ratings);
        }
    }

    public void clear() {
        reviews.clear();
        refreshBinder();
        // The footer remains, so after clearing, the list shows the header and footer only.
        notifyDataSetChanged();
    }
}
