/*
 * Shows the churches listed in the bundled nhatho.json and opens a chosen church's page.
 * setupViews builds the list with NhaThoAdapter and starts RequestJsonAssets, which reports back
 * through onResult. onResult parses the churches into items and hands them to the adapter, and
 * onItemClick uses items again to find the tapped church before pushing NhaThoDetailFragment onto
 * the back stack.
 */
package com.fenrolin.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrolin.R
import com.fenrolin.adapter.NhaThoAdapter
import com.fenrolin.asyntask.RequestJsonAssets
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.setDivider
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.model.NhaTho
import com.fenrolin.prefs.TypeDataBase

import org.json.JSONObject

/**
 * Church list screen; items fills asynchronously from nhatho.json, and a tap opens the church's
 * page in NhaThoDetailFragment.
 */
class NhaThoFragment : BaseFragment(), OnGetDatabase, OnMenuItemClicked {

    /**
     * The same list object is refilled on each result and passed to the adapter.
     */
    private val items: MutableList<NhaTho> = mutableListOf()

    lateinit var adapterNhaTho: NhaThoAdapter

    override fun setupViews(view: View) {
        adapterNhaTho = NhaThoAdapter(this)

        view.findViewById<RecyclerView>(R.id.recyclerViewNhaTho).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.recyclerViewNhaTho).adapter = adapterNhaTho
        view.findViewById<RecyclerView>(R.id.recyclerViewNhaTho).setDivider(R.drawable.recycler_view_divider)

        // The result comes back through onResult tagged TypeDataBase.NHATHO.
        RequestJsonAssets(TypeDataBase.NHATHO, this, requireActivity()).execute("nhatho.json")
    }

    override fun getLayoutId() = R.layout.fragment_nhatho

    /**
     * The adapter reports the row position for the rows its isKnownHat picks, and the church id
     * for the others; a value equal to the tapped row's position is that row.
     */
    override fun onItemClick(view: View?, position: Int) {
        val row = requireView().findViewById<RecyclerView>(R.id.recyclerViewNhaTho).getChildAdapterPosition(view ?: return)
        // Tapping row 3 with a reported 3 takes items[3]; a reported 57 takes the church whose id
        // is 57, and no match does nothing. An id equal to the row's position is read as the row.
        val nhaTho = if (row == position) items[row] else items.firstOrNull { it.id == position } ?: return

        val fragment = NhaThoDetailFragment()
        val fragmentTag = NhaThoDetailFragment::class.java.simpleName
        // Makes MainActivity's back handling see a screen other than the day calendar.
        Shared.fragmentTag = fragmentTag
        fragment.arguments = Bundle().apply { putString("linkchurch", nhaTho.url) }

        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        // The two-argument form animates only entering and leaving, not the pop on back.
        fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.left_out)
        fragmentTransaction.replace(R.id.frame_container, fragment, fragmentTag)
        // The detail's back key pops this entry, returning to the list.
        fragmentTransaction.addToBackStack(fragmentTag)
        // commit throws IllegalStateException after the state is saved; such a tap is then
        // dropped.
        try {
            fragmentTransaction.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Results of any other type are ignored.
     */
    override fun onResult(type: TypeDataBase, strResult: String) {
        if (type == TypeDataBase.NHATHO) {
            try {
                // Each object needs all eight fields; a missing one throws JSONException.
                val churches = JSONObject(strResult).getJSONArray("nhatho")
                // Cleared first, so a parse error midway keeps only the churches read before it.
                items.clear()
                for (index in 0 until churches.length()) {
                    val church = churches.getJSONObject(index)
                    items.add(NhaTho(church.getInt("id"), church.getString("tennhatho"), church.getString("diachidao"),
                        church.getString("diachidoi"), church.getString("giole"), church.getString("url"),
                        church.getString("giaophan"), church.getString("imagenhatho")))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Outside the try, so the adapter is updated even after a parse error, possibly with
            // an empty list.
            adapterNhaTho.setNhaThos(items)
        }
    }
}
