package app.detail;

import android.view.View;

import com.ixrito.app.activities.BaseActivity;

/**
 * Subclasses must supply the page and refresh setters. The visibility hooks default to doing
 * nothing.
 */
public abstract class BaseDetailFragment extends BasePresenter {

    /** Set by pages that must not load ads. */
    public boolean skipAds;

    public BaseDetailFragment(BaseActivity activity) {
        super(activity);
    }

    public void setCurrentPage(int current) {
    }

    public abstract void setRefreshing(boolean refreshing);

    public abstract void setPageCount(int max);

    public void onVisibilityChanged(boolean visible) {

    }

    public void onShow() {

    }

    public void onHide() {

    }

    // The page hooks the detail pages are written against. The host fragment drives
    // BasePresenter's lifecycle; each hook runs from the matching step.

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void setupViews(View view) {
    }

    public void onViewReady(View view) {
    }

    public void loadContent() {
    }

    public void submitComment() {
    }

    public void seekVideo(int progress) {
    }

    @Override
    public void onStart() {
        super.onStart();
        onAttach();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        onDetach();
    }

    @Override
    public void pause() {
        super.pause();
        onPause();
    }

    @Override
    public void resume() {
        super.resume();
        onResume();
    }

    /** The host calls destroy from onDestroyView and again from onDestroy. */
    @Override
    public void destroy() {
        if (!destroyed) {
            onDestroyView();
        } else {
            onDestroy();
        }
        super.destroy();
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void setupView(View view) {
        setupViews(view);
        onViewReady(view);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void loadInBackground() {
    }

    @Override
    public void onLoadFinished() {
    }
}
