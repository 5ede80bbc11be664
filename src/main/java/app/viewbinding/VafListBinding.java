/*
 * Binds the fragment_vaf_list tree, a FrameLayout holding a FastScrollRecyclerView. inflate
 * creates the tree detached, attaches it on request and calls bind. bind returns a binding only
 * when recycler_view_va_filters is found and otherwise throws, naming that id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the fragment_vaf_list layout. */
public final class VafListBinding implements ViewBinding {
	@NonNull private final FrameLayout root;
	@NonNull public final FastScrollRecyclerView recyclerViewVaFilters;

	private VafListBinding(@NonNull FrameLayout root,
			@NonNull FastScrollRecyclerView recyclerViewVaFilters) {
		this.root = root;
		this.recyclerViewVaFilters = recyclerViewVaFilters;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return this.root;
	}

	@NonNull
	public static VafListBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// false leaves attaching to addView below, so attachToParent true needs a non-null parent.
		View root = inflater.inflate(LayoutIds.fragment_vaf_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static VafListBinding bind(@NonNull View root) {
		int id;
		missingId: {
			id = ViewIds.recycler_view_va_filters;
			FastScrollRecyclerView recyclerViewVaFilters = (FastScrollRecyclerView) ViewBindings.findChildViewById(root, id);
			if (recyclerViewVaFilters == null) {
				break missingId;
			}

			// The FrameLayout cast of root comes after the lookup, so a root of another type
			// throws ClassCastException here.
			return new VafListBinding((FrameLayout) root, recyclerViewVaFilters);
		}
		// With only one lookup, this message can only name recycler_view_va_filters.
		String missingId = root.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
