package com.fenrolin.activity

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * MediaScanner completion callback (empty).
 */
object CapScreenListener : MediaScannerConnection.OnScanCompletedListener {
    /** @param path scanned file path @param uri content uri */
    override fun onScanCompleted(path: String, uri: Uri) {
    }
}
