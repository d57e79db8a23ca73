/*
 * Turns the extras of a broadcast into a posted notification, reading the keys that NotySender
 * writes. onReceive reads the title, text, icons, target class, sound, colour, message-style
 * sender and an optional picture file. It creates the channel, builds a content intent to the
 * target class and adds up to two action buttons through setActionButton. It then posts through
 * sendNotification. With an icon URL, posting waits for the ImageLoader callback so the fetched
 * bitmap can become the large icon; otherwise the BIG_ICON resource is used at once.
 */
package com.ixrito.app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import android.support.v4.app.NotificationCompat;

import java.io.FileInputStream;

import app.ui.support.ImageLoader;

public class NotyReceiver extends BroadcastReceiver {

	/**
	 * Id used when TAG_ID is missing or 0. It is also put into every action intent.
	 */
	public static final int NOTIFICATION_ID = 10101;

	public static final String INTENT_BUNDLE = "INTENT_BUNDLE";

	public static final int NOTIFICATION_REQUEST_CODE = 101011;

	/**
	 * Tag used when the TAG extra is absent.
	 */
	public static final String NOTIFICATION_TAG = "funnyslim";

	public static final String MESSAGE_STYLE = "MESSAGE_STYLE";
	public static final String MESSAGE_STYLE_TIME = "MESSAGE_STYLE_TIME";

	/* Intent Keys */
	public static final String INTENT_EXTRA_NOTIFICATION_TAG = "INTENT_EXTRA_NOTIFICATION_TAG";

	public static final String INTENT_EXTRA_NOTIFICATION_ID = "INTENT_EXTRA_NOTIFICATION_ID";

	public static final String INTENT_EXTRA_COLOR = "INTENT_EXTRA_COLOR";

	/* Intent Extra Keys for setting data */
	public static final String TITLE = "TITLE";

	public static final String BIG_ICON = "BIG_ICON";

	public static final String TITLE_1 = "TITLE_1";

	public static final String TITLE_2 = "TITLE_2";
	
	public static final String ICON_1 = "ICON_1";

	public static final String ICON_2 = "ICON_2";

	public static final String TEXT = "TEXT";

	public static final String INTENT_EXTRA_ICON_URL = "INTENT_EXTRA_ICON_URL";

	public static final String TIME = "TIME";

	public static final String SMALL_ICON = "SMALL_ICON";

	public static final String CLASS_NAME = "CLASS_NAME";

	public static final String CLASS_1 = "CLASS_1";

	public static final String BUNDLE_1 = "BUNDLE_ACTION_1";

	public static final String BUNDLE_2 = "BUNDLE_ACTION_2";

	public static final String INTENT_EXTRA_BUNDLE = "INTENT_EXTRA_BUNDLE";

	public static final String CLASS_2 = "CLASS_2";

	public static final String TAG = "tag";

	public static final String TAG_ID = "tagid";

	public static final String TAG_AUTO_CANCLE = "TAG_AUTO_CANCLE";

	public static final String BUNDLE_EXTRA_IMAGE_FILE_NAME = "BUNDLE_EXTRA_IMAGE_FILE_NAME";

	public static final String VIBRATE = "VIBRATE";

	public static final String BIGTEXT = "BIGTEXT";

	public static final String SOUND = "SOUND";

	public static final String BIG_IMAGE = "BIG_IMAGE";

	/**
	 * Starts at the current time cast to int, which may be negative. It is shared by every
	 * receiver in the process and grows by one per action button.
	 */
	private static int sActionRequestCode = (int) System.currentTimeMillis();

	/**
	 * Scales relative to density 3. At density 2.0 the factor is 0.667, so a 300x300 fetched icon
	 * becomes 200x200; at density 3 the size is unchanged.
	 */
	public static float getImageFactor(Resources res) {
		return res.getDisplayMetrics().density / 3f;
	}

	/**
	 * Default vibration is added only when asked. Posting with the same tag and id pair replaces
	 * an earlier notification instead of adding another. Exceptions from notify are printed and
	 * the notification is dropped.
	 */
	public static void sendNotification(Context context, String tag, int id, boolean vibrate, NotificationCompat.Builder noti) {
		Notification not = noti.build();

		if (vibrate) {
			not.defaults |= Notification.DEFAULT_VIBRATE;
		}
		not.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			manager.notify(tag, id, not);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one button's icon, title, class name and bundle through the given keys, so the same
	 * method serves both slots. If the class name is absent or unknown, the button is skipped
	 * without output. Any other failure is printed and also leaves that button out.
	 */
	private void setActionButton(NotificationCompat.Builder builder, Context context, Bundle extra, String icon, String title, String clazz, String bundle) {

		try {
			Class<?> clazz_class = null;

			// getInt returns 0 when the icon key is absent.
			int drawable = extra.getInt(icon);

			String title_val = extra.getString(title);
			String clazz_val = extra.getString(clazz);
			try {
				clazz_class = Class.forName(clazz_val);
			} catch (Exception e) {

			}
			if (clazz_class == null) {
				return;
			}

			Intent intent = new Intent(context, clazz_class);
			intent.putExtra(INTENT_EXTRA_NOTIFICATION_TAG, NOTIFICATION_TAG);
			intent.putExtra(INTENT_EXTRA_NOTIFICATION_ID, NOTIFICATION_ID);
			// If the target activity is already in the task, the activities above it are cleared
			// and it receives the intent instead of a new instance being created.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			try {
				if (extra.getBundle(bundle) != null) {
					intent.putExtra(INTENT_EXTRA_BUNDLE, extra.getBundle(bundle));
				}
			} catch (Exception e) {

			}

			// Each action gets its own request code, so every action keeps its own PendingIntent
			// and extras.
			PendingIntent contentIntent = PendingIntent.getActivity(context, sActionRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);// DO NOT CANCEL CURRENT USE UPDATE CURRENT FLAG!!!!

			builder.addAction(drawable, title_val, contentIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The channel id is the package name, the same id that onReceive sets on the builder. Channels
	 * exist only from API 26, so older versions return early.
	 */
	public void initChannels(Context context) {
		if (Build.VERSION.SDK_INT < 26) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationChannel channel = new NotificationChannel(context.getPackageName(), "default", NotificationManager.IMPORTANCE_HIGH);
		notificationManager.createNotificationChannel(channel);
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		Bundle extra = intent.getExtras();
		
		// contains data to hand in to app
		Bundle intent_bundle = extra.getBundle(INTENT_BUNDLE);

		String tag = extra.getString(TAG);

		if (tag == null) {
			tag = NOTIFICATION_TAG;
		}

		// getInt gives 0 for a missing TAG_ID, so 0 means "not set" and maps to NOTIFICATION_ID.
		// An explicit id of 0 therefore cannot be used.
		int tag_id = extra.getInt(TAG_ID);

		if (tag_id == 0) {
			tag_id = NOTIFICATION_ID;
		}

		String sender = extra.getString(MESSAGE_STYLE);
		// -1 marks a missing time. It is replaced by the current time only in the message-style
		// branch.
		long time_in_milli = extra.getLong(MESSAGE_STYLE_TIME, -1);

		// -1 means no colour. As an ARGB int, -1 is opaque white, so that exact colour reads as
		// unset.
		int color = extra.getInt(INTENT_EXTRA_COLOR, -1);

		String title = extra.getString(TITLE);
		String text = extra.getString(TEXT);
		String url = extra.getString(INTENT_EXTRA_ICON_URL);

		// A missing TIME gives 0, which is passed to setWhen.
		long time = extra.getLong(TIME);

		int icon = extra.getInt(SMALL_ICON);

		int bicon = extra.getInt(BIG_ICON);

		String clazz = extra.getString(CLASS_NAME);

		boolean vibrate = extra.getBoolean(VIBRATE);

		boolean isbigtext = extra.getBoolean(BIGTEXT);

		String sound_id = extra.getString(SOUND);

		Bitmap bigImage = null;

		Class<?> clazz_class = null;
		try {
			// NotySender always passes a class of the app. A missing or unknown class name would
			// leave clazz_class null, and building the launch intent below would then throw.
			clazz_class = Class.forName(clazz);

		} catch (Exception e) {
		}

		// The picture arrives as a file name in app-private storage. The file is deleted once
		// decoded, so a repeated delivery finds no file and falls back to big text.
		final String big_image = extra.getString(BUNDLE_EXTRA_IMAGE_FILE_NAME);

		if (big_image != null) {
			try {
				FileInputStream fis = context.openFileInput(big_image);
				bigImage = BitmapFactory.decodeStream(fis);
				fis.close();
				context.deleteFile(big_image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The channel has to exist before notify on API 26 and later.
		initChannels(context);

		Intent launchIntent = new Intent(context, clazz_class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		launchIntent.putExtra(INTENT_EXTRA_BUNDLE, intent_bundle);
		// The request code is the notification id, so different ids keep separate content intents.
		// A repost under the same id updates the earlier intent's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, tag_id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);// DO NOT CANCEL CURRENT USE UPDATE CURRENT FLAG!!!!
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setContentIntent(contentIntent);
		mBuilder.setSmallIcon(icon);
		mBuilder.setWhen(time);
		mBuilder.setAutoCancel(true);

		mBuilder.setContentTitle(title);
		mBuilder.setContentText(text);
		mBuilder.setChannelId(context.getPackageName());

		// The big-picture style is used only when the file decoded; otherwise big text shows the
		// full text.
		if (bigImage != null) {
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			bigPictureStyle.bigPicture(bigImage);
			bigPictureStyle.setBigContentTitle(title);
			bigPictureStyle.setSummaryText(text);
			mBuilder.setStyle(bigPictureStyle);
		} else {
			NotificationCompat.BigTextStyle bigtextstlye = new NotificationCompat.BigTextStyle();
			bigtextstlye.bigText(text);
			mBuilder.setStyle(bigtextstlye);
		}

		// This setStyle runs last, so a sender replaces whichever style was chosen above.
		if (sender != null) {
			/* MESSAGE STYLE */
						
			if(time_in_milli == -1)
			{
				time_in_milli = System.currentTimeMillis();
			}
			
			mBuilder.setCategory(Notification.CATEGORY_MESSAGE);
			NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(sender);
			messagingStyle.addMessage(text, time_in_milli, sender);
			mBuilder.setStyle(messagingStyle);
		}

		// The light blinks 500 ms on and 500 ms off.
		if (color != -1) {
			mBuilder.setLights(color, 500, 500);
			mBuilder.setColor(color);
		}

		if (sound_id != null) {
			mBuilder.setSound(Uri.parse(sound_id), AudioManager.STREAM_NOTIFICATION);
		}

		// These are effectively final copies for the lambda below, which runs when the image fetch
		// calls back.
		final NotificationCompat.Builder builder = mBuilder;

		final int tag_id_fin = tag_id;
		final boolean vibrate_fin = vibrate;
		final String tag_fin = tag;

		// HANDLE ACTION BUTTON

		setActionButton(mBuilder, context, extra, ICON_1, TITLE_1, CLASS_1, BUNDLE_1);

		setActionButton(mBuilder, context, extra, ICON_2, TITLE_2, CLASS_2, BUNDLE_2);

		final int bicon_fin = bicon;

		// In this branch the notification is posted only from the callback. A null bitmap falls
		// back to the BIG_ICON resource.
		if (url != null) {

			ImageLoader.fetchBitmap(url, context, bitmap -> {
				try {
					if (bitmap != null) {
						float factor = getImageFactor(context.getResources());

						Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factor), (int) (bitmap.getHeight() * factor), false);
						if (scaled != null) {
							builder.setLargeIcon(scaled);
						}
					} else {
						Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), bicon_fin);
						if (decodeResource != null) {
							builder.setLargeIcon(decodeResource);
						}
					}
					sendNotification(context, tag_fin, tag_id_fin, vibrate_fin, builder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		} else
		{
			Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), bicon_fin);
			if (decodeResource != null) {
				mBuilder.setLargeIcon(decodeResource);
			}
			sendNotification(context, tag_fin, tag_id_fin, vibrate_fin, builder);
		}

	}

	@Override
	public IBinder peekService(Context context, Intent intent) {
		return super.peekService(context, intent);
	}

}
