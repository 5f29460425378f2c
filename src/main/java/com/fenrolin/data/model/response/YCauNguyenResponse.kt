package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * No field has a default and all are nullable, so each one may be null.
 */
data class YCauNguyenResponse(
    @b_2("id") val id: String?,
    @b_2("ngay") val ngay: String?,
    @b_2("ycaunguyen") val ycaunguyen: String?,
)
