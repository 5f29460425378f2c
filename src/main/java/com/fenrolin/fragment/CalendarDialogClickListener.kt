/*
 * Handles a dialog button for a date picked in the month calendar. The mode fixed at construction
 * picks the action. Mode 0 opens the note list activity with the date as extras. Mode 1 swaps the
 * month fragment for a day fragment built from the same date, records its tag in Shared and hides
 * ads on the main activity. Any other mode throws NullPointerException when clicked.
 */
package com.fenrolin.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.note.NoteListActivity

/**
 * Both modes cast fragment to LichThangFragment on each click, so any other object throws
 * ClassCastException there.
 */
class CalendarDialogClickListener(val mode: Int, val day: Int, val month: Int, val year: Int, val fragment: Any) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            // Open the note list for the chosen date
            0 -> {
                val activity = (fragment as LichThangFragment).activity
                // The activity is null once the fragment is detached; in that case the click does
                // nothing.
                if (activity != null) {
                    val intent = Intent(activity, NoteListActivity::class.java)
                    intent.putExtra("FROM_LICH_THANG", true)
                    intent.putExtra("day", day)
                    intent.putExtra("month", month)
                    intent.putExtra("year", year)
                    activity.startActivity(intent)
                }
            }

            // Replace the month view with the day view for the chosen date
            1 -> {
                val monthFragment = fragment as LichThangFragment
                val bundle = Bundle()
                bundle.putInt("day", day)
                bundle.putInt("month", month)
                bundle.putInt("year", year)
                bundle.putBoolean("ISLANDCAPE", MainActivity.isLandscape)
                val dayFragment = LichNgayFragment()
                val tag = LichNgayFragment::class.java.simpleName
                // If the host is not an AppCompatActivity, fm and ft stay null and no transaction
                // runs. Shared.fragmentTag is still overwritten, and the ads step below still
                // runs.
                val appCompat = monthFragment.activity as? AppCompatActivity
                val fm = appCompat?.supportFragmentManager
                val ft = fm?.beginTransaction()
                Shared.fragmentTag = tag
                dayFragment.arguments = bundle
                ft?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ft?.replace(R.id.frame_container, dayFragment, tag)
                if (ft != null) {
                    try {
                        // commit throws IllegalStateException once the activity has saved its
                        // state. The exception is only printed, so the day view is not shown but
                        // ads are still hidden.
                        ft.commit()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
                val mainActivity = monthFragment.activity as? MainActivity
                if (mainActivity != null) {
                    mainActivity.setAdsVisibility(false)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
