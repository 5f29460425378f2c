/*
 * Gives Gregorian month lengths and moves a day that is one step past a month edge into the
 * adjacent month.
 */
package com.fenrolin.utils

import com.fenrolin.model.DayModel

class CalendarUtils {
    fun getDaysInMonth(dayModel: DayModel): Int {
        when (dayModel.month) {
            4, 6, 9, 11 -> return 30
            2 -> {
                // Leap rule examples: 2000 gives 29 days, 1900 gives 28 and 2024 gives 29.
                return if (dayModel.year % 4 == 0 && dayModel.year % 100 != 0 || dayModel.year % 400 == 0) 29 else 28
            }
            else -> return 31
        }
    }

    fun normalizeDate(mDay: DayModel): DayModel {
        if (mDay.day > getDaysInMonth(
                mDay
            )
        ) {
            mDay.day = 1
            mDay.month++
        }
        if (mDay.day < 1) {
            // The month steps back before the length lookup, so day 0 of March 2024 becomes 29
            // February.
            mDay.month--
            mDay.day = getDaysInMonth(
                mDay
            )
        }
        if (mDay.month < 1) {
            mDay.month = 12
            mDay.year--
        }
        if (mDay.month > 12) {
            mDay.month = 1
            mDay.year++
        }
        return mDay
    }
}
