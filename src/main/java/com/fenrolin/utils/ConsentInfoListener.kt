/*
 * Routes the result of a consent info update. A known status or a failure goes straight to the
 * AdConsent's listener. UNKNOWN inside the EEA or at an unknown location instead builds and loads
 * a consent form, whose own callbacks report later. The form is stored on AdConsent before load so
 * that ConsentFormEventListener can show it.
 */
package com.fenrolin.utils

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.fenrolin.R

import java.net.MalformedURLException
import java.net.URL

class ConsentInfoListener(val consent: AdConsent) : ConsentInfoUpdateListener {
    override fun onConsentInfoUpdated(status: ConsentStatus?) {
        // A null status reports nothing to the listener.
        if (status != null)
            when (status) {
                ConsentStatus.UNKNOWN -> {
                    val information = ConsentInformation.getInstance(consent.context)
                    val consentRequired =
                        information.isRequestLocationInEeaOrUnknown
                    if (consentRequired) {
                        consent.form = consent.run {
                            // A malformed privacy policy URL leaves the form without a link
                            var url: URL? = null
                            try {
                                url = URL(context.getString(R.string.privacy_policy_url))
                            } catch (e: MalformedURLException) {
                                e.printStackTrace()
                            }
                            // Both ad options are offered, and ConsentFormEventListener receives
                            // the load, close and error events.
                            ConsentForm.Builder(
                                context,
                                url
                            )
                                .withListener(ConsentFormEventListener(consent))
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .build()
                        }
                        // The form is shown from onConsentFormLoaded, not here.
                        consent.form.load()
                    } else {
                        // Outside the EEA, the UNKNOWN status is passed on unchanged.
                        consent.adConsentListener.onConsentResult(status)
                    }
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    consent.adConsentListener.onConsentResult(status)
                }
                ConsentStatus.PERSONALIZED -> {
                    consent.adConsentListener.onConsentResult(status)
                }
            }

    }

    override fun onFailedToUpdateConsentInfo(errorDescription: String?) {
        // A failed update is reported as UNKNOWN.
        consent.adConsentListener.onConsentResult(ConsentStatus.UNKNOWN)
    }
}
