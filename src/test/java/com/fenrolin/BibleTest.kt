/*
 * The tests open the Bible from the side menu, move through its buttons and book lists, and check
 * which asset page the top fragment's WebView loaded last. Screenshots of each screen are written
 * under target; native graphics mode lets them hold real pixels.
 */
package com.fenrolin

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.fragment.KinhThanhDetailFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The Bible: its menu, the introductions, the book lists and the reader, from the side menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BibleTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.offline()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun openBible() {
        TestSupport.openRow(activity, activity.getString(R.string.menu_kinh_thanh), 500)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle(500)
    }

    /**
     * Fragments are listed in the order they were added, so the last one is the screen on top.
     */
    private fun top(): Fragment = activity.supportFragmentManager.fragments.last()

    /**
     * The reader and the introduction pages keep their WebView under different ids, so the id is
     * chosen by the top fragment's type.
     */
    private fun pageShown(): String? = shadowOf(top().requireView().findViewById<WebView>(
        if (top() is KinhThanhDetailFragment) R.id.webview_kinhthanh else R.id.webViewDanNhap)).lastLoadedUrl

    private fun openBook(list: Int, position: Int) {
        click(list)
        val books = top().requireView().findViewById<RecyclerView>(R.id.recyclerview_kinhthanh)
        // The file name takes the list button's resource entry name, so each list gets its own
        // screenshot.
        TestSupport.screenshot(activity, File("target/bible-books-${activity.resources.getResourceEntryName(list)}.png"))
        books.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestSupport.idle(500)
    }

    @Test
    fun bookOpenedFromEitherListIsReopenedByContinueReading() {
        openBible()
        TestSupport.screenshot(activity, File("target/bible-menu.png"))
        // Each triple is a list button, a book position in that list and the asset page that book
        // should load.
        for ((list, position, page) in listOf(Triple(R.id.btTanuoc, 2, "TanUoc_03Luca"), Triple(R.id.btCuuuoc, 1, "CuuUoc_02XuatHanh"))) {
            openBible()
            openBook(list, position)
            assertEquals("file:///android_asset/$page.html", pageShown())
            TestSupport.screenshot(activity, File("target/bible-reader.png"))

            openBible()
            // Continue reading reopens the book last opened, from either testament.
            click(R.id.btDoctiep)
            assertEquals("file:///android_asset/$page.html", pageShown())
        }
    }

    @Test
    fun introductionsOpenTheirPages() {
        openBible()
        click(R.id.btDannhap)
        TestSupport.screenshot(activity, File("target/bible-introductions.png"))
        click(R.id.btDanNhapCuuUoc)
        assertEquals("file:///android_asset/CuuUocDanNhap.html", pageShown())
        // Popping goes back to the introductions menu, so the second button can be tapped.
        activity.supportFragmentManager.popBackStackImmediate()
        click(R.id.btDanNhapTanUoc)
        assertEquals("file:///android_asset/TanUoc_DanVaoTanUoc.html", pageShown())
    }
}
