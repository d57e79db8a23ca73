/*
 * Runs the daily notification chain and app indexing on Robolectric's recorded alarms and
 * services. After boot an alarm for ScheduledService is set; running that service sets the daily
 * AlarmReceiver alarm, and firing that alarm fetches push items and then sets a NotyReceiver alarm
 * whose notification opens an item through MainActivity. fireDaily drives the last two alarms,
 * using the alarm lookup shared from PushJobsTest. Each test starts with notifications enabled and
 * never opened, and afterwards the settings singleton and the preference bindings are reset.
 */
package com.ixrito.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.ixrito.app.AppHost;
import com.ixrito.app.Application;
import com.ixrito.app.activities.DetailActivity;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.net.model.ImageItem;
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

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

import static com.ixrito.app.receiver.PushJobsTest.alarmFor;
import static com.ixrito.app.receiver.PushJobsTest.alarms;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationJobsTest {

    final Application app = (Application) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void freshState() throws Exception {
        // Clearing the static instance discards any AppSettings a test installed, such as the
        // comments-off override below.
        AppSettings.instance = null;
        AppHost.resetPreferenceBindings();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    @Before
    public void notificationsOnAndNotYetShown() {
        AppRemoteConfig.notificationEnabled.set(true);
        // These are reset so that an earlier test's notification history cannot change this one.
        AppRemoteConfig.lastStart.set(0L);
        AppRemoteConfig.lastNotificationOpened.set(false);
        AppRemoteConfig.notificationNotOpenedCounter.set(0);
    }

    /** Fires the daily alarm and then the notification alarm it schedules once the push items arrived. */
    Notification fireDaily(ShadowAlarmManager.ScheduledAlarm daily) {
        // With a null daily alarm the method goes straight to waiting for the NotyReceiver alarm,
        // as pushes arm that alarm themselves.
        if (daily != null) alarms().fireAlarm(daily);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the push items arrive", AppHost.waitFor(() -> alarmFor(NotyReceiver.class) != null, 10000));
        alarms().fireAlarm(alarmFor(NotyReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    @Test
    public void bootRearmsTheDailyNotificationWhichOpensANewPushItem() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Boot only arms the alarm; firing it records a start of ScheduledService, which the test
        // runs by hand through handleIntent.
        alarms().fireAlarm(alarmFor(ScheduledService.class));
        Intent scheduled = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ScheduledService.class, scheduled).create().handleIntent();

        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(AlarmReceiver.class);
        Calendar at = Calendar.getInstance();
        // The hour is read in local time from the alarm's trigger time.
        at.setTimeInMillis(daily.triggerAtTime);
        assertEquals("push_time", 18, at.get(Calendar.HOUR_OF_DAY));

        Notification n = fireDaily(daily);
        assertEquals("New pictures", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The content intent carries item 101 in its extra bundle; delivering it to MainActivity
        // through newIntent must start DetailActivity and mark the notification as opened.
        assertEquals("101", open.getBundleExtra("INTENT_EXTRA_BUNDLE").getString("BUNDLE_EXTRA_IMAGE_ITEM"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        main.newIntent(open);
        assertTrue("the item opens", AppHost.waitFor(() -> {
            Intent next = shadowOf(main.get()).peekNextStartedActivity();
            return next != null && DetailActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000));
        assertTrue(AppRemoteConfig.lastNotificationOpened.get());
    }

    @Test
    public void eachImagePushShowsItsOwnTitle() {
        // Each image push carries its own title, and fireDaily(null) shows the notification that
        // the push armed.
        PushJobsTest.push("nativetype", "image", "title", "First");
        assertEquals("First", fireDaily(null).extras.getString(Notification.EXTRA_TITLE));
        PushJobsTest.push("nativetype", "image", "title", "Second");
        assertEquals("Second", fireDaily(null).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void appIndexingIndexesTheStoredFavouritesAndEndsWhenCommentsAreOff() throws Exception {
        ImageItem favourite = new ImageItem();
        favourite.setId("101");
        // One favourite in the database must produce exactly one index entry.
        app.getDatabase().getLOLDao().add(favourite);
        assertEquals(1, runAppIndexing().size());

        // The index map lives in the FirebaseAppIndex singleton and persists between runs, so it
        // is emptied before the second run.
        index().clear();
        // Installing this override through the static field makes the service end without indexing
        // anything.
        AppSettings.instance = new AppSettings() {
            @Override
            public boolean isCommentsEnabled() {
                return false;
            }
        };
        assertEquals(0, runAppIndexing().size());
    }

    /** Runs the service on its own worker thread, as Android does, and returns the index afterwards. */
    Map<?, ?> runAppIndexing() throws Exception {
        Intent update = new Intent("com.google.firebase.appindexing.UPDATE_INDEX").setClass(app, AppIndexingService.class);
        AppIndexingService service = Robolectric.buildIntentService(AppIndexingService.class, update).create().get();
        // onHandleIntent runs on its own HandlerThread, like IntentService's worker, while the
        // test thread polls done; as a daemon thread it cannot keep the JVM alive if the service
        // hangs.
        HandlerThread worker = new HandlerThread("AppIndexingService");
        worker.setDaemon(true);
        worker.start();
        AtomicBoolean done = new AtomicBoolean();
        new Handler(worker.getLooper()).post(() -> {
            service.onHandleIntent(update);
            done.set(true);
        });
        assertTrue("the service ends", AppHost.waitFor(done::get, 10000));
        // Quitting the looper lets the worker thread end.
        worker.quit();
        return index();
    }

    static Map<?, ?> index() throws Exception {
        // Reads FirebaseAppIndex's private index field by reflection to see what the service
        // stored.
        Field f = FirebaseAppIndex.class.getDeclaredField("index");
        f.setAccessible(true);
        return (Map<?, ?>) f.get(FirebaseAppIndex.getInstance());
    }
}
