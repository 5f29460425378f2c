/*
 * Shows an expandable list of catechism entries that starts from the string resources and can take
 * more entries from an online JSON reply or from a cached copy of that reply. onCreate fills the
 * shared items list, and setupViews hands that list to the adapter. Scrolling calls onLoadMore,
 * which either starts a request that reports back through the OnGetDatabase callbacks or reads the
 * cache. Both routes merge entries through parseItems. The search box swaps in a filtered list,
 * while items stays the full list.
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GiaoLyFragment : BaseFragment(), OnGetDatabase {

    lateinit var progressBar: ProgressBar
    private lateinit var adapter: ExpandableListAdapter

    /**
     * Flag indicate whether or not data loading is done
     */
    private var dataLoaded: Boolean = false

    /**
     * This is the master list. Resource entries have ids 0..n-1 from their array index, and
     * downloaded entries are merged in by id, so filtering never changes it.
     */
    private var items: MutableList<ItemExpandable> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_giaoly
    }

    override fun setupViews(view: View) {
        progressBar = view.findViewById(R.id.progressBar_GiaoLy)

        // layout manager
        val mLayoutManager = LinearLayoutManager(activity)

        // initialize ExpandableListAdapter and RecyclerView
        val textSize = activity?.resources?.setTextSize(activity?.prefs()?.fontSize ?: 0) ?: 40f
        adapter = ExpandableListAdapter(textSize)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        adapter.setItems(items)
        // The fragment does not page, so dataLoaded stops any load after the first one that
        // reaches the end of parseItems.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : EndlessScrollListener(mLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (dataLoaded) {
                    return
                }
                if (MainActivity.isConnected) {
                    // the request URL is stored encrypted
                    val decrypted = try {
                        val key = "1234567891234567".toByteArray(Charsets.UTF_8)
                        val skeySpec = SecretKeySpec(key, "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
                        cipher.doFinal(Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGayQg09jOBtX9kPqDP1oITMJ+Z0awclHhWyOpsukL1vdQ==", Base64.DEFAULT))
                    } catch (e: Exception) {
                        println(e.toString())
                        null
                    }
                    val url = String(decrypted!!, Charsets.UTF_8)
                    // This fragment is passed as the listener, so the request reports back through
                    // onProgress, onResult, onFinish and onCancel below.
                    RequestJsonOnline(TypeDataBase.GIAOLY, this@GiaoLyFragment).execute(url)
                } else {
                    // Offline, the last reply stored by onResult is read back. If there is no
                    // cache, "{}" has no giaoly key, so parseItems returns before setting
                    // dataLoaded whenever that string passes the validity check, and a later
                    // scroll tries again.
                    val json = activity?.let { activity ->
                        activity.prefs().preferences.getString("GIAOLY_CACHE", "{}")
                    } ?: "{}"
                    parseItems(json)
                    // Posted because RecyclerView rejects adapter change notifications made inside
                    // a scroll callback. The notify runs on a later pass of the UI loop.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).post { adapter.notifyDataSetChanged() }
                }
            }
        })
    }

    /**
     * Parse items
     * @param jsonItems Json String
     */
    private fun parseItems(jsonItems: String) {
        if (StringUtils.isValidJson(jsonItems)) {
            val jsonObject = JSONObject(jsonItems)
            // Returning here leaves dataLoaded false, so a valid reply without this key lets
            // loading be tried again.
            if (!jsonObject.has("giaoly")) return
            val jsonArray: JSONArray = jsonObject.getJSONArray("giaoly")
            for (i in 0 until jsonArray.length()) {
                val dataObject = jsonArray.getJSONObject(i)
                val id = dataObject.getInt("id")
                val title = dataObject.getString("title")
                val content = dataObject.getString("content")
                // A matching id replaces only the content and keeps the title. For example, a
                // reply entry with id 0 overwrites the text of the first resource entry instead of
                // adding a duplicate.
                if (items.any{ it.id == id}) {
                    items.firstOrNull{ it.id == id}?.content = content
                } else {
                    items.add(ItemExpandable(id, title, content))
                }
            }
        }
        // Set even when the string fails StringUtils.isValidJson. After this, onLoadMore does nothing
        // for the rest of this fragment's life.
        dataLoaded = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titles = activity?.resources?.getStringArray(R.array.title_giaoly) ?: arrayOf("")
        val detail = activity?.resources?.getStringArray(R.array.content_giaoly) ?: arrayOf("")
        // content_giaoly must have at least as many entries as title_giaoly, because each index is
        // read from both. With no activity, the defaults add a single blank entry with id 0.
        if (titles.isNotEmpty()) {
            for (x in titles.indices) {
                items.add(ItemExpandable(x, titles[x], detail[x]))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears any items from other screens before inflating this fragment's search and settings
        // menu.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_search_setting, menu)
        val mSearch = menu.findItem(R.id.action_search)?.actionView as SearchView
        mSearch.setSearchableInfo((activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager).getSearchableInfo(activity?.componentName))
        mSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                newText?.let {
                    // On submit, queries of one or two characters are not filtered, but typing
                    // already filters them through onQueryTextChange. Returning false leaves the
                    // SearchView's default submit handling in place.
                    if (newText.length > 2) filterItems(newText)
                    if (newText.isEmpty()) adapter.setItems(items)
                }
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    if (newText.isNotEmpty()) {
                        filterItems(it)
                    }
                    // Clearing the box puts the full list back.
                    if (it.isEmpty()) adapter.setItems(items)
                }
                return false
            }
        })
        // Returning false lets the SearchView do its usual close behaviour.
        mSearch.setOnCloseListener {
            false
        }
    }

    /**
     * Filters items from query
     * @param query String
     */
    private fun filterItems(query: String) {
        val searchKey = StringUtils.removeAccents(query)
        // Both sides are normalized so matching ignores whatever StringUtils.removeAccents removes.
        // Only titles are searched, not content.
        val filteredList = items.filter{ StringUtils.removeAccents(it.title).contains(searchKey, false) }
        // Only the adapter sees the filtered list, so items stays whole and can be restored later.
        adapter.setItems(filteredList)
    }

    override fun onCancel() {
        progressBar.visibility = View.GONE
    }

    override fun onFinish() {
        progressBar.visibility = View.GONE
    }

    override fun onProgress(progress: Int) {
        progressBar.visibility = View.VISIBLE
    }

    override fun onResult(type: TypeDataBase, strResult: String) {
        if (strResult.isNotEmpty()) {
            // A reply that is not a catechism list is neither shown nor cached.
            try {
                // parseItems can throw partway through the array. Entries merged before the bad
                // one stay in items, although this path does not notify the adapter of them.
                parseItems(strResult)
            } catch (e: JSONException) {
                activity?.toast("Không tìm thấy thêm Giáo Lý")
                return
            }
            adapter.notifyDataSetChanged()
            activity?.let {
                with(it.prefs().preferences.edit()) {
                    // The raw reply is stored under the same key that the offline branch of
                    // onLoadMore reads.
                    putString("GIAOLY_CACHE", strResult)
                    apply()
                }
            }
        } else {
            activity?.toast("Không tìm thấy thêm Giáo Lý")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves menu item handling to the activity.
        return false
    }
}
