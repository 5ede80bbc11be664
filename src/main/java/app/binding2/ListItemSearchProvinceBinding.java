/*
 * Binds a LinearLayout-rooted province list row to its single province text. inflate produces the
 * row with parent-derived layout params and passes it to bind, which either finds the province
 * child and builds the binding or throws with the absent id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class ListItemSearchProvinceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView provinceText;

  private ListItemSearchProvinceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView provinceText) {
    this.rootView = rootView;
    this.provinceText = provinceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params; attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.list_item_search_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchProvinceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The sole lookup means a failure message can only name R.id.province.
    missingId: {
      id = R.id.province;
      TextView provinceText = ViewBindings.findChildViewById(rootView, id);
      if (provinceText == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ListItemSearchProvinceBinding((LinearLayout) rootView, provinceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
