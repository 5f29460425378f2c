package com.fenrolin.data.model.ui

/**
 * Holds one date with its prayer text.
 */
data class YCauNguyen(val ngay: String, val ycaunguyen: String)
