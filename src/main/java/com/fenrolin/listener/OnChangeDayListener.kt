package com.fenrolin.listener

import com.fenrolin.model.DayModel

/** Told the day chosen in the date picker. */
interface OnChangeDayListener {
    fun onDayChanged(day: DayModel)
}
