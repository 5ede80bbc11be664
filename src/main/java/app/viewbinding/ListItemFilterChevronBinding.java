/*
 * Binds a card-shaped filter row that holds a chevron image, a count and a label, all as non-null
 * fields. bind casts the root to CardView, then resolves the chevron, count and text views in that
 * order. It throws with the name of the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class ListItemFilterChevronBinding implements ViewBinding {

	/**
	 * Refers to the same CardView as root; both are set from the one rootView passed to bind.
	 */
	@NonNull
	public final CardView cardView;

	@NonNull
	public final ImageView imageViewChevron;

	@NonNull
	public final TextView textViewFilterCount;

	@NonNull
	public final TextView textViewFilterText;

	private final CardView root;

	private ListItemFilterChevronBinding(final CardView root, final CardView cardView,
			final ImageView imageViewChevron, final TextView textViewFilterCount, final TextView textViewFilterText) {
		this.root = root;
		this.cardView = cardView;
		this.imageViewChevron = imageViewChevron;
		this.textViewFilterCount = textViewFilterCount;
		this.textViewFilterText = textViewFilterText;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return this.root;
	}

	@NonNull
	public static ListItemFilterChevronBinding bind(@NonNull final View rootView) {
		// Each lookup records its id so a missing view can be named in the error.
		int id;
		missingId: {
			final CardView cardView = (CardView) rootView;

			id = ViewIds.image_view_chevron;
			// findChildViewById searches the root's descendants for a matching id and returns null
			// when none matches. That null is what triggers the break to the shared throw.
			final ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
			if (imageViewChevron == null) {
				break missingId;
			}

			id = ViewIds.text_view_filter_count;
			final TextView textViewFilterCount = ViewBindings.findChildViewById(rootView, id);
			if (textViewFilterCount == null) {
				break missingId;
			}

			id = ViewIds.text_view_filter_text;
			final TextView textViewFilterText = ViewBindings.findChildViewById(rootView, id);
			if (textViewFilterText == null) {
				break missingId;
			}

			return new ListItemFilterChevronBinding((CardView) rootView, cardView, imageViewChevron,
					textViewFilterCount, textViewFilterText);
		}
		// For example, with text_view_filter_count absent, the chevron has already been found, the
		// exception names the count id, and the text lookup never runs.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListItemFilterChevronBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {

		// Attaching is done by addView rather than by the inflater, so the root passed to bind is
		// always the inflated card itself.
		final View root = inflater.inflate(LayoutIds.list_item_filter_chevron, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
