/*
 * Shows one book as a bundled HTML asset inside a WebView, choosing the asset from a book index
 * and a flag passed as fragment arguments. onCreate copies the arguments into fields, and
 * setupViews later reads those fields to build the asset URL. setupViews also shows a progress bar
 * while a page loads, scales the page from the saved font size and the screen width, and pops the
 * back stack on the back key. The options menu adds text search over the loaded page and a
 * settings item that asks MainActivity for its about screen.
 */
package com.fenrolin.fragment

import android.app.SearchManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView

import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.prefs

class KinhThanhDetailFragment : BaseFragment() {
    private lateinit var progressBar: ProgressBar
    /**
     * These defaults apply only when no arguments bundle is supplied, because onCreate overwrites
     * both fields from it.
     */
    private var bookIndex = 1
    private var isTanUoc = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_kinhthanh_details
    }

    override fun resetState() {

    }

    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar_KinhThanh)

        // Indexes 0 to 27 pick between two asset sets by isTanUoc; for example, index 3 with
        // isTanUoc false gives CuuUoc_03Levi. Any index outside 0 to 46, including a negative one,
        // falls to the else branch.
        val bookFile = when(bookIndex){
            0 -> if(isTanUoc) "TanUoc_DanVaoTanUoc" else "CuuUocDanNhap"
            1 -> if(isTanUoc) "TanUoc_01Matthieu" else "CuuUoc_01SangThe"
            2 -> if(isTanUoc) "TanUoc_02Macco" else "CuuUoc_02XuatHanh"
            3 -> if(isTanUoc) "TanUoc_03Luca" else "CuuUoc_03Levi"
            4 -> if(isTanUoc) "TanUoc_04Gioan" else "CuuUoc_04DanSo"
            5 -> if(isTanUoc) "TanUoc_05TongDoCongVu" else "CuuUoc_05DeNhiLuat"
            6 -> if(isTanUoc) "TanUoc_06ThuRoma" else "CuuUoc_06Giosue"
            7 -> if(isTanUoc) "TanUoc_07Corinto1" else "CuuUoc_07ThuLanh"
            8 -> if(isTanUoc) "TanUoc_08Corinto2" else "CuuUoc_08Rut"
            9 -> if(isTanUoc) "TanUoc_09Galat" else "CuuUoc_09Samuel1"
            10 -> if(isTanUoc) "TanUoc_10Epheso" else "CuuUoc_10Samuel2"
            11 -> if(isTanUoc) "TanUoc_11Philipphe" else "CuuUoc_11CacVua1"
            12 -> if(isTanUoc) "TanUoc_12Coloxe" else "CuuUoc_12CacVua2"
            13 -> if(isTanUoc) "TanUoc_13Thexalonica1" else "CuuUoc_13SuBienNien1"
            14 -> if(isTanUoc) "TanUoc_14Thexalonica2" else "CuuUoc_14SuBienNien2"
            15 -> if(isTanUoc) "TanUoc_15Timothe1" else "CuuUoc_15Etra"
            16 -> if(isTanUoc) "TanUoc_16Timothe2" else "CuuUoc_16Nokhemia"
            17 -> if(isTanUoc) "TanUoc_17Tito" else "CuuUoc_17Tobia"
            18 -> if(isTanUoc) "TanUoc_18Philemon" else "CuuUoc_18Giuditha"
            19 -> if(isTanUoc) "TanUoc_19DoThai" else "CuuUoc_19Ette"
            20 -> if(isTanUoc) "TanUoc_20Giacobe" else "CuuUoc_20Macabe1"
            21 -> if(isTanUoc) "TanUoc_21Phero1" else "CuuUoc_21Macabe2"
            22 -> if(isTanUoc) "TanUoc_22Phero2" else "CuuUoc_22Giop"
            23 -> if(isTanUoc) "TanUoc_23Gioan1" else "CuuUoc_23TV1-50"
            24 -> if(isTanUoc) "TanUoc_24Gioan2" else "CuuUoc_24ChamNgon"
            25 -> if(isTanUoc) "TanUoc_25Gioan3" else "CuuUoc_25GiangVien"
            26 -> if(isTanUoc) "TanUoc_26Giuda" else "CuuUoc_26DiemCa"
            27 -> if(isTanUoc) "TanUoc_27KhaiHuyen" else "CuuUoc_27KhonNgoan"
            // From 28 upward only one set has entries, so the flag is ignored.
            28 -> "CuuUoc_28HuanCa"
            29 -> "CuuUoc_29Isaia1"
            30 -> "CuuUoc_30Gieremia1"
            31 -> "CuuUoc_31Aica"
            32 -> "CuuUoc_32BaRut"
            33 -> "CuuUoc_33Edekien"
            34 -> "CuuUoc_34Danien"
            35 -> "CuuUoc_35Hose"
            36 -> "CuuUoc_36Gioen"
            37 -> "CuuUoc_37Amot"
            38 -> "CuuUoc_38Ovadia"
            39 -> "CuuUoc_39Giona"
            40 -> "CuuUoc_40Mikha"
            41 -> "CuuUoc_41Nakhum"
            42 -> "CuuUoc_42Khabacuc"
            43 -> "CuuUoc_43Xophania"
            44 -> "CuuUoc_44Khacgai"
            45 -> "CuuUoc_45Dacaria"
            46 -> "CuuUoc_46Malakhi"
            else -> "TanUoc_DanVaoTanUoc"
        }
        // The URL points at the .html file of that name in the app's assets folder.
        val bookUrl = "file:///android_asset/" + bookFile + ".html"

        val webView = requireView().findViewById<WebView>(R.id.webview_kinhthanh)
        webView.webViewClient = object: WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
            }

            // Every link is loaded into this same WebView and reported as handled, so navigation
            // stays inside the fragment.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                view?.loadUrl(url)
                return true
            }
        }
        webView.loadUrl(bookUrl)
        // Zoom controls let the user zoom away from the initial scale set below.
        webView.settings.builtInZoomControls = true

        val fontSize = requireActivity().prefs().fontSize

        // The initial scale is a percentage multiplied by the width factor; on a 1080-pixel-wide
        // screen with fontSize 1, the factor is 2 and the scale is 440. Any fontSize outside 0 to
        // 3 uses 100.
        webView.setInitialScale(when(fontSize){
            0 -> 140*getScaleFactor()
            1 -> 220*getScaleFactor()
            2 -> 260*getScaleFactor()
            3 -> 320*getScaleFactor()
            else -> getScaleFactor()*100
        })

        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below would never fire.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object: View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only the key release is acted on, and returning true consumes it so the activity
                // does not also handle it.
                if (event.action === KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    activity?.supportFragmentManager?.popBackStack()
                    return true
                }
                return false
            }
        })
    }

    /**
     * Integer division of the display width in pixels by 540: 1080 gives 2, 1620 gives 3, and any
     * width below 540 gives 0, which makes every scale in setupViews 0.
     */
    private fun getScaleFactor(): Int {
        val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.x/540
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys read as 0 and false from the Bundle, while a null arguments bundle leaves
        // the field defaults in place.
        arguments?.apply {
            bookIndex = getInt("sach")
            isTanUoc = getBoolean("issach")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items added by the activity or other fragments, so only this
        // fragment's search and settings items show.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_search_setting, menu)

        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        val searchManager: SearchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

            // Matches are highlighted only on submit, since onQueryTextChange returns false
            // without searching.
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    val mWebView = view!!.findViewById<WebView>(R.id.webview_kinhthanh)
                    mWebView.findAllAsync(query)
                    // Any reflection failure is swallowed, which leaves the highlights from
                    // findAllAsync in place.
                    try {
                        // setFindIsUp is hidden, so it is looked up among the declared methods
                        for (m in WebView::class.java.declaredMethods) {
                            if (m.name == "setFindIsUp") {
                                m.isAccessible = true
                                m.invoke(view!!.findViewById<WebView>(R.id.webview_kinhthanh), true)
                                break
                            }
                        }
                    } catch (_: Exception) {
                    }
                }
                // Returning false lets SearchView carry out its default submit action as well.
                return false
            }
        })

        searchView.setOnCloseListener(object : SearchView.OnCloseListener{
            override fun onClose(): Boolean {
                return false
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_setting){
            val mainActivity = (activity as? MainActivity)
            mainActivity?.showAboutFragment()
            return true
        }else if(item.itemId == R.id.action_search){
            // The search item is consumed without further action, and its SearchView action view
            // handles the input.
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
