/*
 * Binds a bag layout that shows three bundle cards, two dividers and three price texts. bind finds
 * each card as a plain view and passes it to CartItemBinding.bind, so each card field is a nested
 * holder for that card's children; it then finds the dividers and price texts. The holder is built
 * only when every lookup succeeds. Otherwise bind throws with the first missing view's resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VirtualBundleBagItemsBinding implements ViewBinding {

    private final RelativeLayout rootView;
    /**
     * Each card field is a CartItemBinding built from the view at card_bundle_1, card_bundle_2 or
     * card_bundle_3. The nested binding gives access to that card's child views.
     */
    public final CartItemBinding cardBundle1;
    public final CartItemBinding cardBundle2;
    public final CartItemBinding cardBundle3;
    /**
     * Dividers are kept as plain Views, because bind only checks that they exist and applies no
     * cast.
     */
    public final View divider1;
    public final View divider2;
    public final TextView textSalePrice;
    public final TextView textSavePrice;
    public final TextView textTotalPrice;

    private VirtualBundleBagItemsBinding(RelativeLayout rootView, CartItemBinding cardBundle1, CartItemBinding cardBundle2, CartItemBinding cardBundle3, View divider1, View divider2, TextView textSalePrice, TextView textSavePrice, TextView textTotalPrice) {
        this.rootView = rootView;
        this.cardBundle1 = cardBundle1;
        this.cardBundle2 = cardBundle2;
        this.cardBundle3 = cardBundle3;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.textSalePrice = textSalePrice;
        this.textSavePrice = textSavePrice;
        this.textTotalPrice = textTotalPrice;
    }

    public static VirtualBundleBagItemsBinding bind(View rootView) {
        // id tracks the lookup in progress. If the three cards and divider_1 are found but
        // divider_2 is not, id holds R.id.divider_2 at the throw.
        int id = R.id.card_bundle_1;

        View view_card_bundle_1 = ViewBindings.findChildViewById(rootView, R.id.card_bundle_1);
        if (view_card_bundle_1 != null) {
            // Each card is bound at once, before the next lookup. The three nested bindings are
            // therefore created in card order, before any divider or price text is checked.
            CartItemBinding cardBundle1 = CartItemBinding.bind(view_card_bundle_1);

            id = R.id.card_bundle_2;
            View view_card_bundle_2 = ViewBindings.findChildViewById(rootView, R.id.card_bundle_2);
            if (view_card_bundle_2 != null) {
                CartItemBinding cardBundle2 = CartItemBinding.bind(view_card_bundle_2);

                id = R.id.card_bundle_3;
                View view_card_bundle_3 = ViewBindings.findChildViewById(rootView, R.id.card_bundle_3);
                if (view_card_bundle_3 != null) {
                    CartItemBinding cardBundle3 = CartItemBinding.bind(view_card_bundle_3);

                    id = R.id.divider_1;
                    View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
                    if (divider1 != null) {

                        id = R.id.divider_2;
                        View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2);
                        if (divider2 != null) {
                            id = R.id.text_sale_price;

                            TextView textSalePrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_sale_price);
                            if (textSalePrice != null) {
                                id = R.id.text_save_price;
                                TextView textSavePrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_save_price);
                                if (textSavePrice != null) {
                                    id = R.id.text_total_price;
                                    TextView textTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_total_price);
                                    if (textTotalPrice != null) {
                                        // The root must be a RelativeLayout for this cast to
                                        // succeed.
                                        return new VirtualBundleBagItemsBinding((RelativeLayout) rootView, cardBundle1, cardBundle2, cardBundle3, divider1, divider2, textSalePrice, textSavePrice, textTotalPrice);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attachToRoot false and attaches by hand when asked, which needs a non-null
     * parent. The root stays in parent even if bind then throws.
     */
    public static VirtualBundleBagItemsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.virtual_bundle_bag_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
