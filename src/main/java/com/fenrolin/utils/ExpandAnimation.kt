/*
 * Grows a view's height linearly from zero toward targetHeight, then sets WRAP_CONTENT on the last
 * frame so the content decides the final size.
 */
package com.fenrolin.utils

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(private val view: View, private val targetHeight: Int):Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // At 0.5 with a 300px target, the height is 150.
        view.layoutParams.height = if (interpolatedTime == 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (targetHeight * interpolatedTime).toInt()
        }
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
