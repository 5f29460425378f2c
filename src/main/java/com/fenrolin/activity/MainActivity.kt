/*
 * Hosts the app's top-level screens in R.id.frame_container and wires the shared services around
 * them. onCreate reads connectivity and orientation into companion flags, registers on the Otto
 * bus, attaches four MainViewModel streams to observers that fill the playlist lists, and requests
 * the feeds when online. It then sets up the drawer, the now-playing button, the connectivity
 * receiver and, for users without a purchase, ads consent, and finally opens the requested or
 * saved menu row. openMenu records the shown screen in Shared.fragmentTag and the row in
 * preferences; onBackPressed and the next launch read them. onDestroy releases the receiver, the
 * bus registration, the coroutine job and the music service.
 */
package com.fenrolin.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.adapter.SlidingMenuAdapter
import com.fenrolin.ads.OnTriggerAdsBanner
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.constanst.BusProvider
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.formatDateKey
import com.fenrolin.constanst.prefs
import com.fenrolin.customview.FullDrawerLayout
import com.fenrolin.factory.ShowDialog
import com.fenrolin.fragment.AboutFragment
import com.fenrolin.fragment.AudioFragment
import com.fenrolin.fragment.BaiDocFragment
import com.fenrolin.fragment.CacThanhTuDaoFragment
import com.fenrolin.fragment.ChuoiLongThuongXotFragment
import com.fenrolin.fragment.DoiNgayFragment
import com.fenrolin.fragment.GiaoHoangFragment
import com.fenrolin.fragment.GiaoLyFragment
import com.fenrolin.fragment.GioKinhPhungVuFragment
import com.fenrolin.fragment.HanhCacThanhFragment
import com.fenrolin.fragment.HinhNenFragment
import com.fenrolin.fragment.KinhThanhFragment
import com.fenrolin.fragment.LichNgayFragment
import com.fenrolin.fragment.LichThangFragment
import com.fenrolin.fragment.NgamDangThanhGiaFragment
import com.fenrolin.fragment.NgayLeFragment
import com.fenrolin.fragment.NhaThoFragment
import com.fenrolin.fragment.PhutLoiChuaFragment
import com.fenrolin.fragment.SachKinhFragment
import com.fenrolin.fragment.TinTucCongGiaoFragment
import com.fenrolin.fragment.XungToiFragment
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.Events
import com.fenrolin.model.ItemSlideMenu
import com.fenrolin.model.MainViewModel
import com.fenrolin.model.fetchArticleFeed
import com.fenrolin.model.fetchRfaFeed
import com.fenrolin.model.fetchPhutCauNguyenLink
import com.fenrolin.model.fetchVaticanLinks
import com.fenrolin.note.NoteListActivity
import com.fenrolin.prefs.TypeAudio
import com.fenrolin.services.MusicService
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.AdConsent
import com.fenrolin.utils.AndroidUtils
import com.fenrolin.utils.ConsentInfoListener
import com.fenrolin.utils.EncryptDecrypt
import com.squareup.otto.Subscribe
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The main screen: a toolbar with the share action, the side menu whose rows open the top-level
 * screens into R.id.frame_container, the ads banner area and the now-playing bar. The day calendar
 * is the home screen; back on it asks before leaving.
 */
class MainActivity : AppCompatActivity(), OnTriggerAdsBanner, OnTriggerAdsInterstitials {
    /**
     * Set by InitAdsInterstitialCallback when an ad loads and reset to null when loading fails, so
     * a non-null value is an ad ready to show; the note action and onInterstitialTrigger read it.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Set just before the note action shows the interstitial, so the ad's closing can tell that
     * the note list is still to be opened.
     */
    var isOpeningNote = false
    /**
     * Assigned in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var lnAdsView: LinearLayout
    var dbHelper: LichCongGiaoSQLiteDBHelper? = null
    /**
     * Null until a screen calls setShareListener; while null the share action does nothing.
     */
    private var shareListener: OnShareButtonPressed? = null
    private lateinit var drawerLayout: FullDrawerLayout
    private lateinit var menuList: ListView
    private lateinit var bottomNav: LinearLayout
    /**
     * Parent of scope; onDestroy cancels it, which also cancels a feed load still running in
     * loadPlaylistFeeds.
     */
    private val job = Job()
    /**
     * Dispatchers.Main, so the body of loadPlaylistFeeds runs on the UI thread.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Must be assigned before the observers are attached and before loadPlaylistFeeds, which
     * passes it to every fetch.
     */
    private lateinit var viewModel: MainViewModel

    // The playlist feeds' results, gathered by the observers until AudioMenuObserver builds the
    // audio menu from the asset: the RSS channel's titles and audio urls, the Vatican and RFA
    // titles and links, and the day's prayer link.
    val channelTitles = ArrayList<String>()
    val channelAudioUrls = ArrayList<String>()
    val vaticanTitles = ArrayList<String>()
    val vaticanLinks = ArrayList<String>()
    val rfaTitles = ArrayList<String>()
    val rfaLinks = ArrayList<String>()
    /**
     * Starts empty; PrayerLinkObserver overwrites it with each value the prayer-link stream
     * delivers.
     */
    var prayerLink = ""
    /** Today's date, for the daily reading's title in the audio menu. */
    var selectedDay = 1
    /**
     * Month is 1-based here: onCreate stores Calendar.MONTH + 1, so March becomes 3. The defaults
     * only hold until onCreate sets today.
     */
    var selectedMonth = 1
    var selectedYear = 2020
    // Texts of the audio menu (asset audio.json) that the playlist is spliced at: the Vatican
    // channel's author, the RFA channel's author, the prayer group's name and the daily reading's
    // title; encryptedKey is the daily prayer's link placeholder.
    val vaticanRadioTitle = "Vatican News Tiếng Việt"
    val radioFreeAsiaTitle = "RFA Tiếng Việt"
    val prayerPlaylistName = "Phút Cầu Nguyện"
    val dailyReadingTitle = "Bài Đọc Lời Chúa Hôm Nay"
    val encryptedKey = "vxsnZkFtlUaQzJpQ/EKyRxpFasoTSogVA+JmtmOTEg8="
    /**
     * Decrypted in loadPlaylistFeeds with EncryptDecrypt.decrypt to give the base address of the
     * day's prayer request.
     */
    private val prayerLinkUrl = "7T67oXCLbAqPbr6Lw3iggrwl46xkQQ39jPRTCifZ9ET+ta3Tp93RLPeHF32+eNNgmYVZ53YvKM4/Grd08kfwJaHhj19h2r6oT/TRvLVADHA="

    /**
     * The side menu: title and the screen it opens (null when the row starts an activity itself),
     * in menu order. NotificationTinTuc opens row 14, the news.
     */
    private val menuRows: List<Pair<Int, () -> Fragment?>> = listOf(
        R.string.menu_lich_ngay to { LichNgayFragment() },
        R.string.menu_lich_thang to { LichThangFragment() },
        R.string.menu_doi_ngay to { DoiNgayFragment() },
        R.string.menu_ngay_le to { NgayLeFragment() },
        R.string.menu_bai_doc to { BaiDocFragment() },
        R.string.menu_5phut_loi_chua to { PhutLoiChuaFragment() },
        R.string.menu_hanh_cac_thanh to { HanhCacThanhFragment() },
        R.string.menu_cac_thanh_tu_dao to { CacThanhTuDaoFragment() },
        R.string.menu_giao_hoang to { GiaoHoangFragment() },
        R.string.menu_sach_kinh to { SachKinhFragment() },
        R.string.menu_giao_ly to { GiaoLyFragment() },
        R.string.menu_kinh_thanh to { KinhThanhFragment() },
        R.string.menu_gio_kinh_phung_vu to { GioKinhPhungVuFragment() },
        R.string.menu_audio to { AudioFragment() },
        R.string.menu_tin_tuc to { TinTucCongGiaoFragment() },
        R.string.menu_video to { startActivity(Intent(this, VideoCongGiaoActivity::class.java)); null },
        R.string.menu_hinh_nen to { HinhNenFragment() },
        R.string.menu_chuoi_long_thuong_xot to { ChuoiLongThuongXotFragment() },
        R.string.menu_ngam_dang_thanh_gia to { NgamDangThanhGiaFragment() },
        R.string.menu_xung_toi to { XungToiFragment() },
        R.string.menu_nha_tho to { NhaThoFragment() }
    )

    /**
     * Recomputes the shared isConnected flag on every connectivity broadcast. A reconnection only
     * updates the flag; the playlist feeds are requested only from onCreate.
     */
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isConnected = AndroidUtils().isNetworkAvailable(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must run before the isConnected check that decides whether the feeds are requested.
        isConnected = AndroidUtils().isNetworkAvailable(this)
        // Passed to the dated screens as ISLANDCAPE by openMenu.
        isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(this)
        val today = Calendar.getInstance()
        // Read by loadPlaylistFeeds for the date in the prayer request, so these three assignments
        // must come before it.
        selectedDay = today.get(Calendar.DAY_OF_MONTH)
        selectedMonth = today.get(Calendar.MONTH) + 1
        selectedYear = today.get(Calendar.YEAR)
        // Needed for the @Subscribe methods below to receive song events; onDestroy unregisters.
        BusProvider.bus.register(this)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Using the activity as lifecycle owner means values arrive only while it is started, and
        // the observers are removed when it is destroyed.
        viewModel.getArticle().observe(this, AudioChannelObserver(this))
        viewModel.getJsonRFA().observe(this, RfaLinksObserver(this))
        viewModel.getLinkForPhutCauNguyen().observe(this, PrayerLinkObserver(this))
        // The menu-building observer watches the Vatican stream, which loadPlaylistFeeds requests
        // last.
        viewModel.getVaticanLinkForLowFirmware().observe(this, AudioMenuObserver(this))
        // Offline at creation means no feed request at all for this instance; a later reconnection
        // does not retry.
        if (isConnected) loadPlaylistFeeds()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawer_layout)
        lnAdsView = findViewById(R.id.lnAdsView)
        bottomNav = findViewById(R.id.bottom_nav)
        menuList = findViewById(R.id.list_slidermenu)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name)
        drawerLayout.addDrawerListener(toggle)
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState()
        menuList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            openMenu(position)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
        // Play/pause goes to MusicService as an intent; the resulting state comes back over the
        // bus to onSongStateChanged.
        findViewById<ImageView>(R.id.now_playing_button).setOnClickListener {
            startService(Intent(this, MusicService::class.java).setAction(MusicService.ACTION_PLAYPAUSE))
        }
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Purchasers get neither the ads SDK initialisation nor the consent request.
        if (!prefs().purchaseAlready) {
            MobileAds.initialize(this, AdsInitListener)
            val consentInformation = ConsentInformation.getInstance(this)
            consentInformation.addTestDevice("D7B196BD689399FFCE2CC5014F1BFE6D")
            consentInformation.addTestDevice("A6E869A401923D7FA420157222AB5BD0")
            consentInformation.addTestDevice("3769BBA80CFB17D498A72EB9D5BDCD55")
            // The consent outcome goes through ConsentInfoListener to AdConsent, which reports to
            // AdConsentResultListener with this activity.
            consentInformation.requestConsentInfoUpdate(
                arrayOf(getString(R.string.pub_id)),
                ConsentInfoListener(AdConsent(this, AdConsentResultListener(this)))
            )
        }

        // Only on first creation; after a recreation the fragment manager restores the shown
        // screen, and opening again would replace it.
        if (savedInstanceState == null) {
            // An ID_FRAGMENT_OPEN extra wins over the row saved by openMenu; a row outside the
            // menu falls back to 0 in openMenu.
            openMenu(intent.getIntExtra("ID_FRAGMENT_OPEN", prefs().indexMenu))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without the extra leave the current screen; a present extra with no int value
        // opens row 0.
        if (intent.hasExtra("ID_FRAGMENT_OPEN")) openMenu(intent.getIntExtra("ID_FRAGMENT_OPEN", 0))
    }

    /** Opens the side menu's row [position] (the day calendar when there is no such row). */
    fun openMenu(position: Int) {
        // Clamps to the 21 rows: -1 or 21 both open row 0, the day calendar.
        val row = if (position in menuRows.indices) position else 0
        // Each call builds a new fragment. The video row starts its activity and yields null, so
        // the method returns before touching the screen, title, saved row or menu tick.
        val fragment = menuRows[row].second() ?: return
        // The dated screens open on today.
        if (fragment is LichNgayFragment || fragment is BaiDocFragment || fragment is PhutLoiChuaFragment ||
            fragment is HanhCacThanhFragment || fragment is AudioFragment) {
            // Taken afresh at each call, so a dated screen opened after midnight shows the new
            // day.
            val today = Calendar.getInstance()
            fragment.arguments = Bundle().apply {
                putInt("day", today.get(Calendar.DAY_OF_MONTH))
                putInt("month", today.get(Calendar.MONTH) + 1)
                putInt("year", today.get(Calendar.YEAR))
                putBoolean("ISLANDCAPE", isLandscape)
            }
        }
        // The simple class name is both the transaction tag and what onBackPressed compares
        // against LichNgayFragment.
        val tag = fragment.javaClass.simpleName
        Shared.fragmentTag = tag
        // Writes the clamped row, which is the saved row prefs().indexMenu gives onCreate at the
        // next launch.
        prefs().preferences.edit().putInt("INDEX_MENU", row).apply()
        // Empties the back stack, including the settings or a church page, so the new screen is
        // the root and back from it reaches onBackPressed's later branches.
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // commitAllowingStateLoss does not throw after the state is saved, as onNewIntent may call
        // this; such a change can be lost if the activity is then restored.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment, tag).commitAllowingStateLoss()
        supportActionBar?.title = getString(menuRows[row].first)
        // Every item carries the selected row, so the adapter can tick it; rebuilt on each call.
        menuList.adapter = SlidingMenuAdapter(menuRows.map { ItemSlideMenu(R.drawable.ic_menu_tick, getString(it.first), row) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_setting -> {
                showAboutFragment()
                true
            }
            R.id.action_share -> {
                // The container is passed so the listener can render whatever screen is shown.
                shareListener?.onShareButtonPressed(findViewById(R.id.frame_container))
                true
            }
            R.id.action_note -> {
                val ad = interstitialAd
                // With an ad ready the note list is not started here; isOpeningNote carries the
                // request through the ad. Without one the list opens at once.
                if (ad != null) { isOpeningNote = true; ad.show(this) } else startActivity(Intent(this, NoteListActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only ever replaced, never cleared: a screen that does not register keeps the previous
     * screen's listener.
     */
    fun setShareListener(listener: OnShareButtonPressed) {
        shareListener = listener
    }

    fun setAdsVisibility(visible: Boolean) {
        lnAdsView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBottomNavVisibility(visible: Boolean) {
        bottomNav.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Saves [view] as a PNG in the app's pictures folder, lets the media scanner know, and offers
     * to share it. [verseCard] names the file after the verse card instead of the screen.
     */
    fun captureScreen(view: View, verseCard: Boolean) {
        // A view not yet laid out has zero size, and createBitmap would throw
        // IllegalArgumentException on it.
        if (view.width == 0 || view.height == 0) return
        // ARGB_8888 takes 4 bytes per pixel: a 1080 by 1920 view needs about 8.3 MB.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        val folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        folder.mkdirs()
        // The millisecond timestamp keeps captures from overwriting each other.
        val file = File(folder, (if (verseCard) "loichua_" else "lichconggiao_") + System.currentTimeMillis() + ".png")
        // use closes the stream even when compress throws; PNG is lossless, so the quality 100
        // does not change the output.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Scanning makes the new file visible to gallery apps; CapScreenListener is told when the
        // scan completes.
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf("image/png"), CapScreenListener)
        ShowDialog(this, file).show()
    }

    /** Opens the settings over the current screen; back returns to it. */
    fun showAboutFragment() {
        val tag = AboutFragment::class.java.simpleName
        // Added to the back stack, so back pops it and restores the screen underneath;
        // Shared.fragmentTag and the saved row stay unchanged.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, AboutFragment(), tag)
            .addToBackStack(tag).commitAllowingStateLoss()
    }

    /**
     * Loads the playlist feeds: the RSS channel first, then the RFA list, the day's prayer link
     * and the Vatican links, whose arrival builds the audio menu (AudioMenuObserver).
     */
    private fun loadPlaylistFeeds() {
        // Each fetch starts only after the previous call returns, in the order RSS, RFA, prayer
        // link, Vatican.
        scope.launch {
            fetchArticleFeed(viewModel)
            fetchRfaFeed(viewModel)
            val date = formatDateKey(selectedDay, selectedMonth, selectedYear)
            // fromdate and todate are the same day, so only that day's prayer is requested.
            fetchPhutCauNguyenLink(viewModel, EncryptDecrypt.decrypt(prayerLinkUrl, "YOUR_AES_KEY_16B") + "?fromdate=" + date + "&todate=" + date)
            fetchVaticanLinks(viewModel)
        }
    }

    @Subscribe
    fun onSongChanged(event: Events.SongChanged) {
        // A null song leaves the title empty.
        findViewById<TextView>(R.id.now_playing_title).text = event.song?.name
    }

    @Subscribe
    fun onSongStateChanged(event: Events.SongStateChanged) {
        setPlaying(event.playing)
    }

    /** Shows the play or pause state on the now-playing bar. */
    fun setPlaying(playing: Boolean) {
        findViewById<ImageView>(R.id.now_playing_button).setImageResource(
            if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    /** Shows the now-playing bar with the title of the entry being played. */
    fun updateNowPlaying(title: String?, image: String?, type: TypeAudio) {
        // Shows the bar and the pause icon at once, before the service reports its state over the
        // bus.
        findViewById<View>(R.id.now_playing).visibility = View.VISIBLE
        findViewById<TextView>(R.id.now_playing_title).text = title
        setPlaying(true)
    }

    fun loadInterstitialAd() {
        // Personalized ads only when consent is exactly PERSONALIZED.
        val personalizedAds = try {
            // Any exception while reading consent falls back to non-personalized ads.
            ConsentInformation.getInstance(this).consentStatus == ConsentStatus.PERSONALIZED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        val testDevices = arrayListOf(
            "B3EEABB8EE11C2BE770B684D95219ECB", "D7B196BD689399FFCE2CC5014F1BFE6D",
            "A6E869A401923D7FA420157222AB5BD0", "3769BBA80CFB17D498A72EB9D5BDCD55"
        )
        // Applies to every later ad request of the SDK in this process; the listed devices receive
        // test ads.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDevices).build())
        val adRequest = if (personalizedAds) {
            AdRequest.Builder().build()
        } else {
            // "npa" = "1" asks for non-personalized ads.
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("npa", "1") }).build()
        }
        // The result reaches InitAdsInterstitialCallback, which stores the ad in interstitialAd.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, InitAdsInterstitialCallback(this))
    }

    override fun onInterstitialTrigger() {
        // show returns Unit, so the load runs only when no ad is ready; a trigger with no ad shows
        // nothing and prepares one for a later trigger.
        interstitialAd?.show(this) ?: loadInterstitialAd()
    }

    override fun onBannerTrigger() {
        // A banner needs a connection, ads enabled app-wide, and no purchase.
        if (isConnected && MyApp.enabled && !prefs().purchaseAlready) {
            Shared.bannerShown = true
            setAdsVisibility(true)
            AndroidUtils().showAds(this, lnAdsView, MyApp.smartBanner, false)
        }
    }

    override fun onBannerDismiss() {
        Shared.bannerShown = false
        // Removing the ad view as well as hiding the area keeps a dismissed banner from staying in
        // the layout.
        lnAdsView.removeAllViews()
        setAdsVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each return to the screen, alongside the receiver's updates.
        isConnected = AndroidUtils().isNetworkAvailable(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only when the activity handles orientation changes itself; otherwise it is
        // recreated and onCreate sets the flag.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Every case is handled here, so the default back behaviour is never invoked.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Order matters. With the settings over the news: first back pops the settings, second
        // opens the day calendar, third asks to exit.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            Shared.fragmentTag != LichNgayFragment::class.java.simpleName -> openMenu(0)
            else -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(R.string.exit_message)
                    .setPositiveButton(R.string.exit, OpenDialogExitListener(this, builder))
                    .setNegativeButton(R.string.cancel, DismissDialogListener.instance)
                    .setNeutralButton(R.string.note, OpenDialogNoteListListener(this))
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
        BusProvider.bus.unregister(this)
        job.cancel()
        // Runs on every destruction of this activity, not only when the user leaves.
        stopMusic(this)
    }

    /**
     * Process-wide values shared by all instances; they reset only when the process restarts.
     */
    companion object {
        /** Kept current from AndroidUtils' connectivity check. */
        var isConnected = false
        var isPurchaseChecked = false
        var isFirstLaunch = true
        var isLandscape = false
        var currentDay = 1
        var currentMonth = 1
        var currentYear = 2020

        /** Stops the audio playback that would otherwise keep running after the app closes. */
        fun stopMusic(context: Context) {
            context.stopService(Intent(context, MusicService::class.java))
        }
    }
}
