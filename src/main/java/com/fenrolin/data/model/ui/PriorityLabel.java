/*
 * Four priority labels, each holding a color as a long built by Color.ofLong from a fixed value.
 * getColor_0d7_KjU returns that long, and getEntries lists the constants in declaration order.
 */
package com.fenrolin.data.model.ui;

import S8.EnumEntries;

import com.bumptech.glide.EnumEntriesHelper;

import n0.Color;

public enum PriorityLabel {
    NORMAL(Color.ofLong(4278222848L)),
    EXPIRED(Color.ofLong(4290624957L)),
    MEDIUM(Color.ofLong(4294942842L)),
    IMPORTANT(Color.ofLong(4294924620L));

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());
    private final long color;

    PriorityLabel(long color) {
        this.color = color;
    }

    public final long getColor_0d7_KjU() {
        return this.color;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
