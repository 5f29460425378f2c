/*
 * Robolectric tests that drive the settings screen, the daily reminder alarm, the
 * NotificationAlarm receiver and the two home-screen widgets, then check the preferences, alarms,
 * notifications and widget views those actions leave behind. Each test gets its own instance, so
 * today's day, month and year are read once per test and used both to seed database rows and to
 * compute expected texts. setUp runs first: it cuts the network and writes TUTORIAL_UPDATE_LICH
 * before any activity is built. The widget tests depend on ProviderWidgetHost, which lets updates
 * pushed by provider reach the widget views the tests read.
 */
package com.fenrolin

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenrolin.activity.MainActivity
import com.fenrolin.activity.SplashActivity
import com.fenrolin.constanst.getTimeZoneOffset
import com.fenrolin.constanst.prefs
import com.fenrolin.fragment.AboutFragment
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.services.NotificationAlarm
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.CalendarHelper
import com.fenrolin.utils.VietCalendar
import com.fenrolin.widget.LoiChuaWidgetProvider
import com.fenrolin.widget.OnlyDayWidgetProvider
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowDialog

/** Robolectric's widget host takes updates by widget id only; the providers update by provider. */
@Implements(AppWidgetManager::class)
class ProviderWidgetHost : ShadowAppWidgetManager() {
    /**
     * Looks up every widget id bound to the provider and passes them, with the views, to the
     * id-based update. Without it, views pushed by ComponentName would never reach getViewFor.
     */
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

/**
 * The shadow is registered for the whole class, so all widget tests here see provider-based
 * updates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderWidgetHost::class])
class SettingsTest {
    /**
     * A getter, so each use returns the application of the sandbox running the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val today = Calendar.getInstance()
    private val d = today.get(Calendar.DAY_OF_MONTH)
    /**
     * Calendar.MONTH counts from zero, so March gives 2 and m becomes 3, the form the date keys
     * and expected texts use.
     */
    private val m = today.get(Calendar.MONTH) + 1
    private val y = today.get(Calendar.YEAR)

    @Before
    fun setUp() {
        TestSupport.offline()
        // Written before settings() builds MainActivity, so the activity reads false for this key.
        app.prefs().preferences.edit().putBoolean("TUTORIAL_UPDATE_LICH", false).apply()
    }

    /**
     * Builds and resumes MainActivity, then idles the main looper after the build and again after
     * showAboutFragment. This lets the posted fragment transaction commit before findFragmentById
     * looks it up. It also checks for exactly one back-stack entry and the settings title in the
     * action bar.
     */
    private fun settings(): AboutFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        activity.showAboutFragment()
        TestSupport.idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(activity.getString(R.string.action_setting), activity.supportActionBar!!.title)
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container) as AboutFragment
    }

    private fun hint(fragment: AboutFragment) = fragment.requireView().findViewById<TextView>(R.id.tvhintthoigian).text.toString()

    /**
     * Returns null when nothing was posted, which the mode-off test relies on. When several
     * notifications exist, only the first is checked.
     */
    private fun notification(): Notification? =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull()

    /**
     * Calls the receiver directly rather than through AlarmManager, so the notification is posted
     * before the next line runs.
     */
    private fun fire() {
        NotificationAlarm().onReceive(app, Intent(app, NotificationAlarm::class.java))
    }

    /**
     * Reads the latest badge broadcast; the count is -1 if the extra is missing. last throws if no
     * such broadcast was sent at all.
     */
    private fun badge(): Int = shadowOf(app).broadcastIntents
        .last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }.getIntExtra("badge_count", -1)

    /**
     * Stored under the year 2015, so the saint test expects the lookup to match on today's day and
     * month alone.
     */
    private fun saintToday(name: String) =
        LichCongGiaoSQLiteDBHelper(app).insertHanhCacThanh(HanhCacThanh(0, "$d/$m/2015", name, "", "", "thanhnam.jpg"))

    @Test
    fun settingsWriteEachPreferenceTheAppReads() {
        val view = settings().requireView()
        view.findViewById<RadioButton>(R.id.rbChiNgayLe).performClick()
        view.findViewById<RadioButton>(R.id.rbFont2).performClick()
        // Each switch is clicked once, flipping it from its stored value. The defaults passed to
        // getBoolean below are the opposite of the expected values, so a missing key fails the
        // test.
        for (id in listOf(R.id.swSoundPush, R.id.swPushOnline, R.id.swLunarMode, R.id.swLunarView,
                R.id.swAutoLoopBaiDoc, R.id.swSwapPrevNext)) view.findViewById<View>(id).performClick()

        val prefs = app.prefs()
        assertEquals(0, prefs.notificationNew)
        assertEquals(2, prefs.fontSize)
        assertFalse(prefs.preferences.getBoolean("SOUNDPUSH", true))
        assertFalse(prefs.preferences.getBoolean("PUSH_ONLINE", true))
        assertTrue(prefs.isLunarMode())
        assertTrue(prefs.isLunarView)
        assertTrue(prefs.enableAutoLoopBaidoc)
        assertTrue(prefs.preferences.getBoolean("swap_prev_next", false))
    }

    @Test
    fun changedReminderTimeRearmsTheDailyAlarm() {
        val fragment = settings()
        fragment.requireView().findViewById<View>(R.id.lnthoigian).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Sets 21:45 on the picker before the positive button commits it. The alarm trigger below
        // is read back in the default time zone.
        picker.updateTime(21, 45)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(21, app.prefs().hourAlarm)
        assertEquals(45, app.prefs().minuteAlarm)
        assertEquals(fragment.formatTime(21, 45, fragment.use24HourFormat) + " - Ngày hôm nay", hint(fragment))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(45, at.get(Calendar.MINUTE))
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(NotificationAlarm::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun notifyBeforeChoiceIsStoredAndShown() {
        val fragment = settings()
        fragment.requireView().findViewById<View>(R.id.tvthongbaotruoc).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks list row 1. The hint changes to the next-day wording at once, before the dialog is
        // confirmed.
        dialog.listView.performItemClick(null, 1, 1)
        assertEquals(1, app.prefs().notificationBefore)
        assertTrue(hint(fragment).endsWith(" - Ngày mai"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bootArmsTheAlarmThatPostsTheNotification() {
        // The alarm time is written straight into the preferences under the keys the boot handling
        // reads, here 05:30.
        app.prefs().preferences.edit().putInt("hour_alarm", 5).putInt("minute_alarm", 30).apply()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        TestSupport.idle()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(5, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(30, at.get(Calendar.MINUTE))

        // Firing sends the alarm's pending intent, which should post the day's notification titled
        // with today's week text.
        alarms.fireAlarm(alarm)
        TestSupport.idle()
        val posted = notification()!!
        assertEquals("Hôm nay: " + VietCalendar().getWeekText(true, d, m, y), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(SplashActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun feastOfTheDayIsPostedWithTheBadge() {
        // Mode 0 (feast days only), with the feast phrase at the start of the day's feast.
        app.prefs().preferences.edit().putInt("THONGBAONEW", 0).apply()
        // A reading row for today whose third text field holds the feast phrase. The test expects
        // that phrase as the notification text and a badge count of 1.
        LichCongGiaoSQLiteDBHelper(app).insertBaiDoc(BaiDoc(0, "$d/$m/$y", "", "Lễ Trọng Thánh Cả Giuse", "", "", "", "", "", ""))
        fire()
        assertEquals("Lễ Trọng Thánh Cả Giuse", notification()!!.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(1, badge())
    }

    @Test
    fun saintOfTheDayOnAnotherDay() {
        // Skipped on dates isHolidayDate reports as feasts, since the saint name would not then be
        // the expected text.
        assumeFalse("today is a computed feast", com.fenrolin.constanst.isHolidayDate("$d", "$m", "$y"))
        saintToday("Thánh Lucia")
        fire()
        assertEquals("Thánh Lucia", notification()!!.extras.getString(Notification.EXTRA_TEXT))
        // A saint's day without a feast broadcasts a badge count of 0.
        assertEquals(0, badge())
    }

    @Test
    fun nothingWhenTheModeIsOff() {
        // THONGBAONEW 2 is the mode in which the receiver posts nothing.
        app.prefs().preferences.edit().putInt("THONGBAONEW", 2).apply()
        fire()
        assertNull(notification())
    }

    @Test
    fun tomorrowWordingWhenNotifyingADayBefore() {
        app.prefs().preferences.edit().putInt("THONGBAOTRUOC", 1).apply()
        fire()
        // add rolls the month and year over, so on 31 December the expected title uses 1 January
        // of the next year.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val week = VietCalendar().getWeekText(true, tomorrow.get(Calendar.DAY_OF_MONTH), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR))
        assertEquals("Ngày mai: $week", notification()!!.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun soundSwitchedOffPostsSilently() {
        app.prefs().preferences.edit().putBoolean("SOUNDPUSH", false).apply()
        fire()
        val posted = notification()!!
        val manager = app.getSystemService(NotificationManager::class.java)
        // Both the channel and the notification itself must carry no sound once SOUNDPUSH is
        // false.
        assertNull(manager.getNotificationChannel(posted.channelId).sound)
        assertNull(posted.sound)
    }

    @Test
    fun timeZoneOffsetKeepsSignAndMinutes() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
            // The offset comes back in hours as a double, keeping both sign and minutes: GMT-05:00
            // gives -5.0 and GMT+05:30 gives 5.5. A delta of 0.0 demands exact values.
            assertEquals(-5.0, getTimeZoneOffset(), 0.0)
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
            assertEquals(5.5, getTimeZoneOffset(), 0.0)
        } finally {
            // The default time zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(saved)
        }
    }

    /**
     * Re-applies the recreate flag on every access, so each getViewFor call builds fresh views
     * from the latest RemoteViews rather than reusing the old ones.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app)).apply { setAlwaysRecreateViewsDuringUpdate(true) }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun assertDate(view: View) {
        // The expected lunar date uses the device offset from getTimeZoneOffset, the same offset
        // the widgets are checked against. The day field is unpadded, so 5 March shows as "5 - 3".
        val lunar = VietCalendar().convertSolarToLunar(CalendarHelper(d, m, y), getTimeZoneOffset())
        assertEquals(VietCalendar().getDayOfWeek(d, m, y, false), text(view, R.id.dayOfWeek))
        assertEquals("$d - $m", text(view, R.id.dayOfMonth))
        assertEquals("${lunar.lunarDay} - ${lunar.lunarMonth}", text(view, R.id.month))
        assertEquals("$y", text(view, R.id.tv_year))
    }

    @Test
    fun verseWidgetShowsTheDayAndKeepsItsTapsAfterARefresh() {
        // Inserted through the shared helper instance, under the 2015 key, before the widget is
        // created, so the first update already shows the saint.
        LichCongGiaoSQLiteDBHelper.getInstance(app)!!.insertHanhCacThanh(HanhCacThanh(0, "$d/$m/2015", "Thánh Lucia", "", "", ""))
        val id = widgets.createWidget(LoiChuaWidgetProvider::class.java, R.layout.widget_layout)
        var view = widgets.getViewFor(id)
        assertDate(view)
        assertEquals(VietCalendar().getWeekText(true, d, m, y), text(view, R.id.tuan))
        assertEquals("Thánh Lucia", text(view, R.id.textViewNgayLe))
        assertTrue(text(view, R.id.author).startsWith("Lời nguyện số "))

        // A tap on the verse refreshes the widget; the new views keep both taps.
        view.findViewById<View>(R.id.quote).performClick()
        TestSupport.idle()
        // The refresh replaces the views, so they are fetched again. The old view would still show
        // the earlier state and listeners.
        view = widgets.getViewFor(id)
        assertDate(view)
        assertTrue(view.findViewById<View>(R.id.quote).hasOnClickListeners())
        view.findViewById<View>(R.id.dayWidget).performClick()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun resizedVerseWidgetKeepsItsContent() {
        val id = widgets.createWidget(LoiChuaWidgetProvider::class.java, R.layout.widget_layout)
        val options = Bundle().apply {
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 300)
            putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 100)
        }
        // Options of 300 by 100 are expected to hide the reading block and set the weekday text to
        // 16sp. The expected size is that value converted to pixels with the same display metrics.
        widgets.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, AppWidgetManager.getInstance(app), id, options)
        val view = widgets.getViewFor(id)
        assertDate(view)
        assertEquals(View.GONE, view.findViewById<View>(R.id.lnbaidocroot).visibility)
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, app.resources.displayMetrics)
        assertEquals(size, view.findViewById<TextView>(R.id.dayOfWeek).textSize, 0.01f)
        assertTrue(view.findViewById<View>(R.id.dayWidget).hasOnClickListeners())
    }

    @Test
    fun dayWidgetShowsTheDayAndOpensTheApp() {
        val id = widgets.createWidget(OnlyDayWidgetProvider::class.java, R.layout.widget_layout_only_day)
        // onUpdate is called explicitly so the day widget's views are filled before they are read.
        widgets.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), intArrayOf(id))
        val view = widgets.getViewFor(id)
        assertDate(view)
        view.findViewById<View>(R.id.dayWidget).performClick()
        // This widget's tap opens MainActivity, whereas the verse widget's tap opens
        // SplashActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
