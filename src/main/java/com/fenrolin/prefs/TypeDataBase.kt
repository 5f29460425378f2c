/*
 * Ten plain enum constants naming database kinds, with no fields or methods.
 */
package com.fenrolin.prefs

enum class TypeDataBase {
    LICHCONGGIAO, HANHCACTHANH, AUDIO, PHUTLOICHUA, GIAOHOANG, NHATHO,
    YCAUNGUYEN, THANHCA, SACHKINH, GIAOLY
}
