package com.fenrolin.listener

import com.google.ads.consent.ConsentStatus

/** Told the ads consent status once it is known. */
interface AdConsentListener {
    fun onConsentResult(consentStatus: ConsentStatus)
}
