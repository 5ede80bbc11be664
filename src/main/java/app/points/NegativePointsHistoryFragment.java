/*
 * Point-history screen whose first-page request carries the negative_pts filter instead of the
 * empty default; newInstance supplies an empty argument bundle.
 */
package app.points;

import android.os.Bundle;

public class NegativePointsHistoryFragment extends PointHistoryFragment {

    public static NegativePointsHistoryFragment newInstance() {
        Bundle args = new Bundle();
        NegativePointsHistoryFragment fragment = new NegativePointsHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPointsFilter() {
        return "negative_pts";
    }

}
