/*
 * Parcelable record that Gson fills from JSON keys, three of them renamed (tenthat to
 * tengiaohoang, urlimage to urlimagegiaohoang, loisong to loilong); getImage builds the image
 * string from it.
 */
package com.fenrolin.data.model.ui

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import l8.StringCipher

@Parcelize
data class GiaoHoang (
    @SerializedName("id")
    val id: Int,
    @SerializedName("nienhieu")
    val nienhieu: String,
    @SerializedName("tenthat")
    val tengiaohoang: String,
    @SerializedName("nhiemky")
    val nhiemky: String,
    @SerializedName("noisinh")
    val noisinh: String,
    @SerializedName("urlimage")
    val urlimagegiaohoang: String,
    @SerializedName("loisong")
    val loilong: String
) : Parcelable {
        fun getImage(): String {
            // The prefix is decrypted again on every call, then urlimagegiaohoang is appended
            // unchanged.
            val imageBASE_URL = StringCipher.decrypt("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbLueOcrCCykRHK63T5p0ZceIITSMswfI7IKhHtNFtaqw==")
            return "${imageBASE_URL+urlimagegiaohoang}"
        }
}
