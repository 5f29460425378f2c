/*
 * Shows the gospel reading for one date, passed in as day, month and year arguments, and plays the
 * matching audio. onCreate reads the date and, when online, starts a background request whose
 * reply sets the audio entry's URL in Shared.audioList. setupViews looks the reading up in the
 * local database and, if it is missing or empty, fetches a monthly JSON file whose text comes back
 * through onResult. Play and pause taps send intents to MusicService, which reports buffering,
 * position, duration and state back over the Otto bus, registered only between onStart and onStop.
 * Picking another date swaps in a fresh instance of this fragment carrying that date.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.activity.MainActivity.Companion.isConnected
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.asyntask.RequestJsonOnline
import com.fenrolin.constanst.BusProvider
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.copyToClipboard
import com.fenrolin.constanst.dpToPx
import com.fenrolin.constanst.extractUrl
import com.fenrolin.constanst.formatDateKey
import com.fenrolin.constanst.formatTime
import com.fenrolin.constanst.getBannerHeight
import com.fenrolin.constanst.getHeightSmartBanner
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.makeVisibleOrGone
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.sendIntent
import com.fenrolin.constanst.toast
import com.fenrolin.listener.OnChangeDayListener
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.DayModel
import com.fenrolin.model.Events
import com.fenrolin.prefs.TypeAudio
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.services.MusicService
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.AndroidUtils
import com.fenrolin.utils.EncryptDecrypt
import com.fenrolin.utils.VietCalendar
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Acts as the date picker's listener through OnChangeDayListener and as the callback target of
 * RequestJsonOnline through OnGetDatabase.
 */
class BaiDocFragment : BaseFragment(), OnChangeDayListener, OnGetDatabase {
    /**
     * These defaults stand only when there is no arguments bundle. When a bundle exists, onCreate
     * overwrites all three, and a missing key reads as 0.
     */
    private var day = 1
    private var month = 1
    private var year = 2020
    /**
     * Holds the gospel text currently shown. It stays empty until the database lookup or onResult
     * fills it, and the copy action does nothing while it is empty.
     */
    private var readingText = ""
    /**
     * Taken from the host activity in onAttach, and fired on every play tap.
     */
    private var interstitialAdsTrigger: OnTriggerAdsInterstitials? = null
    /**
     * Assigned in onCreate. If setupViews reads it first, the lateinit error is swallowed by the
     * surrounding catch and the not-found text is shown.
     */
    lateinit var dbLichCongGiao: LichCongGiaoSQLiteDBHelper
    lateinit var bus: Bus
    /**
     * The progress bar is assigned in setupViews, and the onProgress, onFinish and onCancel
     * callbacks expect it to exist by then.
     */
    lateinit var progressBar_BaiDoc: ProgressBar
    private var adsLayout: LinearLayout? = null
    lateinit var seekBarBaiDoc: SeekBar
    /**
     * Track length in seconds. It stays 100 until songDuration sets the real value, and
     * progressBuffering scales against it.
     */
    private var durationSeconds = 100

    /**
     * Decrypted in onCreate only when MyApp.pendingFlag is set, then followed by day/month/year
     * path segments.
     */
    private val encryptedBaseUrl = "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbUb7yPkYIkIb/rkoNhcTRApq+GtKdGTK+028pF/Fd2tHP8s/aMSkPA20X3IC++tJA="

    override fun getLayoutId() = R.layout.fragment_baidoc


    @SuppressLint("SetTextI18n")
    override fun setupViews(view: View) {
        progressBar_BaiDoc = view.findViewById(R.id.progressBar_BaiDoc)
        adsLayout = view.findViewById(R.id.lnAdsViewBaiDoc)
        seekBarBaiDoc = view.findViewById(R.id.seekBarBaiDoc)
        view.findViewById<TextView>(R.id.txtBaiDoc).setTextColor(Color.argb(255, 66, 0, 66))
        // The size comes from the fontSize preference through the setTextSize extension, and the
        // fallback of 40 pixels applies only when the activity or its resources are null.
        val textSize = activity?.resources?.setTextSize(activity?.prefs()?.fontSize ?: 0) ?: 40F
        view.findViewById<TextView>(R.id.txtBaiDoc).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val lnAudio = view.findViewById<RelativeLayout>(R.id.linearlayoutAudioBaiDoc)
        // The audio row is shown only if a connection exists when the view is built, and it is not
        // re-checked later.
        lnAudio.makeVisibleOrGone(isConnected)
        var baiDoc: BaiDoc? = null
        try {
            // The key is an unpadded "d/m/yyyy" string, for example "5/3/2021". It must match the
            // "ngay" format compared in onResult.
            baiDoc = dbLichCongGiao.getBaiDocByDay("$day/$month/$year")
        } catch (ignored: Exception) {
        }
        // A row whose gospel text is empty counts as missing, so the network fallback runs for it
        // too.
        if (baiDoc != null && baiDoc.gospelContent.isNotEmpty()) {
            view.findViewById<TextView>(R.id.txtBaiDoc).text = baiDoc.gospelContent
            view.findViewById<TextView>(R.id.txtTuan).text = baiDoc.week
            readingText = baiDoc.gospelContent
        } else {
            // The week label is computed locally, so it shows even offline, while the reading
            // shows the not-found text until onResult replaces it.
            val vietCalendar = VietCalendar()
            view.findViewById<TextView>(R.id.txtTuan).text = vietCalendar.getWeekText(true, day, month, year)
            view.findViewById<TextView>(R.id.txtBaiDoc).text = activity?.resources?.getString(R.string.not_found_baidoc)

            // The monthly file name ends in year + "/thang" + month + year + ".json". For March
            // 2021 that is "2021/thang32021.json", and onResult reads the array with the same
            // "thang32021" key.
            val lichcnguyen = EncryptDecrypt.decrypt("PVhC6SG+/4ZQS/pFPsrqIdxk9IurFPPdj+e5hedm65t=", "YOUR_AES_KEY_16B") +
                    EncryptDecrypt.decrypt("H6cptBPafNpyFmPnOEAa7msgoQ3a1yBrLZBW/hJg8B9KLk7zZ3dTY1N9A4GzDJF8", "YOUR_AES_KEY_16B") +
                    year + "/thang" + month + year + ".json"

            // Offline, the not-found text stays and no retry is scheduled.
            if (isConnected)
                RequestJsonOnline(TypeDataBase.LICHCONGGIAO, this).execute(lichcnguyen)
        }
        // Both buttons share one listener class: mode 0 plays and mode 1 pauses.
        view.findViewById<ImageView>(R.id.btn_playBaiDoc).setOnClickListener(PlayPauseClickListener(0, this))
        view.findViewById<ImageView>(R.id.btn_pauseBaiDoc).setOnClickListener(PlayPauseClickListener(1, this))
        seekBarBaiDoc.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The total label is refreshed on every progress change, so it follows the max
                // that songDuration sets.
                view.findViewById<TextView>(R.id.tvTotalDuration).text = formatTime(seekBarBaiDoc.max)
                view.findViewById<TextView>(R.id.tvRemindDuration).text = formatTime(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Dragging only updates the labels. The service is asked to seek once, when the touch
            // ends, with the bar's progress, which is in seconds once songDuration has set max.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val mIntent = Intent(activity, MusicService::class.java)
                mIntent.putExtra("progress", seekBar.progress)
                mIntent.action = "com.fenrolin.action.SET_PROGRESS"
                activity?.startService(mIntent)
            }
        })
        // Users who have purchased skip all banner setup.
        if (activity != null && activity?.prefs()!!.purchaseAlready) {
            return
        }
        if (isConnected && MyApp.enabled) {
            // This cast requires the ad container's parent to be a RelativeLayout; any other
            // parent type throws ClassCastException.
            val params = adsLayout?.layoutParams as RelativeLayout.LayoutParams
            // With the smart banner the height is its size converted from dp, and 0 without an
            // activity. Otherwise it is the fixed banner height.
            params.height = if (MyApp.smartBanner) {
                activity?.let { it.getHeightSmartBanner().dpToPx() } ?: 0
            } else {
                getBannerHeight()
            }
            adsLayout?.layoutParams = params
            AndroidUtils().showAds(requireActivity(), adsLayout!!, MyApp.smartBanner, true)
        }
    }

    override fun onFinish() {
        progressBar_BaiDoc.visibility = View.GONE
    }

    override fun onCancel() {
        progressBar_BaiDoc.visibility = View.GONE
    }

    override fun onProgress(value: Int) {
        progressBar_BaiDoc.visibility = View.VISIBLE
    }

    /**
     * Reads the array keyed "thang" + month + year and stops at the first item whose "ngay" equals
     * the current date. For 5/3/2021 that is key "thang32021" and match "5/3/2021". A missing key
     * or malformed JSON throws inside the try and only prints the trace, leaving the not-found
     * text.
     */
    override fun onResult(type: TypeDataBase, strResult: String) {
        // An empty reply is ignored.
        if (strResult.isEmpty()) return
        if (type == TypeDataBase.LICHCONGGIAO) {
            try {
                val obj = JSONObject(strResult)
                val jArray = obj.getJSONArray("thang$month$year")
                for (i in 0 until jArray.length()) {
                    val jItem = jArray.getJSONObject(i)
                    if (jItem.has("ngay") && jItem.getString("ngay") == "$day/$month/$year") {
                        // The view updates are posted with runOnUiThread, so they happen on the
                        // main thread whichever thread delivers the result.
                        activity?.runOnUiThread {
                            view?.findViewById<TextView>(R.id.txtBaiDoc)?.text = jItem.getString("noidungphucam")
                            view?.findViewById<TextView>(R.id.txtTuan)?.text = jItem.getString("tuan")
                            // readingText is set inside the posted block, so the copy action sees
                            // the new text only after that block runs.
                            readingText = jItem.getString("noidungphucam")
                        }
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The bus is fetched here so it exists before onStart registers on it. The host activity must
     * implement OnTriggerAdsInterstitials, or attaching throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        bus = BusProvider.bus
        try {
            interstitialAdsTrigger = activity as OnTriggerAdsInterstitials
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnListItemSelectedListener")
        }
    }

    override fun onStop() {
        // Banner views are removed on stop only for users who have not purchased.
        if (!requireActivity().prefs().purchaseAlready) {
            adsLayout?.removeAllViews()
        }
        super.onStop()
        // This balances the bus.register in onStart, so events stop reaching this fragment once
        // it is stopped and reach it again when it starts.
        bus.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        bus.register(this)
    }

    /**
     * The arguments are read before anything else, so the audio request below and the lookup in
     * setupViews both use the requested date.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            day = it.getInt("day")
            month = it.getInt("month")
            year = it.getInt("year")
        }
        dbLichCongGiao = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        if (isConnected) {
            val baseUrl = EncryptDecrypt.decrypt("7T67oVWYzKfJvt0Dz7mamxxs04syTK88rEGHYajC5DI+fc3Er82EIYbOH66+nOXkhTQA12VqMV1/Dep22iaoSnXmd64o5z7hQ/DFzYVHNMQ=", "YOUR_AES_KEY_16B")
            // Two URL forms are used. With pendingFlag set, the date is appended as path segments.
            // Otherwise the same formatted date is passed as both fromdate and todate, so the
            // range covers one day.
            val linkUrl = if (MyApp.pendingFlag) {
                EncryptDecrypt.decrypt(encryptedBaseUrl, "YOUR_AES_KEY_16B") + day + "/" + month + "/" + year
            } else {
                baseUrl + "?fromdate=" + formatDateKey(day, month, year) + "&todate=" + formatDateKey(day, month, year)
            }
            // The reply is handled in onPostExecute, which stores the extracted audio URL.
            RequestPhutCauNguyenMp3().execute(linkUrl)
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class RequestPhutCauNguyenMp3 : AsyncTask<String?, Void?, String?>() {
        var response: String? = null
        override fun doInBackground(vararg urls: String?): String? {
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(urls[0])
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connectTimeout = 6000
                urlConnection.readTimeout = 6000
                val streamReader = InputStreamReader(urlConnection.inputStream)
                val reader = BufferedReader(streamReader)
                var inputStr: String
                var result = ""
                try {
                    // Lines are joined without separators, so the body's line breaks are dropped.
                    while (reader.readLine().also { inputStr = it } != null) {
                        result += inputStr
                    }
                } catch (ignored: Exception) {
                }
                response = result
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                urlConnection?.disconnect()
            }
            return response
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // The entry is found by identity comparison on its type. If no entry exists, nothing
            // is stored. If extractUrl gives null, the URL becomes an empty string.
            val audio = Shared.audioList.find { it.type === TypeAudio.PHUTCAUNGUYEN }
            audio?.url = extractUrl(s) ?: ""
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so only this fragment's copy and choose-day items appear.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_copy_chooseday, menu)
    }

    /**
     * Returns false for every item, including the two it handles.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_choose_day -> {
                // The picker reports the chosen date back through onDayChanged.
                val datePickerDialog = DatePickerFragment().apply { setChangeDayListener(this@BaiDocFragment) }
                activity?.let { datePickerDialog.show(it.supportFragmentManager, "Choose Date Reading") }
            }
            R.id.action_copy -> {
                if (readingText.isNotEmpty()) {
                    activity?.let { act ->
                        act.copyToClipboard(readingText)
                        act.toast(act.resources?.getString(R.string.coped_loichua) ?: "Copped")
                    }
                }
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A new instance is created instead of reloading this one, so onCreate and setupViews rerun
     * for the new date. Shared.fragmentTag records which fragment is showing. If commit throws
     * IllegalStateException, the trace is printed and the date change is dropped.
     */
    override fun onDayChanged(day: DayModel) {
        val data = Bundle().apply {
            putInt("day", day.day)
            putInt("month", day.month)
            putInt("year", day.year)
        }
        val finalFragment: Fragment = BaiDocFragment()
        val fragmentName = BaiDocFragment::class.java.simpleName
        Shared.fragmentTag = fragmentName
        val ft = activity?.supportFragmentManager?.beginTransaction()
        finalFragment.arguments = data
        ft?.replace(R.id.frame_container, finalFragment, fragmentName)
        try {
            ft?.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Mode 0 plays, mode 1 pauses, and any other value throws.
     */
    internal class PlayPauseClickListener(private val mode: Int, private val fragment: BaiDocFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            when (mode) {
                0 -> {
                    // The interstitial trigger fires on every play tap, before the connectivity
                    // check, so it fires offline too.
                    fragment.interstitialAdsTrigger?.onInterstitialTrigger()
                    // The value is -1 when the list has no entry of this type. The intents are
                    // still sent, and the error toast replaces the now-playing update.
                    val audioPos = Shared.audioList.indexOfFirst { it.type === TypeAudio.PHUTCAUNGUYEN }
                    val act = fragment.activity
                    if (isConnected) {
                        // INIT is sent before PLAYPOS so the service starts from a fresh setup
                        // each time play is pressed.
                        act?.sendIntent("com.fenrolin.action.INIT")
                        val sIntent = Intent(act, MusicService::class.java)
                        sIntent.putExtra("song_position", audioPos)
                        Shared.audioPosition = audioPos
                        sIntent.action = "com.fenrolin.action.PLAYPOS"
                        act?.startService(sIntent)
                        // The spinner and pause button stay until songStateChanged reports playing
                        // or showError resets them.
                        fragment.view?.findViewById<ProgressBar>(R.id.progress_baidoc_audio)?.visibility = View.VISIBLE
                        fragment.view?.findViewById<ImageView>(R.id.btn_pauseBaiDoc)?.visibility = View.VISIBLE
                        fragment.view?.findViewById<ImageView>(R.id.btn_playBaiDoc)?.visibility = View.GONE
                        // This cast requires the host activity to be a MainActivity.
                        if (audioPos >= 0) {
                            (act as MainActivity).updateNowPlaying("Lời Chúa Ngày ${fragment.day}/${fragment.month}/${fragment.year}", "http://phutcaunguyen.net", Shared.audioList[Shared.audioPosition].type)
                        } else {
                            act?.toast(fragment.activity?.resources?.getString(R.string.audio_error) ?: "Audio Lỗi.")
                        }
                    } else {
                        act?.toast(fragment.activity?.resources?.getString(R.string.netword_warning_listening) ?: "Không có kết nối.")
                    }
                }
                1 -> {
                    // The buttons swap at once, without waiting for the service to confirm the
                    // pause.
                    fragment.activity?.sendIntent("com.fenrolin.action.PAUSE")
                    fragment.view?.findViewById<ImageView>(R.id.btn_pauseBaiDoc)?.visibility = View.GONE
                    fragment.view?.findViewById<ImageView>(R.id.btn_playBaiDoc)?.visibility = View.VISIBLE
                }
                else -> throw NullPointerException()
            }
        }
    }

    @Subscribe
    fun progressBuffering(event: Events.ProgressBuffering) {
        val secondaryProgress = event.progress
        // The buffering percentage is scaled to the seek bar's seconds range: 50 % of 250 seconds
        // gives 125.
        seekBarBaiDoc.secondaryProgress = durationSeconds * secondaryProgress / 100
    }

    @Subscribe
    fun progressUpdated(event: Events.ProgressUpdated) {
        if (event.type === TypeAudio.PHUTCAUNGUYEN) {
            // The position is applied as given, so it must be in the same unit as max, which
            // songDuration sets in seconds.
            seekBarBaiDoc.progress = event.progress
        }
    }

    @Subscribe
    fun showError(event: Events.ShowError) {
        // Every error event resets the buttons, whatever audio type caused it.
        view?.findViewById<ProgressBar>(R.id.progress_baidoc_audio)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.btn_pauseBaiDoc)?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.btn_playBaiDoc)?.visibility = View.VISIBLE
    }

    @Subscribe
    fun songDuration(event: Events.SongDuration) {
        if (event.type === TypeAudio.PHUTCAUNGUYEN) {
            // Milliseconds become whole seconds, so 185400 gives 185. Progress and buffering
            // restart from 0 for the new track.
            durationSeconds = event.duration / 1000
            seekBarBaiDoc.max = durationSeconds
            seekBarBaiDoc.progress = 0
            seekBarBaiDoc.secondaryProgress = 0
        }
    }

    @Subscribe
    fun songStateChanged(event: Events.SongStateChanged) {
        // Only the playing state of this audio type changes the buttons here. Pause events are
        // ignored, because the pause button already swaps them.
        if (event.playing && event.type === TypeAudio.PHUTCAUNGUYEN) {
            view?.findViewById<ProgressBar>(R.id.progress_baidoc_audio)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.btn_pauseBaiDoc)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.btn_playBaiDoc)?.visibility = View.GONE
        }
    }
}
