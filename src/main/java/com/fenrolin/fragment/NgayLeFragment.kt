/*
 * Shows a year spinner and, for the chosen year, a list of named feast days with their computed
 * dates, and opens a day-detail screen when a row is tapped. setupViews fills the spinner with the
 * years minYear..maxYear, selects selectedYear, and installs a listener that builds a new list
 * adapter whenever a year is picked. CustomListAdapter maps each row position to a specific
 * VietCalendar computation, so the order of the R.array.cacngayle titles must match the when
 * branches. A tapped row parses the day and month back out of its displayed text and passes them,
 * with the year, in a Bundle to LichNgayFragment through a fragment replace.
 */
package com.fenrolin.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentTransaction
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.utils.VietCalendar
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

class NgayLeFragment : BaseFragment(), OnShareButtonPressed {
    /**
     * Lower and upper bounds of the spinner, inclusive, giving 701 entries. A year's position is
     * year - minYear, so 2024 sits at position 124.
     */
    private val minYear = 1900
    private val maxYear = 2600
    /**
     * Starts as the current year and is overwritten in onCreate whenever arguments are present.
     */
    private var selectedYear = Calendar.getInstance().get(Calendar.YEAR)

    override fun setupViews(view: View) {
        fun setUpSpinnerYears() {
            val years: MutableList<String> = ArrayList()
            for (i in minYear..maxYear) {
                years.add(i.toString())
            }

            val spinnerArrayAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, years)
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
            // findViewById may return null here; the ?. then skips setting the adapter.
            requireView().findViewById<Spinner?>(R.id.spinnerNam)?.adapter = spinnerArrayAdapter
        }
        setUpSpinnerYears()

        fun setSelectedYearToSpinner() {
            // Must run after setUpSpinnerYears because the position indexes into that adapter's
            // year list, e.g. 2025 - 1900 = 125.
            requireView().findViewById<Spinner?>(R.id.spinnerNam)?.setSelection(selectedYear - minYear)
        }
        setSelectedYearToSpinner()

        fun setUpListEvents() {
            requireView().findViewById<Spinner?>(R.id.spinnerNam)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Reverses the mapping used in setSelectedYearToSpinner. This local shadows
                    // the field, so the field itself is not updated by a selection.
                    val selectedYear = minYear + position

                    // When the fragment has no activity, the list is left unchanged.
                    activity?.let { context ->
                        val cacNgayLeId: Int = R.array.cacngayle
                        val cacNgayTitles: Array<String>? = context.resources?.getStringArray(cacNgayLeId)
                        // A missing resources object yields an empty list, so the list shows no
                        // rows.
                        val listNgayLe = cacNgayTitles?.toList() ?: emptyList()

                        // A fresh adapter is built for every selection because the year is fixed
                        // for the adapter's lifetime.
                        requireView().findViewById<ListView>(R.id.listViewNgayLe).adapter = CustomListAdapter(context, listNgayLe, selectedYear)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
        setUpListEvents()
    }

    // Wires this fragment to the Activity's share flow
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    /**
     * Reads the year passed by the caller; it is later used as the spinner's initial selection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedYear = it.getInt("year")
        }
    }

    /**
     * Produces one row per title. Each row's date is computed from its position and the year given
     * at construction.
     */
    class CustomListAdapter(val context: Context, private val listNgayLe: List<String>, val year:Int) : BaseAdapter() {

        private val inflater: LayoutInflater

        init {
            this.inflater = LayoutInflater.from(context)
        }

        override fun getCount(): Int {
            return listNgayLe.size
        }

        override fun getItem(pos: Int): Any {
            return listNgayLe[pos]
        }

        /**
         * The row id is simply its position.
         */
        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getView(pos: Int, view: View?, viewGroup: ViewGroup?): View {
            // Holder pattern – cache row views to avoid repeated findViewById calls during scroll
            val holder: ListRowHolder
            val theView: View

            // Inflate fresh view for first use; reuse cached view (and its holder) on scroll
            if (view == null) {
                theView = inflater.inflate(R.layout.fragment_cacngaylelon_item, viewGroup, false)
                holder = ListRowHolder(theView)
                // Stores the holder on the view so a recycled view can reuse it without new
                // lookups.
                theView.tag = holder
            } else {
                // Assumes any recycled view came from this adapter and carries a ListRowHolder
                // tag.
                holder = (view.tag as ListRowHolder)
                theView = view
            }

            val tenNgayLe: String = listNgayLe[pos]
            var thuNgayLe: String? = null

            // A new VietCalendar is created and Easter is recomputed for every row bound. Many
            // branches below derive their dates from this Easter string rather than from the year.
            val vietCalendar = VietCalendar()
            val easterDate: String = vietCalendar.getEasterDate(year)

            // Positions without a branch leave thuNgayLe null, so their row shows the title with
            // empty date text.
            when (pos) {
                0 -> thuNgayLe = vietCalendar.getMotherOfGodDate(year)
                1 -> thuNgayLe = vietCalendar.getEpiphanyDate(year)
                2 -> thuNgayLe = vietCalendar.getBaptismOfTheLordDate(year)
                3 -> thuNgayLe = vietCalendar.getLunarNewYearDate(year)
                4 -> thuNgayLe = vietCalendar.getAshWednesdayDate(easterDate)
                5 -> thuNgayLe = vietCalendar.getSaintJosephDate(year)
                6 -> thuNgayLe = vietCalendar.getAnnunciationDate(easterDate, year)
                7 -> thuNgayLe = vietCalendar.getPalmSundayDate(easterDate)
                8 -> thuNgayLe = vietCalendar.getHolyWeekDate(easterDate)
                9 -> thuNgayLe = easterDate
                10 -> thuNgayLe = vietCalendar.getDivineMercyDate(easterDate)
                11 -> thuNgayLe = vietCalendar.getSaintJosephWorkerDate(year)
                12 -> {
                    thuNgayLe = vietCalendar.getAscensionDate(easterDate)
                }
                13 -> thuNgayLe = vietCalendar.getPentecostDate(easterDate)
                14 -> thuNgayLe = vietCalendar.getTrinitySundayDate(easterDate)
                15 -> thuNgayLe = vietCalendar.getCorpusChristiDate(easterDate)
                16 -> thuNgayLe = vietCalendar.getSacredHeartDate(easterDate)
                17 -> thuNgayLe = vietCalendar.getSaintsPeterAndPaulDate(year)
                18 -> thuNgayLe = vietCalendar.getAssumptionDate(year)
                19 -> thuNgayLe = vietCalendar.getOurLadyOfTheRosaryDate(year)
                20 -> thuNgayLe = vietCalendar.getAllSaintsDate(year)
                21 -> thuNgayLe = vietCalendar.getAllSoulsDate(year)
                22 -> thuNgayLe = vietCalendar.getChristTheKingDate(year)
                23 -> {
                    // Fourth Thursday of November for US/VN locales, otherwise second Monday of November
                    val locale = Locale.getDefault()
                    val countryCode = locale.country
                    // An empty country code leaves thuNgayLe null for this row.
                    if (countryCode.length >= 1) {
                        val day = 1
                        var countDay = 0
                        var dateDayLeNhungBinhThuong: String? = null

                        // Scans days 1 to 30 of November, counting matching weekdays. If 1
                        // November is a Thursday, the fourth Thursday found is day 22. If 1
                        // November is a Monday, the second Monday found is day 8. The date is
                        // built without zero padding, as "22/11/2024".
                        for (i in day.. 30) {
                            if (countryCode.indexOf("US") > -1 || countryCode.indexOf("VN") > -1) {
                                if (vietCalendar.getWeekdayName(i, 11, year) == "Thursday") {
                                    countDay++
                                }

                                if (countDay == 4) {
                                    dateDayLeNhungBinhThuong = "$i/11/$year"
                                    break
                                }
                            } else {
                                if (vietCalendar.getWeekdayName(i, 11, year) == "Monday") {
                                    countDay++
                                }

                                if (countDay == 2) {
                                    dateDayLeNhungBinhThuong = "$i/11/$year"
                                    break
                                }
                            }
                        }
                        // Falls back to "N/A", a value that the date-text step below skips.
                        thuNgayLe = dateDayLeNhungBinhThuong ?: "N/A"
                    }
                }
                // Takes the Christ the King date string and adds 7 days to it.
                24 -> thuNgayLe = vietCalendar.addDays(7, vietCalendar.getChristTheKingDate(year))
                25 -> thuNgayLe = vietCalendar.getImmaculateConceptionDate(year)
                26 -> thuNgayLe = vietCalendar.getChristmasDate(year)
                27 -> thuNgayLe = vietCalendar.getHolyFamilyDate(year)
            }

            // Position 12 may be moved to a Sunday; show the alternative date as well
            var displayDate = thuNgayLe
            if (pos == 12)
                // For position 12 only, appends a note giving Easter plus 42 days as the
                // alternative date. The parsing below still uses the original thuNgayLe.
                displayDate = thuNgayLe + " (Có thể dời vào Chúa Nhật - Ngày " + vietCalendar.addDays(42, easterDate) + ")"

            var strLunarDate: String? = null
            if (thuNgayLe != null && thuNgayLe.length >= 1 && thuNgayLe != "N/A"){
                // Expects thuNgayLe in "d/m/y" form and converts each part to an int for
                // getDayOfWeek. The result looks like "<weekday> - Ngày 22/11/2024".
                strLunarDate = thuNgayLe.split("/").let { vietCalendar.getDayOfWeek(it[0].toInt(), it[1].toInt(), it[2].toInt(), true) } + " - Ngày" + " " + displayDate
            }

            holder.titleView.setText(tenNgayLe)
            holder.lunarDateView.setText(strLunarDate)

            // A val copy so the click listener captures this row's text rather than a var.
            val lunarDate = strLunarDate
            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // 1 January is the default when the row has no date text.
                    var fullDate = intArrayOf(1, 1) //day and month
                    if (lunarDate != null) {
                        // Takes the text after the first "-", e.g. " Ngày 22/11/2024".
                        val lunarDateEx: String = lunarDate.split("-")[1]

                        val pattern = Pattern.compile(" Ngày ")
                        val matcher = pattern.matcher(lunarDateEx)
                        // Removing " Ngày " leaves "22/11/2024". For position 12 the appended note
                        // stays in the later parts, and only the first two parts are read.
                        val lunarDatePattern: String = matcher.replaceAll("")

                        val words = lunarDatePattern.split("/")

                        // Any failure to parse the day or month, such as a non-numeric part, falls
                        // back to 1/1.
                        fullDate = try {
                            val day = words.get(0).toInt()
                            val month = words.get(1).toInt()
                            intArrayOf(day, month)
                        } catch (e: Exception) {
                            intArrayOf(1, 1)
                        }
                    }

                    // Prepare Bundle arguments to pass day/month/year to the detail fragment
                    val bundle = Bundle()
                    bundle.putInt("day", fullDate[0])
                    bundle.putInt("month", fullDate[1])
                    // The year comes from the adapter, not from the parsed text.
                    bundle.putInt("year", year)

                    (context as? MainActivity)?.setBottomNavVisibility(true)
                    (context as? MainActivity)?.setAdsVisibility(false)

                    // Navigate to LichNgayFragment with selected date parameters
                    val detailFragment = LichNgayFragment()
                    val tag = LichNgayFragment::class.java.simpleName
                    // If the context is not an AppCompatActivity, ft is null and every later ?.
                    // call does nothing, so no navigation happens.
                    val ft = (context as? AppCompatActivity)?.supportFragmentManager?.beginTransaction()

                    // Records the tag of the fragment being shown before the transaction is
                    // committed.
                    Shared.fragmentTag = tag

                    detailFragment.setArguments(bundle)

                    ft?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    // Replaces the content of frame_container. No back-stack entry is added here.
                    ft?.replace(R.id.frame_container, detailFragment, tag)
                    try {
                        // commit throws IllegalStateException if the activity has already saved
                        // its state. The exception is caught and printed, and navigation does not
                        // happen.
                        ft?.commit()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            })

            return theView
        }

        /**
         * row!! requires a non-null row. Each cast requires the layout to contain views of these
         * types with these ids.
         */
        class ListRowHolder(row: View?) {
            val titleView: TextView
            val lunarDateView: TextView
            val cardView: CardView

            init {
                this.titleView = row!!.findViewById<View>(R.id.tvtenngayle) as TextView
                this.lunarDateView = row.findViewById<View>(R.id.tvthungayle) as TextView
                this.cardView = row.findViewById<View>(R.id.sizeCardView) as CardView
            }
        }
    }

    // Delegates sharing of the given view to the parent Activity
    override fun onShareButtonPressed(rootView: View) {
        (activity as? MainActivity)?.captureScreen(rootView, false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_cacngaylelon
    /**
     * This fragment has no state to reset.
     */
    override fun resetState() {}
}
