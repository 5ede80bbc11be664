/*
 * Builds a typed binding for the gallery activity layout. The inflate methods create the view tree
 * from its layout resource and pass the root to bind. bind looks up each required child by id and
 * creates the binding only when every lookup succeeds. Otherwise it throws an exception that names
 * the first id it could not find. The tab strip and gallery pager are exposed as public final
 * fields, and the LinearLayout root is returned by getRoot.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnodor.digital.cybelia.views.gallery.GalleryViewPager;

import app.ids.ResourceIds;
import app.ids.ViewIds;
import app.toolbar.MainAppBarBinding;

public final class ActivityCybeliaGalleryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final SmartTabLayout tabs;

    public final GalleryViewPager viewPager;

    private ActivityCybeliaGalleryBinding(LinearLayout rootView, SmartTabLayout tabs,
                                         MainAppBarBinding toolbar, GalleryViewPager viewPager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCybeliaGalleryBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root's own layout_ attributes get no parent to resolve
        // against, and the view is never attached.
        return inflateWithParent(inflater, null, false);
    }

    public static ActivityCybeliaGalleryBinding inflateWithParent(LayoutInflater inflater,
                                                                 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the layout root itself rather than
        // the parent, which bind needs; when attachToParent is true the root is added by hand, so
        // parent must then be non-null.
        View root = inflater.inflate(ResourceIds.activity_cybelia_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCybeliaGalleryBinding bind(View root) {
        // Holds the id of the lookup in progress, so a break out of the labelled block leaves it
        // naming the view that was missing.
        int id;
        missingId:
        {
            id = ViewIds.tabs;
            SmartTabLayout tabs = ViewBindings.findChildViewById(root, id);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MainAppBarBinding _toolbar;
            View toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }
            _toolbar = MainAppBarBinding.bind(toolbar);

            id = ViewIds.viewpager;
            GalleryViewPager viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityCybeliaGalleryBinding((LinearLayout) root, tabs, _toolbar, viewPager);
        }
        // Reached only through a break; the numeric id is turned into its resource name for a
        // readable message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
