/*
 * Reads the JSON key sachkinh into a nullable SachKinh list.
 */
package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName

data class DSKinh(
    @SerializedName("sachkinh")
    val dsKinh: List<SachKinh>? = emptyList()
)
