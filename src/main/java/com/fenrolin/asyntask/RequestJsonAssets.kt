/*
 * Reads a text asset on a background thread and hands it to an OnGetDatabase listener tagged with
 * type. onPreExecute reports progress 0; then either onResult is followed by onFinish, or, when
 * the task is cancelled, onCancel is followed by onFinish.
 */
package com.fenrolin.asyntask

import android.content.Context
import android.os.AsyncTask
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.prefs.TypeDataBase

class RequestJsonAssets(val type: TypeDataBase, val listener: OnGetDatabase, val context: Context) : AsyncTask<Any, Any, Any>() {

    var fileName: String? = null

    /**
     * Any failure, such as a missing asset, is logged and returns null.
     */
    fun readAssetFile(context: Context, assetFileName: String): String? {
        return try {
            context.assets.open(assetFileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        fileName = params[0] as String?
        var result: String? = null
        try {
            // Cancellation is checked once before reading; a cancelled task returns null, and the
            // callbacks come from onCancelled instead.
            if (!isCancelled) {
                val name = fileName
                if (name != null)
                    result = readAssetFile(context, name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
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
        // A null read is replaced by "{}", so the listener gets an empty JSON object rather than
        // null.
        listener.onResult(type, if (result == null) "{}" else result)
        listener.onFinish()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        listener.onProgress(0)
    }

    override fun onProgressUpdate(vararg values: Any?) {
        super.onProgressUpdate(*(values as Array<out String?>))
        listener.onProgress(Integer.parseInt(values[0]!!))
    }
}
