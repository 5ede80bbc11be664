/*
 * Wraps a layout whose root is a single LinearLayout with no child views to look up, exposing that
 * root both through getRoot and as container. bind only checks for null and casts.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleLinearLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;

    private final LinearLayout root;

    private SingleLinearLayoutBinding(@NonNull LinearLayout root,
            @NonNull LinearLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleLinearLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here, after the explicit
        // null check has passed.
        LinearLayout container = (LinearLayout) rootView;
        return new SingleLinearLayoutBinding((LinearLayout) rootView, container);
    }
}
