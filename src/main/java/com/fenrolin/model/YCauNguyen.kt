/*
 * Plain record pairing a prayer intention with its day and numeric id.
 */
package com.fenrolin.model

data class YCauNguyen(val id: Int, val prayerDay: String, val prayerIntention: String)
