/*
 * Lists a fixed set of 27 book names and opens KinhThanhDetailFragment for the tapped one.
 * KinhThanhAdapter reports taps through onItemClick. onItemClick saves the chosen book number and
 * an "IS_TANUOC" flag in preferences, then adds the detail fragment on top of this list and onto
 * the back stack. The back key pops the back stack. When the host is MainActivity, its share
 * button is routed to shareIt through onShareButtonPressed.
 */
package com.fenrolin.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.adapter.KinhThanhAdapter
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.setDivider
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnMenuItemClicked
import com.fenrolin.listener.OnShareButtonPressed

class TanUocFragment : BaseFragment(), OnMenuItemClicked, OnShareButtonPressed {
    /**
     * Order matters, because position p is sent to the detail fragment as book number p + 1, so
     * "Matthiêu" is 1 and "Khải Huyền" is 27.
     */
    private val bookNames: List<String> = arrayOf(
        "Matthiêu", "Máccô", "Luca", "Gioan", "Tông Đồ Công Vụ",
        "Thư Rôma", "Thư Corintô 1", "Thư Corintô 2", "Thư Galát", "Thư Êphêsô",
        "Thư Philípphê", "Thư Côlôxê", "Thư Thêxalônica 1", "Thư Thêxalônica 2",
        "Thư Timôthê 1", "Thư Timôthê 2", "Thư Titô", "Thư Philêmon", "Thư Do Thái",
        "Thư Giacôbê", "Thư Phêrô 1", "Thư Phêrô 2", "Thư Gioan 1", "Thư Gioan 2",
        "Thư Gioan 3", "Thư Giuđa", "Khải Huyền"
    ).toList()

    override fun setupViews(view: View) {
        requireView().findViewById<RecyclerView>(R.id.recyclerview_kinhthanh).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = KinhThanhAdapter(bookNames, this@TanUocFragment)
            setDivider(R.drawable.recycler_view_divider)
        }

        // The root view must be focusable and hold focus to receive the key events handled below.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
                // Only ACTION_UP is handled, so one back press pops once rather than on both key
                // down and key up.
                if (keyEvent.action != KeyEvent.ACTION_UP) {
                    return false
                }
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        activity?.supportFragmentManager?.popBackStack()
                        return true
                    }
                    else -> return false
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.kinhthanh_danhsach
    }

    /**
     * Registers with MainActivity so that its share button calls onShareButtonPressed here. Any
     * other host activity gets no registration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onItemClick(view: View?, position: Int) {
        val detailFragment = KinhThanhDetailFragment()
        val tagFragment = KinhThanhDetailFragment::class.java.simpleName
        activity?.let { activity ->
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            val bundle = Bundle()
            // Records the detail fragment's class name, the same tag used for the add and for the
            // back-stack entry.
            Shared.fragmentTag = tagFragment
            // Example: tapping position 0 stores 1 under "KINHTHANH_POSITION" and passes sach=1
            // with issach=true.
            val chosenSach = position + 1
            bundle.putInt("sach", chosenSach)
            bundle.putBoolean("issach", true)

            activity?.let {
                activity.prefs().preferences.edit().putInt("KINHTHANH_POSITION", chosenSach).apply()
            }

            activity?.let {
                activity.prefs().preferences.edit().putBoolean("IS_TANUOC", true).apply()
            }

            detailFragment.arguments = bundle
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // add, unlike replace, keeps this list beneath the detail fragment, and the back-stack
            // entry lets a back press remove the detail fragment again.
            fragmentTransaction.add(R.id.frame_container, detailFragment, tagFragment)
            fragmentTransaction.addToBackStack(tagFragment)
            // commit throws IllegalStateException once the activity has saved its state. The error
            // is only printed, and the detail fragment is not shown.
            try {
                fragmentTransaction.commit()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onShareButtonPressed(view: View) {
        activity?.let {
            it.shareIt()
        }
    }
}
