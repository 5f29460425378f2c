package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.utils.WebAppInterface
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Shows a church web page whose address arrives Base64-encoded and AES-encrypted.
 */
class NhaThoDetailFragment : BaseFragment(), OnShareButtonPressed {
    lateinit var progressBar_NhaTho_Detail: ProgressBar // Progress indicator shown while the web page loads
    /**
     * Filled from the "linkchurch" argument. It stays empty when the key is missing.
     */
    var linkChurch : String = ""
    private val offlineWarningUrl = "file:///android_asset/internetwarning.html"

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews(view: View) {
        progressBar_NhaTho_Detail = view.findViewById(R.id.progressBar_NhaTho_Detail)
        progressBar_NhaTho_Detail.visibility = View.VISIBLE

        // Decrypt the web view link
        var link = linkChurch
        // An empty link skips decryption and is loaded as-is.
        if (linkChurch.isNotEmpty()){
            var decodedEncryptedData: ByteArray? = null
            try {
                // 16-character AES key
                val key = "AES_KEY_16_CHARS".toByteArray()

                // AES accepts only 16, 24 or 32 key bytes.
                val secretKeySpec = SecretKeySpec(key, "AES")
                // ECB takes no IV, so the cipher text alone is enough to decrypt.
                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
                // Base64.DEFAULT also accepts input containing line breaks.
                decodedEncryptedData = cipher.doFinal(
                    Base64.decode(linkChurch, Base64.DEFAULT)
                )
            } catch (e: Exception) {
                println(e.toString())
            }
            link = String(decodedEncryptedData!!, charset("UTF-8"))
        }

        view.findViewById<WebView>(R.id.webViewChurchDetails).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar_NhaTho_Detail.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // this will be called on page loading start
                progressBar_NhaTho_Detail.visibility = View.VISIBLE
            }

            // Returning true keeps every navigation inside this WebView. While offline each link
            // is replaced by the warning page.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // Load an internal warning page instead of the link when offline
                if (MainActivity.isConnected)
                    view?.loadUrl(url)
                else
                    view?.loadUrl(offlineWarningUrl)
                return true
            }
        }
        // Allow pinch-to-zoom on the web page content
        view.findViewById<WebView>(R.id.webViewChurchDetails).settings.builtInZoomControls = true
        // Use the wide viewport
        view.findViewById<WebView>(R.id.webViewChurchDetails).settings.useWideViewPort = true
        // Enable JavaScript
        view.findViewById<WebView>(R.id.webViewChurchDetails).settings.setJavaScriptEnabled(true)
        // Start at 40% zoom
        view.findViewById<WebView>(R.id.webViewChurchDetails).setInitialScale(40)

        // Connectivity is checked once, when the views are set up.
        if (MainActivity.isConnected)
            view.findViewById<WebView>(R.id.webViewChurchDetails).loadUrl(link)
        else {
            view.findViewById<WebView>(R.id.webViewChurchDetails).loadUrl(offlineWarningUrl)
            // Register the JavaScript interface used by the offline warning page
            view.findViewById<WebView>(R.id.webViewChurchDetails).addJavascriptInterface(WebAppInterface(requireActivity()), "Android")
            progressBar_NhaTho_Detail.visibility = View.GONE
        }

        // Sets focus on this view so it can receive key events (needed for hardware back button handling)
        view.setFocusableInTouchMode(true)
        view.requestFocus()
        // Intercept hardware BACK key events and pop the WebView-hosted fragment from the back stack
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_UP is acted on, so one press pops the back stack once, not twice.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Pop back stack to return from the embedded web page fragment
                    (activity)?.supportFragmentManager?.popBackStack()
                    return true
                }
                return false
            }
        })
    }

    // Wires this fragment to the Activity's share flow
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            linkChurch = it.getString("linkchurch") ?: ""
        }
    }

    // Share through the common helper of the hosting activity
    override fun onShareButtonPressed(rootView: View) {
        // Shares through the activity's shareIt helper, not a capture of rootView.
        activity?.shareIt()
    }

    override fun resetState() {}

    override fun getLayoutId(): Int = R.layout.fragment_nhatho_details
}
