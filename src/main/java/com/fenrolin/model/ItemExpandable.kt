/*
 * Holds a titled content item with a separate expanded state.
 */
package com.fenrolin.model

data class ItemExpandable(
    val id: Int,
    val title: String,
    var content: String
) {
    /**
     * Declared outside the constructor, so data class equals, hashCode and copy ignore it.
     */
    var expanded: Boolean = false
}
