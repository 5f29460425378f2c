/*
 * Shares the context, result listener and later-assigned consent form between the consent
 * callbacks.
 */
package com.fenrolin.utils

import android.content.Context
import com.google.ads.consent.ConsentForm
import com.fenrolin.listener.AdConsentListener

class AdConsent(val context: Context,val adConsentListener: AdConsentListener) {
    lateinit var form: ConsentForm

}
