/*
 * Robolectric tests for the wallpaper grid opened from the side-menu row "Hình Nền". The grid
 * first holds the built-in Shared.backgrounds. Scrolling to its end asks for promotion entries,
 * which TestSupport.answer serves in place of the network. Tapping an image opens a context menu
 * in which choice 0 sets the app background and choice 1 the phone wallpaper. setUp clears
 * Shared.customBackgrounds and calls FeedCipher.install; tearDown calls FeedCipher.remove after
 * each test.
 */
package com.fenrolin

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.app.WallpaperManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import com.fenrolin.listener.EndlessScrollListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by openWallpapers, so any test that uses activity must open the grid first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.offline()
        FeedCipher.install()
        // A shared list that would otherwise keep promotions added by an earlier test in this JVM.
        Shared.customBackgrounds.clear()
    }

    @After
    fun tearDown() {
        FeedCipher.remove()
    }


    private fun openWallpapers(): RecyclerView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.openRow(activity, "Hình Nền")
        return activity.findViewById(R.id.recycler_hinhnen)
    }

    /** Taps the wallpaper at [position] and picks [choice] in its context menu. */
    private fun choose(grid: RecyclerView, position: Int, choice: Int) {
        // The holder exists only once the row is laid out, so the looper idles after scrolling.
        // Otherwise findViewHolderForAdapterPosition returns null and the !! throws.
        grid.scrollToPosition(position)
        TestSupport.idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageHinhNen).performClick()
        TestSupport.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, choice, 0)
        TestSupport.idle()
    }

    /**
     * Polls for at most rounds times (100 ms of looper time plus a 50 ms sleep), about 9 s by
     * default. If the condition never holds it returns quietly, leaving the failure to the
     * assertions that follow.
     */
    private fun waitFor(rounds: Int = 60, condition: () -> Boolean) {
        repeat(rounds) {
            TestSupport.idle(100)
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /** A page of promotion backgrounds with one entry, whose image is [name]. */
    private fun answerPromotions(name: String = "chay.jpg") {
        // The same one-entry page is returned for every requested URL, whatever page number it
        // asks for.
        TestSupport.answer {
            """[{"id":1,"title":"Mùa Chay","content":"Lời mời sám hối và cầu nguyện.",
                "url":"https://example.com/hinhnen/$name","author":"Ban Biên Tập"}]"""
        }
    }

    private fun grantStorage() =
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /** Scrolls to the end of the grid, which asks for the promotion backgrounds. */
    private fun loadPromotions(grid: RecyclerView) {
        // Scrolling to the last built-in item lets the endless-scroll listener request promotions.
        // The wait ends once the adapter holds more than the built-in count.
        grid.scrollToPosition(grid.adapter!!.itemCount - 1)
        waitFor { grid.adapter!!.itemCount > Shared.backgrounds.size }
    }

    @Test
    fun appBackgroundShowsOnTheDayCalendar() {
        val grid = openWallpapers()
        assertEquals(Shared.backgrounds.size, grid.adapter!!.itemCount)
        choose(grid, 3, 0)
        // Choice 0 on position 3 stores index 3. The day calendar is then expected to use
        // repeat_image_3 as its background.
        assertEquals(3, app.prefs().preferences.getInt("INDEX_BACKGROUND", 0))
        TestSupport.openRow(activity, "Lịch Ngày")
        val calendar = activity.findViewById<View>(R.id.linearLayoutCalendarView)
        assertEquals(R.drawable.repeat_image_3, shadowOf(calendar.background).createdFromResId)
    }

    @Test
    fun phoneWallpaperReachesWallpaperManagerButNotForRepeatingImages() {
        val grid = openWallpapers()
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        // Position 0 is refused with a toast and no bitmap, while position 14 reaches
        // WallpaperManager.
        choose(grid, 0, 1)
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals("Không thể cài đặt hình nền này.", ShadowToast.getTextOfLatestToast())
        choose(grid, 14, 1)
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun aPromotionThatIsNoImageIsRefusedAsPhoneWallpaper() {
        // The url is a bare name rather than an http address, so the promotion is expected to be
        // refused as a phone wallpaper.
        TestSupport.answer { """[{"id":1,"title":"Mùa Chay","content":"","url":"hinhnen_chay","author":""}]""" }
        val grid = openWallpapers()
        loadPromotions(grid)
        choose(grid, Shared.backgrounds.size, 1)
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertEquals("Không thể cài đặt hình nền này.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun httpsPromotionAsAppBackgroundIsDownloadedAndItsInfoShown() {
        grantStorage()
        answerPromotions()
        val grid = openWallpapers()
        loadPromotions(grid)
        assertEquals(Shared.backgrounds.size + 1, grid.adapter!!.itemCount)
        // The first promotion sits at index Shared.backgrounds.size, which becomes the stored
        // INDEX_BACKGROUND. One DownloadManager request is expected for its https image.
        choose(grid, Shared.backgrounds.size, 0)
        assertEquals(Shared.backgrounds.size, app.prefs().preferences.getInt("INDEX_BACKGROUND", 0))
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)

        val promotion = grid.findViewHolderForAdapterPosition(Shared.backgrounds.size)!!.itemView
        promotion.findViewById<View>(R.id.optionHinhNen).performClick()
        TestSupport.idle()
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Mùa Chay"))
    }

    @Test
    fun anExistingDownloadBecomesTheAppBackgroundFile() {
        // The fragment looks for an earlier download under this fixed device path.
        val folder = File("/storage/emulated/0/Download")
        // made records whether this test created the folder, so cleanup removes only folders it
        // added.
        val made = !folder.isDirectory && folder.mkdirs()
        // Skips the test when the device path cannot be created on this machine.
        assumeTrue(folder.isDirectory)
        // nanoTime makes the name unique, so an older file cannot match the promotion.
        val file = File(folder, "fenrolin-test-" + System.nanoTime() + ".jpg")
        file.writeText("image")
        try {
            grantStorage()
            answerPromotions(file.name)
            val grid = openWallpapers()
            loadPromotions(grid)
            choose(grid, Shared.backgrounds.size, 0)
            assertEquals("file://" + file.path, app.prefs().preferences.getString("FILE_NAME_BACKGROUND", ""))
        } finally {
            file.delete()
            // Walks up to four levels, from Download up to storage. File.delete removes only empty
            // directories, so any folder that still holds other files stays.
            if (made) generateSequence(folder) { it.parentFile }.take(4).forEach { it.delete() }
        }
    }

    @Test
    fun twoLoadsBeforeAnAnswerAddEachPageOnce() {
        answerPromotions()
        val grid = openWallpapers()
        // The scroll listeners live in a private RecyclerView field, read by reflection to reach
        // the single EndlessScrollListener.
        val field = RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }
        val listener = (field.get(grid) as List<*>).filterIsInstance<EndlessScrollListener>().single()
        // Pages 1 and 2 are both requested before the looper runs, so neither answer has arrived
        // yet. Each answer holds one entry.
        listener.onLoadMore(1, Shared.backgrounds.size)
        listener.onLoadMore(2, Shared.backgrounds.size)
        // Waits up to about 3 s for a third added entry, which should never appear. The assertion
        // then requires exactly two, one per page.
        waitFor(20) { grid.adapter!!.itemCount > Shared.backgrounds.size + 2 }
        assertEquals(Shared.backgrounds.size + 2, grid.adapter!!.itemCount)
    }
}
