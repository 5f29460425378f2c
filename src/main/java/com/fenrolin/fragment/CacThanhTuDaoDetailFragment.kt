/*
 * Shows one martyr's name, biography and bundled picture from the list's Bundle, and drives that
 * entry's audio through MusicService. The play button looks up the entry in Shared.audioList by
 * name, stores the index in Shared.audioPosition and starts the service with that position. The
 * pause button sends a pause action. Otto events, received only between onStart and onStop, set
 * the seek bar's range and progress and hide the loading spinner, but only for the CACTHANHTUDAOVN
 * audio type. Releasing the seek bar sends its position back to the service.
 */
package com.fenrolin.fragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.constanst.BusProvider
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.formatTime
import com.fenrolin.constanst.sendIntent
import com.fenrolin.constanst.toast
import com.fenrolin.model.Events
import com.fenrolin.prefs.TypeAudio
import com.fenrolin.services.MusicService
import com.squareup.otto.Subscribe
import java.io.IOException

class CacThanhTuDaoDetailFragment : BaseFragment() {

    private lateinit var btn_play: ImageView
    private lateinit var btn_pause: ImageView
    /**
     * This name is filled in by setupViews. PlayerButtonClickHandler uses it as the search key in
     * Shared.audioList.
     */
    var name = ""
    private lateinit var progress_play_audio: ProgressBar
    private lateinit var tvTotalDuration: TextView
    private lateinit var tvRemindDuration: TextView
    private lateinit var seekBarCacThanh: SeekBar
    /**
     * This stays null when the host activity does not implement OnTriggerAdsInterstitials, and
     * then play starts without an interstitial.
     */
    private var adsListener: OnTriggerAdsInterstitials? = null

    override fun getLayoutId() = R.layout.fragment_cacthanh_detail

    /** Shows the martyr of the bundle the list sends (name, biography, image) and its player. */
    override fun setupViews(view: View) {
        val bundle = requireArguments()
        // An empty name matches the first audioList entry with a non-null name, because every
        // string contains "".
        name = bundle.getString("name", "")
        view.findViewById<TextView>(R.id.tvTenCacThanh).text = name
        view.findViewById<TextView>(R.id.tvTieuSuCacThanh).text = bundle.getString("tieusutomtat", "")
        try {
            // The bundled picture of the list's image name, as the list shows it.
            val image = requireContext().assets.open("cacthanhtudaovn/" + bundle.getString("image", "").replace(".jpg", ".webp"))
            view.findViewById<ImageView>(R.id.ivCacThanh).setImageBitmap(BitmapFactory.decodeStream(image))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        btn_play = view.findViewById(R.id.btn_playCacThanh)
        btn_pause = view.findViewById(R.id.btn_pauseCacThanh)
        progress_play_audio = view.findViewById(R.id.progress_cacthanh_audio)
        tvTotalDuration = view.findViewById(R.id.tvTotalDuration)
        tvRemindDuration = view.findViewById(R.id.tvRemindDuration)
        seekBarCacThanh = view.findViewById(R.id.seekBarCacThanh)
        btn_play.setOnClickListener(PlayerButtonClickHandler(this, 0))
        btn_pause.setOnClickListener(PlayerButtonClickHandler(this, 1))
        seekBarCacThanh.setOnSeekBarChangeListener(SeekbarChangeListener(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adsListener = activity as? OnTriggerAdsInterstitials
    }

    override fun onStart() {
        super.onStart()
        // The fragment registers here and unregisters in onStop, so the @Subscribe methods run
        // only while the fragment is started.
        BusProvider.bus.register(this)
    }

    override fun onStop() {
        super.onStop()
        BusProvider.bus.unregister(this)
    }

    // The martyrs' player follows the service while it plays their audio group.
    @Subscribe
    fun songDuration(event: Events.SongDuration) {
        // The service duration is in milliseconds and the bar counts seconds. For example, 185000
        // becomes a max of 185.
        if (event.type === TypeAudio.CACTHANHTUDAOVN) seekBarCacThanh.max = event.duration / 1000
    }

    @Subscribe
    fun progressUpdated(event: Events.ProgressUpdated) {
        if (event.type === TypeAudio.CACTHANHTUDAOVN) seekBarCacThanh.progress = event.progress
    }

    @Subscribe
    fun songStateChanged(event: Events.SongStateChanged) {
        // Any state change of this audio group ends the spinner shown by the play click.
        if (event.type === TypeAudio.CACTHANHTUDAOVN) progress_play_audio.visibility = View.GONE
    }

    // buttonIndex 0 starts playback of this entry, 1 pauses it
    internal class PlayerButtonClickHandler(private val fragment: CacThanhTuDaoDetailFragment, private val buttonIndex: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            when (buttonIndex) {
                0 -> {
                    fragment.adsListener?.onInterstitialTrigger()
                    // The buttons swap and the spinner appears before the connection check. So
                    // when there is no network, only the toast follows.
                    fragment.btn_pause.visibility = View.VISIBLE
                    fragment.btn_play.visibility = View.GONE
                    fragment.progress_play_audio.visibility = View.VISIBLE
                    val activity = fragment.activity
                    if (activity != null) {
                        if (MainActivity.isConnected) {
                            activity.sendIntent("com.fenrolin.action.INIT")
                            val intent        = Intent(activity, MusicService::class.java)
                            // Finds the first audioList entry whose name contains this entry's
                            // name, case-sensitively. With no match, position ends equal to the
                            // list size, which the service ignores and nothing is shown as playing.
                            var position      = 0
                            // For example, with three entries where only the third name contains
                            // name, position goes 0, 1, 2 and stops at 2.
                            if (Shared.audioList.size > 0)
                                for (item in Shared.audioList)
                                    if (item.name?.contains(fragment.name, false) == true)
                                        break
                                    else position++
                            Shared.audioPosition   = position
                            intent.putExtra("song_position", Shared.audioPosition)
                            intent.action   = "com.fenrolin.action.PLAYPOS"
                            activity.startService(intent)
                            val mainActivity = activity as MainActivity
                            val image        = "tinmung.net"
                            // This guard skips updateNowPlaying when the search found nothing,
                            // because position then equals size and would be out of range.
                            if (Shared.audioPosition < Shared.audioList.size)
                                mainActivity.updateNowPlaying(fragment.name, image, Shared.audioList[Shared.audioPosition].type)
                        } else
                            activity.toast(activity.resources?.getString(R.string.netword_warning_listening) ?: "Không có kết nối.")
                    }
                }

                1 -> {
                    // Pause restores the play button and hides the spinner without waiting for any
                    // service event.
                    fragment.activity?.sendIntent("com.fenrolin.action.PAUSE")
                    fragment.btn_play.visibility = View.VISIBLE
                    fragment.btn_pause.visibility = View.GONE
                    fragment.progress_play_audio.visibility = View.GONE
                }
            }
        }
    }

    internal class SeekbarChangeListener(private val fragment : CacThanhTuDaoDetailFragment) : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // onProgressChanged fires both for user drags and for progress set by progressUpdated,
            // so both labels follow playback.
            val totalDuration = formatTime(fragment.seekBarCacThanh.max)
            val remindDuration = formatTime(progress)
            fragment.tvTotalDuration.setText(totalDuration)
            fragment.tvRemindDuration.setText(remindDuration)
        }

        /**
         * The service is told only on release. It receives the bar value in the same seconds as
         * max.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val intent = Intent(fragment.activity, MusicService::class.java)
            intent.putExtra("progress", seekBar.progress)
            intent.action = "com.fenrolin.action.SET_PROGRESS"
            fragment.activity?.startService(intent)
        }
    }
}
