/*
 * Shows one news item in one of two modes chosen by MyApp.useWebView: the page at the given url
 * loads in a WebView, or title, source, image and body text are shown in a scroll view. The item's
 * fields come from the fragment arguments read in onCreate, so setupViews relies on onCreate
 * having run first. In text mode, setupViews builds a request address from a decrypted base string
 * plus newsId and starts ReqestTinTucDetails. That task reads the raw response off the main
 * thread, then parses it as a JSON array and renders its content as HTML into contentView.
 * onDestroyView cancels the request, and the back key pops the fragment.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.utils.StringUtils

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray

/**
 * Registers itself as the share listener of a MainActivity host, so the activity's share button
 * reaches onShareButtonPressed here.
 */
class TinTucCongGiaoDetailFragment : BaseFragment(), OnShareButtonPressed {
    lateinit var progressBar: ProgressBar
    lateinit var scrollView: ScrollView
    lateinit var imageView: ImageView

    lateinit var titleView: TextView

    lateinit var contentView: TextView
    lateinit var authorView: TextView
    lateinit var webView: WebView

    /**
     * These fields start as empty strings in init and are replaced in onCreate when arguments
     * exist; with no arguments they stay empty and newsId stays 0.
     */
    private var title: String
    private var url: String
    private var newsId: Int = 0
    /**
     * Kept so onDestroyView can cancel the running request.
     */
    private var detailsRequest: ReqestTinTucDetails? = null
    private var imageUrl: String
    private var author: String

    init {
        title = ""
        url = ""

        imageUrl = ""
        author = ""

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tintuc_details_webview
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar_TinTuc)
        titleView = view.findViewById(R.id.tvTitle)
        contentView = view.findViewById(R.id.tvContent)
        authorView = view.findViewById(R.id.tvAuthor)
        imageView = view.findViewById(R.id.imageTinTucDetails)
        scrollView = view.findViewById(R.id.scrollTinTucDetails)
        webView = view.findViewById(R.id.webViewTinTuc)
        // MyApp.useWebView selects the WebView path, which loads `url` directly; otherwise the text
        // is fetched by `newsId`.
        if (MyApp.useWebView) {
            scrollView.setVisibility(View.GONE)
            webView.setVisibility(View.VISIBLE)
            // Keeps the progress bar in step with each page load and returns true after loading
            // clicked links itself, so they open inside this WebView.
            webView.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, s: String?) {
                    super.onPageFinished(view, s)
                    progressBar.setVisibility(View.GONE)
                }

                override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                    super.onPageStarted(view, s, bitmap)
                    progressBar.setVisibility(View.VISIBLE)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String
                ): Boolean {
                    view?.loadUrl(url)
                    return true
                }
            })
            webView.getSettings().setBuiltInZoomControls(true)
            webView.getSettings().setUseWideViewPort(true)

            webView.loadUrl(this.url)
        } else {
            scrollView.setVisibility(View.VISIBLE)
            webView.setVisibility(View.GONE)

            titleView.text = title
            // An empty author leaves the label blank; author "X" shows "Nguồn: X".
            authorView.text = if (author.length == 0) "" else java.lang.StringBuilder(
                "Nguồn: "
            ).append(author).toString()
            contentView.setTextColor(Color.argb(255, 66, 0, 66))
            // 40 px is the fallback when no activity is attached; otherwise the size comes from
            // the setTextSize extension, given the stored font size or 0 when prefs are
            // unavailable.
            var textSize = 40.0f
            val resources = activity?.resources
            if (resources != null) {
                textSize = resources.setTextSize(
                    activity?.prefs()?.fontSize ?: 0
                )
            }
            // COMPLEX_UNIT_PX makes the computed value apply as raw pixels.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Decrypt the base address of the details request; the news id is appended to it
            var decodedValue: ByteArray? = null
            // The Base64 text is decoded, then decrypted with AES in ECB mode with PKCS5 padding
            // and a 16-byte key; on failure the exception is printed and decodedValue stays null.
            try {
                val key =
                    SecretKeySpec("1234567891234567".toByteArray(Charsets.UTF_8), "AES")
                val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, key)
                decodedValue = cipher.doFinal(
                    Base64.decode(
                        "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGZn5b8hnFKDxz4VDEVA4zskBGMSuGLpXCx64iq8m9l1LI9MA2KMq2tKmFXTIXH+56E=",
                        Base64.DEFAULT
                    )
                )
            } catch (th: Exception) {
                println(th.toString())
            }
            // The news id is appended in decimal, so newsId 42 adds "42" to the end of the
            // decrypted text.
            val newUrl =java.lang.StringBuilder(
                String(
                    decodedValue!!,
                    Charsets.UTF_8
                )
            )
                .append(newsId).toString()
            // execute runs doInBackground off the main thread and then onPostExecute on the main
            // thread.
            detailsRequest = ReqestTinTucDetails().apply { execute(newUrl) }
            // Disk caching is off, so the image is fetched each time the view is built; the load
            // times out after 3000 ms, and the launcher icon is shown on error.
            val options =
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            Glide.with(
                requireActivity()
            ).load(imageUrl)
                .set(HttpGlideUrlLoader.TIMEOUT, 3000)
                .apply(options)
                .error(R.drawable.ic_launcher).into(imageView)
        }


        // These run in both modes, so the hidden WebView in text mode gets the same settings, and
        // JavaScript is enabled in either case.
        webView.getSettings().setBuiltInZoomControls(true)
        webView.getSettings().setUseWideViewPort(true)
        webView.getSettings().setJavaScriptEnabled(true)
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the ACTION_UP of back is handled, so each press pops once and other keys
                // pass through.
                if (event!!.action != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false
                }
                activity?.supportFragmentManager?.popBackStack()
                return true
            }
        })

    }

    override fun resetState() {

    }

    /**
     * With any host other than MainActivity, no share listener is set.
     */
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        (this.activity as? MainActivity )?.setShareListener(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        var bundle = arguments
        super.onCreate(savedInstanceState)
        if (bundle != null) {
            title = bundle.getString("TITLE_TINTUC") ?: ""
            url = bundle.getString( "URL_TINTUC") ?: ""
            newsId = bundle.getInt( "ID_TINTUC")
            imageUrl = bundle.getString( "IMAGE_URL_TINTUC") ?: ""
            author = bundle.getString( "AUTHOR_TINTUC") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The text is fetched for this view; leaving it ends the request, and a new view asks again.
        detailsRequest?.cancel(true)
    }

    /**
     * The pressed view is not used; sharing is delegated to the activity's shareIt extension.
     */
    override fun onShareButtonPressed(view: View) {
        activity?.shareIt()
    }

    /**
     * As an inner class the task holds the fragment, which it needs to reach contentView and
     * activity when the result arrives.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ReqestTinTucDetails : AsyncTask<String, Void, String>() {
        private var result: String = ""
        /**
         * Lines are joined with no separator, so "a" and "b" on two lines become "ab"; connecting
         * and reading each time out after 6000 ms.
         */
        override fun doInBackground(vararg params: String): String {
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = URL(params[0]).openConnection() as HttpURLConnection
                urlConnection.setConnectTimeout(6000)
                urlConnection.setReadTimeout(6000)
                val `in`: InputStream = urlConnection.getInputStream()
                val reader = BufferedReader(InputStreamReader(`in`))
                var line: String?
                var sb = ""
                try {
                    while (reader.readLine().also { line = it } != null) {
                        sb += line;
                    }
                } catch (th: Exception) {
                    // A read error delivers no text rather than part of the article
                    sb = ""
                }
                // The text is also stored in the result field, which onPostExecute parses.
                result = sb;
            } catch (th: Exception) {
                // Any failure to connect or open the stream yields an empty result, which
                // onPostExecute reports as a failed load.
                result = ""
                th.printStackTrace()
            } finally {
                // In finally, so the connection is released after both success and failure.
                urlConnection?.disconnect()
            }
            return result
        }

        protected override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            val dataContent: String
            // A response of three characters or fewer, such as "" or "[]", counts as a failed
            // load.
            if (s == null || s.length <= 3) {
                Toast.makeText(activity, "Không tải được tin tức.", Toast.LENGTH_LONG).show()
            } else if (StringUtils.isValidJson(s)) {
                val jArray = JSONArray(result)
                var content = ""
                // If several objects carry "content", the last one wins; if none does, an empty
                // body is shown.
                for (i in 0 until jArray.length()) {
                    val object1 = jArray.getJSONObject(i)
                    if (object1.has("content")) {
                        content = object1.getString("content");
                    }
                }
                dataContent= "<html><body>${content}</body></html>"
                // API 24 and later take the flagged fromHtml; older devices use the one-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The inner fromHtml turns escaped entities such as &lt;p&gt; into markup
                    // text, and the outer one renders that markup.
                    contentView.setText(
                        Html.fromHtml(
                            Html.fromHtml(dataContent).toString(),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    )
                } else {
                    contentView.setText(Html.fromHtml(Html.fromHtml(dataContent).toString()))
                }
            } else {
                // A response that is not valid JSON gets the same message as an empty one.
                Toast.makeText(activity, "Không tải được tin tức.", Toast.LENGTH_LONG).show()
            }
        }
    }
}
