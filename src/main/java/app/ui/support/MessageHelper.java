/*
 * Builds, stores and sends chat messages. createIncomingMessage turns an incoming push payload
 * into a MessageItem and keeps it only if it is stored as new. sendMessage builds an outgoing
 * item, sends it upstream through Firebase Cloud Messaging, stores it and logs analytics events.
 * The remaining methods read, update or delete stored messages through the application's
 * MessageDao, and openMessagingActivity hands a message to local broadcast receivers. In both
 * directions, the current user's id, name and avatar come from AppRemoteConfig.
 */
package app.ui.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ixrito.app.Application;
import com.ixrito.app.activities.MessagingActivity;
import com.ixrito.app.model.dao.DatabaseHelper;
import com.ixrito.app.model.dao.MessageDao;
import com.ixrito.app.net.model.MessageItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

import app.remoteconfig.AppRemoteConfig;
import timber.log.Timber;

/**
 * Encapsulates methods to process a {@link MessageItem} in the app.
 */

public class MessageHelper {

    /**
     * Returns true only when a row was inserted. It returns false for a missing database or DAO,
     * an item that already has a database id, a duplicate, or any exception.
     */
    public static boolean saveIfNew(Context context, MessageItem message) {
        DatabaseHelper database = ((Application) context.getApplicationContext()).getDatabase();
        if (database != null) {
            try {
                MessageDao conv = database.getMessageDao();
                // A non-null get_id marks an item that is already stored, so it is not inserted
                // again.
                if (conv != null && message.get_id() == null) {
                    // A duplicate is detected by sender username, message id and timestamp taken
                    // together.
                    if (!conv.isMessageInDB(message.getFrom_username(), message.getId(), message.getTimestamp()))
                        return conv.add(message) > 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    public static MessageItem createIncomingMessage(Context context, Map map) {
        // The payload values are cast to String, so a value of another type throws a
        // ClassCastException here.
        String messageId = (String) map.get("mid");
        String fromUsername = (String) map.get("from_username");
        String fromUseravatar = (String) map.get("from_avatar");
        String fromUserid = (String) map.get("from_userid");
        String msg = (String) map.get("message");

        String myUserid = AppRemoteConfig.serverUserId.get();
        String myUsername = AppRemoteConfig.firebaseUsername.get();
        String myUseravatar = AppRemoteConfig.firebaseUserAvatar.get();

        // A missing or non-numeric timestamp leaves created null instead of rejecting the message.
        // For example, "1500000000000" becomes a Date that many epoch milliseconds after 1970.
        java.util.Date created = null;
        try {
            Long createdLongSent = Long.parseLong((String) map.get("timestamp"));
            created = new java.util.Date(createdLongSent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sender id, text and message id are required, while the names and avatars may be null.
        if (fromUserid != null && msg != null && messageId != null) {
            MessageItem message = new MessageItem(
                    messageId,
                    fromUserid,
                    myUserid,
                    fromUsername,
                    myUsername,
                    fromUseravatar,
                    myUseravatar,
                    msg,
                    created);

            // A message that fails to save yields null, and this includes a repeated delivery of a
            // stored message, so callers act only on newly stored messages.
            if (!saveIfNew(context, message)) {
                Timber.e("createIncomingMessage: MessageItem not updated in DB!!!");
                return null;
            }
            return message;
        }
        return null;
    }

    public static MessageItem createOutgoingMessage(Context context, String to_userid, String to_username, String to_useravatar, String msg) {
        // Each outgoing message takes the next value of AppRemoteConfig's messaging counter as its
        // id.
        String messageId = Integer.toString(AppRemoteConfig.nextFirebaseMessagingId());

        String fromUsername = AppRemoteConfig.firebaseUsername.get();
        String fromUseravatar = AppRemoteConfig.firebaseUserAvatar.get();
        String fromUserid = AppRemoteConfig.serverUserId.get();

        // Outgoing messages are stamped with the device clock.
        java.util.Date currentTime = new java.util.Date(System.currentTimeMillis());

        if (fromUserid != null && msg != null && messageId != null) {
            MessageItem message = new MessageItem(
                    messageId,
                    fromUserid,
                    to_userid,
                    fromUsername,
                    to_username,
                    fromUseravatar,
                    to_useravatar,
                    msg,
                    currentTime);
            return message;
        }
        return null;
    }

    public static List<MessageItem> getConversation(Context context, String userId) {
        List<MessageItem> conversation = null;
        try {
            // Any failure, including a missing database, returns null rather than an empty list.
            conversation = ((Application) context.getApplicationContext()).getDatabase().getMessageDao().getConversation(userId);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return conversation;
    }

    public static boolean deleteConversation(Context context, String to_userid) {
        boolean result = false;
        try {
            result = ((Application) context.getApplicationContext()).getDatabase().getMessageDao().removeConversation(to_userid);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    public static MessageItem sendMessage(Context context, String to_userid, String to_username, String to_useravatar, String msg) {

        // Without the recipient, the text, a context or the user's own server id, nothing is sent
        // and null is returned.
        if (to_userid == null || msg == null || context == null || AppRemoteConfig.serverUserId.get() == null) {
            return null;
        }

        MessageItem message = createOutgoingMessage(context, to_userid, to_username, to_useravatar, msg);
        if (message == null) {
            return null;
        }

        // The destination is the FCM sender id plus "@gcm.googleapis.com". The payload carries
        // sender, recipient, text, id and send time in milliseconds. The TTL is in seconds: 60 *
        // 60 * 24 = 86400, so delivery may wait one day.
        FirebaseMessaging.getInstance().send(new RemoteMessage.Builder(AppRemoteConfig.getFcmSenderId() + "@gcm.googleapis.com")
                .setMessageId(message.getId())
                .addData("nativetype", "message")
                .addData("from_userid", message.getFrom_userid())
                .addData("from_username", message.getFrom_username())
                .addData("from_avatar", message.getFrom_useravatar())
                .addData("to_userid", message.getTo_userid())
                .addData("to_username", message.getTo_username())
                .addData("to_avatar", message.getTo_useravatar())
                .addData("message", msg)
                .addData("messageid", String.valueOf(message.getId()))
                .addData("timestamp", String.valueOf(message.getTimestamp().getTime()))
                .setTtl(60 * 60 * 24)
                .build()
        );

        // The message is stored only after it is sent. A failed save is only logged, and the
        // message is still returned.
        if (!saveIfNew(context, message)) {
            Timber.e("sendMessage: MessageItem not updated in DB!!!");
        }

        // Both analytics events record the sender's Firebase username.
        Answers.getInstance().logCustom(new CustomEvent("Messanger")
                .putCustomAttribute("Send Message", "" + AppRemoteConfig.firebaseUsername.get()));

        Bundle bundle = new Bundle();
        bundle.putString("user", AppRemoteConfig.firebaseUsername.get());
        FirebaseAnalytics.getInstance(context).logEvent("private_message_sent", bundle);
        return message;
    }

    public static void openMessagingActivity(Context context, MessageItem message) {
        Intent intentMessages = new Intent(context, MessagingActivity.class);
        intentMessages.setAction("com.ixrito.app.INTENT_MESSAGING");
        intentMessages.putExtra("INTENT_MESSAGING", message);
        intentMessages.putExtra("INTENT_MESSAGING_USER_ID", message.getFrom_userid());
        // The intent is broadcast locally, so it reaches only receivers registered with
        // LocalBroadcastManager for this action, and no activity is launched by this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intentMessages);
    }

    public static boolean updateMessage(Context context, MessageItem message) {
        DatabaseHelper database = ((Application) context.getApplicationContext()).getDatabase();
        if (database != null) {
            try {
                MessageDao conv = database.getMessageDao();
                // Returns true when at least one row was updated; an exception or a missing
                // database gives false.
                return conv.update(message) > 0;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
