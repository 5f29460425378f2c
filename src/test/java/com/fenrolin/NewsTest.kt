/*
 * Checks the news list and article screen, the news push receiver and the splash screen's alarm
 * under Robolectric. setUp installs FeedCipher, so the encrypted feed addresses decrypt to its
 * fixed address and push bodies to the JSON they carry; tearDown removes it and restores the time
 * zone saved when the test object was built. Feed answers come from lambdas passed to
 * TestSupport.answer, which receive the requested address. Because answers arrive on background
 * work, assertions first wait with waitFor.
 */
package com.fenrolin

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.activity.SplashActivity
import com.fenrolin.constanst.prefs
import com.fenrolin.fragment.TinTucCongGiaoDetailFragment
import com.fenrolin.fragment.TinTucCongGiaoFragment
import com.fenrolin.services.NotificationTinTuc
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Two items, ids 7 and 6, with 7 listed first; the list test expects both rows, and the push
     * test expects 7 to be posted and remembered.
     */
    private val page = """[{"id":7,"title":"Đại hội Giới trẻ","content":"<p>Bài viết</p>","image":"",
        "url":"https://example.com/tin/7","time_post":"15/06/2025","author":"Ban Biên Tập","available":"1"},
        {"id":6,"title":"Thánh lễ truyền chức","content":"<p>Bài viết</p>","image":"",
        "url":"https://example.com/tin/6","time_post":"14/06/2025","author":"Giáo phận","available":"1"}]"""
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TestSupport.offline()
        FeedCipher.install()
    }

    @After
    fun tearDown() {
        FeedCipher.remove()
        TimeZone.setDefault(zone)
    }

    /**
     * Polls up to [rounds] times, idling the main looper 100 ms and then sleeping 50 ms of real
     * time so background threads can finish. It returns as soon as the condition holds and returns
     * quietly if it never does, so the assertions that follow decide; waitFor(20) { false } is
     * just a fixed wait.
     */
    private fun waitFor(rounds: Int = 100, condition: () -> Boolean) {
        repeat(rounds) {
            TestSupport.idle(100)
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * The activity is built before going online, so only the opening of the news row sees a
     * connection.
     */
    private fun openNews(online: Boolean = false): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        if (online) TestSupport.online()
        TestSupport.openRow(activity, "Tin Tức")
        return activity
    }

    @Test
    fun newsListFilledFromAPageAndATapOpensTheArticle() {
        var served = false
        // The page is served once and "[]" afterwards, so any further page load adds nothing and
        // the adapter stays at two items.
        TestSupport.answer { if (served) "[]" else page.also { served = true } }
        val activity = openNews(true)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_tintuc)
        waitFor { list.adapter!!.itemCount == 2 }
        TestSupport.idle(100)
        val shown = TestSupport.texts(list)
        assertTrue(shown.containsAll(listOf("Đại hội Giới trẻ", "Ban Biên Tập", "Thánh lễ truyền chức")))

        // Position 1 is the second item, id 6, whose url the web view must load.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.image_item_background).performClick()
        TestSupport.idle()
        val detail = activity.supportFragmentManager.findFragmentByTag("TinTucCongGiaoDetailFragment")!!
        val webView = detail.requireView().findViewById<WebView>(R.id.webViewTinTuc)
        assertEquals("https://example.com/tin/6", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun leavingAnArticleBeforeItsTextArrivesEndsItsRequest() {
        val release = CountDownLatch(1)
        TestSupport.answer { if (it == FeedCipher.ADDRESS + "6") { release.await(5, TimeUnit.SECONDS); "[]" } else page }
        // With the flag false the article text is fetched by request; finally restores it so later
        // tests are unaffected.
        MyApp.useWebView = false
        try {
            val activity = openNews(true)
            val list = activity.findViewById<RecyclerView>(R.id.recycler_tintuc)
            waitFor { list.adapter!!.itemCount >= 2 }
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.image_item_background).performClick()
            TestSupport.idle()
            // The back stack is popped before the answer is released; after the wait, the late
            // answer must not replace the list screen.
            activity.supportFragmentManager.popBackStackImmediate()
            release.countDown()
            waitFor(20) { false }
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is TinTucCongGiaoFragment)
        } finally {
            MyApp.useWebView = true
        }
    }

    @Test
    fun offlineNewsScreenShowsTheSettingsLink() {
        val activity = openNews()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is TinTucCongGiaoFragment)
        val text = activity.findViewById<TextView>(R.id.tvNotConnect)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(app.getString(R.string.internet_not_conn), text.text.toString())
        text.performClick()
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /** The feed answers as the push reads it: an encrypted (Base64) body. */
    private fun answerPush(json: String) {
        val body = FeedCipher.encode(json)
        TestSupport.answer { body }
    }

    private fun push(): NotificationManager {
        // The receiver is called directly with its action, with no alarm involved.
        NotificationTinTuc().onReceive(app, Intent("ACTION_NOTIFICATION_TINTUC"))
        return app.getSystemService(NotificationManager::class.java)
    }

    @Test
    fun pushPostsANewItemOnceAndOpensTheNewsRow() {
        // The quiet-hour test below differs only in clockAt(3) and expects no notification.
        TestSupport.clockAt(10)
        answerPush(page)
        val manager = push()
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Đại hội Giới trẻ", notification.extras.getString("android.title"))
        // The default 0 would mean the extra is missing from the content intent.
        assertEquals(14, shadowOf(notification.contentIntent).savedIntent.getIntExtra("ID_FRAGMENT_OPEN", 0))
        // The id of the posted item is saved, so the second push of the same page posts nothing.
        assertEquals("7", app.prefs().preferences.getString("ID_TINTUC_NOTIFICATION", ""))

        // Cleared first so that any notification from the second push is detected.
        manager.cancelAll()
        push()
        waitFor(20) { shadowOf(manager).allNotifications.isNotEmpty() }
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aPushItemWithoutItsFieldsPostsNothing() {
        TestSupport.clockAt(10)
        // The item has only an id and a title, lacking the fields the first test's items carry.
        answerPush("""[{"id":9,"title":"Tin"}]""")
        val manager = push()
        waitFor(20) { shadowOf(manager).allNotifications.isNotEmpty() }
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun pushStaysQuietAtThreeInTheMorning() {
        TestSupport.clockAt(3)
        answerPush(page)
        val manager = push()
        waitFor(20) { shadowOf(manager).allNotifications.isNotEmpty() }
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun splashCancelsTheNewsAlarmWhenPushIsOff() {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(1, alarms.scheduledAlarms.size)
        // apply() writes before the next splash is built, and each launch either sets the single
        // alarm or cancels it.
        app.prefs().preferences.edit().putBoolean("PUSH_ONLINE", false).apply()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        app.prefs().preferences.edit().putBoolean("PUSH_ONLINE", true).apply()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(1, alarms.scheduledAlarms.size)
    }
}
