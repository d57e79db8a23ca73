/*
 * Computes and arms the repeating alarm that delivers COMMAND_DAILY_REPORT to AlarmReceiver.
 * startDailyNotification runs when the service starts, and AlarmReceiver calls it after each
 * notification or postponement. It reuses a stored nextNotification time that is still in the
 * future; otherwise it computes a new one from the push-day interval and push hour in remote
 * config and stores it.
 */
package com.ixrito.app.receiver;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

public class ScheduledService extends IntentService {

    /**
     * Milliseconds per day: 86,400,000.
     */
    public static final long NOTIFICATION_INTERVAL_DAY = 1000 * 60 * 60 * 24;

    public static final int NOTIFICATION_INTERVAL_FORCE_PUSH = 1000 * 60 * 15;

    public ScheduledService() {
        super("ScheduledService");
    }

    /**
     * Interval between pushes in milliseconds. It uses the days from remote config, or the
     * settings default if reading them throws; for example, 2 days gives 172,800,000.
     */
    public static long getNextPushDelay(){
        int pushDays;
        try {
            pushDays = AppRemoteConfig.getPushDays(); //in days
        }catch (Exception e){
            e.printStackTrace();
            pushDays = AppSettings.getInstance().getDefaultPushDays();
        }
        return NOTIFICATION_INTERVAL_DAY * pushDays;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.i("DEBUG", "AlarmManager.registerAlarms: reason = ACTION_BOOT_COMPLETED");
        startDailyNotification(this.getApplicationContext());
    }


    public static void startDailyNotification(Context _context){
        AlarmManager alarms = (AlarmManager) _context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(_context, AlarmReceiver.class);
        int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
        i.setFlags(flags);
        i.setType(AlarmReceiver.class.getSimpleName());
        i.putExtra(AlarmReceiver.COMMAND, AlarmReceiver.COMMAND_DAILY_REPORT);

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
        // setRepeating replaces the previous alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(_context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);

        // Calculate the alarm at the next execution time
        Calendar calendar = Calendar.getInstance();
        try {
            if(AppRemoteConfig.nextNotification.get() > System.currentTimeMillis()) {
                calendar.setTimeInMillis(AppRemoteConfig.nextNotification.get());
            }else{
                calendar.setTimeInMillis(calendar.getTimeInMillis() + getNextPushDelay());
                // Only the hour changes, while minutes and seconds stay from the current time. For
                // example, at 15:30 with 1 push day and push time 9, the alarm lands at 09:30 the
                // next day. A push time outside 1 to 23 keeps the computed time.
                if(AppRemoteConfig.getPushTime() > 0 && AppRemoteConfig.getPushTime() < 24) {
                    calendar.set(Calendar.HOUR_OF_DAY, AppRemoteConfig.getPushTime());
                }
                AppRemoteConfig.nextNotification.set(calendar.getTimeInMillis());
            }
        }catch (Exception e){
            e.printStackTrace();
            // If reading or storing the remote values throws, the alarm goes one interval from now
            // and nothing is stored.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + getNextPushDelay());
        }

        // Repeat on every push interval
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                getNextPushDelay(), pi);
    }

}
