/*
 * Binds a tabbed station screen: a ConstraintLayout root with a save button, a custom tab layout
 * and a ViewPager2. inflate creates the tree from its layout resource and passes it to bind. bind
 * finds the three children in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.ResourceIds2;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;
import com.valnodor.digital.common.customviews.MyButton;

@SuppressWarnings("all")
public final class StationTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MyButton saveButton;

  @NonNull
  public final CustomTextTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private StationTabBinding(@NonNull ConstraintLayout root, @NonNull MyButton saveButton,
      @NonNull CustomTextTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.saveButton = saveButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent by hand only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(ResourceIds2.fragment_station_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // R.id.save is also a MyButton in ThAddressBinding. Both bindings expect the same type
      // under this id.
      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      // CustomTextTabLayout is required under R.id.tabs. A view of another class with this id
      // fails with ClassCastException instead of being reported as missing.
      CustomTextTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Typed as androidx ViewPager2, so the layout must declare that class under R.id.view_pager
      // for the cast on assignment to succeed.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new StationTabBinding((ConstraintLayout) rootView, saveButton, tabLayout, viewPager);
    }
    // For a layout with save and tabs but no pager, id holds R.id.view_pager and the message ends
    // in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
