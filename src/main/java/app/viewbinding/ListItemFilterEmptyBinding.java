/*
 * Binds an empty-filter card that has no child views. bind only checks for null and casts the root
 * to CardView, and inflate inflates the layout, adds it to the parent when asked, then binds it.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.resources7.LayoutIds;

public final class ListItemFilterEmptyBinding implements ViewBinding {
    private final CardView rootView;

    private ListItemFilterEmptyBinding(@NonNull CardView rootView, @NonNull CardView cardView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemFilterEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.list_item_filter_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemFilterEmptyBinding bind(@NonNull View rootView) {
        // Fails with a named NullPointerException even though the parameter is annotated non-null,
        // because the annotation alone does not stop a null at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a CardView throws ClassCastException here.
        CardView cardView = (CardView) rootView;
        return new ListItemFilterEmptyBinding((CardView) rootView, cardView);
    }
}
