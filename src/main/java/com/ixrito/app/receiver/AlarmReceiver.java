/*
 * Shows the app's recurring notification when the daily alarm fires. onReceive accepts only
 * intents whose COMMAND extra is COMMAND_DAILY_REPORT. doNotification then checks remote config
 * and settings gates: the feature switch, whether the app was already opened today, and a run of
 * unopened notifications. After that it asks ContentHandler for items. When items arrive, a
 * background thread picks one, downloads its image and calls scheduleNotification, while content
 * or network errors fall back to scheduleDefaultNotification with built-in text.
 * scheduleNotification posts at once, marks the notification unopened in AppRemoteConfig and
 * re-arms the next alarm through ScheduledService.
 */
package com.ixrito.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateUtils;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.notification.NotySender;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Extra keys read by onReceive; ScheduledService sets COMMAND to COMMAND_DAILY_REPORT when it
     * builds the alarm intent.
     */
    public static final String COMMAND = "COMMAND";
    public static final String COMMAND_DAILY_REPORT = "COMMAND_DAILY_REPORT";
    public static final String TITLE = "TITLE";
    public static final String IMAGE_LINK = "IMAGE_LINK";
    public static final String INTENT_EXTRA_BUNDLE = "INTENT_EXTRA_BUNDLE";
    /**
     * Keys for the bundle handed to NotySender: one flag marking the daily notification, and the
     * chosen item's id when an item exists.
     */
    public static final String BUNDLE_EXTRA_DAILY_NOTIFICATION = "BUNDLE_EXTRA_DAILY_NOTIFICATION";
    public static final String BUNDLE_EXTRA_IMAGE_ITEM = "BUNDLE_EXTRA_IMAGE_ITEM";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String command = bundle.getString(COMMAND);
            String title = bundle.getString(TITLE);
            String imagelink = bundle.getString(IMAGE_LINK);
            // Title and image link may be null; a null title falls back to remote config or
            // resource text, and a null link to the item's own image URL.
            if (command != null && command.equals(COMMAND_DAILY_REPORT)) {
                AlarmReceiver.doNotification(context, title, imagelink);
            }
        }
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    public static void doNotification(final Context _context, final String _title, final String _link) {

        // With notifications switched off in remote config, nothing is shown and ScheduledService
        // is not called from here.
        if (!AppRemoteConfig.notificationEnabled.get()) {
            FirebaseAnalytics.getInstance(_context).logEvent("noty_disabled", Bundle.EMPTY);
            Answers.getInstance().logCustom(new CustomEvent("Notification").putCustomAttribute("Disabled", "com.ixrito.app.notification is disabled"));
            return;
        }

        if (AppSettings.getInstance().isOpenedTodayCheckEnabled()) {
            if(AppRemoteConfig.lastStart.get() != null){
                // lastStart holds a time in milliseconds, and zero or less means no start was
                // recorded. If it falls on today's date, the notification is skipped and the alarm
                // is re-armed instead.
                if (AppRemoteConfig.lastStart.get() > 0 && DateUtils.isToday(AppRemoteConfig.lastStart.get())) {
                    FirebaseAnalytics.getInstance(_context).logEvent("noty_daily_already_opened", Bundle.EMPTY);
                    Timber.d("Notification is not shown because app has been already opened today");
                    //postpone to the next scheduled time
                    ScheduledService.startDailyNotification(_context);
                    return;
                }
            }
            Timber.d("Notification is loading...");
        }else{
            Timber.d("Notification is foced to laod...");
        }

        // Each run that finds the previous notification still unopened bumps the counter. With the
        // limit on, counts 4 to 6 postpone, and the seventh in a row resets the counter to 0 and
        // sends. For example, a counter at 3 becomes 4, so this run only re-arms the alarm.
        if (!AppRemoteConfig.lastNotificationOpened.get()) {
            AppRemoteConfig.notificationNotOpenedCounter.set(AppRemoteConfig.notificationNotOpenedCounter.get() + 1);
            Bundle bundle = new Bundle();
            bundle.putInt("counter", AppRemoteConfig.notificationNotOpenedCounter.get());
            FirebaseAnalytics.getInstance(_context).logEvent("noty_daily_not_opened_cntr", bundle);
            if(AppSettings.getInstance().isUnopenedLimitEnabled() && AppRemoteConfig.notificationNotOpenedCounter.get() > 3){
                FirebaseAnalytics.getInstance(_context).logEvent("noty_daily_overflow", Bundle.EMPTY);
                // after too many unopened notifications reset the counter and send, otherwise postpone
                if(AppRemoteConfig.notificationNotOpenedCounter.get() > 6){
                    AppRemoteConfig.notificationNotOpenedCounter.set(0);
                }else{
                    ScheduledService.startDailyNotification(_context);
                    return;
                }
            }
        }

        // Content errors and network errors fall back to the default notification. A received
        // result is used only when isResultHandled returns false, and requestItems at the end is
        // what starts the fetch.
        ContentHandler contentHandler = ContentHandler.createContentHandler(_context, new ContentHandler.ContentListener() {
            @Override
            public void onContentError(ContentResult _result) {
                scheduleDefaultNotification(_context);
            }

            @Override
            public void onContentReceived(ContentResult _result) {
                if (!AppSettings.getInstance().isResultHandled(_context, _result)) {
                    // A Handler created without arguments binds to the calling thread's Looper, so
                    // the fallback in the catch block is posted back to that thread rather than
                    // run on the download thread.
                    final Handler h = new Handler();
                    // The image download is network I/O, so it runs on its own thread.
                    final Thread t = new Thread() {
                        @Override
                        public void run() {
                            ImageItem imageItem = null;
                            try {
                                // Prefers the first item whose type is 0 and otherwise takes the
                                // first item. An empty list makes get(0) throw, which leads to the
                                // default notification.
                                for (int i = 0; i < _result.getItems().size(); i++) {
                                    if (_result.getItems().get(i).getType() != null && _result.getItems().get(i).getType() == 0) {
                                        imageItem = _result.getItems().get(i);
                                        break;
                                    }
                                }
                                if (imageItem == null) {
                                    imageItem = _result.getItems().get(0);
                                }
                                String imageLink = imageItem.getImageUrl();
                                // A link from the alarm intent overrides the item's image URL. If
                                // getBitmapFromURL returns null, the notification goes out without
                                // a picture.
                                Bitmap bitmap = AlarmReceiver.getBitmapFromURL(_link != null ? _link : imageLink);

                                Bundle b = new Bundle();
                                // By operator precedence this is either the link or the item id as
                                // text.
                                b.putString("SHOW", _link  != null ? _link : "" + imageItem.getId());
                                FirebaseAnalytics.getInstance(_context).logEvent("noty_daily_show", b);

                                // A null message keeps the remote or resource text.
                                AlarmReceiver.scheduleNotification(imageItem, bitmap, _context, AppSettings.getInstance().isVibrationEnabled(), _title, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                                h.post(() -> scheduleDefaultNotification(_context));
                            }
                        }
                    };
                    t.start();

                }
            }

            @Override
            public void onNetworkError() {
                try {
                    scheduleDefaultNotification(_context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploaded(UploadResult uploadResult) {

            }
        });

        AppSettings.getInstance().requestItems(contentHandler);
    }

    /**
     * Opens the URL through Firebase Performance instrumentation and decodes the stream into a
     * bitmap. Any exception, including a null or malformed URL, yields null, and decodeStream also
     * returns null when the data is not an image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Used on errors: no item, no picture, no vibration, and the remote or resource title and
     * message.
     */
    public static void scheduleDefaultNotification(final Context _context) {
        scheduleNotification(null, null, _context, false, null, null);
    }

    public static void scheduleNotification(ImageItem _imageItem, Bitmap _bitmap, Context _context, boolean _allowVibration, String _title, String _message) {
        scheduleNotification(_imageItem, _bitmap, _context, _allowVibration, _title, _message, R.drawable.ic_notification,
                R.mipmap.ic_launcher_round, false);
    }


    /**
     * Text precedence, lowest to highest: string resources, then a non-empty push title or message
     * from remote config, then any non-null argument. For example, with a remote title set and
     * _title null, the remote title is shown; a given _title wins even when empty.
     */
    public static void scheduleNotification(ImageItem _imageItem, Bitmap _bitmap, Context _context, boolean _allowVibration, String _title, String _message, final int iconSmall, final int iconLarge, final boolean textBig) {

        if (_context == null) {
            return;
        }

        String title = _context.getString(R.string.notification_user_title);
        if (AppRemoteConfig.getPushTitle() != null && AppRemoteConfig.getPushTitle().length() > 0) {
            title = AppRemoteConfig.getPushTitle();
        }

        String message = _context.getString(R.string.notification_user_msg);
        if (AppRemoteConfig.getPushMessage() != null && AppRemoteConfig.getPushMessage().length() > 0) {
            message = AppRemoteConfig.getPushMessage();
        }

        if (_title != null) {
            title = _title;
        }
        if (_message != null) {
            message = _message;
        }

        Bundle b = new Bundle();
        b.putBoolean(BUNDLE_EXTRA_DAILY_NOTIFICATION, true);
        if (_imageItem != null) {
            b.putString(BUNDLE_EXTRA_IMAGE_ITEM, _imageItem.getId());
        }

        NotySender sender = new NotySender(_context, title, message, MainActivity.class, b, iconSmall);
        sender.setBigIcon(iconLarge);
        if (_bitmap != null) {
            sender.setBigBitmap(_bitmap);
        }
        if (textBig) {
            sender.setBigText(textBig);
        }
        sender.setVibrate(_allowVibration);

        // Sound is applied only when the stored value is non-empty.
        if (AppRemoteConfig.sound.get() != null && !AppRemoteConfig.sound.get().isEmpty()) {
            sender.setSound(AppRemoteConfig.sound.get());
        }
        long now = System.currentTimeMillis();
        // The new notification starts as unopened, so doNotification's counter grows on the next
        // run unless the flag is set back to true elsewhere.
        AppRemoteConfig.lastNotificationOpened.set(false);
        AppRemoteConfig.lastNotification.set(now);
        // Schedule time and send time are both now, so the notification is posted immediately.
        sender.setScheduleTime(now);
        sender.sendNotification(now);

        // Re-arming here means every sent notification, default or not, sets up the next alarm.
        ScheduledService.startDailyNotification(_context);
    }

}
