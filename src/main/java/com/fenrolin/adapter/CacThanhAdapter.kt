/*
 * Binds a list of CacThanh entries to RecyclerView rows that show a name and an image, and
 * forwards row taps to the supplied OnMenuItemClicked. setItems replaces the whole list and
 * redraws every row. onCreateViewHolder inflates the row layout and onBindViewHolder fills it. On
 * each bind the image URL is built by decrypting a fixed Base64 AES payload and appending the
 * entry's image name. Glide then loads that URL with disk caching off, while a bundled asset
 * bitmap serves as the placeholder.
 */
package com.fenrolin.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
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
import com.fenrolin.model.CacThanh
import java.io.IOException
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class CacThanhAdapter(
    private val onMenuItemClicked: OnMenuItemClicked
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by setItems and read by getItem and getItemCount, so any index outside 0
     * until size throws.
     */
    private var items: List<CacThanh> = emptyList()
    fun getItem(position: Int): CacThanh = items[position]
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MyViewHolder
        holder.itemView.findViewById<TextView>(R.id.tvName).text = items[position].name
        // A new listener is set on every bind, and it reports the position value captured when the
        // row was bound.
        holder.itemView.findViewById<RelativeLayout>(R.id.layout_cacthanh).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onMenuItemClicked.onItemClick(holder.itemView , position)
            }
        })
        // Stays null if any step of the decryption throws, in which case the exception is only
        // printed.
        var decrypted:ByteArray?=null
        try {
            val skey: SecretKey =
                SecretKeySpec("1234567891234567".toByteArray(), "AES")

            //instance of the cipher
            val dcipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            dcipher.init(Cipher.DECRYPT_MODE, skey)
            decrypted = dcipher.doFinal(android.util.Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGa582OZ8XCahByFR56zVnp4tCgd/Z+ENMk8m8PlElxziw==", android.util.Base64.DEFAULT))//End of the decryption
        } catch (e: java.lang.Exception) {
            println(e.toString())
        }
        // The decrypted bytes are read with the platform default charset, and the entry's image
        // name is appended directly with no separator added.
        val baseUrl = "${String(decrypted!!)}${items[position].image}"
        // Turns off Glide's disk cache for this request, so each load goes back to the URL instead
        // of reading a saved copy from disk.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        var inputStream: InputStream? = null
        // The placeholder bitmap is decoded synchronously on every bind, before Glide starts its
        // request.
        Glide.with(MyApp.getAppContext()).load(baseUrl)
            .apply(requestOptions)        .placeholder(
                BitmapDrawable(
                    MyApp.getAppContext().resources,
                    try {
                        // Looks for a local webp copy, and every ".jpg" in the image name is
                        // replaced, so "a.jpg" opens cacthanhtudaovn/a.webp.
                        val assetStream = MyApp.getAppContext().assets
                            .open("cacthanhtudaovn/${items[position].image.replace(".jpg", ".webp")}")
                        assetStream.use { BitmapFactory.decodeStream(it) }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // Uses a fallback image when the local copy is missing or unreadable; if
                        // this also fails, inputStream stays null and the drawable gets a null
                        // bitmap.
                        try {
                            inputStream = MyApp.getAppContext().assets
                                .open("images/maria.png")
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        inputStream?.use { BitmapFactory.decodeStream(it) }
                    }
                )
            ).clone()        .into(holder.itemView.findViewById<ImageView>(R.id.ivImage))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val cellForRow = layoutInflater.inflate(R.layout.fragment_cacthanh_vn_item, parent, false)
        return MyViewHolder(cellForRow)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Swaps in the new list and redraws all rows without per-item diffing.
     */
    fun setItems(items: List<CacThanh>) {
        this.items = items
        notifyDataSetChanged()
    }
}
