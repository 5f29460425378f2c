/*
 * Renders list items during HTML-to-text conversion: each opening li adds a spaced bullet, each
 * closing li a newline, other tags are ignored.
 */
package com.fenrolin.nvs

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class CustomTagHandler : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if ("li" == tag) {
            if (opening) {
                output.append(" \u2022 ")
            } else {
                output.append("\n")
            }
        }
    }
}
