package com.fenrolin.data.model.ui;

import S8.EnumEntries;

import com.bumptech.glide.EnumEntriesHelper;

/**
 * Kinds of notification; the constant names are used as they stand.
 */
public enum NotifyType {
    LE_TRONG,
    GHI_CHU;

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
