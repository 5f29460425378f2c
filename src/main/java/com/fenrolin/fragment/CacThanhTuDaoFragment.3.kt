package com.fenrolin.fragment

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.adapter.CacThanhAdapter
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.setDivider
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.CacThanh
import com.fenrolin.utils.StringUtils

class CacThanhTuDaoFragment : BaseFragment(), OnMenuItemClicked {
    lateinit var adapterCacThanh: CacThanhAdapter

    var viewCache: HashMap<Int, View>? = null

    // Shows only the saints whose normalized name contains the normalized query.
    private fun filterByName(text: String) {
        // The query and each name both pass through toKhongDau, so they are compared in the same
        // form. An empty query matches every saint.
        val newText = StringUtils.toKhongDau(text)
        val filteredModelList = arrayListOf<CacThanh>()
        for (model in saints) {
            val name = StringUtils.toKhongDau(model.name)
            if (name.contains(newText)) {
                filteredModelList.add(model)
            }
        }
        adapterCacThanh.setData(filteredModelList)
    }

    override fun setupViews(view: View) {
        adapterCacThanh = CacThanhAdapter(this)

        (findCachedView(R.id.recyclerViewCacThanhVN) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = adapterCacThanh
            setDivider(R.drawable.recycler_view_divider)
        }

        adapterCacThanh.setData(saints)
    }

    // Looks up a view in the fragment's root view once and caches it by id.
    fun findCachedView(id: Int): View? {
        if (this.viewCache == null)
            this.viewCache = HashMap()

        // A null entry means the view was never found, so the lookup is retried on every call
        // until a view is found.
        if (this.viewCache!![id.toInt()] == null) {
            // Before the root view exists, or after it is destroyed, this returns null and caches
            // nothing.
            val view = this.view ?: return null
            val cachedView = view.findViewById<View>(id)

            this.viewCache!![id.toInt()] = cachedView

            return cachedView
        } else {
            return this.viewCache!![id.toInt()]
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so that inflating here does not add a second copy of items
        // already placed by the host.
        menu.clear()

        activity?.menuInflater?.inflate(R.menu.menu_search_setting, menu)

        val searchItem: MenuItem? = menu.findItem(R.id.action_search)
        val searchView = searchItem?.actionView as SearchView

        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))

        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                if (query != null) {
                    // Submitting filters only for queries longer than two characters. For example,
                    // "ab" leaves the list as it was, while typing filters on any non-empty text.
                    if (query.length > 2) {
                        filterByName(query)
                    }
                    // An empty query always restores the full list, undoing any earlier filter.
                    if (query.isEmpty()) {
                        adapterCacThanh.setData(saints)
                    }
                }
                // Returning false leaves the SearchView's default handling of the query in place.
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                if (query != null) {
                    if (query.isNotEmpty()) {
                        filterByName(query)
                    }
                    if (query.isEmpty()) {
                        adapterCacThanh.setData(saints)
                    }
                }
                return false
            }
        })

        // Returning false lets the SearchView run its default close behaviour.
        searchView?.setOnCloseListener { false }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Clearing the cache makes the next
        // setupViews look them up again instead of reusing stale references.
        viewCache?.clear()
    }

    override fun getLayoutId() = R.layout.fragment_cacthanh_vn

    override fun resetState() {
        viewCache?.clear()
    }

    override fun onItemClick(view: View, position: Int) {
        val fragment = CacThanhTuDaoDetailFragment()
        val tag = CacThanhTuDaoDetailFragment::class.java.simpleName

        activity?.let { it ->
            val fragmentManager = it.supportFragmentManager

            val fragmentTransaction = fragmentManager.beginTransaction()

            val bundle = Bundle()
            Shared.setFragmentTag(tag)

            bundle.putInt("id", position)
            bundle.putString("name", saints[position].name)
            bundle.putString("tieusutomtat", saints[position].tieuSuTomTat)
            bundle.putString("image", saints[position].image)
            bundle.putString("audio", saints[position].audio)

            fragment.E0(bundle)

            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out)
            fragmentTransaction.g(R.id.frame_container, fragment, tag)
            fragmentTransaction.addToBackStack(tag)
            // If the transaction throws IllegalStateException, the error is only logged and the
            // detail screen is not shown.
            try {
                fragmentTransaction.e()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // Returning false lets the search item's expansion go through normal menu handling.
            return false
        } else if (item.itemId == R.id.action_setting) {
            val mainActivity = activity as? MainActivity
            mainActivity?.showAboutFragment()
        }

        return false
    }
}
