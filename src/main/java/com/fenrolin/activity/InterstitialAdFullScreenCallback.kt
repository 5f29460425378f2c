package com.fenrolin.activity

import android.content.Intent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.fenrolin.constanst.Shared
import com.fenrolin.note.NoteListActivity

/**
 * Clears the activity's stored interstitial after the ad is shown, dismissed or fails, so it is
 * never shown twice; a pending note-list open runs once the ad is gone.
 */
class InterstitialAdFullScreenCallback(private val outerCallback: InitAdsInterstitialCallback) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        outerCallback.mainActivity.interstitialAd = null
        // If user is doing anything that requires to start another
        // activity, start it.
        if (outerCallback.mainActivity.isOpeningNote) {
            val intent = Intent(outerCallback.mainActivity, NoteListActivity::class.java)
            outerCallback.mainActivity.startActivity(intent)
            // Reset so a later dismissal does not open the note list again.
            outerCallback.mainActivity.isOpeningNote = false
        }
        // Only a dismissed ad lowers Shared.maxSelection; a failed show leaves it unchanged.
        Shared.maxSelection--
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        outerCallback.mainActivity.interstitialAd = null
        // If user is doing anything that requires to start another
        // activity, start it.
        if (outerCallback.mainActivity.isOpeningNote) {
            val intent = Intent(outerCallback.mainActivity, NoteListActivity::class.java)
            outerCallback.mainActivity.startActivity(intent)
            outerCallback.mainActivity.isOpeningNote = false
        }
    }

    /**
     * Cleared already on show, so the reference is gone even before dismissal.
     */
    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        // Called when ad is shown.
        outerCallback.mainActivity.interstitialAd = null
    }
}
