/*
 * Builds server URLs and sends the app's HTTP traffic: Volley requests with Gson-parsed results
 * for item lists, comments, settings, config, pokes, profiles, upload status and batched updates,
 * plus raw multipart uploads over HttpURLConnection inside AsyncTasks. Every Volley request gets
 * the same retry policy from addRetryPolicy and is queued only while mQueue exists. Each URL
 * starts from getUrlBase, which prefers the base stored by loadConfig and otherwise uses the
 * remote-config host; the request methods call the overridable Intern getters. Results return
 * through ContentListener or per-call listeners. A static counter shared by all instances lets
 * failed item loads retry a few times, then reload config, then report network errors.
 */
package com.ixrito.app.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.ixrito.app.Application;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.net.handler.IxritoHandler;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.net.model.UploadItem;

import app.config.AppSettings;
import app.ui.support.AesCipher;
import app.remoteconfig.AppRemoteConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * Instances come from createContentHandler. A subclass can send any request to another endpoint by
 * overriding that request's Intern URL getter.
 */
public abstract class ContentHandler {

    /**
     * Three hours in milliseconds, 3*60*60*1000 = 10,800,000. shouldRecheckConfig compares the
     * time since the last loadConfig against it.
     */
    public static final long MIN_AMAZON_RECHECK_TIME = 3 * 60 * 60 * 1000L;
    /**
     * Initial per-attempt timeout handed to DefaultRetryPolicy in addRetryPolicy.
     */
    public static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Volley retry count per request, and also the starting value of the static item-load retry
     * counter.
     */
    public static final int MY_SOCKET_MAX_RETRIES = 3;
    /**
     * Static, so shared by every handler. It stays -1 until the first loadConfig, so
     * shouldRecheckConfig is true at start because now minus -1 exceeds the limit.
     */
    public static long LAST_AMAZON_SERVER_CHECK = -1;
    /**
     * Static retry budget for failed item loads, shared by every instance. It starts at 3. While
     * the network is up, each failure at a positive value retries after 3 s and decrements: 3, 2,
     * 1, 0. At 0, handleReload sets -1, reloads config and retries, leaving -2. The next failure
     * then only reports a network error and reloads config. A non-null items result resets the
     * counter to 2 through enableQueryAgain.
     */
    public static int mQueryAgainCounter = MY_SOCKET_MAX_RETRIES;

    /**
     * Sort values go out as the sort query parameter, URL-encoded by the public getItems and raw
     * by getItemsNotification.
     */
    public static final  String SORT_ALL = "2";
    public static final  String SORT_WEEK = "1";
    public static final  String SORT_TODAY = "0";
    public static final  String SORT_NONE = "-1";

    /**
     * addStaging inserts this right after the base URL.
     */
    public static final String STAGING_PREFIX = "test/";
    public static final String URL_BASE_SCRIPTS = "phpScripts/";
    /**
     * Content type codes; the item loaders send contentType through String.valueOf as the type
     * parameter.
     */
    public static final int TYPE_LOLED_INTERNAL = -100;
    public static final int TYPE_NORMAL = 100;
    public static final int TYPE_VIEWED = 200;
    public static final int TYPE_SHARED = 300;
    public static final int TYPE_SEARCH = 400;
    public static final int TYPE_USER_UPLOADS = 500;

    /**
     * getSystemService is called on the context directly, so a null context throws here. Later
     * steps catch their own failures and leave the matching field null.
     */
    public ContentHandler(Context context, ContentListener listener) {
        mContext = context;
        mListener = listener;

        try {
            // new Handler() binds to the constructing thread's Looper and throws on a thread that
            // has none; in that case mHandler stays null.
            mHandler = new Handler();
        } catch (Exception e) {
        }

        connectivityManager = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (mContext != null) {
            try {
                mApplication = (Application) mContext.getApplicationContext();
                // A BaseActivity supplies its own analytics instance; any other context uses the
                // FirebaseAnalytics singleton for that context.
                if (mContext instanceof BaseActivity)
                    mFirebaseAnalytics = ((BaseActivity) context).getFirebaseAnalytics();
                else
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // One queue per handler. onDestroy stops and drops it, after which every send method
            // skips queuing without any callback.
            mQueue =
                    Volley.newRequestQueue(mContext);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Read by isNetworkAvailable. onPreDestroy nulls it, and that check then returns false.
     */
    public ConnectivityManager connectivityManager;

    /**
     * AppSettings may supply a flavour-specific handler; IxritoHandler is the default.
     */
    public static ContentHandler createContentHandler(Context context,
            ContentHandler.ContentListener listener) {
        ContentHandler handler = AppSettings.getInstance().createClaimsHandler(context, listener);
        if (handler != null)
            return handler;
        return new IxritoHandler(context, listener);
    }

    /**
     * -1 is below 0, which isQueryAgainDisabled reads as disabled; shouldQueryAgain is false for
     * it as for any value <= 0.
     */
    private void disableQueryAgain() {
        Timber.d("disableQueryAgain");
        mQueryAgainCounter = -1;
    }

    /**
     * Resets the counter to 2, one less than the starting 3. After a success, failures therefore
     * allow two plain delayed retries (2 to 1, 1 to 0) before the reload branch runs.
     */
    final void enableQueryAgain() {
        mQueryAgainCounter = MY_SOCKET_MAX_RETRIES - 1;
    }

    /**
     * The counter goes negative only through disableQueryAgain and the decrement that follows it.
     * A value of 0 is not disabled; it sends handleReload into its reload branch.
     */
    private boolean isQueryAgainDisabled() {
        return mQueryAgainCounter < 0;
    }

    private void decQueryAgain() {
        mQueryAgainCounter--;
    }

    /**
     * True once more than MIN_AMAZON_RECHECK_TIME has passed since loadConfig last stamped
     * LAST_AMAZON_SERVER_CHECK. loadConfig stamps before sending, so a failed load also suppresses
     * rechecks for three hours.
     */
    public boolean shouldRecheckConfig(){
        return (System.currentTimeMillis() - LAST_AMAZON_SERVER_CHECK) > MIN_AMAZON_RECHECK_TIME;
    }

    /**
     * The check is strictly positive, so 0 means the plain retries are used up and handleReload
     * takes the reload branch.
     */
    private boolean shouldQueryAgain() {
        return mQueryAgainCounter > 0;
    }

    /**
     * Fires loadConfig with no callback. A new base only affects URLs built afterwards.
     */
    private void reloadConfig() {
        log("AMAZON", "RELOAD", "BY CONTENTHANDLER");
        loadConfig(null);
    }

    /**
     * serverUrl must be at least as long as getUrlBase(), or StringBuffer.insert throws
     * StringIndexOutOfBoundsException. Example: with a 20-character base, STAGING_PREFIX goes in
     * at index 20, directly after the base.
     */
    private String addStaging(String serverUrl) {
        StringBuffer sb = new StringBuffer(serverUrl);
        sb.insert(getUrlBase().length(), STAGING_PREFIX);
        return sb.toString();
    }

    /**
     * Both branches post the runnable after 3000 ms and decrement the counter. The else branch
     * first sets the counter to -1 and starts a config reload, so the decrement takes it to -2,
     * which isQueryAgainDisabled (< 0) still treats as disabled on the next failure.
     */
    private void handleReload(final Runnable runnable) {
        // In the shown caller, the runnable re-enters the public getItems, which rebuilds the URL
        // from whatever base is current when the delay ends.
        if (shouldQueryAgain()) {
            Timber.e("try again: %s", mQueryAgainCounter);
            try {
                log("AMAZON", "RETRYS", ""+mQueryAgainCounter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The decrement happens when the delayed task runs, not now. A failure arriving within
            // those 3 s still sees the old count.
            mHandler.postDelayed(() -> {
                decQueryAgain();
                runnable.run();
            }, 3000);
        } else {
            disableQueryAgain();
            reloadConfig();
            mHandler.postDelayed(() -> {
                decQueryAgain();
                runnable.run();
            }, 3000);
        }
    }

    /**
     * Fire-and-forget: the parsed response is ignored and errors only print a stack trace.
     */
    public void disableTag(final String tag) {
        // %1$s is the lowercase default-locale language and %2$s the tag, inserted without URL
        // encoding.
        String url = String.format(getTagUrlIntern(),
                Locale.getDefault().getLanguage().toLowerCase(), tag);
        Timber.d("DISABLE Request URL: %s", url);

        GsonRequest<SettingsResult> request = new GsonRequest<SettingsResult>(
                Request.Method.GET, url, SettingsResult.class, (SettingsResult result) -> {

        }, (VolleyError error) -> {
            // Error handling
            error.printStackTrace();
        }) {

        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * Host from remote config. getUrlBase falls back to it only while no server base is stored.
     */
    public String getBaseDomain() {
        return AppRemoteConfig.getAppSettingsHost();
    }

    /**
     * Returns null without sending anything when comments are disabled. A caller can keep the
     * returned request to pass to stopRequest.
     */
    public GsonRequest<ContentResult> getComments(String id) {
        if (!AppSettings.getInstance().isCommentsEnabled())
            return null;
        // A null id is sent as pid 0.
        if (id == null) id = "0";
        // Fills the pid, the lowercase language and the AppSettings image format into slots %1$s
        // to %3$s.
        String url = String.format(getUrlItemCommentsIntern(), id,
                Locale.getDefault().getLanguage().toLowerCase(), AppSettings.getInstance().getImageFormat());

        Timber.d("Comments Request URL: %s", url);
        GsonRequest<ContentResult> request = new GsonRequest<ContentResult>(
                Request.Method.GET, url, ContentResult.class, (ContentResult result) -> {

            // Grouping comments under their items runs on a new thread. The Handler is created
            // here, on the thread that received the response (the main thread under Volley's
            // default delivery), so the listener call comes back there.
            if (result != null) {
                final Handler handler = new Handler();
                new Thread() {
                    public void run() {
                        int count = 0;
                        if (result.getComments() != null)
                            count = result.getComments().size();

                        ImageItem item = null;
                        if (AppSettings.getInstance().isCommentSortingEnabled() && result.getComments() != null
                                && count > 0) {
                            for (int i = 0; i < count; i++) {
                                ImageItem.Comment comment = result.getComments().get(i);
                                if (comment != null) {
                                    // Caches the last matched item, so consecutive comments with
                                    // the same pid skip getCommentById. Example: pids A, A, B
                                    // trigger one lookup for A and one for B.
                                    if (item == null || item.getId() == null
                                            || !item.getId().equals(comment.getPid()))
                                        item = result.getCommentById(comment.getPid());
                                    if (item != null) {
                                        item.addComment(comment);
                                    } else {
                                        // A comment whose pid matches no item is left ungrouped
                                        // and logged.
                                        log("COMMENT", "SORT_COMMENT_TO_ITEM_ERROR",
                                                "" + comment.getPid());
                                    }
                                }
                            }
                        }

                        handler.post(() -> {
                            // Only return code 101 goes to onContentReceived; every other code
                            // goes to onContentError with the parsed result.
                            if (result.getReturnCode() == 101) {
                                if (mListener != null)
                                    mListener.onContentReceived(result);
                            } else {
                                if (mListener != null)
                                    mListener.onContentError(result);
                            }
                        });
                    };
                }.start();
            } else {
                // A null parse result reaches onContentError as null.
                if (mListener != null)
                    mListener.onContentError(result);
            }

        }, (VolleyError error) -> {
            Timber.e(error);

            // Unlike item loads, comment failures are reported at once, with no retry or config
            // reload.
            if (mListener != null) mListener.onNetworkError();

            String exeptionMessage = error.getMessage();
            if (exeptionMessage != null) {
                log("SERVER", "GetComments", "failed: " +
                        exeptionMessage.substring(0, Math.min(exeptionMessage.length() - 1, 80)));

                log("SERVER","ERROR",""+isNetworkAvailable()+"_COMMENTS_PHP_TIMEOUT_" + exeptionMessage);
            }
        }) {};

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
        return request;
    }

    /**
     * Reads mApplication, which onPreDestroy sets to null, so call this before that teardown.
     */
    public String getInviteUrl() {
        return getUrlBase() + "static/email/invite.php"
                + "?hl=" + Locale.getDefault().getLanguage().toLowerCase()
                + "&app=" + mApplication.getApplicationContext().getPackageName();
    }

    /**
     * On failure the listener receives onPokeReceived(null).
     */
    public void sendPoke(final String uidTo, final PokeResultListener listener) {
        // Slots hold the sender id, the target id, the sender name and the type, fixed at 1. This
        // build escapes the name as HTML; the next assignment replaces it with a URL-encoded name,
        // so the HTML form is sent only if UTF-8 encoding throws.
        String url = String.format(getUrlPokeIntern(), AppRemoteConfig.serverUserId.get(),
                uidTo, Html.escapeHtml(AppRemoteConfig.firebaseUsername.get()),
                1);
        try {
            url = String.format(getUrlPokeIntern(), AppRemoteConfig.serverUserId.get(),
                uidTo, URLEncoder.encode(AppRemoteConfig.firebaseUsername.get(), "UTF-8"),
                1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Timber.d("Send poke  Request URL: %s", url);
        GsonRequest<PokeResult> request = new GsonRequest<PokeResult>(Request.Method.GET, url, PokeResult.class,

                (PokeResult results) -> {
            if (listener != null) listener.onPokeReceived(results);
        }, (VolleyError error) -> {
            if (error != null) {
                error.getNetworkTimeMs();
                Crashlytics.logException(error);
            }
            log("SERVER","ERROR",""+isNetworkAvailable()+"_POKE_PHP_TIMEOUT_" + error.getMessage());
            if (listener != null) listener.onPokeReceived(null);
        }) {
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * Builds the URL from the items template and passes it to the private getItems, which also
     * keeps the raw arguments so a retry can rebuild the URL.
     */
    public GsonRequest<ContentResult> getItems(String lastID, int amount, int contentType,
            String sort) {
        // A null lastID is sent as 0.
        if (lastID == null) lastID = "0";
        String format = String.format(getUrlItemsIntern(), lastID, amount,
                Locale.getDefault().getLanguage().toLowerCase(), String.valueOf(contentType),
                AppSettings.getInstance().getImageFormat());

        String sortformat =  "";
        // URLEncoder.encode throws NullPointerException on a null sort. The catch then appends the
        // value raw, which gives sort=null.
        try {
            sortformat = URLEncoder.encode(sort, "UTF-8");
            format = format + "&sort="+sortformat;
        } catch (Exception e) {
            e.printStackTrace();
            format = format + "&sort="+sort;
        }

        Timber.d("Content Request URL: %s", format);

        return getItems(format, lastID, amount, contentType, sort);
    }

    /**
     * The caller's listener receives the parsed result. Failures are only logged, so the caller
     * gets no callback on error.
     */
    public void getSettings(Response.Listener<SettingsResult> listener) {
        final String url = String.format(getUrlSettingsIntern(),
                Locale.getDefault().getLanguage().toLowerCase());
        Timber.d("Settings Request URL: %s", url);

        final GsonRequest<SettingsResult> request = new GsonRequest<SettingsResult>(
                Request.Method.GET, url, SettingsResult.class, listener, error -> {
            // Error handling
            Timber.e(error);
            log("SERVER","ERROR",""+isNetworkAvailable()+"_SETTINGS_PHP_TIMEOUT_" + error.getMessage());
        }) {
        };
        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * A null or empty list fails at once through onUploadItemsUpdateFailed, and nothing is sent.
     */
    public void getUploadItems(List<UploadItem> requestUpdate,
            final OnUploadItemsListener _listener) {

        if (requestUpdate == null || requestUpdate.size() <= 0) {
            if (_listener != null) _listener.onUploadItemsUpdateFailed();
            return;
        }
        // Only the upload ids go in the POST body, serialized by Gson as a JSON array of strings,
        // for example ["a","b"].
        List<String> uploadids = new ArrayList<>();
        for (int i = 0; i< requestUpdate.size(); i++) {
            uploadids.add(requestUpdate.get(i).getUploadid());
        }
        String url = getUrlStatusUpdateIntern();
        Timber.d("getUploadItems Request URL: %s", url);
        Gson parser = new Gson();
        String post = parser.toJson(uploadids);
        Timber.d("getUploadItems Batched Request POST: %s", post);
        GsonRequest<UploadResults> request = new GsonRequest<UploadResults>(Request.Method.POST, url,
                UploadResults.class,

                new Response.Listener<UploadResults>() {

                    // Copies status, id and reject message onto the first item whose upload id
                    // equals the result's upid, refreshes its state and marks it dirty. A result
                    // with no upid, or with no matching item, changes nothing.
                    private void updateRequestUpload(UploadResult result, List<UploadItem> requestUpdate) {
                        if (result != null && result.getUpid() != null) {
                            for (int i = 0; i< requestUpdate.size(); i++) {
                                UploadItem item = requestUpdate.get(i);
                                if (item != null && item.getUploadid() != null && item.getUploadid().equals(result.getUpid())) {
                                    item.setStatus(result.getStatus());
                                    item.setId(result.getId());
                                    item.setMsg(result.getRejectmsg());
                                    item.updateState(mContext);
                                    item.setDirty(true);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponse(UploadResults results) {
                        // Results are applied to the items only when a listener is present. That
                        // listener then receives the whole input list, matched or not.
                        if (_listener != null) {
                            if (results != null && results.getUploads() != null &&
                                    results.getUploads().size() > 0 ) {
                                for (int i = 0; i < results.getUploads().size(); i++) {
                                    updateRequestUpload(results.getUploads().get(i),requestUpdate);
                                }
                            }
                            _listener.onUploadItemsUpdated(requestUpdate);
                        }
                    }
                }, (VolleyError error) -> {
            // Error handling
            if (error != null) Timber.e(error);
            if (_listener != null) _listener.onUploadItemsUpdateFailed();

            String exeptionMessage = error.getMessage();
            if (exeptionMessage != null)
                log("SERVER", "getUploadItems", "failed: " +
                        exeptionMessage.substring(0, Math.min(exeptionMessage.length() - 1, 80)));

        }) {
            @Override
            public byte[] getBody() {
                // Sends the JSON as UTF-8 bytes. The platform-charset fallback runs only if UTF-8
                // is reported unsupported.
                if (post != null)
                    try {
                        return post.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return post.getBytes();
                    }
                return "{}".getBytes();
            }

            @Override
            public Response<UploadResults> parseNetworkResponse(NetworkResponse
                    response) {
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * Works like getItems but can target another server: when customServerUrl is non-empty, it
     * replaces the current base inside the items template. Here the sort value is appended without
     * URL encoding.
     */
    public GsonRequest<ContentResult> getItemsNotification(String customServerUrl, String lastID,
            int amount, int contentType, String sort) {
        if (lastID == null) lastID = "0";
        String url = getUrlItemsIntern();
        if (customServerUrl != null && customServerUrl.length() > 0)
            url = url.replace(getUrlBase(), customServerUrl);

        String format = String.format(url, lastID, amount,
                Locale.getDefault().getLanguage().toLowerCase(), String.valueOf(contentType),
                AppSettings.getInstance().getImageFormat());
        format = format + "&sort="+sort;

        Timber.d("Notification Content Request URL: %s", format);
        // Because the private getItems keeps these raw arguments, a failed notification load
        // retries through the public getItems against the normal base, not customServerUrl.
        return getItems(format, lastID, amount, contentType, sort);
    }

    /**
     * The templates use positional %n$s slots that callers fill with String.format. The matching
     * Intern variant is what the request methods actually call.
     */
    public String getTagUrl() {
        return getUrlBase() + "phpScripts/disableTag.php?hl=%1$s&tag=%2$s";
    }

    public String getTagUrlIntern() {
        return getTagUrl();
    }

    public String getUrlAdSettings() {
        return getUrlBase() + "phpScripts/get_adsettings.php?cc=%1$s&os=android";
    }

    /**
     * Prefers the base that loadConfig stored from the config response. While none is stored,
     * falls back to the remote-config host.
     */
    public String getUrlBase() {
        String url = AppRemoteConfig.serverUrlBase.get();
        if (url != null)
            return url;
        return getBaseDomain();
    }

    public String getUrlBaseConfigLogging() {
        return getUrlConfig();
    }

    /**
     * Unlike getUrlBase, returns null when no base is stored, with no fallback.
     */
    public String getUrlBaseIntern() {
        String url = AppRemoteConfig.serverUrlBase.get();
        if (url != null)
            return url;
        return null;
    }

    public String getUrlBaseLogging() {
        return getUrlBase();
    }

    public String getUrlComments() {
        return getUrlBase() + "phpScripts/doComment.php";
    }

    public String getUrlCommentsIntern() {
        return getUrlComments();
    }

    public String getUrlConfig() {
        return AppRemoteConfig.getAppSettingsHostConfig();
    }

    public String getUrlConfigIntern() {
        return getUrlConfig();
    }

    public String getUrlItemComments() {
        return getUrlBase() + "phpScripts/comments.php?pid=%1$s&hl=%2$s&img=%3$s";
    }

    public String getUrlItemCommentsIntern() {
        return getUrlItemComments();
    }

    /**
     * Slots in order: lastItemId, amount, language, type and image format. getItems and
     * getItemsNotification fill them.
     */
    public String getUrlItems() {
        return getUrlBase()
                + "phpScripts/items.php?lastItemId=%1$s&amount=%2$s&hl=%3$s&type=%4$s&img=%5$s";
    }

    public String getUrlItemsIntern() {
        return getUrlItems();
    }

    public String getUrlPoke() {
        return getUrlBase()
                + "phpScripts/poke.php?uidFrom=%1$s&uidTo=%2$s&usernameFrom=%3$s&type=%4$s";
    }

    public String getUrlPokeIntern() {
        return getUrlPoke();
    }

    public String getUrlRegisterOnServer() {
        return getUrlBase() + "phpScripts/reg_new_user.php";
    }

    public String getUrlSettings() {
        return getUrlBase() + "phpScripts/get_categories.php?hl=%1$s&os=android";
    }

    public String getUrlSettingsIntern() {
        return getUrlSettings();
    }

    public String getUrlStatusUpdate() {
        return getUrlBase() + "phpScripts/getStatus.php";
    }

    public String getUrlStatusUpdateIntern() {
        return getUrlStatusUpdate();
    }

    public String getUrlUpdateUser() {
        return getUrlBase() + "phpScripts/updateUser.php";
    }

    public String getUrlUpdateUserIntern() {
        return getUrlUpdateUser();
    }

    public String getUrlUpdateViewedBatched() {
        return getUrlBase() + "phpScripts/update.php";
    }

    public String getUrlUpdateViewedBatchedIntern() {
        return getUrlUpdateViewedBatched();
    }

    public String getUrlUser() {
        return getUrlBase() + "phpScripts/user.php?m=%1$s&app=%2$s&hl=%3$s";
    }

    public String getUrlUserProfile() {
        return getUrlBase() + "phpScripts/getUserProfile.php?uid=%1$s";
    }

    public String getUrlUserProfileIntern() {
        return getUrlUserProfile();
    }

    public String getUrlUserProfileUpload() {
        return getUrlBase() + "phpScripts/uploadAvatar.php";
    }

    public String getUrlUserProfileUploadIntern() {
        return getUrlUserProfileUpload();
    }

    public String getUrlUserUpload() {
        return getUrlBase() + "phpScripts/upload.php";
    }

    public String getUrlUserUploadIntern() {
        return getUrlUserUpload();
    }

    /**
     * On error, Answers gets the failure only when the error has a message, then the listener
     * receives onUserReceived(null), then Analytics logs the error.
     */
    public void getUserProfile(String uidTo, final UserResultListener listener) {
        String url = String.format(getUrlUserProfileIntern(), uidTo);
        Timber.d("getUserProfile: %s", url);
        GsonRequest<UpdateUserRequest> request = new GsonRequest<UpdateUserRequest>(Request.Method.GET,
                url, UpdateUserRequest.class,
                (UpdateUserRequest result) -> {
            Timber.e("onResponse: %s", result);
            if (listener != null) listener.onUserReceived(result);
        }, (VolleyError error) -> {

            Timber.e(error);
            String exeptionMessage = error.getMessage();
            if (exeptionMessage != null) {
                Answers.getInstance().logCustom(
                        new CustomEvent("SERVER").putCustomAttribute("getUserProfile", "failed: " +
                                exeptionMessage.substring(0,
                                        Math.min(exeptionMessage.length() - 1, 80))));
            }

            if (listener != null)
                listener.onUserReceived(null);

            log("SERVER","ERROR",""+isNetworkAvailable()+"_GET_USER_PROFILE_TIMEOUT_" + exeptionMessage);
        }) {
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * Checks only the active network. Returns false when none is active, when it is not connected,
     * or when onPreDestroy cleared the manager.
     */
    public boolean isNetworkAvailable() {
        if (connectivityManager == null) return false;
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A null config URL returns at once without running the runnable. Otherwise the runnable runs
     * on both success and error, after any base update.
     */
    public void loadConfig(final Runnable runnable) {
        final String url = getUrlConfigIntern();
        if (url == null)
            return;
        Timber.d("Config Request URL: %s", url);

        // Stamped before the request is sent, so shouldRecheckConfig stays false for the next
        // three hours whether or not this load succeeds.
        LAST_AMAZON_SERVER_CHECK = System.currentTimeMillis();
        GsonRequest<ConfigResult> request = new GsonRequest<ConfigResult>(Request.Method.GET, url, ConfigResult.class,

                (ConfigResult result) -> {
            if (result != null) {
                if (result.getConfig() != null) {
                    if (result.getConfig().getUrl() != null) {

                        // Per-language bases are keyed by the uppercase language code, for example
                        // EN for an English locale. A missing key falls back to the single config
                        // URL.
                        HashMap<String, String> languages = result.getConfig().getLanguages();
                        if (languages != null) {
                            String url1 = languages.get(
                                    Locale.getDefault().getLanguage().toUpperCase());
                            if (url1 != null) {
                                AppRemoteConfig.serverUrlBase.set(url1);
                            } else {
                                AppRemoteConfig.serverUrlBase.set(result.getConfig().getUrl());
                            }
                        } else {
                            AppRemoteConfig.serverUrlBase.set(result.getConfig().getUrl());
                        }
                        log("server_amazon","host",AppRemoteConfig.serverUrlBase.get());
                    } else {
                        Timber.e("ERROR SERVER CONFIG URL SET IS NULL !!!");
                        log("server_amazon_error","error","url error");

                    }
                } else {
                    Timber.e("ERROR SERVER CONFIG RESULT IS NULL !!!");

                    Answers.getInstance().logCustom(
                            new CustomEvent("SERVER").putCustomAttribute(
                                    "Amazon", "response config null"));

                    log("server_amazon_error","error","response config null");
                }
            } else {
                Timber.e("ERROR SERVER CONFIG RESULT IS NULL !!!");

                log("server_amazon_error","error","response is null");
            }
            if (runnable != null)
                runnable.run();

        }, (VolleyError error) -> {
        Timber.e(error);
        Timber.e("onErrorResponse Could not connect to amazon !!!");

        String errorMessage = error.getMessage();
        if (errorMessage != null) {
            log("server_amazon_error","error",errorMessage.substring(0,Math.min(errorMessage.length() - 1,80)));
        }
        if (runnable != null)
            runnable.run();
    }) {};

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * Dropped without error when analytics could not be set up in the constructor.
     */
    public void log(String key, Bundle bundle) {
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(key, bundle);
    }

    /**
     * Stops the queue, cancels requests tagged with mContext, then nulls mQueue; the getItems
     * error listener checks for that null before retrying. If mQueue is already null, the first
     * call throws inside the try and the queue steps are skipped, but the other fields are still
     * cleared.
     */
    public void onDestroy() {
        try {
            mQueue.stop();
            mQueue.cancelAll(mContext);
            mQueue = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = null;
        mListener = null;
        mHandler = null;
    }

    /**
     * Clears references without touching the queue. In-flight requests still complete, but their
     * callbacks find no mListener.
     */
    public void onPreDestroy() {
        mListener = null;
        mContext = null;
        mApplication = null;
        connectivityManager = null;
    }

    /**
     * A null request object sends nothing and calls no listener. On failure the listener receives
     * onCommentReceived(null).
     */
    public void sendComment(CommentRequest jsonObject,
            final CommentResultListener listener) {
        if (jsonObject == null) return;
        String url = getUrlCommentsIntern();

        Timber.d("Send comment  Request URL: %s", url);

        Gson parser = new Gson();
        String message = parser.toJson(jsonObject);

        final String requestBody = message;
        Timber.d("Comment Request POST: %s", message);
        GsonRequest<CommentResult> request = new GsonRequest<CommentResult>(Request.Method.POST, url,
                CommentResult.class,

                (CommentResult results) -> {
            if (listener != null) listener.onCommentReceived(results);
        }, error -> {
            if (error != null) {
                error.getNetworkTimeMs();
                Crashlytics.logException(error);
            }
            log("SERVER","ERROR",""+isNetworkAvailable()+"_UPDATE_PHP_TIMEOUT_" + error.getMessage());
            if (listener != null) listener.onCommentReceived(null);
        }) {
            @Override
            public byte[] getBody() {
                if (requestBody != null)
                    try {
                        return requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return requestBody.getBytes();
                    }

                return "{}".getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    public void setListener(ContentListener listener) {
        mListener = listener;
    }

    /**
     * Null item lists are replaced with empty ones first so the size check works. A request with
     * neither lol nor view items is not sent; the response is ignored and failures are only
     * logged.
     */
    public void update(UpdateRequest jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.getLolItems() == null) jsonObject.setLolItems(new ArrayList<>());
        if (jsonObject.getViewItems() == null) jsonObject.setViewItems(new ArrayList<>());
        if (jsonObject.getLolItems().size() == 0 && jsonObject.getViewItems().size() == 0) {
            Timber.e("trackViewed Update Batched Request failed: view and lols == 0");
            return;
        }
        String url = getUrlUpdateViewedBatchedIntern();
        Timber.d("Update Batched Request trackViewed URL: %s", url);

        Gson parser = new Gson();
        String message = parser.toJson(jsonObject);

        final String requestBody = message;
        Timber.d("Update Batched Request trackViewed POST: %s", message);
        GsonRequest<ContentResult> request = new GsonRequest<ContentResult>(Request.Method.POST, url,
                ContentResult.class,

                result -> {

        }, (VolleyError error) -> {
            if (error != null) {
                error.getNetworkTimeMs();
                Crashlytics.logException(error);
            }
                    log("SERVER","ERROR",""+isNetworkAvailable()+"_UPDATE_PHP_TIMEOUT_" + error.getMessage());
        }) {
            @Override
            public byte[] getBody() {
                if (requestBody != null)
                    try {
                        return requestBody.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        return requestBody.getBytes();
                    }

                return "{}".getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * The listener receives the parsed result on success and onResponse(null) on failure.
     */
    public void updateUser(Response.Listener<UpdateUserResult> listener) {
        UpdateUserRequest user_data = new UpdateUserRequest(mContext);
        String url = getUrlUpdateUserIntern();
        Timber.d("Update User Request URL: %s", url);

        // The body is the AesCipher output. If encoding throws it falls back to plain UTF-8
        // JSON, still sent as octet-stream, so the server must accept both.
        byte[] finalPost = null;
        Gson parser = new Gson();
        String post = parser.toJson(user_data);

        try {
            finalPost = new AesCipher().encryptString(post);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            try {
                finalPost = post.getBytes("UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Copied into a final local so the anonymous request's getBody can read it.
        final byte[] finalPost_ = finalPost;
        GsonRequest<UpdateUserResult> request = new GsonRequest<UpdateUserResult>(Request.Method.POST, url,
                UpdateUserResult.class,

                listener, error -> {
            // Error handling
            if (error != null) {
                Crashlytics.logException(error);
            }
            if (listener != null)
                listener.onResponse(null);

            log("SERVER","ERROR",""+isNetworkAvailable()+"_UPDATE_USER_PHP_TIMEOUT_" + error.getMessage());
        }) {
            @Override
            public byte[] getBody() {
                if (finalPost_ != null)
                    return finalPost_;
                // Sent only when both encryption and the UTF-8 fallback failed.
                return "{exceptionerror:100}".getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/octet-stream";
            }
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
    }

    /**
     * Streams the file at mUploadUri to the upload endpoint as one multipart part on an AsyncTask
     * worker. Progress goes to _listener, but the final outcome goes to mListener's onUploaded or
     * onNetworkError.
     */
    public void upload(final int mUploadType, final Uri mUploadUri, final String mUsername,
            final String mUploadItemLocalId, final String mUploadCategory,
            final OnUploadProgressListener _listener) {
        new AsyncTask<Void, Long, Void>() {

            @Override
            public Void doInBackground(Void... params) {
                try {
                    Thread.currentThread()
                            .setName("UploadThread");

                    // If opening the URI fails, the exception lands in the catch below, which
                    // reports onNetworkError.
                    InputStream inputStream = mContext.getContentResolver()
                            .openInputStream(mUploadUri);

                    String newUrl = getUrlUserUploadIntern();
                    final URL url = new URL(newUrl);
                    // Open a HTTP connection to the URL
                    final HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    // Two-minute connect and read timeouts of 120000 ms each, independent of the
                    // Volley retry policy.
                    conn.setConnectTimeout(120000);
                    conn.setReadTimeout(120000);

                    // Allow Inputs & Outputs
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);

                    // Enable POST method
                    conn.setRequestMethod("POST");

                    // Metadata travels as HTTP headers; only the file itself is in the body.
                    if (AppRemoteConfig.serverUserId.get() != null)
                        conn.setRequestProperty("userid", AppRemoteConfig.serverUserId.get());
                    if (mUsername != null) conn.setRequestProperty("username", mUsername);
                    if (mUploadItemLocalId != null)
                        conn.setRequestProperty("uploaded_file", mUploadItemLocalId);
                    if (mUploadCategory != null)
                        conn.setRequestProperty("categoryid", mUploadCategory);

                    conn.setRequestProperty("uploaded_type", String.valueOf(mUploadType));

                    conn.setRequestProperty("os", "android");
                    conn.setRequestProperty("hl", Locale.getDefault().getLanguage().toLowerCase());
                    conn.setRequestProperty("cc", Locale.getDefault().getCountry().toLowerCase());

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    // This boundary must match the one written before the part and in the closing
                    // line below.
                    conn.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + "*****");

                    final DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes("--" + "*****" + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";"
                            + "filename=" + "\"" + mUploadItemLocalId + "\"" + "\r\n");
                    dos.writeBytes("\r\n");

                    // available() estimates the bytes readable without blocking and serves only as
                    // the progress total. It can be lower than the real size, so uploaded bytes
                    // may exceed it.
                    long available = inputStream.available();
                    publishProgress(0L, available);
                    long bytesRead = 0l;
                    long bytesUploaded = 0l;
                    long bufferSize = 1024;
                    // The buffer is a fixed 1024 bytes, independent of the estimate.
                    int bytesAvailable = (int) bufferSize;
                    byte[] buffer = new byte[bytesAvailable];
                    bytesRead = inputStream.read(buffer, 0, bytesAvailable);

                    // Reports the first chunk's size. For an empty stream, read returns -1, so
                    // this call passes -1.
                    publishProgress(bytesRead, available);

                    // The loop ends when read returns -1 at the end of the stream.
                    while (bytesRead > 0) {
                        bytesUploaded += bytesRead;
                        dos.write(buffer, 0, (int) bytesRead);
                        bytesRead = inputStream.read(buffer, 0, bytesAvailable);
                        // Flushing after each chunk pushes every 1 KB toward the connection before
                        // the next progress update.
                        dos.flush();
                        publishProgress(bytesUploaded, available);
                    }
                    // A CRLF ends the file data, then the boundary with a trailing -- closes the
                    // multipart body.
                    dos.writeBytes("\r\n");
                    dos.writeBytes("--" + "*****" + "--" + "\r\n");
                    dos.flush();
                    inputStream.close();
                    dos.close();

                    // getResponseCode completes the request; the response body is read after it.
                    final int responseCode = conn.getResponseCode();
                    final String responseMessage = conn.getResponseMessage();

                    // HttpURLConnection.getInputStream throws for status codes of 400 and above.
                    // Such responses end in the catch with onNetworkError rather than in the else
                    // branch below.
                    InputStreamReader responseReader = new InputStreamReader(conn.getInputStream());

                    BufferedReader bufferedReader = new BufferedReader(responseReader);

                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append('\n');
                    }
                    bufferedReader.close();
                    responseReader.close();

                    Gson parser = new Gson();
                    final UploadResult results =
                            parser.fromJson(stringBuilder.toString(), UploadResult.class);

                    boolean uploadSuccess = false;
                    // Only 200 counts as success; any other code that reaches here is reported
                    // through onNetworkError.
                    if (responseCode == 200) {
                        uploadSuccess = true;
                        log("SERVER", "Upload", "uploaded");
                    } else {
                        log("SERVER", "Upload", "failed response: " + responseCode);
                    }

                    // Callbacks are posted to the UI thread by casting mContext to Activity, so
                    // this path needs an Activity context.
                    if (uploadSuccess)
                        ((Activity) mContext).runOnUiThread(() -> {
                            if (mListener != null) mListener.onUploaded(results);
                        });
                    else
                        ((Activity) mContext).runOnUiThread(() -> {
                            if (mListener != null) mListener.onNetworkError();
                        });
                } catch (Exception e) {
                    Timber.e(e);

                    String exeptionMessage = e.getMessage();
                    if (exeptionMessage != null)
                        log("SERVER", "Upload",
                                "failed " + exeptionMessage.substring(0, Math.min(exeptionMessage.length() - 1, 80)));

                    // The catch posts only when mContext is still an Activity, so a handler torn
                    // down by onDestroy gets no callback here.
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(() -> {
                            if (mListener != null) mListener.onNetworkError();
                        });
                    }

                }
                return null;
            }

            // Runs on the UI thread with values as (bytes uploaded, estimated total).
            @Override
            public void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
                if (_listener != null && values != null && values.length >= 2) _listener
                        .onProgressUpdated(values[0], values[1]);
            }
        }.execute();
    }

    /**
     * The same multipart upload as upload, but with the fixed file name profile and no custom
     * timeouts. Every outcome goes to _listener: onUploaded(result) for 200, onUploaded(null) for
     * other codes and for exceptions.
     */
    @SuppressLint("StaticFieldLeak")
    public void uploadProfile(final Uri mUploadUri, final OnUploadProfileListener _listener) {
        new AsyncTask<Void, Long, Void>() {
            @Override
            public void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);
                if (_listener != null && values != null && values.length >= 2) _listener
                        .onProgressUpdated(values[0], values[1]);
            }

            @Override
            public Void doInBackground(Void... params) {

                try {
                    Thread.currentThread()
                            .setName("UploadThread");

                    // Open a stream from our URI.
                    InputStream inputStream = mContext.getContentResolver()
                            .openInputStream(mUploadUri);

                    String newUrl = getUrlUserProfileUploadIntern();
                    final URL url = new URL(newUrl);
                    Timber.d("Upload image to %s", newUrl);
                    // Open a HTTP connection to the URL
                    final HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    // Allow Inputs & Outputs
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);

                    // Enable POST method
                    conn.setRequestMethod("POST");

                    if (AppRemoteConfig.serverUserId.get() != null)
                        conn.setRequestProperty("userid", AppRemoteConfig.serverUserId.get());

                    Timber.d("Upload File: %s", "profile");

                    conn.setRequestProperty("os", "android");
                    conn.setRequestProperty("hl", Locale.getDefault().getLanguage().toLowerCase());
                    conn.setRequestProperty("cc", Locale.getDefault().getCountry().toLowerCase());

                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    conn.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=" + "*****");

                    final DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

                    dos.writeBytes("--" + "*****" + "\r\n");
                    dos.writeBytes("Content-Disposition: form-data; name=\"uploaded_file\";"
                            + "filename=" + "\"" + "profile" + "\"" + "\r\n");
                    dos.writeBytes("\r\n");

                    long available = inputStream.available();
                    publishProgress(0L, available);
                    long bytesRead = 0l;
                    long bytesUploaded = 0l;
                    long bufferSize = 1024;
                    int bytesAvailable = (int) bufferSize;
                    byte[] buffer = new byte[bytesAvailable];
                    bytesRead = inputStream.read(buffer, 0, bytesAvailable);

                    publishProgress(bytesRead, available);

                    // There is no per-chunk flush here; the buffered data is flushed when dos is
                    // closed.
                    while (bytesRead > 0) {
                        bytesUploaded += bytesRead;
                        dos.write(buffer, 0, (int) bytesRead);
                        bytesRead = inputStream.read(buffer, 0, bytesAvailable);
                        publishProgress(bytesUploaded, available);
                    }
                    Timber.d("bytesUploaded:%s", bytesUploaded);
                    dos.writeBytes("\r\n");
                    dos.writeBytes("--" + "*****" + "--" + "\r\n");
                    inputStream.close();
                    dos.close();

                    int responseCode = conn.getResponseCode();
                    String responseMessage = conn.getResponseMessage();
                    Timber.d("HTTP Response is : " + responseMessage + ": " + responseCode);

                    InputStreamReader responseReader = new InputStreamReader(conn.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(responseReader);

                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line).append('\n');
                    }
                    bufferedReader.close();
                    responseReader.close();

                    Gson parser = new Gson();
                    final UploadProfileResult results = parser
                            .fromJson(stringBuilder.toString(), UploadProfileResult.class);

                    boolean uploadSuccess = false;
                    if (responseCode == 200) {
                        uploadSuccess = true;
                        log("SERVER", "UploadProfile", "uploaded");
                    } else {
                        log("SERVER", "UploadProfile", "failed response: " + responseCode);
                    }

                    if (uploadSuccess)
                        ((Activity) mContext).runOnUiThread(() -> {
                            if (_listener != null) _listener.onUploaded(results);
                        });
                    else
                        ((Activity) mContext).runOnUiThread(() -> {
                            if (_listener != null) _listener.onUploaded(null);
                        });

                } catch (Exception e) {
                    Timber.e(e);

                    String exeptionMessage = e.getMessage();
                    if (exeptionMessage != null)
                        log("SERVER", "UploadProfile",
                                "failed: " + exeptionMessage.substring(0, Math.min(exeptionMessage
                                        .length() - 1, 80)));

                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(() -> {
                            if (_listener != null) _listener.onUploaded(null);
                        });
                    }

                }
                return null;
            }
        }.execute();
    }

    /**
     * DefaultRetryPolicy(5000, 3, 1f) allows up to 4 attempts, and a backoff multiplier of 1
     * doubles the timeout on each retry: 5 s, 10 s, 20 s, 40 s. Error listeners run only after
     * every attempt has failed.
     */
    public void addRetryPolicy(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                MY_SOCKET_MAX_RETRIES, 1f));
    }

    /**
     * Shared by both public item loaders. format is the finished URL; the other arguments are kept
     * only so a retry can call the public getItems again.
     */
    private GsonRequest<ContentResult> getItems(final String format, final String lastID,
            final int amount, final int contentType, final String sort) {
        Response.Listener<ContentResult>
                listener =
                result -> {

                    // Same grouping of comments under items as in getComments, done off the
                    // response thread.
                    if (result != null) {
                        final Handler handler = new Handler();
                        new Thread() {
                            public void run() {
                                int count = 0;
                                if (result.getComments() != null)
                                    count = result.getComments().size();

                                ImageItem item = null;
                                if (AppSettings.getInstance().isCommentSortingEnabled() && result.getComments() != null
                                        && count > 0) {
                                    for (int i = 0; i < count; i++) {
                                        ImageItem.Comment comment = result.getComments().get(i);
                                        if (comment != null) {
                                            if (item == null || item.getId() == null
                                                    || !item.getId().equals(comment.getPid()))
                                                item = result.getCommentById(comment.getPid());
                                            if (item != null) {
                                                item.addComment(comment);
                                            } else {
                                                log("COMMENT", "SORT_COMMENT_TO_ITEM_ERROR",
                                                        "" + comment.getPid());
                                            }
                                        }
                                    }
                                }

                                // Any non-null response restores the retry budget. This runs on
                                // the worker thread, even when the return code is not 101.
                                enableQueryAgain();
                                handler.post(() -> {
                                    if (result.getReturnCode() == 101) {
                                        if (mListener != null)
                                            mListener.onContentReceived(result);
                                    } else {
                                        if (mListener != null)
                                            mListener.onContentError(result);
                                    }
                                });
                            };
                        }.start();
                    } else {
                        if (mListener != null)
                            mListener.onContentError(result);
                    }
                };

        Response.ErrorListener errorListener =
                error -> {
                    // Once onDestroy has nulled the queue, errors from cancelled or late requests
                    // stop here without callbacks or retries.
                    if (mQueue == null) {
                        Timber.i("Queue has been destroy do not go further: %s",
                                error.getClass().getName());
                        return;
                    }
                    // Error handling
                    error.printStackTrace();
                    Crashlytics.logException(error);

                    try {
                        log("SERVER","ERROR",""+isNetworkAvailable()+"_ITEMS_PHP_TIMEOUT_" + error.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Timber.e("HTTP ERROR TYPE:%s", error.getClass().getName());

                        // Offline failures are reported at once and leave the counter untouched.
                        // Only failures while connected go through the retry path.
                        if (!isNetworkAvailable()) {
                            if (mListener != null) mListener.onNetworkError();
                        } else {
                            // Once the counter is below 0 the retries are used up. Each further
                            // failure reports a network error and triggers another config reload
                            // instead of retrying.
                            if (isQueryAgainDisabled()) {
                                if (mListener != null) mListener.onNetworkError();
                                reloadConfig();
                            } else {
                                // The retry calls the public overload, so sort is URL-encoded
                                // again and the base is re-read, picking up any base a config
                                // reload has set in the meantime.
                                handleReload(() -> getItems(lastID, amount, contentType, sort));
                            }
                        }
                    } catch (Exception _error) {
                        _error.printStackTrace();
                    }
                };

        GsonRequest<ContentResult> request = new GsonRequest<ContentResult>(Request.Method.GET,
                format, ContentResult.class, listener, errorListener) {
        };

        addRetryPolicy(request);
        if (mQueue != null) mQueue.add(request);
        return request;
    }

    /**
     * Wraps a single string value under key1 in a bundle and logs it as event key.
     */
    public void log(String key, String key1, String key2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, key2);
        log(key, bundle);
    }

    /**
     * Unlike onDestroy, this restarts the queue after cancelling, so the handler stays usable.
     * cancelAll removes only requests tagged with mContext.
     */
    public void cancel() {
        try {
            mQueue.stop();
            mQueue.cancelAll(mContext);
            mQueue.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when the queue is gone or the request is null.
     */
    public void stopRequest(GsonRequest request) {
        if (mQueue != null && request != null) mQueue.cancelAll(request);
    }

    /**
     * Item and comment results arrive through the Handler made on the response thread; upload
     * outcomes from upload are posted to the UI thread.
     */
    public interface ContentListener {
        void onContentError(ContentResult result);

        void onContentReceived(ContentResult result);

        void onNetworkError();

        void onUploaded(UploadResult result);
    }

    /**
     * Progress in bytes. The total is the stream's available() estimate, so bytesUploaded can
     * exceed it.
     */
    public interface OnUploadProgressListener {
        void onProgressUpdated(long bytesUploaded, long bytesAvailable);
    }

    /**
     * onDestroy and onPreDestroy null this. Upload tasks dereference it, so start them only while
     * it is set.
     */
    public Context mContext;
    public RequestQueue mQueue;
    public ContentListener mListener;
    /**
     * In this class, only handleReload posts to it, for the delayed item-load retries.
     */
    public Handler mHandler;
    public Application mApplication;
    public FirebaseAnalytics mFirebaseAnalytics;

    public interface PokeResultListener {
        void onPokeReceived(PokeResult results);
    }

    public interface UserResultListener {
        void onUserReceived(UpdateUserRequest results);
    }

    public interface CommentResultListener {
        void onCommentReceived(final CommentResult resultListener);
    }

    public interface OnUploadItemsListener {
        void onUploadItemsUpdateFailed();

        void onUploadItemsUpdated(List<UploadItem> requestUpdate);
    }

    /**
     * Receives both progress and the final result of uploadProfile; a null result means the upload
     * failed.
     */
    public interface OnUploadProfileListener {
        void onProgressUpdated(long bytesUploaded, long bytesAvailable);

        void onUploaded(UploadProfileResult results);
    }
}
