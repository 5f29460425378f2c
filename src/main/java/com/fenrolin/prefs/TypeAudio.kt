/*
 * Eleven plain enum constants naming audio kinds, with no fields or methods.
 */
package com.fenrolin.prefs

enum class TypeAudio {
    VATICAN, CHANLYACHAU, BAIGIANGSUYNIEM, HANHCACTHANH, GIAOLYCONGGIAO, BAIGIANGLONGTHUONGXOT, PHUTCAUNGUYEN, CACTHANHTUDAOVN, THANHCA, NHATKYLONGTHUONGXOT, RFA
}
