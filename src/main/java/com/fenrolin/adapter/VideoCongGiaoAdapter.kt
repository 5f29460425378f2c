/*
 * Shows Catholic video entries in a RecyclerView: each row gets a title, an author and a
 * Glide-loaded thumbnail, and tapping the background image passes the row position to the
 * listener. The videos list is public and mutable, and the adapter never notifies itself, so
 * callers must call a notify method after changing it.
 */
package com.fenrolin.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.R
import com.fenrolin.constanst.getMyDrawable
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.VideoCongGiao

class VideoCongGiaoAdapter(private val listener: OnMenuItemClicked) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Indexed by position during binding and counted by getItemCount, so the list must not shrink
     * without a notify call, or binding reads past its end.
     */
    var videos:MutableList<VideoCongGiao>  = ArrayList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_video, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val videoCongGiao = videos[position]
        viewHolder.titleText.text = videoCongGiao.videoTitle
        viewHolder.authorText.text = videoCongGiao.videoAuthor

        val requestOptions =  RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        val context = holder.itemView.context
        // bg5 is the fallback, used by Glide when videoImage is null. A failed load has no error
        // drawable here.
        val imageRequest: RequestBuilder<Drawable> = Glide.with(context)
            .load(videoCongGiao.videoImage)
            .apply(requestOptions)
            .fallback(context.getMyDrawable(R.drawable.bg5))
            .centerCrop()

        imageRequest.into(viewHolder.thumbnail)

        viewHolder.backgroundImage.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Reports the position captured at bind time, so the listener looks the video up
                // by that index.
                listener.onItemClick(holder.itemView, position)
            }
        })
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    /**
     * Caches the row's views once at creation for reuse on every later bind.
     */
    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backgroundImage = itemView.findViewById<ImageView>(R.id.image_item_background)
        val titleText = itemView.findViewById<TextView>(R.id.text_title)
        val authorText = itemView.findViewById<TextView>(R.id.text_author)
        val thumbnail = itemView.findViewById<ImageView>(R.id.image)
    }
}
