/*
 * Shows a prayer web page in a WebView when the device is connected, and a bundled warning page
 * when it is not. The choice is made from MainActivity.isConnected when the views are set up.
 * After each page finishes loading, a stylesheet from the app assets is injected into the page.
 * Every navigation the page starts is redirected to one of the same two pages. The fragment also
 * registers with MainActivity so that its share button calls shareIt.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.utils.WebAppInterface

class GioKinhPhungVuFragment : BaseFragment(), OnShareButtonPressed {

    lateinit var progressBar: ProgressBar

    private val prayerUrl = "https://ktcgkpv.org/readings/prayer"

    private val offlineUrl = "file:///android_asset/internetwarning.html"

    override fun getLayoutId(): Int {
        return R.layout.fragment_giokinhphungvu
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar_GioKinhPhungVu)

        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                try {
                    val inputStream = requireActivity().assets.open("style.css")
                    // The whole asset is read into one buffer sized by available().
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    inputStream.close()
                    // Base64 with NO_WRAP lets the stylesheet sit on one line inside a
                    // single-quoted JavaScript string without escaping its quotes or newlines.
                    val encoded = Base64.encodeToString(buffer, Base64.NO_WRAP)
                    // A javascript: URL runs in the page that just loaded and appends a style
                    // element to its head. This depends on JavaScript being enabled further down.
                    requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).loadUrl("javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            // the browser decodes the Base64 stylesheet
                            "style.innerHTML = window.atob('" + encoded + "');" +
                            "parent.appendChild(style)" +
                            "})()")
                } catch (e: Exception) {
                    // If reading or injecting fails, the page stays unstyled, but the lines below
                    // still run and hide the progress bar.
                    e.printStackTrace()
                }

                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            // Returning true stops the WebView from following the request. For example, tapping
            // any link on the prayer page reloads the prayer page itself, or the warning page if
            // the device is offline.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (MainActivity.isConnected) {
                    view?.loadUrl(prayerUrl)
                } else {
                    view?.loadUrl(offlineUrl)
                }
                return true
            }
        }
        requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).webViewClient = webViewClient
        // enable cache
        requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).settings.setAppCacheEnabled(true)
        requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).settings.setAppCachePath(MyApp.getAppContext().cacheDir.path)
        requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).settings.cacheMode = WebSettings.LOAD_DEFAULT
        if (!MainActivity.isConnected) {
            // When offline, cached copies are used even if they are stale, instead of requests
            // that would fail.
            requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).settings.javaScriptEnabled = true
        if (MainActivity.isConnected) {
            requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).loadUrl(prayerUrl)
        } else {
            requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).loadUrl(offlineUrl)
            // The "Android" bridge is added only on the offline branch, so only the bundled
            // warning page's scripts can call it.
            requireView().findViewById<WebView>(R.id.webViewGioKinhPhungVu).addJavascriptInterface(WebAppInterface(requireActivity()), "Android")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registers only when the host is MainActivity; any other host gets no share listener.
        val listener = activity as? MainActivity
        listener?.setShareListener(this)
    }

    override fun onShareButtonPressed(v: View) {
        activity?.shareIt()
    }

    companion object {
        private val defaultValue = 0
    }
}
