package com.fenrolin.activity

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * AdMob initialization callback — empty implementation.
 */
object AdsInitListener : OnInitializationCompleteListener {
    /** @param initializationStatus SDK init status */
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
    }
}
