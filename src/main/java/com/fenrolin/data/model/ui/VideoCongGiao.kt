package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields from the JSON keys named in SerializedName; isAvailable is false when
 * constructed in Kotlin without it.
 */
data class VideoCongGiao(
    @field:SerializedName("idvideo") val idVideo: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("content") val content: String,
    @field:SerializedName("image") val image: String,
    @field:SerializedName("author") val author: String,
    @field:SerializedName("priority") val priority: Int,
    @field:SerializedName("available") val isAvailable: Boolean = false
)
