package com.fenrolin.model

/** One news item of the news feed, as its JSON entry gives it. */
data class TinTuc(val newsId: Int,
                  val newsTitle: String,
                  val newsContent: String,
                  val newsImage: String,
                  val newsUrl: String,
                  val newsTimePost: String,
                  val newsAuthor: String,
                  val newsAvailable: Boolean)
