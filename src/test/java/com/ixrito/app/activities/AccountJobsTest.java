package com.ixrito.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.auth.LocalSignInActivity;
import com.ixrito.app.AppHost;
import com.ixrito.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.remoteconfig.AppRemoteConfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    static MainActivity startOnProfileTab() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        AppHost.waitFor(() -> false, 1500);
        activity.mBottomNavigation.setCurrentItem(2);
        assertTrue("the profile header shows", AppHost.waitFor(() -> activity.findViewById(R.id.btn_login) != null, 10000));
        return activity;
    }

    static void signIn(MainActivity activity) {
        activity.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        Robolectric.buildActivity(LocalSignInActivity.class, signIn.intent).create();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
    }

    static void clickSnackbarAction(Activity activity) {
        assertTrue("a snackbar offers an action", AppHost.waitFor(() -> activity.getWindow().getDecorView()
                .findViewById(android.support.design.R.id.snackbar_action) != null, 3000));
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    @Test
    public void signInShowsTheUserAndSignOutReturnsToTheLoggedOutHeader() {
        MainActivity activity = startOnProfileTab();
        signIn(activity);
        TextView name = activity.findViewById(R.id.user_name);
        assertTrue("the header shows the signed-in user", AppHost.waitFor(() -> name.getText().toString().startsWith("Local user"), 10000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_header).getVisibility());
        TextView uploads = activity.findViewById(R.id.upload_counter);
        assertTrue("the server's profile is shown", AppHost.waitFor(() -> "0".contentEquals(uploads.getText()), 5000));

        activity.findViewById(R.id.profile_image).performLongClick();
        clickSnackbarAction(activity);
        AppHost.waitFor(() -> false, 500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_header_loggedout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.profile_header).getVisibility());
    }
}
