package com.fenrolin.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenrolin.constanst.prefs
import java.util.Calendar

class OnBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            scheduleDailyAlarm(context)
        }
    }

    fun scheduleDailyAlarm(context: Context) {
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val cal = Calendar.getInstance()
        val h = context.prefs().hourAlarm
        val m = context.prefs().minuteAlarm
        cal[Calendar.HOUR_OF_DAY] = h
        cal[Calendar.MINUTE] = m
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        // If today's alarm time has already passed, the first alarm moves to tomorrow, then
        // repeats daily.
        if (cal.timeInMillis < System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        val startTime = cal.timeInMillis

        val alarmIntent = Intent(context, NotificationAlarm::class.java);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for this alarm, so rescheduling
        // does not leave two alarms firing.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, startTime, AlarmManager.INTERVAL_DAY, pendingIntent)
    }
}
