/*
 * Turns the fragment_makeup_cam_options view tree into typed references, including a nested
 * ItemProductPreviewBinding built from the included preview. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind looks up every required id
 * in a fixed order and either constructs the binding or throws, naming the first id it could not
 * find.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_makeup_cam_options layout. */
public final class MakeupCamOptionsBinding implements ViewBinding {
	@NonNull private final RelativeLayout root;
	@NonNull public final ImageView ctaDownArrow;
	@NonNull public final TextView ctaSeeAll;
	@NonNull public final FloatingActionButton fabFilter;
	@NonNull public final FloatingActionButton fabSaveLook;
	@NonNull public final FloatingActionButton fabSurpriseMe;
	@NonNull public final ImageView imageViewCheckbox;
	/**
	 * Binding of the included preview layout, built by ItemProductPreviewBinding.bind from the
	 * view carrying item_product_preview rather than held as a plain view reference.
	 */
	@NonNull public final ItemProductPreviewBinding itemProductPreview;
	@NonNull public final RelativeLayout layoutShowAll;
	@NonNull public final RelativeLayout relativeLayoutProduct;
	@NonNull public final TextView textViewSelectProduct;
	@NonNull public final TextView textViewShowAll;

	/**
	 * Private, so instances come only from bind after every lookup has passed; the root reaches it
	 * twice, as root and as layoutRoot.
	 */
	private MakeupCamOptionsBinding(@NonNull RelativeLayout root, @NonNull ImageView ctaDownArrow,
			@NonNull TextView ctaSeeAll, @NonNull FloatingActionButton fabFilter,
			@NonNull FloatingActionButton fabSaveLook, @NonNull FloatingActionButton fabSurpriseMe,
			@NonNull ImageView imageViewCheckbox, @NonNull ItemProductPreviewBinding itemProductPreview,
			@NonNull RelativeLayout layoutRoot, @NonNull FrameLayout layoutOptions,
			@NonNull RelativeLayout layoutShowAll, @NonNull RelativeLayout relativeLayoutProduct,
			@NonNull TextView textViewSelectProduct, @NonNull TextView textViewShowAll) {
		this.root = root;
		this.ctaDownArrow = ctaDownArrow;
		this.ctaSeeAll = ctaSeeAll;
		this.fabFilter = fabFilter;
		this.fabSaveLook = fabSaveLook;
		this.fabSurpriseMe = fabSurpriseMe;
		this.imageViewCheckbox = imageViewCheckbox;
		this.itemProductPreview = itemProductPreview;
		this.layoutShowAll = layoutShowAll;
		this.relativeLayoutProduct = relativeLayoutProduct;
		this.textViewSelectProduct = textViewSelectProduct;
		this.textViewShowAll = textViewShowAll;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static MakeupCamOptionsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false stops the inflater from attaching the tree itself, though parent, when given,
		// still shapes the layout params. A true attachToParent therefore needs a non-null parent
		// for addView.
		View root = inflater.inflate(LayoutIds.fragment_makeup_cam_options, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static MakeupCamOptionsBinding bind(@NonNull View root) {
		// id always holds the last id tried, so when a lookup breaks out of the labeled block the
		// message names exactly that view. For example, with cta_down_arrow present and
		// cta_see_all missing, the exception reads the resource name of cta_see_all.
		int id;
		missingId: {
			id = ViewIds.cta_down_arrow;
			ImageView ctaDownArrow = (ImageView) ViewBindings.findChildViewById(root, id);
			if (ctaDownArrow == null) {
				break missingId;
			}

			id = ViewIds.cta_see_all;
			TextView ctaSeeAll = (TextView) ViewBindings.findChildViewById(root, id);
			if (ctaSeeAll == null) {
				break missingId;
			}

			id = ViewIds.fab_filter;
			FloatingActionButton fabFilter = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
			if (fabFilter == null) {
				break missingId;
			}

			id = ViewIds.fab_save_look;
			FloatingActionButton fabSaveLook = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
			if (fabSaveLook == null) {
				break missingId;
			}

			id = ViewIds.fab_surprise_me;
			FloatingActionButton fabSurpriseMe = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
			if (fabSurpriseMe == null) {
				break missingId;
			}

			id = ViewIds.image_view_checkbox;
			ImageView imageViewCheckbox = (ImageView) ViewBindings.findChildViewById(root, id);
			if (imageViewCheckbox == null) {
				break missingId;
			}

			id = ViewIds.item_product_preview;
			// Only a non-null include root reaches ItemProductPreviewBinding.bind. A missing include is
			// reported as item_product_preview.
			View viewitemProductPreview = ViewBindings.findChildViewById(root, id);
			if (viewitemProductPreview == null) {
				break missingId;
			}
			ItemProductPreviewBinding itemProductPreview = ItemProductPreviewBinding.bind(viewitemProductPreview);

			// The root is cast here, in the middle of the lookups, so a root that is not a
			// RelativeLayout raises ClassCastException before layout_options and the later ids are
			// checked.
			RelativeLayout layoutRoot = (RelativeLayout) root;

			// Required like the rest: a missing layout_options view ends bind with the exception
			// below.
			id = ViewIds.layout_options;
			FrameLayout layoutOptions = (FrameLayout) ViewBindings.findChildViewById(root, id);
			if (layoutOptions == null) {
				break missingId;
			}

			id = ViewIds.layout_show_all;
			RelativeLayout layoutShowAll = (RelativeLayout) ViewBindings.findChildViewById(root, id);
			if (layoutShowAll == null) {
				break missingId;
			}

			id = ViewIds.relative_layout_product;
			RelativeLayout relativeLayoutProduct = (RelativeLayout) ViewBindings.findChildViewById(root, id);
			if (relativeLayoutProduct == null) {
				break missingId;
			}

			id = ViewIds.text_view_select_product;
			TextView textViewSelectProduct = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewSelectProduct == null) {
				break missingId;
			}

			id = ViewIds.text_view_show_all;
			TextView textViewShowAll = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewShowAll == null) {
				break missingId;
			}

			return new MakeupCamOptionsBinding(layoutRoot, ctaDownArrow, ctaSeeAll, fabFilter, fabSaveLook, fabSurpriseMe, imageViewCheckbox, itemProductPreview, layoutRoot, layoutOptions, layoutShowAll, relativeLayoutProduct, textViewSelectProduct, textViewShowAll);
		}
		// Reached only through a break. getResourceName turns the numeric id into its full
		// resource name for the message, and the failure is reported as a NullPointerException.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
