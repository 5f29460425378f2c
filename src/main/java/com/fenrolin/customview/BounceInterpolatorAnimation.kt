/*
 * Maps progress t to 1 − e^(−t/decay)·cos(frequency·t), a damped oscillation that starts at 0 and
 * settles toward 1.
 */
package com.fenrolin.customview

import android.view.animation.Interpolator

class BounceInterpolatorAnimation(
    var decay: Double,
    var frequency: Double
) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return (-1 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input) + 1).toFloat()
    }
}
