/*
 * Holds a name, a summary text, an image and an audio reference.
 */
package com.fenrolin.model

data class CacThanh(
    val name: String,
    val tieuSuTomTat: String,
    val image: String,
    val audio: String,
)
