/*
 * DrawerLayout whose touch handling is switched on or off by MyApp.showAds, and whose onMeasure
 * replaces the parent's so the gap beside a drawer comes from MIN_DRAWER_MARGIN. Children without
 * gravity are measured as full-size content, and children with left or right gravity are measured
 * as drawers within the width left after that gap. With showAds false, the layout neither
 * intercepts nor consumes touches, so events go only to the children.
 */
package com.fenrolin.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent

import androidx.drawerlayout.widget.DrawerLayout

import com.fenrolin.MyApp
import com.fenrolin.constanst.dpToPx

class FullDrawerLayout : DrawerLayout {
    /**
     * Gap kept beside an open drawer: 80dp when MyApp.enableDragToSlide, else 0 so a drawer may
     * span the whole width; evaluated once per instance.
     */
    val MIN_DRAWER_MARGIN = if (MyApp.enableDragToSlide) 80.dpToPx() else 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Interception is left to DrawerLayout only while MyApp.showAds is true; otherwise no
        // gesture is taken from the children.
        return if (MyApp.showAds) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When enabled, the event is handed to DrawerLayout and always reported as consumed,
        // whatever the parent returned.
        return if (MyApp.showAds) {
            super.onTouchEvent(event)
            true
        } else false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Own size is taken straight from the specs, so both must be EXACTLY; wrap_content or
        // unspecified sizes throw.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            throw IllegalArgumentException(
                "DrawerLayout must be measured with MeasureSpec.EXACTLY."
            )
        }

        setMeasuredDimension(widthSize, heightSize)

        // Measure based on child LayoutParams width/height.
        // Do not measure child views that are GONE.
        var i = 0
        val childCount = childCount
        while (i < childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                i++
                continue
            }

            // The cast throws ClassCastException if a child carries a different LayoutParams type.
            val lp = child.layoutParams as DrawerLayout.LayoutParams

            // A child without gravity is the content view and fills the layout minus its margins.
            if (lp.gravity == Gravity.NO_GRAVITY) {
                val contentWidthSpec = MeasureSpec.makeMeasureSpec(
                    widthSize - lp.leftMargin - lp.rightMargin,
                    MeasureSpec.EXACTLY
                )
                val contentHeightSpec = MeasureSpec.makeMeasureSpec(
                    heightSize - lp.topMargin - lp.bottomMargin,
                    MeasureSpec.EXACTLY
                )
                child.measure(contentWidthSpec, contentHeightSpec)
            } else {
                // START and END are resolved to LEFT or RIGHT using the child's layout direction,
                // then only the horizontal bits are kept.
                val drawerGravity =
                        Gravity.getAbsoluteGravity(lp.gravity, child.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
                if (drawerGravity == 0) {
                    throw IllegalStateException(
                        "Child " + child + " at index " + i +
                                " does not have a valid layout_gravity - must be Gravity.LEFT, " +
                                "Gravity.RIGHT or Gravity.NO_GRAVITY"
                    )
                }
                // No drawer edges are tracked, so this check never fires.
                if (0 and drawerGravity != 0) {
                    val gravityName = if (drawerGravity and Gravity.LEFT == Gravity.LEFT) {
                        "LEFT"
                    } else if (drawerGravity and Gravity.RIGHT == Gravity.RIGHT) {
                        "RIGHT"
                    } else {
                        Integer.toHexString(drawerGravity)
                    }
                    throw IllegalStateException(
                        "Child drawer has absolute gravity " +
                                gravityName + " but this " +
                                "already has a drawer view along that edge"
                    )
                }
                // Example: width exactly 1080px, a 160px gap, zero side margins and lp.width
                // MATCH_PARENT give an exact drawer width of 920px.
                val drawerWidthSpec = getChildMeasureSpec(
                    widthMeasureSpec,
                    MIN_DRAWER_MARGIN + lp.leftMargin + lp.rightMargin,
                    lp.width
                )
                val drawerHeightSpec = getChildMeasureSpec(
                    heightMeasureSpec,
                    lp.topMargin + lp.bottomMargin,
                    lp.height
                )
                child.measure(drawerWidthSpec, drawerHeightSpec)
            }
            i++
        }
    }

}
