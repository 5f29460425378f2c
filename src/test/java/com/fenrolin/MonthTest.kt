/*
 * Drives MainActivity under Robolectric through three side-menu screens: the month calendar, the
 * solar–lunar date converter and the list of feasts of a year. Each test gets a fresh activity
 * from setUp, reaches a screen through open(), which taps the menu row and returns the fragment
 * now in frame_container, and then acts as a user would: picking a date in the toolbar picker,
 * tapping cells, turning wheels or choosing a year. Readings, saints and notes are written to the
 * database or DataSource before a screen opens, so that its views bind them. Several tests save
 * PNG screenshots under target/.
 */
package com.fenrolin

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.fenrolin.activity.MainActivity
import com.fenrolin.fragment.DatePickerFragment
import com.fenrolin.fragment.DoiNgayFragment
import com.fenrolin.fragment.LichNgayFragment
import com.fenrolin.fragment.LichThangFragment
import com.fenrolin.fragment.NgayLeFragment
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.note.DataSource
import com.fenrolin.note.Note
import com.fenrolin.note.NoteListActivity
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.kizitonwose.calendarview.CalendarView
import java.io.File
import java.util.Calendar
import kankan.wheel.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The month calendar, the date converter and the feasts of a year, opened from the side menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonthTest {
    /**
     * Rebuilt before every test; every helper below reads its views and fragments, so none of them
     * works before setUp has run.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.offline()
        // setup() runs create, start and resume, so the side menu exists by the time a test opens
        // a row.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Taps the row whose text is the string resource [title] and returns whatever fragment then
     * sits in frame_container. Callers cast the result, so a failed cast means another screen
     * opened, and the !! fails the test when no fragment is attached.
     */
    private fun open(title: Int): androidx.fragment.app.Fragment {
        TestSupport.openRow(activity, activity.getString(title), 500)
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!
    }

    private fun wheel(id: Int) = activity.findViewById<WheelView>(id)
    /**
     * Reads the text at the moment of the call, so the same id can be checked again after a view
     * is rebound.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    // ---- Month calendar ----

    /** Chooses a day with the toolbar's date picker, as a user does. */
    private fun pickDay(day: Int, month: Int, year: Int) {
        shadowOf(activity).clickMenuItem(R.id.action_choose_day)
        TestSupport.idle()
        // The picker is found by its tag only after idling, because the dialog fragment is shown
        // asynchronously. Month is 1-based here but 0-based in DatePickerDialog, so pickDay(10, 2,
        // 2024) sets month index 1, February.
        val picker = activity.supportFragmentManager.findFragmentByTag("Choose Date Reading") as DatePickerFragment
        (picker.dialog as DatePickerDialog).apply { updateDate(year, month - 1, day) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The longer idle gives the calendar time to scroll to the picked month before cells are
        // looked up.
        TestSupport.idle(300)
    }

    /** The cell of [day] in the month page on screen. */
    private fun cell(day: Int): View {
        val calendar = activity.findViewById<CalendarView>(R.id.exOneCalendar)
        // The calendar keeps more than one month page as children; the page on screen is the one
        // whose left edge lies in [0, width), because pages beside it start at a negative left or
        // at width or beyond.
        val page = (0 until calendar.childCount).map { calendar.getChildAt(it) as ViewGroup }.first { it.left in 0 until calendar.width }
        // Takes the first cell in the page whose day text equals the number; first throws if none
        // matches, which fails the test.
        return (0 until page.childCount).map { page.getChildAt(it) }.first { it.findViewById<TextView>(R.id.exOneDayText).text == "$day" }
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    private fun shown(view: View, id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun monthGridShowsLunarDaysAndTheDayDialogOpensTheDay() {
        // getInstance is nullable, so the !! stops the test at once if no helper is returned.
        val db = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        // The reading for 14/2/2024 has vestment "tim" and is stored before the screen opens, so
        // the cell for the 14th binds imAole1 while the 13th, with no reading, does not.
        db.insertBaiDoc(BaiDoc(0, "14/2/2024", "", "", "Mt 6,1-6.16-18", "", "Ge 2,12-18", "2 Cr 5,20-6,2", "", "tim"))
        open(R.string.menu_lich_thang) as LichThangFragment
        pickDay(10, 2, 2024)
        assertEquals("Tháng 2 | 2024", text(R.id.exOneYearText))
        // 10/2/2024 is the lunar new year: 1/1; the next day is lunar 2.
        assertEquals("1/1", cell(10).findViewById<TextView>(R.id.exOneDayLunarText).text)
        assertEquals("2", cell(11).findViewById<TextView>(R.id.exOneDayLunarText).text)
        // Each reading row is matched only to its own date, which is why the neighbouring day
        // serves as the negative case.
        assertTrue(shown(cell(14), R.id.imAole1))
        assertFalse(shown(cell(13), R.id.imAole1))
        TestSupport.screenshot(activity, File("target/month-grid.png"))

        // A tap on a cell shows an AlertDialog whose custom title holds the liturgical name of
        // that day.
        cell(10).performClick()
        TestSupport.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Thứ Bảy Tuần V Thường Niên", dialog.findViewById<TextView>(R.id.customtitlebar).text)
        // A dialog draws in its own window, so its decor view is drawn into a bitmap separately
        // instead of through the activity screenshot.
        val window = dialog.window!!.decorView
        android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888).also {
            window.draw(android.graphics.Canvas(it))
            File("target/month-dialog.png").outputStream().use { out -> it.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out) }
        }
        // The positive button replaces the frame with LichNgayFragment, whose arguments carry the
        // day and a 1-based month.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle(500)
        val day = activity.supportFragmentManager.findFragmentById(R.id.frame_container) as LichNgayFragment
        assertEquals(listOf(10, 2, 2024), listOf("day", "month", "year").map { day.requireArguments().getInt(it) })
    }

    @Test
    fun daysWithNotesAreMarkedAndTheDialogAddsANoteAtThatDay() {
        // A note saved for 10/2/2024 marks that day.
        DataSource.context = activity.applicationContext
        // Calendar months are 0-based, so set(2024, 1, 10, 9, 0) is 10 February 2024 at 09:00. The
        // context is set first because save() needs it.
        DataSource.notes = arrayListOf(Note(activity, Calendar.getInstance().apply { set(2024, 1, 10, 9, 0) }.timeInMillis))
        DataSource.save()
        open(R.string.menu_lich_thang)
        pickDay(10, 2, 2024)
        assertTrue(shown(cell(10), R.id.imvNote))
        assertFalse(shown(cell(11), R.id.imvNote))
        cell(10).performClick()
        TestSupport.idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        // nextStartedActivity is consumed by this read; the !! on component fails the test if the
        // started intent has no explicit class.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NoteListActivity::class.java.name, intent.component!!.className)
        assertEquals(listOf(10, 2, 2024), listOf("day", "month", "year").map { intent.getIntExtra(it, 0) })
        assertTrue(intent.getBooleanExtra("FROM_LICH_THANG", false))
    }

    @Test
    fun vestmentIconsFollowTheReadingsWhenADayIsBoundAgain() {
        val db = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        // With the vestment "tim_hong" the cell shows the second icon, imAole2.
        val reading = BaiDoc(0, "14/2/2024", "", "", "", "", "", "", "", "tim_hong")
        db.insertBaiDoc(reading)
        open(R.string.menu_lich_thang)
        pickDay(14, 2, 2024)
        assertTrue(shown(cell(14), R.id.imAole2))
        // Only the stored row changes here; the cell picks up "tim" once the tap binds the day
        // again, so imAole1 appears and imAole2 hides.
        db.updateBaiDoc(reading.copy(vestment = "tim"))
        cell(14).performClick()
        TestSupport.idle()
        assertTrue(shown(cell(14), R.id.imAole1))
        assertFalse(shown(cell(14), R.id.imAole2))
    }

    @Test
    fun dayDialogOpensOnceForATap() {
        open(R.string.menu_lich_thang)
        pickDay(10, 2, 2024)
        cell(10).performClick()
        TestSupport.idle()
        // The first dialog is dismissed, but getShownDialogs below still counts it, because the
        // shadow keeps every dialog shown during the test.
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // To week mode and back: the month's days are bound again, the selected day stays selected.
        repeat(2) {
            // Each tap on the title switches between month and week mode, so two taps return to
            // the month; the long idle covers the switch.
            activity.findViewById<View>(R.id.exOneYearText).performClick()
            TestSupport.idle(1000)
        }
        assertEquals("Tháng 2 | 2024", text(R.id.exOneYearText))
        // DatePickerDialog is a subclass of AlertDialog, so the picker from pickDay is left out; a
        // count of exactly one means rebinding the selected day did not open its dialog again.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is AlertDialog && it !is DatePickerDialog })
    }

    @Test
    fun weekModeTitleIsTheWeekOfItsFirstDay() {
        open(R.string.menu_lich_thang)
        pickDay(10, 2, 2024)
        activity.findViewById<View>(R.id.exOneYearText).performClick()
        TestSupport.idle(1000)
        // The February page began on Sunday 28/1/2024.
        assertEquals("Tuần IV Thường Niên", text(R.id.exOneYearText))
        TestSupport.screenshot(activity, File("target/month-week.png"))
    }

    @Test
    fun downloadedPrayerIntentionIsTheOneOfTheMonthOnScreen() {
        // Built from the real current month, so the test holds on any date; plusMonths turns
        // December into January of the next year, and next.year follows.
        val now = java.time.YearMonth.now()
        val next = now.plusMonths(1)
        val fragment = open(R.string.menu_lich_thang) as LichThangFragment
        // The user goes on to the next month while the year's intentions download.
        pickDay(1, next.monthValue, next.year)
        // onResult is called directly, after the screen has already moved on, with intentions for
        // both months. The keys are "M/YYYY" with no zero padding, and the label must show the
        // entry for the month on screen, not the month in which the download began.
        fragment.onResult(TypeDataBase.YCAUNGUYEN, """{"ycaunguyen":[{"ngay":"${now.monthValue}/${now.year}","ycaunguyen":"Cầu cho tháng này"},""" +
            """{"ngay":"${next.monthValue}/${next.year}","ycaunguyen":"Cầu cho tháng sau"}]}""")
        assertEquals("* Ý Cầu Nguyện:Cầu cho tháng sau", text(R.id.ycaunguyen))
    }

    // ---- Date converter ----

    @Test
    fun converterTurnsSolarIntoLunarAndBack() {
        open(R.string.menu_doi_ngay) as DoiNgayFragment
        // 10/2/2024 is the lunar new year of Giáp Thìn: 1/1/2024.
        wheel(R.id.wheelYearSolar).currentItem = 2024 - 623
        wheel(R.id.wheelMonthSolar).currentItem = 1
        wheel(R.id.wheelDaySolar).currentItem = 9
        TestSupport.idle(200)
        // The lunar wheels use the same scheme: day 0 and month 0 are 1/1, and 1401 is 2024.
        assertEquals(listOf(0, 0, 2024 - 623), listOf(wheel(R.id.wheelDayLunar).currentItem, wheel(R.id.wheelMonthLunar).currentItem, wheel(R.id.wheelYearLunar).currentItem))
        assertEquals("Thứ Bảy Tuần V Thường Niên", text(R.id.tuan))
        // Lunar 15/8/2024 (mid-autumn) is 17/9/2024.
        wheel(R.id.wheelMonthLunar).currentItem = 7
        wheel(R.id.wheelDayLunar).currentItem = 14
        TestSupport.idle(200)
        assertEquals(listOf(16, 8, 2024 - 623), listOf(wheel(R.id.wheelDaySolar).currentItem, wheel(R.id.wheelMonthSolar).currentItem, wheel(R.id.wheelYearSolar).currentItem))
        TestSupport.screenshot(activity, File("target/month-converter.png"))
    }

    @Test
    fun dayWheelFollowsTheLengthOfTheChosenMonthAndYear() {
        open(R.string.menu_doi_ngay)
        val days = wheel(R.id.wheelDaySolar)
        wheel(R.id.wheelMonthSolar).currentItem = 1
        // 2100 is divisible by 100 but not by 400, so it is not a leap year and February keeps 28
        // days, like 2023; 2024 is a leap year with 29.
        for ((year, february) in listOf(2023 to 28, 2024 to 29, 2100 to 28)) {
            wheel(R.id.wheelYearSolar).currentItem = year - 623
            assertEquals("February $year", february, days.viewAdapter!!.itemsCount)
        }
        // One step of the month wheel from 31/1/2026 converts 28/2/2026, lunar 12/1.
        wheel(R.id.wheelYearSolar).currentItem = 2026 - 623
        wheel(R.id.wheelMonthSolar).currentItem = 0
        // Index 30 is the 31st of January; moving to February, which has no 31st, must leave the
        // day at the last day, index 27 (the 28th), with lunar indices 11 and 0, that is 12/1.
        days.currentItem = 30
        wheel(R.id.wheelMonthSolar).currentItem = 1
        TestSupport.idle(200)
        assertEquals(listOf(27, 11, 0), listOf(days.currentItem, wheel(R.id.wheelDayLunar).currentItem, wheel(R.id.wheelMonthLunar).currentItem))
    }

    @Test
    fun aTapOnAWheelConvertsTheDateItStepsTo() {
        open(R.string.menu_doi_ngay)
        // These turn the indices back into dates by undoing the offsets: +1 for day and month,
        // +623 for the year.
        fun solar() = listOf(wheel(R.id.wheelDaySolar).currentItem + 1, wheel(R.id.wheelMonthSolar).currentItem + 1, wheel(R.id.wheelYearSolar).currentItem + 623)
        fun lunar() = listOf(wheel(R.id.wheelDayLunar).currentItem + 1, wheel(R.id.wheelMonthLunar).currentItem + 1, wheel(R.id.wheelYearLunar).currentItem + 623)
        // Sets the solar date in code, then taps the row below the middle of the wheel [id].
        fun tapFrom(day: Int, month: Int, year: Int, id: Int) {
            wheel(R.id.wheelYearSolar).currentItem = year - 623
            wheel(R.id.wheelMonthSolar).currentItem = month - 1
            wheel(R.id.wheelDaySolar).currentItem = day - 1
            val tapped = wheel(id)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Down and up at mid width, five sixths of the way down, hit the row below the
                // centre row, so the wheel steps one item forward rather than scrolling.
                tapped.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, tapped.width / 2f, tapped.height * 5 / 6f, 0))
            }
            TestSupport.idle(200)
        }
        // Stepping the year wheel turns 31/1/2025 into 31/1/2026, which the lunar wheels show as
        // 13/12/2025.
        tapFrom(31, 1, 2025, R.id.wheelYearSolar)
        assertEquals(listOf(31, 1, 2026, 13, 12, 2025), solar() + lunar())
        // Lunar 4/2/2023 is in a leap second month.
        tapFrom(24, 3, 2023, R.id.wheelDaySolar)
        assertEquals(listOf(25, 3, 2023, 4, 2, 2023), solar() + lunar())
        // 10/2/2026 is lunar 23/12/2025, and lunar 23/12/2026 is 30/1/2027.
        tapFrom(10, 2, 2026, R.id.wheelYearLunar)
        assertEquals(listOf(30, 1, 2027, 23, 12, 2026), solar() + lunar())
    }

    @Test
    fun saintOfTheDayIsTheOneOfTheDayShown() {
        val db = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        // Saints are stored under 2015 dates but expected on 2025 dates, so the test requires
        // matching by day and month alone.
        db.insertHanhCacThanh(HanhCacThanh(0, "19/3/2015", "Thánh Giuse", "", "", "thanhnam.jpg"))
        db.insertHanhCacThanh(HanhCacThanh(0, "13/6/2015", "Thánh Antôn Pađua", "", "", "thanhnam.jpg"))
        db.insertBaiDoc(BaiDoc(0, "13/6/2025", "", "", "Lc 10,1-9", "", "1 V 19", "", "", "trang"))
        val fragment = open(R.string.menu_doi_ngay) as DoiNgayFragment
        // The modes are called directly on the fragment; the last call checks that lunar mode
        // shows the same saint for 19/3.
        fragment.showReadingMode(19, 3, 2025)
        assertEquals("Thánh Giuse", text(R.id.textViewNgayLe))
        fragment.showReadingMode(13, 6, 2025)
        assertEquals("Thánh Antôn Pađua", text(R.id.textViewNgayLe))
        fragment.showLunarMode(19, 3, 2025)
        assertEquals("Thánh Giuse", text(R.id.textViewNgayLe))
    }

    // ---- Feasts of a year ----

    @Test
    fun feastsOfAYearShowEasterAndATapOpensThatDay() {
        open(R.string.menu_ngay_le) as NgayLeFragment
        // Spinner positions are years from 1900, so position 124 is 2024; false selects without
        // animation.
        activity.findViewById<Spinner>(R.id.spinnerNam).setSelection(2024 - 1900, false)
        TestSupport.idle(200)
        val list = activity.findViewById<ListView>(R.id.listViewNgayLe)
        // getView builds row 9 straight from the adapter, so the row need not be scrolled into
        // view; in 2024 that row is Easter Sunday, 31/3.
        val easter = list.adapter.getView(9, null, list)
        assertEquals("Chúa Nhật Phục Sinh", easter.findViewById<TextView>(R.id.tvtenngayle).text)
        assertEquals("CHÚA NHẬT - Ngày 31/3/2024", easter.findViewById<TextView>(R.id.tvthungayle).text)
        TestSupport.screenshot(activity, File("target/month-feasts.png"))
        // A tap on the row's card opens the day screen for that feast, the same LichNgayFragment
        // as the month dialog.
        easter.findViewById<CardView>(R.id.sizeCardView).performClick()
        TestSupport.idle(500)
        val day = activity.supportFragmentManager.findFragmentById(R.id.frame_container) as LichNgayFragment
        assertEquals(listOf(31, 3, 2024), listOf("day", "month", "year").map { day.requireArguments().getInt(it) })
        assertEquals("31", text(R.id.textViewNgayDL))
    }

    @Test
    fun feastsOpenOnTheCurrentYear() {
        open(R.string.menu_ngay_le)
        // selectedItem is the year as a String, so the current year is compared as text.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR).toString(), activity.findViewById<Spinner>(R.id.spinnerNam).selectedItem)
    }
}
