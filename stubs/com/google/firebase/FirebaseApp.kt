// Plain stand-in for Firebase auth (not served by the registry), written from the app's calls.
// It never signs anyone in (see auth/FirebaseAuth.kt); FirebaseApp is only a handle to pass to
// FirebaseAuth.getInstance(app). FirebaseException is the real one, from the served
// com.google.android.gms:play-services-basement.
package com.google.firebase

class FirebaseApp private constructor() {
    companion object {
        private val default = FirebaseApp()

        /**
         * Never throws, unlike uninitialized Firebase.
         */
        @JvmStatic
        fun getInstance(): FirebaseApp = default
    }
}
