/*
 * Span that draws and measures text with a given Typeface, faking bold or italic for styles the
 * paint had but the new face lacks.
 */
package com.fenrolin.customview

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(family: String, val customTypeface: Typeface) : TypefaceSpan(family) {
    fun applyTypefaceStyle(paint: Paint, typeface: Typeface) {
        val oldStyle = (paint.typeface ?: Typeface.DEFAULT_BOLD).style
        // Styles the old paint had but the new face lacks; e.g. old BOLD_ITALIC and new BOLD
        // leaves ITALIC, which is then faked by skewing.
        val fakeStyle: Int = oldStyle and typeface.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }

    override fun updateDrawState(paint: TextPaint) {
        applyTypefaceStyle(paint, customTypeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypefaceStyle(paint, customTypeface)
    }
}
