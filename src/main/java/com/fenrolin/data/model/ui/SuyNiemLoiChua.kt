/*
 * Holds one day's reflection entry as strings that all default to empty, and renders it as plain
 * text. noiDungSuyNiem joins the body fields under fixed headings, and copyContent puts a date and
 * title header above that body.
 */
package com.fenrolin.data.model.ui

data class SuyNiemLoiChua (
    val id: Int = 0,
    val ngay: String = "",
    val tieuDeThu: String = "",
    val ngayLe: String = "",
    val trichThu: String = "",
    val tieuDeNgay: String = "",
    val noiDungLoiChua: String = "",
    val suyNiem: String = "",
    val moiBan: String = "",
    val chiaSe: String = "",
    val songLoiChua: String = "",
    val cauNguyen: String = ""
) {
    /**
     * Sections always come out in the same order, and every field except chiaSe keeps its heading
     * even when empty.
     */
    fun noiDungSuyNiem(): String {
        // The "Chia Sẻ" section is only included when chiaSe is longer than two characters
        return "$noiDungLoiChua \n\n * Suy Ni\u1ec7m: \n $suyNiem " +
                "\n\n * M\u1eddi B\u1ea1n: \n $moiBan ${if (chiaSe.length > 2) "\n\n* Chia S\u1ebb: \n $chiaSe" else ""} " +
                "\n\n * S\u1ed1ng L\u1eddi Ch\u00faa: \n $songLoiChua " +
                "\n\n * C\u1ea7u Nguy\u1ec7n: \n$cauNguyen"
    }

    /**
     * With every field empty, the header lines are two spaces, then one space, then one space,
     * each followed by a newline.
     */
    fun copyContent(): String {
        val schedule = "$ngay $tieuDeThu $ngayLe"
        val action = "$trichThu "
        val theme = "$tieuDeNgay "
        val content = noiDungSuyNiem()
        return "$schedule\n" +
                "$action\n" +
                "$theme\n" +
                content
    }
}
