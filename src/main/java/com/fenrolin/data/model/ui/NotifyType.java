package com.fenrolin.data.model.ui;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Kinds of notification; the constant names are used as they stand.
 */
public enum NotifyType {
    LE_TRONG,
    GHI_CHU;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
