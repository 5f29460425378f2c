/*
 * Holds an entry whose image is an Int, with four text fields.
 */
package com.fenrolin.model

data class DangThanhGia(
    val image: Int,
    val meditation: String,
    val title: String,
    val content: String,
    val prayerIntention: String,
)
