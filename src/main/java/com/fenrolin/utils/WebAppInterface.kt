/*
 * Exposes gotoSetting to JavaScript in a WebView to open the system Settings screen, and NEW_TASK
 * lets a non-activity context start it.
 */
package com.fenrolin.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.webkit.JavascriptInterface

class WebAppInterface (private val mContext:Context) {
    @JavascriptInterface
    fun gotoSetting(){
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mContext.startActivity(intent)
    }
}
