/*
 * Shows the consent form once it has loaded, and reports the chosen status, or UNKNOWN on a form
 * error, to the AdConsent's listener.
 */
package com.fenrolin.utils

import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus

class ConsentFormEventListener(val consent: AdConsent) : ConsentFormListener() {
    override fun onConsentFormLoaded() {
        // Relies on ConsentInfoListener having assigned consent.form before load was called.
        consent.form.show()
    }

    override fun onConsentFormOpened() {

    }

    override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
        consent.adConsentListener.onConsentResult(consentStatus)
    }

    override fun onConsentFormError(errorDescription: String) {
        consent.adConsentListener.onConsentResult(ConsentStatus.UNKNOWN)
    }
}
