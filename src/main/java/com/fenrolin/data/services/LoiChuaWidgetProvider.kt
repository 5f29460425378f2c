/*
 * Drives a home-screen widget that shows today's solar and lunar dates, the liturgical week and
 * year, and a randomly picked quote. onEnabled schedules a repeating broadcast with action
 * ACTION_WIDGET_UPDATE_FROM_WIDGET, and onDisabled cancels it once no instance remains. onUpdate
 * wires the click intents and fills the first content. Both the alarm and taps on the quote arrive
 * in onReceive, which refills content through updateWidgetViews and merges it into every instance;
 * onAppWidgetOptionsChanged adapts text size and the refresh button to the widget's size.
 */
package com.fenrolin.data.services

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.fenrolin.R
import com.fenrolin.ui.activities.splash.SplashActivity
import kotlinx.datetime.LocalDate
import lunar.LunarCalendar
import quotes.StringCipher
import utils.DateUtils
import java.time.DayOfWeek
import java.util.Random

/**
 * Implementation of App Widget functionality.
 */
class LoiChuaWidgetProvider : AppWidgetProvider() {

    /**
     * Reacts to the resizing of one instance; only this appWidgetId gets the partial update.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Update this widget's UI in response to the update,
        // typically using the new option data. If the widget doesn't support that,
        // it can just update in the usual way.
        super.onAppWidgetOptionsChanged(
            context,
            appWidgetManager,
            appWidgetId,
            newOptions
        )
        // Example of accessing the new size
        val minWidth =
            newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val minHeight =
            newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        val widgetView = R.layout.loi_chua_widget
        val views = RemoteViews(
            context.packageName,
            widgetView
        )

        // Despite its name, the value is the maximum width option in dp. Below 390, lblThu drops
        // to 16sp; at 390 or more no size is set, so a size set earlier stays.
        if (minWidth < 390) {
            views.apply {
                setTextViewTextSize(R.id.lblThu, TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }

        // A maximum height of 280 dp or more shows the refresh button; anything less removes it
        // from the layout with GONE.
        if (minHeight >= 280) views.apply {
            setViewVisibility(R.id.button_refresh_loi_chua, View.VISIBLE)
        } else {
            views.apply {
                setViewVisibility(R.id.button_refresh_loi_chua, View.GONE)
            }
        }

        // A partial update of this instance only, so its content and click handlers stay.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }

    /**
     * The ids are read again here, and the alarm is cancelled only when no instance of this
     * provider remains.
     */
    override fun onDisabled(context: Context) {
        // Check all widgets disabled
        val appWidgetIds = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(
                ComponentName(
                    context.packageName,
                    LoiChuaWidgetProvider::class.java.name
                )
            )
        // if all disabled
        if (appWidgetIds.isEmpty()) {
            val context2 = context.applicationContext
            val action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
            val intent = Intent(action)
            // Must match the intent scheduled in onEnabled for the alarm to be cancelled
            intent.setClass(context2, LoiChuaWidgetProvider::class.java)
            // Request code 1, the action and the target class all equal those in onEnabled, so
            // this PendingIntent matches the scheduled one and cancel removes the alarm.
            val pi =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                    context2,
                    1,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                ) else PendingIntent.getBroadcast(
                    context2,
                    1,
                    intent,
                    0
                )
            val alarmManager =
                context2.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pi)
        }
    }

    /**
     * Schedules the periodic refresh when the first instance is added.
     */
    override fun onEnabled(context: Context) {
        val context2 = context.applicationContext
        val intent = Intent(context2, LoiChuaWidgetProvider::class.java)
        intent.action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
        val pi =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                context2,
                1,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            ) else PendingIntent.getBroadcast(
                context2,
                1,
                intent,
                0
            )

        val alarmMgr = context2.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Under RTC, a trigger time 5000 ms after the epoch is already past, so the first delivery
        // comes as soon as the system allows. The 1800000 ms interval repeats roughly every 30
        // minutes; the inexact alarm may be batched, and RTC does not wake the device.
        val alarmTime = 5000L
        val interval = 1800000
        // A scheduling failure is only logged; the widget then refreshes only on taps and
        // framework updates.
        try {
            alarmMgr.setInexactRepeating(
                AlarmManager.RTC,
                alarmTime,
                interval.toLong(),
                pi
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the alarm and the tap on textContent send this action, and each one picks a new quote.
     * The new content is merged into each instance, so its click intents stay.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Kotlin's nullable equals makes a null action compare unequal, so only this exact action
        // refreshes the widget.
        if (intent.action.equals(
                "ACTION_WIDGET_UPDATE_FROM_WIDGET",
                false
            )
        ) {
            val widgetView = R.layout.loi_chua_widget
            val views = RemoteViews(
                context.packageName,
                widgetView
            )
            // A fresh RemoteViews holds only the new content. partiallyUpdateAppWidget merges it
            // into every instance, keeping the click intents set in onUpdate.
            updateWidgetViews(context, views)
            val componentName = ComponentName(context, LoiChuaWidgetProvider::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)

            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views)
        }
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {

        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            val widgetView = R.layout.loi_chua_widget
            val views = RemoteViews(
                context.packageName,
                widgetView
            )

            // A tap on the quote sends the refresh action back to this provider. Request code 0
            // keeps this PendingIntent apart from the alarm's request code 1.
            var intent = Intent(context, LoiChuaWidgetProvider::class.java)
            intent.action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
            intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Icon clicked on Widget")
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            views.apply {
                setOnClickPendingIntent(R.id.textContent, pendingIntent)
                // A tap on the left logo opens SplashActivity.
                setOnClickPendingIntent(
                    R.id.iv_logo_left_ui, PendingIntent.getActivity(
                        context, 0,
                        Intent(context, SplashActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }

            val componentName = ComponentName(context, LoiChuaWidgetProvider::class.java)
            val appWidgetManager = AppWidgetManager.getInstance(context)

            // Full update of every instance under this provider, not only appWidgetId; at this
            // point the views carry only the click intents.
            appWidgetManager.updateAppWidget(componentName, views)

            // Instruct the widget manager to update the widget
            updateWidgetViews(context, views)

            val componentName2 = ComponentName(context, LoiChuaWidgetProvider::class.java)
            val appWidgetManager2 = AppWidgetManager.getInstance(context)
            appWidgetManager2.updateAppWidget(componentName2, views)
        }
    }

    companion object {

        /**
         * Fills views with a random quote and today's dates; callers push the views themselves.
         */
        fun updateWidgetViews(context: Context, views: RemoteViews) {
            // Index 0 to 585 into StringCipher.quotes. Element 1 of the row goes to textContent
            // and element 0 goes to textSource.
            val index = Random().nextInt(586)
            var _loi_chua = StringCipher.quotes[index][1]
            // The markers "/1" and "/2" become opening and closing curly quotes, so "/1x/2"
            // becomes “x”.
            _loi_chua = _loi_chua.replace("/1", "“")
            _loi_chua = _loi_chua.replace("/2", "”")
            val _ten_thanh = StringCipher.quotes[index][0]
            val date = DateUtils.today(LocalDate)
            // Converts today to the lunar calendar in DateUtils.timeZone(). Elements 0 and 1 show
            // as "a - b" in widget_lblAmLich, and element 2 shows in lblGayTho.
            val _arr = LunarCalendar.solarToLunar(
                date.dayOfMonth,
                date.monthNumber,
                date.year,
                DateUtils.timeZone()
            )
            val _title = DateUtils.dayOfWeekName(date.dayOfWeek, true)

            val lblThuId: Int = R.id.lblThu
            // On Sunday lblThu is red, otherwise green; lblGayTho is green on every day.
            if (date.dayOfWeek == DayOfWeek.SUNDAY) {
                views.setTextColor(lblThuId, Color.RED)
                views.setTextColor(R.id.lblGayTho, Color.GREEN)
            } else {
                views.setTextColor(lblThuId, Color.GREEN)
                views.setTextColor(R.id.lblGayTho, Color.GREEN)
            }

            views.setTextViewText(R.id.lblThu, _title)
            views.setTextViewText(R.id.lblThang, "${date.dayOfMonth} - ${date.monthNumber}")

            views.setTextViewText(R.id.widget_lblAmLich, "${_arr[0]} - ${_arr[1]}")
            views.setTextViewText(R.id.lblGayTho, "${_arr[2]}")

            val _trich_doan = "$_loi_chua"
            views.setTextViewText(R.id.textContent, _trich_doan)

            val _source = "$_ten_thanh"
            views.setTextViewText(R.id.textSource, _source)

            val date2 = DateUtils.today(LocalDate)
            val _title2: String

            // On Sunday the week name gets the "TUẦN " prefix; other days show it bare.
            if (date2.dayOfWeek == DayOfWeek.SUNDAY) {
                _title2 = "TUẦN " + DateUtils.liturgicalWeekName(date2, context)
            } else {
                _title2 = DateUtils.liturgicalWeekName(date2, context)
            }

            // The inner try shows the year name only when it is non-empty and hides it on any
            // exception. The outer catch sets the week text again and hides the year name.
            try {
                views.setTextViewText(R.id.textTuanLeMiniWidget, _title2)
                try {
                    val lcid = DateUtils.liturgicalYearName(date2, context)
                    if (lcid.isNotEmpty()) {
                        views.setViewVisibility(R.id.textNamPhungVuWidget, View.VISIBLE)
                        views.setTextViewText(R.id.textNamPhungVuWidget, "$lcid")
                    } else {
                        views.setViewVisibility(R.id.textNamPhungVuWidget, View.GONE)
                    }
                } catch (e: Exception) {
                    views.setViewVisibility(R.id.textNamPhungVuWidget, View.GONE)
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                views.setTextViewText(R.id.textTuanLeMiniWidget, _title2)
                views.setViewVisibility(R.id.textNamPhungVuWidget, View.GONE)
                e.printStackTrace()
            }
        }

    }
}
