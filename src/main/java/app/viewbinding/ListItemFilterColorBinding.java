/*
 * Binds a color filter row with an image that shows the color and a title, inside a LinearLayout
 * root that is also published as container. bind checks the image first, then casts the root, then
 * checks the title.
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

public final class ListItemFilterColorBinding implements ViewBinding {

	@NonNull
	public final ImageView imageViewColor;

	/**
	 * Same instance as root, so layout changes made through container apply to the whole row.
	 */
	@NonNull
	public final LinearLayout container;

	@NonNull
	public final TextView textViewTitle;

	private final LinearLayout root;

	private ListItemFilterColorBinding(final LinearLayout root, final ImageView imageViewColor,
			final LinearLayout container, final TextView textViewTitle) {
		this.root = root;
		this.imageViewColor = imageViewColor;
		this.container = container;
		this.textViewTitle = textViewTitle;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static ListItemFilterColorBinding bind(@NonNull final View rootView) {
		// Each lookup records its id so a missing view can be named in the error.
		int id;
		missingId: {
			id = ViewIds.image_view_color;
			final ImageView imageViewColor = ViewBindings.findChildViewById(rootView, id);
			if (imageViewColor == null) {
				break missingId;
			}

			// The cast sits between the two lookups. A missing image_view_color is reported before
			// a wrong root type, and a wrong root type is reported before a missing title.
			final LinearLayout container = (LinearLayout) rootView;

			id = ViewIds.text_view_title;
			final TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
			if (textViewTitle == null) {
				break missingId;
			}

			return new ListItemFilterColorBinding((LinearLayout) rootView, imageViewColor, container, textViewTitle);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListItemFilterColorBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {

		// Same inflate-then-optionally-add pattern as the other bindings; parent may be null only
		// when attachToParent is false.
		final View root = inflater.inflate(LayoutIds.list_item_filter_color, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
