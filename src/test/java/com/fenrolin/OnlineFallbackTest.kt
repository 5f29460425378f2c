/*
 * Runs MainActivity with the network treated as up but no server reached, then checks that each
 * screen and the news alarm take their failure path. The activity is built offline and switched
 * online afterwards, so only the screens opened later issue requests. It visits the month
 * calendar, the day converter, the prayer book and the news screen in turn, then fires the news
 * broadcast directly. Uncaught exceptions from any thread are collected instead of crashing, and
 * the list must be empty at the end.
 */
package com.fenrolin

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.LoiChuaRandom
import com.fenrolin.services.NotificationTinTuc
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Online with no server reached and the sources' own ciphers: the addresses whose keys are
 * placeholders do not decrypt, and each screen behaves as on a failed request.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineFallbackTest {
    /**
     * Captured when the test instance is made, so tearDown can restore these process-wide defaults
     * for later tests.
     */
    private val zone = TimeZone.getDefault()
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    @Test
    fun screensAndTheNewsAlarmFallBackWhenAnAddressDoesNotDecrypt() {
        val thrown = mutableListOf<Throwable>()
        // Collects exceptions from every thread, including background loads, instead of letting
        // them end the run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown.add(e) }
        TestSupport.offline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.online()

        TestSupport.openRow(activity, "Lịch Tháng")
        // Each fallback is text, a newline, then the reference in parentheses, with the /1 and /2
        // markers turned into curly quotes. For example, the pair ("R", "/1T/2") gives “T”
        // followed by (R) on the next line.
        val fallbacks = LoiChuaRandom.verses.map { (it[1] + "\n(" + it[0] + ")").replace("/1", "“").replace("/2", "”") }
        val intention = activity.findViewById<TextView>(R.id.ycaunguyen)
        // Waits until a fallback verse appears, and the assertion that follows reports the case
        // where none arrived.
        TestSupport.waitFor { intention.text.toString() in fallbacks }
        assertTrue(intention.text.toString() in fallbacks)

        TestSupport.openRow(activity, "Đổi Ngày", 500)
        TestSupport.openRow(activity, "Sách Kinh")
        TestSupport.waitFor { activity.findViewById<View>(R.id.progressBar_SachKinh).visibility == View.GONE }
        val prayers = activity.resources.getStringArray(R.array.title_sachkinh).size
        // The prayer list must hold exactly the prayers in the local array.
        assertEquals(prayers, activity.findViewById<RecyclerView>(R.id.recyclerView_SachKinh).adapter!!.itemCount)

        TestSupport.openRow(activity, "Tin Tức")
        TestSupport.waitFor { activity.findViewById<View>(R.id.progressBar_TinTuc).visibility == View.GONE }
        assertEquals("Không tải được bản tin.", activity.findViewById<TextView>(R.id.tvNotConnect).text.toString())

        TestSupport.clockAt(10)
        val app = RuntimeEnvironment.getApplication()
        // The receiver is called directly at hour 10, so no AlarmManager is involved.
        NotificationTinTuc().onReceive(app, Intent("ACTION_NOTIFICATION_TINTUC"))
        TestSupport.idle(500)
        // A failed fetch must post no notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        assertEquals(emptyList<Throwable>(), thrown)
    }
}
