/*
 * Synchronises the signed-in user's data with the server and derives a Facebook avatar URL from
 * Firebase provider data. An update is sent only while AppRemoteConfig flags user data as needing
 * a server update. Two static flags allow one request in flight and remember a single follow-up
 * that was requested meanwhile. On success, the response handler stores the server user id and
 * avatar and clears the flag. In every case it reports the result to an optional callback and logs
 * the outcome to Answers.
 */
package app.ui.support;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.UpdateUserResult;

import app.remoteconfig.AppRemoteConfig;
import timber.log.Timber;

public class SessionHelper {

    /**
     * True from sending a request until its response has been handled. Both flags are plain static
     * fields with no locking.
     */
    public static boolean updateInProgress;
    /**
     * Set when an update is requested while another is running. Only one follow-up is queued,
     * however many calls arrive.
     */
    public static boolean pendingUpdate;

    public static void updateUser(Context context) {
        updateUserWithCallback(context, null);
    }

    public static void updateUserWithCallback(final Context context, final UpdateCallback callback) {
        // Marking the flag first makes performUserUpdate get past its early return.
        AppRemoteConfig.markUserDataUpdateRequired();
        performUserUpdate(context, callback);
    }

    public static String getFacebookAvatarUrl(FirebaseUser user) {
        String url = null;
        if (user != null) {
            for (UserInfo profile : user.getProviderData()) {
                // If several provider entries are from Facebook, the last one wins; without one,
                // the result is null.
                if (profile.getProviderId().equals("facebook.com")) {
                    String facebookUserId = profile.getUid();

                    url = facebookUserId + "/picture?type=large";
                    url = url.replace("http://", "https://graph.");
                    if (!url.startsWith("http")) {
                        url = "https://graph.facebook.com/" + url;
                    }
                    Timber.d("facebookUserId: %s", url);
                }

            }
        }
        return url;
    }

    public static void refreshUser(final Context context) {
        // Unlike updateUser, this does not set the flag, so it sends only when an earlier update
        // is still flagged as required.
        performUserUpdate(context, null);
    }

    public static void performUserUpdate(final Context context, final UpdateCallback callback) {
        if (!AppRemoteConfig.isNeedsServerUserDataUpdate())
            return;
        if (updateInProgress) {
            // The deferred call's callback is not kept, and the follow-up runs with none.
            pendingUpdate = true;
            return;
        }
        updateInProgress = true;

        com.android.volley.Response.Listener<UpdateUserResult> responseCallback = response -> {
            if (response != null) {
                Integer responseCode = response.getResultcode();
                // A missing result code is treated as -1 and falls through to the default branch.
                if (responseCode == null)
                    responseCode = -1;
                switch (responseCode) {
                    // Codes 100 and 300 both count as success. Each stores the returned user id
                    // and any non-empty avatar URL and clears the update flag.
                    case 100: {
                        if (response.getUserid() != null) {
                            AppRemoteConfig.serverUserId.set(response.getUserid());
                        }

                        // the update went through, clear the pending flag
                        AppRemoteConfig.clearUserDataUpdateRequired();

                        Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                                .putCustomAttribute("update", "RESPONSE_CODE_OK"));

                        if (response.getAvatarUrl() != null && response.getAvatarUrl().length() > 0) {
                            AppRemoteConfig.firebaseUserAvatar.set(response.getAvatarUrl());
                        }
                        Timber.d("AVATAR RESPONSE: %s", response.getAvatarUrl());
                        if (callback != null) {
                            callback.onResult(true);
                        }
                        break;
                    }
                    case 300: {
                        // Code 300 writes the user id only when it differs from the stored one.
                        if (response.getUserid() != null && (AppRemoteConfig.serverUserId.get() == null || !AppRemoteConfig.serverUserId.get().equals(response.getUserid()))) {
                            AppRemoteConfig.serverUserId.set(response.getUserid());
                        }
                        if (response.getAvatarUrl() != null && response.getAvatarUrl().length() > 0) {
                            AppRemoteConfig.firebaseUserAvatar.set(response.getAvatarUrl());
                        }
                        Timber.d("AVATAR RESPONSE: %s", response.getAvatarUrl());
                        // the update went through, clear the pending flag
                        AppRemoteConfig.clearUserDataUpdateRequired();

                        if (callback != null) {
                            callback.onResult(true);
                        }

                        Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                                .putCustomAttribute("update", "RESPONSE_CODE_UPDATED"));
                        break;
                    }
                    // Codes 500, 400 and 600, and any unknown code, report failure and leave the
                    // update flag set, so a later refresh sends again.
                    case 500: {
                        Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                                .putCustomAttribute("update", "RESPONSE_CODE_CORRUPT_JSON_ERROR"));
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        break;
                    }
                    case 400: {
                        Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                                .putCustomAttribute("update", "RESPONSE_CODE_GENERAL_ERROR"));
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        break;
                    }
                    case 600: {
                        Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                                .putCustomAttribute("update", "RESPONSE_CODE_ENCRYPTION_ERROR"));
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        break;
                    }
                    default: {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                                .putCustomAttribute("update", "unknown resposne code"));
                    }
                }
            } else {
                Answers.getInstance().logCustom(new CustomEvent("UserUpdate")
                        .putCustomAttribute("update", "response is null"));
                if (callback != null) {
                    callback.onResult(false);
                }
            }
            // The in-progress flag is cleared before pendingUpdate is checked, so the follow-up
            // call is not deferred again.
            updateInProgress = false;
            // The follow-up goes through updateUser, which sets the flag again, so it is sent even
            // after a success has cleared it.
            if (pendingUpdate) {
                pendingUpdate = false;
                // Make a new call
                updateUser(context);
            }
        };
        // The request is asynchronous, and the handler above runs when the response arrives.
        ContentHandler.createContentHandler(context, null).updateUser(responseCallback);
    }

    public interface UpdateCallback {
        void onResult(boolean success);
    }

    /** Sends a user update that is still flagged as required before the screen goes away. */
    public static void endSession(android.app.Activity activity) {
        // The application context keeps the pending request from holding on to the activity.
        refreshUser(activity.getApplicationContext());
    }
}
