package com.fenrolin.activity

import androidx.lifecycle.Observer
import org.json.JSONArray

/**
 * Observes LiveData<JSONArray> for the RFA links and stores the titles and urls of its items into
 * MainActivity.
 */
class RfaLinksObserver(private val activity: MainActivity) : Observer<JSONArray?> {
    /**
     * Items are appended to the existing lists, which are not cleared here, so every emission adds
     * to what earlier ones stored.
     */
    override fun onChanged(jsArray: JSONArray?) {
        // A null array throws here; every item with a title must also have a url, or getString
        // throws.
        val n = jsArray!!.length()
        for (i in 0 until n) {
            val item = jsArray.getJSONObject(i)
            // Items without a title are skipped, keeping rfaTitles and rfaLinks paired by
            // index.
            if (item.has("title")) {
                activity.rfaTitles.add(item.getString("title"))
                activity.rfaLinks.add(item.getString("url"))
            }
        }
    }
}
