/*
 * Schedules and cancels daily reminder alarms with AlarmManager, using one PendingIntent per alarm
 * id, and handles them in the nested Receiver. setAlarm puts the alert flag on the broadcast.
 * Receiver reads the flag back and vibrates, rings, or both.
 */
package com.app.zsha.group.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import java.util.Calendar;

/**
 * 考勤提醒闹铃：每天 hour:minute 触发，按 flag 振动（1）、响铃（2）或两者（3）
 */
public class AlarmManagerUtil {
    private static final String EXTRA_FLAG = "extra:flag";

    public static void setAlarm(Context context, OAAlarmBean alarm) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, alarm.hour);
        time.set(Calendar.MINUTE, alarm.minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time that has already passed today moves to tomorrow. For example, at 10:30 an alarm
        // for 9:00 first fires at 9:00 the next day, then every 24 hours.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, Receiver.class).putExtra(EXTRA_FLAG, alarm.flag);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm id is the request code, so setting an alarm with an existing id replaces the
        // earlier one.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending(context, alarm.id, intent));
    }

    public static void cancelAlarm(Context context, int id) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This intent carries no flag, yet it still matches the scheduled one. PendingIntent
        // matching ignores extras and relies on the target and the id used as request code.
        manager.cancel(pending(context, id, new Intent(context, Receiver.class)));
    }

    private static PendingIntent pending(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra(EXTRA_FLAG, 0);
            // Flag 3 sets both bits, so it vibrates for one second and plays the default alarm
            // ringtone. A flag of 0 does nothing.
            if ((flag & 1) != 0) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000);
            }
            if ((flag & 2) != 0) {
                Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                if (ringtone != null) {
                    ringtone.play();
                }
            }
        }
    }
}
