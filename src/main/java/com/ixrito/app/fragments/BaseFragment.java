/*
 * Base for the app's fragments: it inflates the subclass's layout into rootView and forwards each
 * lifecycle callback to whatever getPresenter returns. The presenter sees onStart on attach,
 * setView on view creation, then onViewCreated, resume and pause, destroy on view and fragment
 * teardown, and onFinish on detach. getPresenter is called from onAttach onward, so subclasses
 * that build their presenter lazily get it built at attach. On view teardown, drawable callbacks
 * in the view tree are cleared and rootView is reset.
 */
package com.ixrito.app.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.detail.BasePresenter;

public abstract class BaseFragment extends Fragment {

    public View rootView;

    public abstract int getLayoutId();

    public abstract int getTitleResId();

    public abstract BasePresenter getPresenter();

    /**
     * Defaults to false; subclasses with a lazy presenter report whether it exists without forcing
     * it to be created.
     */
    public boolean hasPresenter() {
        return false;
    }

    /**
     * Walks the view tree depth-first, clearing the callback of every background and of each
     * ImageView drawable so those drawables stop holding the views; a null view is ignored.
     */
    public final void unbindViews(View view) {
        if (view != null) {
            // detach the background drawable's callback
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }

            if (view instanceof ViewGroup) // recursively unbind all children
            {
                ViewGroup group = ((ViewGroup) view);
                for (int i = 0; i < group.getChildCount(); i++)
                    unbindViews(group.getChildAt(i));
            } else if (view instanceof ImageView) { // detach the image drawable's callback
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getPresenter() != null) {
            getPresenter().onStart();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an activity there is no inflater, so no view is created.
        if (getActivity() == null) {
            return null;
        }
        // A root view left from an earlier inflation is reported to the subclass before it is
        // replaced.
        if (rootView != null) {
            onViewReleased();
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = getActivity().getLayoutInflater().inflate(getLayoutId(), container, false);

        // The presenter gets the root view here, before onViewCreated hands the same view to it
        // again.
        final BasePresenter basePresenter = getPresenter();
        if (basePresenter != null) {
            basePresenter.setView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy runs here on view teardown and again in onDestroy, so a presenter must tolerate
        // being destroyed more than once.
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        unbindViews(rootView);
        System.gc();
        // Cleared so the next onCreateView does not call onViewReleased for a view already
        // unbound.
        rootView = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getPresenter() != null) {
            getPresenter().onFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPresenter() != null) {
            getPresenter().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getPresenter() != null) {
            getPresenter().onViewCreated(view);
        }
    }

    /**
     * Called in onCreateView when a previous root view still exists.
     */
    public void onViewReleased() {
        // optional
    }
}
