/*
 * Holds one "ycaunguyen" entry, and every field is nullable, so absent keys read as null.
 */
package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName

data class YCauNguyenResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("ngay") val ngay: String?,
    @SerializedName("ycaunguyen") val ycaunguyen: String?,
)
