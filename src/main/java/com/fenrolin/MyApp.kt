package com.fenrolin

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.jakewharton.threetenabp.AndroidThreeTen
import com.fenrolin.constanst.prefs

class MyApp : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // ThreeTenABP must be initialised before any date-time code runs, so it comes first.
        AndroidThreeTen.init(this)
        configInt = prefs(this).readConfigInt()
        configFlag = prefs(this).readConfigFlag()
    }
    companion object {
        var instance: MyApp? = null
        var configInt = 0
        var pendingFlag = false
        var enabled = true
        var retryCount = 0
        var maxItems = 100
        var updateTitle :String= "New Version Update"
        var isInForeground = false
        var isUpdating = false
        var isLoading = false
        var isSyncing = false
        var isDarkMode = false
        var useCache = true
        var showAds = true
        var configFlag = false
        fun getAppContext(): Context {
            // Throws if instance is still null, i.e. before the application object exists.
            return instance!!.applicationContext
        }
    }

    /**
     * Assigning in init sets instance when the framework constructs the application object, before
     * onCreate runs, so getAppContext works from then on.
     */
    init {
        instance = this
    }
}
