/*
 * Binds a card-shaped favourite-filter row with checked and unchecked images and a label. bind
 * takes the card itself as root, then requires the checked image, the unchecked image, the count
 * text and the filter text, in that order. It returns only if all four are found; otherwise it
 * throws, naming the first missing id. inflate inflates, attaches on request and binds.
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

public final class ListItemFilterFavouriteBinding implements ViewBinding {

	/**
	 * Holds the same CardView as root, so getRoot and this field give the same object.
	 */
	@NonNull
	public final CardView cardView;

	@NonNull
	public final ImageView imageViewChecked;

	@NonNull
	public final ImageView imageViewUnchecked;

	@NonNull
	public final TextView textViewFilterText;

	private final CardView root;

	private ListItemFilterFavouriteBinding(final CardView root, final CardView cardView,
			final ImageView imageViewChecked, final ImageView imageViewUnchecked,
			final TextView textViewFilterCount, final TextView textViewFilterText) {
		this.root = root;
		this.cardView = cardView;
		this.imageViewChecked = imageViewChecked;
		this.imageViewUnchecked = imageViewUnchecked;
		this.textViewFilterText = textViewFilterText;
	}

	@Override
	@NonNull
	public CardView getRoot() {
		return this.root;
	}

	@NonNull
	public static ListItemFilterFavouriteBinding bind(@NonNull final View rootView) {
		// Each lookup records its id so a missing view can be named in the error.
		int id;
		missingId: {
			// The cast happens before id is ever assigned. That is allowed because the throw after
			// the block is reached only through a break, and every break follows an assignment to
			// id.
			final CardView cardView = (CardView) rootView;

			id = ViewIds.image_view_checked;
			final ImageView imageViewChecked = ViewBindings.findChildViewById(rootView, id);
			if (imageViewChecked == null) {
				break missingId;
			}

			id = ViewIds.image_view_unchecked;
			final ImageView imageViewUnchecked = ViewBindings.findChildViewById(rootView, id);
			if (imageViewUnchecked == null) {
				break missingId;
			}

			// Required like the other children: a layout missing text_view_filter_count makes bind
			// throw.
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

			return new ListItemFilterFavouriteBinding((CardView) rootView, cardView, imageViewChecked,
					imageViewUnchecked, textViewFilterCount, textViewFilterText);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static ListItemFilterFavouriteBinding inflate(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {

		// When attachToParent is true, addView appends the root as the parent's last child. When
		// it is false, the caller must attach the returned root.
		final View root = inflater.inflate(LayoutIds.list_item_filter_favourite, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
