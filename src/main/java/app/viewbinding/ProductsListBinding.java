/*
 * Binds the fragment_products_list tree, exposing a card view and the product preview RecyclerView
 * under a RelativeLayout root. bind checks both ids in order and throws on the first absent one.
 * inflate delegates to it, so it either returns a binding with every field set or throws.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_products_list layout. */
public final class ProductsListBinding implements ViewBinding {
	@NonNull private final RelativeLayout root;
	/**
	 * Filled from the view with id card_view_close, so the field name and the layout id differ.
	 */
	@NonNull public final CardView cardView;
	@NonNull public final RecyclerView productPreviewList;

	private ProductsListBinding(@NonNull RelativeLayout root, @NonNull CardView cardView,
			@NonNull RecyclerView productPreviewList) {
		this.root = root;
		this.cardView = cardView;
		this.productPreviewList = productPreviewList;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static ProductsListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false stops the inflater from attaching the tree. Attaching is done by addView below,
		// which needs a non-null parent.
		View root = inflater.inflate(LayoutIds.fragment_products_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ProductsListBinding bind(@NonNull View root) {
		int id;
		missingId: {
			id = ViewIds.card_view_close;
			CardView cardView = (CardView) ViewBindings.findChildViewById(root, id);
			if (cardView == null) {
				break missingId;
			}

			id = ViewIds.recycler_view_product_preview_list;
			RecyclerView productPreviewList = (RecyclerView) ViewBindings.findChildViewById(root, id);
			if (productPreviewList == null) {
				break missingId;
			}

			return new ProductsListBinding((RelativeLayout) root, cardView, productPreviewList);
		}
		// id still holds whichever of the two ids failed, so the message names that view.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
