/*
 * Binds the fragment_share_image tree into typed fields, with the included overlay wrapped in its
 * own SingleLinearLayoutBinding. inflate builds the tree detached, attaches it if requested and
 * calls bind. bind walks eleven ids in a fixed order and binds the overlay include as soon as its
 * root view is found. It constructs the binding only after every lookup succeeds, and any missing
 * id stops the walk and is named in the thrown exception.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.common.customviews.SquareImageView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_share_image layout. */
public final class ShareImageBinding implements ViewBinding {
	@NonNull private final RelativeLayout root;
	@NonNull public final TextView ctaShare;
	/**
	 * Filled from the view with id image_view_preview, and the cast in bind requires that view to
	 * be a SquareImageView.
	 */
	@NonNull public final SquareImageView imagePreview;
	/**
	 * Nested binding over the layout_va_overlay include, made by SingleLinearLayoutBinding.bind
	 * rather than held as a direct view reference.
	 */
	@NonNull public final SingleLinearLayoutBinding layoutVaOverlay;
	@NonNull public final ProgressBar progressBar;
	@NonNull public final RecyclerView recyclerViewEyeliner;
	@NonNull public final RecyclerView recyclerViewLip;
	@NonNull public final RecyclerView recyclerViewShadow;
	@NonNull public final TextView textViewTitleEyeliner;
	@NonNull public final TextView textViewTitleLip;
	@NonNull public final TextView textViewTitleShadow;

	/**
	 * Private, so instances come only from bind once all eleven lookups have passed.
	 */
	private ShareImageBinding(@NonNull RelativeLayout root, @NonNull TextView ctaShare,
			@NonNull SquareImageView imagePreview, @NonNull FrameLayout layoutShare,
			@NonNull SingleLinearLayoutBinding layoutVaOverlay, @NonNull ProgressBar progressBar,
			@NonNull RecyclerView recyclerViewEyeliner, @NonNull RecyclerView recyclerViewLip,
			@NonNull RecyclerView recyclerViewShadow, @NonNull TextView textViewTitleEyeliner,
			@NonNull TextView textViewTitleLip, @NonNull TextView textViewTitleShadow) {
		this.root = root;
		this.ctaShare = ctaShare;
		this.imagePreview = imagePreview;
		this.layoutVaOverlay = layoutVaOverlay;
		this.progressBar = progressBar;
		this.recyclerViewEyeliner = recyclerViewEyeliner;
		this.recyclerViewLip = recyclerViewLip;
		this.recyclerViewShadow = recyclerViewShadow;
		this.textViewTitleEyeliner = textViewTitleEyeliner;
		this.textViewTitleLip = textViewTitleLip;
		this.textViewTitleShadow = textViewTitleShadow;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static ShareImageBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false keeps the inflater from attaching the tree. Here parent only supplies layout
		// params, and attachToParent true requires it to be non-null.
		View root = inflater.inflate(LayoutIds.fragment_share_image, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ShareImageBinding bind(@NonNull View root) {
		int id;
		// id is updated before each search, so a break leaves it on the failing view. If both
		// recycler_view_lip and text_view_title_lip are missing, the message reports
		// recycler_view_lip, the earlier of the two.
		missingId: {
			id = ViewIds.cta_share;
			TextView ctaShare = (TextView) ViewBindings.findChildViewById(root, id);
			if (ctaShare == null) {
				break missingId;
			}

			id = ViewIds.image_view_preview;
			SquareImageView imagePreview = (SquareImageView) ViewBindings.findChildViewById(root, id);
			if (imagePreview == null) {
				break missingId;
			}

			// layout_share is required as well: its absence ends bind before the overlay is looked
			// at.
			id = ViewIds.layout_share;
			FrameLayout layoutShare = (FrameLayout) ViewBindings.findChildViewById(root, id);
			if (layoutShare == null) {
				break missingId;
			}

			// The overlay is bound right after it is found, so SingleLinearLayoutBinding.bind runs
			// before progressBar and the remaining ids are checked.
			id = ViewIds.layout_va_overlay;
			SingleLinearLayoutBinding layoutVaOverlay;
			View layout_va_overlay = ViewBindings.findChildViewById(root, id);
			if (layout_va_overlay == null) {
				break missingId;
			}
			layoutVaOverlay = SingleLinearLayoutBinding.bind(layout_va_overlay);

			id = ViewIds.progressBar;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
			if (progressBar == null) {
				break missingId;
			}

			id = ViewIds.recycler_view_eyeliner;
			RecyclerView recyclerViewEyeliner = (RecyclerView) ViewBindings.findChildViewById(root, id);
			if (recyclerViewEyeliner == null) {
				break missingId;
			}

			id = ViewIds.recycler_view_lip;
			RecyclerView recyclerViewLip = (RecyclerView) ViewBindings.findChildViewById(root, id);
			if (recyclerViewLip == null) {
				break missingId;
			}

			id = ViewIds.recycler_view_shadow;
			RecyclerView recyclerViewShadow = (RecyclerView) ViewBindings.findChildViewById(root, id);
			if (recyclerViewShadow == null) {
				break missingId;
			}

			id = ViewIds.text_view_title_eyeliner;
			TextView textViewTitleEyeliner = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewTitleEyeliner == null) {
				break missingId;
			}

			id = ViewIds.text_view_title_lip;
			TextView textViewTitleLip = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewTitleLip == null) {
				break missingId;
			}

			id = ViewIds.text_view_title_shadow;
			TextView textViewTitleShadow = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewTitleShadow == null) {
				break missingId;
			}

			// The root is cast to RelativeLayout only at this point, after every child view and
			// the overlay binding exist.
			return new ShareImageBinding((RelativeLayout) root, ctaShare, imagePreview, layoutShare, layoutVaOverlay, progressBar, recyclerViewEyeliner, recyclerViewLip, recyclerViewShadow, textViewTitleEyeliner, textViewTitleLip, textViewTitleShadow);
		}
		// Reached only by a break. The id is turned into its full resource name for the
		// NullPointerException text.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
