/*
 * After the device boots, re-arms the auto start and auto stop alarms from the stored "auto_start"
 * and "auto_stop" settings, each an hour and minute joined by a colon. For each setting that is
 * not empty, it builds a calendar for the next occurrence of that time of day. It then schedules a
 * one-shot RTC_WAKEUP alarm that broadcasts to AutoStartReceiver or AutoStopReceiver. Broadcasts
 * with any other action are ignored.
 */
package com.evlarex.pedometer.listener;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver{

    private Calendar mAutoStartCalendar;

    private Calendar mAutoStopCalendar;
    private SharedPreferences mSettings;
    private String mTimeAutoStop;
    private String mTimeAutoStart;

    @Override
    public void onReceive(Context context, Intent intent) {
        /** Set the alarm here. */
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            mSettings = PreferenceManager.getDefaultSharedPreferences(context);

            // The empty default means no start time is stored, and then no start alarm is
            // scheduled.
            mTimeAutoStart = mSettings.getString("auto_start", "");
            if (!mTimeAutoStart.equals("")) {
                // Expects "hour:minute"; a value without a colon fails on autoStart[1], and a part
                // that is not a number throws NumberFormatException from Integer.valueOf.
                String[] autoStart = mTimeAutoStart.split(":");
                mAutoStartCalendar = Calendar.getInstance();
                // Only hour and minute change, so seconds and milliseconds stay at the current
                // time; a time of day already past is set for the next day.
                mAutoStartCalendar.setTimeInMillis(System.currentTimeMillis());
                mAutoStartCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(autoStart[0]));
                mAutoStartCalendar.set(Calendar.MINUTE, Integer.valueOf(autoStart[1]));
                // Example: at 21:10 a setting of "07:30" is already past today, so the alarm moves
                // to 07:30 tomorrow, while "22:00" stays today.
                if (mAutoStartCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                    mAutoStartCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                Intent autoStart_intent = new Intent(context, AutoStartReceiver.class);
                // Both alarms use request code 0 and no flags; the start and stop PendingIntents
                // still differ because their intents name different receiver classes.
                PendingIntent autoStart_pendingintent = PendingIntent.getBroadcast(context, 0, autoStart_intent, 0);
                AlarmManager autoStart_alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // set() schedules a single delivery; nothing in this receiver makes it repeat.
                autoStart_alarmmanager.set(AlarmManager.RTC_WAKEUP, mAutoStartCalendar.getTimeInMillis(), autoStart_pendingintent);
            }

            mTimeAutoStop = mSettings.getString("auto_stop", "");
            if (!mTimeAutoStop.equals("")) {
                String[] autoStop = mTimeAutoStop.split(":");
                mAutoStopCalendar = Calendar.getInstance();
                mAutoStopCalendar.setTimeInMillis(System.currentTimeMillis());
                mAutoStopCalendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(autoStop[0]));
                mAutoStopCalendar.set(Calendar.MINUTE, Integer.valueOf(autoStop[1]));
                // Same next-occurrence rule as the start time: a time already past today moves to
                // tomorrow.
                if (mAutoStopCalendar.getTimeInMillis() < System.currentTimeMillis()) {
                    mAutoStopCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                Intent autoStop_intent = new Intent(context, AutoStopReceiver.class);
                PendingIntent autoStop_pendingintent = PendingIntent.getBroadcast(context, 0, autoStop_intent, 0);
                AlarmManager autoStop_alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                autoStop_alarmmanager.set(AlarmManager.RTC_WAKEUP, mAutoStopCalendar.getTimeInMillis(), autoStop_pendingintent);
            }

        }
    }

}
