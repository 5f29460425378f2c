package com.fenrolin.activity

import com.google.ads.consent.ConsentStatus
import com.fenrolin.MyApp
import com.fenrolin.constanst.Shared
import com.fenrolin.listener.AdConsentListener
import com.fenrolin.utils.AndroidUtils

/**
 * Receives consent result; loads the banner once while connected, then loads the interstitial.
 */
class AdConsentResultListener(private val activity: MainActivity) : AdConsentListener {
    override fun onConsentResult(consentStatus: ConsentStatus) {
        // Shared.bannerShown stays false while offline, so a later result can still load the banner once
        // connected.
        if (!Shared.bannerShown) {
            if (MainActivity.isConnected) {
                // The flag is set before loading, so later consent results never load a second
                // banner.
                Shared.bannerShown = true
                AndroidUtils().showAds(
                    activity,
                    activity.lnAdsView, MyApp.smartBanner, false
                )
            }
        }
        // The interstitial is requested on every consent result, whether or not the banner was
        // loaded.
        activity.loadInterstitialAd()
    }
}
