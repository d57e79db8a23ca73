/*
 * Base for screen presenters that holds an activity, its application's database helper and a view,
 * and drives a load cycle through LoadTask: onLoadStarted, then loadInBackground on a worker
 * thread, then onLoadFinished. onViewCreated stores the view and starts initViewsAsync, which runs
 * initView on a plain thread and then binds ButterKnife and calls setupView on the UI thread. The
 * constructor registers the presenter with the application as a feature listener, and destroy
 * unregisters it and unbinds the views, so destroy should follow the end of the screen. Billing
 * callbacks and lifecycle hooks have empty defaults for subclasses to override.
 */
package app.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrito.app.Application;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.model.dao.CommentDao;
import com.ixrito.app.model.dao.CommentLikeDao;
import com.ixrito.app.model.dao.DatabaseHelper;
import com.ixrito.app.model.dao.LOLDao;
import com.ixrito.app.model.dao.UploadDao;

import app.billing.BillingCallback;

public abstract class BasePresenter implements DialogInterface.OnDismissListener, BillingCallback {

    public AsyncTask task;
    public View view;
    public Unbinder unbinder;
    public boolean paused = false;
    public boolean resumed;
    public ProgressDialog progressDialog;
    public BaseActivity activity;

    public Application application;
    public DatabaseHelper databaseHelper;
    public boolean destroyed;

    /**
     * With a null activity, application and databaseHelper stay null, so each dao getter's call
     * fails inside its try and the getter returns null.
     */
    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
        if (activity == null)
            return;
        application = (Application) activity.getApplication();
        databaseHelper = application.getDatabase();
        if (application != null)
            application.addFeatureListener(this);
    }

    public void destroy() {
        // Clearing view makes the null checks in initViewsAsync skip initView, binding and
        // setupView when destroy comes first.
        destroyed = true;
        view = null;
        if (application != null)
            application.removeFeatureListener(this);
        if (unbinder != null)
            unbinder.unbind();
    }

    public void pause() {
        paused = true;
    }


    // Reloads on every resume except the first one.
    public void resume() {
        paused = false;
        if (resumed) {
            runLoadTask();
        }
        resumed = true;
    }

    /**
     * The new task is not stored in task, so executeTask's status checks never see it and
     * overlapping loads are possible.
     */
    public void runLoadTask() {
        new LoadTask().execute();
    }

    /**
     * An AsyncTask can be executed only once, so a task that is running or finished is left alone,
     * and a null task does nothing.
     */
    public void executeTask() throws Exception {
        if (task != null)
            if (task.getStatus() != AsyncTask.Status.RUNNING)
                if (task.getStatus() != AsyncTask.Status.FINISHED)
                    task.execute();
    }

    public void showProgress(final int title, final int msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                try {
                    // A dialog already showing is kept, so repeated calls show one dialog; a zero
                    // title or msg resource leaves that part out.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = new ProgressDialog(activity);
                        if (title != 0) {
                            progressDialog.setTitle(title);
                        }
                        progressDialog.setCancelable(false);
                        if (msg != 0) progressDialog.setMessage(activity.getString(msg));
                        progressDialog.setCancelable(false);
                        // If the dialog closes by other means, onDismiss clears the field so the
                        // next showProgress builds a new one.
                        progressDialog.setOnDismissListener(BasePresenter.this);
                        progressDialog.show();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        });

    }


    public void dismissProgress() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Nothing happens when no dialog is showing, and any exception from dismissing
                    // is ignored.
                    if (progressDialog != null)
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                } catch (Exception ex) {

                }
            }
        });

    }


    public abstract void onLoadStarted();

    public final void initViewsAsync() {
        new Thread() {
            @Override
            public void run() {
                setName("InitViewThread");
                // initView runs on this background thread, before the views are bound.
                if (getView() != null) {
                    initView(getView());
                }
                // A missing or finishing activity ends the thread here, so binding and setupView
                // never run.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                getActivity().runOnUiThread(() -> {


                    // The view is checked again because destroy may have cleared it while initView
                    // ran.
                    if (getView() != null) {
                        unbinder = ButterKnife.bind(BasePresenter.this, getView());


                        setupView(getView());
                    }
                });

            }
        }.start();
    }


    public abstract void initView(View view);

    public abstract void setupView(View view);

    public abstract void loadInBackground();

    public abstract void onLoadFinished();

    /**
     * onPreExecute and onPostExecute run on the thread that owns the task's callbacks, normally
     * the UI thread, while doInBackground runs on a worker thread.
     */
    public class LoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Thread.currentThread().setName("ViewModelInvalidater");
            onLoadStarted();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            loadInBackground();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            onLoadFinished();
        }
    }


    public void startTask() {
        // A fresh LoadTask is always pending, so executeTask runs it every time this is called.
        task = new LoadTask();
        try {
            executeTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseActivity getActivity() {
        return activity;
    }


    /**
     * Like the other dao getters, this returns null on any failure, so callers must check the
     * result.
     */
    public CommentLikeDao getCommentLikeDao() {
        try {
            return databaseHelper.getCommentLikeDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The identity check keeps the dismissal of an older dialog from clearing a newer one
        // stored in the field.
        if (dialog == progressDialog) {
            progressDialog = null;
        }
    }

    public void onViewCreated(View view) {
        this.view = view;
        initViewsAsync();
    }

    public CommentDao getCommentDao() {

        try {
            return databaseHelper.getCommentDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public LOLDao getLOLDao() {

        try {
            return databaseHelper.getLOLDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setView(View view) {
        this.view = view;

    }

    /**
     * Needs a non-null activity, unlike the dao getters, which catch their failures.
     */
    public String getString(int res) {
        return getActivity().getString(res);
    }


    public UploadDao getUploadDao() {
        try {
            return databaseHelper.getUploadDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public View getView() {
        return view;
    }


    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public String getPublicKey() {
        // A null key and the empty feature list below mean no billing data is declared by default.
        return null;
    }

    @Override
    public void onError(String chat, int newTotalCount) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onFinish() {

    }

    @Override
    public void setFeatureAvailable(String action, boolean b) {

    }

    @Override
    public void onPurchaseResult(String error, boolean b) {

    }

    @Override
    public String[] getPremiumFeatures() {
        return new String[0];
    }

    /**
     * No-op hook for subclasses that react to visibility changes.
     */
    public void setUserVisible(boolean value) {

    }

    /** Hook for a back release on the page; nothing happens by default. */
    public void handleBackPress() {
    }
}
