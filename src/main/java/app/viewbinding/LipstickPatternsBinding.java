/*
 * Wraps the view tree of the fragment_lipstick_patterns layout and hands out its scroll picker and
 * selection view as typed fields. Callers either inflate the layout through inflate, which ends in
 * bind, or call bind on a tree they already hold. bind finds both required children or throws, so
 * a binding it returns has all three fields set.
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

/** Binding for the fragment_lipstick_patterns layout. */
public final class LipstickPatternsBinding implements ViewBinding {
	@NonNull private final LinearLayout root;
	@NonNull public final DiscreteScrollView picker;
	@NonNull public final View viewSelection;

	private LipstickPatternsBinding(@NonNull LinearLayout root, @NonNull DiscreteScrollView picker, @NonNull View viewSelection) {
		this.root = root;
		this.picker = picker;
		this.viewSelection = viewSelection;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static LipstickPatternsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the inflater from attaching the tree, while parent still supplies
		// the layout params. Attaching is then done by hand, so attachToParent true needs a
		// non-null parent.
		View root = inflater.inflate(LayoutIds.fragment_lipstick_patterns, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LipstickPatternsBinding bind(@NonNull View root) {
		int id;
		missingId: {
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

			return new LipstickPatternsBinding((LinearLayout) root, picker, viewSelection);
		}
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
