/*
 * Binds a list row whose LinearLayout root holds a single district TextView. inflate creates the
 * row from ResourceIds2.list_item_search_district and passes it to bind, which finds that text
 * view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemSearchDistrictBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView districtText;

    private ListItemSearchDistrictBinding(@NonNull LinearLayout rootView,
            @NonNull TextView districtText) {
        this.rootView = rootView;
        this.districtText = districtText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSearchDistrictBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the row and not the parent, while
        // parent still supplies layout params; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(ResourceIds2.list_item_search_district, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSearchDistrictBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.district;
            TextView districtText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (districtText == null) {
                break missingId;
            }

            // Reached only once the district view is found; the root must be a LinearLayout for
            // the cast.
            return new ListItemSearchDistrictBinding((LinearLayout) rootView, districtText);
        }
        // With only one lookup, id here is always R.id.district, expanded to its
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
