/*
 * Binds the fragment_va_filter tree, exposing the apply call-to-action with its text and two text
 * views for the makeup category and the result count. inflate creates the tree detached,
 * optionally attaches it and calls bind. bind needs all seven ids to resolve, the container
 * layouts included, before the binding is built, and throws naming the first missing one.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_va_filter layout. */
public final class VaFilterBinding implements ViewBinding {
	@NonNull private final RelativeLayout root;
	/**
	 * ctaApply is a RelativeLayout container, while its label is the separate ctaApplyText view.
	 */
	@NonNull public final RelativeLayout ctaApply;
	@NonNull public final TextView ctaApplyText;
	@NonNull public final TextView textViewMakeupCategory;
	@NonNull public final TextView textViewResultCount;

	/**
	 * Only bind calls this, with every argument already confirmed present.
	 */
	private VaFilterBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout ctaApply,
			@NonNull TextView ctaApplyText, @NonNull FrameLayout layoutCtaFilters,
			@NonNull LinearLayout layoutTitle, @NonNull FrameLayout layoutVafContainer,
			@NonNull TextView textViewMakeupCategory, @NonNull TextView textViewResultCount) {
		this.root = root;
		this.ctaApply = ctaApply;
		this.ctaApplyText = ctaApplyText;
		this.textViewMakeupCategory = textViewMakeupCategory;
		this.textViewResultCount = textViewResultCount;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static VaFilterBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// With false the inflater only uses parent for layout params. The addView branch below
		// needs parent to be non-null.
		View root = inflater.inflate(LayoutIds.fragment_va_filter, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static VaFilterBinding bind(@NonNull View root) {
		int id;
		// id tracks the lookup in progress, so on a break it names the absent view. If
		// layout_title is missing, cta_apply, cta_apply_text and layout_cta_filters have already
		// been found and the message names layout_title.
		missingId: {
			id = ViewIds.cta_apply;
			RelativeLayout ctaApply = (RelativeLayout) ViewBindings.findChildViewById(root, id);
			if (ctaApply == null) {
				break missingId;
			}

			id = ViewIds.cta_apply_text;
			TextView ctaApplyText = (TextView) ViewBindings.findChildViewById(root, id);
			if (ctaApplyText == null) {
				break missingId;
			}

			id = ViewIds.layout_cta_filters;
			FrameLayout layoutCtaFilters = (FrameLayout) ViewBindings.findChildViewById(root, id);
			if (layoutCtaFilters == null) {
				break missingId;
			}

			id = ViewIds.layout_title;
			LinearLayout layoutTitle = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (layoutTitle == null) {
				break missingId;
			}

			id = ViewIds.layout_vaf_container;
			FrameLayout layoutVafContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
			if (layoutVafContainer == null) {
				break missingId;
			}

			id = ViewIds.text_view_makeup_category;
			TextView textViewMakeupCategory = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewMakeupCategory == null) {
				break missingId;
			}

			id = ViewIds.text_view_result_count;
			TextView textViewResultCount = (TextView) ViewBindings.findChildViewById(root, id);
			if (textViewResultCount == null) {
				break missingId;
			}

			// The RelativeLayout cast of root happens only after all seven lookups succeed.
			return new VaFilterBinding((RelativeLayout) root, ctaApply, ctaApplyText, layoutCtaFilters, layoutTitle, layoutVafContainer, textViewMakeupCategory, textViewResultCount);
		}
		// Only a break reaches here. getResourceName converts the stored id for the
		// NullPointerException message.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
