/*
 * Lists the book titles given at construction, each with a 1-based number, and reports row taps to
 * the OnMenuItemClicked listener with the row's 0-based position. The list cannot be replaced
 * after construction.
 */
package com.fenrolin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.R
import com.fenrolin.listener.OnMenuItemClicked

class KinhThanhAdapter(
    listSach: List<String>,
    onItemMenuClicked: OnMenuItemClicked,
) : RecyclerView.Adapter<KinhThanhAdapter.MyViewHolder>() {

    /**
     * The constructor's list is kept as given, and nothing here changes it.
     */
    private val titles: List<String> = listSach
    private val onItemMenuClicked: OnMenuItemClicked = onItemMenuClicked

    override fun getItemCount() = titles.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The shown number is the position plus one, so the first row reads "1".
        holder.itemView.findViewById<TextView>(R.id.id_sach).text = (position + 1).toString()
        holder.itemView.findViewById<TextView>(R.id.title_sach).text = titles[position]
        // The listener gets the whole row view and the position from bind time.
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_item_kinhthanh)
            .setOnClickListener { onItemMenuClicked.onItemClick(holder.itemView, position) }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.kinhthanh_danhsach_item, parent, false)
        )

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
