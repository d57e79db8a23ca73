/*
 * Gathers notification settings as extras on one Intent aimed at NotyReceiver. It delivers that
 * intent either at once as a broadcast or later through AlarmManager. The constructor fills the
 * required fields, and the setters add optional ones. Setters must run before sending: the
 * broadcast sends the intent as it is, and the alarm takes the extras when getPendingIntent is
 * called.
 */
package com.ixrito.app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;

public class NotySender {

	public Intent mSenderIntent;
	public AlarmManager mAlarmManager;
	public Context mContext;

	public NotySender(Context context, String title, String text, Class<?> clazz, Bundle extra, int smallIconId) {
		mContext = context;
		mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mSenderIntent = getSenderContentAsIntent(title, text, extra, smallIconId, clazz);
		mSenderIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// The type takes part in intent matching, so these PendingIntents differ from untyped ones
		// to NotyReceiver that use the same request code.
		mSenderIntent.setType("NotySender");
	}

	private Intent getSenderContentAsIntent(String title, String text, Bundle extra, int smallIconId, Class<?> clazz) {
		Intent result = new Intent(mContext, NotyReceiver.class);

		/* NOTIFICATION DATA */
		result.putExtra(NotyReceiver.TITLE, title);
		result.putExtra(NotyReceiver.TEXT, text);

		if (extra != null) {
			result.putExtra(NotyReceiver.INTENT_BUNDLE, extra);
		}

		result.putExtra(NotyReceiver.SMALL_ICON, smallIconId);
		// Only the class name travels, and NotyReceiver resolves it with Class.forName. clazz must
		// be non-null, or getName throws.
		result.putExtra(NotyReceiver.CLASS_NAME, clazz.getName());

		return result;
	}

	/**
	 * The request code is the TAG_ID extra when setId was called, otherwise reqCode. With
	 * FLAG_UPDATE_CURRENT, a matching existing PendingIntent takes the new extras instead of a
	 * second one being made.
	 */
	public PendingIntent getPendingIntent(int reqCode) {
		PendingIntent createPackage = PendingIntent.getBroadcast(mContext, mSenderIntent.getIntExtra(NotyReceiver.TAG_ID, reqCode), mSenderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		return createPackage;
	}

	public void sendNotification(long time) {
		PendingIntent createPackage = getPendingIntent(0);
		// RTC is wall-clock milliseconds and does not wake the device. Setting an alarm with an
		// equal PendingIntent replaces the earlier alarm.
		mAlarmManager.set(AlarmManager.RTC, time, createPackage);
	}

	/**
	 * SEND NOTIFICATION IMEDIATELY.
	 */
	public void sendNotificationImediately() {
		mContext.sendBroadcast(mSenderIntent);
	}

	/**
	 * Fills slot 1, which NotyReceiver reads with the ICON_1, TITLE_1, CLASS_1 and BUNDLE_1 keys.
	 * clazz must be non-null.
	 */
	public void setActionButton1(int icon, String title, Class<?> clazz, Bundle extra) {
		mSenderIntent.putExtra(NotyReceiver.BUNDLE_1, extra);
		mSenderIntent.putExtra(NotyReceiver.CLASS_1, clazz.getName());
		mSenderIntent.putExtra(NotyReceiver.TITLE_1, title);
		mSenderIntent.putExtra(NotyReceiver.ICON_1, icon);
	}

	/**
	 * Same as slot 1, but under the *_2 keys. The receiver adds this button after the first.
	 */
	public void setActionButton2(int icon, String title, Class<?> clazz, Bundle extra) {
		mSenderIntent.putExtra(NotyReceiver.BUNDLE_2, extra);
		mSenderIntent.putExtra(NotyReceiver.CLASS_2, clazz.getName());
		mSenderIntent.putExtra(NotyReceiver.TITLE_2, title);
		mSenderIntent.putExtra(NotyReceiver.ICON_2, icon);

	}

	public void setAutoCancle(boolean tag_content) {
		mSenderIntent.putExtra(NotyReceiver.TAG_AUTO_CANCLE, tag_content);
	}

	/**
	 * Deletes every earlier file ending in _noty.png, then writes the bitmap as PNG under a
	 * time-stamped name and stores that name in the intent. The receiver deletes the file after
	 * reading it. The bitmap is recycled, so the caller must not use it afterwards. If writing
	 * fails, the name is still returned but is not in the intent.
	 */
	public String setBigBitmap(Bitmap bitmap) {
		String bigImageFile;
		String[] files = mContext.getFilesDir().list();
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				if (files[i] != null && files[i].endsWith("_noty.png")) {
					mContext.deleteFile(files[i]);
				}
			}
		}

		bigImageFile = System.currentTimeMillis() + "_noty.png";

		try {
			FileOutputStream fos = mContext.openFileOutput(bigImageFile, Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			bitmap.recycle();
			mSenderIntent.putExtra(NotyReceiver.BUNDLE_EXTRA_IMAGE_FILE_NAME, bigImageFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bigImageFile;

	}

	public void setBigIcon(int drawableId) {
		mSenderIntent.putExtra(NotyReceiver.BIG_ICON, drawableId);
	}

	public void setBigText(boolean bigtext) {
		mSenderIntent.putExtra(NotyReceiver.BIGTEXT, bigtext);
	}

	public void setColor(int color) {
		mSenderIntent.putExtra(NotyReceiver.INTENT_EXTRA_COLOR, color);
	}

	public void setIconUrl(String urlToImage) {
		mSenderIntent.putExtra(NotyReceiver.INTENT_EXTRA_ICON_URL, urlToImage);
	}

	/**
	 * The receiver uses this value as the notification id and as its content-intent request code,
	 * and getPendingIntent uses it as the alarm request code. 0 means the default id.
	 */
	public void setId(int id) {
		mSenderIntent.putExtra(NotyReceiver.TAG_ID, id);
	}

	/**
	 * title becomes the MessagingStyle sender. A time of -1 is replaced by the delivery time.
	 */
	public void setMessageStyle(String title, long time_in_milli) {
		mSenderIntent.putExtra(NotyReceiver.MESSAGE_STYLE, title);
		mSenderIntent.putExtra(NotyReceiver.MESSAGE_STYLE_TIME, time_in_milli);
	}

	/**
	 * This is the timestamp the notification shows through setWhen, not the delivery time; that is
	 * the argument of sendNotification.
	 */
	public void setScheduleTime(long time) {
		mSenderIntent.putExtra(NotyReceiver.TIME, time);
	}

	public void setSound(String soundUri) {
		mSenderIntent.putExtra(NotyReceiver.SOUND, soundUri);
	}

	public void setTag(String notificationTag) {
		mSenderIntent.putExtra(NotyReceiver.TAG, notificationTag);
	}

	public void setVibrate(boolean vibrate) {
		mSenderIntent.putExtra(NotyReceiver.VIBRATE, vibrate);
	}

}
