/*
 * Shows a scrollable month calendar of solar dates with lunar dates, and a line of text below it
 * for the month's prayer intention or a random Bible verse. onCreate must run before setupViews:
 * it sets the month range, the database helper, the note dates and the displayed month that
 * setupViews and the day binder read. Each day cell gets its solar and lunar day, up to three
 * vestment-colour icons from the day's reading row, a note marker, and a background for today,
 * holidays and lunar new year. Tapping a day of the shown month selects it, and the rebind of that
 * cell opens a detail dialog. A vertical swipe on the root view or a tap on the title animates the
 * calendar between a six-row month grid and a single-row week strip. The month text comes from the
 * local database; when that lookup finds nothing and the device is online, one request fetches the
 * year's JSON, and onResult stores its rows and shows them.
 */
package com.fenrolin.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.model.InDateStyle
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.asyntask.RequestJsonOnline
import com.fenrolin.constanst.LoiChuaRandom
import com.fenrolin.constanst.Shared
import com.fenrolin.note.DataSource
import com.fenrolin.constanst.getEventName
import com.fenrolin.constanst.isHolidayDate
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.getTimeZoneOffset
import com.fenrolin.constanst.setTextColorRes
import com.fenrolin.listener.OnChangeDayListener
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.DayModel
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.model.YCauNguyen
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.CalendarHelper
import com.fenrolin.utils.VietCalendar
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.DayOfWeek
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.temporal.WeekFields
import java.util.Calendar
import java.util.Locale
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Also receives the date-picker choice through onDayChanged, share presses, raw touches on its
 * root view for swipe detection, and the results of the online JSON request through onResult.
 */
class LichThangFragment : BaseFragment(), OnChangeDayListener, OnShareButtonPressed, View.OnTouchListener,
    OnGetDatabase {

    @SuppressLint("SetTextI18n")
    override fun onResult(type: TypeDataBase, strResult: String) {
        // Only prayer-intention results are handled; a result of any other type is ignored.
        if (type == TypeDataBase.YCAUNGUYEN) {
            if (strResult.isNotEmpty()) {
                try {
                    // The root must hold an array "ycaunguyen" whose elements each carry "ngay" as
                    // the date key and "ycaunguyen" as the text. A bad element is skipped by the
                    // inner catch; a bad root stops all parsing at the JSONException catch.
                    val root = JSONObject(strResult)
                    if (root.has("ycaunguyen")) {
                        val array = root.getJSONArray("ycaunguyen")
                        for (i in 0 until array.length()) {
                            val obj = array.getJSONObject(i)
                            try {
                                val dateKey = obj.getString("ngay")
                                val content = obj.getString("ycaunguyen")
                                // The array index becomes the row id, so the ids restart at 0 for
                                // every result that is stored.
                                dbLichCongGiao.insertYCauNguyen(YCauNguyen(i, dateKey, content))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The rows just inserted are read back through the same "month/year" key
                        // that loadMonthQuote uses, for the month last scrolled to.
                        val monthly = try {
                            dbLichCongGiao.getYCauNguyenList("${displayMonth}/${displayYear}")
                        } catch (e: Exception) {
                            null
                        }
                        // When no row matches the displayed month, the text under the calendar
                        // keeps whatever it already shows.
                        if (monthly != null && monthly.size > 0) {
                            ycaunguyen.text =
                                "* Ý Cầu Nguyện:" + monthly[0].prayerIntention
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // An empty result falls back to a random quote. nextInt(585) gives an index from 0
                // to 584, so LoiChuaRandom.verses must hold at least 585 entries.
                val rand = Random().nextInt(585)
                // The verse text (field 1) and its reference (field 0) are joined with "___" so
                // the quote-mark replacements run once over both, then split apart again; "/1"
                // becomes an opening quote and "/2" a closing quote.
                val parts = (LoiChuaRandom.verses[rand][1].toString() + "___" + LoiChuaRandom.verses[rand][0].toString())
                    .replace("/1", "“")
                    .replace("/2", "”")
                    .split("___")
                // The verse goes on the first line and its reference, in parentheses, on the
                // second.
                ycaunguyen.text = parts[0] + "\n(" + parts[1] + ")"
            }
        }
    }

    /**
     * Chooses the vestment icon by substring test, in this order: xanh, do, hong, tim, trang; the
     * first match wins. The image is made visible first and hidden again only when no word
     * matches, so "xanh" shows aoxanh and an unknown word leaves the slot invisible.
     */
    fun applyRobeColor(str: String, img: ImageView) {
        img.visibility = View.VISIBLE
        when {
            str.indexOf("xanh") > -1 -> {
                img.setImageResource(R.mipmap.aoxanh)
            }

            str.indexOf("do") > -1 -> {
                img.setImageResource(R.mipmap.aodo)
            }

            str.indexOf("hong") > -1 -> {
                img.setImageResource(R.mipmap.aohong)
            }

            str.indexOf("tim") > -1 -> {
                img.setImageResource(R.mipmap.aotim)
            }

            str.indexOf("trang") > -1 -> {
                img.setImageResource(R.mipmap.aotrang)
            }

            else -> {
                // Invisible Image View
                img.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * DayModel's month goes straight into LocalDate.of, so it must be 1-based (1 to 12), and the
     * date must be valid or LocalDate.of throws.
     */
    override fun onDayChanged(day: DayModel) {
        // The day chosen in the date picker: the calendar scrolls to it.
        requireView().findViewById<CalendarView>(R.id.exOneCalendar).scrollToDate(LocalDate.of(day.year, day.month, day.day))
    }

    fun onPageSelected(position: Int) {
        // Override with this method since we dont need this
    }

    fun onReset() {
        // Override with this method since we dont need this
    }


    override fun resetState() {
        // Override with this method since we dont need this
    }

    /**
     * Does nothing when the host activity is not a MainActivity.
     */
    override fun onShareButtonPressed(view: View) {
        (activity as? MainActivity)?.captureScreen(view, false)
    }

    /**
     * Set in setupViews; onResult and loadMonthQuote both write to it, so neither may run before
     * setupViews.
     */
    lateinit var ycaunguyen: TextView
    /**
     * Raw screen Y of the last ACTION_UP; onTouch compares it with downTouchY to detect a swipe.
     */
    private var lastTouchY = 0f
    private var downTouchY = 0f
    /**
     * True means the calendar is in the one-row week strip, because animateCalendar(true) shrinks
     * it from six rows to one.
     */
    private var isExpanded = false
    /**
     * Dates toggled by tapping; bind gives a selected day a different text colour and may open its
     * dialog.
     */
    private val selectedDates = mutableSetOf<LocalDate>()
    /**
     * The date whose dialog should open at its next bind; bind clears it right away so the dialog
     * opens only once per tap.
     */
    private var dialogDate: LocalDate? = null

    /**
     * Captured once, when the fragment is constructed; bind compares each cell's date with it to
     * choose the today styling.
     */
    private val today = LocalDate.now()
    /**
     * Read from preferences in onCreate; true makes the dialog show lunar names instead of the
     * day's readings.
     */
    private var showLunarDates = false

    /**
     * currentMonth, startMonth and endMonth are set in onCreate; startMonth and endMonth bound the
     * calendar's scroll range and cap the scroll target in animateCalendar.
     */
    lateinit var currentMonth: YearMonth
    lateinit var startMonth: YearMonth
    lateinit var endMonth: YearMonth

    /**
     * Reassigned on every bind, so it holds the lunar conversion of whichever day cell was bound
     * last.
     */
    lateinit var calHelper: CalendarHelper

    // Ordered Collection of days that will represent my legend.
    @SuppressLint("SetTextI18n")
    override fun setupViews(view: View) {
        // DayOfWeek.values() starts at Monday. For Locale.US the first day is Sunday (ordinal 6),
        // so rhs is [SUNDAY] and lhs is MONDAY to SATURDAY, giving a Sunday-first order.
        var dayNames: Array<DayOfWeek> = DayOfWeek.values()
        val firstDayOfWeek = WeekFields.of(Locale.US).firstDayOfWeek
        ycaunguyen = view.findViewById(R.id.ycaunguyen)

        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            val rhs = dayNames.sliceArray(firstDayOfWeek.ordinal..dayNames.indices.last)
            val lhs = dayNames.sliceArray(0 until firstDayOfWeek.ordinal)
            dayNames = rhs + lhs
        }

        // Colours the legend to match that order: the first label (Sunday under Locale.US) is red
        // and the rest use the title colour.
        this@LichThangFragment.requireView().findViewById<LinearLayout>(R.id.legendLayout).children.forEachIndexed { index, view ->
            (view as TextView).setTextColorRes(if (index == 0) R.color.red else R.color.calendar_title)
        }
        val calendarView = this@LichThangFragment.requireView().findViewById<CalendarView>(R.id.exOneCalendar)

        // The first entry of the rotated array becomes the first column of every week row.
        calendarView.setup(startMonth, endMonth, dayNames.first())
        calendarView.scrollToMonth(currentMonth)

        // Shows the text for the month set in onCreate, before any scroll event has fired.
        loadMonthQuote(displayMonth, displayYear)


        // Holds the views of one day cell; the calendar reuses containers, so bind must reset
        // every property it can change.
        class DayViewContainer(view: View) : ViewContainer(view) {
            lateinit var day: CalendarDay // Will be set when this container is bound.
            val itemLayout = view.findViewById<ConstraintLayout>(R.id.rlItems)
            val dayText = view.findViewById<TextView>(R.id.exOneDayText)
            val lunarText = view.findViewById<TextView>(R.id.exOneDayLunarText)

            val robe1Image = view.findViewById<ImageView>(R.id.imAole1)
            val robe2Image = view.findViewById<ImageView>(R.id.imAole2)
            val robe3Image = view.findViewById<ImageView>(R.id.imAole3)

            val noteImage = view.findViewById<ImageView>(R.id.imvNote)
            val ycauNguyenText = view.findViewById<TextView>(R.id.ycaunguyen)

            init {
                // Only days of the shown month react to taps. Adding a date also marks it as
                // dialogDate, so removing a date never opens a dialog. notifyDayChanged makes the
                // calendar rebind this cell, and that bind applies the colour and opens the
                // dialog.
                view.setOnClickListener {
                    if (day.owner == DayOwner.THIS_MONTH) {
                        if (selectedDates.contains(day.date)) {
                            selectedDates.remove(day.date)
                        } else {
                            selectedDates.add(day.date)
                            dialogDate = day.date
                        }
                        this@LichThangFragment.requireView().findViewById<CalendarView>(R.id.exOneCalendar)
                            .notifyDayChanged(day)
                    }
                }
            }
        }

        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer = DayViewContainer(view)

            override fun bind(container: DayViewContainer, day: CalendarDay) {
                // Setup each container for the given day.
                // This is where you are able to perform dynamic operations on the
                // individual container instances.
                container.day = day
                val curD = day.date.dayOfMonth
                val curM = day.date.monthValue
                val curY = day.date.year

                // Built from the solar date and then replaced by convertSolarToLunar's result,
                // which supplies lunarDay and lunarMonth for the lines below.
                calHelper = CalendarHelper(curD, curM, curY)

                val myCal = VietCalendar()

                calHelper = myCal.convertSolarToLunar(calHelper, getTimeZoneOffset())

                val bindingLayout = container.itemLayout
                val textDay = container.dayText
                val textLunar : TextView = container.lunarText

                val bindingRobe1 = container.robe1Image
                val bindingRobe2 = container.robe2Image
                val bindingRobe3 = container.robe3Image

                val bindingNote = container.noteImage

                textDay.text = day.date.dayOfMonth.toString()
                // Lunar day 1 shows day and month together, so day 1 of lunar month 8 reads "1/8";
                // any other day shows only its number.
                if (calHelper.lunarDay == 1) {
                    textLunar.text = calHelper.lunarDay.toString() + "/" + calHelper.lunarMonth
                } else {
                    textLunar.text = calHelper.lunarDay.toString()
                }

                // Shared.stringList holds note dates in the yyyy-MM-dd form of LocalDate.toString,
                // built in onCreate, so this string comparison matches a day that has a note.
                if (Shared.stringList.contains(day.date.toString()))
                    bindingNote.visibility = View.VISIBLE
                else bindingNote.visibility = View.GONE

                // Set up baidoc
                listOf(bindingRobe1, bindingRobe2, bindingRobe3).forEach { it.visibility = View.INVISIBLE }
                // Readings are keyed by day/month/year without zero padding, so day 5 of month 3
                // gives "5/3/" followed by the year. Any exception counts as no reading, and all
                // three robe slots then stay invisible.
                val baidoc: BaiDoc? = try {
                    dbLichCongGiao.getBaiDocByDay("$curD/$curM/$curY")
                } catch (e: Exception) {
                    null
                }
                if (baidoc != null) {
                    // vestment holds up to three colour words joined by "_", for example "trang_do".
                    // Entry i goes to robe slot i+1, and any entries after the third are ignored.
                    val robes = baidoc.vestment.split("_")
                    if (robes.isNotEmpty()) {
                        for (i in robes.indices) {
                            when (i) {
                                0 -> applyRobeColor(robes[i], bindingRobe1)
                                1 -> applyRobeColor(robes[i], bindingRobe2)
                                2 -> applyRobeColor(robes[i], bindingRobe3)
                            }
                        }
                    }
                }

                // Days that belong to a neighbouring month (in-dates and out-dates) skip selection
                // and today handling and get the greyed style in the last branch.
                if (day.owner == DayOwner.THIS_MONTH) {
                    // The detail dialog is built and shown from inside bind, once, for the day just
                    // tapped; binding a selected day again does not reopen it.
                    if (selectedDates.contains(day.date)) {
                        // A selected day only gets this text colour. The return below leaves bind
                        // at once unless this is the day that was just tapped.
                        textDay.setTextColorRes(R.color.calendar_bg)
                        if (dialogDate != day.date) return
                        // Cleared before the dialog is built, so a later rebind of the same
                        // selected day does not open it again.
                        dialogDate = null
                        val inflaterDialog = LayoutInflater.from(activity).inflate(R.layout.customtitle_dialog, null)
                        val titleCalendar = VietCalendar()
                        val titleBuilder = inflaterDialog.findViewById<View>(R.id.customtitlebar) as TextView
                        // Uses the _13sdp dimension in pixels, or 13 px when the fragment has no
                        // activity.
                        titleBuilder.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            activity?.resources?.getDimension(R.dimen._13sdp) ?: 13f
                        )
                        titleBuilder.text = titleCalendar.getWeekText(true, curD, curM, curY)
                        val dialogBuilder = AlertDialog.Builder(activity)

                        val messageText = TextView(activity)
                        val detailCalendar = VietCalendar()
                        // Index 2 of the returned array is used as the lunar year for getYearName.
                        val lunarCal = detailCalendar.convertSolarToLunar(
                            curD,
                            curM,
                            curY,
                            getTimeZoneOffset(),
                        )
                        // Lunar mode lists names for the day, month and lunar year, and the solar
                        // term computed from the sun longitude at the day's Julian day.
                        when (showLunarDates) {
                            true -> {
                                messageText.text = buildString {
                                    append("Ngày : ")
                                    append(detailCalendar.getDayName(curD, curM, curY))
                                    append("\n")
                                    append("Tháng: ")
                                    append(detailCalendar.getMonthName(curD, curM, curY))
                                    append("\n")
                                    append("Năm: ")
                                    append(detailCalendar.getYearName(lunarCal[2]))
                                    append("\n")
                                    append("Tiết : ")
                                    append(
                                        detailCalendar.getSolarTermName(
                                            detailCalendar.getSunLongitude(detailCalendar.getJulianDay(curD, curM, curY))
                                        )
                                    )
                                }
                            }

                            else -> {
                                // Reads the same day/month/year reading row that the vestment
                                // icons used.
                                val baiDoc: BaiDoc? = try {
                                    dbLichCongGiao.getBaiDocByDay("$curD/$curM/$curY")
                                } catch (e: Exception) {
                                    null
                                }
                                messageText.text = buildString {
                                    baiDoc?.let {
                                        // The vestment shows "N/A" when it is null or at most one
                                        // character long. Otherwise "_" becomes ", " and each
                                        // colour word is replaced with its Vietnamese name, so
                                        // "trang_do" becomes "Trắng, Đỏ". A holiday longer than
                                        // two characters is shown as is; a shorter one falls back
                                        // to the saint of that day.
                                        append(
                                            "Bài Đọc I: " + it.readingExcerpt1 + "\n" +
                                                    "Bài Đọc II: " + it.readingExcerpt2 + "\n" +
                                                    "Phúc Âm: " + it.gospelExcerpt + "\n" +
                                                    "Lễ Phục: " + (if ((it.vestment == null || it.vestment.length <= 1) && it.vestment != "N/A") "N/A" else it.vestment
                                                .replace("_", ", ")
                                                .replace("trang", "Trắng")
                                                .replace("do", "Đỏ")
                                                .replace("xanh", "Xanh")
                                                .replace("tim", "Tím")
                                                .replace("hong", "Hồng")) + "\n" +
                                                    if (it.holiday.length > 2) {
                                                        "Ngày Lễ: " + it.holiday
                                                    } else {
                                                        val saint: HanhCacThanh? = try {
                                                            // The saint table is queried with the year fixed at
                                                            // 2015, so only the day and month decide which saint
                                                            // is found.
                                                            dbLichCongGiao.getHanhCacThanh("$curD/$curM/2015")
                                                        } catch (e: Exception) {
                                                            null
                                                        }
                                                        "Ngày Lễ: " + (if (saint != null) saint.name else "N/A")
                                                    }
                                        )
                                    } ?: kotlin.run {
                                        // With no reading row every reading field shows N/A, and
                                        // the feast name comes from getEventName for the day.
                                        append("Bài Đọc I: N/A\n" + "Bài Đọc II: N/A\n" + "Phúc Âm: N/A\n" + "Lễ Phục: N/A\n" + "Ngày Lễ: " + getEventName(
                                            curD,
                                            curM,
                                            curY
                                        ))
                                    }
                                    // Both branches end with the liturgical year line from NamABC,
                                    // with "NĂM" rewritten as "Năm".
                                    append("\n")
                                    append("Phụng Vụ ")
                                    append(
                                        detailCalendar.NamABC(
                                            curD,
                                            curM,
                                            curY,
                                        ).replace("NĂM", "Năm")
                                    )
                                }
                            }
                        }

                        messageText.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            activity?.resources?.getDimension(R.dimen._13sdp) ?: 13f
                        )
                        // Lets the message text react to taps on link spans.
                        messageText.movementMethod = LinkMovementMethod.getInstance()
                        messageText.typeface = Typeface.SERIF
                        messageText.setPadding(10, 5, 10, 5)
                        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info)
                        dialogBuilder.setView(messageText)
                        dialogBuilder.setCustomTitle(inflaterDialog)
                        // Both buttons use CalendarDialogClickListener with the same date and
                        // fragment; only the first argument differs: 0 for the negative button and
                        // 1 for the positive one.
                        dialogBuilder.setNegativeButton(
                            "Thêm Ghi Chú",
                            CalendarDialogClickListener(
                                0,
                                curD,
                                curM,
                                curY,
                                this@LichThangFragment
                            )
                        )
                        dialogBuilder.setPositiveButton(
                            "Xem Ngày", CalendarDialogClickListener(
                                1,
                                curD,
                                curM,
                                curY,
                                this@LichThangFragment
                            )
                        )
                        dialogBuilder.show()
                    } else if (today == day.date) {
                        textDay.setTextColorRes(
                            if (day.date.dayOfWeek == DayOfWeek.SUNDAY) R.color.red
                            else
                                R.color.calendar_number_color
                        )
                        textLunar.setTextColorRes(R.color.black)
                        // Lunar days 1 to 3 of lunar month 1 get red lunar text and the plain
                        // border. This check comes before the holiday test, so those days never
                        // get the holiday background.
                        if ((calHelper.lunarDay == 1 || calHelper.lunarDay == 2 || calHelper.lunarDay == 3) && calHelper.lunarMonth == 1) {
                            textLunar.setTextColor(Color.RED)
                            bindingLayout.setBackgroundResource(R.drawable.border_day)
                        } else if (isHolidayDate(
                                curD.toString(),
                                curM.toString(),
                                curY.toString()
                            )
                        ) {
                            bindingLayout.setBackgroundResource(R.drawable.calendar_select_bg)
                        } else bindingLayout.setBackgroundResource(R.drawable.border_day)
                        // Checks the cell against the device's current date with
                        // java.util.Calendar (MONTH is 0-based, hence the +1). On a match the
                        // today background replaces the background set just above.
                        val calToday = Calendar.getInstance()
                        val todayDay = calToday[Calendar.DATE]
                        val todayMonth = calToday[Calendar.MONTH] + 1
                        val todayYear = calToday[Calendar.YEAR]
                        if (todayDay == curD && todayMonth == curM && todayYear == curY) {
                            bindingLayout.setBackgroundResource(R.drawable.calendar_today_bg)
                        }
                    } else {
                        textDay.setTextColorRes(
                            if (day.date.dayOfWeek == DayOfWeek.SUNDAY) R.color.red
                            else
                                R.color.calendar_number_color
                        )
                        // Cleared because a reused container may still carry a text background,
                        // which the out-of-month holiday branch sets.
                        textDay.background = null
                        textLunar.setTextColorRes(R.color.black)
                        if ((calHelper.lunarDay == 1 || calHelper.lunarDay == 2 || calHelper.lunarDay == 3) && calHelper.lunarMonth == 1) {
                            textLunar.setTextColor(Color.RED)
                            bindingLayout.setBackgroundResource(R.drawable.border_day)
                        } else if (isHolidayDate(
                                curD.toString(),
                                curM.toString(),
                                curY.toString()
                            )
                        ) {
                            bindingLayout.setBackgroundResource(R.drawable.calendar_select_bg)
                        } else bindingLayout.setBackgroundResource(R.drawable.border_day)
                    }
                } else {
                    // Cells of a neighbouring month are greyed; their Sundays use a faded red.
                    textDay.setTextColorRes(
                        if (day.date.dayOfWeek == DayOfWeek.SUNDAY)
                            R.color.md_red_500_25
                        else
                            R.color.calendar_grey_light
                    )
                    textDay.background = null
                    textLunar.setTextColorRes(R.color.calendar_grey_light)
                    if (isHolidayDate(
                            curD.toString(),
                            curM.toString(),
                            curY.toString()
                        )
                    ) {
                        // For these cells a holiday colours both the number's background and the
                        // whole cell.
                        textDay.setBackgroundResource(R.drawable.calendar_select_bg)
                        bindingLayout.setBackgroundResource(R.drawable.calendar_select_bg)
                    } else bindingLayout.setBackgroundResource(R.drawable.border_day)
                }
            }
        }

        // Runs after each scroll settles. It also reloads the text for the shown month, and that
        // call updates displayMonth and displayYear, which onResult reads.
        calendarView.monthScrollListener = { month: CalendarMonth ->
            // With six rows show the month title, otherwise the week of the first visible day.
            if (calendarView.maxRowCount == 6) {
                this@LichThangFragment.requireView().findViewById<TextView>(R.id.exOneYearText).text =
                    "Tháng ${month.yearMonth.monthValue} | ${month.yearMonth.year}"
            } else {
                // In week mode the title is the liturgical week of the first visible day.
                val firstDate = month.weekDays.first().first().date
                val formattedDate = firstDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT))
                val dateParts = formattedDate.split("/")
                this@LichThangFragment.requireView().findViewById<TextView>(R.id.exOneYearText).text =
                    if (dateParts.isNotEmpty()) {
                        VietCalendar().getWeekText(
                            false,
                            firstDate.dayOfMonth,
                            firstDate.monthValue,
                            firstDate.year
                        )
                    } else {
                        ""
                    }
            }
            loadMonthQuote(month.yearMonth.monthValue, month.yearMonth.year)
        }

        // Month toggle listener
        this@LichThangFragment.requireView().findViewById<TextView>(R.id.exOneYearText)
            .setOnClickListener {
                // The arrow points up while in the week strip and down while in the month grid.
                isExpanded = !isExpanded
                this@LichThangFragment.requireView().findViewById<TextView>(R.id.exOneYearText)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0, if (isExpanded) R.drawable.ic_edicator_up else R.drawable.ic_edicator_down, 0
                    )
                animateCalendar(isExpanded)
            }

        // onTouch consumes ACTION_DOWN, so the same gesture's ACTION_UP also reaches it and can be
        // measured as a swipe.
        view.setOnTouchListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun loadMonthQuote(month: Int, year: Int) {
        displayMonth = month
        displayYear = year
        val tempYCauNguyen = try {
            dbLichCongGiao.getYCauNguyenList("$month/$year")
        } catch (e: Exception) {
            null
        }
        // The colour is set on every call, whichever source fills the text.
        ycaunguyen.setTextColor(Color.argb(255, 66, 0, 66))
        if (tempYCauNguyen != null && tempYCauNguyen.size > 0) {
            ycaunguyen.text =
                StringBuilder().append("* Ý Cầu Nguyện:")
                    .append(tempYCauNguyen[0].prayerIntention)
                    .toString()
        } else {
            // At most one online request is made for each fragment instance: isHasGet is set here
            // and never cleared in this class. Later misses, or any miss while offline, fall
            // through to the random verse.
            if (MainActivity.isConnected && !isHasGet) {
                isHasGet = true
                // If decryption throws, the exception is printed and decrypt stays null.
                var decrypt: ByteArray? = null
                try {
                    val sKey = "YOUR_AES_KEY_16B"
                    val raw = sKey.toByteArray(charset("UTF-8"))
                    val skeySpec = SecretKeySpec(raw, "AES")
                    // The Base64 constant is decrypted with AES in ECB mode with PKCS5 padding.
                    // The key is the UTF-8 bytes of sKey, which must be 16, 24 or 32 bytes long,
                    // or init throws.
                    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, skeySpec)
                    decrypt = cipher.doFinal(
                        Base64.decode
                            (
                            "PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbMujTK9BJesg8erkgxGuQAz4YvT5QcgVrQV9gYouhzXg==",
                            Base64.DEFAULT
                        )
                    )
                } catch (ex: Exception) {
                    println(ex.toString())
                }
                // A null result is replaced by an empty byte array, so building the String cannot
                // throw here.
                val url = String(decrypt ?: ByteArray(0), charset("UTF-8"))
                // The decrypted text is used as a URL prefix and the year is appended, so for 2024
                // the request asks for "<prefix>2024.json". The result comes back through
                // onResult with type YCAUNGUYEN.
                RequestJsonOnline(TypeDataBase.YCAUNGUYEN, this).execute("$url$year.json")
            } else {
                // This is the same random quote fallback used in onResult. It runs when
                // offline, or when the one online request has already been made.
                val rand = Random().nextInt(585)
                val parts = (LoiChuaRandom.verses[rand][1].toString() + "___" + LoiChuaRandom.verses[rand][0].toString())
                    .replace("/1", "“")
                    .replace("/2", "”")
                    .split("___")
                ycaunguyen.text = parts[0] + "\n(" + parts[1] + ")"
            }
        }

        // Set on every call so that long text can scroll inside the TextView.
        ycaunguyen.movementMethod = ScrollingMovementMethod()
    }

    /**
     * expand=true shrinks the calendar from six day-heights to one (a dayHeight of 100 animates
     * from 600 to 100); false grows it back. Nothing happens when the calendar has no visible
     * first or last day.
     */
    private fun animateCalendar(expand: Boolean) {
        val calendarView = this@LichThangFragment.requireView().findViewById<CalendarView>(R.id.exOneCalendar)
        val startDate = (calendarView.findFirstVisibleDay() ?: return).date
        val endDate = (calendarView.findLastVisibleDay() ?: return).date
        val dayHeight = calendarView.dayHeight
        val sixWeeksHeight = dayHeight * 6
        val oneWeekHeight = dayHeight

        val startHeight = if (expand) sixWeeksHeight else oneWeekHeight
        val endHeight = if (expand) oneWeekHeight else sixWeeksHeight

        // Each animation frame writes the current value into the layout height and reapplies the
        // params so the view is laid out again.
        val animator = ValueAnimator.ofInt(startHeight, endHeight)
        animator.addUpdateListener { valueAnimator ->
            // Update Height
            val layoutParams = calendarView.layoutParams
            layoutParams.height = valueAnimator.animatedValue as Int
            calendarView.layoutParams = layoutParams
        }

        // When growing back to the month grid, the six-row layout with all-month in-dates and
        // boundaries is switched on at the start, so rows are there to fill the growing height.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (!expand) {
                    calendarView.inDateStyle = InDateStyle.ALL_MONTHS
                    calendarView.maxRowCount = 6
                    calendarView.hasBoundaries = true
                }
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // When shrinking, the one-row week layout is switched on only at the end, after the height
        // has already reached one row. The view then scrolls to the week of the first visible day,
        // or in month mode to the month of the visible range. When that range spans two months,
        // the later month is used, capped at endMonth.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (expand) {
                    calendarView.inDateStyle = InDateStyle.FIRST_MONTH
                    calendarView.maxRowCount = 1
                    calendarView.hasBoundaries = false
                }

                if (expand) calendarView.scrollToDate(startDate)
                else {
                    if (YearMonth.from(startDate) == YearMonth.from(endDate))
                        calendarView.scrollToMonth(YearMonth.from(startDate))
                    else {
                        val targetMonth = YearMonth.from(startDate).plusMonths(1)
                        calendarView.scrollToMonth(if (targetMonth > endMonth) endMonth else targetMonth)
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Both directions take 250 milliseconds.
        animator.duration = 250
        animator.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_lichthang
    }

    /**
     * Makes this fragment the share handler of a MainActivity host; any other host is ignored.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentMonth = YearMonth.now()
        // About 83 years either side of the current month are scrollable.
        startMonth = currentMonth.minusMonths(1000)
        endMonth = currentMonth.plusMonths(1000)

        showLunarDates = requireActivity().prefs().isLunarMode()
        // The !! throws when the helper returns null. The helper must be set here, before
        // setupViews and bind use it.
        dbLichCongGiao = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        // The note marks: the days of the saved notes, in the form the binder compares.
        DataSource.context = requireActivity().applicationContext
        // DataSource is given the application context before load runs.
        DataSource.load()
        // Each note's epoch-millisecond date is turned into a local date in the system zone and
        // stored as yyyy-MM-dd text, the form bind compares against.
        Shared.stringList = DataSource.notes.map { Instant.ofEpochMilli(it.date).atZone(ZoneId.systemDefault()).toLocalDate().toString() }.toMutableList()
        val c = Calendar.getInstance()
        // Calendar.MONTH is 0-based, so January (0) is stored as 1.
        displayMonth = c[Calendar.MONTH] + 1
        displayYear = c[Calendar.YEAR]
    }

    /**
     * The menu is cleared and refilled from menu_main, so that item set replaces any items added
     * earlier, and the day-picker item is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.action_choose_day).isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_choose_day -> {
                // The picker reports the chosen day back through onDayChanged, which scrolls the
                // calendar to it.
                val datePickerFragment = DatePickerFragment()
                datePickerFragment.setChangeDayListener(this)
                datePickerFragment.show(
                    requireActivity().supportFragmentManager,
                    "Choose Date Reading"
                )
            }

            R.id.action_setting -> {
                (activity as? MainActivity)?.showAboutFragment()
            }

        }
        // Returns false for every item, including the two it handles, so normal menu processing
        // continues after this method.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            downTouchY = event.rawY
            return true
        }
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            lastTouchY = event.rawY
            if (lastTouchY - downTouchY > 80) {
                if (isExpanded) {
                    isExpanded = false
                    animateCalendar(false)
                }
            } else if (lastTouchY - downTouchY < -80 && !isExpanded) {
                isExpanded = true
                animateCalendar(true)
            }
            return true
        }
        // Any other action, or a null event, is left unconsumed.
        return false
    }

    /**
     * One-shot flag that limits the online prayer-intention request in loadMonthQuote to one per
     * fragment instance.
     */
    private var isHasGet = false
    /**
     * displayMonth and displayYear start at defaults, are set to the current month in onCreate and
     * to each scrolled month by loadMonthQuote; onResult uses them as the read-back key.
     */
    private var displayMonth = 1
    private var displayYear = 2020

    /**
     * Set in onCreate; every reading, saint and prayer-intention lookup and insert goes through
     * it.
     */
    private lateinit var dbLichCongGiao: LichCongGiaoSQLiteDBHelper


    companion object {
        const val DEFAULT_ZERO = 0
    }
}
