/*
 * Holds the button, image and three text views of a landing-page product row for direct access.
 * inflate builds the row and calls bind. bind finds each child in a fixed order and returns a
 * binding only when all five exist; otherwise it throws with the first missing view's resource
 * name. Two of the text views are looked up under shared ids: the primary text under one from the
 * app's resources, and the title under one from the platform's.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LandingPageProductItemBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Button buttonShop;
    public final ImageView imageViewProduct;
    public final TextView textViewPrimary;
    public final TextView textViewTnC;
    public final TextView textViewTitle;

    private LandingPageProductItemBinding(LinearLayout rootView, Button buttonShop, ImageView imageViewProduct, TextView textViewPrimary, TextView textViewTnC, TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonShop = buttonShop;
        this.imageViewProduct = imageViewProduct;
        this.textViewPrimary = textViewPrimary;
        this.textViewTnC = textViewTnC;
        this.textViewTitle = textViewTitle;
    }

    public static LandingPageProductItemBinding bind(View rootView) {
        // id follows the lookup in progress, so the throw below names the first absent view. For
        // example, a row missing only textViewTnC reports R.id.textViewTnC.
        int id = R.id.buttonShop;
        Button buttonShop = (Button) ViewBindings.findChildViewById(rootView, R.id.buttonShop);
        if (buttonShop != null) {
            id = R.id.imageViewProduct;
            ImageView imageViewProduct = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewProduct);
            if (imageViewProduct != null) {

                // textViewPrimary is found under R.id.text1, not under an id matching the
                // field name.
                id = R.id.text1;

                TextView textViewPrimary = (TextView) ViewBindings.findChildViewById(rootView, R.id.text1);
                if (textViewPrimary != null) {

                    id = R.id.textViewTnC;

                    TextView textViewTnC = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewTnC);
                    if (textViewTnC != null) {

                        // android.R.id.title is a platform id. If this view is missing,
                        // getResourceName returns a name in the android package rather than the
                        // app's.
                        id = android.R.id.title;

                        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, android.R.id.title);
                        if (textViewTitle != null) {

                            // The root must be a LinearLayout, or this cast throws
                            // ClassCastException.
                            return new LandingPageProductItemBinding((LinearLayout) rootView, buttonShop, imageViewProduct, textViewPrimary, textViewTnC, textViewTitle);
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LandingPageProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_landing_page_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
