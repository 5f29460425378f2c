/*
 * Runs one of two click actions; the meaning of the three arguments depends on the mode. In mode 0
 * firstArg is the Animation and the other two are TextViews. In mode 1 firstArg is the
 * LichNgayFragment, secondArg the Animation and thirdArg the RelativeLayout to capture. Any other
 * mode throws NullPointerException.
 */
package com.fenrolin.fragment

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrolin.activity.MainActivity
import java.util.Random

class ShareOrColorClickListener(val mode: Int, val firstArg: Any, val secondArg: Any, val thirdArg: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw NullPointerException()
            }
            // Mode 1: capture the quote background, then trigger an interstitial
            view.startAnimation(secondArg as Animation)
            val activity = (firstArg as LichNgayFragment).activity
            val mainActivity = activity as? MainActivity
            // The capture runs only when the host is a MainActivity. The interstitial trigger
            // below runs whenever adsTrigger is non-null, whatever the host.
            if (mainActivity != null) {
                val chiaseLoiChuaBG = thirdArg as RelativeLayout
                mainActivity.captureScreen(chiaseLoiChuaBG, true)
            }
            val adsTrigger = (firstArg as LichNgayFragment).adsTrigger
            adsTrigger?.onInterstitialTrigger()
        } else {
            // Mode 0: give both text views the same random opaque color
            view.startAnimation(firstArg as Animation)
            val random = Random()
            // Each channel is 0 to 255 with alpha fixed at 255, so the color is always opaque. For
            // example, channels 10, 200 and 30 give a fully opaque green.
            val color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256))
            (secondArg as TextView).setTextColor(color)
            (thirdArg as TextView).setTextColor(color)
        }
    }
}
