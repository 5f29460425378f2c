// Small working replacement for kizitonwose CalendarView 1.x (not served by the registry), with
// only the members the app calls: the binder that fills the day cells of a CalendarView.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

/** Holds the views of one day cell; made once per cell by [DayBinder.create]. */
open class ViewContainer(val view: View)

interface DayBinder<T : ViewContainer> {
    /** Called once for each day cell inflated from the calendar's dayViewResource. */
    fun create(view: View): T

    /** Called each time the cell is shown for a day, and again by notifyDayChanged. */
    fun bind(container: T, day: CalendarDay)
}
