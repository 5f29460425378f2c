package com.fenrolin.model

/**
 * Equality covers every field, including id, so readings with identical text but different ids
 * differ.
 */
data class BaiDoc(
    val id: Int,
    val day: String,
    val week: String,
    val holiday: String,
    val introExcerpt: String,
    val introText: String,
    val readingExcerpt1: String,
    val readingExcerpt2: String,
    val introContent: String,
    val vestment: String
)
