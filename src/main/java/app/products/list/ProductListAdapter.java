/*
 * RecyclerView adapter that binds each Product to a LongtailKeywordItemBinding row.
 * onBindViewHolder takes the product's featured variant and calls bindProductInfo, bindReviews and
 * bindPrice, then wires click listeners. These open the brand catalogue, product details or
 * reviews screens, or report add-to-bag to the ProductItemListener. Expand and add-to-bag state
 * live on the Product objects, not the holders, so a toggle flips a flag and notifyItemChanged
 * rebinds the row. Each Product also keeps the button currently showing it, which
 * refreshAddToCartState updates without a rebind.
 */
package app.products.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.network.models.Brand;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;
import com.valnodor.digital.views.products.misc.ProductReviewsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.FontCache;
import app.common.FormatUtils;
import app.common.ImageLoader;
import app.common.PriceFormatter2;

import app.databinding.LongtailKeywordItemBinding;

import app.listeners.ProductItemListener;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {
    /**
     * Receives add-to-bag events, each with the product and its adapter position.
     */
    private final ProductItemListener listener;

    private final Context context;
    /**
     * Held by reference with no copy, so changes made elsewhere appear on the next bind;
     * getItemCount treats null as empty.
     */
    private final List<Product> items;

    /**
     * Holds only the binding; all row state is read from the Product at bind time.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        LongtailKeywordItemBinding binding;

        public ProductViewHolder(LongtailKeywordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ProductListAdapter(Context context, List<Product> items, ProductItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Opens the catalogue narrowed to one brand: a single filter[brand] entry holding the brand
     * slug, with the listing type set to brand and the slug as its id.
     */
    private void openBrandCatalogue(Brand brand) {
        Map<String, String> filters = new HashMap<>();
        filters.put("filter[brand]", brand.getSlugUrl());

        Intent intent = new Intent(context,
                ProductCatalogueActivity.class);

        intent.putExtra("ARG_NICE_NAME", brand.getName());
        // The cast to HashMap selects the Serializable overload of putExtra, since Map itself is
        // not Serializable.
        intent.putExtra("ARG_FILTERS", (HashMap)filters);
        intent.putExtra("ARG_PRIMARY_LISTING_TYPE", "brand");
        intent.putExtra("ARG_PRIMARY_LISTING_ID",
                brand.getSlugUrl());

        context.startActivity(intent);
    }


    @SuppressLint("StringFormatInvalid")
    private void bindProductInfo(ProductViewHolder holder, Product item, ProductVariant variant, int pos) {
        holder.binding.textNew.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);

        // When isCollapsed is true, the full description and the read-less label are shown. In the
        // other branch the full view is hidden later by updateReadMoreVisibility, once its line
        // count is known.
        if(item.isCollapsed()) {
            holder.binding.textViewSortDescriptionFull.setVisibility(View.VISIBLE);
            holder.binding.textViewSortDescription.setVisibility(View.GONE);
            holder.binding.readMoreDescription.setText(context.getString(R.string.plus_read_less));
        } else {
            holder.binding.textViewSortDescription.setVisibility(View.VISIBLE);
            holder.binding.readMoreDescription.setText(context.getString(R.string.plus_read_more));
        }

        // Uses the variant's first image URL when there is one, otherwise a fixed drawable, so a
        // recycled row never keeps the previous product's image.
        if (variant.getImageUrls() != null && variant.getImageUrls().size() > 0) {
            ImageLoader.getInstance().loadLargeUrl(variant.getImageUrls().get(0), holder.binding.productImage);
        } else {
            ImageLoader.getInstance().loadResourceDefault(R.drawable.ic_home, holder.binding.productImage);
        }


        holder.binding.ratingBar.setRating(item.getRating());

        holder.binding.readMoreDescription.setOnClickListener(view->onReadMoreClick(item, pos, view));

        holder.binding.textName.setText(item.getName() != null ? item.getName() : "");
        holder.binding.textBrand.setText(item.getBrand() != null && item.getBrand()
                .getName() != null ? item.getBrand()
                .getName() : "");

        // The heading appears only for a named variant other than Default, compared
        // case-insensitively; the text comes from the same featured variant.
        if (!TextUtils.isEmpty(variant.getName()) && !variant.getName()
                .equalsIgnoreCase("Default")) {
            holder.binding.textHeading.setText(item.getFeaturedVariant()
                    .getName());
            holder.binding.textHeading.setVisibility(View.VISIBLE);
        } else {
            holder.binding.textHeading.setText("");
            holder.binding.textHeading.setVisibility(View.GONE);
        }

        // The options line is visible only for products with two or more variants.
        holder.binding.textSize.setVisibility((item.getVariantCount() > 1) ? View.VISIBLE : View.GONE);

        // The wording follows the first variant type's category: shade and size have their own
        // strings, and any other or null category uses the generic one. For example, category size
        // with 4 variants formats more_sizes with 4.
        if (item.getVariantTypes() != null && item.getVariantTypes()
                .size() > 0) {
            if (item.getVariantTypes()
                    .get(0)
                    .getCategory() != null) {
                if (item.getVariantTypes()
                        .get(0)
                        .getCategory()
                        .equals("shade")) {
                    holder.binding.textSize.setText(String.format(Locale.US,
                            context.getString(R.string.more_shades),
                            item.getVariantCount()));
                } else if (item.getVariantTypes()
                        .get(0)
                        .getCategory()
                        .equals("size")) {
                    holder.binding.textSize.setText(String.format(Locale.US,
                            context.getString(R.string.more_sizes),
                            item.getVariantCount()));
                } else {
                    holder.binding.textSize.setText(String.format(Locale.US,
                            context.getString(R.string.more_options),
                            item.getVariantCount()));
                }
            } else {
                holder.binding.textSize.setText(String.format(Locale.US,
                        context.getString(R.string.more_options),
                        item.getVariantCount()));
            }
        } else {
            holder.binding.textSize.setText("");
        }

        Spanned sp;
        try {
            // Parsed once and set into both views. A null description throws here, and both views
            // are then cleared.
            sp = Html.fromHtml(item.getDescription().trim());
            holder.binding.textViewSortDescription.setText(sp);
            holder.binding.textViewSortDescriptionFull.setText(sp);
            // post defers the read-more check until after layout, when getLineCount reflects the
            // text just set.
            holder.binding.textViewSortDescriptionFull.post(() -> updateReadMoreVisibility(holder, item));
        } catch (Exception e) {
            e.printStackTrace();
            holder.binding.textViewSortDescription.setText("");
            holder.binding.textViewSortDescriptionFull.setText("");
            holder.binding.textViewSortDescriptionFull.post(() -> updateReadMoreVisibility(holder, item));
        }


    }

    /**
     * The original price is always shown. A lower current price adds the sale price, strikes
     * through the original, switches it to the book typeface and shows the discount text. For
     * example, original 20 and price 15 give the sale layout, while equal prices give the plain
     * bold layout. Each branch sets every property so a recycled row carries no earlier styling.
     */
    private void bindPrice(ProductViewHolder holder, ProductVariant variant) {
        holder.binding.textPrice.setText(PriceFormatter2.getInstance()
                .formatPrice(variant.getOriginalPrice()));

        if (variant.getPrice() < variant.getOriginalPrice()) {
            holder.binding.textSalePrice.setText(PriceFormatter2.getInstance()
                    .formatPrice(variant.getPrice()));
            holder.binding.textSalePrice.setVisibility(View.VISIBLE);
            holder.binding.textPrice.setPaintFlags(holder.binding.textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.binding.textPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_book", context));
            holder.binding.textSalePriceOff.setVisibility(View.VISIBLE);
            holder.binding.textSalePriceOff.setText(FormatUtils.formatDiscount(context,variant.getSaleText()));
        } else {
            holder.binding.textSalePrice.setText("");
            holder.binding.textSalePrice.setVisibility(View.GONE);
            holder.binding.textSalePrice.setPaintFlags(holder.binding.textSalePrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.binding.textPrice.setPaintFlags(holder.binding.textPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            holder.binding.textPrice.setTypeface(FontCache.loadTypeface("valnodor_sans_bold", context));
            holder.binding.textSalePriceOff.setVisibility(View.GONE);
            holder.binding.textSalePriceOff.setText("");
        }
    }

    /**
     * A zero count shows no_reviews; otherwise, for example, 3 gives "3 " followed by the
     * review_ltkw string. The heading joins the featured review's name and title.
     */
    private void bindReviews(ProductViewHolder holder, Product item, int pos) {
        if (item.getReviewsCount() == 0) {
            holder.binding.textViewReviewCount.setText(context.getString(R.string.no_reviews));
        } else {
            holder.binding.textViewReviewCount.setText(item.getReviewsCount() + " "+ context.getString(R.string.review_ltkw));
        }
        holder.binding.textViewLongDescriptionTitle.setText(item.getFeaturedReview().getName() + " " + item.getFeaturedReview().getTitle());
        holder.binding.readMore.setOnClickListener(view->onReviewReadMoreClick(item, pos, view));

        // Same expand pattern as the description, driven by isReadMore and finished in
        // updateReviewReadMoreVisibility.
        if(item.isReadMore()) {
            holder.binding.textReviewTextFull.setVisibility(View.VISIBLE);
            holder.binding.textReviewText.setVisibility(View.GONE);
            holder.binding.readMore.setText(context.getString(R.string.plus_read_less));
        } else {
            holder.binding.textReviewText.setVisibility(View.VISIBLE);
            holder.binding.readMore.setText(context.getString(R.string.plus_read_more));
        }

        // Empty review text clears both views.
        if (!TextUtils.isEmpty(item.getFeaturedReview().getText())) {
            String text = item.getFeaturedReview().getText().trim();

            try {
                holder.binding.textReviewText.setText(text);
                holder.binding.textReviewTextFull.setText(text);
                holder.binding.textReviewTextFull.post(() -> updateReviewReadMoreVisibility(holder, item));
            } catch (Exception ignored) {

            }
        } else {
            holder.binding.textReviewText.setText("");
            holder.binding.textReviewTextFull.setText("");
            holder.binding.textReviewTextFull.post(() -> updateReviewReadMoreVisibility(holder, item));
        }
    }

    /**
     * The selected-variant extra is added only when the slug is non-empty; onProductClick passes
     * the product's SKU here.
     */
    private void openProductDetails(Product product, String variantSlug) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ARG_PRODUCT_BRAND", product.getBrand()
                .getName());
        bundle.putString("ARG_PRODUCT_SLUG", product.getSlugUrl());
        bundle.putString("ARG_PRODUCT_ID", product.getId());
        bundle.putString("ARG_PRODUCT_NAME", product.getName());

        if (!TextUtils.isEmpty(variantSlug)) {
            bundle.putString("ARG_SELECTED_VARIANT_SLUG", variantSlug);
        }

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * The first product image is sent only when the list has any; the whole Product and its
     * featured variant go along as extras.
     */
    private void openProductReviews(Product product) {
        Intent myIntent = new Intent(context, ProductReviewsActivity.class);
        myIntent.putExtra("ARG_PRODUCT_SLUG", product.getSlugUrl());

        if (product.getImageUrls()
                .size() > 0) {
            myIntent.putExtra("ARG_IMG", product.getImageUrls()
                    .get(0));
        }

        myIntent.putExtra("ARG_RATING", product.getRating());
        myIntent.putExtra("ARG_REVIEWS_COUNT", product.getReviewsCount());
        myIntent.putExtra("ARG_CURRENT_VARIANT", product.getFeaturedVariant());
        myIntent.putExtra("ARG_PRODUCT", product);

        context.startActivity(myIntent);
    }

    private void onBrandClick(Product item, View v) {
        openBrandCatalogue(item.getBrand());
    }

    private void onProductClick(Product item, View v) {
        // The product's SKU is passed as the variant slug.
        openProductDetails(item, item.getSku());
    }

    private void onReviewsClick(Product item, View v) {
        openProductReviews(item);
    }

    /**
     * Marks the product as in progress and shows the adding label before notifying the listener,
     * so the state survives rebinds until refreshAddToCartState shows a new flag.
     */
    private void onAddToCartClick(Product product, ProductViewHolder holder, int pos, View v) {
        product.setAddToCartState(true);
        holder.binding.buttonAddToBag.applyEnabledState(true, context.getString(R.string.adding_to_bag_ltkw));
        listener.onAddToCart(product, pos);
    }

    /**
     * Flips the stored flag and rebinds the row; bindProductInfo then picks the views and label
     * from it.
     */
    private void onReadMoreClick(Product item, int pos, View v) {
        item.setCollapsed(!item.isCollapsed());
        notifyItemChanged(pos);
    }

    /**
     * Runs from a posted callback after layout. More than three lines shows the link: 4 lines
     * shows it, 3 hides it. When not expanded, the full view is hidden only here, after it has
     * been measured.
     */
    private static void updateReadMoreVisibility(ProductViewHolder holder, Product product) {
        if(holder.binding.textViewSortDescriptionFull.getLineCount() > 3) {
            holder.binding.readMoreDescription.setVisibility(View.VISIBLE);
        } else {
            holder.binding.readMoreDescription.setVisibility(View.GONE);
        }
        if(!product.isCollapsed()) {
            holder.binding.textViewSortDescriptionFull.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle as onReadMoreClick, for the featured review text.
     */
    private void onReviewReadMoreClick(Product item, int pos, View v) {
        item.setReadMore(!item.isReadMore());
        notifyItemChanged(pos);
    }

    /**
     * Review counterpart of updateReadMoreVisibility, with the same three-line cut-off and
     * deferred hiding of the full view.
     */
    private static void updateReviewReadMoreVisibility(ProductViewHolder holder, Product product) {
        if(holder.binding.textReviewTextFull.getLineCount() > 3) {
            holder.binding.readMore.setVisibility(View.VISIBLE);
        } else {
            holder.binding.readMore.setVisibility(View.GONE);
        }
        if(!product.isReadMore()) {
            holder.binding.textReviewTextFull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product item = items.get(position);
        // The brand view carries its row position as a tag.
        holder.binding.textBrand.setTag(position);
        // Get element from your dataset at this position and replace the
        // content of the view with that element

        ProductVariant variant = items.get(position).getFeaturedVariant();

        bindProductInfo(holder, item, variant, position);
        bindReviews(holder, item, position);
        bindPrice(holder, variant);

        holder.binding.textBrand.setOnClickListener(view->onBrandClick(item, view));
        holder.binding.mainLayout.setOnClickListener(view->onProductClick(item, view));
        holder.binding.ratingLayout.setOnClickListener(view->onReviewsClick(item, view));
        holder.binding.buttonAddToBag.setOnClickListener(view->onAddToCartClick(item, holder, position, view));

        // The button look follows the product's stored flag, not whatever the recycled holder
        // showed before.
        if(!item.getAddToCartState()) {
            holder.binding.buttonAddToBag.applyEnabledState(false, context.getString(R.string.add_to_bag_ltkw));
        } else {
            holder.binding.buttonAddToBag.applyEnabledState(true, context.getString(R.string.adding_to_bag_ltkw));
        }

        // A recycled button may still be registered on the product it showed earlier, and that
        // product's reference is cleared. For example, when a button moves from product A to
        // product C, A's reference becomes null and C's is set, so refreshAddToCartState never
        // changes a button that now shows another product.
        for (Product other : items) {
            if (other != item && other.getAddToCart() == holder.binding.buttonAddToBag) {
                other.setAddToCart(null);
            }
        }
        item.setAddToCart(holder.binding.buttonAddToBag);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProductListAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LongtailKeywordItemBinding binding = LongtailKeywordItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ProductViewHolder(binding);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    /**
     * Updates the button recorded for that product directly, and does nothing when the product is
     * not bound to a button. The cast relies on onBindViewHolder having stored the buttonAddToBag
     * view.
     */
    public void refreshAddToCartState(int position) {
        Product item = items.get(position);
        if(item.getAddToCart() != null) {
            if(!item.getAddToCartState()) {
                ((MyButton) item.getAddToCart()).applyEnabledState(false, context.getString(R.string.add_to_bag_ltkw));
            } else {
                ((MyButton) item.getAddToCart()).applyEnabledState(true, context.getString(R.string.adding_to_bag_ltkw));
            }
        }
    }
}
