/*
 * Downloads a JSON config from a URL on a background thread and, back on the main thread, copies
 * the keys it recognises into static fields of MyApp. It then saves the version code and
 * drag-to-slide flag through prefs. doInBackground joins the response lines into one string, or
 * yields null on any connection or read failure. onPostExecute parses that string and applies each
 * key only when it is present, so absent keys leave earlier MyApp values untouched. Flags are
 * integers where 1 means true and any other value means false.
 */
package com.fenrolin.asyntask

import android.content.res.Resources
import android.os.AsyncTask
import com.fenrolin.MyApp
import com.fenrolin.constanst.prefs
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Request Config json online
 */
class RequestConfig : AsyncTask<Any, Any, Any>() {

    /**
     * Filled by doInBackground and returned from it; onPostExecute reads its own parameter of the
     * same name, which shadows this field.
     */
    var result: String? = null

    override fun doInBackground(vararg params: Any?): Any? {
        var connection: HttpURLConnection? = null
        try {
            // The first execute argument must be the URL string; a null or malformed value throws,
            // and the outer catch turns that into a null result.
            val url = URL(params[0] as String?)

            connection = url.openConnection() as HttpURLConnection
            // Connect and read each wait at most 6000 ms; a timeout throws into the outer catch,
            // so a slow server yields null rather than partial text.
            connection.connectTimeout = 6000
            connection.readTimeout = 6000
            val inputStream = connection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))

            var text = ""
            // readLine() returns null at the end of the stream; the non-null assignment then throws and ends the loop
            try {
                //noinspection InfiniteLoopStatement
                while (true) {
                    val line: String = reader.readLine()
                    // readLine drops line terminators, so a multi-line body is joined without
                    // newlines.
                    text += line
                }
            } catch (e: NullPointerException) {
                // Only the end of the stream keeps the text; a read error mid-stream goes to the
                // outer catch and yields null.
                result = text
            }
        } catch (e: Exception) {
            result = null
            e.printStackTrace()
        } finally {
            if (connection != null) {
                connection.disconnect()
            }
        }
        return result
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result as String?)
        try {
            // A null or empty body skips all parsing and the prefs save, leaving MyApp as it was.
            if (result != null && !result.isEmpty()) {
                // Malformed JSON, or a later getInt on a value that is not a number, throws to the
                // catch below: keys applied before the failure stay set, while the rest and the
                // save are skipped.
                val jsonObject = JSONObject(result)
                if (jsonObject.has("available")) {
                    MyApp.pendingFlag = jsonObject.getInt("available") == 1
                }
                if (jsonObject.has("advert_active")) {
                    MyApp.enabled = jsonObject.getInt("advert_active") == 1
                }
                if (jsonObject.has("purchase_active")) {
                    jsonObject.getInt("purchase_active")
                }
                if (jsonObject.has("chuyenkhoan_active")) {
                    jsonObject.getInt("chuyenkhoan_active")
                }
                if (jsonObject.has("version_code")) {
                    MyApp.versionCode = jsonObject.getInt("version_code")
                }
                if (jsonObject.has("content")) {
                    MyApp.updateTitle = jsonObject.getString("content")
                }
                if (jsonObject.has("update_required")) {
                    MyApp.updateRequired = jsonObject.getInt("update_required")
                }
                if (jsonObject.has("enable_adsFAN")) {
                    MyApp.enableAdsFan = jsonObject.getInt("enable_adsFAN") == 1
                }
                if (jsonObject.has("isSmartBannerAvailable")) {
                    MyApp.smartBanner = jsonObject.getInt("isSmartBannerAvailable") == 1
                    var screen_width = Resources.getSystem().displayMetrics.widthPixels
                    var screen_height = Resources.getSystem().displayMetrics.heightPixels

                    // Takes the longer screen side so the check ignores orientation: 720x1280
                    // gives 1280 and keeps the config value, while 480x640 gives 640 and turns
                    // smart banners off.
                    screen_width = Math.max(screen_width, screen_height)

                    if (screen_width < 800) {
                        MyApp.smartBanner = false
                    }
                }
                if (jsonObject.has("isTriggerMoreIntertitials")) {
                    MyApp.triggerMoreInterstitials = jsonObject.getInt("isTriggerMoreIntertitials") == 1
                }
                if (jsonObject.has("enableBGPromotion")) {
                    MyApp.enableBgPromotion = jsonObject.getInt("enableBGPromotion") == 1
                }
                if (jsonObject.has("enableAutoLoopBaiDoc")) {
                    MyApp.enableAutoLoopBaiDoc = jsonObject.getInt("enableAutoLoopBaiDoc") == 1
                }
                if (jsonObject.has("useWebView")) {
                    MyApp.useWebView = jsonObject.getInt("useWebView") == 1
                }
                if (jsonObject.has("enableShowAdsInSplash")) {
                    jsonObject.getInt("enableShowAdsInSplash")
                }
                if (jsonObject.has("enableDragToSlide")) {
                    MyApp.enableDragToSlide = jsonObject.getInt("enableDragToSlide") == 1

                    // A zero from the config falls back to the flag saved before instead of
                    // forcing the flag off.
                    if (!MyApp.enableDragToSlide)
                        MyApp.enableDragToSlide = prefs(MyApp.getAppContext()).readConfigFlag()
                }
                // Runs for every non-empty response that parses through to here, saving the
                // current MyApp values even when the config lacked both keys.
                prefs(MyApp.getAppContext()).saveConfig(MyApp.versionCode, MyApp.enableDragToSlide)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
