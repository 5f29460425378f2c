/*
 * Shows wallpaper thumbnails from the public backgrounds list. Items with empty content are
 * built-in drawables that are found by name, and the rest are user-added images loaded from their
 * url. Only user-added items show the option button. Tapping the image reports the row position to
 * OnMenuItemClicked, and tapping the option button hands the Background itself to
 * OnMenuItemBackgroundInfoClicked.
 */
package com.fenrolin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenrolin.R
import com.fenrolin.constanst.getMyDrawable
import com.fenrolin.listener.OnMenuItemBackgroundInfoClicked
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.Background

class HinhNenAdapter(
    onItemClicked: OnMenuItemClicked,
    onBackgroundInfor: OnMenuItemBackgroundInfoClicked,
) : RecyclerView.Adapter<HinhNenAdapter.ViewHolder>() {

    private val onItemClicked = onItemClicked
    private val onBackgroundInfoClicked = onBackgroundInfor
    /**
     * Callers change this list directly, and nothing in this class notifies the adapter of those
     * changes.
     */
    val backgrounds: MutableList<Background> = ArrayList()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = backgrounds[position]

        // Nếu là hình mặc định của ứng dụng
        if (item.content.isEmpty()) {
            // The url is used as a drawable resource name in the com.fenrolin package, so a url of
            // "bg5" loads R.drawable.bg5.
            Glide.with(holder.rootView.context)
                .load(holder.rootView.resources.getIdentifier(item.url, "drawable", "com.fenrolin"))
                .placeholder(holder.rootView.context.getMyDrawable(R.drawable.bg5))
                .fitCenter()
                .into(holder.imageView)

            // Rows are recycled, so both branches set the visibility so that a built-in row never
            // keeps a visible button from a user-added row.
            holder.optionView.visibility = View.GONE
        } else { // Là hình do người sử dụng thêm vào
            Glide.with(holder.rootView.context).load(item.url)
                .placeholder(holder.rootView.context.getMyDrawable(R.drawable.bg5))
                .fitCenter()
                .into(holder.imageView)

            holder.optionView.visibility = View.VISIBLE
        }

        // The position and item used in these listeners are the ones captured at bind time.
        holder.imageView.setOnClickListener { onItemClicked.onItemClick(holder.rootView, position) }
        holder.optionView.setOnClickListener { onBackgroundInfoClicked.onBackgroundInfoClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_hinhnen_item, parent, false)
        )

    override fun getItemCount(): Int = backgrounds.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: View = view
        val imageView: ImageView = view.findViewById(R.id.imageHinhNen)
        private val tickView: ImageView = view.findViewById(R.id.tickHinhNen)
        val optionView: ImageView = view.findViewById(R.id.optionHinhNen)
    }
}
