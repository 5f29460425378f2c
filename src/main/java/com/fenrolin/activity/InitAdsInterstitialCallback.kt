package com.fenrolin.activity

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps the loaded interstitial on the activity, with the callback that clears it after it is
 * shown and opens a pending note list.
 */
class InitAdsInterstitialCallback(val mainActivity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        mainActivity.interstitialAd = interstitialAd
        interstitialAd.fullScreenContentCallback = InterstitialAdFullScreenCallback(this)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // With the ad cleared on failure, onInterstitialTrigger loads again, and the note action
        // opens the note list directly.
        mainActivity.interstitialAd = null
    }
}
