/*
 * Plain holder of an Int image value and four strings.
 */
package com.fenrolin.data.model.ui

data class DangThanhGia (
    val imageDangThanhGia: Int,
    val dannhapDangThanhGia: String,
    val titleDangThanhGia: String,
    val noidungDangThanhGia: String,
    val caunguyen: String
)
