/*
 * Draws a date-only widget showing the day of week, the solar day and month, the lunar day and
 * month, and the year, all taken from CalendarHelper and VietCalendar. onUpdate does all the work:
 * it first pushes widget_layout_only_day with its click intents to every instance of this
 * provider, then fills the texts and pushes again.
 */
package com.fenrolin.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews

import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.getTimeZoneOffset
import com.fenrolin.utils.CalendarHelper
import com.fenrolin.utils.VietCalendar

import java.util.Calendar

/**
 * Implementation of App Widget functionality.
 */
class OnlyDayWidgetProvider : AppWidgetProvider() {

    lateinit var calHelper: CalendarHelper

    override fun onUpdate(context: Context?, manager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, manager, appWidgetIds)

        // A null context fails the !! here, before any view is built.
        val remoteViews = RemoteViews(context!!.packageName, R.layout.widget_layout_only_day)

        //set intent for pending intent
        val intent = Intent(context, OnlyDayWidgetProvider::class.java)
        intent.action = "ACTION_WIDGET_UPDATE_FROM_WIDGET"
        intent.putExtra("INTENT_EXTRA_WIDGET TEXT", "Icon clicked on Widget")
        remoteViews.setOnClickPendingIntent(R.id.dayWidget, PendingIntent.getBroadcast(context, 0, intent, 0))

        //Set on click for the widget, open MainActivity
        val activityIntent = Intent(context, MainActivity::class.java)
        val detailPendingIntent = PendingIntent.getActivity(
                context, 0, activityIntent, 0
        )
        remoteViews.setOnClickPendingIntent(R.id.dayWidget, detailPendingIntent)


        // Updates go through the provider's ComponentName, so every instance receives these views
        // whatever appWidgetIds holds.
        val thisWidget = ComponentName(context, OnlyDayWidgetProvider::class.java)
        val appwidgetmanager = AppWidgetManager.getInstance(context)
        appwidgetmanager.updateAppWidget(thisWidget, remoteViews)



        var c: Calendar = Calendar.getInstance()

        // Calendar.MONTH starts at 0, so the +1 gives 1 to 12.
        calHelper = CalendarHelper(
                c.get(Calendar.DATE),
                c.get(Calendar.MONTH) + 1,
                c.get(Calendar.YEAR));

        var vietCalendar = VietCalendar()

        vietCalendar.convertSolarToLunar(this.calHelper, getTimeZoneOffset())
        var thuString = vietCalendar.getDayOfWeek(
                this.calHelper.solarDay,
                this.calHelper.solarMonth,
                this.calHelper.solarYear, false
        )


        // With ignoreCase, both "CHÚA NHẬT" and "Chúa Nhật" match and turn dayOfWeek red; tv_year
        // is green either way.
        if (thuString.equals("CHÚA NHẬT", true)) {
            remoteViews.setTextColor(R.id.dayOfWeek, Color.RED)
            remoteViews.setTextColor(R.id.tv_year, Color.GREEN)
        } else {
            remoteViews.setTextColor(R.id.dayOfWeek,  Color.GREEN)
            remoteViews.setTextColor(R.id.tv_year, Color.GREEN)
        }

        remoteViews.setTextViewText(R.id.dayOfWeek, thuString + "")
        remoteViews.setTextViewText(R.id.dayOfMonth, calHelper.solarDay.toString() + " - " + calHelper.solarMonth)
        remoteViews.setTextViewText(R.id.month, "${this.calHelper.lunarDay} - ${this.calHelper.lunarMonth}")
        remoteViews.setTextViewText(R.id.tv_year, calHelper.solarYear.toString() + "")
        // This second push replaces the first with the filled texts; the lunar values are read
        // from calHelper after convertSolarToLunar.
        appwidgetmanager.updateAppWidget(thisWidget, remoteViews)

    }


}
