package com.fenrolin.model

/**
 * As a data class, equality and hashCode cover all three fields.
 */
data class ItemSlideMenu(val imgId: Int, val strName: String, val imgTick: Int)
