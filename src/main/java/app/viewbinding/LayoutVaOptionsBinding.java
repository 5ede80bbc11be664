/*
 * Holds the four text views of an options layout as typed fields, built by bind after inflate or
 * inflateInto produce the root. bind checks the children in the order eyeliner, lip,
 * remove-makeup, shadow and stops at the first absent one, so a returned binding always has all
 * four. inflate is the parentless shortcut into inflateInto.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class LayoutVaOptionsBinding implements ViewBinding {

	@NonNull
	public final TextView ctaEyeliner;

	@NonNull
	public final TextView ctaLip;

	@NonNull
	public final TextView ctaRemoveMakeup;

	@NonNull
	public final TextView ctaShadow;

	private final LinearLayout root;

	private LayoutVaOptionsBinding(final LinearLayout root, final TextView ctaEyeliner,
			final TextView ctaLip, final TextView ctaRemoveMakeup, final TextView ctaShadow) {
		this.root = root;
		this.ctaEyeliner = ctaEyeliner;
		this.ctaLip = ctaLip;
		this.ctaRemoveMakeup = ctaRemoveMakeup;
		this.ctaShadow = ctaShadow;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static LayoutVaOptionsBinding bind(@NonNull final View rootView) {
		// Each lookup records its id so a missing view can be named in the error.
		int id;
		missingId: {
			id = ViewIds.cta_eyeliner;
			final TextView ctaEyeliner = ViewBindings.findChildViewById(rootView, id);
			if (ctaEyeliner == null) {
				break missingId;
			}

			id = ViewIds.cta_lip;
			final TextView ctaLip = ViewBindings.findChildViewById(rootView, id);
			if (ctaLip == null) {
				break missingId;
			}

			id = ViewIds.cta_remove_makeup;
			final TextView ctaRemoveMakeup = ViewBindings.findChildViewById(rootView, id);
			if (ctaRemoveMakeup == null) {
				break missingId;
			}

			id = ViewIds.cta_shadow;
			final TextView ctaShadow = ViewBindings.findChildViewById(rootView, id);
			if (ctaShadow == null) {
				break missingId;
			}

			// The root is cast only after all four lookups succeed, so a missing child is reported
			// before a wrong root type would be.
			return new LayoutVaOptionsBinding((LinearLayout) rootView, ctaEyeliner, ctaLip, ctaRemoveMakeup,
					ctaShadow);
		}
		// id still holds the value assigned just before the failed lookup. For example, if cta_lip
		// is absent, the message names cta_lip and cta_shadow is never checked.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static LayoutVaOptionsBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflateInto(inflater, null, false);
	}

	@NonNull
	public static LayoutVaOptionsBinding inflateInto(@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup parent, final boolean attachToParent) {
		// Passing parent with attach turned off lets the inflater give the root layout params from
		// the parent. The manual addView keeps the inflated view as the one that gets bound.
		final View root = inflater.inflate(LayoutIds.layout_va_options, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
