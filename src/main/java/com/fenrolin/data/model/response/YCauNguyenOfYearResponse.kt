package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The list is nullable, so null and empty should both be read as no entries.
 */
data class YCauNguyenOfYearResponse(@b_2("ycaunguyen") val yCauNguyenOfYear: List<YCauNguyenResponse>? = emptyList())
