/*
 * Wraps the list that Gson reads from the "ycaunguyen" JSON array.
 */
package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName

data class YCauNguyenOfYearResponse(@SerializedName("ycaunguyen") val yCauNguyenOfYear: List<YCauNguyenResponse>? = emptyList())
