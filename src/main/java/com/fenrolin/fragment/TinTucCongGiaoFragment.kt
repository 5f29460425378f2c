/*
 * Shows a paged list of news items fetched from a remote JSON feed, and opens a detail fragment
 * when one is tapped. setupViews wires the RecyclerView and the endless-scroll listener, then
 * checks connectivity and either requests page 0 or shows a tappable link to settings. loadPage
 * builds the request URL from the decrypted base plus an item offset and runs GetTinTuc.
 * GetTinTuc's onPostExecute may AES-decrypt the body, then parses it, appends the items to
 * tinTucList and copies that whole list into the adapter.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.util.Base64
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.adapter.TinTucAdapter
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.isNougatOrLater
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.EndlessScrollListener
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.TinTuc
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.security.Key
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray

class TinTucCongGiaoFragment : BaseFragment(), OnMenuItemClicked, OnShareButtonPressed {

    private lateinit var progressBar: ProgressBar
    /**
     * Items per page; loadPage multiplies it by the page index to get the offset appended to the
     * URL.
     */
    private val pageSize = 20
    private lateinit var adapter: TinTucAdapter
    /**
     * Accumulates items from every loaded page; onItemClick indexes into it, so it must stay in
     * the same order as the adapter's copy.
     */
    private val tinTucList: MutableList<TinTuc> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_tintuc
    }

    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar_TinTuc)
        val linearLayoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.recycler_tintuc).layoutManager = linearLayoutManager
        adapter = TinTucAdapter(this)
        view.findViewById<RecyclerView>(R.id.recycler_tintuc).adapter = adapter
        // Page numbers come from EndlessScrollListener and are passed straight to loadPage, each
        // starting another request.
        view.findViewById<RecyclerView>(R.id.recycler_tintuc).addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                loadPage(page)
            }
        })
        val connMgr = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isConnected = false
        // From API 23 the active network's capabilities are checked, and only Wi-Fi or cellular
        // transports count as connected; older releases use the deprecated
        // NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connMgr.activeNetwork
            if (activeNetwork != null) {
                val networkInfo = connMgr.getNetworkCapabilities(activeNetwork)
                if (networkInfo != null)
                    isConnected = networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connMgr.activeNetworkInfo
            isConnected = networkInfo?.isConnected ?: false
        }
        if (isConnected) {
            view.findViewById<TextView>(R.id.tvNotConnect).visibility = View.GONE
            loadPage(0)
        } else {
            // Wraps the message in an anchor so it renders as a link; the click listener below,
            // not the empty href, opens the system settings.
            val htmlAsString: String = StringBuilder("<a href=\"\">").append(activity?.resources?.getString(R.string.internet_not_conn)).append("</a>").toString()
            view.findViewById<TextView>(R.id.tvNotConnect).visibility = View.VISIBLE
            if (isNougatOrLater())
                view.findViewById<TextView>(R.id.tvNotConnect).text = Html.fromHtml(
                        htmlAsString,
                        Html.FROM_HTML_MODE_LEGACY
                )
            else {
                @Suppress("DEPRECATION")
                view.findViewById<TextView>(R.id.tvNotConnect).text = Html.fromHtml(htmlAsString)
            }
            view.findViewById<TextView>(R.id.tvNotConnect).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            })
        }
    }

    /**
     * Registers this fragment with MainActivity so the share button reaches onShareButtonPressed;
     * any other host activity is skipped by the safe cast.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passes the tapped item's fields to a new detail fragment. The transaction adds rather than
     * replaces, so this list stays underneath, and the back stack entry lets Back return to it.
     */
    override fun onItemClick(v: View?, position: Int) {
        val args = Bundle().apply {
            putString("TITLE_TINTUC", tinTucList[position].newsTitle)
            putString("URL_TINTUC", tinTucList[position].newsUrl)
            putInt("ID_TINTUC", tinTucList[position].newsId)
            putString("IMAGE_URL_TINTUC", tinTucList[position].newsImage)
            putString("AUTHOR_TINTUC", tinTucList[position].newsAuthor)
        }
        val newDetailFragment = TinTucCongGiaoDetailFragment()
        val tag = TinTucCongGiaoDetailFragment::class.java.simpleName
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        (activity as? MainActivity)?.setAdsVisibility(false)
        Shared.fragmentTag = tag
        newDetailFragment.arguments = args
        transaction?.setCustomAnimations(R.anim.left_in, R.anim.left_out)
        transaction?.add(R.id.frame_container, newDetailFragment, tag)
        transaction?.addToBackStack(tag)
        // commit throws IllegalStateException once the activity has saved its state; that case is
        // only logged and no detail screen opens.
        try {
            transaction?.commit()
        } catch (exception : IllegalStateException) {
            exception.printStackTrace()
        }
    }

    override fun onShareButtonPressed(v: View) {
        activity?.shareIt()
    }

    /**
     * Inner task so it can reach progressBar, adapter and tinTucList; it downloads one page on a
     * background thread and updates the UI in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetTinTuc : AsyncTask<String, Void, String?>() {
        var result: String? = null

        override fun onPreExecute() {
            super.onPreExecute()
            progressBar.visibility = View.VISIBLE
        }

        override fun doInBackground(vararg urls: String): String? {
            var urlConnection: HttpURLConnection? = null

            try {
                val url = URL(urls[0])
                urlConnection = url.openConnection() as HttpURLConnection
                // Connect and read each time out after 6000 ms; a timeout lands in the outer catch
                // and the task returns null.
                urlConnection.connectTimeout = 6000
                urlConnection.readTimeout = 6000
                val br = BufferedReader(InputStreamReader(urlConnection.inputStream))
                var line: String
                line = ""

                // Reads until readLine() returns null at the end of the stream; a read error
                // goes to the outer catch and delivers no text.
                try {
                    while (true) {
                        val nextLine: String = br.readLine()
                        // Lines are joined with no separator, so a Base64 body wrapped over
                        // several lines reaches the pattern check as one unbroken string.
                        line += nextLine
                    }
                } catch (e: NullPointerException) {
                    result = line
                }

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                urlConnection?.disconnect()
            }

            return result
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // isAdded guards the view lookups below, since the request may finish after the
            // fragment has left its activity.
            if (isAdded) {
                if (s != null)
                    if (s.isNotEmpty()) {
                        // Checking for Base64
                        var string = s
                        // Matches only a string made wholly of Base64 groups with valid padding,
                        // e.g. "QUJD" or "QUI="; a plain JSON body starting with [ never matches
                        // and is parsed as is.
                        val pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")
                        val matcher = pattern.matcher(string)
                        if (matcher.find()) {
                            // is Base64 -> Decrypt
                            val secretKeyString = "YOUR_16_BYTE_KEY"
                            var secretKey: Key?
                            var decodedText: ByteArray? = null
                            try {
                                secretKey = SecretKeySpec(secretKeyString.toByteArray(charset("UTF-8")), "AES")
                                val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                                decodedText = cipher.doFinal(Base64.decode(string, Base64.DEFAULT))
                            } catch (e: Exception) {
                                println(e.toString())
                            }
                            // If decryption failed, decodedText is still null, and the resulting
                            // empty string makes JSONArray throw, which ends in showLoadError.
                            string = String(decodedText ?: ByteArray(0), Charsets.UTF_8)
                        }
                        try {
                            val ja = JSONArray(string)
                            for (i in 0 until ja.length()) {
                                val jo = ja.getJSONObject(i)
                                val id = jo.getInt("id")
                                val title = jo.getString("title")
                                val content = jo.getString("content")
                                val image = jo.getString("image")
                                val url = jo.getString("url")
                                val timePost = jo.getString("time_post")
                                val author = jo.getString("author")
                                // Only the exact string "0" marks an item unavailable; any other
                                // value, such as "1", gives true.
                                val available = jo.getString("available") != "0"
                                tinTucList.add(TinTuc(id, title, content, image, url, timePost, author, available))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showLoadError(this@TinTucCongGiaoFragment)
                        }

                    } else {
                        // For an empty body the error shows and return skips the adapter refresh;
                        // showLoadError has already hidden the progress bar.
                        showLoadError(this@TinTucCongGiaoFragment)
                        return
                    }
                else {
                    showLoadError(this@TinTucCongGiaoFragment)
                }
                // The adapter's list is rebuilt from the whole accumulated list each time rather
                // than appended to, so its positions match tinTucList.
                adapter.tinTucs.clear()
                adapter.tinTucs.addAll(tinTucList)
                adapter.notifyDataSetChanged()
                progressBar.visibility = View.GONE
            }
        }
    }

    companion object {

        /**
         * Replaces the notice text with a fixed load-failure message; requireView throws if the
         * view is gone, so it is reached only while isAdded holds.
         */
        private fun showLoadError(fragment: TinTucCongGiaoFragment) {
            fragment.progressBar.visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.tvNotConnect).visibility = View.VISIBLE
            fragment.requireView()
                    .findViewById<TextView>(R.id.tvNotConnect).text = "Không tải được bản tin."
        }
    }

    // Decrypts the base URL of the news feed
    private fun decrypt(): String {
        val secretKeyString = "YOUR_16_BYTE_KEY"
        var decodedText: ByteArray? = null
        // Any failure in key setup, Base64 decoding or decryption is printed and yields an empty
        // string, leaving only the offset as the URL, which URL rejects in doInBackground, so
        // showLoadError follows.
        try {
            val secretKey = SecretKeySpec(secretKeyString.toByteArray(Charsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            decodedText = cipher.doFinal(Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGZn5b8hnFKDxz4VDEVA4zsku01ImQjmq/ZU3r7SYCeXvVh9/lZVmrn+gj0P2u/9d/s=", Base64.DEFAULT))
        } catch (e: Exception) {
            println(e.toString())
        }
        return String(decodedText ?: ByteArray(0), Charsets.UTF_8)
    }

    /**
     * Example: page 2 with pageSize 20 appends 40 to the decrypted base URL; decrypt runs again on
     * every call.
     */
    fun loadPage(page: Int) {
        progressBar.visibility = View.VISIBLE
        val url = StringBuilder()
        url.append(decrypt()).append(page * pageSize).toString()
        GetTinTuc().execute(url.toString())
    }
}
