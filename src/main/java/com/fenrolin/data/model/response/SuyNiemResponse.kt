package com.fenrolin.data.model.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * The strings given in the annotations are the keys this class maps to, and they can differ from
 * the property names. Every field has a default (zero or an empty string), so an absent key leaves
 * that value and does not fail.
 */
data class SuyNiemResponse(
    @b_2("id")
    val id: Int = 0,
    @b_2("ngay")
    val ngay: String = "",
    @b_2("tieudethu")
    val tieuDeThu: String = "",
    @b_2("ngayle")
    val ngayLe: String = "",
    @b_2("trichthu")
    val trichThu: String = "",
    @b_2("tieudengay")
    val tieuDeNgay: String = "",
    @b_2("noidungloichua")
    val noiDungLoiChua: String = "",
    @b_2("suyniem")
    val suyNiem: String = "",
    @b_2("moiban")
    val moiBan: String = "",
    @b_2("chiase")
    val chiaSe: String = "",
    @b_2("songloichua")
    val songLoiChua: String = "",
    @b_2("caunguyen")
    val cauNguyen: String = "",
)
