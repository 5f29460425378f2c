package com.fenrolin.note

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fenrolin.R

/**
 * Fired by the alarm that NoteListAdapter.scheduleAllAlarms sets for a note (the note travels in
 * the intent's extras): posts the note's reminder, with sound when the note's notification type
 * asks for it, and moves a weekly note on to its next day.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val note = Note(context)
        note.loadFromIntent(intent)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = if (note.typeNotification) CHANNEL_SOUND else CHANNEL_SILENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = if (note.typeNotification) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(channel, context.getString(R.string.note), importance)
            if (!note.typeNotification) notificationChannel.setSound(null, null)
            manager.createNotificationChannel(notificationChannel)
        }
        val open = PendingIntent.getActivity(context, note.id.toInt(), Intent(context, NoteListActivity::class.java), 0)
        val heading = note.titleMain
        // A locked note keeps its text out of the notification, as the list keeps it out of sight.
        val text = if (note.password.isNullOrEmpty()) note.title else DateTime(context).getDetailText(note)
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(if (heading.isNullOrEmpty()) context.getString(R.string.note) else heading)
            .setContentText(text)
            .setContentIntent(open)
            .setAutoCancel(true)
        if (note.typeNotification) builder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        manager.notify(note.id.toInt(), builder.build())

        if (note.occurrence == 1) {
            // Reading the notes back moves each weekly note to its next firing time; save that and
            // set its next alarm.
            NoteListAdapter(context, null)
            DataSource.save()
        }
    }

    companion object {
        const val CHANNEL_SOUND = "note_reminder"
        const val CHANNEL_SILENT = "note_reminder_silent"

        /** The notes that have an alarm set: alarm on and not yet past. */
        val scheduledNotes: List<Note>
            get() = DataSource.notes?.filter { it.alarmOn && !it.isExpired } ?: emptyList()
    }
}
