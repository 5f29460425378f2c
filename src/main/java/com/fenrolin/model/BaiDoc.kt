package com.fenrolin.model

/**
 * Equality covers every field, including id, so readings with identical text but different ids
 * differ.
 */
data class BaiDoc(
    val id: Int,
    val ngay: String,
    val tuan: String,
    val ngayle: String,
    val trichphucam: String,
    val phucam: String,
    val trichbaidoc1: String,
    val trichbaidoc2: String,
    val noidungphucam: String,
    val aole: String
)
