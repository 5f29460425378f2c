/*
 * Lowercases text and maps Vietnamese accented vowels and đ to plain ASCII letters, and checks
 * whether a string parses as a JSON object or array. removeAccents finds each character's index in
 * the concatenated accentedChars table. It then picks the base letter from index ranges that match
 * the group sizes: a 0–16, e 17–27, i 28–32, o 33–49, u 50–60, y 61–65, đ 66 and space 67.
 */
package com.fenrolin.utils

import android.annotation.SuppressLint

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.Locale

@Suppress("UNREACHABLE_CODE")
object StringUtils {
    private val accentedA = charArrayOf(
        'à', 'á', 'ạ', 'ả',
        'ã', 'â', 'ầ', 'ấ',
        'ậ', 'ẩ', 'ẫ', 'ă',
        'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ'
    )
    private val accentedE = charArrayOf(
        'ê', 'ề', 'ế', 'ệ',
        'ể', 'ễ', 'è', 'é',
        'ẹ', 'ẻ', 'ẽ'
    )
    private val accentedI = charArrayOf('ì', 'í', 'ị', 'ỉ', 'ĩ')
    private val accentedO = charArrayOf(
        'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ',
        'ổ', 'ỗ', 'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ'
    )
    private val accentedU = charArrayOf('ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ')
    private val accentedY = charArrayOf('ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ')
    private val dStrokeAndSpace = charArrayOf('đ', ' ')
    /**
     * Group order and sizes fix the index ranges used in removeAccents, so adding or reordering
     * characters shifts every range after the change.
     */
    private var accentedChars = (String(accentedA, 0, accentedA.size)
            + String(accentedE, 0, accentedE.size)
            + String(accentedI, 0, accentedI.size)
            + String(accentedO, 0, accentedO.size)
            + String(accentedU, 0, accentedU.size)
            + String(accentedY, 0, accentedY.size)
            + String(dStrokeAndSpace, 0, dStrokeAndSpace.size))

    @SuppressLint("DefaultLocale")
    fun removeAccents(pStr: String): String {
        var str = pStr
        // Lowercasing first means only lowercase table entries are needed, and the default locale
        // is used.
        str = str.lowercase(Locale.getDefault())
        var newChar: Char
        var accentedCharIdx: Int
        run {
            var i = 0
            val len = str.length
            while (i < len) {
                val ch = str[i]
                if (ch in 'a'..'z') { // str[i] is already without accent
                    i++
                    continue
                } else if (ch == ' ') { // str[i] is a space, keep it
                    newChar = ' '
                } else { // str[i] is an accented char, find its non-accented counterpart
                    accentedCharIdx = 0
                    // This is a linear search; if ch is absent, the loop ends with accentedCharIdx
                    // equal to the table length of 68, which the first when branch maps back to
                    // ch.
                    while (accentedCharIdx < accentedChars.length) {
                        if (accentedChars[accentedCharIdx] == ch) break
                        accentedCharIdx++
                    }
                    newChar = when {
                        accentedCharIdx < 0 || accentedCharIdx > 67 -> {
                            ch // not an accented char
                        }
                        accentedCharIdx == 66 -> { // accentedChars[66] == 'đ'
                            'd' // a special char
                        }
                        0 <= accentedCharIdx && accentedCharIdx <= 16 -> {
                            'a'
                        }
                        17 <= accentedCharIdx && accentedCharIdx <= 27 -> {
                            'e'
                        }
                        28 <= accentedCharIdx && accentedCharIdx <= 32 -> {
                            'i'
                        }
                        33 <= accentedCharIdx && accentedCharIdx <= 49 -> {
                            'o'
                        }
                        50 <= accentedCharIdx && accentedCharIdx <= 60 -> {
                            'u'
                        }
                        61 <= accentedCharIdx && accentedCharIdx <= 65 -> {
                            'y'
                        }
                        else -> { // not an accented char
                            ch
                        }
                    }
                }
                if (ch != ' ') {
                    // Each replace rewrites every occurrence of ch in str, so later copies of the
                    // same accented letter are already ASCII when reached. The length never
                    // changes, so i stays aligned. Example: "Đà" lowercases to "đà" and becomes
                    // "da".
                    str = str.replace(ch, newChar, false)
                }
                i++
            }
        }
        return str
    }

    /**
     * Tries JSONObject and then JSONArray, and a string that parses as either counts as valid, so
     * "[1,2]" passes and "abc" fails.
     */
    fun isValidJson(strJson:String):Boolean{
        try{
            JSONObject(strJson)
        }catch (e:JSONException){
            try {
                JSONArray(strJson)
            }catch (e1: JSONException){
                return false
            }
        }
        return true
    }
}
