/*
 * Lists the two supported languages, each with a locale-style code and a display name. A code is
 * resolved to its constant through a map built once, when the enum class initializes, and an
 * unknown code falls back to ENGLISH.
 */
package com.fenrolin.data.model.ui;

import M8.MapUtils;

import S8.EnumEntries;

import Z8.DefaultConstructorMarker;
import Z8.KotlinIntrinsics;

import com.bumptech.glide.EnumEntriesHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public enum SupportedLanguage {
    VIETNAM("vi-VN", "Viet Nam"),
    ENGLISH("en-US", "English");

    private static final EnumEntries $ENTRIES = EnumEntriesHelper.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    /**
     * Keyed by code and filled once in the static block; lookups never change it.
     */
    private static final Map<String, SupportedLanguage> valueByCode;
    private final String code;
    private final String language;

    static {
        // Runs after the constants have been created, so values() returns both of them. The map's
        // initial capacity is floored at 16.
        SupportedLanguage[] languages = values();
        int capacity = MapUtils.mapCapacity(languages.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map<String, SupportedLanguage> map = new LinkedHashMap<>(initialCapacity);
        for (SupportedLanguage supportedLanguage : languages) {
            map.put(supportedLanguage.code, supportedLanguage);
        }
        valueByCode = map;
    }

    private SupportedLanguage(String code, String language) {
        this.code = code;
        this.language = language;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getLanguage() {
        return this.language;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Exact, case-sensitive lookup: "vi-VN" gives VIETNAM, while "vi-vn" or "fr-FR" gives
         * ENGLISH instead of null.
         */
        public final SupportedLanguage getLanguageOrDefault(String code) {
            KotlinIntrinsics.checkNotNullParameter(code, "code");
            SupportedLanguage supportedLanguage = (SupportedLanguage) SupportedLanguage.valueByCode.get(code);
            if (supportedLanguage == null) {
                return SupportedLanguage.ENGLISH;
            }
            return supportedLanguage;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
