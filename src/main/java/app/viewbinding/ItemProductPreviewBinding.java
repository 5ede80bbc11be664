/*
 * Wraps the inflated product-preview row so callers reach its seven child views through typed
 * final fields instead of repeated lookups. Creation runs one way: inflate delegates to
 * inflateInto, which inflates the layout, optionally adds it to a parent, and passes the root to
 * bind. bind then either returns a fully populated instance or throws, so every public field is
 * non-null once an instance exists.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class ItemProductPreviewBinding implements ViewBinding {

	@NonNull
	public final TextView buttonAddToBag;

	@NonNull
	public final TextView ctaAddToFavourite;

	@NonNull
	public final ImageView imageViewProduct;

	@NonNull
	public final TextView textViewBrandName;

	@NonNull
	public final TextView textViewPrice;

	@NonNull
	public final TextView textViewProductName;

	@NonNull
	public final TextView textViewVariantName;

	/**
	 * Exposed through getRoot, which returns it typed as RelativeLayout rather than the plain View
	 * the ViewBinding interface declares.
	 */
	private final RelativeLayout root;

	private ItemProductPreviewBinding(final RelativeLayout root, final TextView buttonAddToBag,
			final TextView ctaAddToFavourite, final ImageView imageViewProduct,
			final RelativeLayout rootLayout, final TextView textViewBrandName, final TextView textViewPrice,
			final TextView textViewProductName, final TextView textViewVariantName) {
		this.root = root;
		this.buttonAddToBag = buttonAddToBag;
		this.ctaAddToFavourite = ctaAddToFavourite;
		this.imageViewProduct = imageViewProduct;
		this.textViewBrandName = textViewBrandName;
		this.textViewPrice = textViewPrice;
		this.textViewProductName = textViewProductName;
		this.textViewVariantName = textViewVariantName;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.root;
	}

	/**
	 * Lookups run in a fixed order and stop at the first absent child. The error therefore names
	 * only the first missing id, even when several are gone, and the labeled block lets every
	 * failure share one throw site.
	 */
	@NonNull
	public static ItemProductPreviewBinding bind(@NonNull final View rootView) {
		// Each lookup records its id so a missing view can be named in the error.
		int id;
		missingId: {
			id = ViewIds.button_add_to_bag;
			final TextView buttonAddToBag = ViewBindings.findChildViewById(rootView, id);
			if (buttonAddToBag == null) {
				break missingId;
			}

			id = ViewIds.cta_add_to_favourite;
			final TextView ctaAddToFavourite = ViewBindings.findChildViewById(rootView, id);
			if (ctaAddToFavourite == null) {
				break missingId;
			}

			id = ViewIds.image_view_product;
			final ImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
			if (imageViewProduct == null) {
				break missingId;
			}

			// The root is cast rather than searched for. A root that is not a RelativeLayout fails
			// here with a ClassCastException instead of the missing-view error.
			final RelativeLayout rootLayout = (RelativeLayout) rootView;

			id = ViewIds.text_view_brand_name;
			final TextView textViewBrandName = ViewBindings.findChildViewById(rootView, id);
			if (textViewBrandName == null) {
				break missingId;
			}

			id = ViewIds.text_view_price;
			final TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
			if (textViewPrice == null) {
				break missingId;
			}

			id = ViewIds.text_view_product_name;
			final TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
			if (textViewProductName == null) {
				break missingId;
			}

			id = ViewIds.text_view_variant_name;
			final TextView textViewVariantName = ViewBindings.findChildViewById(rootView, id);
			if (textViewVariantName == null) {
				break missingId;
			}

			return new ItemProductPreviewBinding(rootLayout, buttonAddToBag,
					ctaAddToFavourite, imageViewProduct, rootLayout, textViewBrandName, textViewPrice,
					textViewProductName, textViewVariantName);
		}
		// Reached only by a break, so id holds the lookup that just failed. getResourceName turns
		// it into a readable package:type/entry name for the message.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ItemProductPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
		// Inflates without a parent, so the root gets no layout params from a container and is not
		// attached anywhere.
		return inflateInto(inflater, null, false);
	}

	@NonNull
	public static ItemProductPreviewBinding inflateInto(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// The parent is passed so the inflater can build layout params for the root. Attachment is
		// always left off here and done explicitly below, so the view handed to bind is the
		// inflated root itself rather than the parent.
		final View root = inflater.inflate(LayoutIds.item_product_preview, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
