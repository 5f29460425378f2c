/*
 * Decrypts the view model's encryptedFeedUrl with AES and a fixed key, parses the RSS channel at
 * the resulting address and publishes it to articleListLive. Any failure lands in the outer catch,
 * which publishes a channel with no articles instead. getArticle must have created articleListLive
 * before this runs.
 */
package com.fenrolin.model

import android.util.Base64
import com.prof.rssparser.Article
import com.prof.rssparser.Channel
import com.prof.rssparser.Parser
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

suspend fun fetchArticleFeed(model: MainViewModel) {
    try {
        val parser = Parser()
        val encryptedFeed = model.encryptedFeedUrl
        val key = "YOUR_16_BYTE_KEY" // phải đúng 16 ký tự
        var decryptedUrl: String? = null
        try {
            val keySpec = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            val encryptedBytes = Base64.decode(encryptedFeed, Base64.DEFAULT)
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            decryptedUrl = String(decryptedBytes)
        } catch (e: Exception) {
            println(e.toString())
        }
        // A failed decryption leaves decryptedUrl null, so the !! throws here and the outer catch
        // publishes the empty channel.
        val channel = parser.getChannel(decryptedUrl!!)

        // Assigning value directly requires the caller to be on the main thread.
        model.articleListLive.value = channel

    } catch (e: Exception) {
        e.printStackTrace()
        val channel = Channel(null, null, null, null, ArrayList<Article>())
        model.articleListLive.value = channel

    }
}
