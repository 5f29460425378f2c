// Stand-in for the Google Mobile Ads SDK (not served by the registry). It never shows an ad:
// every banner and interstitial request fails with "no fill", as an offline device would see.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Loads and initialization answer by posting to the main looper, after the caller returns.
 */
const val ERROR_CODE_NO_FILL = 3

class AdRequest private constructor() {
    class Builder {
        /**
         * Drops the extras, which the SDK would attach to the request.
         */
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = this
        fun build() = AdRequest()
    }
}

class AdSize private constructor(val name: String) {
    companion object {
        @JvmField val BANNER = AdSize("BANNER")
        @JvmField val SMART_BANNER = AdSize("SMART_BANNER")
    }
}

open class AdListener {
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** A banner view that stays empty; the failure reaches the listener on the main thread. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * The SDK throws when size or ad unit id is unset; this stub checks neither.
     */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(ERROR_CODE_NO_FILL) }
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

object MobileAds {
    var requestConfiguration: RequestConfiguration? = null
        private set

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post {
            listener.onInitializationComplete(object : InitializationStatus {})
        }
    }
}
