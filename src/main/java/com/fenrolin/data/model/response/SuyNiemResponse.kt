/*
 * Holds one element of the "loichua5phut" list, with each lowercase JSON key mapped by
 * @SerializedName to a property.
 */
package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys missing from
 * the JSON keep 0 or an empty string.
 */
data class SuyNiemResponse(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("ngay")
    val ngay: String = "",
    @SerializedName("tieudethu")
    val tieuDeThu: String = "",
    @SerializedName("ngayle")
    val ngayLe: String = "",
    @SerializedName("trichthu")
    val trichThu: String = "",
    @SerializedName("tieudengay")
    val tieuDeNgay: String = "",
    @SerializedName("noidungloichua")
    val noiDungLoiChua: String = "",
    @SerializedName("suyniem")
    val suyNiem: String = "",
    @SerializedName("moiban")
    val moiBan: String = "",
    @SerializedName("chiase")
    val chiaSe: String = "",
    @SerializedName("songloichua")
    val songLoiChua: String = "",
    @SerializedName("caunguyen")
    val cauNguyen: String = "",
)
