/*
 * Shows a list of GiaoHoang entries as rows with a name and an image, and passes row taps to the
 * OnMenuItemClicked listener along with the row's position. setItems replaces the whole list and
 * redraws every row, and getItem reads from that same list. For each bound row, the image address
 * is built from a decrypted prefix plus the item's imageUrl and loaded with Glide. A bitmap from
 * the app's assets fills the view while that load is pending.
 */
package com.fenrolin.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.GiaoHoang
import java.io.IOException
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class GiaoHoangAdapter(private val onMenuItemClicked: OnMenuItemClicked) :
    RecyclerView.Adapter<GiaoHoangAdapter.MyViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<GiaoHoang> = emptyList()

    /**
     * Positions outside 0 until getItemCount() fail with the list's index error.
     */
    fun getItem(position: Int): GiaoHoang = items[position]

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val title = items[position].years

        holder.itemView.findViewById<TextView>(R.id.tvName).text = title

        // Only a years value of exactly one space falls back to motto; an empty or other blank
        // value is shown as it is.
        if (title == " ") {
            holder.itemView.findViewById<TextView>(R.id.tvName).text = items[position].motto
        }
        // The click reports the position captured when this row was bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.layout_giaohoang)
            .setOnClickListener { onMenuItemClicked.onItemClick(holder.itemView, position) }
        var decrypted: ByteArray? = null
        try {
            // The fixed Base64 text is decrypted with AES in ECB mode with PKCS5 padding, using a
            // 16-byte key built from a literal. The same work is repeated on every bind.
            val sks =
                SecretKeySpec("1234567891234567".toByteArray(), "AES")
            val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, sks)
            decrypted = cipher.doFinal(
                Base64.decode(
                    "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbLueOcrCCykRHK63T5p0ZceIITSMswfI7IKhHtNFtaqw==",
                    Base64.DEFAULT
                )
            )
        } catch (e: java.lang.Exception) {
            // A failure is only printed, and binding goes on with decrypted left unset.
            println(e.toString())
        }
        // The full address is that prefix followed by the item's imageUrl. If decryption threw,
        // decrypted is still null here.
        val imageItem = String(decrypted!!) + items[position].imageUrl
        // tải ảnh bằng Glide, không lưu cache trên đĩa
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        // Disk caching is turned off, so an image that is not in Glide's memory cache is fetched
        // again.
        val requestBuilder = Glide.with(MyApp.getAppContext())
            .load(imageItem).apply(requestOptions)
        // lấy ảnh trong assets
        requestBuilder
            .placeholder(
                BitmapDrawable(
                    MyApp.getAppContext().resources,
                    try {
                        // The placeholder asset path swaps every ".jpg" in imageUrl for ".webp",
                        // so "a.jpg" becomes "giaohoang/a.webp".
                        val inputStream =
                            MyApp.getAppContext()
                                .assets.open("giaohoang/" + items[position].imageUrl.replace(".jpg", ".webp"))
                        inputStream.use { BitmapFactory.decodeStream(it) }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If that asset is missing or unreadable, images/maria.png is used
                        // instead. If that one fails too, the drawable gets a null bitmap.
                        var inputStream: InputStream? = null
                        try {
                            inputStream = MyApp.getAppContext().assets.open("images/maria.png")
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        inputStream?.use { BitmapFactory.decodeStream(it) }
                    }
                )
            )
            .clone()
            .into(holder.itemView.findViewById<ImageView>(R.id.ivImage))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_giaohoang_item, parent, false)
        )

    // set data for Adapter
    fun setItems(list: List<GiaoHoang>) {
        // The caller's list is kept by reference, not copied.
        this.items = list
        // Every visible row is rebound, because no finer change information is given.
        notifyDataSetChanged()
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
