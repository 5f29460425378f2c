package com.fenrolin.data.model.ui;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Notification categories for alarms; the constant names are used as they stand.
 */
public enum AlarmType {
    THONG_BAO_LE,
    THONG_BAO_GHI_CHU,
    THONG_BAO_ONLINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
