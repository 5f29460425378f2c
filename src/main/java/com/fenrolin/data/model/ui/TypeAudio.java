/*
 * Declares eleven constants with no fields or methods; only their names and declaration order
 * carry meaning.
 */
package com.fenrolin.data.model.ui;

public enum TypeAudio {
    VATICAN,
    CHANLYACHAU,
    BAIGIANGSUYNIEM,
    HANHCACTHANH,
    GIAOLYCONGGIAO,
    BAIGIANGLONGTHUONGXOT,
    PHUTCAUNGUYEN,
    CACTHANHTUDAOVN,
    THANHCA,
    NHATKYLONGTHUONGXOT,
    RFA;
}
