/*
 * Shows ItemExpandable entries as RecyclerView rows with a title and a collapsible content
 * section, toggled by tapping the title. The tap handler animates the arrow and the content
 * height, then writes the new state into the item's expanded flag. onBindViewHolder reads that
 * flag back, so a recycled or rebound row shows the stored state without animation. The content
 * text size comes from the constructor in pixels, and the list is replaced only through setItems.
 */
package com.fenrolin.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.R
import com.fenrolin.model.ItemExpandable

/**
 * textSize is applied as a pixel value to each row's content text.
 */
class ExpandableListAdapter (
private val textSize: Float) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items = listOf<ItemExpandable>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates GeneralListViewHolder, so this branch handles every
        // row.
        when (holder) {
            is GeneralListViewHolder -> {
                val data = items[position]
                holder.arrowView.tag = position
                // The arrow's rotation acts as the toggle state: exactly 0 means collapsed, so a
                // tap expands, while any other value, including one mid-animation, collapses.
                holder.titleLayout.setOnClickListener {
                    val showing = if (holder.arrowView.rotation == 0f) {
                        holder.arrowView.animate().setDuration(150).rotation(180f)
                        true
                    } else {
                        holder.arrowView.animate().setDuration(150).rotation(0f)
                        false
                    }
                    if (showing) {
                        // Guards against the list having been replaced with a shorter one since
                        // this row was bound.
                        if (items.size > position) {
                            items[position].expanded = true
                        }
                        val w: View = holder.expandLayout
                        // Measures the content at the row's exact width with unlimited height, to
                        // learn its natural height before it is shown.
                        w.measure(View.MeasureSpec.makeMeasureSpec(holder.itemView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        var targetHeight = w.measuredHeight
                        // Falls back to 200 px when measuring gives nothing, for example when the
                        // row has not been laid out yet and its width is 0.
                        if (targetHeight <= 0) {
                            targetHeight = 200
                        }
                        // Starts from zero height so the section grows from closed.
                        w.layoutParams.height = 0
                        w.visibility = View.VISIBLE
                        // Grows the layout step by step up to the target height, then wraps its content
                        var a: Animation = object : Animation() {
                            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                                // The final frame switches to WRAP_CONTENT, so later content or
                                // text size changes are not clipped to the measured height.
                                w.layoutParams.height = if (interpolatedTime == 1f)
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                else
                                    (targetHeight * interpolatedTime).toInt()
                                w.requestLayout()
                            }

                            override fun willChangeBounds(): Boolean = true
                        }

                        // Expansion speed of 1dp/ms
                        a.duration = (targetHeight / w.context.resources.displayMetrics.density).toInt().toLong()
                        // With a targetHeight of 300 px and a density of 2, the duration works out
                        // to 150 ms.
                        w.startAnimation(a)
                    } else {
                        if (items.size > position) {
                            items[position].expanded = false
                        }
                        val w: View = holder.expandLayout
                        // Collapses from the height recorded by the last measure pass.
                        val initialHeight = w.measuredHeight
                        // Shrinks the layout from its current height and hides it at the end
                        var a: Animation = object : Animation() {
                            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                                if (interpolatedTime == 1f) {
                                    // Only visibility changes at the end; the height keeps its
                                    // last intermediate value, and the next expand resets it to 0.
                                    w.visibility = View.GONE
                                } else {
                                    w.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                                    w.requestLayout()
                                }
                            }

                            override fun willChangeBounds(): Boolean = true
                        }
                        // A zero duration makes the collapse finish at once, so the section hides
                        // without a visible shrink.
                        a.duration = 0
                        w.startAnimation(a)
                    }
                }
                holder.titleView.text = data.title
                holder.contentView.text = data.content
                holder.contentView.setTextColor(Color.argb(255,66,0,66))
                holder.contentView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSize
                )
                // Restores the stored state without animation; an expanded section that is already
                // visible is left as it is and keeps its height from the last expand.
                if (data.expanded) {
                    if (holder.expandLayout.visibility == View.GONE) {
                        holder.expandLayout.visibility = View.VISIBLE
                        holder.arrowView.animate().setDuration(0).rotation(180f)
                    }
                } else {
                    holder.expandLayout.visibility = View.GONE
                    holder.arrowView.animate().setDuration(0).rotation(0f)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val cellForRow = layoutInflater.inflate(R.layout.expandable_list_item, parent, false)
        return GeneralListViewHolder(cellForRow)
    }

    inner class GeneralListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.sizeTitleTextView)
        val contentView: TextView = view.findViewById(R.id.content_item)
        val arrowView: ImageView = view.findViewById(R.id.sizeUpDownImageView)
        val expandLayout: ConstraintLayout = view.findViewById(R.id.sizeLayout)
        val titleLayout: ConstraintLayout = view.findViewById(R.id.titleLayout)
    }

    /**
     * Replaces the list and redraws every row, and the expanded flags travel with the items.
     */
    fun setItems(items: List<ItemExpandable>) {
        this.items = items
        notifyDataSetChanged()
    }
}
