/*
 * Starts the application by loading time-zone data and copying two saved preference values into
 * companion fields, which hold settings shared across the app.
 */
package com.fenrolin

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.jakewharton.threetenabp.AndroidThreeTen
import com.fenrolin.constanst.prefs

class MyApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // Must run before any ThreeTen date-time class is used.
        AndroidThreeTen.init(this)
        savedVersionCode = prefs(this).readConfigInt()
        enableDragToSlide = prefs(this).readConfigFlag()
    }
    companion object {
        var instance: MyApp? = null
        var savedVersionCode = 0
        var pendingFlag = false
        var enabled = true
        var updateRequired = 0
        var versionCode = 100
        var updateTitle :String= "New Version Update"
        var enableAdsFan = false
        var smartBanner = false
        var triggerMoreInterstitials = false
        var enableBgPromotion = false
        var enableAutoLoopBaiDoc = false
        var useWebView = true
        var showAds = true
        var enableDragToSlide = false
        fun getAppContext(): Context {
            // Throws if called before the app object exists.
            return instance!!.applicationContext
        }
    }

    init {
        // Set during construction, before onCreate runs.
        instance = this
    }
}
