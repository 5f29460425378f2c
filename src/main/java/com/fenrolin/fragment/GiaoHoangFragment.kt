/*
 * Lists popes read from the bundled giaohoang.json, lets the user filter them by reign name and
 * opens one in GiaoHoangDetailFragment. setupViews wires the RecyclerView to a GiaoHoangAdapter
 * and starts RequestJsonAssets, which reports back through onResult. That callback refills items,
 * the full list, and hands it to the adapter. The search view replaces the adapter's list with
 * filtered lists built from items, and onItemClick maps a shown row back to its index in items and
 * passes that entry's fields in a Bundle.
 */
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
import com.fenrolin.adapter.GiaoHoangAdapter
import com.fenrolin.asyntask.RequestJsonAssets
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.setDivider
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.GiaoHoang
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.utils.StringUtils

import org.json.JSONObject

class GiaoHoangFragment : BaseFragment(),  OnGetDatabase,  OnMenuItemClicked {

    /**
     * Full parsed list; filters build new lists from it and never change it, so it is the source
     * both for restoring the list and for click lookups.
     */
    private var items: MutableList<GiaoHoang> = mutableListOf()

    /**
     * Set in setupViews; because it is lateinit, any use before that throws.
     */
    lateinit var adapterGiaoHoang: GiaoHoangAdapter

    override fun resetState() {

    }

    override fun setupViews(view: View) {
        adapterGiaoHoang = GiaoHoangAdapter(this)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewGiaoHoang).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGiaoHoang).adapter = adapterGiaoHoang
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGiaoHoang).setDivider(R.drawable.recycler_view_divider)

        // The list is empty at this point; the real rows arrive in onResult.
        adapterGiaoHoang.setItems(items)

        // Loading runs in RequestJsonAssets with this fragment as the OnGetDatabase callback, so
        // results arrive in onResult tagged TypeDataBase.GIAOHOANG.
        RequestJsonAssets(TypeDataBase.GIAOHOANG, this, requireActivity()).execute("giaohoang.json")

    }

    override fun getLayoutId()= R.layout.fragment_giaohoang

    override fun onProgress(progress: Int) {

    }

    /**
     * The tapped row of the shown (maybe filtered) list is looked up in items, the full list.
     */
    override fun onItemClick(view: View?, clicked: Int) {
        // Example: with a filter showing two rows, tapping row 1 gives that item's index in items,
        // say 40, and that index selects all the fields passed below.
        val position = items.indexOf(adapterGiaoHoang.getItem(clicked))

        when (position) {

            // Rows at these indexes of the full list open nothing.
            61, 72, 77, 86 -> return

            else -> {}

        }

        val fragment = GiaoHoangDetailFragment()

        val fragmentTag =  GiaoHoangDetailFragment::class.java.simpleName

        activity?.let {
            val fragmentManager = it.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val bundle = Bundle()
            Shared.fragmentTag = fragmentTag

            // These keys must match the ones GiaoHoangDetailFragment.setupViews reads.
            bundle.putInt("id", position)
            bundle.putString("nienhieu", items[position].years)
            bundle.putString("tenthat", items[position].name)
            bundle.putString("nhiemky", items[position].tenure)
            bundle.putString("noisinh", items[position].birthplace)
            bundle.putString("urlimage", items[position].imageUrl)
            bundle.putString("loisong", items[position].motto)

            fragment.arguments = bundle //Set data to fragment using bundle

            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out)
            // replace swaps out the current fragment in frame_container, and addToBackStack lets
            // the detail screen's Back handler pop back to this list.
            fragmentTransaction.replace(R.id.frame_container, fragment, fragmentTag)
            fragmentTransaction.addToBackStack(fragmentTag)

            try {
                // commit throws IllegalStateException once the activity has saved its state; the
                // exception is printed and the screen stays on the list.
                fragmentTransaction.commit()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }




    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_setting -> (activity as? MainActivity)?.showAboutFragment()

        }

        // false is returned even after showAboutFragment has been called.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the items of menu_search_setting in the menu.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_search_setting, menu)

        // searchView
        val search = menu.findItem(R.id.action_search)?.actionView as SearchView
        val searchManager =
            activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        search.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting filters only queries longer than two characters, so submitting "ab"
            // leaves the current list, while typing filters from the first character; an empty
            // query restores items. Both handlers return false so SearchView keeps its default
            // behaviour.
            override fun onQueryTextSubmit(query: String?): Boolean {

                if (query != null) {

                    if (query.length > 2) {
                        filterItems(query)
                    }

                    if (query.isEmpty()) {

                        adapterGiaoHoang.setItems(items)
                    }
                }

                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {

                if (query != null) {

                    if (query.isNotEmpty()) {
                        //Filter
                        filterItems(query)
                    }

                    // Empty text, as after the field is cleared, puts back the whole list.
                    if (query.isEmpty()) {

                        adapterGiaoHoang.setItems(items)
                    }
                }

                return false
            }
        })

        search.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {

                return false
            }
        })

        return
    }

    /**
     * Matching is a substring test on years, with both sides passed through
     * StringUtils.removeAccents; a query that matches nothing gives the adapter an empty list.
     */
    private fun filterItems(query: String) {
        // Lọc danh sách theo niên hiệu
        val cleanQuery = StringUtils.removeAccents(query)

        val filteredModeList: MutableList<GiaoHoang> = mutableListOf()
        for (item in items) {
            if (StringUtils.removeAccents(item.years).contains(cleanQuery))  {
                filteredModeList.add(item)
            }
        }

        adapterGiaoHoang.setItems(filteredModeList)
    }

    fun clearItems() {
        // Only items is replaced; the adapter is not told here.
        items = mutableListOf()
    }

    fun onDataEmpty() {

    }

    override fun onResult(type: TypeDataBase, strResult: String) {

        if (type == TypeDataBase.GIAOHOANG) {

            try {

                val baseJson = JSONObject(strResult)
                val popes = baseJson.getJSONArray("giaohoang")

                // Clearing before parsing keeps a repeated result from doubling the list; the loop
                // index becomes each entry's id.
                items.clear()

                for (index in 0 until popes.length()) {
                    val pope = popes.getJSONObject(index)

                    val years = pope.getString("nienhieu")
                    val name = pope.getString("tenthat")
                    val tenure = pope.getString("nhiemky")
                    val birthplace = pope.getString("noisinh")
                    val imageUrl = pope.getString("urlimage")
                    val motto = pope.getString("loisong")


                    val giaoHoang = GiaoHoang(index, years, name, tenure, birthplace, imageUrl, motto)
                    items.add(giaoHoang)

                }

            } catch (e: Exception) {

                // A missing array or field stops parsing at that entry; entries added before it
                // are kept and still shown.
                e.printStackTrace()

            }

            // The adapter gets the full list even when a filter was active.
            adapterGiaoHoang.setItems(items)
        }

    }

}
