/*
 * Robolectric tests drive the app's audio features: the audio library, the music service and its
 * controls, a martyr's detail playback, the gospel seek bar, the playlist built from an RSS
 * channel and the video list's paging. Shared.audioList, the player held in MusicService's
 * companion and the singleton database helper outlive each test, so setUp empties the list and the
 * stored menu, and tearDown finishes the player. Robolectric records the service intents that taps
 * and receivers send but never runs them. deliverToService replays them onto one MusicService
 * instance per test. Each assertion then reads MusicService's static state or the views that
 * follow it.
 */
package com.fenrolin

import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.activity.MainActivity
import com.fenrolin.activity.AudioMenuObserver
import com.fenrolin.activity.VideoCongGiaoActivity
import com.fenrolin.constanst.BusProvider
import com.fenrolin.constanst.Shared
import com.fenrolin.model.Audio
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.Events
import com.fenrolin.model.MainViewModel
import com.fenrolin.prefs.TypeAudio
import com.fenrolin.receivers.ControlActionsListener
import com.fenrolin.receivers.HeadsetPlugReceiver
import com.fenrolin.services.MusicService
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.prof.rssparser.Parser
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioTest {
    /**
     * A getter, so each use reads the application Robolectric holds for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val today = Calendar.getInstance()
    private val d = today.get(Calendar.DAY_OF_MONTH)
    /**
     * Calendar.MONTH counts from 0, so January gives 1 here, matching the one-based months the
     * app's date strings use.
     */
    private val m = today.get(Calendar.MONTH) + 1
    private val y = today.get(Calendar.YEAR)
    /**
     * Built on first delivery and kept, so every later intent in the same test reaches the same
     * service; it stays null in tests that never deliver, and then tearDown does nothing.
     */
    private var service: MusicService? = null

    @Before
    fun setUp() {
        // Every test starts with the network down; the tests that need it call goOnline after the
        // main screen is up.
        TestSupport.offline()
        // The list is static and shared across tests, so positions such as index 1 or 2 only mean
        // this test's entries once it is empty.
        Shared.audioList.clear()
        // The database helper is one instance for the whole run: start with no stored audio menu.
        LichCongGiaoSQLiteDBHelper.getInstance(app)!!.writableDatabase.delete("tbl_audio", null, null)
    }

    @After
    fun tearDown() {
        // The player lives in MusicService's companion; let the next test start from none.
        service?.onStartCommand(Intent(MusicService.ACTION_FINISH), 0, 0)
    }

    private fun main(): ActivityController<MainActivity> {
        // setup() takes the activity through create, start and resume; the idle then runs the work
        // those steps posted, before any test looks at views.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle()
        return controller
    }

    /**
     * The network comes up while the app runs (the day calendar, opened at start, is kept off the
     * network: its reading urls do not decrypt with the key in its code).
     */
    private fun goOnline() {
        TestSupport.online()
        // The broadcast lets the app's connectivity receivers see the change; idling delivers it
        // before the caller continues.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        TestSupport.idle()
    }

    /** Opens the side-menu row titled [title], as a tap on it does. */
    private fun open(activity: MainActivity, title: Int) {
        val menu = activity.findViewById<ListView>(R.id.list_slidermenu)
        // The row is found by its rendered title rather than a fixed index, so the menu order can
        // change; first throws if no row carries the title.
        val row = (0 until menu.adapter.count).first {
            menu.adapter.getView(it, null, menu).findViewById<TextView>(R.id.title).text == activity.getString(title)
        }
        // performItemClick goes through the list's item-click listener, the same path a real tap
        // takes.
        shadowOf(menu).performItemClick(row)
        TestSupport.idle()
    }

    /** Runs the service on the intents the app sent it (the platform would start it with each). */
    private fun deliverToService() {
        // nextStartedService removes each recorded intent, and the sequence stops at the first
        // null, so all pending intents are taken in the order they were sent.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        // create() runs the service's onCreate once, before the first intent is handed to it.
        val running = service ?: Robolectric.buildService(MusicService::class.java).create().get().also { service = it }
        started.forEach { running.onStartCommand(it, 0, 1) }
        TestSupport.idle(100)
    }

    /**
     * Each url is registered as 60000 ms long with no preparation delay, because the shadow player
     * only plays sources it has media info for; 60000 ms later shows up as a seek bar max of 60.
     */
    private fun playable(vararg urls: String) =
        urls.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(60000, 0)) }

    private fun libraryRow(activity: MainActivity, group: Int, child: Int): View {
        val list = activity.findViewById<ExpandableListView>(R.id.listAudio)
        // The library's groups arrive asynchronously, so the test waits for them before expanding
        // one; getChildView builds the row with its listeners, so a click on it acts as a click on
        // the shown row.
        TestSupport.waitFor { list.expandableListAdapter.groupCount > 0 }
        list.expandGroup(group)
        return list.expandableListAdapter.getChildView(group, child, false, null, list)
    }

    @Test
    fun playingFromTheLibraryStartsTheServiceOnThatEntry() {
        val activity = main().get()
        goOnline()
        open(activity, R.string.menu_audio)
        // Group 1 (Chân Lý Á Châu) follows the one entry of group 0: flat position 1.
        val row = libraryRow(activity, 1, 0)
        assertEquals("Chương trình Chân Lý Á Châu", row.findViewById<TextView>(R.id.titleaudio).text)
        // The tapped row plays Shared.audioList[1], so that url is the one made playable.
        playable(Shared.audioList[1].url!!)
        row.findViewById<View>(R.id.btn_playaudio).performClick()
        // Peeking leaves the intent queued, so deliverToService still hands it to the service.
        assertEquals(MusicService.ACTION_INIT, shadowOf(app).peekNextStartedService().action)
        deliverToService()

        assertEquals(Shared.audioList[1], MusicService.currentSong)
        assertTrue(MusicService.isPlaying())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.now_playing).visibility)
        assertEquals("Chương trình Chân Lý Á Châu", activity.findViewById<TextView>(R.id.now_playing_title).text)
        // The now-playing button toggles the player; once paused, its icon is the platform's play
        // drawable, checked by the resource it was made from.
        activity.findViewById<View>(R.id.now_playing_button).performClick()
        deliverToService()
        assertFalse(MusicService.isPlaying())
        assertEquals(android.R.drawable.ic_media_play,
            shadowOf(activity.findViewById<ImageView>(R.id.now_playing_button).drawable).createdFromResId)
    }

    @Test
    fun offlineLibraryOnlyWarns() {
        val activity = main().get()
        open(activity, R.string.menu_audio)
        libraryRow(activity, 1, 0).findViewById<View>(R.id.btn_playaudio).performClick()
        // Offline, the tap sends no intent to the service; it only shows the listening warning.
        assertEquals(null, shadowOf(app).peekNextStartedService())
        assertEquals(activity.getString(R.string.netword_warning_listening), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tappingADatedEntryPlaysItForTheDayOfTheScreen() {
        val activity = main().get()
        goOnline()
        open(activity, R.string.menu_audio)
        // Group 2's link carries _ngay/_thang/_nam, put in as two digits each.
        libraryRow(activity, 2, 0).findViewById<View>(R.id.btn_playaudio).performClick()
        // The date is day, month and two-digit year, each zero-padded: 5 April 2026 gives
        // "050426".
        val date = "%02d%02d%02d".format(d, m, y % 100)
        // The tap rewrites the entry's url in Shared.audioList with today's date.
        assertEquals("https://example.org/audio/suyniem/suyniem$date.mp3", Shared.audioList[2].url)
    }

    @Test
    fun rebuiltLibraryViewKeepsOneOfEachGroup() {
        // A stored menu with two groups, written before the activity starts so the library is
        // built from it.
        LichCongGiaoSQLiteDBHelper.getInstance(app)!!.insertAudio(
            """[{"menu":"Radio","content":[{"title":"Tin","link":"https://example.org/a.mp3","author":"A"}]},
               {"menu":"Giáo Lý","content":[{"title":"Bài 1","link":"https://example.org/b.mp3","author":"B"}]}]"""
        )
        val activity = main().get()
        open(activity, R.string.menu_audio)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!
        // Detaching and reattaching destroys and rebuilds the fragment's view; the count of 2
        // shows the rebuild does not append the groups a second time.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertEquals(2, activity.findViewById<ExpandableListView>(R.id.listAudio).expandableListAdapter.groupCount)
    }

    @Test
    fun notificationAndHeadsetControlsChangeThePlayer() {
        val first = Audio(0, TypeAudio.GIAOLYCONGGIAO, "Bài 1", "https://example.org/1.mp3", "A", null)
        val second = Audio(1, TypeAudio.GIAOLYCONGGIAO, "Bài 2", "https://example.org/2.mp3", "A", null)
        Shared.audioList.addAll(listOf(first, second))
        playable(first.url!!, second.url!!)
        // ACTION_PLAYPOS with song_position 0 starts the first entry; the ids 0 and 1 above match
        // the entries' list positions.
        app.startService(Intent(app, MusicService::class.java).setAction(MusicService.ACTION_PLAYPOS).putExtra("song_position", 0))
        deliverToService()
        assertTrue(MusicService.isPlaying())

        // The receiver's effect only shows after deliverToService, so next, previous and
        // play/pause all reach the player through service intents.
        ControlActionsListener().onReceive(app, Intent(MusicService.ACTION_NEXT))
        deliverToService()
        assertEquals(second, MusicService.currentSong)
        ControlActionsListener().onReceive(app, Intent(MusicService.ACTION_PREVIOUS))
        deliverToService()
        assertEquals(first, MusicService.currentSong)

        // A headset-unplug broadcast (state 0) goes to the registered receiver; idling delivers
        // it, and the intent it sends pauses the player.
        app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))
        TestSupport.idle()
        deliverToService()
        assertFalse(MusicService.isPlaying())
        ControlActionsListener().onReceive(app, Intent(MusicService.ACTION_PLAYPAUSE))
        deliverToService()
        assertTrue(MusicService.isPlaying())
        // Audio becoming noisy, given straight to HeadsetPlugReceiver, pauses the player the same
        // way.
        HeadsetPlugReceiver().onReceive(app, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        deliverToService()
        assertFalse(MusicService.isPlaying())
    }

    /** The martyr at [position] of the martyrs' list (filtered by [query]), opened by a tap on its row. */
    private fun martyr(activity: MainActivity, position: Int, query: String = ""): View {
        open(activity, R.string.menu_cac_thanh_tu_dao)
        TestSupport.search(activity, query)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewCacThanhVN)
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestSupport.idle(500)
        // The tap replaces the list with the martyr's detail, whose view is returned.
        return activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!.requireView()
    }

    @Test
    fun martyrFoundBySearchPlaysItsEntryOfTheAudioLibrary() {
        val activity = main().get()
        goOnline()
        open(activity, R.string.menu_audio)
        // The detail looks up its entry in Shared.audioList, so the library must be loaded before
        // the martyr is opened.
        TestSupport.waitFor { Shared.audioList.isNotEmpty() }
        // The name is written with "Ð" (U+00D0), the query with "đ".
        val view = martyr(activity, 0, "tôma đinh")
        assertEquals("Tôma Ðinh Viết Dụ", view.findViewById<TextView>(R.id.tvTenCacThanh).text.trim())
        // The stored name ends in a space, and the match is exact.
        val own = Shared.audioList.first { it.name == "Thánh Tôma Ðinh Viết Dụ " }
        val detail = activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!
        // The detail fragment receives its entry's url as the "audio" argument.
        assertEquals(detail.requireArguments().getString("audio"), own.url)
        playable(own.url!!)
        view.findViewById<View>(R.id.btn_playCacThanh).performClick()
        deliverToService()
        assertEquals(own, MusicService.currentSong)
        assertEquals(own.name, activity.findViewById<TextView>(R.id.now_playing_title).text)
        // The 60000 ms registered by playable shows as a max of 60, so the seek bar counts
        // seconds.
        assertEquals(60, view.findViewById<SeekBar>(R.id.seekBarCacThanh).max)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_cacthanh_audio).visibility)
    }

    @Test
    fun martyrWithoutAnEntryPlaysNothing() {
        // The list holds only an unrelated radio entry, so no martyr has an entry of its own to
        // play.
        Shared.audioList.add(Audio(0, TypeAudio.VATICAN, "Radio", "https://example.org/r.mp3", "A", null))
        val activity = main().get()
        goOnline()
        martyr(activity, 3).findViewById<View>(R.id.btn_playCacThanh).performClick()
        deliverToService()
        assertFalse(MusicService.isPlaying())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.now_playing).visibility)
    }

    private fun gospel(controller: ActivityController<MainActivity>): View {
        open(controller.get(), R.string.menu_bai_doc)
        return controller.get().supportFragmentManager.findFragmentById(R.id.frame_container)!!.requireView()
    }

    @Test
    fun gospelShowsTheStoredReadingAndItsSeekBarFollowsThePlayer() {
        // The reading is keyed by today's unpadded "d/m/y", the day the gospel screen opens on.
        LichCongGiaoSQLiteDBHelper.getInstance(app)!!.insertBaiDoc(
            BaiDoc(0, "$d/$m/$y", "Tuần XV Thường Niên", "", "Mt 13,1-9", "Tin Mừng", "", "", "Người gieo giống đi ra gieo giống.", "xanh")
        )
        val view = gospel(main())
        assertEquals("Người gieo giống đi ra gieo giống.", view.findViewById<TextView>(R.id.txtBaiDoc).text.toString())
        assertEquals("Tuần XV Thường Niên", view.findViewById<TextView>(R.id.txtTuan).text.toString())
        val seekBar = view.findViewById<SeekBar>(R.id.seekBarBaiDoc)
        // A duration of 250000 ms sets the max to 250; progress 30 is taken as given. Both events
        // carry the gospel's audio type, which the screen follows.
        BusProvider.bus.post(Events.SongDuration(250000, TypeAudio.PHUTCAUNGUYEN))
        BusProvider.bus.post(Events.ProgressUpdated(30, TypeAudio.PHUTCAUNGUYEN))
        assertEquals(250, seekBar.max)
        assertEquals(30, seekBar.progress)
    }

    @Test
    fun gospelBufferingFillsItsShareOfTheSeekBar() {
        val seekBar = gospel(main()).findViewById<SeekBar>(R.id.seekBarBaiDoc)
        BusProvider.bus.post(Events.SongDuration(250000, TypeAudio.PHUTCAUNGUYEN))
        // Buffering is a percentage of the duration: 50% of 250 gives 125.
        BusProvider.bus.post(Events.ProgressBuffering(50))
        assertEquals(125, seekBar.secondaryProgress)
    }

    @Test
    fun gospelStillFollowsThePlayerAfterTheAppComesBack() {
        val controller = main()
        val seekBar = gospel(controller).findViewById<SeekBar>(R.id.seekBarBaiDoc)
        BusProvider.bus.post(Events.SongDuration(250000, TypeAudio.PHUTCAUNGUYEN))
        // The full stop and restart checks that the screen still takes bus events once it is
        // resumed.
        controller.pause().stop().restart().start().resume()
        BusProvider.bus.post(Events.ProgressUpdated(40, TypeAudio.PHUTCAUNGUYEN))
        assertEquals(40, seekBar.progress)
    }

    @Test
    fun gospelOfAnUnstoredDayOfflineSaysItIsMissing() {
        val view = gospel(main())
        assertEquals(app.getString(R.string.not_found_baidoc), view.findViewById<TextView>(R.id.txtBaiDoc).text.toString())
        // With no reading stored and no network, the audio controls are hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.linearlayoutAudioBaiDoc).visibility)
    }

    @Test
    fun gospelPlayWithoutItsAudioEntryWarnsAndPutsThePlayButtonBack() {
        // No entry of the gospel's audio type is in the list, so play cannot find its audio.
        Shared.audioList.add(Audio(0, TypeAudio.VATICAN, "Radio", "https://example.org/r.mp3", "A", null))
        val controller = main()
        goOnline()
        val view = gospel(controller)
        view.findViewById<View>(R.id.btn_playBaiDoc).performClick()
        assertEquals(app.getString(R.string.audio_error), ShadowToast.getTextOfLatestToast())
        deliverToService()
        // After the warning, play is shown again and pause and the spinner are hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(R.id.btn_playBaiDoc, R.id.btn_pauseBaiDoc,
            R.id.progress_baidoc_audio).map { view.findViewById<View>(it).visibility })
    }

    @Test
    fun rssChannelGoesFirstInThePlaylist() {
        // The first title holds quotes, checked below to arrive unescaped in the playlist.
        val rss = """<?xml version="1.0"?><rss version="2.0"><channel><title>Kênh</title>
            <item><title>Bản tin "sáng"</title><enclosure url="https://example.org/sang.mp3" type="audio/mpeg"/></item>
            <item><title>Bản tin tối</title><enclosure url="https://example.org/toi.mp3" type="audio/mpeg"/></item>
            </channel></rss>"""
        // Network requests made from here on are answered with this feed, which
        // Parser().getChannel below fetches.
        TestSupport.answer { rss }
        // Started online, the app asks for its feeds, whose urls do not decrypt with the keys in
        // their code: they are skipped. The channel and links are handed to its view model as the
        // feeds would.
        LichCongGiaoSQLiteDBHelper.getInstance(app)!!.insertBaiDoc(BaiDoc(0, "$d/$m/$y", "", "", "", "", "", "", "", ""))
        TestSupport.online()
        val activity = main().get()
        // The provider is scoped to the activity, so this is the same view model the activity
        // observes.
        val model = ViewModelProvider(activity)[MainViewModel::class.java]
        // getChannel suspends, so runBlocking waits for the parsed channel before it is posted.
        model.articleListLive.value = runBlocking { Parser().getChannel("https://example.org/rss") }
        model.linkVaticanAudio.value = JSONArray()
        TestSupport.waitFor { Shared.audioList.any { it.name == "Bản tin tối" } }
        assertEquals(listOf("Bản tin \"sáng\"", "Bản tin tối"), Shared.audioList.take(2).map { it.name })
        assertEquals("https://example.org/toi.mp3", Shared.audioList[1].url)
        // Items from the channel go first in the list, in feed order, and are typed VATICAN.
        assertEquals(TypeAudio.VATICAN, Shared.audioList[1].type)
        // The built menu is stored: the library shows it.
        open(activity, R.string.menu_audio)
        // Group 0 of the library holds the two channel items; child 1 is the second.
        assertEquals("Bản tin tối", libraryRow(activity, 0, 1).findViewById<TextView>(R.id.titleaudio).text)
    }

    @Test
    fun repeatedVaticanLinksDoNotPileUp() {
        val activity = main().get()
        val links = JSONArray("""[{"title":"Tin","url":"https://example.org/tin.mp3"}]""")
        // Two observers given the same links one after the other still leave a single title.
        AudioMenuObserver(activity).onChanged(links)
        AudioMenuObserver(activity).onChanged(links)
        assertEquals(listOf("Tin"), activity.vaticanTitles)
    }

    /**
     * One page of 20 videos, ids vid0 to vid19, served as a JSON array string.
     */
    private val videoPage = JSONArray((0 until 20).map {
        """{"idvideo":"vid$it","title":"Thánh lễ $it","content":"Nội dung $it","image":"","author":"Kênh $it","priority":0,"available":"1"}"""
    }.joinToString(",", "[", "]")).toString()

    /** The video screen, opened from the side menu; the server answers once the screen is laid out. */
    private fun videos(): VideoCongGiaoActivity {
        val laidOut = CountDownLatch(1)
        // The server's answer blocks for up to 5 seconds until laidOut is counted down, so the
        // page only arrives after the screen is set up.
        TestSupport.answer { laidOut.await(5, TimeUnit.SECONDS); videoPage }
        val main = main().get()
        goOnline()
        open(main, R.string.menu_video)
        // The menu row starts VideoCongGiaoActivity; the recorded intent builds it, as the
        // platform would.
        val started = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoCongGiaoActivity::class.java, started).setup().get()
        TestSupport.idle()
        laidOut.countDown()
        return activity
    }

    @Test
    fun videoListIsFilledFromTheServersPage() {
        val activity = videos()
        val list = activity.findViewById<RecyclerView>(R.id.mList_videos)
        TestSupport.waitFor { list.childCount > 0 }
        assertEquals("Thánh lễ 0", list.getChildAt(0)?.findViewById<TextView>(R.id.text_title)?.text)
        assertEquals("Thánh lễ 0", activity.findViewById<TextView>(R.id.titleVideo).text)
    }

    @Test
    fun nextVideoPageContinuesTheIds() {
        val activity = videos()
        val list = activity.findViewById<RecyclerView>(R.id.mList_videos)
        TestSupport.waitFor { list.childCount > 0 }
        // Scrolling to the last of the 20 rows asks for the next page; the server sends the same
        // page again, yet ids run 0 to 39, so the app numbers the videos by position rather than
        // reading idvideo.
        list.scrollToPosition(19)
        TestSupport.waitFor { activity.videoList.size == 40 }
        assertEquals((0 until 40).toList(), activity.videoList.map { it.id })
    }
}
