/*
 * Turns two audio-route changes into a pause request: a wired headset reported as unplugged, or
 * the system's becoming-noisy broadcast. The headset branch skips the sticky replay delivered at
 * registration, so a stale unplug state does not pause playback.
 */
package com.fenrolin.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.fenrolin.constanst.sendIntent

class HeadsetPlugReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!isInitialStickyBroadcast && intent.action == Intent.ACTION_HEADSET_PLUG) {

            //state: 0 unplugged - 1 plugged
            val state = intent.getIntExtra("state", -1)
            // A missing extra reads as -1 and, like the plugged value 1, sends nothing.
            if (state == 0) {

                //pause music when unplugged
                context.sendIntent("com.fenrolin.action.PAUSE")
            }
        } else if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {

            //pause when bluetooth disconnected
            context.sendIntent("com.fenrolin.action.PAUSE")
        }
    }
}
