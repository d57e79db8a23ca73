/*
 * Exercises uploading from the main menu against the local backend. The form is opened for a
 * result and a picture is fed back through the chooser request; submitting then either starts
 * voting and stores the upload, or shows a snackbar and stays. picture makes a new image each
 * time, post acts as another install talking to the backend, and uploadsList finds the profile
 * tab's list. Each test starts from reset preference bindings and waits until the server has
 * assigned a user id.
 */
package com.ixrito.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrolia.voting.activites.VotingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrito.app.AppHost;
import com.ixrito.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.imageio.ImageIO;

import app.remoteconfig.AppRemoteConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void freshInstall() throws Exception {
        AppHost.resetPreferenceBindings();
    }

    @After
    public void leaveNoState() throws Exception {
        AppHost.resetPreferenceBindings();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    /** A small PNG of one random colour, so the server never sees it as a duplicate. */
    static Uri picture() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        // nextInt(0xffffff) returns a colour from 0 to 0xfffffe; the colour also names the file,
        // so two calls that draw the same colour write to one file.
        int rgb = new Random().nextInt(0xffffff);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + rgb + ".png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    /** What another install sends: a POST to one of the backend's scripts, and its JSON answer. */
    static JsonObject post(String script, String body) throws Exception {
        // The request goes straight to the backend on AppHost.PORT, bypassing the app, as another
        // install's request would.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.PORT + "/phpScripts/" + script).openConnection();
        c.setDoOutput(true);
        // With doOutput set, writing the body makes HttpURLConnection send a POST.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // Reading the answer completes the request; a status outside 2xx throws IOException here.
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static MainActivity startMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Uploading needs a server user id, so this blocks until the app has registered this
        // install.
        assertTrue("the server knows this install", AppHost.waitFor(() -> AppRemoteConfig.serverUserId.get() != null, 10000));
        return activity;
    }

    /** The next activity started for a result, taken off both of the host's lists of started activities. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // A start for a result is recorded in both lists; draining the plain one first stops later
        // getNextStartedActivity calls from returning this intent.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Opens the upload screen from the main menu and picks a picture through the request the form sends. */
    static UploadActivity openUploadAndPick(MainActivity main) throws Exception {
        return openUploadAndPick(main, picture());
    }

    static UploadActivity openUploadAndPick(MainActivity main, Uri picture) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_upload);
        ShadowActivity.IntentForResult open = nextForResult(main);
        // 1006 is the request code the upload menu action uses; the first press of the upload
        // button, with no picture yet, sends request 878, a chooser wrapping ACTION_GET_CONTENT.
        assertEquals(1006, open.requestCode);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, open.intent).setup().get();
        upload.findViewById(R.id.btnUpload).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(upload);
        assertEquals(878, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returning RESULT_OK with the picture's uri is what choosing a file does; the 500 ms
        // pause gives the form time to take it in.
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        AppHost.waitFor(() -> false, 500);
        return upload;
    }

    @Test
    public void uploadIsStoredListedWithItsStatusOpensVotingAndShowsOnceReleased() throws Exception {
        MainActivity main = startMain();
        UploadActivity upload = openUploadAndPick(main);
        ((Spinner) upload.findViewById(R.id.select_type)).setSelection(1);
        ((EditText) upload.findViewById(R.id.upload_title)).setText("My cat");
        // The counters are read before the upload, so the checks are relative to any earlier
        // values.
        long uploaded = AppRemoteConfig.itemsUploaded.get();
        int liked = AppRemoteConfig.itemsLikedNotyCounter.get();
        // This second press, with a picture, a category and a title set, performs the upload.
        upload.findViewById(R.id.btnUpload).performClick();

        assertTrue("the voting screen opens", AppHost.waitFor(() -> {
            Intent next = shadowOf(upload).getNextStartedActivity();
            return next != null && VotingActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals("counted as an upload", uploaded + 1, (long) AppRemoteConfig.itemsUploaded.get());
        assertEquals("not as a like", liked, (int) AppRemoteConfig.itemsLikedNotyCounter.get());

        RecyclerView list = uploadsList(main);
        // The two rows are the profile header and the new upload, whose title shows its review
        // status until it is released.
        assertTrue("the upload is listed", AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2, 10000));
        TextView title = list.getChildAt(1).findViewById(R.id.text);
        assertTrue(AppHost.waitFor(() -> "Waiting for review".contentEquals(title.getText()), 5000));

        // Robolectric gives each test a fresh application, so the database holds only this upload.
        String id = ((com.ixrito.app.Application) main.getApplication()).getDatabase().getUploadDao().getAll().get(0).getId();
        for (int voter = 0; voter < 3; voter++) { // three other installs vote it up, which releases it
            // updateUser.php answers an empty body with a new user id, so each vote comes from a
            // different voter.
            String uid = post("updateUser.php", "{}").get("userid").getAsString();
            post("vote.php", "{\"uid\": \"" + uid + "\", \"up\": [\"" + id + "\"]}");
        }
        // A new MainActivity reloads the feed, which now begins with the released upload; an image
        // height above 1 shows that its picture really loaded.
        MainActivity again = startMain();
        RecyclerView feed = again.findViewById(R.id.recycler_view);
        assertTrue("the feed shows its picture", AppHost.waitFor(() -> feed.getChildCount() > 0
                && "My cat".contentEquals(((TextView) feed.getChildAt(0).findViewById(R.id.text)).getText())
                && feed.getChildAt(0).findViewById(R.id.image).getHeight() > 1, 10000));
        RecyclerView uploads = uploadsList(again);
        assertTrue("so does the uploads list", AppHost.waitFor(() -> uploads.getChildCount() == 2
                && uploads.getChildAt(1).findViewById(R.id.image).getHeight() > 1, 10000));
    }

    /** The Profile tab's list: the header above the user's uploads. */
    static RecyclerView uploadsList(MainActivity main) {
        // Index 2 is the profile tab; the header is found by its id and its parents are walked up
        // to the RecyclerView that holds it.
        main.mBottomNavigation.setCurrentItem(2);
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.profile_header) != null, 5000));
        View header = main.findViewById(R.id.profile_header);
        while (!(header instanceof RecyclerView)) header = (View) header.getParent();
        return (RecyclerView) header;
    }

    static String snackbarText(Activity activity) {
        // Waits up to 3 seconds, then reads once; it returns null when no snackbar appeared, and
        // that null fails the caller's equality check.
        AppHost.waitFor(() -> activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null, 3000);
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void uploadIsRefusedWithoutACategoryAndWithoutAServerUser() throws Exception {
        MainActivity main = startMain();
        UploadActivity upload = openUploadAndPick(main);
        // The spinner is still at position 0, so the press shows the category snackbar instead of
        // uploading.
        upload.findViewById(R.id.btnUpload).performClick();
        assertEquals(upload.getString(R.string.upload_select_category_fail), snackbarText(upload));

        ((Spinner) upload.findViewById(R.id.select_type)).setSelection(1);
        // With the server user id cleared, the form must refuse without starting anything: after
        // two seconds there is no started activity and no OK result, and the filename row is still
        // visible.
        AppRemoteConfig.serverUserId.set(null);
        upload.findViewById(R.id.btnUpload).performClick();
        AppHost.waitFor(() -> false, 2000);
        assertNull("nothing was started", shadowOf(upload).getNextStartedActivity());
        assertNotEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.upload_filename_layout).getVisibility());
    }

    @Test
    public void theSamePictureAgainIsReportedAsADuplicateAndNotStored() throws Exception {
        MainActivity main = startMain();
        Uri picture = picture();
        // Round 0 uploads the picture; round 1 sends the same file again and must be turned down
        // as a duplicate.
        for (int round = 0; round < 2; round++) {
            UploadActivity upload = openUploadAndPick(main, picture);
            ((Spinner) upload.findViewById(R.id.select_type)).setSelection(1);
            upload.findViewById(R.id.btnUpload).performClick();
            if (round == 0) {
                assertTrue(AppHost.waitFor(() -> shadowOf(upload).getResultCode() == Activity.RESULT_OK, 15000));
                // Drains the voting intent from round 0, so it cannot meet round 1's check that
                // nothing was started.
                shadowOf(upload).getNextStartedActivity();
            } else {
                assertEquals(upload.getString(R.string.upload_status_dublicate), snackbarText(upload));
                assertNotEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
                assertNull(shadowOf(upload).getNextStartedActivity());
            }
        }
        // Only the first round's upload reached the database.
        assertEquals(1, ((com.ixrito.app.Application) main.getApplication()).getDatabase().getUploadDao().getAll().size());
    }
}
