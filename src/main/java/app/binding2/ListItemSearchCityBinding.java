/*
 * Binds a list row whose LinearLayout root holds a single city TextView. inflate creates the row
 * from ResourceIds2.list_item_search_city and passes it to bind, which finds that text view.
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

public final class ListItemSearchCityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cityText;

    private ListItemSearchCityBinding(@NonNull LinearLayout rootView, @NonNull TextView cityText) {
        this.rootView = rootView;
        this.cityText = cityText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSearchCityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the row layout params from the list while
        // still returning the row itself; parent must be non-null if attachToParent is true.
        View root = inflater.inflate(ResourceIds2.list_item_search_city, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemSearchCityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the missing view.
        int id;
        missingId: {
            id = R.id.city;
            TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cityText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast, and with a single lookup the error
            // can only name R.id.city.
            return new ListItemSearchCityBinding((LinearLayout) rootView, cityText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
