/*
 * Decrypts Base64 AES text using the key string's bytes, and returns an empty string when any step
 * throws.
 */
package com.fenrolin.utils

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object EncryptDecrypt {
    fun decrypt(input: String, key: String): String {
        var output: ByteArray? = null
        try {
            // The key's byte length must suit AES (16, 24 or 32 bytes), or init throws.
            val skey = SecretKeySpec(key.toByteArray(), "AES")
            val instance = Cipher.getInstance("AES/ECB/PKCS5Padding")
            instance.init(Cipher.DECRYPT_MODE, skey)
            output = instance.doFinal(Base64.decode(input, Base64.DEFAULT))
        } catch (ex: Exception) {
            println(ex.toString())
        }
        return String(output ?: ByteArray(0))
    }
}
