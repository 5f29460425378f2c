/*
 * Shows a password-recovery dialog that sends a reset request either by email through Firebase
 * Auth or by phone through Firebase phone verification. onCreate inflates the layout and wires the
 * send button to onClick. When Prefs already holds a saved email, it also fills in the email field
 * and locks it. onClick picks the route: an empty email field leads to phone verification, and any
 * other text leads to the email route, which may first create a Firebase account before calling
 * sendResetEmail. Results go out through the Shared flags, Prefs.emailNote and toasts, while
 * attemptCount in the companion object is shared by every instance of the dialog.
 */
package com.fenrolin.note

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker
import com.fenrolin.R
import com.fenrolin.constanst.Shared
import com.fenrolin.prefs.Prefs
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Acts as the click listener for its own send button and as the country-change listener of the
 * picker.
 */
class ShowDialog_ResetPass(var activity: Activity) : Dialog(activity), View.OnClickListener, CountryCodePicker.OnCountryChangeListener {

    private var emailInput: EditText? = null
    private var phoneInput: EditText? = null
    private lateinit var auth: FirebaseAuth
    private lateinit var prefs: Prefs
    private var androidId:String? = null
    private var countryPicker: CountryCodePicker? = null
    /**
     * Put in front of the typed number to build fullPhoneNumber: typing 912345678 gives
     * +84912345678.
     */
    private var defaultCountryCode = "+84"
    private var fullPhoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.showdialog_reset_pass)
        auth = FirebaseAuth.getInstance()
        prefs = Prefs(activity)
        countryPicker = findViewById(R.id.country_code_picker) as CountryCodePicker
        countryPicker!!.setOnCountryChangeListener(this)
        countryPicker!!.setDefaultCountryUsingNameCode("vn")
        emailInput = findViewById(R.id.edittext_dialog) as EditText
        phoneInput = findViewById(R.id.edittext_dialog_phone) as EditText
        (findViewById(R.id.btSendRequest) as Button).setOnClickListener(this)
        // "tesst@gmail.com" stands for "no email saved yet"
        if(prefs.emailNote != "tesst@gmail.com"){
            // Locking the field ties the email route to the address already saved in Prefs.
            emailInput!!.setText(prefs.emailNote)
            emailInput!!.isEnabled = false
        }
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        super.setOnDismissListener(listener)
    }

    /**
     * Only the send button is handled. A user with a saved email always takes the email route,
     * because that field is filled and disabled.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.btSendRequest) {
            val emailAddress = emailInput!!.text.toString()
            // Read here because both the create-user branch and sendResetEmail go on only when
            // this id is non-empty.
            androidId = prefs.deviceId
            if (emailAddress.isEmpty()) {
                val phoneNumber = phoneInput!!.text.toString()
                fullPhoneNumber = defaultCountryCode
                fullPhoneNumber = StringBuilder().append(fullPhoneNumber).append(phoneNumber).toString()
                if (!phoneNumber.isEmpty()) {
                    // Firebase reports verification progress through these callbacks. onCodeSent
                    // keeps the verification id in Shared, where it outlives this dialog.
                    val callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        override fun onCodeAutoRetrievalTimeOut(s: String) {
                            super.onCodeAutoRetrievalTimeOut(s)
                            Toast.makeText(context, "Time out", Toast.LENGTH_LONG).show()
                        }

                        override fun onCodeSent(s: String, forceResendingToken: PhoneAuthProvider.ForceResendingToken) {
                            Shared.verificationId = s
                        }

                        override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential?) {
                            if (phoneAuthCredential != null) {
                                val code = phoneAuthCredential.smsCode
                                Log.d("Code", "" + code)
                            }
                        }

                        override fun onVerificationFailed(firebaseException: FirebaseException) {
                            Toast.makeText(context, "Verification Failed", Toast.LENGTH_SHORT).show()
                        }
                    }
                    try {
                        // Uses the auth instance of the default FirebaseApp. The 60-second value
                        // is the wait for automatic SMS retrieval, after which
                        // onCodeAutoRetrievalTimeOut shows a toast.
                        val phoneAuthProvider = PhoneAuthProvider.getInstance(FirebaseAuth.getInstance(FirebaseApp.getInstance()))
                        phoneAuthProvider.verifyPhoneNumber(
                            fullPhoneNumber, 60, TimeUnit.SECONDS,
                            activity,
                            callbacks)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Marks this reset as done by phone. The dialog closes as soon as the request
                    // has been issued.
                    Shared.resetByEmail = false
                    dismiss()
                } else {
                    Toast.makeText(context, "Xin nhập số điện thoại của bạn.", Toast.LENGTH_LONG).show()
                }
            } else {
                // Set before validation, so it stays true even when the address is rejected below.
                Shared.resetByEmail = true
                if (emailPattern.matcher(emailAddress).matches()) {
                    // Post-increment: the check sees 0 and then 1, so only the first two valid
                    // attempts in the process reach the network. From the third attempt on, a
                    // failure toast is shown instead. The counter lives in the companion object,
                    // so it survives dismissing and reopening the dialog.
                    if (attemptCount++ < 2) {
                        val activeNetworkInfo: NetworkInfo? =
                            (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        // No active, connected network means a warning toast, and no Firebase call
                        // is made.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            // With only the placeholder saved, the account is created first.
                            // Otherwise the saved address is treated as registered, and only the
                            // reset email is sent.
                            if (prefs.emailNote == "tesst@gmail.com") {
                                if ((!emailAddress.isEmpty()) && (!androidId!!.isEmpty())) {
                                    try {
                                        // Registers the email with a random password; the reset email sent next lets the user set their own
                                        auth.createUserWithEmailAndPassword(emailAddress,
                                            UUID.randomUUID().toString()).addOnCompleteListener(activity) { task ->
                                            if (task.isSuccessful) {
                                                // Saving the address before sending makes later
                                                // dialogs lock the field and take the direct reset
                                                // branch. sendResetEmail puts the placeholder back
                                                // if sending fails.
                                                prefs.emailNote = emailAddress
                                                sendResetEmail(emailAddress)
                                                activity.startActivity(Intent(activity,
                                                    NoteListActivity::class.java))
                                                activity.finish()
                                            } else {
                                                // A collision means the address already belongs to
                                                // an account. The user is then offered a support
                                                // email whose subject carries the device id.
                                                if (task.exception is FirebaseAuthUserCollisionException) {
                                                    val recipients = arrayOf("support@help.example")
                                                    val intent = Intent(Intent.ACTION_SEND)
                                                    intent.data = Uri.parse("mailto:")
                                                    // The message/rfc822 type asks for apps that send
                                                    // email.
                                                    intent.type = "message/rfc822"
                                                    intent.putExtra(Intent.EXTRA_EMAIL, recipients)
                                                    intent.putExtra(Intent.EXTRA_SUBJECT,
                                                        "Quên mật khẩu - Version 2.1.9 - AndroidID: " + prefs.deviceId)
                                                    intent.putExtra(Intent.EXTRA_TEXT, " ")
                                                    try {
                                                        // If no app can handle the intent, the catch shows a
                                                        // toast instead of crashing.
                                                        activity.startActivity(intent)
                                                    } catch (e: ActivityNotFoundException) {
                                                        Toast.makeText(activity, "Not found!",
                                                            Toast.LENGTH_SHORT).show()
                                                    }
                                                } else {
                                                    Toast.makeText(activity,
                                                        "Không thành công!",
                                                        Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                // A real email is already saved, so the reset mail is sent
                                // directly without creating an account.
                                sendResetEmail(emailAddress)
                            }
                        } else {
                            Toast.makeText(activity,
                                activity.resources.getString(R.string.netword_warning),
                                Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(activity, "Không thể khôi phục mật khẩu!", Toast.LENGTH_SHORT)
                            .show()
                    }
                    // Reached for every valid address whatever the network or attempt result, so
                    // the dialog closes. An invalid address keeps it open for another try.
                    dismiss()
                } else {
                    Toast.makeText(activity,
                        "Email không đúng, vui lòng nhập lại!",
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Asks Firebase to send its password-reset email and reports the outcome by toast. It does
     * nothing when the address or the device id is empty. On failure it restores the placeholder
     * in Prefs.emailNote, so the next dialog treats the user as having no saved email and tries to
     * create the account again.
     */
    fun sendResetEmail(emailAddress:String) {
        if ((!emailAddress.isEmpty()) && (!androidId!!.isEmpty())) {
            try {
                auth.sendPasswordResetEmail(emailAddress)
                    .addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            if (task.isSuccessful) {
                                Toast.makeText(activity,
                                    "Chúng tôi đã gửi email khôi phục mật khẩu!",
                                    Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(activity,
                                    "Không thể khôi phục mật khẩu!",
                                    Toast.LENGTH_SHORT).show()
                                prefs.emailNote = "tesst@gmail.com"
                            }
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Needed by OnCountryChangeListener; picking a country triggers no action here.
     */
    override fun onCountrySelected() {
    }

    companion object {

        private val emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+")

        /**
         * Counts valid email attempts across all instances for as long as the process lives.
         */
        private var attemptCount = 0
    }

}
