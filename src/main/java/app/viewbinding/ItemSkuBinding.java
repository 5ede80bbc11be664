/*
 * Binds the single-image sku layout: inflate creates the root, optionally attaches it to the
 * parent, and bind pulls out the one required ImageView, throwing if it is absent.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class ItemSkuBinding implements ViewBinding {

	@NonNull
	public final ImageView imageView;

	private final LinearLayout root;

	private ItemSkuBinding(final LinearLayout root, final ImageView imageView) {
		this.root = root;
		this.imageView = imageView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static ItemSkuBinding bind(@NonNull final View rootView) {
		// Only one child is required, so no labeled block is needed. A missing image_view fails at
		// once, with its resource name in the message.
		final int id = ViewIds.image_view;
		final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
		if (imageView == null) {
			final String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		// The cast throws ClassCastException if the layout's top view is not a LinearLayout.
		return new ItemSkuBinding((LinearLayout) rootView, imageView);
	}

	@NonNull
	public static ItemSkuBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
			final boolean attachToParent) {

		final View root = inflater.inflate(LayoutIds.item_sku, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
