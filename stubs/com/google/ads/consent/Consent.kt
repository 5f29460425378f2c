// Stand-in for the Google ads consent library (not served by the registry). There is no consent
// server: an update reports the status stored on this device (UNKNOWN until a form sets one) and
// the request location as outside the EEA, so no form is needed.
package com.google.ads.consent

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(status: ConsentStatus?)
    fun onFailedToUpdateConsentInfo(errorDescription: String?)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {}
    open fun onConsentFormError(errorDescription: String) {}
}

class ConsentInformation private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE)
    val testDevices = mutableListOf<String>()

    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name)!!)
        set(value) = preferences.edit().putString("status", value.name).apply()

    val isRequestLocationInEeaOrUnknown: Boolean get() = false

    fun addTestDevice(deviceId: String) {
        testDevices.add(deviceId)
    }

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(consentStatus) }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConsentInformation(context.applicationContext)
    }
}

/** A form that cannot be loaded without the consent server: load() reports an error. */
class ConsentForm private constructor(private val listener: ConsentFormListener?) {
    fun load() {
        listener?.onConsentFormError("No consent server")
    }

    /**
     * Does nothing here, while the library shows the loaded form.
     */
    fun show() {}

    class Builder(context: Context, privacyUrl: URL?) {
        private var listener: ConsentFormListener? = null
        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = this
        fun withNonPersonalizedAdsOption() = this
        fun build() = ConsentForm(listener)
    }
}
