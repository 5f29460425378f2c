/*
 * Shows the chaplet of Divine Mercy as an expandable list built from two string arrays, and shares
 * the app when the activity's share button is pressed. onCreate pairs the title and content arrays
 * into itemList before the view exists. setupViews then hands that list to an
 * ExpandableListAdapter sized from the saved font preference. onAttach registers the fragment with
 * MainActivity as its share listener.
 */
package com.fenrolin.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.adapter.ExpandableListAdapter
import com.fenrolin.constanst.setTextSize
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.ItemExpandable

class ChuoiLongThuongXotFragment : BaseFragment(), OnShareButtonPressed {

    private lateinit var adapterLongThuongXot: ExpandableListAdapter
    private var itemList = mutableListOf<ItemExpandable>()
    /**
     * The view is looked up on each access, which works only while the fragment has a view.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)

    override fun getLayoutId(): Int {
        return R.layout.fragment_longthuongxot
    }

    override fun setupViews(view: View) {
        val layoutManager = LinearLayoutManager(activity)
        // The font size preference is 0 when unreadable, and 14F is the size when the activity or
        // its resources are missing.
        adapterLongThuongXot = ExpandableListAdapter(activity?.resources?.setTextSize(activity?.prefs()?.fontSize ?: 0)?: 14F)

        recyclerView.adapter = adapterLongThuongXot
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        adapterLongThuongXot.setItems(itemList)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val mainActivity = activity as? MainActivity
        // Only a MainActivity host gets this fragment as its share listener.
        mainActivity?.setShareListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleLTX = activity?.resources?.getStringArray(R.array.title_longthuongxot) ?: emptyArray()
        val contentLTX = activity?.resources?.getStringArray(R.array.content_longthuongxot) ?: emptyArray()
        if (titleLTX.isNotEmpty())
            for (i in titleLTX.indices)
                // Titles and contents are paired by index, so the content array must be at least
                // as long as the title array, or indexing throws.
                itemList.add(ItemExpandable(id = i, title = titleLTX[i], content = contentLTX[i]))
    }

    override fun onShareButtonPressed(view: View) {
        activity?.shareIt()
    }
}
