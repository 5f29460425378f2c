/*
 * Plain holder for one audio entry, tagged by a TypeAudio, whose text fields stay mutable.
 */
package com.fenrolin.data.model.ui

data class Audio(
    val id: Int,
    val type: TypeAudio,
    var name: String?,
    var url: String?,
    var author: String?,
    var icon: String?
)
