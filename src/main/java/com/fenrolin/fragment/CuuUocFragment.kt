/*
 * Shows a list of book titles in a RecyclerView and, when a row is tapped, opens
 * KinhThanhDetailFragment for that book. setupViews binds the list to KinhThanhAdapter with this
 * fragment as the click listener, and takes key focus so that releasing Back pops the fragment
 * back stack. onItemClick turns the zero-based row into a one-based book number. It writes that
 * number to the detail fragment's arguments and to shared preferences, then swaps the detail
 * fragment into frame_container on the back stack. onAttach registers the fragment with
 * MainActivity so the share button routes to shareIt.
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

class CuuUocFragment : BaseFragment(), OnMenuItemClicked, OnShareButtonPressed {
    /**
     * The order of this list defines the book numbers: row index plus one is what onItemClick
     * passes on, so inserting or reordering entries changes which book each number opens. For
     * example, the third entry is sent as 3.
     */
    private val bookNames = listOf(
                "Sách Khởi Nguyên (Sáng Thế Ký)",
                "Sách Xuất Hành",
                "Sách Lê Vi",
                "Sách Dân Số",
                "Sách Thứ Luật (Ðệ Nhị Luật)",
                "Sách Yôsua (Gio-suê)",
                "Sách Thẩm Phán (Thủ Lãnh)",
                "Sách Bà Ruth (Rút)",
                "Sách Samuel I (Sa-mu-en 1)",
                "Sách Samuel II (Sa-mu-en 2)",
                "Sách Các Vua I",
                "Sách Các Vua II",
                "Sách Ký Sự I (Sử Biên Niên 1)",
                "Sách Ký Sự II (Sử Biên Niên 2)",
                "Sách Ezra (Ét-ra)",
                "Sách Nêhêmya (Nơ-khe-mi-a)",
                "Sách Tôbya (Tô-bi-a)",
                "Sách Yuđita (Giu-đi-tha)",
                "Sách Esther (Ét-te)",
                "Sách Macabê I (Ma-ca-bê 1)",
                "Sách Macabê II (Ma-ca-bê 2)",
                "Sách Yob (Gióp)",
                "Sách Thánh Vịnh",
                "Sách Cách Ngôn (Châm Ngôn)",
                "Sách Giảng Viên",
                "Sách Diệu Ca (Diễm Ca)",
                "Sách Khôn Ngoan",
                "Sách Huấn Ca",
                "Sách Tiên Tri Ysaya (I-sai-a)",
                "Sách Tiên Tri Yêrêmya (Giê-rê-mi-a)",
                "Sách Ai Ca",
                "Sách Baruk (Ba-rúc)",
                "Sách Tiên Tri Êzêkiel (Ê-dê-ki-en)",
                "Sách Tiên Tri Ðaniel (Ða-ni-en)",
                "Sách Tiên Tri Hôsê (Hô-sê)",
                "Sách Tiên Tri Yôel (Giô-en)",
                "Sách Tiên tri Amos (A-mốt)",
                "Sách Tiên Tri Abđya (Ô-va-đi-a)",
                "Sách Tiên tri Yôna (Giô-na)",
                "Sách Tiên Tri Mica (Mi-kha)",
                "Sách Tiên tri Nahum (Na-khum)",
                "Sách Tiên Tri Habacuc (Kha-ba-cúc)",
                "Sách Tiên Tri Sôphônya (Xô-phô-ni-a)",
                "Sách Tiên Tri Haggai (Khác-gai)",
                "Sách Tiên Tri Zacarya (Da-ca-ri-a)",
                "Sách Tiên Tri Malaki (Ma-la-khi)")

    /**
     * Looked up again through requireView on every access, so it may only be read while the
     * fragment's view exists; otherwise requireView throws.
     */
    private val recyclerview_kinhthanh: RecyclerView get() = requireView().findViewById(R.id.recyclerview_kinhthanh)

    override fun getLayoutId(): Int {
        return R.layout.kinhthanh_danhsach
    }

    override fun setupViews(view: View) {
        recyclerview_kinhthanh.layoutManager = LinearLayoutManager(activity)
        // The fragment itself is passed as the OnMenuItemClicked listener, so row taps arrive in
        // onItemClick with the adapter position.
        recyclerview_kinhthanh.adapter = KinhThanhAdapter(bookNames, this)
        recyclerview_kinhthanh.setDivider(R.drawable.recycler_view_divider)

        // Making the root view focusable in touch mode and requesting focus lets it receive key
        // events; without this the key listener below would not see Back.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only the key release is acted on; the press falls through to the final return
                // false.
                if (event.action == KeyEvent.ACTION_UP) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // Pops the top back-stack entry, and returning true consumes the Back
                            // event so the activity does not also handle it.
                            activity?.supportFragmentManager?.popBackStack()
                            return true
                        }
                    }
                }
                // Other keys, and any key-down event, return false so normal handling continues.
                return false
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(view: View?, position: Int) {
        val fragment = KinhThanhDetailFragment()
        // The simple class name serves as the fragment tag, the back-stack entry name and the
        // value stored in Shared.fragmentTag.
        val tag = fragment::class.java.simpleName
        activity?.apply {
            val fm = this.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()

            val bundle = Bundle()
            Shared.fragmentTag = tag
            // Adapter positions start at 0 and books are numbered from 1, so tapping the first row
            // sends 1 and the last of the list's entries sends its count.
            bundle.putInt("sach", position + 1)
            // Both this argument and the IS_TANUOC preference below carry false for selections
            // made from this list.
            bundle.putBoolean("issach", false)
            // The same one-based book number is also written under KINHTHANH_POSITION; each
            // preference uses its own editor with an asynchronous apply.
            this.prefs().preferences.edit().putInt("KINHTHANH_POSITION", position + 1).apply()
            this.prefs().preferences.edit().putBoolean("IS_TANUOC", false).apply()

            fragment.arguments = bundle
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.replace(R.id.frame_container, fragment, tag)
            // Recording the transaction on the back stack is what lets popBackStack return from
            // the detail fragment to this list.
            fragmentTransaction.addToBackStack(tag)
            // commit throws IllegalStateException when called after the activity has saved its
            // state; the exception is caught and printed, and the tap then produces no navigation.
            try {
                fragmentTransaction.commit()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onShareButtonPressed(view: View) {
        activity?.apply {
            // shareIt is invoked with the activity as its receiver, and only while the fragment is
            // attached.
            shareIt()
        }
    }
}
