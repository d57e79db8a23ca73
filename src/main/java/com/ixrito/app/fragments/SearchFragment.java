/*
 * Search results fragment that forwards queries to a SearchResultsFragment presenter and holds a
 * query back until the presenter exists.
 */
package com.ixrito.app.fragments;

import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;

import app.detail.SearchResultsFragment;

import timber.log.Timber;

public class SearchFragment extends BaseFragment {
    public SearchResultsFragment presenter;
    public String pendingQuery;

    /**
     * Before the presenter exists the query is stored; a second call overwrites the first, so only
     * the latest one is searched.
     */
    public void setQuery(String query) {
        if (presenter != null) {
            presenter.search(query);
        } else {
            pendingQuery = query;
            Timber.d("mViewModel is null");
        }
    }

    public void refreshResults() {
        if (presenter != null) {
            presenter.resetSearch();
        }
    }

    @Override
    public SearchResultsFragment getPresenter() {
        if (presenter == null) {
            presenter = new SearchResultsFragment((BaseActivity) getActivity(), this);
            // A query stored by setQuery before creation runs as soon as the presenter is built.
            if (pendingQuery != null) {
                presenter.search(pendingQuery);
            }
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card;
    }

    @Override
    public int getTitleResId() {
        return R.string.drawer_pictures;
    }
}
