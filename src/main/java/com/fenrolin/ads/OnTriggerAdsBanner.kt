package com.fenrolin.ads

/**
 * Listener for banner ad triggers.
 */
interface OnTriggerAdsBanner {

    /**
     * Called when a banner ad should be triggered.
     */
    fun onBannerTrigger()

    /**
     * Called when a banner ad is dismissed.
     */
    fun onBannerDismiss()
}
