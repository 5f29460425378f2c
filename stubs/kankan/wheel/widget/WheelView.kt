// Small working replacement for the kankan wheel library (not served by the registry), with only
// the members the app calls. A vertical picker: a column of visibleItems rows built by the adapter
// around the current item, which is shown bold and opaque and the others faded. A drag, a fling or
// a tap on another row moves the current item; onScrollingStarted and onScrollingFinished come
// around such a move, and onChanged comes for every change of the current item.
package kankan.wheel.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

interface OnWheelChangedListener {
    fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
}

interface OnWheelScrollListener {
    fun onScrollingStarted(wheel: WheelView)
    fun onScrollingFinished(wheel: WheelView)
}

class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val changingListeners = mutableListOf<OnWheelChangedListener>()
    private val scrollingListeners = mutableListOf<OnWheelScrollListener>()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null
    private var current = 0
    private var isScrolling = false
    private var downY = 0f
    private var lastY = 0f
    // Pixels dragged since the last whole item, shown by shifting the rows.
    private var dragOffset = 0f
    // Items the fling still has to move, signed.
    private var flingLeft = 0

    init {
        orientation = VERTICAL
    }

    /** Setting an adapter keeps the current item, brought into the adapter's range. */
    var viewAdapter: AbstractWheelTextAdapter? = null
        set(value) {
            field = value
            current = fit(current)
            rebuild()
        }

    var visibleItems = 5
        set(value) {
            field = value.coerceAtLeast(1)
            rebuild()
        }

    var isCyclic = false
        set(value) {
            field = value
            current = fit(current)
            rebuild()
        }

    /**
     * The index of the current item. A value outside the adapter's range is wrapped on a cyclic
     * wheel and clamped otherwise; without an adapter it is kept as given.
     */
    var currentItem: Int
        get() = current
        set(value) {
            val index = fit(value)
            if (index == current) return
            val old = current
            current = index
            rebuild()
            changingListeners.toList().forEach { it.onChanged(this, old, index) }
        }

    /** Moves at once; [animated] is accepted for the callers. */
    fun setCurrentItem(index: Int, animated: Boolean) {
        // The library scrolls to the item when animated is true; this stub always moves at once.
        currentItem = index
    }

    fun addChangingListener(listener: OnWheelChangedListener) {
        changingListeners.add(listener)
    }

    fun addScrollingListener(listener: OnWheelScrollListener) {
        scrollingListeners.add(listener)
    }

    /**
     * The library ignores an out-of-range index on a non-cyclic wheel, and any index when there
     * are no items; this stub clamps it, or keeps it without an adapter.
     */
    private fun fit(index: Int): Int {
        val count = viewAdapter?.itemsCount ?: 0
        return when {
            count <= 0 -> index
            isCyclic -> Math.floorMod(index, count)
            else -> index.coerceIn(0, count - 1)
        }
    }

    private fun rebuild() {
        removeAllViews()
        val adapter = viewAdapter
        val count = adapter?.itemsCount ?: 0
        val middle = visibleItems / 2
        for (row in 0 until visibleItems) {
            var index = current - middle + row
            if (isCyclic && count > 0) index = Math.floorMod(index, count)
            val view = if (adapter != null && index in 0 until count) {
                adapter.getItem(index, null, this)
            } else {
                // An empty row of the same height keeps the current item in the middle.
                TextView(context).apply {
                    text = " "
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, (adapter?.textSize ?: 24).toFloat())
                    setLines(1)
                }
            }
            if (row == middle && view is TextView) view.setTypeface(view.typeface, Typeface.BOLD)
            view.alpha = if (row == middle) 1f else 0.4f
            view.translationY = dragOffset
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    private fun itemHeight() = (height.toFloat() / visibleItems).coerceAtLeast(1f)

    private fun startScrolling() {
        if (isScrolling) return
        isScrolling = true
        scrollingListeners.toList().forEach { it.onScrollingStarted(this) }
    }

    private fun finishScrolling() {
        if (!isScrolling) return
        isScrolling = false
        scrollingListeners.toList().forEach { it.onScrollingFinished(this) }
    }

    private val flingStep = object : Runnable {
        override fun run() {
            val before = current
            currentItem = current + flingLeft.sign
            flingLeft -= flingLeft.sign
            if (flingLeft != 0 && current != before) {
                // Slows down as the fling runs out.
                postDelayed(this, (240L / abs(flingLeft)).coerceIn(16L, 120L))
            } else {
                flingLeft = 0
                finishScrolling()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(flingStep)
                flingLeft = 0
                downY = event.y
                lastY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isScrolling || abs(event.y - downY) >= touchSlop) {
                    startScrolling()
                    dragOffset += event.y - lastY
                    lastY = event.y
                    // Dragging down brings the previous items to the middle.
                    val steps = (dragOffset / itemHeight()).toInt()
                    dragOffset -= steps * itemHeight()
                    val target = current - steps
                    currentItem = target
                    if (current != target) dragOffset = 0f
                    for (i in 0 until childCount) getChildAt(i).translationY = dragOffset
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isScrolling) {
                    tracker.computeCurrentVelocity(1000)
                    // The fling goes on for about a fifth of a second of the release speed, and
                    // ends on the nearest whole item.
                    flingLeft = -((dragOffset + tracker.yVelocity * 0.2f) / itemHeight()).roundToInt()
                    dragOffset = 0f
                    rebuild()
                    if (flingLeft != 0) post(flingStep) else finishScrolling()
                } else {
                    val offset = (event.y / itemHeight()).toInt().coerceIn(0, visibleItems - 1) - visibleItems / 2
                    if (offset != 0) {
                        startScrolling()
                        currentItem = current + offset
                        finishScrolling()
                    }
                    performClick()
                }
                tracker.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_CANCEL -> {
                dragOffset = 0f
                rebuild()
                tracker.recycle()
                velocityTracker = null
                finishScrolling()
            }
        }
        return true
    }

    override fun performClick() = super.performClick()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(flingStep)
        flingLeft = 0
        isScrolling = false
    }
}
