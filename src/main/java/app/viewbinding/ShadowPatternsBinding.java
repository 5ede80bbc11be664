/*
 * Maps the fragment_shadow_patterns tree onto typed fields: three LinearLayout areas, a
 * DiscreteScrollView picker and a selection view. inflate inflates the tree detached, optionally
 * attaches it and calls bind. bind searches the five ids in declaration order and builds the
 * binding only when all of them are found; otherwise it throws, naming the first id that was
 * missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_shadow_patterns layout. */
public final class ShadowPatternsBinding implements ViewBinding {
	@NonNull private final LinearLayout root;
	@NonNull public final LinearLayout ctaShadowCrease;
	@NonNull public final LinearLayout ctaShadowLid;
	@NonNull public final LinearLayout ctaShadowOuterCorner;
	@NonNull public final DiscreteScrollView picker;
	/**
	 * Kept as a plain View, so the view with the view_selection id need not be any particular
	 * widget type.
	 */
	@NonNull public final View viewSelection;

	private ShadowPatternsBinding(@NonNull LinearLayout root, @NonNull LinearLayout ctaShadowCrease,
			@NonNull LinearLayout ctaShadowLid, @NonNull LinearLayout ctaShadowOuterCorner,
			@NonNull DiscreteScrollView picker, @NonNull View viewSelection) {
		this.root = root;
		this.ctaShadowCrease = ctaShadowCrease;
		this.ctaShadowLid = ctaShadowLid;
		this.ctaShadowOuterCorner = ctaShadowOuterCorner;
		this.picker = picker;
		this.viewSelection = viewSelection;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static ShadowPatternsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater gets false so it never attaches the tree on its own. attachToParent true
		// then needs a non-null parent for addView.
		View root = inflater.inflate(LayoutIds.fragment_shadow_patterns, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ShadowPatternsBinding bind(@NonNull View root) {
		int id;
		// The order sets which id is reported. With cta_shadow_lid and picker both missing, bind
		// stops at cta_shadow_lid and never looks for picker.
		missingId: {
			id = ViewIds.cta_shadow_crease;
			LinearLayout ctaShadowCrease = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (ctaShadowCrease == null) {
				break missingId;
			}

			id = ViewIds.cta_shadow_lid;
			LinearLayout ctaShadowLid = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (ctaShadowLid == null) {
				break missingId;
			}

			id = ViewIds.cta_shadow_outer_corner;
			LinearLayout ctaShadowOuterCorner = (LinearLayout) ViewBindings.findChildViewById(root, id);
			if (ctaShadowOuterCorner == null) {
				break missingId;
			}

			id = ViewIds.picker;
			DiscreteScrollView picker = (DiscreteScrollView) ViewBindings.findChildViewById(root, id);
			if (picker == null) {
				break missingId;
			}

			id = ViewIds.view_selection;
			View viewSelection = ViewBindings.findChildViewById(root, id);
			if (viewSelection == null) {
				break missingId;
			}

			// The root is cast to LinearLayout only after all five lookups pass.
			return new ShadowPatternsBinding((LinearLayout) root, ctaShadowCrease, ctaShadowLid, ctaShadowOuterCorner, picker, viewSelection);
		}
		// Only a break reaches this point. The stored id becomes a resource name in the
		// NullPointerException message.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
