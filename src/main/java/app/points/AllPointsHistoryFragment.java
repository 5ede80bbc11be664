/*
 * Point-history screen that keeps the base class's empty filter; newInstance attaches an empty
 * argument bundle.
 */
package app.points;

import android.os.Bundle;

public class AllPointsHistoryFragment extends PointHistoryFragment {

    public static AllPointsHistoryFragment newInstance() {
        Bundle args = new Bundle();
        AllPointsHistoryFragment fragment = new AllPointsHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
