/*
 * Exercises the profile tab's account jobs under Robolectric against one local backend shared by
 * the whole class. The jobs covered are sign-in and sign-out, avatar crop and upload,
 * premium-gated status editing, new-install user ids, and switching the language from settings.
 * The user is signed out and the preference bindings are reset before each test, and the bindings
 * are reset again after it, so static state does not carry over. Most steps poll with
 * AppHost.waitFor because the screens react to network answers.
 */
package com.ixrito.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.preference.ListPreference;
import android.widget.EditText;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.auth.LocalSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.ixrito.app.AppHost;
import com.ixrito.app.Application;
import com.ixrito.app.net.SettingsResult;
import com.ixrito.app.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import app.billing.iab.IabHelper;
import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.AuthHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started once per class, so a test that restarts the backend must leave it running for the
     * tests after it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    /** Tests share the process's static state (the stand-in's session among it): each starts signed out, freshly installed. */
    @Before
    public void signedOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        AppHost.resetPreferenceBindings();
    }

    @After
    public void leaveNoState() throws Exception {
        // Resetting again after each test keeps bindings this class set from reaching later test
        // classes.
        AppHost.resetPreferenceBindings();
    }

    static MainActivity startOnProfileTab() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        android.support.v7.widget.RecyclerView feed = activity.findViewById(R.id.recycler_view);
        // The feed is awaited first, so the main screen has finished its start-up loading before
        // the tab switch.
        assertTrue("the feed loads", AppHost.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000));
        // Switches to bottom tab 2 and waits until its header, found through btn_login, has been
        // inflated.
        activity.mBottomNavigation.setCurrentItem(2);
        assertTrue("the profile header shows", AppHost.waitFor(() -> activity.findViewById(R.id.btn_login) != null, 10000));
        return activity;
    }

    static void signIn(MainActivity activity) {
        activity.findViewById(R.id.btn_login).performClick();
        // Only the intent for result is recorded, so the sign-in activity is created from it by
        // hand, and an OK result with no data is then passed back to the main screen.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Robolectric.buildActivity(LocalSignInActivity.class, signIn.intent).create();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
    }

    static void clickSnackbarAction(Activity activity) {
        // The snackbar action view can appear only after posted work runs, so it is polled for up
        // to 3 s.
        assertTrue("a snackbar offers an action", AppHost.waitFor(() -> activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_action) != null, 3000));
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    @Test
    public void signInShowsTheUserAndSignOutReturnsToTheLoggedOutHeader() {
        MainActivity activity = startOnProfileTab();
        signIn(activity);
        TextView name = activity.findViewById(R.id.user_name);
        // The signed-in name, and then an upload counter of 0, show that both the local account
        // and the server profile arrived.
        assertTrue("the header shows the signed-in user", AppHost.waitFor(() -> name.getText().toString().startsWith("Local user"), 10000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_header).getVisibility());
        TextView uploads = activity.findViewById(R.id.upload_counter);
        assertTrue("the server's profile is shown", AppHost.waitFor(() -> "0".contentEquals(uploads.getText()), 5000));

        // A long press on the avatar offers sign-out in a snackbar; the fixed 500 ms wait lets the
        // header switch back.
        activity.findViewById(R.id.profile_image).performLongClick();
        clickSnackbarAction(activity);
        AppHost.waitFor(() -> false, 500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_header_loggedout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.profile_header).getVisibility());
    }

    @Test
    public void avatarTapCropsAPickedPictureAndUploadsIt() throws Exception {
        MainActivity activity = startOnProfileTab();
        signIn(activity);
        TextView uploads = activity.findViewById(R.id.upload_counter);
        assertTrue(AppHost.waitFor(() -> "0".contentEquals(uploads.getText()), 10000));

        activity.findViewById(R.id.profile_image).performClick();
        // The avatar tap starts the cropper for result; the cropper in turn asks for a picture,
        // which is answered with the test picture's URI.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(UploadJobsTest.picture()));
        // The cropper's result code and intent are forwarded to the main screen.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Passes once the stored avatar, and then the signed-in user's photo URL, point at an
        // uploaded avatar path on the server.
        assertTrue("the server's avatar is taken", AppHost.waitFor(() -> String.valueOf(AppRemoteConfig.firebaseUserAvatar.get()).contains("/media/avatar_"), 10000));
        assertTrue(AppHost.waitFor(() -> String.valueOf(AuthHelper.getCurrentUser().getPhotoUrl()).contains("/media/avatar_"), 5000));
    }

    @Test
    public void statusTapOffersTheEditorToPremiumUsersAndTheBuyPromptToOthers() {
        MainActivity activity = startOnProfileTab();
        signIn(activity);
        TextView uploads = activity.findViewById(R.id.upload_counter);
        assertTrue(AppHost.waitFor(() -> "0".contentEquals(uploads.getText()), 10000));

        activity.findViewById(R.id.profile_status_laoyut).performClick();
        // Before any purchase, the status tap opens the buy prompt, identified by its message
        // text.
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_buy_feature_two_message),
                ((TextView) buy.findViewById(android.R.id.message)).getText().toString());
        // A recorded purchase lets the app's own purchase flow complete; finally clears it so no
        // other test sees premium.
        IabHelper.recordPurchaseForTest(PremiumAdsDialogsTest.SKU);
        try {
            PremiumAdsDialogsTest.buy(() -> PremiumAdsDialogsTest.clickYes(buy));
            assertTrue("the app's purchase flow grants premium", AppHost.waitFor(() -> AppSettings.getInstance().isPremiumUser(), 5000));
            // As a premium user, the same tap now opens the status editor.
            activity.findViewById(R.id.profile_status_laoyut).performClick();
            AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) editor.findViewById(R.id.input_status)).setText("Out for lunch");
            editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TextView status = activity.findViewById(R.id.profile_state);
            assertTrue("the synced status shows", AppHost.waitFor(() -> "Out for lunch".contentEquals(status.getText()), 5000));
            assertEquals(activity.getString(R.string.profile_updated), UploadJobsTest.snackbarText(activity));

            TextView restarted = startOnProfileTab().findViewById(R.id.profile_state);
            assertTrue("it lasts past a restart", AppHost.waitFor(() -> "Out for lunch".contentEquals(restarted.getText()), 5000));
        } finally {
            IabHelper.clearRecordedPurchasesForTest();
        }
    }

    @Test
    public void aNewInstallTakesAnIdAboveTheSeededUsers() throws Exception {
        String seed;
        try (InputStream in = getClass().getResourceAsStream("/backend/data/seed.json")) {
            seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        File own = File.createTempFile("seed", ".json");
        own.deleteOnExit();
        // The seed's user ids move from 100x to 200x, so 1002 becomes 2002, in a temporary copy
        // that the restarted backend loads through backend.seed.
        Files.writeString(own.toPath(), seed.replace("\"userid\": \"100", "\"userid\": \"200"));
        AppHost.stopBackend();
        System.setProperty("backend.seed", own.getPath());
        try {
            AppHost.startBackend();
            UploadJobsTest.startMain();
            // The id the app stored after starting is parsed as an integer and must lie above
            // every seeded one.
            assertTrue("above the seeded 2001-2003", Integer.parseInt(AppRemoteConfig.serverUserId.get()) > 2003);
        } finally {
            // The backend is restarted with the normal seed, because the class-level start will
            // not run again.
            AppHost.stopBackend();
            System.clearProperty("backend.seed");
            AppHost.startBackend();
        }
    }

    @Test
    public void settingsFromTheProfileTabSwitchTheLanguageAndReloadTheMainScreen() {
        // The default locale is process-wide, so it is saved here and restored whatever the
        // outcome.
        Locale before = Locale.getDefault();
        try {
            MainActivity activity = startOnProfileTab();
            assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_settings).isVisible());
            shadowOf(activity).clickMenuItem(R.id.action_settings);
            ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(1005, open.requestCode);
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open.intent).setup().get();
            ((ListPreference) settings.getPreferenceScreen().findPreference("locale_list")).setValue("de");
            assertEquals("de", Locale.getDefault().getLanguage());
            assertEquals(SettingsActivity.RESULT_RELOAD_SETTINGS, shadowOf(settings).getResultCode());

            Application app = (Application) activity.getApplication();
            // The current settings object is kept, so the wait below can spot a reloaded one by
            // identity.
            SettingsResult loaded = app.getSettings();
            // Handing the reload result back must fetch the settings again and recreate the main
            // screen, leaving this instance destroyed.
            shadowOf(activity).receiveResult(open.intent, shadowOf(settings).getResultCode(), null);
            assertTrue("the server settings load again", AppHost.waitFor(() -> app.getSettings() != null && app.getSettings() != loaded, 5000));
            assertTrue("the main screen is rebuilt", activity.isDestroyed());
        } finally {
            Locale.setDefault(before);
        }
    }
}
