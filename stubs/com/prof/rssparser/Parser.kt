// Small working replacement for the RSS parser library com.prof.rssparser (not served by the
// registry), with only the members the app calls: it downloads an RSS 2.0 feed and reads each
// <item>'s title and enclosure url with the platform's XmlPullParser.
package com.prof.rssparser

import android.util.Xml
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser

class Article(val title: String?, val audio: String?)

class Channel(
    val title: String?,
    val link: String?,
    val description: String?,
    val image: String?,
    val articles: List<Article>
)

class Parser {
    /** Downloads and parses the feed at [url]; throws when it cannot be read. */
    suspend fun getChannel(url: String): Channel = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.inputStream.use { parse(it) }
        } finally {
            connection.disconnect()
        }
    }

    fun parse(input: InputStream): Channel {
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        val channelFields = HashMap<String, String>()
        val articles = ArrayList<Article>()
        var item: HashMap<String, String>? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "item" -> item = HashMap()
                    "enclosure" -> item?.put("enclosure", parser.getAttributeValue(null, "url") ?: "")
                    "title", "link", "description", "url" -> {
                        val name = parser.name
                        val text = parser.nextText().trim()
                        (item ?: channelFields).putIfAbsent(name, text)
                    }
                }
            } else if (event == XmlPullParser.END_TAG && parser.name == "item") {
                // The enclosure url becomes the audio whatever its type; the library takes only
                // audio enclosures as audio.
                item?.let { articles.add(Article(it["title"], it["enclosure"])) }
                item = null
            }
            event = parser.next()
        }
        return Channel(channelFields["title"], channelFields["link"], channelFields["description"], channelFields["url"], articles)
    }
}
