/*
 * Point-history screen whose first-page request carries the positive_pts filter; newInstance
 * supplies an empty argument bundle.
 */
package app.points;

import android.os.Bundle;

public class PositivePointsFragment extends PointHistoryFragment {

    public static PositivePointsFragment newInstance() {
        Bundle args = new Bundle();
        PositivePointsFragment fragment = new PositivePointsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPointsFilter() {
        return "positive_pts";
    }

}
