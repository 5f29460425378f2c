package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The list can be null despite its empty default, so callers must handle null as well as empty.
 */
data class SuyNiemLoiChuaResponse(
    @b_2("loichua5phut")
    val suyNiem: List<SuyNiemResponse>? = emptyList(),
)
