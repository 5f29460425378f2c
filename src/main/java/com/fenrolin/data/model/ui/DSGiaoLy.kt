/*
 * Gson reads the JSON key sachkinh into a nullable GiaoLy list.
 */
package com.fenrolin.data.model.ui

import com.google.gson.annotations.SerializedName

data class DSGiaoLy(
    @SerializedName("sachkinh")
    val dsGiaoLy: List<GiaoLy>? = emptyList()
)
