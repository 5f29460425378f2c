/*
 * Text view that paints its text twice per frame: first as a stroked outline in the outline color
 * with no shadow, then filled in the normal text color with the shadow from XML. Outline size,
 * outline color and shadow values are read from styled attributes at construction, and measuring
 * uses the outline paint so the stroke width is counted. textColor holds the fill color, so the
 * draw passes change the view's color only through super.setTextColor.
 */
package com.fenrolin.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.fenrolin.R

class TextShadow : AppCompatTextView {
    private var outlineSize = 0
    private var outlineColor = 0
    private var textColor = 0
    private var shadowRadius = 0f
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var shadowColor = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet?) {
        outlineSize = 0
        outlineColor = 0
        // Captured after the superclass constructor has applied the XML attributes, so it holds
        // the color set in the layout.
        textColor = currentTextColor
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.attrIds
            )
            // outline size
            if (typedArray.hasValue(R.styleable.attrIds_outlineSize)) {
                outlineSize = typedArray.getDimension(
                    R.styleable.attrIds_outlineSize,
                    0f
                ).toInt()
            }
            // outline color
            if (typedArray.hasValue(R.styleable.attrIds_outlineColor)) {
                outlineColor = typedArray.getColor(
                    R.styleable.attrIds_outlineColor,
                    0
                )
            }
            // shadow radius, dx, dy and color
            if (typedArray.hasValue(R.styleable.attrIds_android_shadowRadius) || typedArray.hasValue(R.styleable.attrIds_android_shadowDx) || typedArray.hasValue(
                    R.styleable.attrIds_android_shadowDy
                ) || typedArray.hasValue(R.styleable.attrIds_android_shadowColor)
            ) {
                shadowRadius =
                    typedArray.getFloat(
                        R.styleable.attrIds_android_shadowRadius,
                        0f
                    )
                shadowDx = typedArray.getFloat(
                    R.styleable.attrIds_android_shadowDx,
                    0f
                )
                shadowDy = typedArray.getFloat(
                    R.styleable.attrIds_android_shadowDy,
                    0f
                )
                shadowColor =
                    typedArray.getColor(
                        R.styleable.attrIds_android_shadowColor,
                        0
                    )
            }
            // The TypedArray is released back to the system once all values are read.
            typedArray.recycle()
        }
    }

    private fun setPaintBadge(canvas: Canvas?) {
        val p = paint
        p.style = Paint.Style.FILL
        p.strokeWidth = 20f
        canvas?.drawCircle(
            200f,
            200f,
            100f,
            p
        )
    }

    /**
     * Turns the paint into a stroke of outlineSize in outlineColor with no shadow; onDraw and
     * onMeasure both call it before the parent's work.
     */
    fun setupOutlinePaint() {
        val p = paint
        p.style = Paint.Style.STROKE
        p.strokeWidth = outlineSize.toFloat()
        // super.setTextColor leaves textColor untouched, so the fill pass can restore it.
        super.setTextColor(outlineColor)
        setShadowLayer(0f, 0f, 0f, 0)
    }

    override fun onDraw(canvas: Canvas?) {
        setupOutlinePaint()
        super.onDraw(canvas)
        val p = paint
        p.style = Paint.Style.FILL
        p.strokeWidth = 0f
        // Restores the fill color and the shadow for the second pass, which is drawn over the
        // outline.
        super.setTextColor(textColor)
        setShadowLayer(
            shadowRadius,
            shadowDx,
            shadowDy,
            shadowColor
        )
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setupOutlinePaint()
        super.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        )
    }

    /**
     * Not applied until the next measure or draw; no invalidate is requested here.
     */
    fun setOutlineColor(color: Int) {
        outlineColor = color
    }

    fun setOutlineSize(size: Int) {
        outlineSize = size
    }

    override fun setTextColor(color: Int) {
        // Also stored in textColor, since onDraw resets the visible color on every frame.
        super.setTextColor(color)
        textColor = color
    }
}
