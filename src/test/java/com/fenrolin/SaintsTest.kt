/*
 * Opens the side-menu screens for the daily Word, saints, martyrs, popes, churches and the
 * web-based pages, with the app offline unless a test sets MainActivity.isConnected. A shadow
 * WebView records every URL loaded, so tests can check which page each screen asked for. Local
 * helpers seed database rows or canned replies, poll for background results with waitFor, and
 * click RecyclerView rows after forcing a layout. The recorded URLs live in a companion list
 * shared by all tests, so setUp clears it, and the church test clears it again before each page.
 */
package com.fenrolin

import android.content.ClipboardManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.fragment.HanhCacThanhFragment
import com.fenrolin.fragment.CacThanhTuDaoDetailFragment
import com.fenrolin.fragment.NhaThoDetailFragment
import com.fenrolin.fragment.NhaThoFragment
import com.fenrolin.fragment.DatePickerFragment
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.WebAppInterface
import java.io.File
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Five-minute Word, saint of the day, martyrs, popes, the churches and the web pages, opened from the side menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SaintsTest.RecordingWebView::class])
class SaintsTest {
    /** Keeps every URL a WebView is asked to load, in order. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * Records the URL before passing it to the normal shadow behaviour, so the order of loads
         * is kept.
         */
        @Implementation
        override fun loadUrl(url: String) {
            loaded.add(url)
            super.loadUrl(url)
        }
        /**
         * Static, so it survives across WebView instances and tests until cleared.
         */
        companion object { val loaded = mutableListOf<String>() }
    }

    @Before
    fun setUp() {
        TestSupport.offline()
        RecordingWebView.loaded.clear()
    }

    /**
     * Read once when the test instance is made. MONTH is zero-based, so one is added: March gives
     * 2, then 3.
     */
    private val today = Calendar.getInstance()
    private val d = today.get(Calendar.DAY_OF_MONTH)
    private val m = today.get(Calendar.MONTH) + 1
    private val y = today.get(Calendar.YEAR)

    private fun start(title: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.openRow(activity, activity.getString(title), 500)
        return activity
    }

    /** Lets background tasks (asset and online loads, Glide) finish and post their results. */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            TestSupport.idle(50)
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun shot(activity: MainActivity, name: String) = TestSupport.screenshot(activity, File("target/saints/$name.png"))

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Builds a one-entry reply under loichua5phut in the shape the daily Word screen reads. Only
     * the date and title differ between calls.
     */
    private fun word(date: String, title: String) = JSONObject().put("loichua5phut", JSONArray().put(JSONObject()
        .put("ngay", date).put("tieudethu", "Thứ Hai").put("ngayle", "").put("trichthu", "Ga 1,1-4")
        .put("tieudengay", title).put("noidungloichua", "Lời Chúa của ngày.").put("suyniem", "Suy niệm của ngày.")
        .put("moiban", "Mời bạn suy nghĩ.").put("chiase", "Chia sẻ của ngày.").put("songloichua", "Sống lời ấy.")
        .put("caunguyen", "Lời cầu nguyện."))).toString()

    private fun clickRow(activity: MainActivity, list: Int, position: Int) {
        val recycler = activity.findViewById<RecyclerView>(list)
        // Forces an exact 1080 by 1920 measure and layout, because a view holder exists for a
        // position only after layout. The !! below fails if that position was not laid out.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestSupport.idle(500)
    }

    @Test
    fun wordOfTheDayFromTheTableAndCopied() {
        // Today's entry is put in the table before the screen opens, so no request is needed.
        LichCongGiaoSQLiteDBHelper.getInstance(RuntimeEnvironment.getApplication())!!.insertLoiChua(word("$d/$m/$y", "Lời hằng sống"))
        val activity = start(R.string.menu_5phut_loi_chua)
        shot(activity, "phutloichua")
        assertTrue(text(activity, R.id.tv_title).endsWith("Lời hằng sống"))
        assertTrue(text(activity, R.id.textViewContent).contains("Suy niệm của ngày."))
        shadowOf(activity).clickMenuItem(R.id.action_copy)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // The copied text must include the prayer, the last part of the entry.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("Lời cầu nguyện."))
    }

    @Test
    fun wordOfAnotherMonthComesFromTheMonthlyFile() {
        val activity = start(R.string.menu_5phut_loi_chua)
        // Set after start, so only the later date choice goes online.
        MainActivity.isConnected = true
        TestSupport.answer { word("2/2/2020", "Dâng Chúa vào Đền Thánh") }
        shadowOf(activity).clickMenuItem(R.id.action_choose_day)
        TestSupport.idle(100)
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DatePickerFragment>().single()
        // The month is zero-based here, so 1 means February, matching the 2/2/2020 reply.
        picker.onDateSet(DatePicker(activity), 2020, 1, 2)
        waitFor { text(activity, R.id.tv_title).isNotEmpty() }
        assertTrue(text(activity, R.id.tv_title).startsWith("2/2/2020"))
        assertTrue(text(activity, R.id.tv_title).endsWith("Dâng Chúa vào Đền Thánh"))
    }

    @Test
    fun leavingTheWordBeforeItsMonthArrivesEndsTheRequest() {
        val release = CountDownLatch(1)
        // The canned reply blocks for up to five seconds, until the latch is released.
        TestSupport.answer { release.await(5, TimeUnit.SECONDS); word("$d/$m/$y", "Lời hằng sống") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainActivity.isConnected = true
        TestSupport.openRow(activity, activity.getString(R.string.menu_5phut_loi_chua))
        // The user switches to another screen before the reply arrives.
        TestSupport.openRow(activity, activity.getString(R.string.menu_hanh_cac_thanh))
        release.countDown()
        repeat(20) { TestSupport.idle(50); Thread.sleep(20) }
        // The late reply must not replace the screen the user moved to.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is HanhCacThanhFragment)
    }

    @Test
    fun saintOfTheDayImportedFromTheAsset() {
        val activity = start(R.string.menu_hanh_cac_thanh)
        waitFor { text(activity, R.id.tvtieusuhanhcacthanh).isNotEmpty() }
        val image = activity.findViewById<ImageView>(R.id.ivhanhcacthanh)
        // Kept so the wait can tell when the loaded picture replaces the placeholder.
        val placeholder = image.drawable
        waitFor { image.drawable !== placeholder }
        shot(activity, "hanhcacthanh")
        val entries = JSONObject(activity.assets.open("hanhcacthanh.json").bufferedReader().readText()).getJSONArray("hanhcacthanh")
        // Asset entries carry the year 2015, so today's day and month are looked up with that
        // year.
        val entry = (0 until entries.length()).map { entries.getJSONObject(it) }.firstOrNull { it.getString("ngay") == "$d/$m/2015" }
        // When no entry exists for today, the name must be empty.
        assertEquals(entry?.getString("tenthanh") ?: "", text(activity, R.id.tvtenhanhcacthanh))
        entry?.let {
            // The entry names a .jpg file, but the asset is stored as .webp. Only the top-left
            // pixel is compared.
            val asset = BitmapFactory.decodeStream(activity.assets.open("images/" + it.getString("image").replace(".jpg", ".webp")))
            assertEquals(asset.getPixel(0, 0), (image.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        }
        // A fixed day must be in the table after the screen opens.
        assertTrue(LichCongGiaoSQLiteDBHelper.getInstance(activity)!!.hasHanhCacThanhForDay("19/3/2015"))
    }

    @Test
    fun popeFoundBySearchOpensThatPope() {
        val activity = start(R.string.menu_giao_hoang)
        waitFor { activity.findViewById<RecyclerView>(R.id.recyclerViewGiaoHoang).adapter!!.itemCount > 0 }
        shot(activity, "giaohoang")
        // Phanxicô is the second entry: the filtered position 0 must not open the first one.
        TestSupport.search(activity, "phanxico")
        // The search must leave exactly one pope.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerViewGiaoHoang).adapter!!.itemCount)
        clickRow(activity, R.id.recyclerViewGiaoHoang, 0)
        TestSupport.idle(1000)
        shot(activity, "giaohoang_detail")
        assertEquals("Phanxicô", text(activity, R.id.tvnienhieugiaohoang))
        // The detail shows the pontifical name and the birth name of the pope the search found.
        assertEquals("Tên thật: Jorge Mario Bergoglio", text(activity, R.id.tvtengiaohoang))
    }

    @Test
    fun martyrFoundBySearchOpensThatMartyr() {
        val activity = start(R.string.menu_cac_thanh_tu_dao)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCacThanhVN)
        // All 118 martyrs are listed before searching.
        assertEquals(118, list.adapter!!.itemCount)
        TestSupport.idle(1000)
        shot(activity, "cacthanhtudao")
        TestSupport.search(activity, "hieu liem")
        assertEquals(1, list.adapter!!.itemCount)
        clickRow(activity, R.id.recyclerViewCacThanhVN, 0)
        val detail = activity.supportFragmentManager.findFragmentById(R.id.frame_container) as CacThanhTuDaoDetailFragment
        // The name argument keeps its trailing space as stored.
        assertEquals("Vincentê Phạm Hiếu Liêm ", detail.requireArguments().getString("name"))
    }

    @Test
    fun liturgyOfTheHoursOfflineShowsTheWarningPageWithItsSettingsBridge() {
        val activity = start(R.string.menu_gio_kinh_phung_vu)
        shot(activity, "giokinhphungvu")
        val web = activity.findViewById<WebView>(R.id.webViewGioKinhPhungVu)
        // Offline, the only page loaded is the bundled warning page.
        assertEquals(listOf("file:///android_asset/internetwarning.html"), RecordingWebView.loaded)
        (shadowOf(web).getJavascriptInterface("Android") as WebAppInterface).gotoSetting()
        // The bridge must start the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun churchListOpensEachChurchPageAndBackReturnsToTheList() {
        val activity = start(R.string.menu_nha_tho)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewNhaTho)
        // The church list fills asynchronously, and four entries are expected.
        waitFor { list.adapter!!.itemCount == 4 }
        shot(activity, "nhatho")
        val shown = TestSupport.texts(list)
        assertTrue(shown.containsAll(listOf("Nhà Thờ Lớn Hà Nội", "Giờ Lễ CN: 5g00, 7g00, 9g00, 11g00, 16g00, 18g00",
            "Nhà Thờ Chính Tòa Văn Hạnh", "Hạt Văn Hạnh - GP. Hà Tĩnh")))

        // Clears the recorded URLs so each check sees only that page's loads.
        fun open(position: Int): View {
            RecordingWebView.loaded.clear()
            clickRow(activity, R.id.recyclerViewNhaTho, position)
            return (activity.supportFragmentManager.findFragmentById(R.id.frame_container) as NhaThoDetailFragment).requireView()
        }
        fun back(detail: View) {
            // Back arrives as a key event on the detail view itself, not through the activity.
            detail.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            TestSupport.idle(500)
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is NhaThoFragment)
            waitFor { list.adapter!!.itemCount == 4 }
        }
        MainActivity.isConnected = true
        // Văn Hạnh's row is reported by its position, Hà Nội's by its id.
        back(open(3).also { assertEquals(listOf("https://vi.wikipedia.org/wiki/Giáo_phận_Hà_Tĩnh"), RecordingWebView.loaded) })
        // The second church opened must load its own page, not the one opened before.
        back(open(1).also { assertEquals(listOf("https://vi.wikipedia.org/wiki/Nhà_thờ_lớn_Hà_Nội"), RecordingWebView.loaded) })
        MainActivity.isConnected = false
        // With the network off, opening a church shows the warning page in place of its web page.
        open(0)
        assertEquals(listOf("file:///android_asset/internetwarning.html"), RecordingWebView.loaded)
    }
}
