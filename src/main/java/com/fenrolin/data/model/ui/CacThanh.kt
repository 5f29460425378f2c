/*
 * Parcelable record mapped from JSON keys, whose fullLinkImage joins a decoded prefix with the
 * stored image value to build the image link.
 */
package com.fenrolin.data.model.ui

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize
import security.StringCipher

@Parcelize
data class CacThanh(
    @JsonKey("id")
    val id: Int? = 0,
    @JsonKey("ngayle")
    val ngayle: String? = "",
    @JsonKey("name")
    val name: String? = "",
    @JsonKey("tieusu_tomtat")
    val tieusutomtat: String? = "",
    @JsonKey("image")
    val image: String? = "",
    @JsonKey("audio")
    val audio: String? = "",
    @JsonKey("nguon")
    val nguon: String? = ""
) : Parcelable {

    fun fullLinkImage(): String {
        // Decoded anew on each call, not cached.
        val prefix = StringCipher.decode(
            "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGa582OZ8XCahByFR56zVnp4tCgd/Z+ENMk8m8PlElxziw=="
        )
        // An empty image, the default, returns only the prefix.
        return StringBuilder().append(prefix).append(image).toString()
    }
}
