/*
 * Shows a two-column grid of wallpapers built from the shared built-in and custom lists. The user
 * can apply one either as the in-app background or as the device wallpaper. A tap on an item
 * records its index and opens a context menu; the chosen menu item then reads that index from the
 * local list, either writes preferences or downloads the image, and hides the progress bar when
 * done. Extra wallpapers are fetched once through the view model when the user scrolls, parsed
 * from a JSON array, and appended to both the local list and the adapter. A download-complete
 * receiver registered in onResume and removed in onPause finishes the in-app path by saving the
 * downloaded file's URI.
 */
package com.fenrolin.fragment

import android.app.Dialog
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.adapter.HinhNenAdapter
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.getMyDrawable
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.constanst.toast
import com.fenrolin.listener.EndlessScrollListener
import com.fenrolin.listener.OnMenuItemBackgroundInfoClicked
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.Background
import com.fenrolin.model.MainViewModel
import com.fenrolin.utils.StringUtils
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.net.URI
import pub.devrel.easypermissions.EasyPermissions

/**
 * The adapter receives this fragment twice as its listeners, and onAttach hands it to MainActivity
 * as the share listener.
 */
class HinhNenFragment : BaseFragment(), OnMenuItemClicked, OnShareButtonPressed, OnMenuItemBackgroundInfoClicked {
    private lateinit var viewModel: MainViewModel
    /**
     * Set after the first valid response, so later onLoadMore calls skip the request for the rest
     * of this instance's life.
     */
    private var hasLoadedOnline: Boolean = false
    private lateinit var hinhNenAdapter: HinhNenAdapter
    private lateinit var mProgressbar_hinhnen: ProgressBar
    /**
     * Index into backgrounds of the item whose context menu is open; onItemClick sets it before
     * the menu appears and onContextItemSelected reads it.
     */
    private var selectedIndex: Int = 0
    var adsListener: OnTriggerAdsInterstitials? = null
    private var downloadReceiver: BroadcastReceiver? = null
    private var downloadManager: DownloadManager? = null
    /**
     * Value returned by DownloadManager.enqueue; it stays 0 until a download is queued, and the
     * receiver queries only this id.
     */
    private var downloadId: Long = 0

    override fun getLayoutId(): Int =
        R.layout.fragment_hinhnen

    /**
     * Kept in the same order as the adapter's list, so a grid position can be used directly as an
     * index here.
     */
    private var backgrounds: MutableList<Background> = mutableListOf()

    private val pageSize: Int = 20

    /**
     * onCreateContextMenu adds items with MENU_ID_APP and MENU_ID_PHONE, and onContextItemSelected
     * branches on the same two ids.
     */
    companion object {
        const val MENU_ID_APP = 0
    }

    private val MENU_ID_PHONE = 1

    override fun setupViews(view: View) {
        mProgressbar_hinhnen = view.findViewById(R.id.mProgressbar_hinhnen)
        hinhNenAdapter = HinhNenAdapter(this, this)
        // Built-in items come first and custom ones after, so a custom item's index is at least
        // Shared.backgrounds.size.
        backgrounds.addAll(Shared.backgrounds)
        backgrounds.addAll(Shared.customBackgrounds)
        hinhNenAdapter.backgrounds.addAll(backgrounds)
        hinhNenAdapter.notifyDataSetChanged()

        val manager = GridLayoutManager(activity, 2)
        val recyclerViewHinhNen = view.findViewById<RecyclerView>(R.id.recycler_hinhnen)
        recyclerViewHinhNen.layoutManager = manager
        recyclerViewHinhNen.adapter = hinhNenAdapter
        recyclerViewHinhNen.addOnScrollListener(object : EndlessScrollListener(manager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Fetches only while nothing has loaded online and no custom wallpapers are cached
                // in Shared; in every other case a scroll does nothing.
                if (!hasLoadedOnline && Shared.customBackgrounds.size == 0) {
                    mProgressbar_hinhnen.visibility = View.VISIBLE
                    // The argument is the page number times pageSize: page 2 passes 40.
                    viewModel.getPromotionFeed(page * pageSize)

                    // One observer at a time, bound to this fragment's lifecycle.
                    viewModel.getInforPromotion().removeObservers(this@HinhNenFragment)
                    viewModel.getInforPromotion().observe(this@HinhNenFragment, Observer { result ->

                        val data = result as JSONArray

                        val isValid = StringUtils.isValidJson(data.toString())
                        if (isValid) {
                            // Clearing first means the shared custom list holds only this
                            // response's entries.
                            Shared.customBackgrounds.clear()
                            for (i in 0 until data.length()) {

                                val d = data.getJSONObject(i)

                                // Entries without a url key are skipped. An entry missing id,
                                // title, content or author throws JSONException, which is logged,
                                // and that entry reaches neither list.
                                if (d.has("url")) {
                                    try {
                                        val bgId = d.getInt("id")
                                        val title = d.getString("title")
                                        val content = d.getString("content")
                                        val url = d.getString("url")
                                        val author = d.getString("author")

                                        Shared.customBackgrounds.add(Background(bgId, title, content, url, author))
                                        // The local copy's id is the remote id plus the built-in
                                        // count: with 12 built-ins, remote id 3 becomes 15, while
                                        // the shared copy keeps 3.
                                        backgrounds.add(Background(Shared.backgrounds.size + bgId, title, content, url, author))
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                            mProgressbar_hinhnen.visibility = View.GONE
                            // Appends the same parsed entries, in the same order, that were
                            // appended to backgrounds, which keeps the two lists index-aligned.
                            hinhNenAdapter.backgrounds.addAll(Shared.customBackgrounds)
                            hinhNenAdapter.notifyDataSetChanged()
                            hasLoadedOnline = true
                        }
                    })
                }
            }
        })

        // Assigned after the scroll listener is attached, which works because onLoadMore runs only
        // on later scroll events, by which time this lateinit property is set.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)

    }

    /**
     * Applies the bitmap as the device wallpaper and suggests the display size. An IOException is
     * only logged, and the progress bar is hidden on success and failure alike.
     */
    private fun setWallpaper(bitmap: Bitmap) {
        val myWallpaperManager = WallpaperManager.getInstance(activity)
        try {
            val displayWidth = Resources.getSystem().displayMetrics.widthPixels
            val displayHeight = Resources.getSystem().displayMetrics.heightPixels

            myWallpaperManager.setBitmap(bitmap)
            myWallpaperManager.suggestDesiredDimensions(displayWidth, displayHeight)
            activity?.toast("Hình Nền điện thoại đã được cài đặt.")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        mProgressbar_hinhnen.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Fails fast if the host activity does not implement OnTriggerAdsInterstitials, since
            // both menu actions and the info dialog call it through adsListener.
            adsListener = activity as OnTriggerAdsInterstitials
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnListItemSelectedListener")
        }

        (activity as? MainActivity)?.setShareListener(this)
    }

    /**
     * Handles both context-menu items for the entry at selectedIndex and returns true on every
     * path, marking the event as consumed.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_ID_APP) {
            mProgressbar_hinhnen.visibility = View.VISIBLE

            adsListener?.onInterstitialTrigger()

            activity?.let {
                // Both preferences are written before the URL check, so every path through this
                // branch saves the index and BACKGROUND_TYPE false.
                prefs(it).preferences.edit().putBoolean("BACKGROUND_TYPE", false).apply()
                prefs(it).preferences.edit().putInt("INDEX_BACKGROUND", selectedIndex).apply()
            }

            val url = backgrounds[selectedIndex].url
            // Only http(s) URLs go through the download path; any other value is a drawable
            // name and is applied immediately.
            if (url.indexOf("http") > -1) {
                if (EasyPermissions.hasPermissions(requireActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val request = DownloadManager.Request(Uri.parse(url))
                    request.setTitle("Tải về hình nền.").setDescription(url)
                    val urlArray = url.split("/")
                    val size = urlArray.size
                    if (size > 0) {
                        val fileName = urlArray[size - 1]
                        val path = "file:///storage/emulated/0/Download/" + fileName
                        var file: File? = try {
                            File(URI.create(path))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                        // A file already present is reused by saving its path at once. Otherwise
                        // the download is queued, and the receiver from onResume saves the URI
                        // when the download completes.
                        if (file != null && file.exists()) {
                            prefs(requireActivity()).preferences.edit().putString("FILE_NAME_BACKGROUND", path).apply()
                            activity?.toast("Hình Nền ứng dụng đã được cài đặt.")
                            mProgressbar_hinhnen.visibility = View.GONE
                        } else {
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                            // Storing the id lets the receiver match the completion broadcast to
                            // this request.
                            this.downloadId = downloadManager!!.enqueue(request)
                        }
                    }
                } else {
                    activity?.toast("Hình Nền ứng dụng đã được cài đặt.")
                    mProgressbar_hinhnen.visibility = View.GONE
                }
            } else {
                activity?.toast("Hình Nền ứng dụng đã được cài đặt.")
                mProgressbar_hinhnen.visibility = View.GONE
            }
        } else if (item.itemId == MENU_ID_PHONE) {
            mProgressbar_hinhnen.visibility = View.VISIBLE

            adsListener?.onInterstitialTrigger()

            val url = backgrounds[selectedIndex].url

            if (url.indexOf("http") > -1) {
                // Glide decodes the image asynchronously. setWallpaper runs in onResourceReady,
                // and until then the progress bar stays visible.
                val result = object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        setWallpaper(resource)
                    }
                }
                Glide.with(this).asBitmap().load(url).into(result)
            } else {
                // Drawable names containing repeat_ are refused for the device wallpaper.
                if (url.indexOf("repeat_") > -1) {
                    activity?.toast("Không thể cài đặt hình nền này.")
                    mProgressbar_hinhnen.visibility = View.GONE
                } else {
                    // getIdentifier returns 0 when no drawable of that name exists, and then no
                    // bitmap is decoded; the bg4 fallback applies only when activity is null.
                    val resID = activity?.resources?.getIdentifier(url, "drawable", "com.fenrolin") ?: R.drawable.bg4
                    val bitmap = BitmapFactory.decodeResource(activity?.resources, resID)
                    if (bitmap != null) setWallpaper(bitmap) else {
                        activity?.toast("Không thể cài đặt hình nền này.")
                        mProgressbar_hinhnen.visibility = View.GONE
                    }
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // The receiver is unregistered only if it was created in onResume, avoiding an
        // IllegalArgumentException from unregistering a never-registered receiver.
        if (downloadReceiver != null) {
            activity?.unregisterReceiver(downloadReceiver)
        }
    }

    /**
     * selectedIndex must be set before openContextMenu, because the menu item handler reads it.
     * The create-menu listener is attached only for this call and removed right after.
     */
    override fun onItemClick(rootView: View?, index: Int) {
        rootView?.let {
            selectedIndex = index
            it.setOnCreateContextMenuListener(this@HinhNenFragment)
            activity?.openContextMenu(it)
            it.setOnCreateContextMenuListener(null)
        }
    }

    override fun onBackgroundInfoClick(background: Background) {
        adsListener?.onInterstitialTrigger()
        val title = background.title
        val content = background.content
        val url = background.url
        val author = background.author
        
        // Uses a translucent theme without a title bar. The back image is the dialog's only
        // dismiss action set here.
        val dialog = Dialog(requireActivity(), android.R.style.Theme_Translucent_NoTitleBar)
        dialog.setContentView(R.layout.layout_promotion)

        val picturePromotion = dialog.findViewById<ImageView>(R.id.imPromotion)
        val titlePromotion = dialog.findViewById<TextView>(R.id.tvTitlePromotion)
        val contentPromotion = dialog.findViewById<TextView>(R.id.tvContentPromotion)
        val backPromotion = dialog.findViewById<ImageView>(R.id.imBack)

        titlePromotion.text = title
        contentPromotion.setTextColor(Color.argb(255, 66, 0, 66))
        // 40 px is used only when the activity has no resources. Otherwise the setTextSize
        // extension turns the stored font-size preference into the size passed to setTextSize in
        // px; without an activity, 0 is passed to it instead.
        var fs = 40f
        activity?.resources?.let { resources ->
            fs = resources.setTextSize(activity?.let { prefs(it).fontSize } ?: 0)
        }
        contentPromotion.setTextSize(TypedValue.COMPLEX_UNIT_PX, fs)
        contentPromotion.text = content + "\n" + "Nguồn: " + author

        // The bg5 drawable shows while Glide loads the URL, and fitCenter keeps the whole image
        // inside the view.
        Glide.with(requireActivity()).asDrawable().load(url).placeholder(requireActivity().getMyDrawable(R.drawable.bg5)).fitCenter().into(picturePromotion)

        backPromotion.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    override fun onShareButtonPressed(view: View) {
        activity?.shareIt()
    }

    /**
     * This fragment keeps no state for resetState to clear.
     */
    override fun resetState() {

    }

    override fun onResume() {
        super.onResume()

        // The receiver is created and registered on each onResume call and only unregistered in
        // onPause, so those two calls must stay paired.
        downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each download-complete broadcast reaches this receiver, so the query by
                // downloadId selects this fragment's request. The receiver acts only if that
                // request's status is successful; any other status leaves the progress bar
                // visible.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadId)
                    val cursor = downloadManager?.query(query)
                    if (cursor != null && cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        activity?.let {
                            // Saved under the same key the existing-file path writes, so both
                            // in-app paths leave their result under FILE_NAME_BACKGROUND.
                            val localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                            prefs(it).preferences.edit().putString("FILE_NAME_BACKGROUND", localUri).apply()
                        }

                        activity?.toast("Hình Nền ứng dụng đã được cài đặt.")
                        mProgressbar_hinhnen.visibility = View.GONE
                    }
                }
            }
        }
        activity?.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Both items use group 0 and order 0. Their ids are the values onContextItemSelected compares
     * against.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.add(0, MENU_ID_APP, 0, "Cài hình nền ứng dụng")
        menu.add(0, MENU_ID_PHONE, 0, "Cài hình nền điện thoại")
    }
}
