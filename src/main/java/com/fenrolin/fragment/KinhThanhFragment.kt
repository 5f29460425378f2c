/*
 * Shows a menu of four buttons, each opening another fragment on top of this one with the last
 * saved book position passed as arguments. Clicks go through ButtonClickListener to
 * replaceFragment, which reads preferences and commits the transaction. On attach, the fragment
 * registers itself with MainActivity as the share handler.
 */
package com.fenrolin.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.shareIt
import com.fenrolin.listener.OnShareButtonPressed

class KinhThanhFragment : BaseFragment(), OnShareButtonPressed {
    companion object {
        /**
         * Adds mFragment over the current content of frame_container and records it on the back
         * stack, so back returns here; it does nothing if the fragment has no activity.
         */
        fun replaceFragment(currentFragment: KinhThanhFragment, mFragment: Fragment) {
            val newFragmentName = mFragment.javaClass.simpleName

            val activity = currentFragment.activity ?: return

            val bundle = Bundle()
            // With nothing saved, the book index is 1 and the flag is true, matching the detail
            // fragment's own field defaults.
            val bookIndex = activity.prefs().preferences.getInt("KINHTHANH_POSITION", 1)
            val isTanUoc = activity.prefs().preferences.getBoolean("IS_TANUOC", true)
            bundle.putInt("sach", bookIndex)
            bundle.putBoolean("issach", isTanUoc)

            val manager = activity.supportFragmentManager
            val ftrans = manager.beginTransaction()
            // The simple class name serves as the shared tag, the fragment tag and the back stack
            // name.
            Shared.fragmentTag = newFragmentName
            mFragment.arguments = bundle
            ftrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ftrans.add(R.id.frame_container, mFragment, newFragmentName)
            ftrans.addToBackStack(newFragmentName)
            // commit throws IllegalStateException once the activity has saved its state; the
            // exception is printed and the fragment is not shown.
            try {
                ftrans.commit()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_menukinhthanh
    }

    override fun resetState() {

    }

    override fun setupViews(view: View) {
        view.findViewById<Button>(R.id.btDannhap).setOnClickListener(ButtonClickListener(0, this))
        view.findViewById<Button>(R.id.btDoctiep).setOnClickListener(ButtonClickListener(1, this))
        view.findViewById<Button>(R.id.btTanuoc).setOnClickListener(ButtonClickListener(2, this))
        view.findViewById<Button>(R.id.btCuuuoc).setOnClickListener(ButtonClickListener(3, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val mainActivity = (activity as? MainActivity)
        mainActivity?.setShareListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * owner is typed Any and cast back to KinhThanhFragment on each click, and the index matches
     * the button order in setupViews.
     */
    class ButtonClickListener(private val buttonIndex: Int, private val owner: Any): View.OnClickListener{
        override fun onClick(v: View?) {
            when(buttonIndex){
                0 -> replaceFragment(owner as KinhThanhFragment, MenuDanNhapFragment())
                1 -> replaceFragment(owner as KinhThanhFragment, KinhThanhDetailFragment())
                2 -> replaceFragment(owner as KinhThanhFragment, TanUocFragment())
                3 -> replaceFragment(owner as KinhThanhFragment, CuuUocFragment())
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Sharing is delegated to the shareIt extension on the host activity.
     */
    override fun onShareButtonPressed(view: View) {
        activity?.let { it.shareIt() }
    }
}
