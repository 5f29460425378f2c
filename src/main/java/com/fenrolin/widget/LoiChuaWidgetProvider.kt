/*
 * Drives a home-screen widget that shows today's solar and lunar date, a random verse from
 * LoiChuaRandom and, when the reading database has an entry for the day, a holiday or saint name
 * and a week text. onUpdate, onReceive and onAppWidgetOptionsChanged each build a fresh
 * widget_layout, attach the tap targets through setClickIntents, fill the views through
 * updateViews and push the result to every instance of this provider at once. onEnabled starts a
 * repeating alarm whose broadcast carries the same action as a tap on the verse, so both reach
 * onReceive and redraw with a new verse. onDisabled cancels that alarm once no instance is left.
 */
package com.fenrolin.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import com.fenrolin.R
import com.fenrolin.activity.SplashActivity
import com.fenrolin.constanst.LoiChuaRandom
import com.fenrolin.constanst.getTimeZoneOffset
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.CalendarHelper
import com.fenrolin.utils.VietCalendar

import java.util.Calendar
import java.util.Random

/**
 * Implementation of App Widget functionality.
 */
class LoiChuaWidgetProvider : AppWidgetProvider() {
    /**
     * Only updateViews assigns this, rebuilding it from the current date before any of its values
     * are read.
     */
    lateinit var calHelper: CalendarHelper
    /**
     * Assigned in updateViews from getInstance; a null result fails the !! and is caught by that
     * method's outer catch.
     */
    lateinit var dbLichCongGiao: LichCongGiaoSQLiteDBHelper

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {


            // Each pass builds the same views and pushes them through the provider's ComponentName
            // rather than appWidgetId, so all instances get identical content.
            val views = RemoteViews(context.packageName, R.layout.widget_layout)
            setClickIntents(context, views)

            val thisWidget = ComponentName(context, LoiChuaWidgetProvider::class.java)
            val manager = AppWidgetManager.getInstance(context)
            // This first push carries only the click intents; the second push below adds the date,
            // verse and reading texts.
            manager.updateAppWidget(thisWidget, views)

            updateViews(context, views)

            manager.updateAppWidget(thisWidget, views)
        }
    }

    /** A tap on the verse asks for a new one; a tap on the date opens the app. */
    private fun setClickIntents(context: Context, views: RemoteViews) {
        //set intent for pending intent
        val intent = Intent(context, LoiChuaWidgetProvider::class.java)
        // onReceive matches this exact string, so a tap on R.id.quote runs updateViews again and
        // picks a new verse.
        intent.action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
        intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Icon clicked on Widget")
        // Request code 0 keeps this PendingIntent apart from the alarm's, which has the same
        // action and component but request code 1; extras are ignored when PendingIntents are
        // compared.
        views.setOnClickPendingIntent(R.id.quote, PendingIntent.getBroadcast(context, 0, intent, 0))

        //Set on click for the widget, open SplashActivity
        val activityIntent = Intent(context, SplashActivity::class.java)
        val detailPendingIntent = PendingIntent.getActivity(
                context, 0, activityIntent, 0
        )
        views.setOnClickPendingIntent(R.id.dayWidget, detailPendingIntent)
    }

    override fun onEnabled(context: Context) {
        val appContext = context.applicationContext
        val intent = Intent(appContext, LoiChuaWidgetProvider::class.java).apply {
            action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
        }
        // Request code, action and component must match onDisabled exactly, because cancel only
        // finds the alarm through an equal PendingIntent.
        val pIntentRefreshData = PendingIntent.getBroadcast(
                appContext, 1, intent, 0
        )
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Under RTC the trigger is an absolute wall-clock time, so 5000 ms after the epoch has
        // already passed and the first broadcast is due at once; it then repeats roughly every
        // 1,800,000 ms without waking a sleeping device.
        alarmManager.setInexactRepeating(AlarmManager.RTC, 5000, 30 * 60 * 1000, pIntentRefreshData) //repeat every 30 minutes

    }

    override fun onDisabled(context: Context) {


        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIdArray = appWidgetManager.getAppWidgetIds(
                ComponentName(context.packageName, LoiChuaWidgetProvider::class.java.name)
        )
        // The alarm is cancelled only when no instance of this provider remains.
        if (appWidgetIdArray.isEmpty()) {
            //user deletes all widgets from the specific app, so WE cancel the alarm
            val appContext = context.applicationContext
            val intent = Intent(appContext, LoiChuaWidgetProvider::class.java).apply {
                action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
            }
            val pIntentRefreshData = PendingIntent.getBroadcast(
                    appContext, 1, intent, 0
            )
            val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pIntentRefreshData)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first routes the standard widget broadcasts to the overridden callbacks;
        // the custom action is handled only after that.
        super.onReceive(context, intent)

        // The match is case-sensitive and a null action yields false, so this branch runs for the
        // tap and alarm broadcasts that use this action.
        if (intent.action.equals("ACTION_WIDGET_UPDATE_FROM_WIDGET", false)) {

            // The update below targets the whole provider and replaces the layout that onUpdate
            // set up, so the refresh carries the click intents too.
            val views = RemoteViews(context.packageName, R.layout.widget_layout)
            setClickIntents(context, views)

            updateViews(context, views)

            val thisWidget = ComponentName(context, LoiChuaWidgetProvider::class.java)
            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(thisWidget, views)
        }

    }

    override fun onAppWidgetOptionsChanged(
            context: Context, appWidgetManager: AppWidgetManager,
            appWidgetId: Int, newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // The size checks below use the largest width and height in dp that the launcher reports.
        val maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        // getInt returns 0 for a missing key, which the checks below treat as narrow and short.
        val maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        var remoteView: RemoteViews = RemoteViews(context.packageName, R.layout.widget_layout)
        // The update below replaces the whole layout, so it carries the content and click intents.
        setClickIntents(context, remoteView)
        updateViews(context, remoteView)


        // Example: a max width of 300 dp and a height of 110 dp shrink dayOfWeek to 16sp and hide
        // the image, reading root and week views, while 400 by 180 keeps the layout's text size
        // and shows all three.
        if (maxWidth < 390) {
            remoteView.setTextViewTextSize(R.id.dayOfWeek, TypedValue.COMPLEX_UNIT_SP, 16f);
        }

        if (maxHeight >= 140) {
            remoteView.setViewVisibility(R.id.imviewAlign, View.VISIBLE)
            remoteView.setViewVisibility(R.id.lnbaidocroot, View.VISIBLE)
            remoteView.setViewVisibility(R.id.tuan, View.VISIBLE)
        } else {
            remoteView.setViewVisibility(R.id.imviewAlign, View.GONE)
            remoteView.setViewVisibility(R.id.lnbaidocroot, View.GONE)
            remoteView.setViewVisibility(R.id.tuan, View.GONE)
        }

        // Instruct the widget manager to update the widget
        val manager = AppWidgetManager.getInstance(context)
        // The push reaches the whole provider, so one instance's size sets the look of all; later
        // refreshes from onUpdate or onReceive start from the layout again and do not reapply
        // these changes.
        manager.updateAppWidget(
                ComponentName(context, LoiChuaWidgetProvider::class.java),
                remoteView
        )
    }

    fun updateViews(context: Context, views: RemoteViews) {
        // The bound 585 means only indices 0 to 584 of LoiChuaRandom.verses can ever be picked.
        val randomNum = Random().nextInt(585)
        val verse = LoiChuaRandom.verses[randomNum]
        // verse[1] becomes the quote and verse[0] the author: for verse = ["X", "/1Y/2"] the
        // joined "/1Y/2___X" becomes "“Y”___X" and splits to ["“Y”", "X"]; a "___" inside either
        // part would shift what lands in texts[1].
        val texts = (verse[1] + "___" + verse[0]).replace("/1", "“").replace("/2", "”").split("___")


        var c: Calendar = Calendar.getInstance()

        // Calendar.MONTH counts from 0, hence the +1, so solarMonth runs from 1 to 12.
        calHelper = CalendarHelper(
                c.get(Calendar.DATE),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR));

        var vietCalendar = VietCalendar()

        // lunarDay and lunarMonth are read from calHelper only after this call, for the month
        // view.
        vietCalendar.convertSolarToLunar(this.calHelper, getTimeZoneOffset())
        var thuString = vietCalendar.getDayOfWeek(
                this.calHelper.solarDay,
                this.calHelper.solarMonth,
                this.calHelper.solarYear, false
        )
        // Both spellings are compared exactly; a Sunday turns dayOfWeek red, while tv_year stays
        // green in either branch.
        if (thuString == "CHÚA NHẬT" || thuString == "Chúa Nhật") {
            views.setTextColor(R.id.dayOfWeek, Color.RED)
            views.setTextColor(R.id.tv_year, Color.GREEN)
        } else {
            views.setTextColor(R.id.dayOfWeek,  Color.GREEN)
            views.setTextColor(R.id.tv_year, Color.GREEN)
        }

        views.setTextViewText(R.id.dayOfWeek, thuString + "")
        views.setTextViewText(R.id.dayOfMonth, calHelper.solarDay.toString() + " - " + calHelper.solarMonth)
        views.setTextViewText(R.id.month, "${this.calHelper.lunarDay} - ${this.calHelper.lunarMonth}")
        views.setTextViewText(R.id.tv_year, calHelper.solarYear.toString() + "")
        views.setTextViewText(R.id.quote, texts[0])
        views.setTextViewText(R.id.author, texts[1])

        val day = calHelper.solarDay
        val month = calHelper.solarMonth
        val year = calHelper.solarYear
        try {
            //// get baidoc
            dbLichCongGiao = LichCongGiaoSQLiteDBHelper.getInstance(context)!!
            var baiDoc: BaiDoc? = null
            try {
                // The key has no zero padding, so day 5 of month 9 gives 5/9/ followed by the
                // year; if the lookup throws, baiDoc stays null and the else branch runs.
                baiDoc =  dbLichCongGiao.getBaiDocByDay("${day}/${month}/${year}")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (baiDoc != null) {
                var tuan = baiDoc.week
                val holiday = baiDoc.holiday
                // ngày lễ
                if ((holiday.length) > 2) {
                    views.setViewVisibility(R.id.textViewNgayLe, View.VISIBLE)
                    views.setTextViewText(R.id.textViewNgayLe, holiday+"")
                } else {
                    //------Hiện thông tin hành các thánh lễ theo lịch thư viện
                    try {
                        // The year in this key is fixed, so the match depends only on day and
                        // month; a null result or an exception hides textViewNgayLe.
                        val hanhcacthanh =  dbLichCongGiao.getHanhCacThanh(
                                ("$day/$month" + "/2015")
                        )
                        if (hanhcacthanh != null) {
                            views.setViewVisibility(R.id.textViewNgayLe, View.VISIBLE)
                            views.setTextViewText(R.id.textViewNgayLe, hanhcacthanh.name)
                        } else {
                            views.setViewVisibility(R.id.textViewNgayLe, View.GONE)
                        }
                    } catch (se: Exception) {
                        views.setViewVisibility(R.id.textViewNgayLe, View.GONE)
                        se.printStackTrace()
                    }
                }


                // tuần
                if ((tuan.length) > 2) {
                    views.setTextViewText(R.id.tuan, tuan)
                } else {
                    tuan =
                        VietCalendar().getWeekText(true, day, month, year)
                    views.setTextViewText(R.id.tuan, tuan)
                }
            } else {

                // With no reading for the day, the week text always comes from VietCalendar and
                // the holiday line from the saint lookup alone.
                var tuan =
                    VietCalendar().getWeekText(true, day, month, year)
                views.setTextViewText(R.id.tuan, tuan)
                try {
                    //------Hiện thông tin hành các thánh lễ theo lịch thư viện
                    var hanhcacthanh :HanhCacThanh?=null
                    try {
                        hanhcacthanh = dbLichCongGiao.getHanhCacThanh(
                                (day.toString() + "/" + month + "/2015")
                        )
                    } catch (e: Exception) {e.printStackTrace()}
                    if (hanhcacthanh != null) {
                        views.setViewVisibility(R.id.textViewNgayLe, View.VISIBLE)
                        views.setTextViewText(R.id.textViewNgayLe, hanhcacthanh.name)
                    } else {
                        views.setViewVisibility(R.id.textViewNgayLe, View.GONE)
                    }
                } catch (se: Exception) {
                    views.setViewVisibility(R.id.textViewNgayLe, View.GONE)
                    se.printStackTrace()
                }
            }

        } catch (e: Exception) {
            // Any failure above, such as a null helper, still yields a computed week text and
            // hides the holiday line.
            var tuan =
                    VietCalendar().getWeekText(true, day, month, year)
            views.setTextViewText(R.id.tuan, tuan)

            views.setViewVisibility(R.id.textViewNgayLe, View.GONE)
           e.printStackTrace()
        }

    }
}
