/*
 * Describes one feast-day record whose fields are bound by ApiField keys. isTuDaoVN and
 * titleNgayLeFromDB have no key and default to false and an empty string; titleNgayLeFromDB is the
 * only mutable field.
 */
package com.fenrolin.data.model.ui

import json.ApiField
import cipher.StringCipher

data class NgayLe(
    @ApiField("id")
    val id: Int,
    @ApiField("ngay")
    val ngay: String,
    @ApiField("tenthanh")
    val tenthanh: String,
    @ApiField("tieusu")
    val tieusu: String ,
    @ApiField("nguon")
    val nguon: String ,
    @ApiField("image")
    val image: String,
    val isTuDaoVN: Boolean = false,
    var titleNgayLeFromDB: String = "",
) {
    // Decoded prefix followed by the image name
    fun fullLinkImage(): String = StringCipher.decrypt(
        "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbL61F2omzw/z7a9CVH+rlpMAIP43MbOd1fXg2LuwsGBg=="
    ) + image
}
