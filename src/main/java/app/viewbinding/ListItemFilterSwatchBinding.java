/*
 * Binds a swatch filter row: a swatch image and a title inside a LinearLayout root that is also
 * exposed as container. bind looks up the swatch, casts the root, then looks up the title. It
 * throws on the first absent child, naming its resource.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class ListItemFilterSwatchBinding implements ViewBinding {

	@NonNull
	public final ImageView imageViewSwatch;

	/**
	 * Same object as root, so the row's layout is reachable without calling getRoot.
	 */
	@NonNull
	public final LinearLayout container;

	@NonNull
	public final TextView textViewTitle;

	private final LinearLayout root;

	private ListItemFilterSwatchBinding(final LinearLayout root, final ImageView imageViewSwatch,
			final LinearLayout container, final TextView textViewTitle) {
		this.root = root;
		this.imageViewSwatch = imageViewSwatch;
		this.container = container;
		this.textViewTitle = textViewTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static ListItemFilterSwatchBinding bind(@NonNull final View rootView) {
		// Each lookup records its id so a missing view can be named in the error.
		int id;
		missingId: {
			// findChildViewById returns null rather than throwing when the id is absent, so this
			// null test is the only guard before a field would be left empty.
			id = ViewIds.image_view_swatch;
			final ImageView imageViewSwatch = ViewBindings.findChildViewById(rootView, id);
			if (imageViewSwatch == null) {
				break missingId;
			}

			final LinearLayout container = (LinearLayout) rootView;

			id = ViewIds.text_view_title;
			final TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
			if (textViewTitle == null) {
				break missingId;
			}

			return new ListItemFilterSwatchBinding((LinearLayout) rootView, imageViewSwatch, container,
					textViewTitle);
		}
		// For example, if text_view_title is missing, the swatch lookup and the cast have already
		// succeeded and the message names the title's resource.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListItemFilterSwatchBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {

		final View root = inflater.inflate(LayoutIds.list_item_filter_swatch, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
