// Plain stand-in for Firebase auth (not served by the registry), written from the app's calls.
// It never signs anyone in: every Task it returns has already failed with a FirebaseException
// ("sign-in service not available"), and verifyPhoneNumber only ever calls onVerificationFailed.
// Task is the real one from the served com.google.android.gms:play-services-tasks, and
// FirebaseException the real one from the served play-services-basement.
package com.google.firebase.auth

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.util.concurrent.TimeUnit

private const val NOT_AVAILABLE = "sign-in service not available"

private fun <T> failed(): Task<T> = Tasks.forException(FirebaseException(NOT_AVAILABLE))

/** The result of a sign-in; the stand-in never produces one. */
interface AuthResult

class FirebaseAuth private constructor() {
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = failed()

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = failed()

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> = failed()

    fun sendPasswordResetEmail(email: String): Task<Void> = failed()

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        // The app is ignored: all apps share one instance, unlike Firebase, which keeps one per
        // app.
        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAuth = instance
    }
}

class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseException(message)

class FirebaseAuthUserCollisionException(message: String) : FirebaseException(message)

/** A phone number and SMS code pair, as made by [PhoneAuthProvider.getCredential]. */
class PhoneAuthCredential internal constructor(val smsCode: String?)

class PhoneAuthProvider private constructor() {
    /** Never sends a code: [callbacks] are told on [activity]'s main thread that verification failed. */
    fun verifyPhoneNumber(
        phoneNumber: String,
        timeout: Long,
        unit: TimeUnit,
        activity: Activity,
        callbacks: OnVerificationStateChangedCallbacks,
    ) {
        activity.runOnUiThread { callbacks.onVerificationFailed(FirebaseException(NOT_AVAILABLE)) }
    }

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential?)

        abstract fun onVerificationFailed(exception: FirebaseException)

        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}

        open fun onCodeAutoRetrievalTimeOut(verificationId: String) {}
    }

    class ForceResendingToken private constructor()

    companion object {
        private val instance = PhoneAuthProvider()

        @JvmStatic
        fun getInstance(auth: FirebaseAuth): PhoneAuthProvider = instance

        /**
         * verificationId is ignored here; only the SMS code is kept.
         */
        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential =
            PhoneAuthCredential(smsCode)
    }
}
