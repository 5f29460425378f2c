/*
 * Shows an expandable list of prayer texts. Items are seeded from string-array resources in
 * onCreate and given to ExpandableListAdapter in setupViews. More items come from JSON when the
 * list is scrolled to its end. Online, the scroll listener starts RequestJsonOnline with this
 * fragment as its OnGetDatabase callback, and onProgress, onFinish, onCancel and onResult then
 * drive the progress bar and merge the reply. Offline, JSON cached from an earlier reply is merged
 * instead. The shared items list is the adapter's full data and the base of the search filter, and
 * the loaded flag ends further loading.
 */
package com.fenrolin.fragment

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.adapter.ExpandableListAdapter
import com.fenrolin.asyntask.RequestJsonOnline
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.toast
import com.fenrolin.listener.EndlessScrollListener
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.model.ItemExpandable
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.utils.StringUtils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONException
import org.json.JSONObject

class SachKinhFragment : BaseFragment(), OnGetDatabase {
    /**
     * Set to true by loadItems and onResult. Once it is true, onLoadMore returns at once, so later
     * scrolls to the end fetch nothing more.
     */
    var loaded: Boolean = false
    lateinit var progressBar_SachKinh: ProgressBar
    private lateinit var adapterSachKinh: ExpandableListAdapter
    /**
     * The full list. It is seeded with resource items whose ids are their array indexes, and JSON
     * items are merged into it by id. The search filter always reads from this list, never from
     * the adapter.
     */
    private val items: MutableList<ItemExpandable> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no activity, both arrays are empty and nothing is seeded.
        val titleKinh = activity?.resources?.getStringArray(R.array.title_sachkinh) ?: emptyArray()
        val contentKinh = activity?.resources?.getStringArray(R.array.content_sachkinh) ?: emptyArray()
        if (titleKinh.isNotEmpty()) {
            // Titles and contents are paired by index, so item i gets id i, and a JSON item with
            // id i later replaces that item's content.
            for (i in titleKinh.indices) {
                val title = titleKinh[i]
                val content = contentKinh[i]
                items.add(ItemExpandable(i, title, content))
            }
        }
    }

    override fun setupViews(view: View) {
        progressBar_SachKinh = view.findViewById<View>(R.id.progressBar_SachKinh) as ProgressBar

        val resources = activity?.resources
        // Without an activity the size stays 40f. Otherwise the stored font size, or 0 when prefs
        // give none, is converted by setTextSize.
        var textSize = 40f // Default text size
        if (activity != null && resources != null) {
            textSize = resources.setTextSize(activity?.prefs()?.fontSize ?: 0)
        }
        adapterSachKinh = ExpandableListAdapter(textSize)
        val linearLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_SachKinh).apply {
            this.adapter = adapterSachKinh
            this.layoutManager = linearLayoutManager
            this.itemAnimator = DefaultItemAnimator()
        }

        // The adapter starts with the seeded resource items, and the scroll listener below adds
        // more.
        adapterSachKinh.setItems(items)

        // Endless scrolling: reaching the end loads more items
        requireView().findViewById<RecyclerView>(R.id.recyclerView_SachKinh).addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            // Called by EndlessScrollListener when the end is reached. Neither page nor
            // totalItemsCount is used.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (loaded) return

                // Online, the request address is decrypted from a constant. Offline, the cache
                // written by onResult is merged instead.
                if (MainActivity.isConnected) {
                    // Decrypt the request parameter (AES/ECB, Base64 input)
                    val decrypted: ByteArray? = try {
                        // The Base64 text is decoded and then decrypted in one doFinal call. Any
                        // failure in key setup, decoding or padding is printed and yields null.
                        val secretKeySpec = SecretKeySpec("AES_KEY_16_BYTES".toByteArray(Charsets.UTF_8), "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
                        cipher.doFinal(Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGZwAiijijsbrZHibtzI6bwOsb2KswXm8Lqi/PtUJEASIw==", Base64.DEFAULT))
                    } catch (e: Exception) {
                        println(e.toString())
                        null
                    }
                    // A failed decryption gives an empty address, whose request fails.
                    val url = String(decrypted ?: ByteArray(0), Charsets.UTF_8)
                    // Passes this fragment as the callback, so the reply comes back through
                    // onResult.
                    RequestJsonOnline(TypeDataBase.SACHKINH, this@SachKinhFragment).execute(url)
                } else {
                    val jsonString = activity?.prefs()?.preferences?.getString("SACHKINH_CACHE", "{}") ?: "{}"
                    loadItems(jsonString)

                    // RecyclerView does not accept adapter change notifications while it is
                    // handling a scroll callback, so the refresh is posted to run afterwards.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView_SachKinh).post(Runnable {
                        adapterSachKinh.notifyDataSetChanged()
                    })
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sachkinh
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes menu items added by others before this fragment's search and settings menu is
        // inflated.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_search_setting, menu)

        val item: MenuItem? = menu.findItem(R.id.action_search)
        val searchView: SearchView = item?.actionView as SearchView
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    // On submit, queries of one or two characters are ignored, while
                    // onQueryTextChange below filters from the first character. An empty query
                    // restores the full list in both callbacks.
                    if (query.length > 2) {
                        filter(query)
                    }
                    if (query.isEmpty()) {
                        adapterSachKinh.setItems(items)
                    }
                }
                // Returning false lets the SearchView also run its default submit action.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    if (newText.isNotEmpty()) {
                        filter(newText)
                    }
                    if (newText.isEmpty()) {
                        adapterSachKinh.setItems(items)
                    }
                }
                return false
            }
        })

        // Returning false keeps the SearchView's default close handling, which clears and
        // collapses it.
        searchView.setOnCloseListener(SearchView.OnCloseListener {
            false
        })
    }

    private fun filter(str: String) {
        // Both the query and each title are normalized, so matching depends only on
        // StringUtils.removeAccents. A title matches when its normalized form contains the normalized
        // query.
        val strSearch = StringUtils.removeAccents(str)
        val arrayList = ArrayList<ItemExpandable>()
        items.forEach {
            if (StringUtils.removeAccents(it.title).contains(strSearch)) {
                arrayList.add(it)
            }
        }
        // The adapter gets a new list on every call, so items itself is never narrowed. A query
        // with no match shows an empty list.
        adapterSachKinh.setItems(arrayList)
    }

    /**
     * OnGetDatabase callbacks from the request. onProgress shows the bar, and onFinish and
     * onCancel hide it.
     */
    override fun onFinish() {
        progressBar_SachKinh.visibility = View.GONE
    }

    override fun onCancel() {
        progressBar_SachKinh.visibility = View.GONE
    }

    override fun onProgress(progress: Int) {
        progressBar_SachKinh.visibility = View.VISIBLE
    }

    /**
     * Merges JSON of the form {"sachkinh":[{id,title,content},…]} into items. A matching id gets
     * the new content but keeps its title, and a new id is appended. Example: items with ids 0 and
     * 1 merged with JSON ids 1 and 5 give ids 0, 1 (with new content) and 5. A missing or mistyped
     * field throws JSONException, and entries merged before it stay.
     */
    fun loadItems(jsonStr: String) {
        if (StringUtils.isValidJson(jsonStr)) {
            val jsonObject = JSONObject(jsonStr)
            // Valid JSON without the "sachkinh" key returns before loaded is set, so the next
            // scroll to the end tries again.
            if (!jsonObject.has("sachkinh")) {
                return
            }
            val jsonSachKinh = jsonObject.getJSONArray("sachkinh")
            for (i in 0 until jsonSachKinh.length()) {
                val jSach = jsonSachKinh.getJSONObject(i)
                val id = jSach.getInt("id")
                val title = jSach.getString("title")
                val content = jSach.getString("content")

                // Checks whether an item with this id already exists
                val existingItem = items.find { it.id == id }

                if (existingItem != null) {
                    // Updates the existing item's content
                    existingItem.content = content
                } else {
                    // Adds a new item when the id is not there yet
                    items.add(ItemExpandable(id, title, content))
                }
            }
        }
        // Also reached when isValidJson rejects the string, so input that is not JSON still ends
        // loading.
        loaded = true
    }

    override fun onResult(type: TypeDataBase, strResult: String) {
        // Set first, so an empty or unparsable reply also stops further loads.
        loaded = true

        if (strResult.isNotEmpty()) {
            // A reply that is not a prayer list is neither shown nor cached.
            try {
                loadItems(strResult)
            } catch (e: JSONException) {
                activity?.toast("Không tìm thấy thêm Kinh Sách")
                return
            }

            // Only after a successful merge is the list refreshed and the raw reply cached under
            // "SACHKINH_CACHE" for offline use.
            adapterSachKinh.notifyDataSetChanged()

            // Caches the loaded data
            activity?.prefs()?.preferences?.edit()?.putString("SACHKINH_CACHE", strResult)?.apply()
        } else {
            activity?.toast("Không tìm thấy thêm Kinh Sách")
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean = false
}
