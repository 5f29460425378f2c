package com.fenrolin.utils.widget

import J6.ShadowAttrs
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextShadow : AppCompatTextView {
    var outlineSize: Int = 0 // thickness of the outline
    var outlineColor: Int = 0 // color of the outline
    /**
     * Holds the fill colour. super.setTextColor is used to switch to the outline colour while
     * drawing, so this field keeps the real fill colour.
     */
    private var textColor: Int = 0 // color of the text

    // These values are saved so that we can remove the shadow of the
    // inaccurate text fill when we draw the accurate outline
    private var shadowRadius: Float = 0f
    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f
    private var shadowColor: Int = 0

    // View Constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttributes(attrs)
    }

    private fun setAttributes(set: AttributeSet?) {
        // This value should be set based on your specific outline needs
        outlineSize = 0f.toInt()
        outlineColor = 0

        textColor = currentTextColor

        if (set != null) {
            val typedArray = context.obtainStyledAttributes(
                set, ShadowAttrs.TEXT_SHADOW)

            // Outline stroke width
            if (typedArray.hasValue(5)) {
                outlineSize = typedArray.getDimension(5, 0f).toInt()
            }

            // Outline color
            if (typedArray.hasValue(4)) {
                outlineColor = typedArray.getColor(4, 0)
            }

            // Any single shadow attribute causes all four to be read. The absent ones fall back to
            // 0.
            if (typedArray.hasValue(3) || typedArray.hasValue(1) || typedArray.hasValue(2) || typedArray.hasValue(0)) {
                shadowRadius = typedArray.getFloat(3, 0f)
                shadowDx = typedArray.getFloat(1, 0f)
                shadowDy = typedArray.getFloat(2, 0f)
                shadowColor = typedArray.getColor(0, 0)
            }

            // TypedArray must be recycled after reading.
            typedArray.recycle()
        }
    }

    private fun setPaintBadge(canvas: Canvas?) {
        val paint = paint
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 20f
        canvas?.drawCircle(200f, 200f, 100f, paint)
    }

    // Draw the shadows, outline and accurate fill
    public override fun onDraw(canvas: Canvas) {
        val paint = paint

        // draw outline
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineSize.toFloat()
        super.setTextColor(outlineColor) // outline color
        // The shadow is cleared for the outline pass, so the shadow is drawn only once, under the
        // fill.
        setShadowLayer(0f, 0f, 0f, 0)
        super.onDraw(canvas)

        // draw text
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        super.setTextColor(textColor) // inner color
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        super.onDraw(canvas)
    }

    /**
     * Measures in the stroke state so the outline width counts toward the size. The paint is left
     * in this state, but onDraw sets every field again before each pass.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val paint = paint
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = outlineSize.toFloat()
        super.setTextColor(outlineColor) // outline color
        setShadowLayer(0f, 0f, 0f, 0)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Records the colour so onDraw can restore it after the outline pass.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        textColor = color
    }
}
