package com.fenrolin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.fenrolin.activity.MainActivity
import com.fenrolin.model.ItemSlideMenu
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.function.Function
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The machine has no network: every http(s) request fails, unless a test stands in for the
 * server with [answer], which gets each requested URL and returns the body (null: fail).
 */
object TestSupport {
    /**
     * The responder lives in the system properties because the handler is installed once per JVM
     * and must see the current test's answer from any sandbox.
     */
    private const val RESPONDER = "fenrolin.test.responder"
    /** An answer that ends in this is sent up to it, and then the connection breaks. */
    const val BREAK = "\u0000BREAK"

    init {
        // URL's handler factory can be set once per JVM, and Robolectric loads this class again
        // for each sandbox, so the guard lives in the system properties.
        if (System.getProperties().putIfAbsent("fenrolin.test.offline", "1") == null) {
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol == "http" || protocol == "https") object : URLStreamHandler() {
                    // Nothing connects: every request reports 200, and the body is asked for only
                    // when the input stream is read, so a missing answer fails there.
                    override fun openConnection(url: URL): URLConnection = object : HttpURLConnection(url) {
                        private fun body(): String {
                            @Suppress("UNCHECKED_CAST")
                            val responder = System.getProperties()[RESPONDER] as Function<String, String?>?
                            return responder?.apply(url.toString()) ?: throw IOException("offline")
                        }
                        override fun connect() {}
                        override fun disconnect() {}
                        override fun usingProxy() = false
                        override fun getResponseCode() = 200
                        override fun getInputStream(): InputStream {
                            val text = body()
                            // For "ab" + BREAK the stream yields "ab", then the next read throws
                            // IOException.
                            if (!text.endsWith(BREAK)) return text.byteInputStream()
                            val broken = object : InputStream() { override fun read(): Int = throw IOException("connection reset") }
                            return SequenceInputStream(text.removeSuffix(BREAK).byteInputStream(), broken)
                        }
                    }
                } else null
            }
        }
    }

    /** No network: the connectivity check reports none and every request fails. */
    fun offline() {
        // System properties outlive each test's sandbox, so a responder left behind would answer
        // the next test.
        System.getProperties().remove(RESPONDER)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(null)
        shadowOf(manager).setDefaultNetworkActive(false)
    }

    /** A Wi-Fi network: the connectivity check (MainActivity.isConnected) reports one. */
    fun online() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(manager).setDefaultNetworkActive(true)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Runs the main looper, letting background work finish, until [condition] holds (about 10 s at most). */
    fun waitFor(condition: () -> Boolean) {
        // Each round is 100 ms of looper time and a 50 ms real pause; when the condition never
        // holds it returns silently, so callers assert afterwards.
        repeat(100) {
            idle(100)
            if (condition()) return
            // The real pause lets background threads run; idling only advances the main looper.
            Thread.sleep(50)
        }
    }

    fun answer(responder: (String) -> String?) {
        // Held as java.util.function.Function, a JDK type every sandbox shares, so the handler
        // installed by an earlier sandbox can still cast it.
        System.getProperties()[RESPONDER] = Function<String, String?> { responder(it) }
    }

    /** Opens the side-menu row titled [title], wherever it stands, then idles [millis]. */
    fun openRow(activity: MainActivity, title: String, millis: Long = 0) {
        val menu = activity.findViewById<ListView>(R.id.list_slidermenu).adapter
        // first throws NoSuchElementException when no row carries the title.
        activity.openMenu((0 until menu.count).first { (menu.getItem(it) as ItemSlideMenu).name == title })
        idle(millis)
    }

    /** Types [query] into the toolbar's search field, then idles [millis]. */
    fun search(activity: Activity, query: String, millis: Long = 100) {
        val item = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, false)
        idle(millis)
    }

    /** Local time set to [hour]:30 today by moving the default time zone (a test restores it). */
    fun clockAt(hour: Int) {
        val day = 24 * 3600_000L
        // Offset from UTC that makes now read hour:30, kept between 0 and a day; e.g. at 10:00 UTC
        // and hour 8, 8:30 - 10:00 = -1:30, which is 22:30 mod 24 h.
        val offset = ((hour * 3600_000L + 1800_000L - System.currentTimeMillis() % day) % day + day) % day
        // Offsets over 12 h are taken the other way round (22:30 becomes -1:30), so the zone stays
        // within 12 h of UTC.
        TimeZone.setDefault(SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "test"))
    }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // createBitmap throws on a zero size, so a window not yet laid out gives a blank 1x1 image
        // instead.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        // A view's own text comes before its children's, depth first; an invisible or gone view
        // hides its whole subtree.
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }
}
