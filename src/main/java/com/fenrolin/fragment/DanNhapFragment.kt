package com.fenrolin.fragment

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed

class DanNhapFragment : BaseFragment(), OnShareButtonPressed {
    /**
     * Asset file name without extension; it is set in onCreate only when an arguments bundle
     * exists.
     */
    private var pageFile = ""
    private val webViewDanNhap: WebView get() = requireView().findViewById(R.id.webViewDanNhap)

    override fun getLayoutId(): Int {
        return R.layout.fragment_dannhap
    }

    override fun setupViews(view: View) {
        this.webViewDanNhap.setWebViewClient(object : WebViewClient() {
            // Loading every URL into this same WebView and returning true keeps link navigation
            // inside the fragment rather than handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.loadUrl(url)
                return true
            }
        })
        this.webViewDanNhap.loadUrl("file:///android_asset/${pageFile}.html")

        val webSettings: WebSettings = webViewDanNhap.getSettings()
        webSettings.setBuiltInZoomControls(true)
        // A fontSize of 0 to 3 picks a base of 140, 220, 260 or 320, and any other value picks
        // 100; the base is then multiplied by the width factor. For example, size 1 on a
        // 1080-pixel-wide screen gives 220 × 2 = 440.
        webViewDanNhap.setInitialScale(
            when (requireActivity().prefs().fontSize) {
                0 -> 140 * getScaleFactor()
                1 -> 220 * getScaleFactor()
                2 -> 260 * getScaleFactor()
                3 -> 320 * getScaleFactor()
                else -> 100 * getScaleFactor()
            }
        )

        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_UP) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            activity?.supportFragmentManager?.popBackStack()
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Integer division of the display width by 540 gives a whole-number multiplier: 1079 pixels
     * still gives 1, and widths under 540 give 0.
     */
    private fun getScaleFactor(): Int {
        val windowManager: WindowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.getDefaultDisplay()

        val size = Point()
        display.getSize(size)

        return size.x / 540
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // When the bundle has no "dannhap" string, the asset name TanUoc_DanVaoTanUoc is used
            // instead.
            pageFile = this.getString("dannhap") ?: "TanUoc_DanVaoTanUoc"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onShareButtonPressed(view: View) {
        activity?.apply {
            shareIt()
        }
    }
}
