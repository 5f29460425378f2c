package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Fields are bound from the API keys named in each ApiField.
 */
data class SachKinh(
    @ApiField("id")
    val id: Int,
    @ApiField("title")
    val title: String,
    @ApiField("content")
    val content: String,
)
