/*
 * Wraps the list that Gson reads from the "loichua5phut" JSON array.
 */
package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName

data class SuyNiemLoiChuaResponse(
    @SerializedName("loichua5phut")
    val suyNiem: List<SuyNiemResponse>? = emptyList(),
)
