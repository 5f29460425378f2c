/*
 * Four repeat choices, each holding the string resource id of its title; getEntries returns the
 * entries built from values() once, when the class loads.
 */
package com.fenrolin.data.model.ui;

import S8.EnumEntries;

import com.bumptech.glide.EnumEntriesHelper;

import com.fenrolin.app.R;

public enum LoopType {
    ONE_TIME(R.string.title_lap_lai_mot_thoi_diem),
    WEEKLY(R.string.title_lap_lai_hang_tuan),
    SUN_DAY(R.string.title_lap_lai_cuoi_tuan),
    NONE(R.string.title_khong);

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());
    private final int resTitle;

    LoopType(int res) {
        this.resTitle = res;
    }

    public final int getResTitle() {
        return this.resTitle;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
