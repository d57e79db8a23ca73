package app.detail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.fragments.BaseFragment;
import com.ixrito.app.net.ContentResult;

/**
 * Search results list. The query travels as the sort order, and nothing loads until search() sets
 * it.
 */
public class SearchResultsFragment extends ContentListFragment {

    public String query;
    public int pageNumber;
    public boolean queryActive;

    public SearchResultsFragment(BaseActivity base, BaseFragment baseFragment) {
        super(base, baseFragment);

        setUserVisible(true);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getContentType() {
        return 400;
    }

    @Override
    public void loadInBackground() {
        super.loadInBackground();
    }


    @Override
    public String getSortOrder() {
        return query;
    }

    @Override
    public void onRefresh() {
        hideLoading();
    }

    @Override
    public void loadPage(String page) {
        // Before any search has been made, page loads are ignored.
        if (query == null) {
            return;
        }

        super.loadPage(page);

        // A null page starts a new search, so the end flag and queryActive are reset.
        if (page != null) {
            queryActive = true;
        } else {
            endReached = false;
            queryActive = false;
        }
    }

    @Override
    public void loadMoreIfNeeded() {
        // The first call only counts; later calls load more results
        if (pageNumber++ <= 0) {
            return;
        }
        super.loadMoreIfNeeded();
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        hideLoading();
    }

    @Override
    public void onLoadStarted() {
        super.onLoadStarted();
        showLoading(true);

    }

    public void resetSearch() {
        query = null;
        pageNumber = 0;

        if (adapter != null) {
            adapter.setItems(null);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onContentError(ContentResult result) {
        // A 201 result while paging (queryActive) ends paging and keeps the current results. Any
        // other error resets the search.
        if (result != null && result.getReturnCode() == 201 && queryActive) {
            loading = false;
            endReached = true;
            hideLoading();
            return;
        }

        super.onContentError(result);
        resetSearch();
    }

    @Override
    public void onContentReceived(ContentResult result) {

        // A 201 result with no items only hides the loading indicator, and the shown items stay.
        if (result.getReturnCode() == 201
                && (result.getItems() == null || result.getItems().size() <= 0)) {

            hideLoading();
            return;
        }

        super.onContentReceived(result);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        if (noDataText != null) {
            noDataText.setText(R.string.card_no_data_lol);
            noDataIcon.setImageResource(R.drawable.ic_heart_empty_56dp);
            setNoDataVisible(false);
        }

        setRefreshEnabled(false);
        runLoadTask();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        if(refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    public void search(String queryFor) {
        // A null or empty query clears the search and the list.
        if (!TextUtils.isEmpty(queryFor)) {
            query = queryFor;
            pageNumber = 0;
            // query must be set first, otherwise loadPage returns without loading.
            loadPage(null);
            Log.e("SEARCH", "searchFor " + queryFor);
        } else {
            resetSearch();
        }
    }

}
