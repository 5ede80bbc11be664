/*
 * View binding for the virtual bundle screen, whose root must be a ConstraintLayout. Both inflate
 * overloads end in bind, which looks up twelve required children by id in a fixed order, wraps the
 * toolbar child in its own MainAppBarBinding, and only then builds the binding. The first missing
 * id stops the chain and is named in a NullPointerException. The constructor keeps ten of the
 * children as public fields; layoutBundle and the toolbar binding are required but not kept.
 */
package bundle2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.common.customviews.BundleView;
import com.valnodor.digital.common.customviews.MyButton;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.toolbar.MainAppBarBinding;

public final class VirtualBundleBinding implements ViewBinding {
    public final BundleView bundleView;
    public final MyButton buttonAddToBag;
    public final LinearLayout layoutBottomBar;
    private final ConstraintLayout rootView;
    public final TabLayout tabLayoutBundle;
    public final TextView textDiscountPrice;
    public final TextView textSavingPrice;
    public final TextView textTotalPrice;
    public final TextView textViewBundleDescription;
    public final TextView textViewBundleName;
    public final ViewPager2 viewPagerBundle;

    /**
     * layoutBundle and toolbar are parameters only so that bind's checks cover them. Neither is
     * assigned to a field, so the toolbar binding built in bind is not reachable from this object.
     */
    private VirtualBundleBinding(ConstraintLayout rootView2, BundleView bundleView2, MyButton buttonAddToBag2, LinearLayout layoutBottomBar2, LinearLayout layoutBundle, TabLayout tabLayoutBundle2, TextView textDiscountPrice2, TextView textSavingPrice2, TextView textTotalPrice2, TextView textViewBundleDescription2, TextView textViewBundleName2, MainAppBarBinding toolbar, ViewPager2 viewPagerBundle2) {
        this.rootView = rootView2;
        this.bundleView = bundleView2;
        this.buttonAddToBag = buttonAddToBag2;
        this.layoutBottomBar = layoutBottomBar2;
        this.tabLayoutBundle = tabLayoutBundle2;
        this.textDiscountPrice = textDiscountPrice2;
        this.textSavingPrice = textSavingPrice2;
        this.textTotalPrice = textTotalPrice2;
        this.textViewBundleDescription = textViewBundleDescription2;
        this.textViewBundleName = textViewBundleName2;
        this.viewPagerBundle = viewPagerBundle2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * This overload passes a null parent with attachToParent false. The root therefore gets no
     * layout params from a parent and is never added, so the null parent is never dereferenced.
     */
    public static VirtualBundleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added by hand only when attachToParent is true. In that
     * case parent must be non-null, otherwise addView throws.
     */
    public static VirtualBundleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_virtual_bundle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in this fixed order, and each one is nested inside the previous one's null
     * check. When a lookup fails, id keeps the failing id for the message at the end.
     */
    public static VirtualBundleBinding bind(View rootView2) {
        // The id being looked up is kept so the failure message can name the missing view.
        int id = ResourceIds.bundle_view;
        BundleView bundleView2 = (BundleView) ViewBindings.findChildViewById(rootView2, id);
        if (bundleView2 != null) {
            id = ResourceIds.button_add_to_bag;
            MyButton myButton = (MyButton) ViewBindings.findChildViewById(rootView2, id);
            if (myButton != null) {
                id = ResourceIds.layout_bottom_bar;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                if (linearLayout != null) {
                    id = ResourceIds.layout_bundle;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (linearLayout2 != null) {
                        id = ResourceIds.tab_layout_bundle;
                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (tabLayout != null) {
                            id = ResourceIds.text_discount_price;
                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, id);
                            if (textView != null) {
                                id = ResourceIds.text_saving_price;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                if (textView2 != null) {
                                    id = ResourceIds.text_total_price;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                    if (textView3 != null) {
                                        id = ResourceIds.text_view_bundle_description;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                        if (textView4 != null) {
                                            id = ResourceIds.text_view_bundle_name;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                            if (textView5 != null) {
                                                id = ResourceIds.toolbar;
                                                // The toolbar is looked up as a plain View, because
                                                // it is bound through MainAppBarBinding rather than
                                                // cast to a widget type.
                                                View findChildViewById = ViewBindings.findChildViewById(rootView2, id);
                                                if (findChildViewById != null) {
                                                    // The nested binding is built as soon as the toolbar
                                                    // is found, before view_pager_bundle is looked up.
                                                    // If the pager is then missing, that nested binding
                                                    // is discarded and the exception names
                                                    // view_pager_bundle.
                                                    MainAppBarBinding bind = MainAppBarBinding.bind(findChildViewById);
                                                    id = ResourceIds.view_pager_bundle;
                                                    ViewPager2 viewPager22 = (ViewPager2) ViewBindings.findChildViewById(rootView2, id);
                                                    if (viewPager22 != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // after every child has been found. A root of any
                                                        // other type throws ClassCastException at this
                                                        // point, not the missing-view exception.
                                                        return new VirtualBundleBinding((ConstraintLayout) rootView2, bundleView2, myButton, linearLayout, linearLayout2, tabLayout, textView, textView2, textView3, textView4, textView5, bind, viewPager22);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if every lookup up to
        // text_saving_price succeeds and text_total_price fails, id is text_total_price and
        // getResourceName turns it into the name shown in the message.
        String resourceName = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
