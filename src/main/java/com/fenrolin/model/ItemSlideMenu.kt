/*
 * Holds one slide menu row: an image id, a label and a tick image id.
 */
package com.fenrolin.model

data class ItemSlideMenu(val imageId: Int, val name: String, val tickImage: Int)
