// Small working replacement for kizitonwose CalendarView 1.x (not served by the registry), with
// only the members the app calls: the day and month values a CalendarView hands to its callers.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

/** Which month a day cell belongs to, seen from the month (or range) its page shows. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/**
 * Which pages show the days of the previous month in their first row: every month, only the
 * first month of the range, or none (those cells are left empty).
 */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

/** One page of the calendar: maxRowCount weeks, each a list of its shown days in order. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
