/*
 * Relays four player action strings, received as broadcasts, to sendIntent unchanged. A broadcast
 * with no action, or with any other action, is dropped.
 */
package com.fenrolin.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenrolin.constanst.sendIntent

class ControlActionsListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        when (action) {
            "com.fenrolin.action.PLAYPAUSE",
            "com.fenrolin.action.PREVIOUS",
            "com.fenrolin.action.NEXT",
            "com.fenrolin.action.FINISH" -> context.sendIntent(action)
        }
    }
}
