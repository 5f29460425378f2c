/*
 * Handles a broadcast by working out holiday text for today or tomorrow, updating the launcher
 * badge and, depending on settings, posting a notification. onReceive reads the offset, mode and
 * sound settings, then checks today's feast status to set or clear the badge. It then resolves the
 * target day's holiday text, saint image name and week text into instance fields. showNotification
 * reads those fields, so it must run after them. loadBitmap supplies the saint image from assets,
 * with a fixed fallback image.
 */
package com.fenrolin.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.SplashActivity
import com.fenrolin.constanst.getEventName
import com.fenrolin.constanst.isHolidayDate
import com.fenrolin.constanst.isLollipopOrLater
import com.fenrolin.constanst.isOreoOrLater
import com.fenrolin.constanst.prefs
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.BadgeUtils
import com.fenrolin.utils.VietCalendar
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

class NotificationAlarm : BroadcastReceiver() {
    /**
     * A fixed id, so each notify call replaces the earlier notification instead of stacking.
     */
    private val notificationId : Int = 5
    /**
     * 0 targets today, while 1 makes onReceive advance the date by one day; the title prefix
     * follows the same value.
     */
    private var notifyOffset = 0
    /**
     * 0 notifies only on a feast day and 1 always notifies; any other value only clears the badge.
     */
    private var notifyMode = 1
    /**
     * When false, both the notification and its channel carry no sound.
     */
    private var notifyEnabled = true
    /**
     * These three fields are filled by onReceive for the target day and read by showNotification.
     */
    private var holidayText = " "
    private var saintName = " "
    private var weekText = ""
    private lateinit var mDatabaseHelper: LichCongGiaoSQLiteDBHelper

    /**
     * Opens images/<name> from assets with .jpg swapped for .webp, so "x.jpg" becomes
     * images/x.webp. Any exception while opening or decoding falls back to images/maria.png.
     */
    fun loadBitmap(context: Context?, strImageHanhCacThanh: String): Bitmap {
        try {
            var stream : InputStream = context!!.assets.open("images/" + strImageHanhCacThanh
                    .replace(".jpg", ".webp"))
            return stream.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            var istrMaria: InputStream? = null
            try {
                istrMaria = context!!.assets.open("images/maria.png")
            } catch (e1: IOException) {
                e1.printStackTrace()
            }

            // The fallback stream is closed once it has been decoded.
            return BitmapFactory.decodeStream(istrMaria).also { istrMaria?.close() }
        }
    }

    /*
     * Show notification
     */
    private fun showNotification(mContext: Context?, bmPush: Bitmap) {
        val res = mContext!!.resources
        val IMAGE_HEIGHT = res.getDimension(android.R.dimen.notification_large_icon_height).toInt()
        val IMAGE_WIDTH = res.getDimension(android.R.dimen.notification_large_icon_width).toInt()

        // Scales to the platform's large-icon size; if scaling throws, the notification is built
        // without a large icon.
        var scaledPush: Bitmap? = null
        try {
            scaledPush = Bitmap.createScaledBitmap(bmPush, IMAGE_WIDTH, IMAGE_HEIGHT, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The prefix depends only on notifyOffset, and weekText already describes the target day.
        val currentDate: String = if (notifyOffset == 0) {
            StringBuilder("Hôm nay: ").append(weekText).toString()
        } else {
            StringBuilder("Ngày mai: ").append(weekText).toString()
        }
        val notificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(mContext, SplashActivity::class.java)
        var soundUri: Uri = Uri.parse(StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE + "://")
                .append(MyApp.getAppContext().packageName)
                .append("/")
                .append(R.raw.notification).toString())

        // Channels only exist from Oreo; recreating one with the same id keeps the user's existing
        // channel settings, so the silent choice (SOUNDPUSH off) has a channel of its own.
        val channelId = if (notifyEnabled) "Notification Alarm" else "Notification Alarm Silent"
        if (isOreoOrLater()) {
            val name = StringBuilder("")
                    .append(mContext.resources.getString(R.string.default_notification_channel_id))
                    .toString()
            // The channel gets high importance, vibration and lights, and carries the sound only
            // when notifyEnabled is true.
            val mChannel = NotificationChannel(
                    channelId, name, NotificationManager.IMPORTANCE_HIGH)
            mChannel.enableVibration(true)
            mChannel.lightColor = Color.CYAN
            mChannel.enableLights(true)
            val audioAttributes: AudioAttributes = AudioAttributes
                    .Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            mChannel.setSound(if (notifyEnabled) soundUri else null, audioAttributes)
            mChannel.canShowBadge()
            notificationManager.createNotificationChannel(mChannel)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent that opens
        // SplashActivity.
        val pContentIntent = PendingIntent.getActivity(mContext,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Below Oreo the builder's own sound is used; from Oreo the channel's settings take over,
        // so the sound is set in both places.
        val mBuilder = NotificationCompat
                .Builder(mContext, channelId)
                .setAutoCancel(true)
                .setSound(if (notifyEnabled) soundUri else null)
                .setAutoCancel(true)
                .setChannelId(channelId)
                .setLights(Color.RED, 800, 800)
        if (isLollipopOrLater()){
            mBuilder.setColor(0xEE2C7A)
        }
        mBuilder.setSmallIcon(R.mipmap.ic_push)
                .setContentTitle(currentDate)
        if (scaledPush != null) {
            mBuilder.setLargeIcon(scaledPush)
        }
        mBuilder.setContentText(holidayText)
                .setContentIntent(pContentIntent)
        val notification: Notification = mBuilder.build()
        notificationManager.notify(notificationId, notification)
    }

    /*
     * Push notification image to notification bar
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            // Settings are re-read on every broadcast, so changed preferences apply from the next
            // alarm.
            mDatabaseHelper = LichCongGiaoSQLiteDBHelper(context)
            notifyOffset = prefs(context).notificationBefore
            notifyMode = prefs(context).notificationNew
            notifyEnabled = prefs(context).preferences.getBoolean("SOUNDPUSH", true)
        }
        // calendar holds the target date, which may be advanced below, while calCurrent stays on
        // today for the feast check.
        val calendar = Calendar.getInstance()
        var day: Int = calendar[Calendar.DAY_OF_MONTH]
        var month: Int = calendar[Calendar.MONTH] + 1
        var year: Int = calendar[Calendar.YEAR]

        val calCurrent = Calendar.getInstance()
        val dayBaiDoc: Int = calCurrent[Calendar.DAY_OF_MONTH]
        val monthBaiDoc: Int = calCurrent[Calendar.MONTH] + 1
        val yearBaiDoc: Int = calCurrent[Calendar.YEAR]
        // Keys are d/m/yyyy with no zero padding, for example 5/3/2024.
        val baiDoc = mDatabaseHelper?.getBaiDocByDay("" + dayBaiDoc + "/" + monthBaiDoc + "/" + yearBaiDoc)
        // A stored holiday of two characters or fewer counts as missing, and getEventName supplies
        // the text instead.
        var holiday = if (baiDoc != null && baiDoc.holiday.length > 2) {
            baiDoc?.holiday!!
        } else {
            getEventName(dayBaiDoc, monthBaiDoc, yearBaiDoc)
        }
        // Any of the four phrases, anywhere in the string, marks a feast.
        var isFeast = (holiday.indexOf("Lễ Buộc") > -1
                || holiday.indexOf("Lễ Trọng") > -1
                || holiday.indexOf("Đại Lễ") > -1
                || holiday.indexOf("Lễ Lá") > -1)

        // At this point day, month and year still hold today, so the badge follows today even when
        // the notification targets tomorrow.
        if(isFeast || isHolidayDate("" + day, "" + month, "" +year)){
            BadgeUtils.setBadge(context!!, 1)
            var launcherClassName = BadgeUtils.getLauncherClassName(context)
            // Whenever a launcher class name is found, a badge broadcast with the count fixed at 1
            // is sent alongside BadgeUtils.setBadge.
            if (launcherClassName != null) {
                var intent = Intent()
                intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE")
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true)
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", 1.toString())
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.packageName)
                context.sendBroadcast(intent)
            }

        } else {
            BadgeUtils.clearBadge(context!!)
        }

        // if notify offset 1
        if (notifyOffset == 1) {
            day++
            var daysInMonth = 0
            if (month == 2) {
                daysInMonth = 28
                if (year % 4 == 0 && year % 100 != 0) {
                    daysInMonth = 29
                }
                if (year % 400 == 0) {
                    daysInMonth = 29
                }
            } else {
                daysInMonth = if (month == 4 || month == 6 || month == 9 || month == 11) {
                    30
                } else {
                    31
                }
            }
            if (day > daysInMonth) {
                month++
                day = 1
                if (month > 12) {
                    month = 1
                    year++
                }
            }
        }

        val bai = mDatabaseHelper?.getBaiDocByDay("" + day + "/" + month + "/" + year)
        // Three sources are tried in order. The stored holiday is used if longer than two
        // characters, then the event name on a holiday date, then the saint's name for the day, or
        // else empty text.
        holidayText = if(bai != null && bai.holiday.length > 2){
            bai?.holiday!!
        } else if (isHolidayDate(day.toString(), month.toString(), year.toString())) {
            getEventName(day, month, year)
        } else {
            // The year in this key is the constant 2015, so the lookup varies only by day and
            // month.
            val hanhCacThanh = mDatabaseHelper?.getHanhCacThanh(day.toString() + "/" + month + "/" + 2015)
            if(hanhCacThanh != null) hanhCacThanh.name ?: "" else ""
        }

        // Appending the chars to the string builds the same d/m/2015 key as above. The image name
        // found here feeds loadBitmap, and a missing record gives an empty name.
        val hanhCacThanh = mDatabaseHelper?.getHanhCacThanh("" + day + "/" + month + "/" + '2'+'0'+'1'+'5')
        saintName = hanhCacThanh?.image ?: ""
        val converter = VietCalendar()
        // The week text for the target day becomes the notification title after the prefix.
        weekText = converter.getWeekText(true, day, month, year)

        if(notifyMode == 0){
            // Mode 0 re-tests the target day with only two of the four phrases used for the badge,
            // so a day matched only by the other two posts nothing.
            isFeast = (isHolidayDate(day.toString(), month.toString(), year.toString())
                    || holidayText.indexOf("Lễ Buộc") > -1
                    || holidayText.indexOf("Lễ Trọng") > -1)

            if(isFeast) {
                showNotification(context, loadBitmap(context, saintName))
            }
        } else if(notifyMode == 1){
            showNotification(context, loadBitmap(context, saintName))
        } else {
            // Any other mode posts nothing and clears the badge, undoing a badge set above for
            // today.
            BadgeUtils.clearBadge(context)
        }
    }
}
