/*
 * The tests check the app's core logic. VietCalendar's lunar conversions, Easter and the feasts
 * counted from it, and the liturgical year letter and week text are all asserted as unpadded
 * "d/m/y" strings. They also cover holiday and event names, loading a JSON asset through its
 * listener, one write and read for each database table, and the results given when ad consent
 * cannot be asked. Only the database helper keeps state between calls.
 */
package com.fenrolin

import org.robolectric.RuntimeEnvironment
import com.fenrolin.asyntask.RequestJsonAssets
import com.fenrolin.constanst.getEventName
import com.fenrolin.constanst.isHolidayDate
import com.fenrolin.listener.AdConsentListener
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.model.YCauNguyen
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.AdConsent
import com.fenrolin.utils.ConsentFormEventListener
import com.fenrolin.utils.ConsentInfoListener
import com.fenrolin.utils.VietCalendar
import com.google.ads.consent.ConsentStatus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val vn = VietCalendar()

    @Test
    fun lunarNewYearAndLeapMonths() {
        assertEquals("22/1/2023", vn.getLunarNewYearDate(2023))
        assertEquals("10/2/2024", vn.getLunarNewYearDate(2024))
        assertEquals("29/1/2025", vn.getLunarNewYearDate(2025))
        assertEquals("17/2/2026", vn.getLunarNewYearDate(2026))
        // 2023 has a leap second month, starting 22/3/2023; 2024 has none.
        assertArrayEquals(intArrayOf(1, 2, 2023, 1), vn.convertSolarToLunar(22, 3, 2023, 7.0))
        assertArrayEquals(intArrayOf(22, 3, 2023), vn.convertLunarToSolar(1, 2, 2023, 1, 7.0))
        // Asking for a leap month a year does not have gives all zeros.
        assertArrayEquals(intArrayOf(0, 0, 0), vn.convertLunarToSolar(1, 2, 2024, 1, 7.0))
        // The last day of a lunar year lies before its new year.
        assertArrayEquals(intArrayOf(30, 12, 2023, 0), vn.convertSolarToLunar(9, 2, 2024, 7.0))
        assertEquals("Giáp Thìn", vn.getYearName(2024))
        assertEquals("Ất Tỵ", vn.getYearName(2025))
    }

    @Test
    fun easterAndTheFeastsFromIt() {
        // The feasts are counted from the Easter string. For 31/3/2024, Ash Wednesday is 46 days
        // before (14/2) and Palm Sunday 7 days before. Ascension is 39 days after (9/5), Pentecost
        // 49 (19/5) and Trinity Sunday 56 (26/5).
        val easter2024 = vn.getEasterDate(2024)
        assertEquals("31/3/2024", easter2024)
        assertEquals("14/2/2024", vn.getAshWednesdayDate(easter2024))
        assertEquals("24/3/2024", vn.getPalmSundayDate(easter2024))
        assertEquals("9/5/2024", vn.getAscensionDate(easter2024))
        assertEquals("19/5/2024", vn.getPentecostDate(easter2024))
        assertEquals("26/5/2024", vn.getTrinitySundayDate(easter2024))
        // 25 March 2024 fell in Holy Week: the Annunciation moved after the Easter octave.
        assertEquals("8/4/2024", vn.getAnnunciationDate(easter2024, 2024))
        assertEquals("20/4/2025", vn.getEasterDate(2025))
        // Divine Mercy is the Sunday after Easter: 20/4 plus 7 gives 27/4.
        assertEquals("27/4/2025", vn.getDivineMercyDate(vn.getEasterDate(2025)))
        assertEquals("5/4/2026", vn.getEasterDate(2026))
        // In 2026, Holy Week runs 29/3 to 4/4, so 25 March keeps its date.
        assertEquals("25/3/2026", vn.getAnnunciationDate(vn.getEasterDate(2026), 2026))
        assertEquals("1/12/2024", vn.getFirstSundayOfAdventDate(2024))
        assertEquals("23/11/2025", vn.getChristTheKingDate(2025))
        // Christmas 2022 was a Sunday, leaving no Sunday before 1 January in its octave, so the
        // feast falls on 30 December.
        assertEquals("30/12/2022", vn.getHolyFamilyDate(2022))
        assertEquals("7/1/2024", vn.getEpiphanyDate(2024))
        // Epiphany 2024 fell on Sunday 7 January, and the Baptism is the next day.
        assertEquals("8/1/2024", vn.getBaptismOfTheLordDate(2024))
    }

    @Test
    fun liturgicalYearAndWeek() {
        // The year letter changes on the first Sunday of Advent: 30/11/2025 starts year A, while
        // June of that year is in C.
        assertEquals("NĂM C", vn.NamABC(15, 6, 2025))
        assertEquals("NĂM A", vn.NamABC(30, 11, 2025))
        // With true the text names the weekday, or "Chúa Nhật" on Sundays; with false it gives
        // only the week.
        assertEquals("Chúa Nhật I Mùa Vọng", vn.getWeekText(true, 30, 11, 2025))
        assertEquals("Thứ Hai Tuần I Mùa Vọng", vn.getWeekText(true, 1, 12, 2025))
        assertEquals("Tuần I Mùa Vọng", vn.getWeekText(false, 1, 12, 2025))
        assertEquals("Chúa Nhật XXXIV Thường Niên", vn.getWeekText(true, 23, 11, 2025))
        assertEquals("Chúa Nhật XI Thường Niên", vn.getWeekText(true, 15, 6, 2025))
        assertEquals("Thứ Ba Tuần I Thường Niên", vn.getWeekText(true, 9, 1, 2024))
        assertEquals("Thứ Năm Mùa Giáng Sinh", vn.getWeekText(true, 25, 12, 2025))
    }

    @Test
    fun holidaysAndEventNames() {
        // The arguments are strings. 10/2/2024, the lunar new year asserted above, counts as a
        // holiday.
        assertTrue(isHolidayDate("25", "12", "2025"))
        assertTrue(isHolidayDate("10", "2", "2024"))
        assertFalse(isHolidayDate("26", "12", "2025"))
        assertEquals("LỄ PHỤC SINH", getEventName(31, 3, 2024))
        assertEquals("CHÚA NHẬT I MÙA VỌNG", getEventName(30, 11, 2025))
        // A day with no event gives "N/A".
        assertEquals("N/A", getEventName(2, 1, 2024))
    }

    @Test
    fun assetRequestHandsTheFileToItsListener() {
        val results = mutableListOf<String>()
        var finished = false
        // The listener records the type and the length of the file's "giaohoang" array, and notes
        // that onFinish was called.
        val listener = object : OnGetDatabase {
            override fun onResult(type: TypeDataBase, strResult: String) {
                results.add("$type " + JSONObject(strResult).getJSONArray("giaohoang").length())
            }
            override fun onFinish() {
                finished = true
            }
        }
        // get() waits for the background work; the idle then runs the results that were posted to
        // the main thread.
        RequestJsonAssets(TypeDataBase.GIAOHOANG, listener, RuntimeEnvironment.getApplication()).execute("giaohoang.json").get()
        TestSupport.idle()
        // single() fails unless onResult was called exactly once.
        assertEquals("GIAOHOANG", results.single().substringBefore(" "))
        assertTrue(results.single().substringAfter(" ").toInt() > 0)
        assertTrue(finished)
    }

    @Test
    fun databaseRoundTripForEachTable() {
        // The helper is one instance for the whole run, shared with the other test classes.
        val db = LichCongGiaoSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication())!!
        val reading = BaiDoc(0, "5/4/2026", "Chúa Nhật Phục Sinh", "", "Ga 20,1-9", "Phúc Âm", "Cv 10", "Cl 3", "Nội dung", "trắng")
        db.insertBaiDoc(reading)
        assertEquals("Ga 20,1-9", db.getBaiDocByDay("5/4/2026")!!.gospelExcerpt)
        // The update matches the stored reading for the same day, so reading it back gives the new
        // excerpt.
        db.updateBaiDoc(reading.copy(gospelExcerpt = "Ga 20,1-18"))
        assertEquals("Ga 20,1-18", db.getBaiDocByDay("5/4/2026")!!.gospelExcerpt)

        db.insertHanhCacThanh(HanhCacThanh(0, "19/3/2015", "Thánh Giuse", "Tiểu sử", "Nguồn", "giuse"))
        assertTrue(db.hasHanhCacThanhForDay("19/3/2015"))
        assertEquals("Thánh Giuse", db.getHanhCacThanh("19/3/2015")!!.name)

        assertFalse(db.hasAudio(0))
        // The audio menu is stored as one JSON string; after the update, getAudio returns the last
        // value written.
        db.insertAudio("[1]")
        db.updateAudio("[2]")
        assertEquals("[2]", db.getAudio())

        db.insertLoiChua("{\"loichua5phut\":[]}")
        assertTrue(db.hasLoiChua(0))
        assertEquals("{\"loichua5phut\":[]}", db.getLoiChua())

        db.insertYCauNguyen(YCauNguyen(0, "4/2026", "Cầu cho gia đình"))
        assertEquals("Cầu cho gia đình", db.getYCauNguyenList("4/2026")[0].prayerIntention)
    }

    @Test
    fun aConsentThatCannotBeAskedStillGivesItsResult() {
        val results = mutableListOf<ConsentStatus>()
        val consent = AdConsent(RuntimeEnvironment.getApplication(), object : AdConsentListener {
            override fun onConsentResult(consentStatus: ConsentStatus) {
                results.add(consentStatus)
            }
        })
        // The failure to update consent info and a consent form error each report UNKNOWN once to
        // the listener.
        ConsentInfoListener(consent).onFailedToUpdateConsentInfo("offline")
        ConsentFormEventListener(consent).onConsentFormError("no form")
        assertEquals(listOf(ConsentStatus.UNKNOWN, ConsentStatus.UNKNOWN), results)
    }
}
