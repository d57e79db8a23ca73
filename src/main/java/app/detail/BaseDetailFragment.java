package app.detail;

import com.ixrito.app.activities.BaseActivity;

/**
 * Subclasses must supply the page and refresh setters. The visibility hooks default to doing
 * nothing.
 */
public abstract class BaseDetailFragment extends BasePresenter {

    public BaseDetailFragment(BaseActivity activity) {
        super(activity);
    }

    public abstract void setCurrentPage(int current);

    public abstract void setRefreshing(boolean refreshing);

    public abstract void setPageCount(int max);

    public void onVisibilityChanged(boolean visible) {

    }

    public void onShow() {

    }

    public void onHide() {

    }
}
