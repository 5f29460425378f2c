/*
 * Fills each ListView row from listDTG by position and reuses row views through a ViewHolder kept
 * in the view's tag. On a fresh row, getView inflates layoutResource and looks up the five child
 * views once. On a recycled row, it takes those views back from the tag. Every call then resets
 * the colors and text, and sets the size of three text views from the stored font-size preference.
 */
package com.fenrolin.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fenrolin.R
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.model.DangThanhGia

/**
 * ArrayAdapter over listDTG that shows the image, meditation, title, content and prayerIntention of
 * each entry.
 */
class DangThanhGiaAdapter(context: Context, private val layoutResource: Int, private val listDTG: ArrayList<DangThanhGia>) :
    ArrayAdapter<DangThanhGia>(context, layoutResource, listDTG) {

    /**
     * Obtained once in init from the context's layout inflater system service.
     */
    private val inflater: LayoutInflater
    /**
     * Overwritten on every getView call, so it only refers to the row most recently bound.
     */
    lateinit var holder: ViewHolder

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    class ViewHolder {
        var icon: ImageView? = null
        var meditationView: TextView? = null
        var orderView: TextView? = null
        var contentView: TextView? = null
        var captionView: TextView? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        // On a fresh row the view lookups happen once here, and the holder is stored as the tag
        // for later reuse.
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(layoutResource, null)
            holder.icon = view.findViewById<View>(R.id.imagedangthanhgia) as ImageView
            holder.meditationView = view.findViewById<View>(R.id.dannhapdangthanhgia) as TextView
            holder.orderView = view.findViewById<View>(R.id.thutudangthanhgia) as TextView
            holder.contentView = view.findViewById<View>(R.id.noidungdangthanhgia) as TextView
            holder.captionView = view.findViewById<View>(R.id.caunguyen) as TextView
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        // Colors are set on every bind, recycled or not, using one fixed opaque color.
        holder.meditationView?.setTextColor(Color.argb(255,66,0,66))
        holder.contentView?.setTextColor(Color.argb(255,66,0,66))
        holder.captionView?.setTextColor(Color.argb(255,66,0,66))

        // The image field is used as a drawable resource id.
        holder.icon?.setImageResource(listDTG.get(position).image)
        holder.meditationView?.text = listDTG.get(position).meditation
        // The size is applied in pixels and recomputed from the font-size preference on each bind,
        // so a changed preference shows on the next redraw; orderView keeps its layout size.
        holder.meditationView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.setTextSize(context.prefs().fontSize)
        )
        holder.orderView?.text = listDTG.get(position).title
        holder.contentView?.text = listDTG.get(position).content
        holder.contentView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.setTextSize(context.prefs().fontSize)
        )
        holder.captionView?.text = listDTG.get(position).prayerIntention
        holder.captionView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.setTextSize(context.prefs().fontSize)
        )
        return view
    }
}
