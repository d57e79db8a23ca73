/*
 * On any broadcast it receives, sets a one-shot alarm that starts ScheduledService PERIOD
 * milliseconds (5 seconds) later, and that service then arms the daily notification alarm.
 * ELAPSED_REALTIME counts from boot and does not wake the device. Reusing request code 0 with the
 * same intent replaces any alarm still pending.
 */
package com.ixrito.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollReceiver extends BroadcastReceiver {

    public static final int PERIOD = 5000;


    public static void scheduleAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ScheduledService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + PERIOD, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduleAlarms(context);
    }
}
