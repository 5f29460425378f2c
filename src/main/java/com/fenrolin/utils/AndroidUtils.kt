/*
 * Reports whether the device has a Wi-Fi or cellular connection, and builds, attaches and loads a
 * banner ad whose request depends on the stored consent status. showAds reads ConsentInformation
 * once and then takes one of two branches. They differ only in the npa extra and in which listener
 * is attached. Each branch adds the AdView to the given layout before loading, and the listener
 * later resizes that layout depending on the load outcome.
 */
package com.fenrolin.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout

import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

import java.util.ArrayList

class AndroidUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and up, the active network's transports are checked, so a network with only
        // other transports, such as Ethernet, counts as unavailable here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val capabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else {
            // Older API levels fall back to NetworkInfo, and having no active network yields
            // false.
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    fun showAds(
        context: Context,
        linearLayout: LinearLayout,
        smartBanner: Boolean,
        setMargin: Boolean
    ) {
        val information = ConsentInformation.getInstance(context)
        // Only an explicit NON_PERSONALIZED status takes this branch, while UNKNOWN and
        // PERSONALIZED both get a personalized request.
        if (information.consentStatus === ConsentStatus.NON_PERSONALIZED) {
            // The npa extra set to "1" asks the AdMob adapter for non-personalized ads.
            val extras: Bundle = Bundle().apply {
                putString("npa", "1")
            }
            // Devices in this list receive test ads, and the same list is built again in the other
            // branch.
            val testDeviceIds = ArrayList<String>()
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            testDeviceIds.add("A60E5A9D9F16EA0BC62317C679F3956D")
            testDeviceIds.add("DFD57C0377B24B661BAB03122770786C")
            testDeviceIds.add("62660EDB8EA76BF353F9C72035186059")
            testDeviceIds.add("C90BE5E70EDA28FACD4A60C071647316")
            testDeviceIds.add("42E7D6A32321BA18E0CF01B3398E29B7")
            testDeviceIds.add("9C04E5966865858026345F70D0FF421B")
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            val adView = AdView(context)
            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            with(adView) {
                adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                setAdSize(if (smartBanner) AdSize.SMART_BANNER else AdSize.BANNER)
            }
            linearLayout.addView(adView)
            // The global request configuration is set before loadAd, so the test device list
            // applies to this request.
            MobileAds.setRequestConfiguration(requestConfiguration)
            request?.let {
                adView.loadAd(it)
                // The listener is attached after loadAd; it collapses the layout on failure and
                // may add a bottom margin on success.
                adView.adListener = NonPersonalizedAdListener(setMargin, linearLayout)
            }
        } else {
            val adView = AdView(context)
            //Test only
            val testDeviceIds = ArrayList<String>()
            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            testDeviceIds.add("A60E5A9D9F16EA0BC62317C679F3956D")
            testDeviceIds.add("DFD57C0377B24B661BAB03122770786C")
            testDeviceIds.add("62660EDB8EA76BF353F9C72035186059")
            testDeviceIds.add("C90BE5E70EDA28FACD4A60C071647316")
            testDeviceIds.add("42E7D6A32321BA18E0CF01B3398E29B7")
            testDeviceIds.add("9C04E5966865858026345F70D0FF421B")
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build()
            // Same flow as the non-personalized branch, but with a plain request and
            // PersonalizedAdListener.
            val request = AdRequest.Builder().build()
            with(adView) {
                adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
                setAdSize(if (smartBanner) AdSize.SMART_BANNER else AdSize.BANNER)
            }
            linearLayout.addView(adView)
            MobileAds.setRequestConfiguration(requestConfiguration)
            request?.let {
                adView.loadAd(it)
                adView.adListener = PersonalizedAdListener(setMargin, linearLayout)
            }
        }
    }
}
