package com.fenrolin.model

/**
 * As a data class, equality and hashCode cover all five constructor fields.
 */
data class DangThanhGia(
    val imageDangThanhGia: Int,
    val dannhapDangThanhGia: String,
    val titleDangThanhGia: String,
    val noidungDangThanhGia: String,
    val caunguyen: String,
)
