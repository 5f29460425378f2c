/*
 * Holds one day's readings, gospel text, holiday, week and vestment, all stored as strings.
 */
package com.fenrolin.model

data class BaiDoc(
    val id: Int,
    val day: String,
    val week: String,
    val holiday: String,
    val gospelExcerpt: String,
    val gospelText: String,
    val readingExcerpt1: String,
    val readingExcerpt2: String,
    val gospelContent: String,
    val vestment: String
)
