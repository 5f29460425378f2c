/*
 * Builds the app's audio menu each time the link LiveData emits. The emitted items refill the
 * activity's Vatican title and link lists. A coroutine then reads an encrypted asset, decrypts
 * every menu name and entry, and writes them out as JSON array text. That text is patched with
 * channel entries (or the Vatican links), the RFA links, the selected date and a prayer link, all
 * held on MainActivity, so other observers must fill those lists before this runs for them to
 * appear. Finally the text is parsed into Audio objects in Shared.audioList and saved through
 * dbHelper.
 */
package com.fenrolin.activity

import android.util.Base64
import androidx.lifecycle.Observer
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import com.fenrolin.model.Audio
import com.fenrolin.prefs.TypeAudio
import com.fenrolin.utils.EncryptDecrypt
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

/**
 * Observes LiveData<JSONArray> for the Vatican links, then in a coroutine builds the audio menu
 * from the encrypted asset, fills Shared.audioList and stores the result in the database.
 */
class AudioMenuObserver(private val activity: MainActivity) : Observer<JSONArray?> {
    /** [text] with its backslashes and quotes escaped, to stand inside a JSON string. */
    private fun jsonText(text: String) = text.replace("\\", "\\\\").replace("\"", "\\\"")

    override fun onChanged(jsArray: JSONArray?) {
        // Each emission replaces the earlier links, so repeated emissions do not pile up
        // duplicates in vaticanTitles and vaticanLinks.
        activity.vaticanTitles.clear()
        activity.vaticanLinks.clear()
        // The emission is asserted non-null, so a null value throws here before any coroutine
        // starts.
        val n = jsArray!!.length()
        for (i in 0 until n) {
            val item = jsArray.getJSONObject(i)
            // Items without a title are skipped, which keeps vaticanTitles and vaticanLinks paired
            // by index; an item with a title but no "url" throws a JSONException that nothing here
            // catches.
            if (item.has("title")) {
                activity.vaticanTitles.add(item.getString("title"))
                activity.vaticanLinks.add(item.getString("url"))
            }
        }
        // Everything below, including the asset read and all decryption, runs on the main
        // dispatcher in the activity's scope.
        activity.scope.launch(Dispatchers.Main) {
            var menuJson = ""

            // A missing or unreadable asset yields an empty text, which skips all menu building
            // and leaves menuJson empty.
            val text = try {
                // The asset is expected to be a JSON array of objects, each with a Base64 "menu"
                // value and a "content" array of objects with encrypted "title", "link" and
                // "author" strings.
                val inputStream = activity.assets.open("audio.json")
                inputStream.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            if (text.isNotEmpty()) {
                // The menu JSON is assembled by hand; each value goes through jsonText, so a quote
                // or backslash inside one stays text.
                val fileArray = StringBuilder("[")
                // select *menu* to build items
                try {
                    val arrFile = JSONArray(text)
                    val menuCount = arrFile.length()
                    for (j in 0 until menuCount) {
                        fileArray.append("{\"menu\":\"")
                        val item1 = arrFile.getJSONObject(j)
                        val itemName = item1.getString("menu")
                        val password = "1234567891234567"
                        // Menu names are decrypted with AES in ECB mode with PKCS5 padding; a
                        // failure only prints, leaving decrypted null, so the assertion on the
                        // next use throws and the generic catch below empties the whole menu.
                        var decrypted: ByteArray? = null
                        try {
                            val raw = password.toByteArray(charset("UTF-8"))
                            val skeySpec = SecretKeySpec(raw, "AES")
                            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                            cipher.init(Cipher.DECRYPT_MODE, skeySpec)
                            decrypted = cipher.doFinal(Base64.decode(itemName, Base64.DEFAULT))
                        } catch (ex: Exception) {
                            println(ex.toString())
                        }
                        var menuItemName = String(decrypted!!, Charsets.UTF_8)
                        fileArray.append(jsonText(menuItemName)).append("\",\"content\":[")
                        val contentArray = item1.getJSONArray("content")
                        val itemCount = contentArray.length()

                        for (k in 0 until itemCount) {
                            // Entry ids restart at 0 inside every menu, so they are positions
                            // within one menu only.
                            fileArray.append("{\"id\":$k")
                            val obj = contentArray.getJSONObject(k)
                            fileArray.append(",\"title\":\"")
                            val titleEnc = obj.getString("title")
                            // Titles, links and authors use EncryptDecrypt.decrypt with the same
                            // password as the menu names.
                            fileArray.append(jsonText(EncryptDecrypt.decrypt(titleEnc, password)))
                            fileArray.append("\",\"link\":\"")
                            val linkEnc = obj.getString("link")
                            fileArray.append(jsonText(EncryptDecrypt.decrypt(linkEnc, password)))
                            fileArray.append("\",\"author\":\"")
                            val authorEnc = obj.getString("author")
                            fileArray.append(jsonText(EncryptDecrypt.decrypt(authorEnc, password)))
                            // Only the last entry omits the trailing comma; two entries give
                            // {"id":0,...},{"id":1,...} and an empty content array gives
                            // "content":[].
                            if (k == contentArray.length() - 1) {
                                fileArray.append("\"}")
                            } else {
                                fileArray.append("\"},")
                            }
                        }
                        // Menus are joined the same way, giving for example
                        // [{"menu":"A","content":[{"id":0,"title":"t","link":"l","author":"a"}]}].
                        if (j == arrFile.length() - 1) {
                            fileArray.append("]}")
                        } else {
                            fileArray.append("]},")
                        }
                    }
                    fileArray.append("]")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    fileArray.setLength(0)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    fileArray.setLength(0)
                }
                // A parse or decrypt failure part way drops the partly built text, so menuJson is empty
                // and nothing is stored.
                menuJson = fileArray.toString()
                if (menuJson.isEmpty()) {
                    // error
                    menuJson = ""
                } else {
                    // insert custom channel audio urls to suitable position
                    val mainChannelTemplate = "\",\n" +
                            "        \"author\": \"" + activity.vaticanRadioTitle + "\""
                    var channelUrls = ""
                    if (activity.channelTitles.size > 0) {
                        // joinning audio channel first
                        var i = 0
                        val count = activity.channelTitles.size
                        while (i < count) {
                            // Each entry is written without its outer braces; entries are joined
                            // with "},{" so the first and last reuse the braces already in menuJson.
                            channelUrls += ("\"id\": " + "$i"
                                    ) + ",\n" +
                                    "        \"title\": \"" +
                                    jsonText(activity.channelTitles.get(i)) + "\",\n" +
                                    "        \"link\": \"" + jsonText(
                                        activity.channelAudioUrls.get(
                                            i
                                        )
                                    ) + mainChannelTemplate
                            if (i == activity.channelTitles.size - 1) {
                                break
                            } else {
                                channelUrls += "},{"
                            }
                            i++
                        }
                    } else {
                        if (activity.vaticanTitles.size > 0) {
                            // joining the Vatican links instead
                            var i = 0
                            val count = activity.vaticanTitles.size
                            while (i < count) {
                                channelUrls += ("\"id\": " + "$i") +
                                        ",\n" +
                                        "        \"title\": \"" + jsonText(activity.vaticanTitles[i]) + "\",\n" +
                                        "        \"link\": \"" + jsonText(activity.vaticanLinks[i]) + mainChannelTemplate
                                if (i == activity.vaticanTitles.size - 1) {
                                    break
                                } else {
                                    channelUrls += "},{"
                                }
                                i++
                            }
                        }
                    }
                    // The first "id": key begins the first entry of the first menu, and the first
                    // "}" closes that same entry, so the splice replaces that one entry with all
                    // channel entries and keeps the rest. For example, two channel entries turn
                    // [{"id":0,...},{"id":1,...}] into three entries, with the old second entry
                    // last.
                    val insertIndex = menuJson.indexOf("\"id\":")
                    val appendIndex = menuJson.indexOf("}")
                    // Both indexes must be past 0 and entries must exist, otherwise menuJson is left as
                    // built.
                    if (channelUrls.length > 0 && insertIndex > 0 && appendIndex > 0) {
                        menuJson = menuJson.substring(0, insertIndex) + channelUrls + menuJson.substring(
                            appendIndex
                        )
                    }
                }
                // The RFA block runs only when radioFreeAsiaTitle occurs in the menu text. The
                // channel entries above are written as "id": with a space, so the lastIndexOf
                // search for "id": without a space below finds the last entry built from the
                // asset.
                if (menuJson.indexOf(activity.radioFreeAsiaTitle) != -1) {
                    if (menuJson.isEmpty()) {
                        // error
                        menuJson = ""
                    } else {
                        // insert custom channel audio urls to suitable position
                        val mainChannelTemplate =
                            "\"author\": \"" + activity.radioFreeAsiaTitle + "\"},{"
                        var channelUrls = ""
                        if (activity.rfaTitles.size > 0) {
                            // joinning latest audio channel first
                            var i = 0
                            val count = activity.rfaTitles.size
                            while (i < count) {
                                channelUrls += ("\"id\": " + "$i"
                                        ) + ",\n" +
                                        "\"title\": \"" +
                                        jsonText(activity.rfaTitles.get(i)) + "\",\n" +
                                        "\"link\": \"" + jsonText(activity.rfaLinks.get(i)) + "\",\n"
                                if (i == activity.rfaTitles.size - 1) {
                                    break
                                } else {
                                    channelUrls += mainChannelTemplate
                                }
                                i++
                            }
                        }
                        // With rfaTitles [a, b], the last entry's id, title and link are replaced
                        // by an entry for a with author radioFreeAsiaTitle, followed by an entry
                        // for b that keeps the original author and the closing brackets.
                        val insertIndex = menuJson.lastIndexOf("\"id\":")
                        val appendIndex = menuJson.lastIndexOf("\"author\":")
                        if (channelUrls.length > 0 && insertIndex > 0 && appendIndex > 0) {
                            menuJson =
                                menuJson.substring(0, insertIndex) + channelUrls + menuJson.substring(appendIndex)
                        }
                    }
                }
                // The date rewrite and the title replacement run only when prayerPlaylistName
                // appears in menuJson.
                if (menuJson.indexOf(activity.prayerPlaylistName) != -1) {
                    // updating daily reading and prayer titles
                    menuJson = menuJson.replace(
                        activity.dailyReadingTitle, "Bài Đọc Lời Chúa Ngày "
                                + activity.selectedDay + "/" + activity.selectedMonth + "/" + activity.selectedYear
                    )
                    // encryptedKey is decrypted the same way to find the placeholder text for the
                    // prayer link; this decrypt and the assertion after it sit outside any catch,
                    // so a failure here throws out of the coroutine.
                    val encryptedId = activity.encryptedKey
                    val saltPass = "1234567891234567"
                    var prayerIdBytes: ByteArray? = null
                    try {
                        val raw = saltPass.toByteArray(charset("UTF-8"))
                        val skeySpec = SecretKeySpec(raw, "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
                        prayerIdBytes = cipher.doFinal(Base64.decode(encryptedId, Base64.DEFAULT))
                    } catch (ex: Exception) {
                        println(ex.toString())
                    }
                    val txtPrayerId = String(prayerIdBytes!!, Charsets.UTF_8)
                    if (activity.prayerLink.length > 0) {
                        // Every occurrence of the decrypted placeholder is replaced, and only when
                        // prayerLink is non-empty, so an empty link leaves the placeholder in the
                        // menu.
                        menuJson = menuJson.replace(txtPrayerId, jsonText(activity.prayerLink))
                    }
                }
            }

            // The shared list is cleared before the rebuild, so it stays empty when menuJson is empty or
            // fails to parse.
            Shared.audioList.clear()
            // This constant is decrypted once per run into channelName, which is used below as a
            // prefix for every link in the menu at index 8.
            val encryptedNames =
                "DtBPV31SsOfkZaiaVcI/6SIRP85otJHjAfGCseONDgSA8b1/ArMqu6wqCVvoUbt6"
            val password = "1234567891234567"
            var channelNameBytes: ByteArray? = null
            try {
                val raw = password.toByteArray(charset("UTF-8"))
                val skeySpec = SecretKeySpec(raw, "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec)
                channelNameBytes = cipher.doFinal(Base64.decode(encryptedNames, Base64.DEFAULT))
            } catch (ex: Exception) {
                println(ex.toString())
            }
            // As above, a failed decrypt leaves the bytes null and this assertion throws.
            val channelName = String(channelNameBytes!!, Charsets.UTF_8)
            if (menuJson.isEmpty()) {
                // error
            } else {
                try {
                    val arrFile = JSONArray(menuJson)
                    // The position of each menu in the array decides its TypeAudio, so the order
                    // of menus in the asset matters.
                    for (j in 0 until arrFile.length()) {
                        val item1 = arrFile.getJSONObject(j)
                        val contentArray = item1.getJSONArray("content")
                        for (k in 0 until contentArray.length()) {
                            val obj = contentArray.getJSONObject(k)
                            val title = obj.getString("title")
                            var link = ""
                            // Only the menu at index 8 has its links prefixed; all other links are
                            // stored as they are.
                            if (j == 8) {
                                link = channelName + obj.getString("link")
                            } else {
                                link = obj.getString("link")
                            }
                            val author = obj.getString("author")
                            val audioType: TypeAudio
                            when (j) {
                                0 -> audioType = TypeAudio.VATICAN
                                1 -> audioType = TypeAudio.CHANLYACHAU
                                2 -> audioType = TypeAudio.BAIGIANGSUYNIEM
                                3 -> audioType = TypeAudio.HANHCACTHANH
                                4 -> audioType = TypeAudio.GIAOLYCONGGIAO
                                5 -> audioType = TypeAudio.BAIGIANGLONGTHUONGXOT
                                6 -> audioType = TypeAudio.PHUTCAUNGUYEN
                                7 -> audioType = TypeAudio.CACTHANHTUDAOVN
                                8 -> audioType = TypeAudio.THANHCA
                                9 -> audioType = TypeAudio.NHATKYLONGTHUONGXOT
                                // Positions past 10 fall back to VATICAN.
                                10 -> audioType = TypeAudio.RFA
                                else -> audioType = TypeAudio.VATICAN
                            }
                            // The id is k plus j, so menu 1 entry 2 and menu 2 entry 1 both get id
                            // 3.
                            val audio =
                                Audio(
                                    k + j,
                                    audioType,
                                    title,
                                    link,
                                    author,
                                    null
                                )
                            Shared.audioList.add(audio)
                        }
                    }
                } catch (ex: Exception) {
                    // Entries added before a parse failure stay in Shared.audioList, so the list
                    // can be left partly filled.
                    ex.printStackTrace()
                }
                val preferences = prefs(activity)
                // DAYSTORE is saved whenever menuJson is non-empty, even if parsing failed.
                preferences.preferences.edit().putInt("DAYSTORE", activity.selectedDay).apply()
            }
            // A failing hasAudio check counts as no stored row, which sends control to the insert
            // path.
            val hasStoredAudio =
                try {
                    activity.dbHelper?.hasAudio(0) ?: false
                } catch (e: Exception) {
                    false
                }
            if (hasStoredAudio) {
                // update
                if (menuJson.length > 0) {
                    try {
                        activity.dbHelper?.updateAudio(menuJson)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                // insert
                try {
                    // The insert path runs even when menuJson is empty, storing the empty text.
                    activity.dbHelper?.insertAudio(menuJson)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
