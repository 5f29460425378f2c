package com.fenrolin

import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.fenrolin.activity.MainActivity
import com.fenrolin.fragment.DoiNgayFragment
import com.fenrolin.fragment.LichNgayFragment
import com.fenrolin.fragment.NgayLeFragment
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import java.io.File
import java.util.Calendar
import kankan.wheel.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The month calendar, the date converter and the feasts of a year, opened from the side menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MonthTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.offline()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun open(row: Int): androidx.fragment.app.Fragment {
        activity.openMenu(row)
        TestSupport.idle(500)
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!
    }

    private fun wheel(id: Int) = activity.findViewById<WheelView>(id)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    // ---- Date converter ----

    @Test
    fun converterTurnsSolarIntoLunarAndBack() {
        open(1) as DoiNgayFragment
        // 10/2/2024 is the lunar new year of Giáp Thìn: 1/1/2024.
        wheel(R.id.wheelYearSolar).currentItem = 2024 - 623
        wheel(R.id.wheelMonthSolar).currentItem = 1
        wheel(R.id.wheelDaySolar).currentItem = 9
        TestSupport.idle(200)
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
        open(1)
        val days = wheel(R.id.wheelDaySolar)
        wheel(R.id.wheelMonthSolar).currentItem = 1
        for ((year, february) in listOf(2023 to 28, 2024 to 29, 2100 to 28)) {
            wheel(R.id.wheelYearSolar).currentItem = year - 623
            assertEquals("February $year", february, days.viewAdapter!!.itemsCount)
        }
    }

    @Test
    fun saintOfTheDayIsTheOneOfTheDayShown() {
        val db = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        db.insertHanhCacThanh(HanhCacThanh(0, "19/3/2015", "Thánh Giuse", "", "", "thanhnam.jpg"))
        db.insertHanhCacThanh(HanhCacThanh(0, "13/6/2015", "Thánh Antôn Pađua", "", "", "thanhnam.jpg"))
        db.insertBaiDoc(BaiDoc(0, "13/6/2025", "", "", "Lc 10,1-9", "", "1 V 19", "", "", "trang"))
        val fragment = open(1) as DoiNgayFragment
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
        open(2) as NgayLeFragment
        activity.findViewById<Spinner>(R.id.spinnerNam).setSelection(2024 - 1900, false)
        TestSupport.idle(200)
        val list = activity.findViewById<ListView>(R.id.listViewNgayLe)
        val easter = list.adapter.getView(9, null, list)
        assertEquals("Chúa Nhật Phục Sinh", easter.findViewById<TextView>(R.id.tvtenngayle).text)
        assertEquals("CHÚA NHẬT - Ngày 31/3/2024", easter.findViewById<TextView>(R.id.tvthungayle).text)
        TestSupport.screenshot(activity, File("target/month-feasts.png"))
        easter.findViewById<CardView>(R.id.sizeCardView).performClick()
        TestSupport.idle(500)
        val day = activity.supportFragmentManager.findFragmentById(R.id.frame_container) as LichNgayFragment
        assertEquals(listOf(31, 3, 2024), listOf("day", "month", "year").map { day.requireArguments().getInt(it) })
        assertEquals("31", text(R.id.textViewNgayDL))
    }

    @Test
    fun feastsOpenOnTheCurrentYear() {
        open(2)
        assertEquals(Calendar.getInstance().get(Calendar.YEAR).toString(), activity.findViewById<Spinner>(R.id.spinnerNam).selectedItem)
    }
}
