/*
 * Maps media-button key releases to player actions sent through sendIntent. Next and previous keys
 * pass straight through, swapped when swap_prev_next is set. Headset-hook presses are counted in
 * shared companion state and resolved by a delayed runnable, so a burst of clicks becomes one
 * action.
 */
package com.fenrolin.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.KeyEvent
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.sendIntent

class RemoteControlReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The delayed runnable runs after onReceive has returned, so the context is kept here for
        // it to send from.
        lastContext = context
        if (Intent.ACTION_MEDIA_BUTTON != intent.action) {
            return
        }

        val swapNext = prefs(context).preferences.getBoolean("swap_prev_next", false)
        val previousKeyAction = if (swapNext) "com.fenrolin.action.NEXT" else "com.fenrolin.action.PREVIOUS"
        val nextKeyAction = if (swapNext) "com.fenrolin.action.PREVIOUS" else "com.fenrolin.action.NEXT"

        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
        if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_HEADSETHOOK -> {
                    // Each press cancels the pending runnable and reposts it, so the 700 ms window
                    // restarts, while a third press resolves at once. Example: two presses 300 ms
                    // apart fire NEXT 700 ms after the second.
                    clickCount++
                    handler.removeCallbacks(clickRunnable)
                    if (clickCount >= 3) {
                        handler.post(clickRunnable)

                    } else {
                        handler.postDelayed(clickRunnable, 700)
                    }
                }

                KeyEvent.KEYCODE_MEDIA_NEXT -> context.sendIntent(nextKeyAction)
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> context.sendIntent(previousKeyAction)
                KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> context.sendIntent("com.fenrolin.action.PLAYPAUSE")
            }
        }
    }

    companion object {
        private var clickCount = 0
        /**
         * Binds to the looper of the thread that first touches the companion.
         */
        private val handler = Handler()
        private var lastContext: Context? = null
        private val clickRunnable = Runnable {
            if (clickCount == 0) {
                return@Runnable
            }

            // These mappings ignore swap_prev_next: one click toggles play, two go next, three or
            // more go previous.
            lastContext!!.sendIntent(when (clickCount) {
                1 -> "com.fenrolin.action.PLAYPAUSE"
                2 -> "com.fenrolin.action.NEXT"
                else -> "com.fenrolin.action.PREVIOUS"
            })

            clickCount = 0
        }
    }
}
