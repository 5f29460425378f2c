/*
 * Video record filled by Gson from JSON keys such as idvideo and title. The id field uses its own
 * name, and isAvailable defaults to false when built in Kotlin.
 */
package com.fenrolin.model

import com.google.gson.annotations.SerializedName

data class VideoCongGiao(
    val id: Int,
    @field:SerializedName("idvideo") val videoId: String,
    @field:SerializedName("title") val videoTitle: String,
    @field:SerializedName("content") val videoContent: String,
    @field:SerializedName("image") val videoImage: String,
    @field:SerializedName("author") val videoAuthor: String,
    @field:SerializedName("priority") val priority: Int,
    @field:SerializedName("available") val isAvailable: Boolean = false
)
