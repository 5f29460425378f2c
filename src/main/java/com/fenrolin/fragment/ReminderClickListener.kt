/*
 * Handles the reminder dialogs on the about screen. Both modes rebuild the reminder label as the
 * time from formatTime, " - ", and an entry of reminderTimeLabels. Mode 0 first saves the clicked
 * index under "THONGBAOTRUOC" and uses that index directly. Mode 1 reads the stored
 * notificationBefore value and then dismisses the dialog. Any other mode throws
 * NullPointerException.
 */
package com.fenrolin.fragment

import android.content.DialogInterface
import android.widget.TextView
import com.fenrolin.R
import com.fenrolin.constanst.prefs

class ReminderClickListener(val mode: Int, val fragment: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (mode != 0) {
            // Refresh the reminder label from the stored choice and close the dialog
            if (mode != 1) throw NullPointerException()
            // requireView and requireActivity throw IllegalStateException if the fragment has no
            // view or is detached when the button is pressed.
            val thoiGianNhacNho = (fragment as AboutFragment).requireView().findViewById<TextView>(R.id.tvhintthoigian)
            val hour = prefs((fragment as AboutFragment).requireActivity()).hourAlarm
            val minute = prefs((fragment as AboutFragment).requireActivity()).minuteAlarm
            val is24Hour = (fragment as AboutFragment).use24HourFormat
            thoiGianNhacNho.text = (fragment as AboutFragment).formatTime(hour, minute, is24Hour) + " - " + (fragment as AboutFragment).reminderTimeLabels[prefs((fragment as AboutFragment).requireActivity()).notificationBefore]
            dialog?.dismiss()
        } else {
            // Store the chosen advance notice and show it in the label
            prefs((fragment as AboutFragment).requireActivity()).preferences.edit().putInt("THONGBAOTRUOC", which).apply()
            val thoiGianNhacNho = (fragment as AboutFragment).requireView().findViewById<TextView>(R.id.tvhintthoigian)
            val hour = prefs((fragment as AboutFragment).requireActivity()).hourAlarm
            val minute = prefs((fragment as AboutFragment).requireActivity()).minuteAlarm
            val is24Hour = (fragment as AboutFragment).use24HourFormat
            val timeString = (fragment as AboutFragment).formatTime(hour, minute, is24Hour)
            thoiGianNhacNho.text = "$timeString - ${(fragment as AboutFragment).reminderTimeLabels[which]}"
        }
    }
}
