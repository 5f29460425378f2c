/*
 * The tests exercise the day calendar, the main screen shown at start. They follow the path from
 * the splash to it, then leaving by back and moving through the side menu. They check a day's
 * content, from a stored reading or else computed by VietCalendar, and the swipes between days and
 * months. They also cover the verse card's controls, sharing a saved screenshot, the fallback for
 * a stored wallpaper index that no longer exists, and the drawer pulled from the left edge. Days
 * are set by calling the fragment's onDayChanged directly, and each check reads the text of the
 * fragment's views.
 */
package com.fenrolin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.SystemClock
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenrolin.activity.MainActivity
import com.fenrolin.activity.SplashActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import com.fenrolin.factory.ShowDialog
import com.fenrolin.fragment.HanhCacThanhFragment
import com.fenrolin.fragment.LichNgayFragment
import com.fenrolin.model.Background
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.DayModel
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.VietCalendar
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DayCalendarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.offline()
        // The first-run tutorials are covered by their own screen; keep them out of the way here.
        app.prefs().preferences.edit().putBoolean("TUTORIAL_UPDATE_LICH", false).apply()
    }

    /**
     * The idle runs the work the start posted, so the day fragment is in place before a test reads
     * it.
     */
    private fun main(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        return activity
    }

    /**
     * The cast throws if another screen holds the frame, so callers use it only while the day
     * calendar is shown.
     */
    private fun dayView(activity: MainActivity): View =
        (activity.supportFragmentManager.findFragmentById(R.id.frame_container) as LichNgayFragment).requireView()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun openDay(activity: MainActivity, day: Int, month: Int, year: Int): View {
        (activity.supportFragmentManager.findFragmentById(R.id.frame_container) as LichNgayFragment)
            .onDayChanged(DayModel(day, month, year))
        TestSupport.idle()
        return dayView(activity)
    }

    @Test
    fun startShowsTodayOnTheDayCalendar() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash waits before moving on, so the clock is advanced past that wait.
        TestSupport.idle(3000)
        val next = shadowOf(splash.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.get().isFinishing)

        // The main screen is built from the very intent the splash started.
        val activity = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        TestSupport.idle()
        val today = Calendar.getInstance()
        val d = today.get(Calendar.DAY_OF_MONTH)
        val m = today.get(Calendar.MONTH) + 1
        val y = today.get(Calendar.YEAR)
        val view = dayView(activity)
        assertEquals("$d", text(view, R.id.textViewNgayDL))
        assertEquals("$m/$y", text(view, R.id.textViewThangNamVN))
        // Index 0 of the converted date is the lunar day, for time zone UTC+7.
        val lunar = VietCalendar().convertSolarToLunar(d, m, y, 7.0)
        assertEquals("${lunar[0]}", text(view, R.id.textViewNgayAL))
    }

    @Test
    fun backOnTheHomeScreenAsksBeforeLeaving() {
        val activity = main()
        // On the home screen, back shows a confirming dialog rather than leaving at once; its
        // positive button finishes the activity.
        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun menuRowOpensItsScreen() {
        val activity = main()
        val menu = activity.findViewById<ListView>(R.id.list_slidermenu)
        val row = (0 until menu.adapter.count).first {
            menu.adapter.getView(it, null, menu).findViewById<TextView>(R.id.title).text == activity.getString(R.string.menu_hanh_cac_thanh)
        }
        shadowOf(menu).performItemClick(row)
        TestSupport.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is HanhCacThanhFragment)
        // The tapped row's index is saved in the preferences as the current menu.
        assertEquals(row, activity.prefs().indexMenu)
    }

    @Test
    fun dayShowsStoredReadingElseComputedParts() {
        // The reading stores the colour as "trang", which the screen shows as "Trắng".
        LichCongGiaoSQLiteDBHelper.getInstance(app)!!.insertBaiDoc(
            BaiDoc(0, "5/4/2026", "Chúa Nhật Phục Sinh", "", "Ga 20,1-9", "Lời Chúa", "Cv 10,34", "Cl 3,1", "", "trang")
        )
        val activity = main()
        var view = openDay(activity, 5, 4, 2026)
        assertEquals("Bài Đọc I : Cv 10,34", text(view, R.id.textViewBaiDoc1))
        assertEquals("Lễ Phục: Trắng", text(view, R.id.textViewAoLe))
        assertEquals("Lời Chúa", text(view, R.id.textViewPhucAm))

        // 6/4/2026 has no stored reading, so the week, the day name and the lunar day are
        // computed.
        view = openDay(activity, 6, 4, 2026)
        assertEquals("Thứ Hai Tuần I Mùa Phục Sinh", text(view, R.id.textViewTuan))
        assertEquals("Ngày ${VietCalendar().getDayName(6, 4, 2026)}", text(view, R.id.textViewBaiDoc2))
        assertEquals("19", text(view, R.id.textViewNgayAL))
    }

    private fun swipe(view: View, dx: Float, dy: Float) {
        val now = SystemClock.uptimeMillis()
        // A down event and, 50 ms later, an up event moved by dx and dy make a fling across the
        // calendar.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200f, 200f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200f + dx, 200f + dy, 0))
        TestSupport.idle(1000)
    }

    @Test
    fun swipesChangeDayAndMonthKeepingTheDayInTheMonth() {
        val activity = main()
        var view = openDay(activity, 31, 1, 2024)
        // A leftward swipe moves on one day, so 31/1/2024 gives 1/2/2024.
        swipe(view.findViewById(R.id.linearLayoutCalendarView), -200f, 0f)
        view = dayView(activity)
        assertEquals("1", text(view, R.id.textViewNgayDL))
        assertEquals("2/2024", text(view, R.id.textViewThangNamVN))

        view = openDay(activity, 31, 1, 2024)
        // A downward swipe moves on one month and keeps the day inside it: 31 becomes 29, since
        // February 2024 has 29 days.
        swipe(view.findViewById(R.id.linearLayoutCalendarView), 0f, 200f)
        view = dayView(activity)
        assertEquals("29", text(view, R.id.textViewNgayDL))
        assertEquals("2/2024", text(view, R.id.textViewThangNamVN))
    }

    @Test
    fun verseCardControlsChangeTheCardAndShareIt() {
        val activity = main()
        // Tapping the gospel text opens the verse card as a dialog.
        dayView(activity).findViewById<TextView>(R.id.textViewPhucAm).performClick()
        TestSupport.idle()
        val card = ShadowDialog.getLatestDialog()
        val verse = card.findViewById<TextView>(R.id.noidungLoiChua)
        val source = card.findViewById<TextView>(R.id.trichLoiChua)
        val size = verse.textSize
        card.findViewById<ImageView>(R.id.imTextSize).performClick()
        assertNotEquals(size, verse.textSize)
        card.findViewById<ImageView>(R.id.imTextUnderline).performClick()
        // Underlining turns the source's text into a Spanned.
        assertTrue(source.text is Spanned)
        card.findViewById<ImageView>(R.id.imTextShadow).performClick()
        assertEquals(1.5f, verse.shadowRadius)
        val typeface = verse.typeface
        card.findViewById<ImageView>(R.id.imChangeFont).performClick()
        assertNotEquals(typeface, verse.typeface)
        val color = verse.currentTextColor
        card.findViewById<ImageView>(R.id.imTextColor).performClick()
        // The colour button gives the verse and its source the same new colour.
        assertEquals(verse.currentTextColor, source.currentTextColor)
        assertNotEquals(color, verse.currentTextColor)
        card.findViewById<ImageView>(R.id.imRefresh).performClick()
        assertTrue(verse.text.startsWith("“Lạy Chúa"))
        val background = card.findViewById<View>(R.id.chiaseLoiChuaBG)
        // The background is cleared first, so a non-null one afterwards can only come from the
        // background button.
        background.background = null
        card.findViewById<ImageView>(R.id.imTextBG).performClick()
        assertTrue(background.background != null)

        // The card is laid out at 300 by 300 so it has a size to draw when shared.
        card.findViewById<View>(R.id.chiaseLoiChuaBG).layout(0, 0, 300, 300)
        card.findViewById<View>(R.id.btChiaSeLoiChua).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ShowDialog)
        card.findViewById<ImageView>(R.id.imBack).performClick()
        assertTrue(!card.isShowing)
    }

    @Test
    fun shareActionSavesTheScreenAndSharesTheFile() {
        val activity = main()
        // The frame is laid out at 320 by 400 so the saved picture is not empty.
        activity.findViewById<View>(R.id.frame_container).layout(0, 0, 320, 400)
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        val dialog = ShadowDialog.getLatestDialog() as ShowDialog
        val folder = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!
        // The share action saves a file starting with lichconggiao_ in the app's Pictures folder
        // before the dialog is shown.
        assertTrue(folder.listFiles()!!.any { it.name.startsWith("lichconggiao_") && it.length() > 0 })
        dialog.findViewById<View>(R.id.btn_yes).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The picture is shared through the app's file provider, whose authority is
        // com.fenrolin.provider.
        assertEquals("com.fenrolin.provider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun aStoredWallpaperPastTheLoadedOnesFallsBackToTheFirstBuiltIn() {
        Shared.customBackgrounds = mutableListOf(Background(100, "", "", "https://example.com/hinh.jpg", ""))
        try {
            // The index points past the built-in backgrounds and the one loaded custom background.
            app.prefs().preferences.edit().putInt("INDEX_BACKGROUND", Shared.backgrounds.size + 1).apply()
            val view = dayView(main())
            view.findViewById<TextView>(R.id.textViewPhucAm).performClick()
            TestSupport.idle()
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.chiaseLoiChuaBG).background != null)
        } finally {
            // Shared.customBackgrounds is static, so it is reset even when an assertion fails,
            // keeping other tests clear of it.
            Shared.customBackgrounds = mutableListOf()
        }
    }

    @Test
    fun aDragFromTheLeftEdgeOverTheDayPullsOutTheMenu() {
        val drawer = main().findViewById<DrawerLayout>(R.id.drawer_layout)
        val now = SystemClock.uptimeMillis()
        // The drag starts at x = 1, on the drawer's left edge, and moves right across the day
        // screen; a visible drawer shows the gesture reached it.
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 200f, 0))
        for (x in listOf(40f, 120f, 250f)) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + x.toLong(), MotionEvent.ACTION_MOVE, x, 200f, 0))
        }
        assertTrue(drawer.isDrawerVisible(GravityCompat.START))
    }
}
