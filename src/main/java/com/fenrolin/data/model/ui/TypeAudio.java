package com.fenrolin.data.model.ui;

import S8.EnumEntries;

import com.bumptech.glide.EnumEntriesHelper;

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

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
