/*
 * Adjusts the banner container after ad events: a failed load collapses it to zero height, a
 * successful load may add a 1px bottom margin, and an opened ad decrements Shared.maxHistory.
 */
package com.fenrolin.utils

import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdListener
import com.fenrolin.constanst.Shared

class NonPersonalizedAdListener(private val applyBottomMargin: Boolean,private val layout: LinearLayout) :
    AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        // The cast requires the container's parent to be a RelativeLayout, since other parents
        // throw ClassCastException.
        val lp = layout.layoutParams as RelativeLayout.LayoutParams
        lp.height = 0
        layout.layoutParams = lp
        super.onAdFailedToLoad(errorCode)
    }


    override fun onAdLoaded() {
        super.onAdLoaded()
        if (applyBottomMargin) {
            val marginParams = layout.layoutParams as RelativeLayout.LayoutParams
            marginParams.setMargins(0, 0, 0, 1)
            layout.layoutParams = marginParams
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Shared.maxHistory--
    }
}
