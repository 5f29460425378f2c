package com.fenrolin.activity

import androidx.lifecycle.Observer
import com.prof.rssparser.Channel

/**
 * Observes LiveData for RSS Channel updates.
 * On non-empty channel, stores the title and link of every item into MainActivity pending fields.
 */
class AudioChannelObserver(private val activity: MainActivity) : Observer<Channel> {
    override fun onChanged(channel: Channel?) {
        // A null or empty channel leaves both pending lists unchanged.
        if (channel != null && channel.articles.size > 0) {
            val cnt = channel.articles.size
            for (i in 0 until cnt) {
                // Missing values become empty strings so the two lists stay the same length and
                // index i matches in both.
                activity.channelTitles.add(channel.articles[i].title ?: "")
                activity.channelAudioUrls.add(channel.articles[i].audio ?: "")
            }
        }
    }
}
