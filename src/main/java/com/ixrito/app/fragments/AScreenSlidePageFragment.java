/*
 * Abstract page for an image slider: subclasses take an image item and fullscreen and controls
 * flags, and must return a BaseDetailFragment presenter.
 */
package com.ixrito.app.fragments;

import com.ixrito.app.net.model.ImageItem;

import app.detail.BaseDetailFragment;

public abstract class AScreenSlidePageFragment extends BaseFragment {

    public abstract void setImageItem(ImageItem imageItem);

    public abstract void setFullscreenEnabled(boolean enableFullscreen);

    public abstract void setControlsVisible(boolean controlsVisible);

    @Override
    public abstract BaseDetailFragment getPresenter();

}
