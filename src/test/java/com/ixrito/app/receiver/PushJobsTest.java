/*
 * Robolectric tests that feed data messages to the app's Firebase messaging service and check what
 * it stores, posts and schedules, and where its notifications lead. Each push goes through push(),
 * and the assertions then read the shadow NotificationManager and AlarmManager, the app database,
 * the backend's recorded pokes, and the activities that MainActivity starts when it is handed a
 * notification's content intent. @Before signs in user 1001 with every notification switch on, so
 * each test starts from the same switches and then changes only the ones it checks.
 */
package com.ixrito.app.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.ixrito.app.AppHost;
import com.ixrito.app.Application;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.activities.MarketReceiverActivity;
import com.ixrito.app.activities.MessagingActivity;
import com.ixrito.app.activities.ProfileDetailsActivity;
import com.ixrito.app.net.model.UploadItem;
import com.ixrito.app.notification.NotyReceiver;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.remoteconfig.AppRemoteConfig;
import backend.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    final Application app = (Application) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class, and nothing in this class clears the backend between
        // tests, so whatever one test leaves there (such as a poke) is still present in later
        // tests.
        AppHost.startBackend();
    }

    @After
    public void freshState() throws Exception {
        AppHost.resetPreferenceBindings();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    @Before
    public void signedInWithNotificationsOn() {
        // 1001 is the signed-in user: pushes come from 1002 or 1003, and the poke test expects
        // 1001 as the poke's sender at the backend.
        AppRemoteConfig.serverUserId.set("1001");
        AppRemoteConfig.firebaseUsername.set("Anna");
        // Cleared before each test because one test bans 1003 through addMessagingBan, and that
        // ban would otherwise carry into later tests.
        AppRemoteConfig.firebaseMessagingBanList.set(null);
        AppRemoteConfig.notificationEnabled.set(true);
        AppRemoteConfig.mentionNotificationEnabled.set(true);
        AppRemoteConfig.messageNotificationEnabled.set(true);
        // A static field, so it outlives each test and has to be reset here.
        MessagingActivity.currentConversationId = null;
    }

    /** Hands a data message to the app's messaging service, as the Firebase host does. */
    static void push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value, so ("nativetype", "poke", "uidFrom", "1002") becomes
        // {nativetype=poke, uidFrom=1002}. An odd count fails with an index error on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A fresh service is built for every push, so the duplicate check in the first test cannot
        // come from fields held in a single service instance.
        Robolectric.buildService(FCMListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@gcm.googleapis.com").setData(data).build());
        // Runs the work the service posted to the main looper. Without it, notifications could be
        // missing when the test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The scheduled alarm whose intent goes to the given receiver or service, or null. */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> target) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // alarm.operation is a PendingIntent, and its saved intent tells where the alarm
            // fires. An implicit intent has no component, which is why null is checked.
            ComponentName cn = shadowOf(alarm.operation).getSavedIntent().getComponent();
            if (cn != null && cn.getClassName().equals(target.getName())) return alarm;
        }
        return null;
    }

    static Intent opened(Notification n) {
        // The intent a tap on the notification would send. The tests hand it to a running
        // MainActivity, so routing to the chat, profile or upload is checked through MainActivity
        // rather than by reading the intent's target directly.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    static ActivityController<MainActivity> launchMain() {
        // setup() takes the launcher activity through create, start and resume, so it can then
        // take newIntent like a running app.
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    @Test
    public void messagePushIsStoredOnceAndItsNotificationOpensTheChat() throws Exception {
        String[] message = {"nativetype", "message", "from_userid", "1002", "from_username", "Ben", "mid", "7",
                "message", "Hi Anna", "timestamp", "1700000000000"};
        // The same message (mid 7) is delivered twice; the next assertions expect exactly one
        // notification and one stored row.
        push(message);
        push(message);

        assertEquals("a repeated delivery is stored and shown once", 1, posted().size());
        assertEquals(1, app.getDatabase().getMessageDao().getConversation("1002").size());
        assertEquals("Hi Anna", posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        ActivityController<MainActivity> main = launchMain();
        // MainActivity is expected to turn the notification's intent into a MessagingActivity
        // start carrying the sender's id, 1002.
        main.newIntent(opened(posted().get(0)));
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MessagingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("INTENT_MESSAGING_USER_ID"));
    }

    @Test
    public void pushKindsFollowTheirSwitchesAndBannedSendersAreDropped() throws Exception {
        // With the mention switch off, a mention posts nothing. With it back on, the same push
        // posts one notification.
        AppRemoteConfig.mentionNotificationEnabled.set(false);
        push("nativetype", "mentionedincomment", "pid", "1001", "username", "Ben");
        assertEquals(0, posted().size());

        AppRemoteConfig.mentionNotificationEnabled.set(true);
        push("nativetype", "mentionedincomment", "pid", "1001", "username", "Ben");
        Notification mention = posted().get(0);
        assertEquals("You were mentioned", mention.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ben mentioned you in a comment", mention.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // With the master switch off, three more pushes of other kinds post nothing, so the count
        // stays at the single mention.
        AppRemoteConfig.notificationEnabled.set(false);
        push("nativetype", "notification", "title", "News", "message", "Hello");
        push("nativetype", "pid", "pid", "1001", "title", "Look");
        push("nativetype", "poke", "uidFrom", "1002", "usernameFrom", "Ben");
        assertEquals(1, posted().size());

        AppRemoteConfig.notificationEnabled.set(true);
        // A ban on 1003 drops both a message and a poke from that user: nothing is posted and no
        // conversation row is written.
        AppRemoteConfig.addMessagingBan("1003");
        push("nativetype", "message", "from_userid", "1003", "from_username", "Carl", "mid", "1", "message", "Hey");
        push("nativetype", "poke", "uidFrom", "1003", "usernameFrom", "Carl");
        assertEquals(1, posted().size());
        assertTrue(app.getDatabase().getMessageDao().getConversation("1003").isEmpty());
    }

    @Test
    public void pokeNotificationOpensTheProfileAndItsActionPokesBack() {
        push("nativetype", "poke", "uidFrom", "1002", "usernameFrom", "Ben", "type", "1");
        // The poke notification is looked up by id 1002, the sender's user id.
        Notification poke = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
        assertEquals("Ben poked you", poke.extras.getString(Notification.EXTRA_TEXT));

        ActivityController<MainActivity> main = launchMain();
        main.newIntent(opened(poke));
        Intent profile = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ProfileDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("PROFILE_ID"));

        // The first action's pending intent goes to NotificationService. Running handleIntent
        // synchronously performs the poke back.
        Intent pokeBack = shadowOf(poke.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildIntentService(NotificationService.class, pokeBack).create().handleIntent();
        // The poke reaches the backend asynchronously, so the test polls for up to 5000 ms.
        assertTrue(AppHost.waitFor(() -> !BackendServer.pokesTo("1002").isEmpty(), 5000));
        assertEquals("1001", BackendServer.pokesTo("1002").get(0).get("uidFrom"));
        // Poking back also removes the poke notification.
        assertTrue("the poke notification is gone", posted().isEmpty());
    }

    @Test
    public void uploadStatusPushOpensTheUpload() throws Exception {
        UploadItem upload = new UploadItem();
        upload.uploadid = "u-1";
        // A local upload row with id u-1 must exist before the status push can lead to it.
        app.getDatabase().getUploadDao().add(upload);
        push("nativetype", "uploadimagestatus", "upid", "u-1", "status", "5", "title", "Upload");

        ActivityController<MainActivity> main = launchMain();
        main.newIntent(opened(posted().get(0)));
        // Polled for up to 10000 ms because the upload screen starts after asynchronous work.
        // peekNextStartedActivity leaves the intent in place, so each poll sees the same queue.
        assertTrue("the upload opens", AppHost.waitFor(() -> {
            Intent next = shadowOf(main.get()).peekNextStartedActivity();
            return next != null && "u-1".equals(next.getStringExtra("INTENT_UPLOAD_ID"));
        }, 10000));
    }

    @Test
    public void storePushesOpenTheStore() {
        // Version 1 posts nothing and version 2 posts one notification, so only a pushed version
        // above the installed one is shown.
        push("nativetype", "update", "packageid", "com.ixrito.app", "appversion", "1", "title", "Update");
        assertEquals("the installed version is current", 0, posted().size());
        push("nativetype", "update", "packageid", "com.ixrito.app", "appversion", "2", "title", "Update");
        assertEquals(1, posted().size());

        // Taken before the push, so the alarm's trigger time cannot fall before it.
        long now = System.currentTimeMillis();
        push("nativetype", "appstore", "packageid", "org.example.game", "title", "Try this game");
        assertEquals("the store push waits for its spread", "Update", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        ShadowAlarmManager.ScheduledAlarm later = alarmFor(NotyReceiver.class);
        // The delay may be up to 3 hours: 3 * 3600_000 = 10,800,000 ms, plus 1000 ms of slack for
        // the time the push itself takes.
        assertTrue(later.triggerAtTime >= now && later.triggerAtTime <= now + 3 * 3600_000L + 1000);
        // Firing the alarm delivers it to NotyReceiver. Idling lets the receiver post the store
        // notification.
        alarms().fireAlarm(later);
        shadowOf(Looper.getMainLooper()).idle();
        Notification store = posted().get(0);
        assertEquals("Try this game", store.extras.getString(Notification.EXTRA_TITLE));

        Intent open = opened(store);
        assertEquals(MarketReceiverActivity.class.getName(), open.getComponent().getClassName());
        MarketReceiverActivity market = Robolectric.buildActivity(MarketReceiverActivity.class, open).create().get();
        assertTrue(market.isFinishing());
        assertEquals("market://details?id=org.example.game", shadowOf(market).getNextStartedActivity().getDataString());

        // This kind posts no notification and starts MarketReceiverActivity straight from the
        // application.
        push("nativetype", "appbitch", "packageid", "org.example.game");
        Intent direct = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketReceiverActivity.class.getName(), direct.getComponent().getClassName());
    }
}
