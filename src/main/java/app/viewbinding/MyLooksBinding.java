/*
 * Maps the fragment_my_looks view tree, with its gallery, action buttons, empty-state and product
 * layouts, onto typed final fields. inflate builds the tree detached, attaches it on request and
 * delegates to bind. bind resolves twelve ids in a fixed order before constructing anything, so a
 * returned binding never holds a null field. The first id that cannot be found stops the lookup
 * and becomes the name in the thrown message.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_my_looks layout. */
public final class MyLooksBinding implements ViewBinding {
	/**
	 * The root layout itself. It is private and reached through getRoot, and bind casts the passed
	 * view to RelativeLayout only after every child lookup has passed.
	 */
	@NonNull private final RelativeLayout root;
	@NonNull public final TextView ctaDetails;
	@NonNull public final FloatingActionButton fabChangePhoto;
	@NonNull public final FloatingActionButton fabDeleteLook;
	@NonNull public final Gallery galleryMyLooks;
	@NonNull public final ImageView imageViewArrow;
	@NonNull public final LinearLayout layoutChangePhoto;
	@NonNull public final LinearLayout layoutEmptyView;
	@NonNull public final LinearLayout layoutProducts;
	@NonNull public final RelativeLayout relativeLayoutProduct;
	@NonNull public final TextView textViewLookName;
	/**
	 * Typed as plain View, so any widget class may carry the view_selection id without a cast in
	 * bind.
	 */
	@NonNull public final View viewSelection;

	/**
	 * Only bind calls this, after confirming that each argument exists. layoutLooks is checked
	 * there too, so its view must be present for construction to happen.
	 */
	private MyLooksBinding(@NonNull RelativeLayout root, @NonNull TextView ctaDetails,
			@NonNull FloatingActionButton fabChangePhoto, @NonNull FloatingActionButton fabDeleteLook,
			@NonNull Gallery galleryMyLooks, @NonNull ImageView imageViewArrow,
			@NonNull LinearLayout layoutChangePhoto, @NonNull LinearLayout layoutEmptyView,
			@NonNull LinearLayout layoutLooks, @NonNull LinearLayout layoutProducts,
			@NonNull RelativeLayout relativeLayoutProduct, @NonNull TextView textViewLookName,
			@NonNull View viewSelection) {
		this.root = root;
		this.ctaDetails = ctaDetails;
		this.fabChangePhoto = fabChangePhoto;
		this.fabDeleteLook = fabDeleteLook;
		this.galleryMyLooks = galleryMyLooks;
		this.imageViewArrow = imageViewArrow;
		this.layoutChangePhoto = layoutChangePhoto;
		this.layoutEmptyView = layoutEmptyView;
		this.layoutProducts = layoutProducts;
		this.relativeLayoutProduct = relativeLayoutProduct;
		this.textViewLookName = textViewLookName;
		this.viewSelection = viewSelection;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static MyLooksBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// With false the inflater only borrows parent for layout params. attachToParent then adds
		// the tree by hand, which requires parent to be non-null in that case.
		View root = inflater.inflate(LayoutIds.fragment_my_looks, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MyLooksBinding bind(@NonNull View root) {
		int id;
		// Each step stores the id before searching, so a break leaves id pointing at the missing
		// view. If layout_empty_view were absent, the message would name it and the later ids
		// would never be searched.
		missingId: {
			id = ViewIds.cta_details;
			TextView ctaDetails = (TextView) ViewBindings.findChildViewById(root, id);
			if (ctaDetails == null) {
				break missingId;
			}

			id = ViewIds.fab_change_photo;
			FloatingActionButton fabChangePhoto = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
			if (fabChangePhoto == null) {
				break missingId;
			}

			id = ViewIds.fab_delete_look;
			FloatingActionButton fabDeleteLook = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
			if (fabDeleteLook == null) {
				break missingId;
			}

			id = ViewIds.gallery_my_looks;
			Gallery galleryMyLooks = (Gallery) ViewBindings.findChildViewById(root, id);
			if (galleryMyLooks == null) {
				break missingId;
			}

			id = ViewIds.image_view_arrow;
			ImageView imageViewArrow = (ImageView) ViewBindings.findChildViewById(root, id);
			if (imageViewArrow == null) {
				break missingId;
			}

			id = ViewIds.layout_change_photo;
			LinearLayout layoutChangePhoto = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (layoutChangePhoto == null) {
				break missingId;
			}

			id = ViewIds.layout_empty_view;
			LinearLayout layoutEmptyView = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (layoutEmptyView == null) {
				break missingId;
			}

			// layout_looks must exist like the others; a missing one throws even when every other
			// view is in place.
			id = ViewIds.layout_looks;
			LinearLayout layoutLooks = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (layoutLooks == null) {
				break missingId;
			}

			id = ViewIds.layout_products;
			LinearLayout layoutProducts = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (layoutProducts == null) {
				break missingId;
			}

			id = ViewIds.relative_layout_product;
			RelativeLayout relativeLayoutProduct = (RelativeLayout) ViewBindings.findChildViewById(root, id);
			if (relativeLayoutProduct == null) {
				break missingId;
			}

			id = ViewIds.text_view_look_name;
			TextView textViewLookName = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewLookName == null) {
				break missingId;
			}

			id = ViewIds.view_selection;
			View viewSelection = ViewBindings.findChildViewById(root, id);
			if (viewSelection == null) {
				break missingId;
			}

			// The RelativeLayout cast happens only here, so a root of another type passes every
			// lookup and then fails with ClassCastException rather than the missing-view error.
			return new MyLooksBinding((RelativeLayout) root, ctaDetails, fabChangePhoto, fabDeleteLook, galleryMyLooks, imageViewArrow, layoutChangePhoto, layoutEmptyView, layoutLooks, layoutProducts, relativeLayoutProduct, textViewLookName, viewSelection);
		}
		// Only a break leads here. The id is turned into its resource name and reported through a
		// NullPointerException.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
