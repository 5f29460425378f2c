package com.fenrolin

import android.util.Base64
import java.security.AlgorithmParameters
import java.security.Key
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.CipherSpi

/**
 * Stand-in for the AES that the news, push and promotion requests run their encrypted feed
 * addresses through: the keys in the sources are placeholders, so the real cipher fails there.
 * While installed, every "AES" cipher decrypts any input to [ADDRESS] (nothing is decoded), and a
 * body made by [encode] to the text it carries. Install in a test, remove after it.
 */
object FeedCipher {
    const val ADDRESS = "https://feed.test/"
    private const val NAME = "FenrolinTestCipher"
    private val MARK = "TEST:".toByteArray()

    class Spi : CipherSpi() {
        override fun engineSetMode(mode: String?) {}
        override fun engineSetPadding(padding: String?) {}
        override fun engineGetBlockSize() = 16
        // Covers both results: a marked body shrinks, and anything else becomes ADDRESS.
        override fun engineGetOutputSize(inputLen: Int) = inputLen + ADDRESS.length
        override fun engineGetIV(): ByteArray? = null
        override fun engineGetParameters(): AlgorithmParameters? = null
        override fun engineInit(opmode: Int, key: Key?, random: SecureRandom?) {}
        override fun engineInit(opmode: Int, key: Key?, params: AlgorithmParameterSpec?, random: SecureRandom?) {}
        override fun engineInit(opmode: Int, key: Key?, params: AlgorithmParameters?, random: SecureRandom?) {}
        // Update calls yield nothing; only a single doFinal over the whole input produces output.
        override fun engineUpdate(input: ByteArray?, offset: Int, len: Int): ByteArray = ByteArray(0)
        override fun engineUpdate(input: ByteArray?, offset: Int, len: Int, output: ByteArray?, outOffset: Int) = 0
        override fun engineDoFinal(input: ByteArray, offset: Int, len: Int): ByteArray {
            val bytes = input.copyOfRange(offset, offset + len)
            // Anything without the mark, including empty input, decrypts to ADDRESS.
            val marked = bytes.size >= MARK.size && bytes.copyOf(MARK.size).contentEquals(MARK)
            return if (marked) bytes.copyOfRange(MARK.size, bytes.size) else ADDRESS.toByteArray()
        }
        override fun engineDoFinal(input: ByteArray, offset: Int, len: Int, output: ByteArray, outOffset: Int): Int {
            val result = engineDoFinal(input, offset, len)
            // copyInto throws if output has less room than the result.
            result.copyInto(output, outOffset)
            return result.size
        }
    }

    private class TestProvider : Provider(NAME, "1", "feed cipher stand-in") {
        init {
            // Registered only as "AES"; JCA falls back to this entry for transformations such as
            // "AES/CBC/PKCS5Padding", and mode and padding are then ignored.
            put("Cipher.AES", Spi::class.java.name)
        }
    }

    fun install() {
        // Position 1 puts it ahead of every other provider of AES.
        Security.insertProviderAt(TestProvider(), 1)
    }

    fun remove() {
        // Removes by name; if it was never installed the call does nothing.
        Security.removeProvider(NAME)
    }

    /** A Base64 body that the stand-in decrypts to [text]. */
    fun encode(text: String): String = Base64.encodeToString(MARK + text.toByteArray(), Base64.NO_WRAP)
}
