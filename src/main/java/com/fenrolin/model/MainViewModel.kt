/*
 * Holds five LiveData streams and the background requests that fill them. Each stream is created
 * lazily by its getter. The inner AsyncTask classes, getPromotionFeed and the top-level fetch
 * functions write the fields directly, so a getter must have run before its stream is written, or
 * the lateinit access throws. Request addresses, and some responses, are Base64 AES ciphertext
 * decrypted with one fixed key in ECB mode. Values are set on the main thread: the coroutine scope
 * uses Dispatchers.Main, and each task publishes from onPostExecute.
 */
package com.fenrolin.model

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrolin.constanst.extractUrl
import com.fenrolin.utils.StringUtils
import com.prof.rssparser.Channel
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray

class MainViewModel : ViewModel() {

    /**
     * Created by getInforPromotion and written through setInforPromotion, which getPromotionFeed
     * and GetBackgroundPromotion call.
     */
    lateinit var inforPromotion : MutableLiveData<JSONArray>

    /**
     * Written by fetchArticleFeed, which stores an empty channel when fetching or parsing fails.
     */
    lateinit var articleListLive: MutableLiveData<Channel>

    /**
     * Written only by RequestJsonRFA, and only when its response passes the JSON check.
     */
    lateinit var feedRFA: MutableLiveData<JSONArray>

    /**
     * Written by RequestJsonOnlinePhutCauNguyen; holds an empty string when extractUrl finds
     * nothing.
     */
    lateinit var linkPhutCauNguyen: MutableLiveData<String>

    /**
     * Written by GetVaticanLinkForLowFirmware when its response passes the JSON check.
     */
    lateinit var  linkVaticanAudio: MutableLiveData<JSONArray>

    /**
     * Base64 text of AES ciphertext, which fetchArticleFeed decrypts with the fixed key to get the
     * RSS address.
     */
    val encryptedFeedUrl = "jJ076bEt4B0l30DdRkGn0WcNXjV06FoePjw7KU9rf5lStA5gPVsCSda9PAO1rmM5Z1W/bvmkW+e6Em5FRlvTSTw9h3brUcVs6WclPmJTyCE="

    /**
     * Parent of scope: cancelling it in onCleared cancels every coroutine launched through scope.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Only coroutines stop here. AsyncTasks that are already executing keep running and still
     * write to the LiveData fields when they finish.
     */
    override fun onCleared() {
        job.cancel()
    }

    /**
     * Creates the stream on the first call and returns the same instance afterwards, so observers
     * that registered early keep receiving later values. The other getters follow the same
     * pattern.
     */
    fun getInforPromotion(): LiveData<JSONArray> {
        if (!::inforPromotion.isInitialized)
            inforPromotion = MutableLiveData<JSONArray>()
        return inforPromotion
    }

    /**
     * Decrypts the promotion base address, appends index as decimal text and fetches the result in
     * the background. Example: index 2 turns a decrypted address A into A2. The outcome, or an
     * empty array on failure, reaches inforPromotion through setInforPromotion.
     */
    fun getPromotionFeed(index: Int) {
        // Runs on the main thread because AsyncTask.execute and the LiveData setter must both be
        // called from it.
        scope.launch(Dispatchers.Main) {
            val key = "YOUR_16_BYTE_KEY" // phải đúng 16 ký tự
            var decryptedUrl: String? = null
            try {
                val keySpec = SecretKeySpec(key.toByteArray(), "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec)
                val base64EncryptedData ="PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGZn5b8hnFKDxz4VDEVA4zskU/nQE2lZdkxEUTfdl2GqiQk13vnNoVmbmY8R49u9T1M="
                val encryptedBytes = Base64.decode(base64EncryptedData, Base64.DEFAULT)
                val decryptedBytes = cipher.doFinal(encryptedBytes)
                decryptedUrl = String(decryptedBytes)
            } catch (e: Exception) {
                println(e.toString())
            }

            // An address that does not decrypt answers as a failed request does: no promotions.
            if (decryptedUrl == null) return@launch setInforPromotion(JSONArray("[]"))
            val requestUrl = StringBuilder().append(decryptedUrl).append(index).toString()
            // A new task is created for each request because an AsyncTask instance can be executed
            // only once.
            val tasks = GetBackgroundPromotion()
            tasks.execute(requestUrl)
        }

    }

    /**
     * Uses setValue, so it must be called on the main thread, and getInforPromotion must have
     * created the field first.
     */
    fun setInforPromotion(info: JSONArray) {

        inforPromotion.value = info

    }


    fun getArticle(): LiveData<Channel> {
        if (!::articleListLive.isInitialized)
            articleListLive = MutableLiveData<Channel>()
        return articleListLive
    }

    fun getJsonRFA(): LiveData<JSONArray> {
        if (!::feedRFA.isInitialized)
            feedRFA = MutableLiveData<JSONArray>()

        return feedRFA
    }


    fun getLinkForPhutCauNguyen(): LiveData<String> {
        if (!::linkPhutCauNguyen.isInitialized)
            linkPhutCauNguyen = MutableLiveData<String>()
        return linkPhutCauNguyen
    }

    fun getVaticanLinkForLowFirmware(): LiveData<JSONArray> {
        if (!::linkVaticanAudio.isInitialized)
            linkVaticanAudio = MutableLiveData<JSONArray>()

        return linkVaticanAudio
    }




    /**
     * Fetches the text at one URL and publishes the URL that extractUrl finds in it to
     * linkPhutCauNguyen. As an inner class, it keeps the view model referenced until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class RequestJsonOnlinePhutCauNguyen : AsyncTask<String?, Void?, String>() {
        var result: String? = null
        /**
         * Joins the response lines without separators, because readLine drops line endings. Any
         * failure, including a connect or read that takes longer than 5000 ms, yields null.
         */
        override fun doInBackground(vararg params: String?): String? {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(params[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val responseStream: InputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(responseStream))
                var xml = StringBuilder()
                try {
                    var line: String?
                    while (reader.readLine().also { line = it } != null) xml.append(line)
                    result = xml.toString()
                } catch (e: Exception) {
                    result = null
                }
            } catch (e: Exception) {
                result = null
                e.printStackTrace()
            } finally {
                // Runs on success and on failure; the ?. covers the case where URL parsing or
                // opening failed before connection was assigned.
                connection?.disconnect()
            }
            return result
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // When extractUrl returns null, observers receive an empty string instead of no
            // update.
            val query = extractUrl(result) ?: ""
            linkPhutCauNguyen.setValue(query)
        }

    }


    @SuppressLint("StaticFieldLeak")
    inner class RequestJsonRFA : AsyncTask<String?, Void?, String>() {
        var result: String? = null
        /**
         * Reads the body the same way as RequestJsonOnlinePhutCauNguyen: 5000 ms timeouts, lines
         * joined without separators, and null on any failure.
         */
        override fun doInBackground(vararg params: String?): String? {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(params[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                val responseStream: InputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(responseStream))
                var xml = StringBuilder()
                try {
                    var line: String?
                    while (reader.readLine().also { line = it } != null) xml.append(line)
                    result = xml.toString()
                } catch (e: Exception) {
                    result = null
                }
            } catch (e: Exception) {
                result = null
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
            return result
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            var res = result
            // Null and any response of two characters or fewer are ignored, so an empty array "[]"
            // never replaces the current feed.
            if (res != null && res.length > 0 && res.length > 2) {
                // A Base64-looking response is decrypted before parsing
                val PATTERN = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$"
                val pattern = Pattern.compile(PATTERN)
                val matcher = pattern.matcher(res)
                // The anchors require the whole body to be groups of four Base64 characters, with
                // optional padding at the end. A plain JSON array contains brackets, so it skips
                // decryption.
                if (matcher.find()) {
                    val key = "YOUR_16_BYTE_KEY" // phải đúng 16 ký tự
                    var decryptedUrl: String? = null
                    try {
                        val keySpec = SecretKeySpec(key.toByteArray(), "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, keySpec)
                        val encryptedBytes = Base64.decode(res, Base64.DEFAULT)
                        val decryptedBytes = cipher.doFinal(encryptedBytes)
                        decryptedUrl = String(decryptedBytes)
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                    // A failed decryption leaves an empty string, which then goes through the same
                    // JSON check.
                    res = decryptedUrl ?: ""
                }

                // Parsing happens only after the check passes, so an invalid body leaves the
                // previous value in place.
                if (StringUtils.isValidJson(res)) {
                    val jArray = JSONArray(res)
                    feedRFA.value= jArray
                }



            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GetBackgroundPromotion : AsyncTask<String?, Void?, String>() {
        /**
         * Starts as an empty string, so a failed connection returns "" rather than null.
         */
        var result: String? = ""
        override fun doInBackground(vararg params: String?): String? {
            val url = URL(params[0])
            try {

                val urlConnection = url.openConnection() as HttpURLConnection

                urlConnection.connectTimeout = 10000
                urlConnection.readTimeout = 10000


                val responseStream: InputStream = urlConnection.inputStream
                val reader = BufferedReader(InputStreamReader(responseStream))
                var xml: String = ""
                try {
                    var line: String?
                    while (reader.readLine().also { line = it } != null) xml += line!!
                    result = xml
                } catch (e: Exception) {
                    // A read that breaks off delivers nothing rather than part of the page.
                    result = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            // A null, empty or non-JSON response becomes an empty array, so observers get a fresh
            // list after every completed request.
            if (result != null && StringUtils.isValidJson(result)) {
                setInforPromotion(JSONArray(result))

            } else {
                setInforPromotion(JSONArray("[]"))

            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GetVaticanLinkForLowFirmware : AsyncTask<String?, Void?, String>() {
        var result: String? = null
        override fun doInBackground(vararg params: String?): String? {
            var connection: HttpURLConnection? = null
            try {
                val url = URL(params[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 6000
                connection.readTimeout = 6000
                val responseStream: InputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(responseStream))
                var xml = StringBuilder()
                try {
                    var line: String?
                    while (reader.readLine().also { line = it } != null) xml.append(line)
                    result = xml.toString()
                } catch (e: Exception) {
                    result = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                result = null
            } finally {
                connection?.disconnect()
            }
            return result
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            var res = result
            // Unlike RequestJsonRFA, any non-empty body is processed, so a two-character "[]" is
            // published here as an empty array.
            if (res != null && res.isNotEmpty()) {
                // A Base64-looking response is decrypted before parsing
                val PATTERN = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$"
                val pattern = Pattern.compile(PATTERN)
                val matcher = pattern.matcher(res)
                // Uses the same whole-body Base64 test as RequestJsonRFA; a failed decryption
                // leaves res empty before the JSON check.
                if (matcher.find()) {
                    val key = "YOUR_16_BYTE_KEY" // phải đúng 16 ký tự
                    var decryptedUrl: String? = null
                    try {
                        val keySpec = SecretKeySpec(key.toByteArray(), "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, keySpec)
                        val encryptedBytes = Base64.decode(res, Base64.DEFAULT)
                        val decryptedBytes = cipher.doFinal(encryptedBytes)
                        decryptedUrl = String(decryptedBytes)
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                    res = decryptedUrl ?: ""
                }

                // A body that fails the check leaves linkVaticanAudio unchanged.
                if (StringUtils.isValidJson(res)) {
                    val jArray = JSONArray(res)

                    linkVaticanAudio.value =jArray
                }
            }
        }
    }


}
