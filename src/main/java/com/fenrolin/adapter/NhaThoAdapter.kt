/*
 * Binds a list of church records to RecyclerView rows: the church name and both address fields are
 * decrypted with a fixed key, shown in four text views, and a Glide image is loaded from a
 * decrypted base URL plus a path built from diocese, deanery and name. setNhaThos swaps the whole
 * list and rebinds every row, and onBindViewHolder reads that list by position. The inner holder's
 * isKnownHat decides two things for "vinh" rows: the diocese label shown and whether a click
 * reports the row position or the record id.
 */
package com.fenrolin.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.NhaTho
import com.fenrolin.utils.EncryptDecrypt
import com.fenrolin.utils.StringUtils

class NhaThoAdapter(private val onMenuItemClicked: OnMenuItemClicked) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setNhaThos replaces this list, and it is never changed in place, so positions stay
     * valid until the next setNhaThos.
     */
    private var nhaThos = emptyList<NhaTho>()
    /**
     * Passed to every EncryptDecrypt.decrypt call below, for the record fields and the image base
     * URL alike.
     */
    private val encryptionKey = "YOUR_16_BYTE_KEY"

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.fragment_nhatho_item, viewGroup, false)
        return NhaThoViewHolder(itemView)
    }

    /**
     * vi tri bat dau tao cac doi tuong cua item trong list nhatho
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns NhaThoViewHolder.
        val viewHolderNhaTho = viewHolder as NhaThoViewHolder
        val nhaTho: NhaTho = nhaThos[position]

        val tenNhaTho = EncryptDecrypt.decrypt(nhaTho.tenNhaTho, encryptionKey)
        val diaChiGiaoDiem = EncryptDecrypt.decrypt(nhaTho.diaChiDao, encryptionKey)
        // Base URL for every church image, decrypted on each bind; the relative file path is
        // appended to it when urlImage is built.
        val homesImage = EncryptDecrypt.decrypt("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGaETACdJFAnE1xHk3g3llB/+oWbYOft3GIWXqCa//C58w==", encryptionKey)

        val diaChiDoi = EncryptDecrypt.decrypt(nhaTho.diaChiDoi, encryptionKey)
        val gioLe = nhaTho.gioLe
        val giaoPhan = nhaTho.giaoPhan

        viewHolderNhaTho.itemView.findViewById<TextView>(R.id.tennhatho).text = tenNhaTho
        // For the "vinh" diocese, rows in a deanery listed by isKnownHat show "GP. Hà Tĩnh" in
        // place of "GP. Vinh". Other rows keep the decrypted text as is.
        viewHolderNhaTho.itemView.findViewById<TextView>(R.id.diachidao).text = if (giaoPhan == "vinh" && viewHolderNhaTho.isKnownHat(diaChiGiaoDiem))
            diaChiGiaoDiem.replace("GP. Vinh", "GP. Hà Tĩnh") else diaChiGiaoDiem

        viewHolderNhaTho.itemView.findViewById<TextView>(R.id.diachidoi).text = "Đ/C: $diaChiDoi"
        viewHolderNhaTho.itemView.findViewById<TextView>(R.id.giole).text = "Giờ Lễ CN: $gioLe"

        viewHolderNhaTho.itemView.findViewById<RelativeLayout>(R.id.layoutNhaTho).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Known-hat "vinh" rows report the adapter position and all other rows report the
                // record's id, so the listener gets a different kind of value depending on the
                // row.
                if (giaoPhan == "vinh" && viewHolderNhaTho.isKnownHat(diaChiGiaoDiem))
                    onMenuItemClicked.onItemClick(viewHolderNhaTho.itemView, position)
                else onMenuItemClicked.onItemClick(viewHolderNhaTho.itemView, nhaThos[position].id)
            }
        })

        //duong dan anh: <giao phan>/<hat>/<ten nha tho>.jpg
        var homesImageNhaTho = "$giaoPhan/"
        // "danang" paths have no deanery folder, only "<diocese>/<name>".
        if (giaoPhan != "danang") {
            // Deanery folder: with "Hạt Kỳ Anh - GP. Vinh", "-" is at index 11, so substring(4,
            // 10) gives "Kỳ Anh". The start is fixed at 4, so the text is expected to begin with
            // "Hạt " and to have a space before the first "-".
            val hat_begin_pos = diaChiGiaoDiem.indexOf("Hạt")
            val hat_end_pos = diaChiGiaoDiem.indexOf("-")
            var diaChiNhaHat = ""
            if (hat_begin_pos != -1 && hat_end_pos != -1) {
                diaChiNhaHat = diaChiGiaoDiem.substring(4, hat_end_pos-1)
            }
            diaChiNhaHat = StringUtils.removeAccents(diaChiNhaHat).lowercase()
                .replace(" ", "")
            // A result of two characters or fewer, including the empty string left when "Hạt" or
            // "-" is missing, adds no folder, and the path stays "<giaoPhan>/<name>".
            if (diaChiNhaHat.length > 2) homesImageNhaTho = "$homesImageNhaTho$diaChiNhaHat/"
        }
        var pathTenNhaTho = tenNhaTho.lowercase().replace(" ", "")
        homesImageNhaTho += pathTenNhaTho
        // Accents are stripped from the whole path only here, and any remaining U+00F0 character
        // is then replaced with "d".
        val fileName = (StringUtils.removeAccents(homesImageNhaTho) + ".jpg").replace("\u00F0", "d")
        val urlImage = homesImage + fileName

        val requestOptions =  RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        // Uses the application context, so the request is not tied to the row's own view context;
        // no_image_nhatho is shown if the load fails.
        val imageRequest: RequestBuilder<Drawable> = Glide.with(MyApp.getAppContext())
                .load(urlImage)
                .apply(requestOptions)
                .error(R.drawable.no_image_nhatho)
                .centerCrop()
        imageRequest.into(viewHolderNhaTho.itemView.findViewById<ImageView>(R.id.imagechurch))
    }

    inner class NhaThoViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        /**
         * True only when the text contains a "-" and the part before the first "-" exactly equals
         * a listed name, trailing space included. "Hạt Kỳ Anh - GP. Vinh" matches; "Hạt Kỳ Anh"
         * with no "-" or "Hạt Kỳ Anh- X" does not.
         */
        fun isKnownHat(hat: String): Boolean {
            val arrayHat = arrayOf("Hạt Ngàn Sâu ", "Hạt Nghĩa Yên ", "Hạt Can Lộc ",
                "Hạt Văn Hạnh ", "Hạt Cẩm Xuyên ", "Hạt Kỳ Anh ",
                "Hạt Bình Chính ", "Hạt Minh Cầm ", "Hạt Hòa Ninh ", "Hạt Nguồn Son ")
            val arrayHat_ = hat.split("-")
            if (arrayHat_.isNotEmpty() && arrayHat_.size > 1)
                return arrayHat.contains(arrayHat_[0])
            return false
        }
    }

    override fun getItemCount(): Int {
        return nhaThos.size
    }

    /**
     * notifyDataSetChanged rebinds all visible rows, since no per-item difference is computed.
     */
    fun setNhaThos(nhaThos: List<NhaTho>) {
        this.nhaThos = nhaThos
        notifyDataSetChanged()
    }
}
