/*
 * Receives Firebase Cloud Messaging pushes and turns each one into an on-device action chosen by
 * the payload's "nativetype" value. onMessageReceived passes the data map to
 * handleCustomNotification, which calls one start* handler per recognized type. Most handlers
 * first check AppRemoteConfig switches. They then read optional string fields such as title,
 * message, vibrate, sound and time, put routing extras into a Bundle for MainActivity or
 * MarketReceiverActivity, and leave the display to NotySender. The poke handler builds its
 * NotificationCompat notification directly and can wait for an avatar bitmap on the main looper
 * before posting through showNotificationPoke. Most handlers catch their own exceptions, so a
 * malformed payload is logged rather than thrown out of the service.
 */
package com.ixrito.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;
import com.ixrito.app.activities.MarketReceiverActivity;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.MessageItem;
import com.ixrito.app.notification.NotySender;

import java.util.Map;
import java.util.Random;

import app.config.AppSettings;
import app.ui.support.DeviceUtil;
import app.ui.support.ImageLoader;
import app.ui.support.MessageHelper;
import app.remoteconfig.AppRemoteConfig;

import timber.log.Timber;

public class FCMListenerService extends FirebaseMessagingService {

    public static final String TAG = "DEBUG";
    public static final int ICON_RESOURCE = R.mipmap.ic_launcher;
    /**
     * One hour in milliseconds (3600 * 1000 = 3600000). startAppStoreNotification multiplies it by
     * the configured spread hours to get the upper bound of its random delay.
     */
    public static final int RUNDOM_DELAY_OF_SHOWING_NOTIFICATION = 3600 * 1000;

    /**
     * Extra keys for a private-message notification: a boolean marking the kind, plus the sender
     * id, name and avatar URL copied from the MessageItem.
     */
    public static final String BUNDLE_EXTRA_MESSAGE_NOTIFICATION = "BUNDLE_EXTRA_MESSAGE_NOTIFICATION";
    public static final String BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_ID = "BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_ID";
    public static final String BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_NAME = "BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_NAME";
    public static final String BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_AVATAR = "BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_AVATAR";

    /**
     * Extra keys for a poke notification: a boolean marking the kind, plus the sender uid, name
     * and avatar, taken from the push fields uidFrom, usernameFrom and avatarFrom.
     */
    public static final String BUNDLE_EXTRA_POKE_NOTIFICATION = "BUNDLE_EXTRA_POKE_NOTIFICATION";
    public static final String BUNDLE_EXTRA_POKE_NOTIFICATION_UID = "BUNDLE_EXTRA_POKE_NOTIFICATION_UID";
    public static final String BUNDLE_EXTRA_POKE_NOTIFICATION_USER_NAME = "BUNDLE_EXTRA_POKE_NOTIFICATION_USER_NAME";
    public static final String BUNDLE_EXTRA_POKE_NOTIFICATION_AVATAR = "BUNDLE_EXTRA_POKE_NOTIFICATION_AVATAR";

    /**
     * Extra keys for a comment-mention notification: a boolean marking the kind, plus the comment
     * id, the pid and the mentioning user's id.
     */
    public static final String BUNDLE_EXTRA_UPLOAD_MENTIONED_NOTIFICATION = "BUNDLE_EXTRA_UPLOAD_MENTIONED_NOTIFICATION";
    public static final String BUNDLE_EXTRA_UPLOAD_MENTIONED_CID = "BUNDLE_EXTRA_UPLOAD_MENTIONED_CID";
    public static final String BUNDLE_EXTRA_UPLOAD_MENTIONED_PID = "BUNDLE_EXTRA_UPLOAD_MENTIONED_PID";
    public static final String BUNDLE_EXTRA_UPLOAD_MENTIONED_USER_ID = "BUNDLE_EXTRA_UPLOAD_MENTIONED_USER_ID";

    /**
     * The only extra for a generic push, set by startNotification.
     */
    public static final String BUNDLE_EXTRA_PUSH_NOTIFICATION = "BUNDLE_EXTRA_PUSH_NOTIFICATION";

    /**
     * Extra keys for a picture push, startPidNotification: a boolean marking the kind, plus the
     * pid from the payload.
     */
    public static final String BUNDLE_EXTRA_PID_NOTIFICATION = "BUNDLE_EXTRA_PID_NOTIFICATION";
    public static final String BUNDLE_EXTRA_PID_NOTIFICATION_PID = "BUNDLE_EXTRA_PID_NOTIFICATION_PID";
    /**
     * Extra keys for an upload-state push: a boolean marking the kind, plus the upid from the
     * payload.
     */
    public static final String BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_NOTIFICATION = "BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_NOTIFICATION";
    public static final String BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_UPID = "BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_UPID";


    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    /**
     * Failed upstream sends are reported to Crashlytics and printed, after the superclass handling
     * runs.
     */
    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Crashlytics.logException(e);
        e.printStackTrace();
    }

    /**
     * Called when message is received.
     *
     * @param message Represents the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        String from = message.getFrom();
        Map<String, String> data = message.getData();

        final String NATIVE_TYPE = "nativetype";
        // The handler is chosen only by the data payload. A missing nativetype yields null, and
        // handleCustomNotification then returns without doing anything.
        String nativeType = data.get(NATIVE_TYPE);
        //显示notification
        handleCustomNotification(getApplicationContext(), nativeType, data);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Compares nativeType without regard to case, so "Message" and "MESSAGE" both reach
     * startUserMessage. The branches are tested in order and at most one handler runs; a null or
     * unmatched type is ignored silently. The raw Map is passed on unchanged, so each handler
     * casts its values to String itself.
     */
    private void handleCustomNotification(Context context, String nativeType, Map data) {

        if (nativeType == null) {
            return;
        }

        if (nativeType.equalsIgnoreCase("appstore")) {
            startAppStoreNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("message")) {
            startUserMessage(context, data);
        } else if (nativeType.equalsIgnoreCase("appbitch")) {
            startAppStoreBitchNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("update")) {
            startAppUpdateNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("notification")) {
            startNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("image")) {
            startImageNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("uploadimagestatus")) {
            startUploadImageStatusChanged(context, data);
        } else if (nativeType.equalsIgnoreCase("pid")) {
            startPidNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("poke")) {
            startPokeNotification(context, data);
        } else if (nativeType.equalsIgnoreCase("mentionedincomment")) {
            startMentionedInComment(context, data);
        }
    }

    /**
     * 一个人提到你在评论时触发
     */
    private void startMentionedInComment(Context context, Map data) {
        // Each remote-config switch is read in its own try block. A switch that reads false ends
        // the method, but a read that throws is only printed, and processing continues as if the
        // switch were on.
        try {
            if (!AppRemoteConfig.notificationEnabled.get()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The mention-specific switch is read only after the global notification switch, and
            // both must allow the notification.
            if (!AppRemoteConfig.mentionNotificationEnabled.get()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Every payload field is optional at this point. A missing one becomes null and is
            // stored in the Bundle as null.
            String pid = (String) data.get("pid");
            String username = (String) data.get("username");
            String userid = (String) data.get("userid");
            String cid = (String) data.get("cid");
            String titleFromJson = (String) data.get("title");
            String messageTextFromJson = (String) data.get("message");
            // The fallback body uses the mentioned_msg format, which fills in the sender's
            // username (possibly null).
            String messageText = messageTextFromJson != null ? messageTextFromJson : String.format(getString(R.string.notification_mentioned_msg), username);
            // Without a title in the payload, the localized mention title is used instead.
            String messageTitle = titleFromJson != null ? titleFromJson : getString(R.string.notification_mentioned_title);


            // The boolean flag marks this launch of MainActivity as coming from a mention
            // notification. The pid, userid and cid travel alongside it.
            Bundle extra = new Bundle();
            extra.putBoolean(BUNDLE_EXTRA_UPLOAD_MENTIONED_NOTIFICATION, true);
            extra.putString(BUNDLE_EXTRA_UPLOAD_MENTIONED_PID, pid);
            extra.putString(BUNDLE_EXTRA_UPLOAD_MENTIONED_USER_ID, userid);
            extra.putString(BUNDLE_EXTRA_UPLOAD_MENTIONED_CID, cid);


            // NotySender receives the title, body, target activity, extras and small icon. The
            // setters below configure it before the final send call.
            NotySender notySender = new NotySender(context, messageTitle, messageText, MainActivity.class, extra, R.drawable.ic_notification);
            notySender.setBigIcon(R.mipmap.ic_launcher);

            // Only the presence of the vibrate key matters. Any value, even "false", turns
            // vibration on.
            if (data.get("vibrate") != null)
                notySender.setVibrate(true);

            if (data.get("sound") != null) {
                // Sound is also keyed on presence alone. The system default notification tone is
                // used, not a sound named in the payload.
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notySender.setSound(sound.toString());
            }

            // The schedule time defaults to now. A "time" field must parse as a long in the same
            // millisecond unit as System.currentTimeMillis. A value such as "12x" makes
            // Long.valueOf throw NumberFormatException; the outer catch then reports it and no
            // notification is shown.
            long time = System.currentTimeMillis();
            if (data.get("time") != null) {
                String stringTime = (String) data.get("time");
                time = Long.valueOf(stringTime);
            }

            // A schedule time is set, but the immediate send method is used here rather than
            // sendNotification(time) as in startAppStoreNotification.
            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);
            notySender.sendNotificationImediately();

            // The analytics event is logged only when building and sending completed without an
            // exception.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_mention_shown", params);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void startUserMessage(Context context, Map data) {

        String fromUserId = (String) data.get("from_userid");
        // The ban check runs before any remote-config switch and before the message is created. A
        // message from a banned sender is therefore dropped, and only the noty_message_banned
        // event is logged.
        if (AppRemoteConfig.isMessagingBanned(fromUserId)) {
            //ban
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_message_banned", params);
            return;
        }

        // The incoming message is created before the notification switches are read, so it is
        // built even when notifications are turned off. Only the display step below depends on
        // those switches.
        MessageItem messageItem = MessageHelper.createIncomingMessage(context, data);
        try {
            if (!AppRemoteConfig.notificationEnabled.get()) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = Bundle.EMPTY;
                mFirebaseAnalytics.logEvent("noty_private_message_disabled", params);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!AppRemoteConfig.messageNotificationEnabled.get()) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = Bundle.EMPTY;
                mFirebaseAnalytics.logEvent("noty_message_disabled", params);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null MessageItem ends processing with nothing shown. When
        // isConversationShowingFromUserid() is true, MessageHelper.openMessagingActivity is called
        // instead of posting a notification, and an Answers event records that case.
        if (messageItem != null) {
            if (messageItem.isConversationShowingFromUserid()) {
                MessageHelper.openMessagingActivity(this, messageItem);
                Answers.getInstance().logCustom(new CustomEvent("Messanger")
                        .putCustomAttribute("Notification", "in conversation"));

            } else {
                //show notification
                showUserMessageReceivedNotification(context, messageItem, data);
            }
        }
    }


    /**
     * Posts the notification for a private message. Unlike the payload-driven handlers, it always
     * vibrates, always uses the default tone and is always timed at the current moment. Any
     * exception, including one from a missing field on the MessageItem, is logged through Timber
     * and nothing is shown.
     */
    private void showUserMessageReceivedNotification(Context context, MessageItem messageItem, Map data) {
        try {
            // The title is the localized message-title format filled with the sender's username.
            String messageTitleText = String.format(getString(R.string.notification_message_title), messageItem.getFrom_username());

            Bundle extra = new Bundle();
            extra.putBoolean(BUNDLE_EXTRA_MESSAGE_NOTIFICATION, true);
            extra.putString(BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_ID, messageItem.getFrom_userid());
            extra.putString(BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_NAME, messageItem.getFrom_username());
            extra.putString(BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_AVATAR, messageItem.getFrom_useravatar());

            NotySender notySender = new NotySender(context, messageTitleText, messageItem.getMsg(), MainActivity.class, extra, R.drawable.ic_notification);
            // The message style needs the message timestamp. A null getTimestamp() throws here,
            // and the catch below logs it.
            notySender.setMessageStyle(messageItem.getFrom_username(), messageItem.getTimestamp().getTime());
            notySender.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

            notySender.setBigIcon(R.mipmap.ic_launcher);
            // The notification id is drawn from 0 to 9999 inclusive (nextInt(10000)), and the
            // message id is set as the tag.
            notySender.setId(new Random().nextInt(10000));
            notySender.setTag(messageItem.getId());

            // The avatar URL is handed over only when the sender has one; otherwise the big
            // launcher icon set above stays.
            if (messageItem.getFrom_useravatar() != null) {
                notySender.setIconUrl(messageItem.getFrom_useravatar());
            }

            notySender.setVibrate(true);

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notySender.setSound(sound.toString());

            long time = System.currentTimeMillis();
            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);

            notySender.sendNotificationImediately();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_private_message_shown", params);


        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void startAppStoreNotification(Context context, Map data) {

        try {
            String packageId = (String) data.get("packageid");

            // An exception from the lookup is swallowed and the promotion continues. One case is
            // the NameNotFoundException that PackageManager throws when the package is not
            // installed.
            try {
                //если приложение будет найдено в системе то мы его не покажем
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
                if (pInfo != null) {
                    return;
                }
            } catch (Exception e) {
            }

            // MarketReceiverActivity receives the package under "packageID". The tracking link is
            // added under BUNDLE_TACKING_LINK only when the payload carries one.
            Bundle bundle = new Bundle();
            bundle.putString("packageID", packageId);

            if (data.get("trackinglink") != null) {
                bundle.putString("BUNDLE_TACKING_LINK", (String) data.get("trackinglink"));
            }

            // Title and message come straight from the payload, with no fallback text, so either
            // may be null.
            NotySender notySender = new NotySender(context, (String) data.get("title"), (String) data.get("message"), MarketReceiverActivity.class, bundle, R.drawable.ic_notification_google_play_store);
            notySender.setBigIcon(R.drawable.ic_notification_play_store_big);

            if (data.get("vibrate") != null)
                notySender.setVibrate(true);

            if (data.get("sound") != null) {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notySender.setSound(sound.toString());
            }

            long time = System.currentTimeMillis();
            if (data.get("time") != null) {
                String stringTime = (String) data.get("time");
                time = Long.valueOf(stringTime);
            }

            // spread the notification randomly over the configured number of hours
            int timeSpreadHours = AppRemoteConfig.getPushSpreadHours();

            // The spread is in whole hours, converted to milliseconds. For example, 3 hours gives
            // 3 * 3600000 = 10800000 ms, so the notification lands somewhere within three hours
            // after the base time; a spread of 0 shows it at the base time.
            int randomDelay = timeSpreadHours * RUNDOM_DELAY_OF_SHOWING_NOTIFICATION;
            Random r = new Random();
            // The +1 makes the upper end inclusive: a 1-hour spread gives a delay anywhere in
            // 0..3600000 ms. nextInt requires a positive bound, so a negative spread such as -1
            // (bound -3599999) throws IllegalArgumentException, which the catch below logs.
            int rangeDelay = r.nextInt(randomDelay + 1);
            time = time + rangeDelay;

            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);
            // Unlike the other NotySender paths, this one passes the computed delayed time to
            // sendNotification instead of showing the notification immediately. It also logs no
            // analytics event.
            notySender.sendNotification(time);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Asks the user to update only when the package is installed with a versionCode below the
     * payload's appversion. For example, installed 41 with appversion "42" continues, since 41 >=
     * 42 is false, while installed 42 returns.
     */
    private void startAppUpdateNotification(Context context, Map data) {
        try {
            String packageId = (String) data.get("packageid");

            // Here any exception ends the method, unlike the store promotions. A package that is
            // not installed therefore gets no update prompt, and neither does an appversion that
            // Integer.valueOf cannot parse.
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
                //покажем только если установленная версия ниже требуемой
                if (pInfo != null) {
                    if (data.get("appversion") != null) {
                        if (pInfo.versionCode >= Integer.valueOf((String) data.get("appversion"))) {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            Bundle bundle = new Bundle();
            // This flag is the only extra that sets an update prompt apart from the store
            // promotion; both open MarketReceiverActivity with the same packageID key.
            bundle.putBoolean("BUNDLE_SHOW_APP_UPDATE", true);
            bundle.putString("packageID", packageId);

            if (data.get("trackinglink") != null) {
                bundle.putString("BUNDLE_TACKING_LINK", (String) data.get("trackinglink"));
            }

            NotySender notySender = new NotySender(context, (String) data.get("title"), (String) data.get("message"), MarketReceiverActivity.class, bundle, R.drawable.ic_notification);
            notySender.setBigIcon(R.mipmap.ic_launcher);

            if (data.get("vibrate") != null)
                notySender.setVibrate(true);

            if (data.get("sound") != null) {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notySender.setSound(sound.toString());
            }

            long time = System.currentTimeMillis();
            if (data.get("time") != null) {
                String stringTime = (String) data.get("time");
                time = Long.valueOf(stringTime);
            }

            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);
            notySender.sendNotificationImediately();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_update_shown", params);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Opens MarketReceiverActivity directly from the service, without posting a notification, when
     * the package is not found on the device.
     */
    private void startAppStoreBitchNotification(Context context, Map data) {
        try {
            String packageId = (String) data.get("packageid");
            String trackingLink = (String) data.get("trackinglink");

            // As in startAppStoreNotification, a failed lookup is swallowed so that a package that
            // is not installed still leads to the screen opening.
            try {
                //если приложение будет найдено в системе то мы его не покажем
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    return;
                }
            } catch (Exception ignored) {

            }

            Bundle args = new Bundle();
            args.putString("packageID", packageId);

            if (trackingLink != null) {
                args.putString("BUNDLE_TACKING_LINK", trackingLink);
            }

            Intent intent = new Intent(context, MarketReceiverActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras are nested under INTENT_EXTRA_BUNDLE, the same key the poke handler uses
            // when it targets MainActivity.
            intent.putExtra("INTENT_EXTRA_BUNDLE", args);
            context.startActivity(intent);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_bitch_shown", params);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void startImageNotification(Context context, Map data) {
        // Passes image pushes to AlarmReceiver by broadcast, with command COMMAND_DAILY_REPORT and
        // optional TITLE and IMAGE_LINK extras. No remote-config switch is read, and this method
        // catches no exceptions.
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        alarmIntent.setType("AlarmReceiver");
        alarmIntent.putExtra("COMMAND", "COMMAND_DAILY_REPORT");
        if (data.get("title") != null) {
            alarmIntent.putExtra("TITLE", (String) data.get("title"));
        }

        if (data.get("link") != null) {
            alarmIntent.putExtra("IMAGE_LINK", (String) data.get("link"));
        }
        context.sendBroadcast(alarmIntent);
    }

    /**
     * 上传图片状态改变时触发
     */
    private void startUploadImageStatusChanged(Context context, Map data) {
        try {
            if (!AppRemoteConfig.notificationEnabled.get()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String upid = (String) data.get("upid");
            // The status is parsed even when the payload supplies its own message. A missing
            // status (parseInt(null)) or a non-numeric one throws NumberFormatException, so
            // nothing is shown and the exception goes to Crashlytics.
            int state = Integer.parseInt((String) data.get("status"));
            String titleFromJson = (String) data.get("title");
            String messageTextFromJson = (String) data.get("message");
            String messageTitle = titleFromJson != null ? titleFromJson : getString(R.string.upload_state_changed);
            // Without a message field, the body is the localized text that UploadResult gives for
            // the parsed state.
            String messageText = messageTextFromJson != null ? messageTextFromJson : UploadResult.getStateAsString(context, state);


            Bundle extra = new Bundle();
            // The boolean flag and the upid are what MainActivity receives for an upload-state
            // notification.
            extra.putBoolean(BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_NOTIFICATION, true);
            extra.putString(BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_UPID, upid);


            NotySender notySender = new NotySender(context, messageTitle, messageText, MainActivity.class, extra, R.drawable.ic_notification);
            notySender.setBigIcon(R.mipmap.ic_launcher);

            if (data.get("vibrate") != null)
                notySender.setVibrate(true);

            if (data.get("sound") != null) {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notySender.setSound(sound.toString());
            }

            long time = System.currentTimeMillis();
            if (data.get("time") != null) {
                String stringTime = (String) data.get("time");
                time = Long.valueOf(stringTime);
            }

            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);
            notySender.sendNotificationImediately();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_upload_shown", params);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void startPidNotification(Context context, Map data) {
        try {
            if (!AppRemoteConfig.notificationEnabled.get()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String pid = (String) data.get("pid");
            String imageUrl = (String) data.get("imageurl");
            String titleFromJson = (String) data.get("title");
            String messageTextFromJson = (String) data.get("message");
            // Without a title, the mention title string is used. The body has no fallback and
            // stays null when the payload has no message.
            String messageTitle = titleFromJson != null ? titleFromJson : getString(R.string.notification_mentioned_title);
            String messageText = messageTextFromJson;


            Bundle extra = new Bundle();
            extra.putBoolean(BUNDLE_EXTRA_PID_NOTIFICATION, true);
            extra.putString(BUNDLE_EXTRA_PID_NOTIFICATION_PID, pid);


            NotySender notySender = new NotySender(context, messageTitle, messageText, MainActivity.class, extra, R.drawable.ic_notification);
            notySender.setBigIcon(R.mipmap.ic_launcher);

            if (data.get("vibrate") != null)
                notySender.setVibrate(true);

            if (data.get("sound") != null) {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notySender.setSound(sound.toString());
            }

            long time = System.currentTimeMillis();
            if (data.get("time") != null) {
                String stringTime = (String) data.get("time");
                time = Long.valueOf(stringTime);
            }

            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);

            // The bitmap is fetched by a direct call that returns it, so the send below waits for
            // the download. A null result leaves the notification without a big picture.
            if (imageUrl != null) {
                Bitmap bitmap = AlarmReceiver.getBitmapFromURL(imageUrl);
                if (bitmap != null) {
                    notySender.setBigBitmap(bitmap);
                }
            }

            notySender.sendNotificationImediately();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = Bundle.EMPTY;
            mFirebaseAnalytics.logEvent("noty_picture_shown", params);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    /**
     * Generic push: title and message come straight from the payload, after only the global
     * notification switch is checked.
     */
    private void startNotification(Context context, Map data) {
        try {
            if (!AppRemoteConfig.notificationEnabled.get()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(BUNDLE_EXTRA_PUSH_NOTIFICATION, true);

            NotySender notySender = new NotySender(context, (String) data.get("title"), (String) data.get("message"),
                    MainActivity.class, bundle, R.drawable.ic_notification);
            notySender.setBigIcon(R.mipmap.ic_launcher);

            if (data.get("vibrate") != null) {
                notySender.setVibrate(true);
            }

            if (data.get("sound") != null) {
                Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notySender.setSound(sound.toString());
            }

            long time = System.currentTimeMillis();
            if (data.get("time") != null) {
                String stringTime = (String) data.get("time");
                time = Long.valueOf(stringTime);
            }

            notySender.setAutoCancle(true);
            notySender.setScheduleTime(time);
            notySender.sendNotificationImediately();
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    private void startPokeNotification(Context context, Map data) {

        try {
            // Unlike the switch checks in startMentionedInComment, each disabled switch here also
            // logs its own analytics event before returning.
            if (!AppRemoteConfig.notificationEnabled.get()) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = Bundle.EMPTY;
                mFirebaseAnalytics.logEvent("noty_poke_disabled", params);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!AppRemoteConfig.messageNotificationEnabled.get()) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = Bundle.EMPTY;
                mFirebaseAnalytics.logEvent("noty_messages_disabled", params);

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String uid = (String) data.get("uidFrom");
            String username = (String) data.get("usernameFrom");
            String type = (String) data.get("type");
            String avatarUrl = (String) data.get("avatarFrom");

            // The sender's username fills the localized poke title; a missing usernameFrom is
            // formatted as null.
            String title = String.format(getString(R.string.poked_title), username);

            // The ban check runs after the config switches here, whereas startUserMessage checks
            // the ban first. A banned poke that arrives while notifications are disabled therefore
            // logs noty_poke_disabled, not noty_poke_banned.
            if (AppRemoteConfig.isMessagingBanned(uid)) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle params = Bundle.EMPTY;
                mFirebaseAnalytics.logEvent("noty_poke_banned", params);

                return;
            }

            // A numeric sender id becomes the notification id. uidFrom "1234" gives 1234, so a
            // later poke from the same sender replaces the earlier notification via notify with
            // the same id. A non-numeric or missing uid falls back to
            // AppRemoteConfig.nextFirebaseMessagingId().
            int notificationId;

            try {
                String strId = uid;
                notificationId = Integer.parseInt(strId);
            } catch (Exception e) {
                e.printStackTrace();
                notificationId = AppRemoteConfig.nextFirebaseMessagingId();
            }


            Bundle bundle = new Bundle();
            bundle.putBoolean(BUNDLE_EXTRA_POKE_NOTIFICATION, true);
            bundle.putString(BUNDLE_EXTRA_POKE_NOTIFICATION_UID, uid);
            bundle.putString(BUNDLE_EXTRA_POKE_NOTIFICATION_USER_NAME, username);
            bundle.putString(BUNDLE_EXTRA_POKE_NOTIFICATION_AVATAR, avatarUrl);

            Intent intent = new Intent(context, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instance instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("INTENT_EXTRA_BUNDLE", bundle);
            // The notification id doubles as the request code, so each sender gets a separate
            // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an earlier one for the
            // same sender.
            PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pIntent);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setWhen(System.currentTimeMillis());

            builder.setAutoCancel(true);

            // The DeviceUtil flag swaps which line carries the personalized title and which
            // carries the fixed poke text. The same flag also adds the poke subtext below.
            if (DeviceUtil.useAlternativeNotificationLayout()) {
                builder.setContentTitle(title);
                builder.setContentText(getString(R.string.poke_message));
            } else {
                builder.setContentText(title);
                builder.setContentTitle(getString(R.string.poke_message));
            }

            // The sender uid is the group key, and the notification marks itself as that group's
            // summary.
            builder.setGroup(uid);
            builder.setGroupSummary(true);
            builder.setCategory(getString(R.string.poke));
            builder.setPriority(4);
            if (DeviceUtil.useAlternativeNotificationLayout()) {
                builder.setSubText(getString(R.string.poke));
            }
            builder.setTicker(title);


            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // The poke-back action targets NotificationService with the sender uid and
            // notification id. FLAG_CANCEL_CURRENT replaces any earlier service PendingIntent with
            // the same request code, so only the newest action stays valid.
            if (AppSettings.getInstance().isPokeBackEnabled()) {
                Intent callIntent = new Intent(context, NotificationService.class);
                callIntent.putExtra("COMMAND_POKE_BACK", "COMMAND_POKE_BACK");
                callIntent.putExtra("COMMAND_UID", uid);
                callIntent.putExtra("COMMAND_NOTY_ID", notificationId);
                PendingIntent servicePendingIntent = PendingIntent.getService(context, notificationId, callIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.addAction(new NotificationCompat.Action(R.drawable.ic_profile_poke, getString(R.string.poke_back), servicePendingIntent));
            }

            String notificationSoundFromConfig = AppRemoteConfig.sound.get();
            String notificationDefaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString();
            // A sound string from remote config takes precedence; otherwise the system default
            // notification tone is used.
            String notificationSound = (notificationSoundFromConfig != null) ? notificationSoundFromConfig : notificationDefaultSound;

            if (notificationSound != null) {
                Uri soundUri = Uri.parse(notificationSound);
                int stream = 5;
                builder.setSound(soundUri, stream);
            }

            builder.setAutoCancel(true);

            if (avatarUrl != null) {
                // notificationId is copied to a final local because it is assigned in both the try
                // and the catch above, and the anonymous classes can capture only effectively
                // final variables.
                final int finalNotificationId = notificationId;
                Handler durationCheckHandler = new Handler(Looper.getMainLooper());
                // The Runnable is posted to the main looper and the notification is posted from
                // the ImageLoader callback, whether or not a bitmap arrives. This method can
                // therefore return before the poke is shown.
                durationCheckHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoader.fetchBitmap(avatarUrl, context, new ImageLoader.BitmapCallback() {
                            @Override
                            public void onBitmapReady(Bitmap bitmap) {
                                if (bitmap != null) {
                                    builder.setLargeIcon(bitmap);
                                    showNotificationPoke(finalNotificationId, context, builder);
                                } else {
                                    showNotificationPoke(finalNotificationId, context, builder);
                                }
                            }
                        });
                    }
                });

            } else {
                // Without an avatar URL, the launcher icon is decoded as the large icon and the
                // poke is posted right away on the current thread.
                Bitmap largeIcon = null;
                largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon);
                }
                showNotificationPoke(notificationId, context, builder);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    /**
     * Builds the final notification and posts it. DEFAULT_VIBRATE is added to the defaults, and
     * the flags are set to FLAG_AUTO_CANCEL alone, replacing whatever the builder produced. A
     * failing notify is only printed, and noty_poke_shown is still logged afterwards.
     */
    private void showNotificationPoke(int notificationId, Context context, NotificationCompat.Builder builder) {
        Notification noti = builder.build();
        noti.defaults |= Notification.DEFAULT_VIBRATE;
        noti.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(notificationId, noti);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(FCMListenerService.this);
        Bundle params = Bundle.EMPTY;
        mFirebaseAnalytics.logEvent("noty_poke_shown", params);
    }


}
