/*
 * Holds one background entry with its text, link and author.
 */
package com.fenrolin.model

data class Background(val id: Int,
                         val title: String,
                         val content: String,
                         val url: String,
                         val author: String)
