/*
 * Holds a church record with addresses, service times, diocese, link and image.
 */
package com.fenrolin.model

data class NhaTho(
    val id: Int,
    val tenNhaTho: String,
    val diaChiDao: String,
    val diaChiDoi: String,
    val gioLe: String,
    val url: String,
    val giaoPhan: String,
    val imageNhaTho: String,
)
