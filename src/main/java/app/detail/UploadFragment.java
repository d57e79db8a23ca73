/*
 * Runs an upload screen where the user picks any openable file, sees a preview, optionally chooses
 * a category and title, and sends the file through ContentHandler, whose callbacks come back to
 * this class. pickFile opens a chooser whose result reaches onActivityResult, which passes it to
 * showSelectedFile; that method stores selectedUri and draws a bitmap preview, falling back to
 * loadVideoThumbnail when the content does not decode as an image. startUpload validates the form,
 * shows a progress dialog and calls contentHandler.upload. onUploaded then either saves a local
 * UploadItem record in the background or deletes temporary copies and clears the form.
 * selectedUri, imagePath, thumbPath and isFileCopied are set by the preview steps and read by
 * saving and cleanup, and setupView must run before resetForm, which uses the filename views
 * without null checks.
 */
package app.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.activities.UploadActivity;
import com.ixrito.app.net.Category;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.SettingsResult;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.UploadItem;
import com.ixrito.app.view.Button;
import com.cyrolia.voting.activites.VotingActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.IOUtils;
import timber.log.Timber;

import app.config.AppSettings;
import app.ui.support.AppBarStateListener;
import app.ui.support.AuthHelper;
import app.ui.support.BrowserOpener;
import app.ui.support.RuleTextBuilder;
import app.ui.support.SessionHelper;
import app.remoteconfig.AppRemoteConfig;

/**
 * Extends BasePresenter; the view listeners attached in setupView are detached again in destroy
 * and onFinish.
 */
public class UploadFragment extends BasePresenter implements ContentHandler.ContentListener {

    /**
     * Passed unchanged as the first argument of contentHandler.upload; the local of the same name
     * in startUpload holds a category id instead.
     */
    public int uploadType = 0;
    /**
     * The content chosen by the user; hasFile, updateUi and the upload button all branch on
     * whether it is null.
     */
    public Uri selectedUri;
    /**
     * Path of the local copy made by loadVideoThumbnail; the image path stores nothing here.
     */
    public String imagePath;
    /**
     * Path of the JPEG thumbnail written next to the video copy, or null when no thumbnail could
     * be made.
     */
    public String thumbPath;
    public EditText titleInput;
    public String title = null;
    public TextView agbMessage;
    public List<Category> categories;
    public AppCompatImageView backdropImage;
    public TextView counterText;
    public TextView description;
    public TextView descriptionPrompt;
    public TextInputLayout titleLayout;
    public View usernameLayout;
    public FloatingActionButton uploadButton;
    /**
     * Lets updateUi skip the button icon animation on its first run after construction.
     */
    public boolean firstRun = true;
    public ContentHandler contentHandler;
    /**
     * True once loadVideoThumbnail has copied a file into the files dir; it gates deleteTempFiles
     * and selects the video branch in saveUploadItem.
     */
    public boolean isFileCopied;
    public AuthHelper loginManager;
    public View loggedOutLayout;
    public View filenameLayout;
    public TextView filenameText;
    /**
     * Upload progress dialog, created anew by each startUpload; its isShowing state blocks a
     * second upload while one is running.
     */
    public ProgressDialog progressDialog2;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBar;
    public AppBarStateListener offsetListener;
    public Spinner categorySpinner;
    public Button loginButton;
    public Toolbar toolbar;

    public UploadFragment(BaseActivity activity) {
        super(activity);

        // The handler exists only with a non-null activity, so startUpload relies on the presenter
        // having been built with one.
        if (activity != null)
            contentHandler = ContentHandler.createContentHandler(getActivity(), UploadFragment.this);
        // Created unconditionally, since setupView and onActivityResult use loginManager without
        // checking the activity.
        loginManager = AuthHelper.create(getActivity());
    }

    /**
     * When remote config reports a logged-in user, fills the title field with the stored username
     * and locks the field and its hint so the entered name cannot differ. Otherwise it only hides
     * the username row and leaves the title field's enabled state as it was. Does nothing until
     * setupView has found both views.
     */
    public final void updateUsernameLayout() {
        if (titleLayout != null && usernameLayout != null) {
            if (AppRemoteConfig.isUserLoggedIn()) {
                titleLayout.getEditText().setText(AppRemoteConfig.firebaseUsername.get());
                titleLayout.getEditText().setEnabled(false);
                titleLayout.setHintEnabled(false);
                titleLayout.setEnabled(false);
                usernameLayout.setVisibility(View.VISIBLE);

            } else {
                usernameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same choice as the upload button listener in setupView: with no file it opens the picker,
     * with a file it uploads.
     */
    public void onUploadButtonClick() {
        if (!hasFile()) {
            pickFile();
        } else {
            startUpload();
        }
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void loadInBackground() {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void destroy() {
        // The base class is torn down first; the handler and listeners are released afterwards.
        super.destroy();

        if (contentHandler != null)
            contentHandler.onDestroy();
        // Cleared so that later listener calls or uploads cannot reach a destroyed handler.
        contentHandler = null;

        // Listeners are removed so the views no longer hold lambdas that capture this presenter.
        if (uploadButton != null)
            uploadButton.setOnClickListener(null);

        if (backdropImage != null)
            backdropImage.setOnClickListener(null);

        if (agbMessage != null)
            agbMessage.setOnClickListener(null);

        if (loginManager != null)
            loginManager.setListener(null);

        if (loginButton != null)
            loginButton.setOnClickListener(null);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Undoes the addOnOffsetChangedListener call made in setupView.
        if (appBar != null)
            appBar.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public final void deleteTempFiles() {

        // Only the video path copies files, so a picked image leaves nothing here to delete.
        if (!isFileCopied)
            return;

        // Each delete has its own try so that a failure on the video copy, such as a null
        // imagePath throwing NullPointerException from the File constructor, still lets the
        // thumbnail be removed.
        try {
            File file = new File(imagePath);
            Timber.d(imagePath + " -> delete: " + file.delete());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        try {
            File file = new File(thumbPath);
            file.delete();
            Timber.d(thumbPath + " -> delete: " + file.delete());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Lookup the display name for the given uri.
     * @param uri stream content uri
     * @return filename
     */
    @Nullable
    public final String queryDisplayName(Uri uri) {
        // Queries all columns and reads DISPLAY_NAME from the first row; a null cursor gives null.
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            return cursor.getString(index);
        }
        return null;
    }

    /**
     * Reduce a display name to its last path segment for use inside the files dir.
     * @param name display name, may be null
     * @return file name without directories, or null if none remains
     */
    @Nullable
    private static String localFileName(@Nullable String name) {
        // Keeps only the last path segment so a display name cannot point outside the files dir.
        // For example, "a/b/c.jpg" gives "c.jpg", while "", "." and ".." give null.
        if (name == null)
            return null;
        String base = new File(name).getName();
        if (base.length() == 0 || ".".equals(base) || "..".equals(base))
            return null;
        return base;
    }

    /**
     * Chooses the name credited for an upload in this order: the signed-in user's display name,
     * then the stored Firebase username, then the title typed into the form. Both startUpload and
     * saveUploadItem call it, so the uploaded name and the saved record agree.
     */
    public final String getUploadTitle() {
        String title = this.title;
        if (AuthHelper.isSignedIn() && AuthHelper.getCurrentUser() != null)
            title = AuthHelper.getCurrentUser().getDisplayName();
        else if (AppRemoteConfig.firebaseUsername.get() != null)
            title = AppRemoteConfig.firebaseUsername.get();

        return title;
    }

    public final void dismissProgressDialog() {
        // Any exception thrown while dismissing is printed and ignored, so callers can run it from
        // any completion path.
        try {
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A file counts as chosen once selectedUri is set; the copy and thumbnail steps do not change
     * this.
     */
    public final boolean hasFile() {
        return selectedUri != null;
    }

    /**
     * Copies the chosen content into the app's files dir, builds a video thumbnail from the copy
     * and shows it as the backdrop, all inside an AsyncTask. A blocking, non-cancelable dialog is
     * shown while it runs. The copy's path and the copied flag feed saveUploadItem and
     * deleteTempFiles.
     */
    public final void loadVideoThumbnail(Uri uri1) {
        new AsyncTask<Uri, Void, Bitmap>() {

            // Shown in onPreExecute and dismissed in onPostExecute; it stays null if showing it
            // failed.
            public ProgressDialog progressDialog;

            @Override
            public Bitmap doInBackground(Uri... uri) {
                if (uri.length < 0 || uri[0] == null)
                    return null;

                try {
                    // Opened read-only through the content resolver, so provider URIs without a
                    // file path still work.
                    ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri[0], "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                    FileInputStream inputStream = new FileInputStream(fileDescriptor);

                    // The display name is cut to a bare file name, and null or empty names fall
                    // back to a random name.
                    String fileName = localFileName(queryDisplayName(uri[0]));

                    if (fileName == null || fileName.length() == 0) {
                        // Random number 0 to 9999 with an .mp4 suffix, e.g. "4821.mp4"; two picks
                        // can get the same name, and the later copy then overwrites the earlier
                        // one.
                        fileName = String.valueOf(new Random().nextInt(10000)) + ".mp4";
                    }

                    // The thumbnail sits beside the copy with ".thumb" appended, e.g.
                    // "clip.mp4.thumb", although its content is JPEG.
                    String thumbFileName = fileName + ".thumb";

                    File copyFile = new File(activity.getFilesDir(), fileName);
                    FileOutputStream outputStream = new FileOutputStream(copyFile);

                    IOUtils.copy(inputStream, outputStream);

                    outputStream.close();

                    // Set before the thumbnail step, so the copy is tracked for cleanup even if
                    // that step fails or returns early.
                    imagePath = copyFile.getPath();
                    isFileCopied = true;

                    // MINI_KIND asks the platform for a reduced-size frame; a null result leaves
                    // thumbPath unset and the backdrop is cleared.
                    Bitmap thumb = ThumbnailUtils.createVideoThumbnail(copyFile.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);

                    if (thumb != null) {
                        // Stops before writing the thumbnail when the screen is closing; the copy
                        // already made stays recorded for deleteTempFiles.
                        if (getActivity().isFinishing())
                            return null;
                        File thumbFile = new File(activity.getFilesDir(), thumbFileName);

                        FileOutputStream thumbOutputStream = new FileOutputStream(thumbFile);

                        // Quality 100 keeps full JPEG quality for the stored thumbnail.
                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOutputStream);
                        thumbOutputStream.close();
                        thumbPath = thumbFile.getPath();
                    }

                    // Lists the files dir contents only for debug logging.
                    String[] list = getActivity().getFilesDir().list();

                    for (int x = 0; x < list.length; x++) {
                        Timber.d(x + ": file: " + list[x]);
                    }

                    return thumb;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    Crashlytics.logException(ignored);
                }
                return null;
            }

            @Override
            public void onPostExecute(Bitmap thumb) {
                super.onPostExecute(thumb);

                // Runs on the UI thread; a null bitmap clears the backdrop image.
                backdropImage.setImageBitmap(thumb);

                try {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();

                try {
                    // Indeterminate and not cancelable, so the user waits until the copy finishes.
                    progressDialog = ProgressDialog.show(getActivity(), getString(R.string.app_name),
                            getString(R.string.dialog_save_please_wait), true, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(uri1);
    }

    @Override
    public void onNetworkError() {

        // The dialog is dismissed before the error is shown so the snackbar is not hidden behind
        // it.
        if (progressDialog2 != null)
            progressDialog2.dismiss();

        Snackbar.make(backdropImage, R.string.upload_toast_error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onContentError(ContentResult content) {
    }

    @Override
    public void onContentReceived(ContentResult content) {
    }

    /**
     * Routes on the server status: 0 saves a local record and leaves the dialog to saveUploadItem;
     * 2 reports a duplicate; 1 and any other value report an error. Every non-zero status deletes
     * temporary copies and resets the form. A null result only shows a toast and keeps the file
     * selected, so the user can retry.
     */
    @Override
    public void onUploaded(UploadResult content) {

        if (content == null) {
            Toast.makeText(getActivity(), getString(R.string.upload_toast_error), Toast.LENGTH_SHORT).show();
        } else {
            if (content.getStatus() == 0) {
                // the dialog is dismissed once the item is saved
                saveUploadItem(content);
                return;
            } else if (content.getStatus() == 2) {

                // The snackbar needs the main_content view as its anchor; without it the message
                // is skipped but the cleanup still runs.
                if (activity != null && activity.findViewById(R.id.main_content) != null)
                    Snackbar.make(activity.findViewById(R.id.main_content), R.string.upload_status_dublicate, Snackbar.LENGTH_SHORT).show();

                deleteTempFiles();
                resetForm();
            } else if (content.getStatus() == 1) {

                if (activity != null && activity.findViewById(R.id.main_content) != null)
                    Snackbar.make(activity.findViewById(R.id.main_content), R.string.upload_toast_error, Snackbar.LENGTH_SHORT).show();
                deleteTempFiles();
                resetForm();
            } else {

                if (activity != null && activity.findViewById(R.id.main_content) != null)
                    Snackbar.make(activity.findViewById(R.id.main_content), R.string.upload_toast_error, Snackbar.LENGTH_SHORT).show();

                deleteTempFiles();
                resetForm();
            }
        }

        // Reached by every branch except status 0, which returns early.
        dismissProgressDialog();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {

        // 878 is the request code used by pickFile; a cancelled pick keeps the current selection.
        if (878 == requestCode && resultCode == Activity.RESULT_OK) {
            showSelectedFile(returnIntent.getData());

            // Expanding the app bar brings the new preview into view.
            if (appBar != null)
                appBar.setExpanded(true, true);
        }

        // Every result is forwarded, because the sign-in flow started by loginManager also returns
        // through this method.
        if (loginManager != null) {
            loginManager.onActivityResult(requestCode, resultCode, returnIntent);
        }
    }

    /**
     * Discards the current pick, including any copied video and thumbnail.
     */
    public void cancelUpload() {
        deleteTempFiles();
        resetForm();
    }

    /**
     * Returns the form to its empty state. It does not delete files, so saveUploadItem can call it
     * while keeping the copies that the saved record points to.
     */
    public final void resetForm() {
        imagePath = null;
        thumbPath = null;
        isFileCopied = false;

        // Position 0 is the "select category" prompt row.
        if (categorySpinner != null)
            categorySpinner.setSelection(0);

        title = null;

        selectedUri = null;
        filenameText.setText("");
        filenameLayout.setVisibility(View.GONE);

        if (backdropImage != null)
            backdropImage.setImageResource(R.drawable.upload_title);

        // Refreshes the button icon, counter and description for the no-file state.
        updateUi();
    }

    /**
     * Copies the content at inUri byte for byte into target, replacing any existing file.
     * IOExceptions are printed and not rethrown, so the caller cannot tell a partial copy from a
     * complete one.
     */
    public final void copyStream(Uri inUri, File target) {

        InputStream is = null;
        BufferedInputStream bi = null;
        BufferedOutputStream bo = null;


        try {
            is = getActivity().getContentResolver().openInputStream(inUri);
            bi = new BufferedInputStream(is);
            bo = new BufferedOutputStream(new FileOutputStream(target, false));

            // A 1 KB buffer, wrapped by buffered streams on both sides.
            final int buffersize = 1024;
            byte[] buffer = new byte[buffersize];
            int read;

            while ((read = bi.read(buffer)) != -1) {
                bo.write(buffer, 0, read);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally; closing the buffered input also closes the
            // resolver stream it wraps.
            try {
                if (bi != null)
                    bi.close();
                if (bo != null)
                    bo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for any MIME type from openable providers, so images and videos both arrive as content
     * URIs that can be streamed.
     */
    public final void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // the result arrives in onActivityResult with request code 878
            getActivity().startActivityForResult(Intent.createChooser(intent, getString(R.string.upload_choose)), 878);
        } catch (Exception e) {
            e.printStackTrace();

            // Reached when no app can handle the pick request.
            Toast.makeText(getActivity(), getString(R.string.upload_toast_no_filemanager), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks preconditions in order: a server user id, a category chosen when categories are
     * shown, and a selected file with no upload already in progress. It then shows the progress
     * dialog and hands the file to contentHandler.upload with a fresh unique file name. Each
     * failed check shows a message and returns before anything is sent.
     */
    public final void startUpload() {

        // Without a server user id the upload cannot be credited, so the session is refreshed for
        // a later attempt and the failure is logged to analytics.
        if (AppRemoteConfig.serverUserId.get() == null) {
            SessionHelper.refreshUser(getActivity().getApplicationContext());

            Snackbar.make(activity.findViewById(R.id.main_content), android.R.string.cancel, Snackbar.LENGTH_SHORT).show();

            final Bundle bundle = new Bundle();
            bundle.putString("error", "no userid");
            FirebaseAnalytics.getInstance(getActivity()).logEvent("upload_error", bundle);
            return;
        }

        // Position 0 is the prompt row, so uploading is refused until the user picks a real
        // category.
        if (AppSettings.getInstance().isCategoriesEnabled() && categories != null && categories.size() > 0 && categorySpinner.getSelectedItemPosition() == 0) {
            Snackbar.make(activity.findViewById(R.id.main_content), R.string.upload_select_category_fail, Snackbar.LENGTH_SHORT).show();

            // Marks the prompt text red with an error icon to point at the missing choice.
            TextView selectedTextView = (TextView) categorySpinner.getSelectedView();
            selectedTextView.setError("");
            selectedTextView.setTextColor(Color.RED);
            return;
        }

        // The isShowing check stops a second tap from starting a parallel upload.
        if (selectedUri == null || ((progressDialog2 != null && progressDialog2.isShowing()))) {
            Toast.makeText(getActivity(), getString(R.string.upload_toast_fields_error), Toast.LENGTH_SHORT).show();
            return;
        } else {
            progressDialog2 = new ProgressDialog(getActivity());
            progressDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog2.setIndeterminate(true);
            progressDialog2.setMessage(getString(R.string.dialog_upload_file));
            progressDialog2.setTitle(getString(R.string.dialog_save_please_wait));
            // Shows progress as kilobytes, e.g. "976/2441kB", once the callback switches the
            // dialog to determinate mode.
            progressDialog2.setProgressNumberFormat("%1d/%2dkB");
            progressDialog2.show();
        }

        // The typed title is used only when the field is visible; a hidden field keeps the earlier
        // value.
        if (titleInput != null && titleInput.getVisibility() == View.VISIBLE) {
            title = titleInput.getText().toString();
        }

        // The raw text, which can be an empty string, is saved for prefilling next time before it
        // is turned into null just below.
        AppRemoteConfig.uploadUserName.set(title);

        if (title != null && title.length() <= 0) {
            title = null;
        }

        // Holds the chosen category id as a string, or null when categories are off or the lookup
        // fails.
        String uploadType = null;
        if (AppSettings.getInstance().isCategoriesEnabled() && categories != null) {
            try {
                // loadCategories puts the prompt at position 0, so spinner position n maps to
                // categories index n-1; for example, position 3 sends the id of categories.get(2).
                if (categorySpinner != null)
                    uploadType = String.valueOf(categories.get(categorySpinner.getSelectedItemPosition() - 1).getId());
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        String userName = getUploadTitle();

        String fileName = null;

        try {
            fileName = queryDisplayName(selectedUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server name joins nanoTime, an underscore and a random number from 0 to 99999 with
        // the original extension; for example, "holiday.png" becomes something like
        // "8812345678901_40213.png". Names without a dot, and failed lookups, end in ".jpg".
        if (fileName == null) {
            fileName = String.valueOf(System.nanoTime()) + "_" + String.valueOf(new Random(System.currentTimeMillis()).nextInt(100000)) + ".jpg";
        } else {
            String extension = ".jpg";
            // Takes the text from the last dot onwards, so "clip.final.mp4" keeps ".mp4".
            int i = fileName.lastIndexOf(".");
            if (i > -1) {
                extension = fileName.substring(i);
            }

            fileName = String.valueOf(System.nanoTime()) + "_" + String.valueOf(new Random(System.currentTimeMillis()).nextInt(100000)) + extension;
        }

        // Results come back through onUploaded or onNetworkError; the lambda only reports
        // progress.
        contentHandler.upload(this.uploadType, selectedUri, userName, fileName, uploadType, (current, total) -> {
            // Progress can still arrive after the screen closes, so it is ignored then.
            if (getActivity() == null || getActivity().isFinishing())
                return;

            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.setIndeterminate(false);
                // Bytes are converted to kilobytes by integer division; for example, total
                // 2,500,000 and current 1,000,000 give max 2441 and progress 976.
                progressDialog2.setMax((int) (total / 1024));
                progressDialog2.setProgress((int) (current / 1024));
            }
        });

        // The analytics event carries the credited name only when there is one.
        Bundle bundle = new Bundle();
        if (userName != null)
            bundle.putString("user", userName);

        FirebaseAnalytics.getInstance(activity).logEvent("upload", bundle);
        FirebaseAnalytics.getInstance(activity).setUserProperty("uploaded", "true");
    }

    /**
     * With voting enabled it records that the user has reached voting once and opens
     * VotingActivity with the server user id; otherwise it only confirms the upload with a toast.
     */
    public final void openVotingOrDone() {
        if (AppSettings.getInstance().isVotingEnabled()) {
            AppRemoteConfig.votedOnce.set(true);

            Intent intent = new Intent(getActivity(), VotingActivity.class);
            intent.putExtra("USER_ID", AppRemoteConfig.serverUserId.get());
            getActivity().startActivity(intent);

            getActivity().logEventParam("PAGE", "VOTING", "FROM_UPLOADS");
        } else {
            Toast.makeText(getActivity(), getString(R.string.upload_toast_done), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores a local UploadItem for a successful upload in a background task, then on the UI
     * thread bumps the upload counter, resets the form, sets the activity result, closes the
     * progress dialog and moves on to voting or a toast. Videos keep their earlier copy and
     * thumbnail; other files are copied into the files dir here.
     */
    public final void saveUploadItem(final UploadResult uploadResult) {
        // The drawable is read on the calling thread so that the background step only needs its
        // intrinsic size for the stored thumbnail dimensions.
        final Drawable drawable = backdropImage != null ? backdropImage.getDrawable() : null;

        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... inputUri) {
                Thread.currentThread().setName("SaveUpload");

                // Read before onPostExecute runs resetForm, which sets selectedUri to null.
                Uri u = selectedUri;

                if (u == null)
                    return null;

                UploadItem item = new UploadItem();
                String uri = u.getPath();
                item.setUploadimageuri(uri);

                // A copied file means the video path: type 2 with separate image and thumbnail
                // paths that deleteTempFiles will not remove, since resetForm does not call it.
                if (isFileCopied) {

                    item.setType(2);
                    item.setImageUrl(imagePath);
                    item.setThumbUrl(thumbPath);

                } else {
                    try {
                        /**
                         * copy file into the app's files dir
                         */
                        String fileName = localFileName(queryDisplayName(u));
                        if (fileName == null || fileName.length() == 0) {
                            fileName = String.valueOf(new Random().nextInt(10000)) + ".jpg";
                        }

                        // Reuses the display name, so picking the same name again overwrites the
                        // earlier local copy.
                        File copyFile = new File(activity.getFilesDir(), fileName);
                        copyStream(u, copyFile);
                        // If copying throws, uri keeps the content URI's path rather than a
                        // files-dir path.
                        uri = copyFile.getPath();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Type 0 uses the single local copy as both the image and its thumbnail.
                    item.setType(0);
                    item.setThumbUrl(uri);
                    item.setImageUrl(uri);
                }

                item.setStatus(uploadResult.getStatus());
                item.setUploadid(uploadResult.getUpid());
                item.setId(uploadResult.getId());

                // A missing server id falls back to "UPLOAD_ID" plus the upload id, e.g.
                // "UPLOAD_ID123".
                if (item.getId() == null)
                    item.setId("UPLOAD_ID" + uploadResult.getUpid());

                item.setCommentsAllowed("0");
                item.setViews(0L);
                item.setLols(0L);

                item.setCopyrighttext(getUploadTitle());

                // Dimensions are stored as strings and only when a backdrop drawable existed.
                if (drawable != null) {
                    item.setThumb_h(String.valueOf(drawable.getIntrinsicHeight()));
                    item.setThumb_w(String.valueOf(drawable.getIntrinsicWidth()));
                }

                try {
                    getUploadDao().add(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Snackbars must be shown on the UI thread, hence the runOnUiThread hop from
                    // the background task.
                    getActivity().runOnUiThread(() -> {
                        if (activity != null && activity.findViewById(R.id.main_content) != null) {
                            Snackbar.make(activity.findViewById(R.id.main_content), "Could not add file to uploads", Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }

                return null;
            }

            @Override
            public void onPostExecute(Void error) {
                super.onPostExecute(error);

                // The counter goes up after the background step even if adding the record failed.
                AppRemoteConfig.itemsUploaded.set((Long) AppRemoteConfig.itemsUploaded.get() + 1L);

                // The form is cleared before the dialog closes and voting opens, so returning to
                // this screen shows an empty form.
                resetForm();

                getActivity().setResult(Activity.RESULT_OK);

                dismissProgressDialog();

                openVotingOrDone();
            }

        }.execute();
    }

    /**
     * Fills the category spinner from the application's settings, falling back to settings JSON
     * cached in remote config and parsed with Gson. A prompt row is always put first, so with no
     * settings the spinner holds only the prompt. When categories are disabled the whole category
     * row is hidden.
     */
    public final void loadCategories() {

        if (AppSettings.getInstance().isCategoriesEnabled()) {
            Application app = (Application) getActivity().getApplication();
            SettingsResult settings = app.getSettings();

            if (settings == null) {
                String cat = AppRemoteConfig.categories.get();
                if (cat != null)
                    settings = new Gson().fromJson(cat, SettingsResult.class);
            }

            List<String> list = new ArrayList<>();
            if (settings != null) {
                categories = settings.getCategories();

                if (categories != null) {
                    for (int x = 0; x < categories.size(); x++) {
                        Category cat = categories.get(x);
                        list.add(cat.getName());
                    }
                }
            }

            // Inserting at index 0 shifts every category by one, which startUpload undoes with
            // position - 1.
            list.add(0, app.getString(R.string.upload_select_category));

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            categorySpinner.setAdapter(adapter);
        } else {
            // The row is hidden only once the root view exists.
            if (getView() != null)
                getView().findViewById(R.id.upload_type_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, wires the app bar, description toggle, upload and backdrop clicks, terms
     * link and login controls, then loads categories and refreshes the UI. Clicks are routed to
     * pickFile or startUpload depending on whether a file is chosen.
     */
    @Override
    public void setupView(View rootView) {

        System.gc();

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout)
                rootView.findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitleEnabled(false);

        // Tells UploadActivity whether the bar is collapsed, with IDLE counted as expanded, and
        // whether a file is chosen, each time the bar's state changes.
        offsetListener = new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state) {
                switch (state) {
                    case COLLAPSED:
                        ((UploadActivity) getActivity()).setAppBarCollapsed(true);
                        break;
                    case EXPANDED:
                        ((UploadActivity) getActivity()).setAppBarCollapsed(false);
                        break;
                    case IDLE:
                        ((UploadActivity) getActivity()).setAppBarCollapsed(false);
                        break;
                }

                ((UploadActivity) getActivity()).setFileSelected(hasFile());

            }
        };

        appBar.addOnOffsetChangedListener(offsetListener);

        appBar.setExpanded(true, true);

        description = (TextView) rootView.findViewById(R.id.upload_desc);
        descriptionPrompt = (TextView) rootView.findViewById(R.id.upload_desc_promt);

        filenameText = (TextView) rootView.findViewById(R.id.upload_filename);
        filenameLayout = rootView.findViewById(R.id.upload_filename_layout);

        agbMessage = (TextView) rootView.findViewById(R.id.agbmessage);
        counterText = (TextView) rootView.findViewById(R.id.upload_counter);
        titleInput = (EditText) rootView.findViewById(R.id.upload_title);
        usernameLayout = rootView.findViewById(R.id.username_layout);
        categorySpinner = (Spinner) rootView.findViewById(R.id.select_type);
        titleLayout = (TextInputLayout) rootView.findViewById(R.id.til);
        titleLayout.setHint(getString(R.string.upload_title_hint));

        final Drawable b = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_drop_down_black_24dp);
        descriptionPrompt.setCompoundDrawablesWithIntrinsicBounds(null, null, b, null);
        // Toggles between the short label with a drop-down arrow and a bullet list of six upload
        // rules without the arrow.
        descriptionPrompt.setOnClickListener(new View.OnClickListener() {
            // Open state of the rule list, kept inside the listener so it lasts as long as the
            // view.
            public boolean expanded = false;

            @Override
            public void onClick(View view) {

                if (descriptionPrompt == null)
                    return;

                if (expanded) {
                    descriptionPrompt.setText(R.string.upload_specifics);
                    descriptionPrompt.setCompoundDrawablesWithIntrinsicBounds(null, null, b, null);
                } else {
                    // Bullet indent uses the spacing_normal dimension.
                    CharSequence text = RuleTextBuilder.buildBulletList(getActivity().getResources().getDimensionPixelOffset(R.dimen.spacing_normal), application.getString(R.string.upload_rule_0), application.getString(R.string.upload_rule_1),
                            application.getString(R.string.upload_rule_2), application.getString(R.string.upload_rule_3), application.getString(R.string.upload_rule_4),
                            application.getString(R.string.upload_rule_5));

                    descriptionPrompt.setText(text);
                    descriptionPrompt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                expanded = !expanded;
            }
        });

        // Prefills the title with the name saved by the last startUpload.
        if (AppRemoteConfig.uploadUserName.get() != null)
            this.titleInput.setText(AppRemoteConfig.uploadUserName.get());

        this.title = AppRemoteConfig.uploadUserName.get();
        this.backdropImage = (AppCompatImageView) rootView.findViewById(R.id.backdrop);

        this.uploadButton = (FloatingActionButton) rootView.findViewById(R.id.btnUpload);

        // One button serves both steps, first picking a file and then uploading it.
        this.uploadButton.setOnClickListener(view -> {
            if (selectedUri == null)
                pickFile();
            else
                startUpload();
        });

        if (this.backdropImage != null)
            this.backdropImage.setOnClickListener(view -> {
                pickFile();
            });

        // The terms line is shown only when remote config supplies a non-empty message; its HTML
        // is rendered and a tap opens the terms URL.
        String agbMessage1 = AppRemoteConfig.getAgbMessage();

        if (agbMessage1 != null && agbMessage1.length() > 0) {

            this.agbMessage.setVisibility(View.VISIBLE);

            try {
                this.agbMessage.setText(Html.fromHtml(agbMessage1));
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.agbMessage.setOnClickListener(view -> {
                try {
                    BrowserOpener opener = new BrowserOpener(getActivity());
                    opener.openUrl(AppRemoteConfig.getTermsUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            this.agbMessage.setVisibility(View.GONE);
        }

        // Restores the preview when the view is rebuilt while a file is still selected.
        if (selectedUri != null)
            showSelectedFile(selectedUri);

        /**
         * enable login button
         */
        loggedOutLayout = rootView.findViewById(R.id.logged_out_layout);
        loginButton = (Button) rootView.findViewById(R.id.btn_login);

        // The login prompt is shown only while signed out, and the listener keeps it in step with
        // later sign-in changes.
        loggedOutLayout.setVisibility(AuthHelper.isSignedIn() ? View.GONE : View.VISIBLE);

        loginManager.setListener(isLoggedIn -> {
            if (isLoggedIn) {
                loggedOutLayout.setVisibility(View.GONE);
                updateUsernameLayout();
            } else {
                loggedOutLayout.setVisibility(View.VISIBLE);
            }
        });

        loginButton.setOnClickListener(view -> loginManager.startSignIn());


        // Categories must be loaded before updateUi so the spinner is filled when the form first
        // appears.
        loadCategories();
        updateUi();
    }

    /**
     * Decodes the chosen content as a bitmap in the background for the backdrop, falling back to
     * loadVideoThumbnail when no bitmap results. Meanwhile, on the calling thread, it stores the
     * URI as selectedUri, shows its display name and refreshes the UI.
     */
    public void showSelectedFile(final Uri uri) {
        if (backdropImage != null) {
            new AsyncTask<Uri, Uri, Bitmap>() {

                @Override
                public Bitmap doInBackground(Uri... inputUri) {

                    try {
                        InputStream stream = getActivity().getContentResolver().openInputStream(uri);
                        // A non-image, such as a video, decodes to null and takes the thumbnail
                        // path in onPostExecute.
                        final Bitmap bmp = BitmapFactory.decodeStream(stream);

                        if (stream != null)
                            stream.close();

                        return bmp;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed open or decode also starts thumbnail extraction.
                        loadVideoThumbnail(uri);
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Bitmap bmp) {
                    super.onPostExecute(bmp);

                    if (bmp != null)
                        backdropImage.setImageBitmap(bmp);
                    else
                        loadVideoThumbnail(uri);
                }
            }.execute();
        }


        if (uri != null) {

            // The URI string is the fallback name if the lookup throws; a null display name leaves
            // the filename row unchanged.
            String fileName = uri.toString();

            try {
                fileName = queryDisplayName(uri);
            } catch (Exception ignored) {
            }

            try {
                // Stored even when the name cannot be shown, so hasFile turns true for any
                // non-null URI.
                selectedUri = uri;

                if (this.filenameText != null && fileName != null) {
                    this.filenameText.setText(fileName);
                    this.filenameLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateUi();
    }

    /**
     * Syncs the screen with hasFile(): filename row visibility, the upload button icon,
     * UploadActivity's file-selected flag, the username row, the upload counter and the
     * description text.
     */
    public final void updateUi() {

        // The row's visibility follows hasFile(), even after showSelectedFile has set it.
        if (filenameLayout != null)
            filenameLayout.setVisibility(hasFile() ? View.VISIBLE : View.GONE);

        BaseActivity activity = getActivity();

        if (uploadButton != null && activity != null) {

            // the icon animation is skipped on the first call
            if (firstRun) {
                firstRun = false;
            } else {
                // Loads an animated vector drawable and starts it when it is Animatable; if
                // loading fails, the static 24dp icons are used with no animation.
                try {
                    Drawable vectorDrawable;
                    if (hasFile()) {
                        vectorDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_cloud_upload_avd);
                        ((UploadActivity) activity).setFileSelected(true);
                    } else {
                        vectorDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_add_avd);
                        ((UploadActivity) activity).setFileSelected(false);
                    }

                    uploadButton.setImageDrawable(vectorDrawable);

                    if (vectorDrawable instanceof Animatable) {
                        ((Animatable) vectorDrawable).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    final VectorDrawableCompat vectorDrawable;
                    if (hasFile()) {
                        vectorDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_cloud_upload_24dp, null);
                        ((UploadActivity) activity).setFileSelected(true);
                    } else {
                        vectorDrawable = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_add_24dp, null);
                        ((UploadActivity) activity).setFileSelected(false);

                    }

                    uploadButton.setImageDrawable(vectorDrawable);
                }
            }
        }

        updateUsernameLayout();

        // Shows the stored itemsUploaded count, which saveUploadItem increases after each saved
        // upload.
        if (counterText != null)
            counterText.setText(getString(R.string.upload_counter) + ": " + String.valueOf(AppRemoteConfig.itemsUploaded.get()));

        // Chooses between the prompt to pick a file and the text shown once a file is chosen.
        if (description != null)
            description.setText(getString(hasFile() ? R.string.upload_text_2 : R.string.upload_text));
    }
}
