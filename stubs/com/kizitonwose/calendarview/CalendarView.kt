// Small working replacement for kizitonwose CalendarView 1.x (not served by the registry), with
// only the members the app calls. The pages are items of a horizontal RecyclerView that snaps one
// page per swipe; a page is a grid of 7 columns by maxRowCount rows of day cells, each inflated
// from dayViewResource and filled by dayBinder. A layout gives the cell layout as
// app:cv_dayViewResource, which the app's res must declare (<attr name="cv_dayViewResource"
// format="reference" />); it is read by name. Code may set dayViewResource instead.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.ChronoUnit

open class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Layout resource of one day cell. */
    var dayViewResource: Int = attrs?.let { a ->
        (0 until a.attributeCount).firstOrNull { a.getAttributeName(it) == "cv_dayViewResource" }
            ?.let { a.getAttributeResourceValue(it, 0) }
    } ?: 0
        set(value) { field = value; rebuild() }

    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; rebuild() }

    /** Called with the shown page when it changes: by setup, a scroll, a swipe or a new layout. */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null
        set(value) { field = value; post { notifyMonthScroll() } }

    /** Weeks on a page: 6 shows a whole month, 1 a single week. */
    var maxRowCount = 6
        set(value) { field = value.coerceIn(1, 6); rebuild() }

    /** true: every page belongs to one month; false: the weeks of the range run on unbroken. */
    var hasBoundaries = true
        set(value) { field = value; rebuild() }

    var inDateStyle = InDateStyle.ALL_MONTHS
        set(value) { field = value; rebuild() }

    private var fixedDayHeight = 0

    /** Height of a day cell in pixels. Unless set, the cells are square, a seventh of the width. */
    var dayHeight: Int
        get() = if (fixedDayHeight > 0) fixedDayHeight else (width - paddingLeft - paddingRight) / 7
        set(value) { fixedDayHeight = value; rebuild() }

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth = YearMonth.of(2000, 1)
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var pages: Pages? = null
    private var current = 0
    private var lastNotified: CalendarMonth? = null
    private val snapHelper = PagerSnapHelper()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemAnimator = null
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != SCROLL_STATE_IDLE) return
                val snapped = snapHelper.findSnapView(layoutManager) ?: return
                current = getChildAdapterPosition(snapped).takeIf { it != NO_POSITION } ?: return
                notifyMonthScroll()
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        require(!endMonth.isBefore(startMonth)) { "endMonth $endMonth is before startMonth $startMonth" }
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        pages = null
        current = 0
        rebuild()
    }

    /** Shows the first page of [month]; a month outside the set-up range is ignored. */
    fun scrollToMonth(month: YearMonth) = scrollToPage(pages?.pageOf(month) ?: -1)

    /** Shows the page holding [date] as a day of its own month; a date out of range is ignored. */
    fun scrollToDate(date: LocalDate) = scrollToPage(pages?.pageOf(date) ?: -1)

    /** Binds again the cells that show [day], and nothing else. */
    fun notifyDayChanged(day: CalendarDay) {
        val pages = pages ?: return
        // A date shows at most on its own page and the pages either side (as an in- or out-date).
        val near = pages.pageOf(
            if (day.date < pages.first) pages.first else if (day.date > pages.last) pages.last else day.date
        )
        for (p in maxOf(near - 1, 0)..minOf(near + 1, pages.count - 1)) {
            if (pages.month(p).weekDays.none { day in it }) continue
            val holder = findViewHolderForAdapterPosition(p) as? PageHolder
            if (holder != null) holder.page.rebind(day) else adapter?.notifyItemChanged(p)
        }
    }

    fun findFirstVisibleDay(): CalendarDay? = shownMonth()?.weekDays?.flatten()?.firstOrNull()

    fun findLastVisibleDay(): CalendarDay? = shownMonth()?.weekDays?.flatten()?.lastOrNull()

    private fun shownMonth() = pages?.let { if (current in 0 until it.count) it.month(current) else null }

    private fun scrollToPage(page: Int) {
        if (page < 0) return
        current = page
        scrollToPosition(page)
        notifyMonthScroll()
    }

    private fun notifyMonthScroll() {
        val listener = monthScrollListener ?: return
        val month = shownMonth() ?: return
        if (month == lastNotified) return
        lastNotified = month
        listener(month)
    }

    /** Works the pages out again and makes new cells, keeping the shown month's first day in view. */
    private fun rebuild() {
        val start = startMonth ?: return
        val keep = shownMonth()?.weekDays?.flatten()
            ?.firstOrNull { it.owner == DayOwner.THIS_MONTH }?.date
        val newPages = Pages(start, endMonth, firstDayOfWeek, maxRowCount, hasBoundaries, inDateStyle)
        pages = newPages
        current = keep?.let { newPages.pageOf(it) }?.takeIf { it >= 0 } ?: 0
        adapter = PageAdapter(newPages)
        scrollToPosition(current)
        post { notifyMonthScroll() }
    }

    private inner class PageAdapter(private val pages: Pages) : RecyclerView.Adapter<PageHolder>() {
        override fun getItemCount() = pages.count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(MonthPage(pages))

        override fun onBindViewHolder(holder: PageHolder, position: Int) =
            holder.page.bind(pages.month(position))
    }

    private inner class PageHolder(val page: MonthPage) : RecyclerView.ViewHolder(page)

    /** One page: 7 columns by rows of day cells, each a seventh of the width wide and dayHeight high. */
    private inner class MonthPage(private val pages: Pages) : ViewGroup(this@CalendarView.context) {
        private val cells = List(pages.rows * 7) {
            check(dayViewResource != 0) { "CalendarView needs dayViewResource (app:cv_dayViewResource)" }
            LayoutInflater.from(context).inflate(dayViewResource, this, false).also(::addView)
        }
        private val containers = arrayOfNulls<ViewContainer>(cells.size)
        private val days = arrayOfNulls<CalendarDay>(cells.size)

        init {
            layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }

        fun bind(month: CalendarMonth) {
            days.fill(null)
            month.weekDays.forEachIndexed { row, week -> week.forEach { days[row * 7 + pages.column(it.date)] = it } }
            cells.indices.forEach(::bindCell)
        }

        fun rebind(day: CalendarDay) = days.indices.filter { days[it] == day }.forEach(::bindCell)

        @Suppress("UNCHECKED_CAST")
        private fun bindCell(i: Int) {
            val day = days[i]
            cells[i].visibility = if (day == null) View.INVISIBLE else View.VISIBLE
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            if (day == null) return
            binder.bind(containers[i] ?: binder.create(cells[i]).also { containers[i] = it }, day)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = if (fixedDayHeight > 0) fixedDayHeight else width / 7
            cells.forEachIndexed { i, cell ->
                val cellWidth = width * (i % 7 + 1) / 7 - width * (i % 7) / 7
                cell.measure(
                    MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                )
            }
            setMeasuredDimension(width, height * pages.rows)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            cells.forEachIndexed { i, cell ->
                val top = i / 7 * cell.measuredHeight
                cell.layout((r - l) * (i % 7) / 7, top, (r - l) * (i % 7 + 1) / 7, top + cell.measuredHeight)
            }
        }
    }
}

/**
 * The pages of a set-up calendar, each worked out when asked for. With boundaries every month has
 * ceil(weeks / rows) pages of its own; without, the weeks from startMonth to endMonth are cut into
 * pages of rows weeks. The rows of the last page of a month (or of the range) are filled up with
 * days of the next month.
 */
private class Pages(
    private val startMonth: YearMonth,
    private val endMonth: YearMonth,
    private val firstDayOfWeek: DayOfWeek,
    val rows: Int,
    private val bounded: Boolean,
    private val inDateStyle: InDateStyle
) {
    val first: LocalDate = startMonth.atDay(1)
    val last: LocalDate = endMonth.atEndOfMonth()
    private val monthCount = ChronoUnit.MONTHS.between(startMonth, endMonth).toInt() + 1

    // With boundaries: the index of each month's first page, then the page count.
    private val monthPages = if (!bounded) IntArray(0) else IntArray(monthCount + 1).also { a ->
        for (m in 0 until monthCount) {
            val month = startMonth.plusMonths(m.toLong())
            val weeks = (column(month.atDay(1)) + month.lengthOfMonth() + 6) / 7
            a[m + 1] = a[m] + (weeks + rows - 1) / rows
        }
    }

    val count = if (bounded) monthPages[monthCount]
    else ((ChronoUnit.DAYS.between(weekStart(first), last) / 7 + rows) / rows).toInt()

    fun column(date: LocalDate) = (date.dayOfWeek.value - firstDayOfWeek.value + 7) % 7

    private fun weekStart(date: LocalDate): LocalDate = date.minusDays(column(date).toLong())

    fun month(page: Int): CalendarMonth {
        val yearMonth: YearMonth
        val from: LocalDate
        val to: LocalDate
        val top: LocalDate
        val inDates: Boolean
        if (bounded) {
            val found = java.util.Arrays.binarySearch(monthPages, page)
            val m = if (found >= 0) found else -found - 2
            yearMonth = startMonth.plusMonths(m.toLong())
            from = yearMonth.atDay(1)
            to = yearMonth.atEndOfMonth()
            top = weekStart(from).plusWeeks(((page - monthPages[m]) * rows).toLong())
            inDates = inDateStyle == InDateStyle.ALL_MONTHS ||
                (inDateStyle == InDateStyle.FIRST_MONTH && m == 0)
        } else {
            from = first
            to = last
            top = weekStart(first).plusWeeks((page * rows).toLong())
            yearMonth = YearMonth.from(if (top < from) from else top)
            inDates = inDateStyle != InDateStyle.NONE
        }
        val weeks = List(rows) { w ->
            (0 until 7).mapNotNull { d ->
                val date = top.plusDays(7L * w + d)
                when {
                    date < from -> if (inDates) CalendarDay(date, DayOwner.PREVIOUS_MONTH) else null
                    date > to -> CalendarDay(date, DayOwner.NEXT_MONTH)
                    else -> CalendarDay(date, DayOwner.THIS_MONTH)
                }
            }
        }
        return CalendarMonth(yearMonth, weeks)
    }

    /** The page showing [date] as a day of its own month, or -1 out of range. */
    fun pageOf(date: LocalDate): Int = when {
        date < first || date > last -> -1
        bounded -> {
            val month = YearMonth.from(date)
            val m = ChronoUnit.MONTHS.between(startMonth, month).toInt()
            monthPages[m] + (column(month.atDay(1)) + date.dayOfMonth - 1) / 7 / rows
        }
        else -> (ChronoUnit.DAYS.between(weekStart(first), date) / 7 / rows).toInt()
    }

    fun pageOf(month: YearMonth): Int =
        if (month < startMonth || month > endMonth) -1 else pageOf(month.atDay(1))
}
