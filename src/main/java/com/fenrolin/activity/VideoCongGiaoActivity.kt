/*
 * Shows a paged list of YouTube videos beside an embedded player, with the chosen item's title,
 * content and author in text views. loadPage builds a request URL by decrypting a fixed string and
 * appending an item offset. The inner GetListVideo task fetches that URL off the main thread,
 * decrypts the reply when it looks like Base64, parses it as a JSON array and appends the items to
 * videoList, which the adapter shares. Scrolling requests further pages, item clicks load a video
 * once the player is ready, and loadDefaultVideos supplies one built-in entry when the first page
 * cannot be read.
 */
package com.fenrolin.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrolin.R
import com.fenrolin.adapter.VideoCongGiaoAdapter
import com.fenrolin.listener.EndlessScrollListener
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.VideoCongGiao
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray

/**
 * Gets item clicks from the adapter through OnMenuItemClicked, and the click position indexes
 * videoList directly.
 */
class VideoCongGiaoActivity : AppCompatActivity(), OnMenuItemClicked {
    lateinit var videoCongGiaoAdapter: VideoCongGiaoAdapter
    lateinit var youTubePlayerView : YouTubePlayerView
    /**
     * Stays null until onReady runs, and onItemClick ignores clicks until then.
     */
    var youTubePlayer : YouTubePlayer? = null
    /** The player's default controls, set once the player is ready. */
    var playerUiController: PlayerUiController? = null
    lateinit var titleView : TextView
    lateinit var contentView : TextView
    lateinit var authorView : TextView
    /**
     * Grows page by page in onPostExecute and is the same list object the adapter shows, so view
     * positions match indices here; loadDefaultVideos may replace it with a new list.
     */
    var videoList = mutableListOf<VideoCongGiao>()

    /**
     * Items per page; loadPage multiplies it by the page position to get the offset, so position 3
     * gives 60.
     */
    val pageSize = 20
    lateinit var progressBar: ProgressBar

    /**
     * Shows the spinner, gets the URL prefix by AES/ECB decryption of a fixed Base64 string, and
     * starts a task for that prefix followed by the offset: position 0 appends "0" and position 1
     * appends "20".
     */
    fun loadPage(position: Int) {
        progressBar.visibility = View.VISIBLE

        var decrypted: ByteArray? = null
        try {
            val key = "1234567891234567".toByteArray(charset("UTF-8"))
            val skeyspec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeyspec)
            decrypted = cipher.doFinal(Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGZn5b8hnFKDxz4VDEVA4zskRymN/WvrCtuewT0tlLytTE92/fXLUK9dDxSro8+IIaY=", Base64.DEFAULT))
        } catch (e: Exception) {
            println(e.toString())
        }
        val url = String(decrypted!!, Charsets.UTF_8)
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once.
        val loadVideo = GetListVideo()
        loadVideo.execute(url + pageSize * position)
    }

    /**
     * Does nothing before the player is ready or while the list is empty; otherwise it plays the
     * item from 0 seconds and shows its texts.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (youTubePlayer != null && videoList.size > 0) {
            youTubePlayer!!.loadVideo(videoList[position].videoId, 0f)
            titleView.text = videoList[position].videoTitle
            contentView.text = videoList[position].videoContent
            authorView.text = videoList[position].videoAuthor
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_video_conggiao)

        // The views are bound before loadPage runs, because onPostExecute and loadDefaultVideos
        // write to them.
        titleView = findViewById(R.id.titleVideo)
        contentView = findViewById(R.id.contentVideo)
        authorView = findViewById(R.id.authorVideo)
        progressBar = findViewById(R.id.progressBar_VideoCongGiao)

        youTubePlayerView = findViewById(R.id.youtube_player_view)
        // Lets the player view follow the activity's lifecycle.
        lifecycle.addObserver(youTubePlayerView)

        val pipButtonView = ImageView(this)
        pipButtonView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_picture_in_picture_24dp))

        pipButtonView.setOnClickListener {
            // Picture-in-picture needs API 24 (N). Such a device without the feature ignores the
            // button, while older devices get an error dialog with the remind_device_not_support
            // text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val hasPIPMode = packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

                if (hasPIPMode) {
                    enterPictureInPictureMode()
                }
            } else {
                val builder = AlertDialog.Builder(this@VideoCongGiaoActivity)
                builder.setTitle("Lỗi!")
                val thongBao = resources.getString(R.string.remind_device_not_support)
                builder.setMessage(thongBao)
                builder.show()
            }
        }

        // The player's default controls, with the picture-in-picture button among them.
        youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                val controller = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
                youTubePlayerView.setCustomPlayerUi(controller.rootView)
                playerUiController = controller.addView(pipButtonView)
            }
        })

        // The adapter must exist before the first load, because onPostExecute and
        // loadDefaultVideos assign its videos.
        videoCongGiaoAdapter = VideoCongGiaoAdapter(this)
        val videoRecyclerList = findViewById<RecyclerView>(R.id.mList_videos)
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        videoRecyclerList.layoutManager = mLayoutManager
        videoRecyclerList.adapter = videoCongGiaoAdapter
        videoRecyclerList.addOnScrollListener(object: EndlessScrollListener(mLayoutManager) {

            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // The listener's page number becomes the position, so the offset is pageSize times
                // that page.
                loadPage(page)
            }
        })

        // Without a connection nothing is requested and loadDefaultVideos is not reached, so the
        // list stays empty.
        if (MainActivity.isConnected)
            loadPage(0)

        this.youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            // Keeps the ready player for onItemClick and cues the first item if a page has already
            // arrived; if the list comes later, onPostExecute only fills the texts and playback
            // waits for a click.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@VideoCongGiaoActivity.youTubePlayer = youTubePlayer
                if (videoList.isNotEmpty())
                    youTubePlayer.loadVideo(videoList[0].videoId, 0f)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources when the activity is destroyed.
        youTubePlayerView.release()
    }

    /**
     * Uses full screen with hidden controls in the small window and restores the normal layout and
     * controls on return; the ?. call skips the controls when the player never became ready.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (isInPictureInPictureMode) {
            youTubePlayerView.enterFullScreen()
            playerUiController?.showUi(false)
        } else {
            youTubePlayerView.exitFullScreen()
            playerUiController?.showUi(true)
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GetListVideo : AsyncTask<String, Void, String?>() {
        var result: String? = null

        /**
         * Reads the whole body into result, joining lines without separators; any failure while
         * connecting or reading returns null.
         */
        override fun doInBackground(vararg uri : String): String? {
            var urlConn: HttpURLConnection? = null
            try {
                val url = URL(uri[0])
                urlConn = url.openConnection() as HttpURLConnection
                // Six-second limits on connecting and on each read.
                urlConn.connectTimeout = 6000
                urlConn.readTimeout = 6000
                val `is` = urlConn.inputStream
                val bufferedReader = BufferedReader(InputStreamReader(`is`))
                // Reading stops when readLine() returns null and the non-null assignment throws
                var line: String
                result = ""
                try {
                    while (true) {
                        line = bufferedReader.readLine()
                        result += line
                    }
                } catch (ignored: NullPointerException) {}
            } catch (e: Exception) {
                // A read that breaks off delivers nothing rather than part of the list.
                e.printStackTrace()
                result = null
            } finally {
                urlConn?.disconnect()
            }
            return result
        }

        /**
         * Runs on the main thread. A null or empty reply goes straight to loadDefaultVideos;
         * otherwise the body is decrypted when it matches the Base64 pattern and parsed as plain
         * JSON when it does not.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            if (result != null && result.isNotEmpty()) {
                var decode: String? = result
                // Anchored at both ends, the pattern accepts only whole groups of four Base64
                // characters ending in an optional "=" or "==" tail, so a reply such as "[{...}]"
                // fails it and is parsed as it stands.
                val pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")
                val matcher = pattern.matcher(result)
                if (matcher.find()) {
                    var decrypted: ByteArray? = null
                    try {
                        val key = "1234567891234567".toByteArray(charset("UTF-8"))
                        val skeyspec = SecretKeySpec(key, "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, skeyspec)
                        decrypted = cipher.doFinal(Base64.decode(result, Base64.DEFAULT))
                    } catch (e: Exception) {
                        println(e.toString())
                    }
                    // A reply that does not decrypt gives no text, so the defaults are loaded.
                    decode = String(decrypted ?: ByteArray(0), Charsets.UTF_8)
                }
                try {
                    val videoObject = JSONArray(decode)

                    for (i in 0 until videoObject.length()) {
                        val obj = videoObject.getJSONObject(i)
                        // A missing key or a wrong type throws and sends control to
                        // loadDefaultVideos, while items appended before the bad one stay in
                        // videoList.
                        val idVideo = obj.getString("idvideo")
                        val title = obj.getString("title")
                        val content = obj.getString("content")
                        val image = obj.getString("image")
                        val author = obj.getString("author")
                        val priority = obj.getInt("priority")
                        // Only the exact string "0" marks an item unavailable; other values such
                        // as "1" or "yes" count as available.
                        val available = obj.getString("available") != "0"
                        // Each id is the list size at the moment the item is added, so ids keep
                        // counting across pages: after a first page of 20 items, the next page
                        // gets ids 20 to 39.
                        videoList.add(
                            VideoCongGiao(
                                videoList.size,
                                idVideo,
                                title,
                                content,
                                image,
                                author,
                                priority,
                                available
                            )
                        )
                    }
                    videoCongGiaoAdapter.videos = videoList
                    videoCongGiaoAdapter.notifyDataSetChanged()
                    progressBar.visibility = View.GONE

                    // After every page, later pages included, the texts are set back to the first
                    // item.
                    if (videoList.size > 0) {
                        titleView.text = videoList[0].videoTitle
                        contentView.text = videoList[0].videoContent
                        authorView.text = videoList[0].videoAuthor
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadDefaultVideos(this@VideoCongGiaoActivity)
                }
            } else {
                loadDefaultVideos(this@VideoCongGiaoActivity)
            }
        }

        /**
         * Shows the spinner on the main thread just before the request starts; loadPage has
         * already done this for its own calls.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            progressBar.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Only when nothing has been loaded does it replace videoList with a one-item built-in
         * list, hand that same list to the adapter and show the item's texts; it does not tell the
         * player to load the video.
         */
        fun loadDefaultVideos(videoCongGiaoActivity: VideoCongGiaoActivity) {
            if (videoCongGiaoActivity.videoList.isEmpty()) {
                val videos = mutableListOf<VideoCongGiao>(
                    VideoCongGiao(
                        0,
                        "jl22WyJjooU",
                        "Thánh Lễ trực tuyến (Chúa Nhật 22/03/2020)",
                        "Chủ tế: Lm. Giuse Cao Gia An, SJ",
                        "http://i3.ytimg.com/vi/jl22WyJjooU/hqdefault.jpg",
                        "Vatican News - Tiếng Việt",
                        0,
                        true
                    )
                )
                videoCongGiaoActivity.videoList = videos
                videoCongGiaoActivity.videoCongGiaoAdapter.videos = videos
                videoCongGiaoActivity.videoCongGiaoAdapter.notifyDataSetChanged()
                videoCongGiaoActivity.progressBar.visibility = View.GONE
                videoCongGiaoActivity.titleView.text = videoCongGiaoActivity.videoList[0].videoTitle
                videoCongGiaoActivity.contentView.text = videoCongGiaoActivity.videoList[0].videoContent
                videoCongGiaoActivity.authorView.text = videoCongGiaoActivity.videoList[0].videoAuthor
            } else {
                // A later page that fails keeps the list already shown and stops the spinner.
                videoCongGiaoActivity.progressBar.visibility = View.GONE
            }
        }
    }
}
