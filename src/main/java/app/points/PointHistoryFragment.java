/*
 * Paged list of point-history entries built on BaseListFragment. onCreate injects the UserApi2
 * service, and then onViewCreated and onRefresh start loadHistory. loadHistory either requests the
 * first page with the subclass's filter, page size and start page, or follows the stored next-page
 * link. historyCallback turns each reply into list rows or an error message, and showHistory
 * records the next link in nextCursor or sets endReached when there is none. onBottomReached keeps
 * asking for pages until endReached is set.
 */
package app.points;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.PointHistory;

import api.UserApi2;

import app.checkout2.ApiErrorParser;
import app.checkout2.ErrorMessages;
import app.common.DateFormatter;
import app.orders2.OrderListAdapter;
import app.resources6.BaseListFragment;
import app.shared.PointsFormatter;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import app.model2.ApiResponse;
import com.github.jasminb.jsonapi.Links;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointHistoryFragment extends BaseListFragment {

    /**
     * Set by injection in onCreate; loadHistory dereferences it, so injection must finish before
     * onViewCreated runs.
     */
    @Inject
    UserApi2 service;

    /**
     * Next-page link taken from the last reply; while it is empty, the next request is a
     * first-page request.
     */
    private String nextCursor = "";
    /**
     * Set when a reply has no next link. It stops onBottomReached, and it makes loadHistory finish
     * without a request; only onRefresh clears it.
     */
    private boolean endReached = false;

    @Override
    protected int getTitleResId() {
        return R.string.error_no_point_history;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_pointhistory;
    }

    /**
     * Loading goes through loadHistory, called from onViewCreated, onRefresh and onBottomReached,
     * so these base hooks do nothing.
     */
    @Override
    public void loadData() {
    }

    @Override
    protected void loadContent() {
    }

    /**
     * Both paging fields are reset first so loadHistory takes the first-page branch again; without
     * the reset, a list that had reached its last page would send no request.
     */
    @Override
    protected void onRefresh() {
        nextCursor = "";
        endReached = false;
        updateProgress(true);
        loadHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().getAppComponent(getActivity())
                .getPrivacyPolicyComponentBuilder().build().injectPolicyTarget(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateProgress(true);
        loadHistory();
    }

    /**
     * Chooses one of three routes: a stored next link is requested as it is; with no link and more
     * pages possible, the first page is requested (by default page 1, 15 rows, empty filter);
     * otherwise nothing is fetched and the loading indicators are cleared.
     */
    private void loadHistory() {
        // The full loading state is shown only while the list is empty; later pages rely on the
        // placeholder row that onBottomReached turns on.
        if (adapter.isEmpty()) {
            showLoadingState(true);
        }

        if (!TextUtils.isEmpty(nextCursor)) {
            service.getPointHistoryPage(nextCursor).enqueue(historyCallback);
        } else if (!endReached) {
            service.getPointLogs(getPointsFilter(), getPageSize(), getStartPage())
                    .enqueue(historyCallback);
        } else {
            // Nothing left to fetch: the placeholder is hidden and the empty state is shown if no
            // rows arrived.
            if (adapter.isEmpty()) {
                if (null != adapter) {
                    adapter.setPlaceholderVisible(false);
                }

                setEmptyState(adapter.isEmpty());
            }

            showLoadingState(false);
            updateProgress(false);
        }
    }

    /**
     * One callback serves both request routes, so first and later pages are handled the same way.
     */
    final Callback<ApiResponse<ArrayList<PointHistory>>> historyCallback = new Callback<ApiResponse<ArrayList<PointHistory>>>() {
        @Override
        public void onFailure(Call<ApiResponse<ArrayList<PointHistory>>> call,
                Throwable t) {
            String message;

            // For an IOException, the message is built from the failed request's URL; any other
            // throwable shows its own localized message.
            if (t instanceof IOException) {
                message = ErrorMessages.getErrorMessage(getActivity(), call.request()
                                .url()
                                .toString(),
                        t, null);
            } else {
                message = t.getLocalizedMessage();
            }

            showError(message);
        }

        @Override
        public void onResponse(Call<ApiResponse<ArrayList<PointHistory>>> call,
                Response<ApiResponse<ArrayList<PointHistory>>> response) {
            // A success status is not enough: the body and its wrapped list must both be present,
            // or the error branch runs.
            if (response.isSuccessful() && null != response.body() &&
                    null != response.body().get()) {
                showHistory(response);
            } else {
                String message = ApiErrorParser.parseErrorMessage(response.errorBody());

                // Falls back to the general error string when the error body yields no message.
                if (message == null) {
                    message = getActivity().getString(
                            R.string.error_general_occurs);
                }

                showError(message);
            }
        }
    };

    private void showHistory(Response<ApiResponse<ArrayList<PointHistory>>> response) {
        updateProgress(false);
        showLoadingState(false);

        Links links = response.body().getLinks();

        // a next link means more pages remain; otherwise the list is complete
        if (links != null && links.getNext() != null && !TextUtils.isEmpty(links.getNext().getHref())) {
            nextCursor = links.getNext().getHref();
        } else {
            endReached = true;
        }

        // Each entry is wrapped as a PointHistoryItem, and replaceAll then swaps the adapter's
        // whole content for this reply's rows.
        ArrayList<PointHistory> history = response.body().get();
        ArrayList<OrderListAdapter.ListItem> mapped = new ArrayList<>();

        for (PointHistory item : history) {
            mapped.add(new PointHistoryItem(item));
        }

        if (null != adapter) {
            adapter.replaceAll(mapped);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the placeholder row before asking for the next page, and does nothing once endReached
     * is set.
     */
    @Override
    public void onBottomReached() {
        if (!endReached) {
            adapter.setPlaceholderVisible(true);
            loadHistory();
        }
    }

    @Override
    public OrderListAdapter.BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_point_history, parent, false);

        return new PointHistoryViewHolder(view);
    }

    @Override
    public void onBindItem(OrderListAdapter.BaseItemViewHolder holder,
            OrderListAdapter.ListItem item) {
        // Rows of any other ListItem type are left unbound.
        if (item instanceof PointHistoryItem) {
            PointHistoryItem historyItem = (PointHistoryItem)item;
            PointHistoryViewHolder viewHolder = (PointHistoryViewHolder)holder;

            viewHolder.bind(historyItem.getHistory());
            viewHolder.itemView.setTag(historyItem.getHistory());
        }
    }

    /**
     * Filter sent only with the first-page request; later pages follow the next link. Subclasses
     * override it with negative_pts or positive_pts.
     */
    protected String getPointsFilter() {
        return "";
    }

    /**
     * Start page and page size are likewise used only for the first request.
     */
    protected int getStartPage() {
        return 1;
    }

    protected int getPageSize() {
        return 15;
    }

    /**
     * getId2 is the creation time in milliseconds, while both comparisons use the history id, so
     * two entries created in the same millisecond share getId2 even though their ids differ.
     */
    private class PointHistoryItem extends OrderListAdapter.ListItem {

        private PointHistory history;

        public PointHistoryItem(PointHistory history) {
            this.history = history;
        }

        @Override
        public long getId2() {
            return history.getCreatedAt()
                    .getTime();
        }

        @Override
        public boolean hasSameContentAs(OrderListAdapter.ListItem otherItem) {
            return (otherItem instanceof PointHistoryItem && history.getId()
                    .equals(((PointHistoryItem)otherItem).getHistory()
                            .getId()));
        }

        @Override
        public boolean isSameItemAs(OrderListAdapter.ListItem otherItem) {
            return (otherItem instanceof PointHistoryItem && history.getId()
                    .equals(((PointHistoryItem)otherItem).getHistory()
                            .getId()));
        }

        public PointHistory getHistory() {
            return history;
        }
    }

    private class PointHistoryViewHolder extends OrderListAdapter.BaseItemViewHolder {

        TextView dateView;
        TextView descriptionView;
        TextView pointsView;

        public PointHistoryViewHolder(View itemView) {
            super(itemView);

            pointsView = itemView.findViewById(R.id.tvPoints);
            dateView = itemView.findViewById(R.id.tvDate);
            descriptionView = itemView.findViewById(R.id.tvPointDescription);
        }

        /**
         * The text color is reset to black before the sign check because holders are reused. For
         * example, -50 points turns accent and a later 20 on the same holder returns to black.
         */
        public void bind(PointHistory item) {
            descriptionView.setText(item.getSource());
            pointsView.setText(PointsFormatter.formatPoints(item));
            pointsView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black));


            if (item.getPoints() < 0) {
                pointsView.setTextColor(
                        ContextCompat.getColor(itemView.getContext(),
                                R.color.colorAccent));
            }

            String dateText = DateFormatter.formatMediumDate(item.getCreatedAt());
            dateView.setText(dateText);
        }
    }


}
