/*
 * Turns a fixed list of side-menu items into ListView rows with a title and an optional icon. Each
 * getView call inflates a new row instead of reusing the recycled view, which is why the
 * ViewHolder lint warning is suppressed. Item ids are simply positions.
 */
package com.fenrolin.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fenrolin.R
import com.fenrolin.model.ItemSlideMenu

class SlidingMenuAdapter(private val items: List<ItemSlideMenu>) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The passed-in view is ignored, so scrolling inflates a new layout for every row shown.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_sliding_menu, parent, false)
        val iconView = itemView.findViewById<ImageView>(R.id.icon)
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val item = items[position]
        // The icon is set and made visible only on the row whose position equals its own item's
        // tickImage. For example, tickImage 2 shows the icon on row 2 only, and all other rows
        // keep the layout's default visibility.
        if (position == item.tickImage) {
            iconView.visibility = View.VISIBLE
            iconView.setImageResource(item.imageId)
        }

        titleView.text = item.name

        return itemView
    }
}
