/*
 * Fills a product-variant spinner. The closed spinner shows each variant's name through a view
 * binding. The drop-down shows the name with strikethrough when inventory is zero. Both prefix the
 * name with (Promo) when the product's featured ad lists that variant's id. setAllowOutOfStock
 * decides, through isEnabled, whether rows without positive inventory are enabled.
 */
package dorteza;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.common.FontCache;
import app.toolbar.ItemProductVariantSpinnerBinding;
import util.ListUtils;

import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DorteZaAdapter extends ArrayAdapter<ProductVariant> {
    /**
     * A copy taken at construction that every position lookup uses. It must stay in step with the
     * superclass's items, because changes made through ArrayAdapter methods do not reach it.
     */
    private final List<ProductVariant> variants = new ArrayList<>();
    private final Product product;
    /**
     * Defaults to true, so every row is enabled until this is set to false.
     */
    private boolean allowOutOfStock = true;

    public DorteZaAdapter(Context context, int resource, Product product, List<ProductVariant> variants) {
        super(context, resource, variants);
        this.product = product;
        this.variants.addAll(variants);
    }

    /**
     * Returns false when the product, its featured ad or the ad's id list is null, so such
     * products never show the prefix.
     */
    private boolean isPromoVariant(ProductVariant productVariant) {
        return product != null && product.getFeaturedAd() != null
                && product.getFeaturedAd().getProductVariantIds() != null
                && ListUtils.contains(product.getFeaturedAd().getProductVariantIds(), productVariant.getIntId());
    }

    public void setAllowOutOfStock(boolean allowOutOfStock) {
        this.allowOutOfStock = allowOutOfStock;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ProductVariant productVariant = variants.get(position);

        // if variant is out of stock, show strikethrough
        boolean strikethrough = false;
        // Only exactly zero counts as out of stock for strikethrough. A negative count still draws
        // normally, but isEnabled disables it when out-of-stock rows are not allowed.
        if (productVariant.getInventory() == 0) {
            strikethrough = true;
        }
        View view = super.getDropDownView(position, convertView, parent);
        // The cast relies on the ArrayAdapter resource producing a TextView.
        TextView textView = (TextView) view;

        if (isPromoVariant(productVariant)) {
            textView.setText(String.format(Locale.US, "(Promo) %s", productVariant.getName()));
        } else {
            textView.setText(productVariant.getName());
        }

        textView.setTypeface(FontCache.loadTypeface("valnodor_sans_book", getContext()));

        if (strikethrough) {
            textView.setPaintFlags(textView.getPaintFlags() |
                    Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The flag is cleared explicitly because a recycled view may still carry strikethrough
            // from an earlier out-of-stock row.
            textView.setPaintFlags(textView.getPaintFlags() &
                    (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            ItemProductVariantSpinnerBinding itemProductVariantSpinnerBinding = ItemProductVariantSpinnerBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            viewHolder = new ViewHolder(itemProductVariantSpinnerBinding);
            convertView = itemProductVariantSpinnerBinding.getRoot();
        } else {
            ItemProductVariantSpinnerBinding itemProductVariantSpinnerBinding = ItemProductVariantSpinnerBinding.bind(convertView);
            viewHolder = new ViewHolder(itemProductVariantSpinnerBinding);
        }
        viewHolder.binding.name.setTypeface(FontCache.loadTypeface("valnodor_sans_book", getContext()));

        ProductVariant productVariant = variants.get(position);
        if (productVariant != null && productVariant.getName() != null) {
            if (isPromoVariant(productVariant)) {
                viewHolder.binding.name.setText(String.format(Locale.US, "(Promo) %s", productVariant.getName()));
            } else {
                viewHolder.binding.name.setText(productVariant.getName());
            }
        } else {
            viewHolder.binding.name.setText("");
        }
        return convertView;
    }


    @Override
    public boolean isEnabled(int position) {
        // Example: with allowOutOfStock false, inventory 0 gives false and inventory 3 gives true.
        // A position past the copy's end returns false instead of throwing.
        return allowOutOfStock || (position < variants.size() && variants.get(position).getInventory() > 0);
    }


    static class ViewHolder {
        ItemProductVariantSpinnerBinding binding;

        ViewHolder(ItemProductVariantSpinnerBinding binding) {
            this.binding = binding;
        }
    }
}
