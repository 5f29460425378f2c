/*
 * Shrinks a view's height linearly from startHeight to zero over the animation, then hides it with
 * GONE on the last frame.
 */
package com.fenrolin.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(private val view: View, private val startHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            // At 0.25 with a 200px start, the height becomes 150.
            view.layoutParams.height = startHeight - (startHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
