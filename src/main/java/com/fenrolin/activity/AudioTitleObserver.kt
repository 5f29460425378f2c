package com.fenrolin.activity

import androidx.lifecycle.Observer

/**
 * Observes LiveData for pending audio title (String).
 * Stores title into MainActivity.
 */
class AudioTitleObserver(private val activity: MainActivity) : Observer<String> {
    /**
     * A null value is stored as an empty string, so pendingTitle is never null.
     */
    override fun onChanged(it: String?) {
        activity.pendingTitle = it ?: ""
    }
}
