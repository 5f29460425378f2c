/*
 * Handles alarm broadcasts by posting either today's holiday notifications or a single note
 * reminder, then passes the alarm id to the repository. onReceive branches on the intent action
 * and the ALARM_TYPE extra. Holiday alarms load today's list from HolidayRepository and post one
 * notification per entry. Note alarms build one notification from the intent's own extras. Each
 * path creates its channel first on Android O and later, groups its notifications under a summary
 * with a fixed id, and posts nothing without POST_NOTIFICATIONS; loadBitmap in the companion reads
 * icon images from assets, falling back to maria.png.
 */
package com.fenrolin.data.services

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import channels.NotificationChannels
import com.fenrolin.R
import com.fenrolin.data.model.ui.NgayLe
import dagger.hilt.android.AndroidEntryPoint
import dates.DateRepository
import holidays.HolidayRepository
import images.ImageNames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import notes.NoteRepository
import setup.NotificationSetup
import storage.Repository
import utils.DateUtils
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

@AndroidEntryPoint
class AlarmBroadcastReceiver : BroadcastReceiver() {

    @Inject
    lateinit var repository: Repository
    @Inject
    lateinit var holidayRepository: HolidayRepository
    @Inject
    lateinit var dateRepository: DateRepository
    @Inject
    lateinit var noteRepository: NoteRepository
    /**
     * Scope on which alarmTask is launched, so onReceive returns without waiting for it.
     */
    @Inject
    lateinit var coroutineScope: CoroutineScope

    //region onReceive
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent carries no alarm id, so nothing runs, not even alarmTask.
        if (intent == null) return
        // Defaults to -1 when ALARM_ID is absent; that value still reaches alarmTask and, on the
        // note path, becomes the notification id.
        val alarmId = intent.getLongExtra("ALARM_ID", -1L)
        val _alarmType = intent.getStringExtra("ALARM_TYPE")

        // Any other action skips both notification paths and goes straight to alarmTask. Within
        // these two actions, an unknown ALARM_TYPE or a disabled note returns before alarmTask.
        if (intent.action == "THONG_BAO_LE" || intent.action == "THONG_BAO_GHI_CHU") {
            if (_alarmType == "THONG_BAO_LE") {
                // Channels exist only from O on. The sound must be set on the channel before
                // createNotificationChannel, because the system keeps a channel's sound as it was
                // first registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationSetup.prepare()
                    val channel = NotificationChannels.createHolidayChannel()
                    NotificationChannels.configureHolidayChannel(channel)
                    val audioAttributes =
                        AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                    // Standard android.resource URI that names a raw resource by package and
                    // integer id.
                    val path = "android.resource://" + context.packageName + "/" + R.raw.caygaomungdem
                    channel.setSound(Uri.parse(path), audioAttributes)
                    val mNotificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    mNotificationManager.createNotificationChannel(channel)
                }
                // The large icon is scaled to the platform's large-icon size, read in pixels and
                // truncated to Int.
                val iconHeightId = android.R.dimen.notification_large_icon_height
                val iconWidthId = android.R.dimen.notification_large_icon_width
                val iconWidth = context.resources.getDimension(iconWidthId).toInt()
                val iconHeight = context.resources.getDimension(iconHeightId).toInt()
                val today = DateUtils.today(LocalDate)
                // runBlocking holds onReceive until today's holidays are loaded, so the loop below
                // sees the whole list; an empty list posts nothing.
                val _ngayLeToday: List<NgayLe> = runBlocking {
                    holidayRepository.loadHolidaysTask(this, today)
                }
                // One shared title for every entry: a fixed string followed by today's liturgical
                // week name.
                val _title = "${context.resources.getString(R.string.days_of_liturgical_year)} ${DateUtils.liturgicalWeekName(today, context)}"
                // Only notifications that were actually posted take an id
                var notificationId = 0
                // Take three entries where the second has an empty title: the first posts as id 0,
                // the second is skipped, and the third posts as id 1. Summary 99 is re-posted
                // after each posted entry.
                for (ngayLe in _ngayLeToday) {
                    var bitmap: Bitmap? = null
                    try {
                        // If loading or scaling this entry's image throws, the code retries once
                        // with maria.png; loadBitmap already falls back to the same file on its
                        // own failures.
                        bitmap = Bitmap.createScaledBitmap(loadBitmap(context, ngayLe.image), iconWidth, iconHeight, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        bitmap = Bitmap.createScaledBitmap(loadBitmap(context, "maria.png"), iconWidth, iconHeight, false)
                    }
                    val packageManager = context.packageManager
                    val launchIntent = packageManager.getLaunchIntentForPackage(context.packageName)

                    // Null when the package has no launch intent, which leaves the notifications
                    // without a tap action. Request code 0 with FLAG_UPDATE_CURRENT makes every
                    // entry reuse one PendingIntent. FLAG_IMMUTABLE is added from S on, where a
                    // mutability flag is required.
                    val intent = launchIntent?.let {
                        it.setPackage(null)
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        } else {
                            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT)
                        }
                    }

                    // A non-empty title from the database wins; otherwise tenthanh is used. If
                    // that is empty too, the entry is skipped without using an id.
                    val contentTitle = ngayLe.titleNgayLeFromDB?.takeIf { it.isNotEmpty() } ?: ngayLe.tenthanh
                    if (contentTitle.isNotEmpty()) {
                        val builder = NotificationCompat.Builder(context, "100")
                            .setAutoCancel(true)
                            .setContentTitle(_title)
                            .setContentIntent(intent)
                            .setLargeIcon(bitmap)
                            .setContentText(contentTitle)
                            .setGroup("GROUP_THONG_BAO_LE")
                            .setColor(0xEE2C7A)
                            .setSmallIcon(R.drawable.ic_notification)

                        // Tao notify summary
                        val summaryBuilder = NotificationCompat.Builder(context, "100")
                            .setAutoCancel(true)
                            .setSmallIcon(R.drawable.ic_notification)

                        // The summary shares the child's tap intent and group key, so tapping the
                        // bundled group opens the same target.
                        summaryBuilder.setContentIntent(intent)
                            .setGroup("GROUP_THONG_BAO_LE")
                            .setGroupSummary(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setLights(Color.RED, 800, 800)
                            .setStyle(u1.v_2())

                        val notificationManager = NotificationManagerCompat.from(context)
                        // Without the permission, the loop stops at the first entry that would
                        // post, so none of today's entries appear; alarmTask still runs
                        // afterwards.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            break
                        }
                        notificationManager.notify(notificationId, builder.build())
                        // Summary id 99 is fixed, so each pass replaces the same summary instead
                        // of stacking new ones.
                        notificationManager.notify(99, summaryBuilder.build())
                        notificationId++
                    }
                }


            } else if (_alarmType == "THONG_BAO_GHI_CHU") {
                // Note alarms carry everything they show in extras. An absent note-enable counts
                // as enabled, and absent strings count as empty.
                val enable = intent.getBooleanExtra("note-enable", true)
                val title = intent.getStringExtra("note-title") ?: ""
                var content = intent.getStringExtra("note-content") ?: ""
                val hasPass = intent.getStringExtra("note-has-pass") ?: ""
                val noteId = intent.getLongExtra("note-id", 0L)

                if (enable) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationSetup.prepare()
                        val channel = NotificationChannels.createNoteChannel()
                        NotificationChannels.configureNoteChannel(channel)
                        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        mNotificationManager.createNotificationChannel(channel)
                    }

                    // Any non-empty note-has-pass replaces the body with "...", so the note text
                    // is not shown in the notification.
                    content = if (hasPass.isNotEmpty()) {
                        "..."
                    } else {
                        content
                    }

                    val builder = NotificationCompat.Builder(context, "101")
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setGroup("GROUP_THONG_GHI_CHU")
                        .setColor(0xEE2C7A)
                        .setSmallIcon(R.drawable.ic_notification)

                    // Tạo intent đến trang detail cho notification tóm tắt (summary)
                    val today = DateUtils.today(LocalDate)
                    val summaryIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            buildString {
                                append("fenrolin://ghichudetail/$noteId/true/${hasPass.isNotEmpty()}/${today.dayOfMonth}/${today.monthNumber}/${today.year}")
                            }
                        )
                    )

                    // The data URI differs for each note, so notes get distinct PendingIntents
                    // even though they share request code 0.
                    val pendingIntent = PendingIntent.getActivity(context, 0, summaryIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                    // Thiết lập intent cho notification
                    builder.setContentIntent(pendingIntent)

                    // Tạo notification tóm tắt với cùng pendingIntent
                    val summaryBuilder = NotificationCompat.Builder(context, "101")
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notification)

                    // Uses the same tap target as the child; summary id 100 is fixed for all
                    // notes.
                    summaryBuilder.setContentIntent(pendingIntent)
                        .setGroup("GROUP_THONG_GHI_CHU")
                        .setGroupSummary(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setLights(Color.RED, 800, 800)
                        .setStyle(u1.v_2())

                    val notificationManager = NotificationManagerCompat.from(context)
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        // alarmId.toInt() keeps the low 32 bits of the id, and an absent ALARM_ID
                        // posts as -1. Without the permission nothing is posted, but alarmTask
                        // still runs.
                        notificationManager.notify(alarmId.toInt(), builder.build())
                        notificationManager.notify(100, summaryBuilder.build())
                    }
                } else {
                    return
                }
            } else {
                return
            }
        }
        // Reached for holiday alarms, enabled note alarms and any other action. launch returns at
        // once, and alarmTask runs later on the injected scope.
        try {
            coroutineScope.launch {
                repository.alarmTask(alarmId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion onReceive

    companion object {
        /**
         * Resolves fileName through ImageNames.toFileName under assets/images. Any failure to open
         * or decode falls back to images/maria.png, and a failure to open the fallback is only
         * logged.
         */
        fun loadBitmap(context: Context?, fileName: String?): Bitmap {
            var b: Bitmap
            var ims: InputStream? = null
            try {
                val stream = context?.assets?.open("images/${ImageNames.toFileName(fileName)}")
                // also closes the stream right after decoding, so it is released on the success
                // path.
                b = BitmapFactory.decodeStream(stream).also { stream?.close() }
            } catch (ex: Exception) {
                ex.printStackTrace()
                try {
                    ims = context?.assets?.open("images/maria.png")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                b = BitmapFactory.decodeStream(ims).also { ims?.close() }
            }
            return b
        }
    }

}
