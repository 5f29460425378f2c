/*
 * Refreshes a home-screen widget that shows today's date. It builds RemoteViews, makes a tap open
 * SplashActivity and pushes the views once. It then fills in the weekday name, day and month, and
 * three values from DateConverter, colours the weekday by its name, and pushes again. Updates
 * target the provider's ComponentName rather than the given appWidgetIds, so every instance of
 * this widget gets the same views.
 */
package com.fenrolin.data.services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import calendar.DateConverter;

import com.fenrolin.ui.activities.splash.SplashActivity;

import java.time.LocalDate;

import time.AppDate;

import utils.DateUtils;

public final class OnlyDayWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int[] solar;
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Create the RemoteViews for the widget
        RemoteViews views = new RemoteViews(context != null ? context.getPackageName() : null, 2131558500);

        // Intent broadcast when the widget is tapped
        Intent widgetUpdate = new Intent(context,OnlyDayWidgetProvider.class);
        widgetUpdate.setAction("ACTION_WIDGET_UPDATE_FROM_WIDGET");

        // Attach data to the intent
        widgetUpdate.putExtra("INTENT_EXTRA_WIDGET TEXT", "Icon clicked on Widget");


        // An immutable PendingIntent cannot have its intent filled in or changed by whoever sends
        // it.
        int flags =PendingIntent.FLAG_IMMUTABLE;

        // PendingIntent that sends the broadcast when the content is tapped
        PendingIntent updatePendingIntent = PendingIntent.getBroadcast(context, 0, widgetUpdate,flags);
        views.setOnClickPendingIntent(2131361981,updatePendingIntent);

        Intent mainActivityIntent = new Intent(context, SplashActivity.class);
        int flagsMainActivity =PendingIntent.FLAG_IMMUTABLE;

        PendingIntent mainActivityPendingIntent = PendingIntent.getActivity(context, 0, mainActivityIntent, flagsMainActivity);

        // Set the tap handler; this replaces the broadcast set above
        views.setOnClickPendingIntent(2131361981, mainActivityPendingIntent);
        if(context!=null){
            ComponentName widget = new ComponentName(context,OnlyDayWidgetProvider.class);
            // Push the RemoteViews to the widget
            appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(widget, views);
        }

        // Update the widget's content
        AppDate appDate = DateUtils.today(AppDate.Companion);

        LocalDate calendar = appDate.date;
        // convert returns an array whose first three entries are shown below: the first two as a
        // pair and the third on its own.
        solar = DateConverter.convert(
                calendar.getDayOfMonth(), calendar.getMonthValue(),
                calendar.getYear(), DateUtils.timeZone()
        );

        String td = DateUtils.dayOfWeekName(appDate.getDayOfWeek(), true);

        // The match ignores case. On a match the weekday text turns red, otherwise green, and the
        // view filled from solar[2] stays green either way.
        if(td.equalsIgnoreCase("CH\u00daA NH\u1eacT")){
            views.setTextColor(2131361980, Color.RED);
            views.setTextColor(2131362283, Color.GREEN);
         } else {
            views.setTextColor(2131361980, Color.GREEN);
            views.setTextColor(2131362283, Color.GREEN);
         }

        // Update the widget's content
        views.setTextViewText(2131361980, td);
        // For 5 March this shows "5 - 3", with no zero padding.
        views.setTextViewText(2131361979, calendar.getDayOfMonth()+" - "+(calendar.getMonthValue()));
        views.setTextViewText(2131362084, solar[0]+" - "+(solar[1]));
        views.setTextViewText(2131362283, String.valueOf(solar[2]));
        if(context!=null){
            ComponentName widget = new ComponentName(context,OnlyDayWidgetProvider.class);
            // Push the RemoteViews to the widget
            appWidgetManager = AppWidgetManager.getInstance(context);
            // This second push carries the texts and colours; the first push carried only the tap
            // handler.
            appWidgetManager.updateAppWidget(widget, views);
        }

    }
}
