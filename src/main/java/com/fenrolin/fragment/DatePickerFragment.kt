/*
 * Shows a date picker dialog that opens on today's date, with a custom centred title in a bundled
 * font and white text on the list background colour. When the user confirms a date, onDateSet
 * converts the month to one-based and passes a DayModel to the listener set through
 * setChangeDayListener. If no listener has been set by then, the chosen date is dropped.
 */
package com.fenrolin.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenrolin.R
import com.fenrolin.listener.OnChangeDayListener
import com.fenrolin.model.DayModel
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * A plain nullable field, so a newly created instance of this dialog has no listener until
     * setChangeDayListener is called on it.
     */
    private var changeDayListener: OnChangeDayListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c: Calendar = Calendar.getInstance()
        val year: Int = c.get(Calendar.YEAR)
        // Calendar months are zero-based, which is also what DatePickerDialog expects, so the
        // value passes through unchanged.
        val month: Int = c.get(Calendar.MONTH)
        val day: Int = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and return it
        val dialog: DatePickerDialog = DatePickerDialog(requireActivity(), AlertDialog.THEME_HOLO_LIGHT, this, year, month, day)
        val context = requireActivity()
        val typeface = Typeface.createFromAsset(context.assets, "fonts/uvnthoinaynang_r.ttf")
        val title = TextView(activity)
        val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        title.layoutParams = layoutParams
        title.setPadding(10, 10, 10, 10)
        title.gravity = Gravity.CENTER
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        title.setTypeface(typeface)
        title.text = activity?.resources?.getString(R.string.choose_day)
        // The getColor overload that takes a theme exists from API 23 (M); older versions use the
        // single-argument form. If the activity is null, 0 is used, which is fully transparent.
        title.setBackgroundColor(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    activity?.resources?.getColor(R.color.list_background, null) ?: 0
                else activity?.resources?.getColor(R.color.list_background) ?: 0
        )
        title.setTextColor(Color.parseColor("#FFFFFF"))
        dialog.setCustomTitle(title)

        return dialog
    }

    fun setChangeDayListener(onChangeDate: OnChangeDayListener) {
        this.changeDayListener = onChangeDate
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // DatePicker reports months from 0, so adding 1 makes March arrive as 3; DayModel takes
        // day, month, year in that order.
        val dayModel = DayModel(day, month + 1, year)
        changeDayListener?.onDayChanged(dayModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
