/*
 * Shows one saint's name, story, source and picture for a given day and month, with a copy menu
 * and an optional banner ad. onCreate reads the day and month and gets the database helper, then
 * setupViews looks up that day's row. If the table has no row yet, it starts RequestJsonAssets on
 * hanhcacthanh.json and passes itself as the OnGetDatabase callback. onResult hands the JSON to
 * ParseDatabaseHanhCacThanh, which inserts every entry off the main thread and then detaches and
 * re-attaches the fragment. That makes setupViews run again, and this time it finds the row. The
 * needsLoad flag keeps the import from starting twice.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.asyntask.RequestJsonAssets
import com.fenrolin.constanst.copyToClipboard
import com.fenrolin.constanst.dpToPx
import com.fenrolin.constanst.getBannerHeight
import com.fenrolin.constanst.getHeightSmartBanner
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.isOreoOrLater
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.toast
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.AndroidUtils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

class HanhCacThanhFragment: BaseFragment(), OnGetDatabase {

    /**
     * Assigned in onCreate; the lookups in setupViews use safe calls, so a null helper just means
     * no row is found.
     */
    var dbHelper: LichCongGiaoSQLiteDBHelper? = null
    private var adsLayout: LinearLayout? = null
    private lateinit var progressBar:ProgressBar
    /**
     * Stays 1 if there are no arguments, but Bundle.getInt returns 0 for a missing key, so
     * arguments without "day" or "month" give 0.
     */
    private var day = 1
    private var month = 1
    /**
     * Lives on the fragment instance and not the view, so it is still false when the view is
     * rebuilt by the detach/attach in onPostExecute.
     */
    private var needsLoad = true
    /**
     * Stays empty until a row is shown, and the copy action does nothing while it is empty.
     */
    private var copyText = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_hanhcacthanh
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar_HanhCacThanh)
        adsLayout = view.findViewById(R.id.lnAdsViewHCT)
        var hasData = false
        try {
            // Rows are keyed by day/month with a fixed year and no zero padding, for example day
            // 5, month 3 gives "5/3/2015"; a lookup error counts as no data.
            hasData = dbHelper?.hasHanhCacThanhForDay("$day/$month/2015") ?: false
        } catch (e: Exception) {
            hasData = false
        }
        // The import starts only once; if the rows are still missing after the rebuild, the else
        // branch renders whatever the lookup returns.
        if (!hasData && needsLoad) {
            progressBar.visibility = View.VISIBLE
            RequestJsonAssets(
                TypeDataBase.HANHCACTHANH,
                this,
                requireActivity()
            ).execute("hanhcacthanh.json")
            needsLoad = false
        } else {
            val item = try {
                dbHelper?.getHanhCacThanh("$day/$month/2015")
            } catch (e: Exception) {
                null
            }
            requireView().findViewById<TextView>(R.id.tvtieusuhanhcacthanh).setTextColor(Color.argb(255, 66, 0, 66))
            val resources = activity?.resources
            // The pixel size comes from the saved font size preference through the setTextSize
            // extension, with 40 px when there is no activity.
            val textSize = if (activity != null && resources != null) {
                resources.setTextSize(activity?.prefs()?.fontSize ?: 0)
            } else {
                40f
            }
            requireView().findViewById<TextView>(R.id.tvtieusuhanhcacthanh).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize
            )
            val saintName = item?.name
            val story = item?.biography
            requireView().findViewById<TextView>(R.id.tvtenhanhcacthanh).text = saintName
            // If no row was found, the string templates render the literal text null for the story
            // and the source.
            requireView().findViewById<TextView>(R.id.tvtieusuhanhcacthanh).text = "$story\n" + "(Nguồn: ${item?.source})"
            copyText = "$saintName\n$story"
            // When online, the image URL is a decrypted prefix followed by the row's image name,
            // and Glide skips disk caching so each load fetches it again.
            if (MainActivity.isConnected) {
                val data = try{
                    val key = "1234567891234567".toByteArray()
                    val keySpec = SecretKeySpec(key, "AES")
                    // Decrypts a fixed Base64 string with AES in ECB mode and PKCS5 padding, using
                    // the fixed key bytes above.
                    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, keySpec)
                    val encoded = Base64.decode(
                        "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbL61F2omzw/z7a9CVH+rlpMAIP43MbOd1fXg2LuwsGBg==",
                        Base64.DEFAULT)
                    cipher.doFinal(encoded)
                }catch (e:java.lang.Exception){
                    println(e.toString())
                    null
                }
                val bannerUrl = String(data!!, Charsets.UTF_8)+item?.image
                val option = RequestOptions()
                option.diskCacheStrategy(DiskCacheStrategy.NONE)
                Glide
                    .with(requireActivity())
                    .load(bannerUrl)
                    .apply(option)
                    .error(R.drawable.bg5)
                    .into(requireView().findViewById<ImageView>(R.id.ivhanhcacthanh))
            } else {
                // Offline images are bundled in assets as webp files, so the extension is swapped,
                // for example "abc.jpg" becomes "abc.webp"; other extensions such as ".JPG" are
                // left unchanged.
                val image = item?.image?.
                replace(".png",".webp")?.
                replace(".jpg",".webp")?.
                replace(".PNG",".webp")
                Glide
                    .with(requireActivity())
                    .asDrawable()
                    .load(Uri.parse("file:///android_asset/images/$image"))
                    .placeholder(R.drawable.bg8)
                    .error(R.drawable.bg5)
                    .into(requireView().findViewById<ImageView>(R.id.ivhanhcacthanh))
            }
            progressBar.visibility = View.GONE
        }
        if (activity?.prefs()?.purchaseAlready != true) {
            if (MainActivity.isConnected && MyApp.enabled) {
                // The cast assumes the ad container sits inside a RelativeLayout.
                val params = adsLayout?.layoutParams as RelativeLayout.LayoutParams
                // Smart banners take the activity's height in dp converted to pixels, with 0 if
                // there is no activity; other banners use getBannerHeight.
                params.height = if (MyApp.smartBanner) {
                    activity?.getHeightSmartBanner()?.dpToPx() ?: 0
                } else {
                    getBannerHeight()
                }
                adsLayout?.layoutParams = params
                AndroidUtils().showAds(requireActivity(), adsLayout!!, MyApp.smartBanner, true)
            }
        }
    }

    fun onBannerReady() = Unit

    fun onPageChanged(position: Int) = Unit

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items added by the activity or by other fragments from piling up
        // with this menu.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_copy_setting, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_copy -> {
                if (copyText.isNotEmpty()) {
                    val context = activity ?: return false
                    context.copyToClipboard(copyText)
                    val message = context.resources?.getString(R.string.coped_hanhcacthanh) ?: "Copped"
                    context.toast(message)
                }
                // Returns false even after a successful copy, so the event is not marked as
                // consumed here.
                return false
            }
            R.id.action_setting -> {
                return true
            }
            else -> return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            day = it.getInt("day")
            month = it.getInt("month")
            val year = it.getInt("year")
        }
        // Throws if getInstance returns null, so the helper must be available by the time the
        // fragment is created.
        dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        // Buyers get no ad views, so only non-buyers have the container emptied.
        if (requireActivity().prefs().purchaseAlready != true) {
            adsLayout?.removeAllViews()
        }
        super.onStop()
    }

    override fun onResult(type: TypeDataBase, strResult: String) {
        // The type is ignored; any result is treated as the saints JSON.
        ParseDatabaseHanhCacThanh().execute(strResult)
    }

    override fun resetState() {

    }

    override fun onFinish() {
        progressBar.visibility = View.GONE
    }
    @SuppressLint("StaticFieldLeak")
    inner class ParseDatabaseHanhCacThanh : AsyncTask<String, Void, Unit>() {
        override fun doInBackground(vararg params: String) {
            // An empty result is skipped, so nothing is inserted and onPostExecute still rebuilds
            // the view.
            if (params[0].isNotEmpty()) {
                try {
                    val json = JSONObject(params[0])
                    val jarray = json.getJSONArray("hanhcacthanh")
                    // The array index becomes the row id. A failed insert is caught per row, but a
                    // missing field makes getString throw to the outer catch, which stops all
                    // remaining rows.
                    for (i in 0 until jarray.length()) {
                        val jobject = jarray.getJSONObject(i)
                        val ngay = jobject.getString("ngay")
                        val tenthanh = jobject.getString("tenthanh")
                        val tieusu = jobject.getString("tieusu")
                        val nguon = jobject.getString("nguon")
                        val image = jobject.getString("image")
                        try {
                            dbHelper?.insertHanhCacThanh(HanhCacThanh(i, ngay, tenthanh, tieusu, nguon,image))
                        } catch (e:Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @SuppressLint("CommitTransaction")
        override fun onPostExecute(result: Unit) {
            super.onPostExecute(result)
            // The task can finish after the fragment is removed, and a transaction on a fragment
            // that is no longer added would fail.
            if (this@HanhCacThanhFragment.isAdded) {
                val fragment = this@HanhCacThanhFragment
                val manager = fragment.activity?.supportFragmentManager
                val transaction = manager?.beginTransaction()
                try {
                    if (isOreoOrLater()) {
                        // With reordering allowed, a detach followed by an attach of the same
                        // fragment can be collapsed into nothing, so the view would not be
                        // rebuilt.
                        transaction?.setReorderingAllowed(false)
                    }
                    // Detach and re-attach this fragment to rebuild its view
                    transaction?.detach(fragment)
                    transaction?.attach(fragment)
                    transaction?.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                progressBar.visibility = View.GONE
            }
        }
    }
}
