/*
 * Opens the prayer-related screens from the side menu of one MainActivity built offline in setUp,
 * checking their lists, text and expand behaviour, and saving screenshots under target.
 * Prayer-book tests also seed the SACHKINH_CACHE preference to show how cached and refused online
 * replies affect the list. open returns the fragment then shown in frame_container, and titles
 * reads only the rows currently bound, not the whole adapter.
 */
package com.fenrolin

import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.prefs
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Prayer book, catechism, Divine Mercy chaplet, Stations of the Cross and confession guide. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrayerTest {
    /**
     * Rebuilt for each test by setUp.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.offline()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Opens the side-menu row whose text matches the given string resource, then returns the
     * fragment now in the frame container. The !! fails the test if nothing was placed there.
     */
    private fun open(title: Int): Fragment {
        TestSupport.openRow(activity, activity.getString(title), 500)
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!
    }

    /**
     * Reads only the children the RecyclerView has laid out, so this can be fewer than the
     * adapter's count.
     */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.sizeTitleTextView).text.toString() }

    @Test
    fun prayerIsExpandedAndFoundByAnUnaccentedSearch() {
        open(R.string.menu_sach_kinh)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView_SachKinh)
        // Seven prayers come from the local data when offline with no cache.
        assertEquals(7, list.adapter!!.itemCount)
        list.getChildAt(0).findViewById<View>(R.id.titleLayout).performClick()
        // Two seconds of idling let the expand animation finish before content is read.
        TestSupport.idle(2000)
        val content = list.getChildAt(0).findViewById<TextView>(R.id.content_item)
        assertTrue(content.isShown && content.text.startsWith("Lời cầu nguyện Chúa Giêsu"))
        TestSupport.screenshot(activity, File("target/prayer-expanded.png"))

        // The query has no diacritics but must still match the accented title.
        TestSupport.search(activity, "an nan toi", 500)
        assertEquals(listOf("Kinh Ăn Năn Tội"), titles(list))
        TestSupport.screenshot(activity, File("target/prayer-search.png"))
    }

    @Test
    fun expandingGrowsToTheWrappedHeightOfTheText() {
        open(R.string.menu_sach_kinh)
        val row = activity.findViewById<RecyclerView>(R.id.recyclerView_SachKinh).getChildAt(3)
        row.findViewById<View>(R.id.titleLayout).performClick()
        val body = row.findViewById<View>(R.id.sizeLayout)
        // The animation runs at 1dp/ms up to the height it measured before it started.
        val duration = body.animation.duration
        TestSupport.idle(2000)
        // Worked example: a body 300 px tall at density 2.0 is 150 dp, so the animation's duration
        // must be 150 ms.
        assertEquals((body.height / activity.resources.displayMetrics.density).toLong(), duration)
    }

    @Test
    fun cachedOnlinePrayersAreMergedOffline() {
        // The online list is requested from an encrypted address whose key is not in the app;
        // what the last download cached is merged when offline.
        val json = """{"sachkinh":[{"id":0,"title":"Kinh Lạy Cha","content":"Nội dung mới"},{"id":50,"title":"Kinh Cầu Đức Bà","content":"Lời kinh"}]}"""
        // The cache holds id 0 and id 50.
        activity.prefs().preferences.edit().putString("SACHKINH_CACHE", json).apply()
        open(R.string.menu_sach_kinh)
        TestSupport.idle(2000)
        // Eight rows means the seven local prayers plus one more, so the id 0 entry added no row.
        assertEquals(8, activity.findViewById<RecyclerView>(R.id.recyclerView_SachKinh).adapter!!.itemCount)
    }

    @Test
    fun onlinePrayerRepliesThatAreNoWholePrayerListAreNotKept() {
        // Online mode and the installed cipher make the screen really request the list. The
        // finally block removes the cipher so later tests do not see it.
        MainActivity.isConnected = true
        FeedCipher.install()
        try {
            // An empty object is seeded so any write to the cache shows up as a change.
            activity.prefs().preferences.edit().putString("SACHKINH_CACHE", "{}").apply()
            // A list of another kind, then a list whose reading breaks off.
            for (reply in listOf("[]", "{\"sachkinh\":[\n{\"id\":50," + TestSupport.BREAK)) {
                // Each pass answers the request with one bad reply.
                TestSupport.answer { reply }
                ShadowToast.reset()
                open(R.string.menu_sach_kinh)
                // The toast marks that the failed reply has been handled.
                TestSupport.waitFor { ShadowToast.shownToastCount() > 0 }
                assertEquals(7, activity.findViewById<RecyclerView>(R.id.recyclerView_SachKinh).adapter!!.itemCount)
                // A rejected reply must leave both the list and the cache as they were.
                assertEquals("{}", activity.prefs().preferences.getString("SACHKINH_CACHE", ""))
            }
        } finally {
            FeedCipher.remove()
        }
    }

    @Test
    fun catechismAndChapletListTheirEntries() {
        open(R.string.menu_giao_ly)
        assertEquals("Thiên Chúa là ai?", titles(activity.findViewById(R.id.recyclerView))[0])
        TestSupport.screenshot(activity, File("target/catechism.png"))
        open(R.string.menu_chuoi_long_thuong_xot)
        val chaplet = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Only the bound rows are compared, so the expected titles are cut to the first childCount
        // entries of the array.
        assertEquals(activity.resources.getStringArray(R.array.title_longthuongxot).toList().take(chaplet.childCount), titles(chaplet))
        TestSupport.screenshot(activity, File("target/chaplet.png"))
    }

    @Test
    fun stationsShowTheFourteenStationsAfterTheViewIsRebuilt() {
        val stations = open(R.string.menu_ngam_dang_thanh_gia)
        TestSupport.screenshot(activity, File("target/stations.png"))
        // Detaching and reattaching tears down and rebuilds the fragment's view, so the list must
        // be filled again on the new view.
        activity.supportFragmentManager.beginTransaction().detach(stations).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(stations).commitNow()
        TestSupport.idle(500)
        val list = activity.findViewById<ListView>(R.id.listViewDangThanhGia)
        assertEquals(14, list.adapter.count)
        assertEquals("Nơi Thư Nhất: Quan Phi-la-tô luận giết Ðức Chúa Giêsu.", list.getChildAt(0).findViewById<TextView>(R.id.thutudangthanhgia).text)
    }

    @Test
    fun confessionGuideShowsItsText() {
        open(R.string.menu_xung_toi)
        // The guide is shown from its start.
        assertTrue(activity.findViewById<TextView>(R.id.textXungToi).text.startsWith("HƯỚNG DẪN XƯNG TỘI"))
        TestSupport.screenshot(activity, File("target/confession.png"))
    }
}
