package com.fenrolin.activity

import androidx.lifecycle.Observer

/**
 * Observes LiveData for the day's prayer link (String).
 * Stores the link into MainActivity.
 */
class PrayerLinkObserver(private val activity: MainActivity) : Observer<String> {
    /**
     * A null value is stored as an empty string, so prayerLink is never null.
     */
    override fun onChanged(it: String?) {
        // Each value replaces the previous link; earlier links are not kept.
        activity.prayerLink = it ?: ""
    }
}
