/*
 * Gson item with id, title and content; DSGiaoLy holds a list of these.
 */
package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName

data class GiaoLy(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String
)
