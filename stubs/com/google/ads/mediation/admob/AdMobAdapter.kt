// Stand-in for the AdMob mediation adapter class (not served by the registry); only its class
// object is passed to AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob

class AdMobAdapter
