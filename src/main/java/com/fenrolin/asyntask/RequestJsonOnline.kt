package com.fenrolin.asyntask

import android.os.AsyncTask
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.prefs.TypeDataBase
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class RequestJsonOnline(val type: TypeDataBase, val listener: OnGetDatabase) : AsyncTask<Any?, Any?, Any?>() {

    var result: String? = null

    override fun doInBackground(vararg params: Any?): Any? {
        var connection: HttpURLConnection? = null
        try {
            // The URL string is the first parameter; a failure anywhere leaves result null.
            val url = URL(params[0] as String?)

            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 6000
            // The read timeout is five seconds, shorter than the six-second connect timeout.
            connection.readTimeout = 5000
            val inputStream = connection.inputStream
            val reader = BufferedReader(InputStreamReader(inputStream))
            var text = ""
            // readLine() returns null at the end of the stream; the non-null assignment then throws and ends the loop
            try {
                //noinspection InfiniteLoopStatement
                while (true) {
                    val line: String = reader.readLine()
                    text += line
                }
            } catch (e: NullPointerException) {
                // Only the end of the stream delivers the text; a dropped connection throws an
                // IOException, which the outer catch takes, so result stays null.
                result = text
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (connection != null) {
                connection.disconnect()
            }
        }
        return result
    }

    override fun onCancelled() {
        super.onCancelled()
        listener.onCancel()
        listener.onFinish()
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result as String?)
        // Failure reaches the listener as an empty string, unlike the asset loader which sends
        // "{}".
        listener.onResult(type, if (result == null) "" else result)
        listener.onFinish()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        listener.onProgress(0)
    }

    /**
     * Progress values must be numeric strings; anything else throws NumberFormatException.
     */
    override fun onProgressUpdate(vararg values: Any?) {
        super.onProgressUpdate(*(values as Array<out String?>))
        listener.onProgress(Integer.parseInt(values[0]!!))
    }
}
