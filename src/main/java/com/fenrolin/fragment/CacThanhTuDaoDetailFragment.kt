package com.fenrolin.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.formatTime
import com.fenrolin.constanst.sendIntent
import com.fenrolin.constanst.toast
import com.fenrolin.services.MusicService

class CacThanhTuDaoDetailFragment : Fragment() {

    private lateinit var btn_play: ImageView
    private lateinit var btn_pause: ImageView
    var name = ""
    private lateinit var progress_play_audio: ProgressBar
    private lateinit var tvTotalDuration: TextView
    private lateinit var tvRemindDuration: TextView
    private lateinit var seekBarCacThanh: SeekBar
    private var adsListener: OnTriggerAdsInterstitials? = null

    // buttonIndex 0 starts playback of this entry, 1 pauses it
    internal class PlayerButtonClickHandler(private val fragment: CacThanhTuDaoDetailFragment, private val buttonIndex: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            when (buttonIndex) {
                0 -> {
                    fragment.adsListener?.onInterstitialTrigger()
                    fragment.btn_pause.visibility = View.VISIBLE
                    fragment.btn_play.visibility = View.GONE
                    fragment.progress_play_audio.visibility = View.VISIBLE
                    val activity = fragment.activity
                    if (activity != null) {
                        if (MainActivity.isConnected) {
                            activity.sendIntent("com.fenrolin.action.INIT")
                            val intent1       = Intent(activity, MusicService::class.java)
                            // Finds the first audioList entry whose name contains this entry's
                            // name, case-sensitively. With no match, position ends equal to the
                            // list size. For example, with 3 entries and no match it becomes 3.
                            var position      = 0
                            if (Shared.audioList.size > 0)
                                for (item in Shared.audioList)
                                    if (item.name?.contains(fragment.name, false) == true)
                                        break
                                    else position++
                            Shared.counter   = position
                            intent1.putExtra("song_position", Shared.counter)
                            intent1.action   = "com.fenrolin.action.PLAYPOS"
                            activity.startService(intent1)
                            // Throws ClassCastException if the host is not MainActivity.
                            val mainActivity = activity as MainActivity
                            val userId       = "tinmung.net"
                            if (Shared.audioList.size > 0)
                                mainActivity.updateNowPlaying(fragment.name, userId, Shared.audioList[Shared.counter].type)
                        } else
                            activity.toast(activity.resources?.getString(R.string.netword_warning_listening) ?: "Không có kết nối.")
                    }
                }

                1 -> {
                    // Play is restored locally even when the fragment is detached and no pause
                    // intent is sent.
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
            // Labels are refreshed for programmatic and user changes alike; only the release of a
            // drag seeks the service.
            val totalDuration = formatTime(fragment.seekBarCacThanh!!.max)
            val remindDuration = formatTime(progress)
            fragment.tvTotalDuration.setText(totalDuration)
            fragment.tvRemindDuration.setText(remindDuration)
        }

        /**
         * Seeks once on release instead of on every progress change while dragging.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val intent = Intent(fragment.activity, MusicService::class.java)
            intent.putExtra("progress", seekBar.progress)
            intent.action = "com.fenrolin.action.SET_PROGRESS"
            fragment.activity?.startService(intent)
        }
    }
}
