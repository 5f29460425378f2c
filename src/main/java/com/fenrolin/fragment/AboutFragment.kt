package com.fenrolin.fragment

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.fenrolin.R
import com.fenrolin.constanst.prefs
import com.fenrolin.services.OnBootReceiver
import java.util.Locale

/**
 * The settings: the daily feast notification (mode, time, today or tomorrow, sound), the news
 * notification, text size, the lunar modes of the calendars and the audio options. Each control
 * writes the preference that the screens and receivers read.
 */
class AboutFragment : BaseFragment() {
    /**
     * THONGBAONEW stores a position in this array, so reordering the ids changes what saved values
     * mean.
     */
    private val modeButtons = intArrayOf(R.id.rbChiNgayLe, R.id.rbMoiNgay, R.id.rbTat)
    /**
     * FONTSIZE stores a position from 0 to 3 in this array, so the order must follow the font
     * sizes it selects.
     */
    private val fontButtons = intArrayOf(R.id.rbFont0, R.id.rbFont1, R.id.rbFont2, R.id.rbFont3)
    private var previousTitle: CharSequence? = null

    /** The device's 24-hour setting. */
    val use24HourFormat: Boolean get() = DateFormat.is24HourFormat(requireActivity())

    /** Indexed by THONGBAOTRUOC: 0 the notification tells of today, 1 of tomorrow. */
    val reminderTimeLabels: Array<String> get() = resources.getStringArray(R.array.reminder_time_labels)

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun setupViews(view: View) {
        val prefs = requireActivity().prefs()
        // The toolbar names this screen until back returns to the one underneath.
        previousTitle = (activity as? AppCompatActivity)?.supportActionBar?.title
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.action_setting)
        bindChoice(view.findViewById(R.id.rgThongBao), modeButtons, "THONGBAONEW", prefs.notificationNew)
        bindChoice(view.findViewById(R.id.rgFontSize), fontButtons, "FONTSIZE", prefs.fontSize)
        showReminderTime()
        view.findViewById<View>(R.id.lnthoigian).setOnClickListener {
            // The picker passes hour as 0 to 23 in both 12-hour and 24-hour mode, which is the
            // range stored in hour_alarm.
            TimePickerDialog(requireActivity(), { _, hour, minute ->
                prefs.preferences.edit().putInt("hour_alarm", hour).putInt("minute_alarm", minute).apply()
                // Re-arm the daily alarm at the new time, as after a reboot.
                OnBootReceiver().scheduleDailyAlarm(requireActivity())
                showReminderTime()
            }, prefs.hourAlarm, prefs.minuteAlarm, use24HourFormat).show()
        }
        view.findViewById<View>(R.id.tvthongbaotruoc).setOnClickListener {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.notify_before)
                .setSingleChoiceItems(reminderTimeLabels, prefs.notificationBefore, ReminderClickListener(0, this))
                .setPositiveButton(R.string.ok, ReminderClickListener(1, this))
                .show()
        }
        // These defaults are what each switch shows until it is first toggled and the key is
        // written.
        bindSwitch(view, R.id.swSoundPush, "SOUNDPUSH", prefs.preferences.getBoolean("SOUNDPUSH", true))
        bindSwitch(view, R.id.swPushOnline, "PUSH_ONLINE", prefs.preferences.getBoolean("PUSH_ONLINE", true))
        bindSwitch(view, R.id.swLunarMode, "isLunarMode", prefs.isLunarMode())
        bindSwitch(view, R.id.swLunarView, "isLunarView", prefs.isLunarView)
        bindSwitch(view, R.id.swAutoLoopBaiDoc, "ENABLE_AUTO_LOOP_BAIDOC", prefs.enableAutoLoopBaidoc)
        bindSwitch(view, R.id.swSwapPrevNext, "swap_prev_next", prefs.preferences.getBoolean("swap_prev_next", false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? AppCompatActivity)?.supportActionBar?.title = previousTitle
    }

    /** "06:05" on a 24-hour device, "6:05 AM" otherwise. */
    fun formatTime(hour: Int, minute: Int, is24Hour: Boolean): String =
        if (is24Hour) String.format(Locale.US, "%02d:%02d", hour, minute)
        else String.format(Locale.US, "%d:%02d %s", if (hour % 12 == 0) 12 else hour % 12, minute, if (hour < 12) "AM" else "PM")

    private fun showReminderTime() {
        val prefs = requireActivity().prefs()
        requireView().findViewById<TextView>(R.id.tvhintthoigian).text =
            formatTime(prefs.hourAlarm, prefs.minuteAlarm, use24HourFormat) + " - " + reminderTimeLabels[prefs.notificationBefore]
    }

    /** Checks the button of the stored index and stores the index of the button checked. */
    private fun bindChoice(group: RadioGroup, buttons: IntArray, key: String, index: Int) {
        // An out-of-range stored index is clamped, so 7 with four buttons checks the last one and
        // -1 checks the first.
        group.check(buttons[index.coerceIn(0, buttons.size - 1)])
        // When checkedId is not one of the buttons, indexOf gives -1 and -1 is stored.
        group.setOnCheckedChangeListener { _, checkedId ->
            requireActivity().prefs().preferences.edit().putInt(key, buttons.indexOf(checkedId)).apply()
        }
    }

    private fun bindSwitch(view: View, id: Int, key: String, checked: Boolean) {
        val switch = view.findViewById<SwitchCompat>(id)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener { _, isChecked ->
            requireActivity().prefs().preferences.edit().putBoolean(key, isChecked).apply()
        }
    }
}
