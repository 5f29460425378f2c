package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName

/**
 * Fields are bound from the API keys named in each SerializedName.
 */
data class SachKinh(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
)
