/*
 * Detail page in an image slider: it holds the image item and display flags set by its host, then
 * hands them to an ImageDetailFragment presenter in onCreate.
 */
package com.ixrito.app.fragments;

import android.os.Bundle;

import com.ixrito.app.R;
import com.ixrito.app.activities.DetailActivity;
import com.ixrito.app.net.model.ImageItem;

import app.detail.BaseDetailFragment;
import app.detail.ImageDetailFragment;

public class ScreenSlidePageFragment extends AScreenSlidePageFragment {

    public ImageDetailFragment presenter;
    public ImageItem imageItem;
    public int position;
    public boolean controlsVisible;
    public boolean fullscreenEnabled;

    @Override
    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public BaseDetailFragment getPresenter() {
        if (presenter == null) {
            // The presenter is built with the current imageItem, and BaseFragment builds it in
            // onAttach, so setImageItem must be called before the fragment is attached.
            presenter = new ImageDetailFragment((DetailActivity) getActivity(), imageItem);
        }
        return presenter;
    }

    @Override
    public void setImageItem(ImageItem imageItem) {
        this.imageItem = imageItem;
    }

    @Override
    public void setFullscreenEnabled(boolean enableFullscreen){
        this.fullscreenEnabled = enableFullscreen;
    }

    @Override
    public void setControlsVisible(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Position stays 0 when there are no arguments or the "POSTITION" key is absent.
            position = args.getInt("POSTITION");
        }
        // The flags are pushed here in onCreate, so setControlsVisible and setFullscreenEnabled
        // only take effect if called before this point. controlsVisible goes to setRefreshing and
        // fullscreenEnabled to onVisibilityChanged.
        getPresenter().setPageCount(this.position);
        getPresenter().setRefreshing(this.controlsVisible);
        getPresenter().onVisibilityChanged(fullscreenEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public int getLayoutId() {
        return  R.layout.fragment_slide;
    }

    @Override
    public int getTitleResId() {
        return R.string.drawer_pictures;
    }
}
