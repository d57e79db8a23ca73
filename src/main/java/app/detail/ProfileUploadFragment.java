/*
 * Shows the locally stored upload items in a grid list, updates their state from the server, and
 * lets the user replace the profile image or delete an upload. loadInBackground reads all items
 * from the UploadDao unless the upload list is disabled in AppSettings; collectUpdatedItems then
 * picks the items whose updateState returns true, and uploadItems sends them to the
 * ContentHandler. Its listener writes dirty items back to the DAO and redraws the adapter on the
 * UI thread. onContentReceived merges image data fetched for one item into the stored item with
 * the same id. The uploadItems list, uploadDao and adapter are shared by these paths and cleared
 * in destroy, so each path checks them for null.
 */
package app.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.fragments.BaseFragment;
import com.ixrito.app.model.dao.UploadDao;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.UploadProfileResult;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.net.model.UploadItem;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.comment.ImageGridAdapter;
import app.comment.ProfileAdapter;
import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

import timber.log.Timber;

public class ProfileUploadFragment extends ContentListFragment {

    /**
     * Items read from uploadDao in loadInBackground and handed to the adapter in refreshList; null
     * before the first load and after destroy.
     */
    public List<UploadItem> uploadItems;

    /**
     * Created through getUploadDao on the first background load; null after destroy, which the
     * callbacks check before writing.
     */
    public UploadDao uploadDao;
    /**
     * Dialog for a profile image upload; the progress callback updates it and onUploaded dismisses
     * it.
     */
    public ProgressDialog progressDialog3;

    public ProfileUploadFragment(BaseActivity activity, BaseFragment baseFrag) {
        super(activity, baseFrag);
    }

    @Override
    public int getContentType() {
        // Fixed content type for this list. Paging is not used here, since loadPage and
        // loadMoreIfNeeded below are empty.
        return -100;
    }

    @Override
    public void loadPage(String page) {

    }

    @Override
    public void loadMoreIfNeeded() {

    }

    @Override
    public void onContentReceived(ContentResult contentResult) {
        try {
            // There is nothing to merge into before the first load or after destroy.
            if(uploadItems == null)
                return;

            ImageItem newItem = (ImageItem) contentResult.getItems().get(0);
            for(int n = 0; n < uploadItems.size(); n++) {
                UploadItem oldItem = uploadItems.get(n);

                if(oldItem != null && oldItem.getId() != null && oldItem.getId().equals(newItem.getId())) {
                    oldItem.setThumbUrl(newItem.getThumbUrl());
                    oldItem.setImageUrl(newItem.getImageUrl());
                    oldItem.setThumb_h(newItem.getThumb_h());
                    oldItem.setThumb_w(newItem.getThumb_w());
                    oldItem.setAvatarUrl(newItem.getAvatarUrl());
                    oldItem.setCopyrighttext(newItem.getCopyrighttext());
                    oldItem.setColor(newItem.getColor());
                    oldItem.setType(newItem.getType());

                    // A DAO failure for one item is only printed, so the loop still updates the
                    // remaining matches.
                    if(uploadDao != null)
                    try {
                        uploadDao.update(oldItem);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The adapter is redrawn once, after all matches have been merged.
            if(adapter != null)
                adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onContentError(ContentResult contentResult) {

    }

    /**
     * Every result goes to the adapter first when one exists; then the crop screen's result is
     * handled here, and RESULT_OK uploads the cropped image's URI.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(getPresenter() != null)
            getPresenter().onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // we have a crop activity finished
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                uploadProfileImage(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    /**
     * Sends the given items to the ContentHandler for a status update. On success, each returned
     * item may trigger a comments request. The loading indicator is then hidden and the list
     * redrawn through runOnUiThread, because view changes must run on the UI thread. On failure a
     * long Snackbar reports no internet connection. With no handler, or with a null or empty list,
     * only the loading indicator is hidden.
     */
    public final void uploadItems(List<UploadItem> uploadItems) {
        if(contentHandler != null && uploadItems != null && uploadItems.size() > 0) {
            contentHandler.getUploadItems(uploadItems, new ContentHandler.OnUploadItemsListener() {

                @Override
                public void onUploadItemsUpdated(List<UploadItem> items) {
                    if(items != null) {
                        for(int n = 0; n < items.size(); n++) {
                            try {
                                requestCommentsIfNeeded(items.get(n));

                                // Only items the update marked dirty are written back; a
                                // SQLException skips that item and the loop goes on.
                                if(uploadDao != null && items.get(n).isDirty()) {
                                    uploadDao.update(items.get(n));
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }

                        Activity activity = getActivity();
                        // A finishing or missing activity gets no UI updates.
                        if(activity != null && !activity.isFinishing())
                            activity.runOnUiThread(() -> {
                                ProfileUploadFragment.this.hideLoading();
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            });
                    }
                }

                @Override
                public void onUploadItemsUpdateFailed() {
                    Activity activity = getActivity();
                    if(activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            // The fragment can be destroyed between posting this task and running
                            // it.
                            if(ProfileUploadFragment.this.isDestroyed()) {
                                return;
                            }
                            ProfileUploadFragment.this.hideLoading();

                            // The Snackbar is anchored to the coordinator layout when the activity
                            // has one, and to the window's decor view otherwise.
                            View target = ProfileUploadFragment.this.activity.findViewById(R.id.coordinator);
                            if(target == null)
                                target = ProfileUploadFragment.this.activity.getWindow().getDecorView();

                            Snackbar.make(target, R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
                        });
                    }
                }
            });
        } else {
            // Reached when there is nothing to update, as after a load with no changed items; the
            // loading shown by onLoadStarted still has to end.
            this.getActivity().runOnUiThread(this::hideLoading);
        }

    }

    @Override
    public void destroy() {
        // super runs first, then the shared list and DAO are dropped; later callbacks that check
        // these fields skip their work.
        super.destroy();
        this.uploadItems = null;
        this.uploadDao = null;
    }

    /**
     * Hands the current list to the adapter and hides the no-data view only when there is at least
     * one item; this method never turns that view back on.
     */
    public final void refreshList() {
        if(adapter != null) {
            adapter.setItems((List) uploadItems);
            adapter.notifyDataSetChanged();

            if(uploadItems != null && uploadItems.size() > 0)
                setNoDataVisible(false);
        }
    }

    /**
     * Shows a horizontal progress dialog, which stays indeterminate until the first progress
     * callback, and uploads the image through a new ContentHandler.
     */
    public final void uploadProfileImage(Uri uri) {
        if(uri == null)
            return;

        Timber.d("new user profile image: %s", uri.toString());

        progressDialog3 = new ProgressDialog(getActivity());
        progressDialog3.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog3.setIndeterminate(true);
        progressDialog3.setMessage(getString(R.string.dialog_upload_file));
        progressDialog3.setTitle(getString(R.string.dialog_save_please_wait));
        // Progress is shown in kilobytes, because the callback divides both byte counts by 1024.
        progressDialog3.setProgressNumberFormat("%1d/%2dkB");
        progressDialog3.show();

        ContentHandler.createContentHandler(getActivity(), null).uploadProfile(uri, new ContentHandler.OnUploadProfileListener() {

            @Override
            public void onProgressUpdated(long uploadedBytes, long totalSize) {
                if(getActivity() != null && !getActivity().isFinishing() && progressDialog3 != null && progressDialog3.isShowing()) {
                    progressDialog3.setIndeterminate(false);
                    // For 2,560,000 of 5,120,000 bytes the dialog shows 2500/5000kB; integer
                    // division drops any remainder below 1024 bytes.
                    progressDialog3.setMax((int) (totalSize / 1024));
                    progressDialog3.setProgress((int) (uploadedBytes / 1024));
                }
            }

            @Override
            public void onUploaded(UploadProfileResult result) {
                progressDialog3.dismiss();
                // The upload counts as failed when there is no result, no avatar URL or a nonzero
                // status. The server's error message, if any, is put on a new line after the
                // dialog text and is also sent with the analytics event.
                if(result == null || result.getAvatarUrl() == null || result.getStatus() != 0) {
                    String message = "";
                    if(result != null && result.getErrorMessage() != null)
                        message = '\n' + result.getErrorMessage();

                    Bundle bundle = new Bundle();
                    bundle.putString("error", message);
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("avatar_upload_failed", bundle);

                    if(getActivity() != null && !getActivity().isFinishing()) {
                        // Any exception from building or showing the dialog is only logged.
                        try {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

                            String title = application.getString(R.string.upload_toast_error);
                            builder.setTitle(title);
                            String msg = application.getString(R.string.upload_failed);
                            builder.setMessage(msg + message);
                            builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
                            builder.show();

                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                } else {
                    if(result.getAvatarUrl() != null) {
                        // The new avatar URL is stored through AppRemoteConfig.firebaseUserAvatar
                        // and set as the photo URI of the signed-in Firebase user. The success
                        // event is logged when that profile update completes, whether or not it
                        // succeeded.
                        AppRemoteConfig.firebaseUserAvatar.updateValue(result.getAvatarUrl());

                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        if(user != null) {
                            UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setPhotoUri(Uri.parse(result.getAvatarUrl())).build();

                            user.updateProfile(request).addOnCompleteListener(task -> {
                                FirebaseAnalytics.getInstance(getActivity()).logEvent("avatar_upload_done", Bundle.EMPTY);
                            });
                        }
                    }

                    // The adapter's header is refreshed whether or not a user is signed in.
                    if(getPresenter() != null)
                        getPresenter().refreshHeader();
                }
            }
        });
    }

    /**
     * Reloads the full list from the DAO unless the upload list is disabled, in which case the
     * previous list, or null, stays. The changed items are then sent for an update at once, so
     * uploadItems runs as part of every background load.
     */
    @Override
    public void loadInBackground() {
        super.loadInBackground();
        if(!AppSettings.getInstance().isUploadListDisabled()) {

            if(uploadDao == null)
                uploadDao = getUploadDao();

            if(uploadDao != null)
                uploadItems = uploadDao.getAll();
        }

        uploadItems(collectUpdatedItems());

        if(uploadItems != null)
            Timber.d("received: %s items", uploadItems.size());
    }

    @Override
    public ImageGridAdapter createAdapter() {

        return new ProfileAdapter(getActivity());
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {

        // Both paddings read the same dimension. The item at position 0 gets only bottom spacing,
        // and every other item gets spacing on all four sides.
        int p1 = activity.getResources().getDimensionPixelSize(R.dimen.card_recycler_padding);
        int p2 = activity.getResources().getDimensionPixelSize(R.dimen.card_recycler_padding);

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // -1 is RecyclerView's NO_POSITION, for a view not bound to an adapter position;
                // its offsets stay unchanged.
                if(pos == -1)
                    return;

                if(pos == 0)
                    outRect.set(0, 0, 0, p2);
                else
                    outRect.set(p1, p2, p1, p2);
            }
        };
    }

    @Override
    public void setRefreshEnabled(boolean arg) {
        if(refreshLayout != null)
            refreshLayout.setEnabled(arg);
    }

    @Override
    public Intent createDetailIntent() {
        Intent intent = super.createDetailIntent();

        // Marks the detail screen as opened from this list.
        intent.putExtra("FROM_FAVOURITES", true);

        return intent;
    }

    @Override
    public void onItemLongClick(ImageItem item, int n, ImageView view) {
        if(item == null)
            return;

        try {

            Snackbar snackbar = Snackbar.make((View) view.getParent(), R.string.dialog_delete_message, Snackbar.LENGTH_LONG);

            snackbar.setAction(R.string.dialog_delete_title, v -> {

                try {

                    // The item is cast to UploadItem, because the adapter's list is uploadItems.
                    uploadDao.delete((UploadItem) item);

                    deleteImageFiles(item);

                    Toast.makeText(getActivity(), getString(R.string.dialog_delete_success), Toast.LENGTH_LONG).show();

                    runLoadTask();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.dialog_delete_title);
            builder.setMessage(R.string.dialog_delete_message);

            builder.setCancelable(true)
                    .setPositiveButton(this.getString(R.string.ok), (dialog, id) -> {

                        try {

                            uploadDao.delete((UploadItem) item);

                            Toast.makeText(getActivity(), getString(R.string.dialog_delete_success), Toast.LENGTH_LONG).show();

                            runLoadTask();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    })
                    .setNegativeButton(this.getString(R.string.cancel), (dialog, id) -> dialog.cancel());

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only checks the items already in memory again; it does not read the DAO.
        uploadItems(collectUpdatedItems());
    }


    @Override
    public void onLoadFinished() {
        super.onLoadFinished();

        refreshList();
    }

    @Override
    public void onLoadStarted() {
        super.onLoadStarted();
        this.showLoading(true);
    }

    @Override
    public void setNoDataVisible(boolean flag) {
        // While the upload list is disabled the no-data view is forced hidden, and the adapter
        // gets the same flag.
        if(AppSettings.getInstance().isUploadListDisabled())
            flag = false;

        super.setNoDataVisible(flag);

        getPresenter().setShowNoData(flag);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        if(this.adapter != null)
            this.adapter.onPause();

        // The no-data view starts visible; refreshList hides it once the load task brings items.
        this.setNoDataVisible(true);

        setRefreshEnabled(true);

        this.runLoadTask();
    }

    /**
     * Called for each item before and after a status update. Null items are skipped, and only
     * items with status 5 go on to the thumbnail check.
     */
    public final void requestCommentsIfNeeded(UploadItem item) {
        if(item == null || item.getStatus() != 5)
            return;

        // only items without a remote thumbnail yet
        if(item.getThumbUrl() != null && !item.getThumbUrl().startsWith("/") && item.getThumbUrl().length() != 0)
            return;

        contentHandler.getComments(item.getId());
    }

    /**
     * Returns false when the file is not deleted or any exception occurs; the exception is also
     * sent to Crashlytics. A null path makes the File constructor throw and ends there.
     */
    public final boolean deleteFile(String span) {
        try {
            File file = new File(span);
            return file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
            return false;
        }
    }

    public final void deleteImageFiles(ImageItem post) {
        // Both the image and the thumbnail field are treated as local file paths here.
        deleteFile(post.getImageUrl());
        deleteFile(post.getThumbUrl());
    }

    /**
     * Requests comments where needed for every loaded item and returns a new list of the items
     * whose updateState returns true. With no items loaded it returns an empty list, so
     * uploadItems only hides the loading indicator.
     */
    public final List<UploadItem> collectUpdatedItems() {

        List<UploadItem> dirtyItems = new ArrayList<>();

        if(uploadItems == null)
            return dirtyItems;

        for(int n = 0; n < uploadItems.size(); n++) {
            UploadItem item = uploadItems.get(n);

            requestCommentsIfNeeded(item);

            if(item.updateState(this.getActivity())) { // update only the needed
                dirtyItems.add(item);
            }
        }

        return dirtyItems;
    }

    /**
     * Returns the adapter cast to ProfileAdapter, or null when no adapter exists yet.
     */
    public final ProfileAdapter getPresenter() {

        return (ProfileAdapter) adapter;
    }
}
