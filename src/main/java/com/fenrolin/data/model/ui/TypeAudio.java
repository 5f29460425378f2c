package com.fenrolin.data.model.ui;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Audio source categories; the constant names are used as they stand.
 */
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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
