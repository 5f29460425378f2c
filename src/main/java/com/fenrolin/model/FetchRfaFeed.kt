/*
 * Decrypts a fixed Base64 AES address, appends "0" and starts a RequestJsonRFA task, whose result
 * reaches feedRFA. If decryption fails, the elvis return exits before any request is made, so
 * feedRFA keeps its previous value.
 */
package com.fenrolin.model

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

fun fetchRfaFeed(model: MainViewModel) {

    val encryptedUrl ="PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGb2nMh4Pg2UFrRRTKZTHXXwyBy9jBOwUnqNHIQ8KyFQoaLzRlZ0MtQl0qlEj7Oguc9ms1MNId0crqmy+z8tTS7L"
    val key = "YOUR_16_BYTE_KEY" // phải đúng 16 ký tự
    var decryptedUrl: String? = null
    try {
        val keySpec = SecretKeySpec(key.toByteArray(), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)
        val encryptedBytes = Base64.decode(encryptedUrl, Base64.DEFAULT)
        val decryptedBytes = cipher.doFinal(encryptedBytes)
        decryptedUrl = String(decryptedBytes)
    } catch (e: Exception) {
        println(e.toString())
    }
    val requestUrl = StringBuilder().append(decryptedUrl ?: return).append("0").toString()


    // Each call creates a new task because an AsyncTask instance can run only once. execute must
    // be called on the main thread, and getJsonRFA must already have created feedRFA.
    val task = model.RequestJsonRFA()

    task.execute(requestUrl)
}
