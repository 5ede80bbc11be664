/*
 * Builds a binding for the shop-the-look activity layout. Inflation hands the new root to bind,
 * which requires a frame child and a toolbar child before it creates the binding. Only the
 * LinearLayout root is kept, and it is returned by getRoot.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;
import app.ids.ViewIds;
import app.toolbar.MainAppBarBinding;

public final class ActivityShopTheLookBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivityShopTheLookBinding(LinearLayout rootView, android.widget.FrameLayout frame,
                                       MainAppBarBinding toolbar) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityShopTheLookBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is inflated standalone; this overload never attaches it.
        return inflateWithParent(inflater, null, false);
    }

    public static ActivityShopTheLookBinding inflateWithParent(LayoutInflater inflater,
                                                               ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.activity_shop_the_look, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShopTheLookBinding bind(View root) {
        int id;
        missingId:
        {
            // The frame is checked first, so if both views are absent the message names the frame.
            id = ViewIds.frame;
            FrameLayout frame = ViewBindings.findChildViewById(root, id);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MainAppBarBinding _toolbar;
            View toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar view is wrapped by MainAppBarBinding.bind only after the null check, so
            // that call never receives null.
            _toolbar = MainAppBarBinding.bind(toolbar);

            return new ActivityShopTheLookBinding((LinearLayout) root, frame, _toolbar);
        }
        // Example: if the frame child is absent, id still holds ViewIds.frame and the exception
        // message carries that resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
