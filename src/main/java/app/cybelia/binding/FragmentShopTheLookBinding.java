/*
 * Binds the shop-the-look fragment layout, whose root is a ScrollView. Inflation creates the tree,
 * and bind resolves six required children by id in a fixed order. It builds the binding only when
 * every one of them is found, and otherwise it throws naming the first absent id. Each view is
 * then held in a public final field that the private constructor sets once.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyLinkTextView;
import com.valnodor.digital.cybelia.views.ExpandableTextView;
import com.valnodor.digital.cybelia.views.MinimumSquareImageView;

import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class FragmentShopTheLookBinding implements ViewBinding {
    private final ScrollView rootView;

    public final ImageView close;

    public final ExpandableTextView description;

    /**
     * Bound from ViewIds.frame_shop_this_look; note that the field name and the id name differ.
     */
    public final FrameLayout shopThisLookFrame;

    public final MinimumSquareImageView image;

    public final ProgressBar progress;

    public final MyLinkTextView readMore;

    private FragmentShopTheLookBinding(ScrollView rootView, ImageView close,
                                       ExpandableTextView description, FrameLayout shopThisLookFrame,
                                       MinimumSquareImageView image,
                                       ProgressBar progress, MyLinkTextView readMore) {
        this.rootView = rootView;
        this.close = close;
        this.description = description;
        this.shopThisLookFrame = shopThisLookFrame;
        this.image = image;
        this.progress = progress;
        this.readMore = readMore;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentShopTheLookBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // The root is created unattached and is only added to parent when attachToParent is true;
        // parent must be non-null in that case.
        View root = inflater.inflate(ResourceIds.fragment_shop_the_look, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentShopTheLookBinding bind(View root) {
        int id;
        // Each step stores the id first and then looks the view up. Example: if close and
        // description exist but the frame does not, the break leaves id equal to
        // ViewIds.frame_shop_this_look, the message reports that id, and image, progress and
        // read_more are never searched.
        missingId:
        {
            id = ViewIds.close;
            ImageView close = ViewBindings.findChildViewById(root, id);
            if (close == null) {
                break missingId;
            }

            id = ViewIds.description;
            ExpandableTextView description = ViewBindings.findChildViewById(root, id);
            if (description == null) {
                break missingId;
            }

            id = ViewIds.frame_shop_this_look;
            FrameLayout shopThisLookFrame = ViewBindings.findChildViewById(root, id);
            if (shopThisLookFrame == null) {
                break missingId;
            }

            id = ViewIds.image;
            MinimumSquareImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(root, id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.read_more;
            MyLinkTextView readMore = ViewBindings.findChildViewById(root, id);
            if (readMore == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a ScrollView; any other root type
            // throws ClassCastException.
            return new FragmentShopTheLookBinding((ScrollView) root, close, description, shopThisLookFrame, image, progress, readMore);
        }
        // The id is resolved to its resource name through the resources of the root's context.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
