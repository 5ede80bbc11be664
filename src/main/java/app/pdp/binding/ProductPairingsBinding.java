package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product pairings fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductPairingsBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    // The layout of the pairings
    @NonNull
    public final LinearLayout framePairings;

    // The layout of the pairings list
    @NonNull
    public final LinearLayout layoutPairingsList;

    // The title of the pairings
    @NonNull
    public final TextView pairingsTitle;

    /**
     * Only bind creates this, so all three views are known to be present.
     */
    private ProductPairingsBinding(@NonNull FrameLayout rootView,
                               @NonNull LinearLayout framePairings,
                               @NonNull LinearLayout layoutPairingsList,
                               @NonNull TextView pairingsTitle) {

        this.rootView = rootView;
        this.framePairings = framePairings;
        this.layoutPairingsList= layoutPairingsList;
        this.pairingsTitle = pairingsTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductPairingsBinding bind(@NonNull View rootView) {
        int id = ViewIds.framePairings;
        // framePairings must be a LinearLayout despite its name. A FrameLayout with this id throws
        // ClassCastException.
        LinearLayout framePairings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (framePairings == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.layoutPairingsList;
        LinearLayout layoutPairingsList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (layoutPairingsList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.pairingsTitle;
        TextView pairingsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (pairingsTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Return the binding
        return new ProductPairingsBinding((FrameLayout)rootView, framePairings,
                layoutPairingsList, pairingsTitle);
    }

    @NonNull
    // Inflate the binding
    public static ProductPairingsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_product_pairings;
        // Inflated without attaching. addView attaches it only when attachToParent is true, and
        // bind runs in both cases.
        View view = inflater.inflate(id, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
