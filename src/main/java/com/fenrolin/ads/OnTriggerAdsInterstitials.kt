package com.fenrolin.ads

/**
 * Listener for interstitial ad triggers.
 */
interface OnTriggerAdsInterstitials {
    /**
     * Called when an interstitial ad should be triggered.
     */
    fun onInterstitialTrigger()
}
