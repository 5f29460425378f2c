/*
 * Converts between solar and lunar dates with six wheel pickers and, for the picked solar date,
 * shows either liturgical readings or lunar day details, plus a saint's name and image. onCreate
 * computes today's solar and lunar dates and reads the saved view mode. setupViews then binds the
 * views, fills each wheel's adapter from those dates and attaches the listeners. When a wheel
 * settles, updateDate moves the opposite set of wheels through VietCalendar, stores the solar date
 * in selectedDay/Month/Year and the week label, then posts updateTask, which redraws the week
 * text, the active panel and the saint image from that shared state.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.getTimeZoneOffset
import com.fenrolin.constanst.prefs
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.VietCalendar
import java.util.Calendar
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.OnWheelScrollListener
import kankan.wheel.widget.WheelView
import kankan.wheel.widget.adapters.ArrayWheelAdapter
import kankan.wheel.widget.adapters.NumericWheelAdapter

/**
 * Implements OnShareButtonPressed so the host activity's share action can capture this fragment's
 * view; registration happens in onAttach.
 */
class DoiNgayFragment : BaseFragment(), OnShareButtonPressed {

    private lateinit var saintImage: ImageView
    private lateinit var solarDayWheel: WheelView
    private lateinit var solarMonthWheel: WheelView
    private lateinit var solarYearWheel: WheelView
    private lateinit var lunarDayWheel: WheelView
    private lateinit var lunarMonthWheel: WheelView
    private lateinit var lunarYearWheel: WheelView
    private lateinit var titleLayout: LinearLayout
    private lateinit var lunarDayLayout: LinearLayout
    private lateinit var lunarDayTitleLayout: LinearLayout
    private lateinit var readingTitleLayout: LinearLayout
    private lateinit var readingLayout: LinearLayout

    /**
     * True from onScrollingStarted until onScrollingFinished has run updateDate; while it is set
     * the change listener ignores item changes.
     */
    private var isScrolling = false
    /**
     * Read once in onCreate from prefs; it picks whether showReadingMode or showLunarMode fills
     * the panel, both at setup and in updateTask.
     */
    private var isLunarView = false

    private lateinit var vietCalendar: VietCalendar
    private lateinit var dbHelper: LichCongGiaoSQLiteDBHelper

    private lateinit var weekText: TextView
    private lateinit var reading2Text: TextView
    private lateinit var reading1Text: TextView
    private lateinit var gospelText: TextView
    private lateinit var feastDayText: TextView
    private lateinit var vestmentText: TextView
    private lateinit var yearServiceText: TextView
    private lateinit var hourText: TextView
    private lateinit var lunarDayText: TextView
    private lateinit var lunarMonthText: TextView
    private lateinit var lunarYearText: TextView
    private lateinit var seasonText: TextView

    /**
     * Written by onCreate and updateDate, read only by updateTask, so the label shown always
     * matches the most recent conversion.
     */
    private var weekLabel = ""
    /**
     * These initial values are overwritten in onCreate with today's date; month is 1-based here,
     * unlike Calendar.MONTH.
     */
    private var currentYear = 2020
    private var currentMonth = 1
    private var currentDay = 1

    /**
     * The solar date last settled on the wheels (month 1-based); updateDate writes it and
     * updateTask reads it.
     */
    private var selectedDay = 1
    private var selectedMonth = 1
    private var selectedYear = 2020

    /**
     * Year shown at index 0 of both year wheels; their adapters run from this year to 2500, so
     * index = year - 623.
     */
    private val baseYear = 623
    /**
     * Holds [lunar day, lunar month, lunar year] from convertSolarToLunar; it is empty until
     * onCreate fills it, and setupViews indexes it directly.
     */
    private var lunarDate = IntArray(0)

    /**
     * Posts updateTask on the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    /**
     * Redraws everything that depends on selectedDay/Month/Year; it runs 100 ms after each
     * updateDate call.
     */
    private val updateTask: Runnable = object : Runnable {
        override fun run() {
            // Sundays are recognised only by the literal text returned by getWeekText, in either
            // upper or title case, and are shown in red; any other week label uses the theme's
            // green.
            if (weekLabel.indexOf("CHÚA NHẬT", 0) > -1 || weekLabel.indexOf("Chúa Nhật", 0) > -1) {
                weekText.setTextColor(Color.RED)
            } else {
                activity?.let {
                    weekText.setTextColor(ContextCompat.getColor(it, R.color.text_color_green_tree))
                }
            }
            weekText.text = weekLabel
            if (!isLunarView) {
                showReadingMode(selectedDay, selectedMonth, selectedYear)
            } else {
                showLunarMode(selectedDay, selectedMonth, selectedYear)
            }
            // The saint table is keyed by day and month with the year fixed at 2015, so 25/12 in
            // any year looks up "25/12/2015".
            val thanh: HanhCacThanh? = try {
                val key = "$selectedDay/$selectedMonth/2015"
                dbHelper.getHanhCacThanh(key)
            } catch (e: Exception) {
                null
            }
            if (thanh != null) {
                val imageName = thanh.image
                // Offline, or when the image address does not decrypt, the bundled image is shown.
                val decrypted: ByteArray? = if (!MainActivity.isConnected) null else try {
                        // Decrypts a fixed Base64 ciphertext with AES/ECB/PKCS5Padding; the
                        // plaintext bytes are used only as the prefix of the saint image address,
                        // and any failure yields null and the bundled image.
                        val keySpec = SecretKeySpec("YOUR_16_BYTE_KEY".toByteArray(Charsets.UTF_8), "AES")
                        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                        cipher.init(Cipher.DECRYPT_MODE, keySpec)
                        cipher.doFinal(Base64.decode("PVtI9HI+/2JFN/hTDygjNXyQVOeH2vBz4RktFvTeuGbL61F2omzw/z7a9CVH+rlpMAIP43MbOd1fXg2LuwsGBg==", Base64.DEFAULT))
                    } catch (e: Exception) {
                        println(e.toString())
                        null
                    }
                if (decrypted != null) {
                    // The image address is the decrypted text followed directly by the saint's
                    // image file name, with no separator added.
                    val imageUrl = StringBuilder().append(String(decrypted, Charsets.UTF_8)).append(imageName).toString()
                    activity?.let {
                        // Glide skips its disk cache for this request and shows bg5 while the
                        // image loads or if it fails.
                        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        Glide.with(it).load(imageUrl).apply(options).placeholder(R.drawable.bg5).into(saintImage)
                        return
                    }
                } else {
                    // Bundled assets are stored as .webp
                    var path: String? = null
                    if (imageName != null) {
                        // Rewrites the extension to match the bundled files, e.g. "abc.jpg" or
                        // "abc.PNG" becomes "abc.webp".
                        val jpgPattern = Pattern.compile(".jpg")
                        val jpgReplaced = jpgPattern.matcher(imageName).replaceAll(".webp")
                        val pngPattern = Pattern.compile(".png")
                        val pngReplaced = pngPattern.matcher(jpgReplaced).replaceAll(".webp")
                        val upperPngPattern = Pattern.compile(".PNG")
                        path = upperPngPattern.matcher(pngReplaced).replaceAll(".webp")
                    }
                    try {
                        // With a null imageName the asset path becomes "images/null"; that open,
                        // or any other failure here, falls back to images/maria.webp, and a
                        // failure there too leaves the view unchanged.
                        val ims = requireContext().getAssets().open("images/$path")
                        val bitmap: Bitmap = BitmapFactory.decodeStream(ims)
                        saintImage.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            val ims = requireContext().assets.open("images/maria.webp")
                            val bitmap: Bitmap = BitmapFactory.decodeStream(ims)
                            saintImage.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called with the wheel that changed. Solar wheels drive the lunar wheels and lunar wheels
     * drive the solar ones; either way the selected solar date and week label are refreshed before
     * the redraw is posted.
     */
    fun updateDate(view: WheelView) {
        if (view.id == R.id.wheelDaySolar || view.id == R.id.wheelMonthSolar || view.id == R.id.wheelYearSolar) {
            // Rebuilds the day wheel for the chosen month so a day index past the month's end is
            // pulled back before the day is read.
            updateDayWheel(solarYearWheel, solarMonthWheel, solarDayWheel)
            // Read once the day wheel fits the month. Wheel indices are zero-based. Day and month
            // add 1, and the year adds baseYear, so index 0 on the year wheel is year 623 and
            // index 1397 is 2020.
            selectedDay = solarDayWheel.currentItem + 1
            selectedMonth = solarMonthWheel.currentItem + 1
            selectedYear = solarYearWheel.currentItem + baseYear
            // The result is indexed as [day, month, year] of the lunar date, and a copy is kept in
            // lunarDate.
            val toLunar = vietCalendar.convertSolarToLunar(selectedDay, selectedMonth, selectedYear, getTimeZoneOffset())
            lunarDate[0] = toLunar[0]
            lunarDate[1] = toLunar[1]
            lunarDate[2] = toLunar[2]
            // Moving the lunar wheels fires the change listener, which does nothing here because
            // isScrolling or its own isUpdating flag is already set.
            lunarDayWheel.currentItem = toLunar[0] - 1
            lunarMonthWheel.currentItem = toLunar[1] - 1
            lunarYearWheel.currentItem = toLunar[2] - baseYear
            weekLabel = vietCalendar.getWeekText(true, selectedDay, selectedMonth, selectedYear)
        } else if (view.id == R.id.wheelDayLunar || view.id == R.id.wheelMonthLunar || view.id == R.id.wheelYearLunar) {
            val lunarDay = lunarDayWheel.currentItem + 1
            val lunarMonth = lunarMonthWheel.currentItem + 1
            val lunarYear = lunarYearWheel.currentItem + baseYear
            val timeZoneOffset = getTimeZoneOffset()
            // Month and year are set before updateDayWheel so the day count follows the converted
            // month; only then is the day index applied.
            val toSolar = vietCalendar.convertLunarToSolar(lunarDay, lunarMonth, lunarYear, 0, timeZoneOffset)
            solarMonthWheel.currentItem = toSolar[1] - 1
            solarYearWheel.currentItem = toSolar[2] - baseYear
            updateDayWheel(solarYearWheel, solarMonthWheel, solarDayWheel)
            solarDayWheel.currentItem = toSolar[0] - 1
            selectedDay = toSolar[0]
            selectedMonth = toSolar[1]
            selectedYear = toSolar[2]
            weekLabel = vietCalendar.getWeekText(true, selectedDay, selectedMonth, selectedYear)
        }
        // Earlier posts are not removed, so several quick settles each trigger a redraw from the
        // same latest state.
        handler.postDelayed(updateTask, 100)
    }

    /**
     * Fills each wheel's adapter before setting its index and attaches listeners as it goes; it
     * reads currentDay/Month/Year and lunarDate, so onCreate must have run first.
     */
    override fun setupViews(view: View) {
        weekText = view.findViewById(R.id.tuan)
        reading2Text = view.findViewById(R.id.textViewBaiDoc2)
        reading1Text = view.findViewById(R.id.textViewBaiDoc1)
        gospelText = view.findViewById(R.id.textViewTrichPhucAm)
        feastDayText = view.findViewById(R.id.textViewNgayLe)
        vestmentText = view.findViewById(R.id.textViewAoLe)
        yearServiceText = view.findViewById(R.id.textViewNamPhungVu)
        hourText = view.findViewById(R.id.textViewGioAL)
        lunarDayText = view.findViewById(R.id.textViewNgayAL)
        lunarMonthText = view.findViewById(R.id.textViewThangAL)
        lunarYearText = view.findViewById(R.id.textViewNamAL)
        seasonText = view.findViewById(R.id.textViewTietKhi)
        saintImage = view.findViewById(R.id.imghanhcacthanh)
        solarDayWheel = view.findViewById(R.id.wheelDaySolar)
        solarMonthWheel = view.findViewById(R.id.wheelMonthSolar)
        solarYearWheel = view.findViewById(R.id.wheelYearSolar)
        lunarDayWheel = view.findViewById(R.id.wheelDayLunar)
        lunarMonthWheel = view.findViewById(R.id.wheelMonthLunar)
        lunarYearWheel = view.findViewById(R.id.wheelYearLunar)
        titleLayout = view.findViewById(R.id.lntitle)
        lunarDayLayout = view.findViewById(R.id.lnngayam)
        lunarDayTitleLayout = view.findViewById(R.id.lntitlengayam)
        readingTitleLayout = view.findViewById(R.id.lntitlebaidoc)
        readingLayout = view.findViewById(R.id.lnbaidoc)

        solarDayWheel.visibleItems = 3
        solarMonthWheel.visibleItems = 3
        solarYearWheel.visibleItems = 3
        lunarDayWheel.visibleItems = 3
        lunarMonthWheel.visibleItems = 3
        lunarYearWheel.visibleItems = 3

        // Uses the system display size in pixels; the title row is hidden when the longer side is
        // at most 800 px, e.g. on a 480x800 screen.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val screenMax = Math.max(screenWidth, screenHeight)

        if (screenMax <= 800) {
            titleLayout.visibility = View.GONE
        }

        // Zero-based index into monthArray, e.g. March is 2.
        val solarMonth = currentMonth - 1
        val monthArray = arrayOf<String>("Tháng 1", "Tháng 2", "Tháng 3", "Tháng 4", "Tháng 5", "Tháng 6", "Tháng 7", "Tháng 8", "Tháng 9", "Tháng 10", "Tháng 11", "Tháng 12")

        // The first panel shows today's date, because selectedDay/Month/Year stay at their
        // defaults until the first updateDate.
        if (!isLunarView) {
            showReadingMode(currentDay, currentMonth, currentYear)
        } else {
            showLunarMode(currentDay, currentMonth, currentYear)
        }

        val scrollerToSolar = object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {
                isScrolling = true
            }

            // A date is only recomputed when a fling or drag ends, not on every intermediate item,
            // so scrolling across many years does not run the converter for each year passed.
            // Until updateDate returns, the wheels it moves start no second conversion.
            override fun onScrollingFinished(wheel: WheelView) {
                try {
                    updateDate(wheel)
                } catch (e: Exception) {
                }
                isScrolling = false
            }
        }

        // isUpdating stops re-entry: wheels moved inside updateDate fire onChanged again, and
        // those nested calls return at once.
        val changeListener = object : OnWheelChangedListener {
            var isUpdating = false

            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                if (!isScrolling) {
                    if (!isUpdating) {
                        isUpdating = true
                        try {
                            updateDate(wheel)
                        } finally {
                            isUpdating = false
                        }
                    }
                }
            }
        }

        // The third argument is the index the adapter highlights, here today's month.
        solarMonthWheel.viewAdapter = DateArrayAdapter(requireActivity(), monthArray, solarMonth)
        solarMonthWheel.currentItem = solarMonth
        solarMonthWheel.addChangingListener(changeListener)
        solarMonthWheel.addScrollingListener(scrollerToSolar)

        val yearIndex = currentYear - baseYear
        // For currentYear 2024, yearIndex is 2024 - 623 = 1401, which is highlighted and selected.
        solarYearWheel.viewAdapter = DateNumericAdapter(activity, baseYear, 2500, yearIndex)
        solarYearWheel.currentItem = currentYear - baseYear
        solarYearWheel.addChangingListener(changeListener)
        solarYearWheel.addScrollingListener(scrollerToSolar)

        // The day index is set before updateDayWheel so the clamp sees today's day, and set again
        // after, because updateDayWheel replaces the adapter and moves the wheel with animation.
        solarDayWheel.currentItem = currentDay - 1
        updateDayWheel(solarYearWheel, solarMonthWheel, solarDayWheel)
        solarDayWheel.addChangingListener(changeListener)
        solarDayWheel.addScrollingListener(scrollerToSolar)
        solarDayWheel.currentItem = currentDay - 1

        // Lunar wheels start on today's lunar date; for lunar month 12 the index is 11.
        val lunarMonthWheelIndex = lunarDate[1] - 1
        lunarMonthWheel.viewAdapter = DateArrayAdapter(requireActivity(), monthArray, lunarMonthWheelIndex)
        lunarMonthWheel.currentItem = lunarDate[1] - 1
        lunarMonthWheel.addChangingListener(changeListener)
        lunarMonthWheel.addScrollingListener(scrollerToSolar)

        val lunarYearWheelIndex = lunarDate[2] - baseYear
        lunarYearWheel.viewAdapter = DateNumericAdapter(activity, baseYear, 2500, lunarYearWheelIndex)
        lunarYearWheel.currentItem = lunarDate[2] - baseYear
        lunarYearWheel.addChangingListener(changeListener)
        lunarYearWheel.addScrollingListener(scrollerToSolar)

        lunarDayWheel.currentItem = lunarDate[0] - 1
        // Number of days in the lunar month: distance between its first day and the next month's first day
        var firstDayDate: IntArray
        val lunarMonth = lunarDate[1]
        val lunarYear = lunarDate[2]

        // Both first-day conversions use vietCalendar.timeZone, whereas the rest of the fragment
        // uses getTimeZoneOffset().
        firstDayDate = vietCalendar.convertLunarToSolar(1, lunarMonth, lunarYear, 0, vietCalendar.timeZone)
        val firstDayDate2: IntArray
        // After lunar month 12 the next month is month 1 of the following lunar year.
        if (lunarMonth + 1 > 12) {
            firstDayDate2 = vietCalendar.convertLunarToSolar(1, 1, lunarYear + 1, 0, vietCalendar.timeZone)
        } else {
            firstDayDate2 = vietCalendar.convertLunarToSolar(1, lunarMonth + 1, lunarYear, 0, vietCalendar.timeZone)
        }
        var day = 0
        try {
            val sdf = VietCalendar.dateFormat
            // Each solar date is formatted as "d/m/y" and parsed with VietCalendar.dateFormat; the
            // millisecond gap divided by 86,400,000 is the day count, e.g. 10/2/2024 to 10/3/2024
            // gives 29.
            val result = sdf.parse(String.format("%s/%s/%s", firstDayDate[0], firstDayDate[1], firstDayDate[2]))
            val result2 = sdf.parse(String.format("%s/%s/%s", firstDayDate2[0], firstDayDate2[1], firstDayDate2[2]))
            val mils = result2.time - result.time
            day = (mils / (60 * 60 * 24 * 1000)).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val lunarDayWheelIndex = lunarDate[0] - 1
        // If parsing failed, day stays 0 and the adapter range is 1..0.
        lunarDayWheel.viewAdapter = DateNumericAdapter(activity, 1, day, lunarDayWheelIndex)
        lunarDayWheel.setCurrentItem((lunarDate[0] - 1), true)
        lunarDayWheel.addChangingListener(changeListener)
        lunarDayWheel.addScrollingListener(scrollerToSolar)
        lunarDayWheel.currentItem = lunarDate[0] - 1
    }

    @SuppressLint("SetTextI18n")
    fun showReadingMode(day: Int, month: Int, year: Int) {
        lunarDayLayout.visibility = View.GONE
        lunarDayTitleLayout.visibility = View.GONE
        readingLayout.visibility = View.VISIBLE
        readingTitleLayout.visibility = View.VISIBLE
        val baiDoc: BaiDoc? = try {
            dbHelper.getBaiDocByDay("$day/$month/$year")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (baiDoc != null) {
            var vestment = baiDoc.vestment
            val reading1 = baiDoc.readingExcerpt1
            val reading2 = baiDoc.readingExcerpt2
            val gospel = baiDoc.gospelExcerpt
            val holiday = baiDoc.holiday
            // Text of two characters or fewer counts as absent and shows "N/A".
            if (reading2.length > 2) {
                reading2Text.text = "Bài Đọc II : $reading2"
            } else {
                reading2Text.text = "Bài Đọc II : N/A"
            }
            if (reading1.length > 2) {
                reading1Text.text = "Bài Đọc I : $reading1"
            } else {
                reading1Text.text = "Bài Đọc I : N/A"
            }
            if (gospel.length > 2) {
                gospelText.text = "Phúc Âm : $gospel"
            } else {
                gospelText.text = "Phúc Âm : N/A"
            }
            // Colour codes joined by "_" are spelled out, e.g. "tim_hong" becomes "Lễ Phục: Tím,
            // Hồng"; values shorter than two characters are shown unchanged.
            if (vestment.length >= 2) {
                vestment = "Lễ Phục: " + vestment.replace("_", ", ").replace("tim", "Tím").replace("xanh", "Xanh").replace("do", "Đỏ").replace("trang", "Trắng").replace("hong", "Hồng")
            }
            vestmentText.text = vestment
            // A holiday name takes priority; only without one does the saint's name for that day
            // and month fill the feast line, and with neither the line is hidden.
            if (holiday.length > 2) {
                feastDayText.visibility = View.VISIBLE
                feastDayText.text = holiday
            } else {
                var thanh: HanhCacThanh? = null
                try {
                    val key = "$day/$month/2015"
                    thanh = dbHelper.getHanhCacThanh(key)
                } catch (e: Exception) {
                }
                if (thanh != null) {
                    feastDayText.visibility = View.VISIBLE
                    feastDayText.text = thanh.name
                } else {
                    feastDayText.visibility = View.GONE
                }
            }
        } else {
            reading1Text.text = "Bài Đọc I : N/A"
            reading2Text.text = "Bài Đọc II : N/A"
            gospelText.text = "Phúc Âm : N/A"
            vestmentText.text = "Áo Lễ: N/A"
            var thanh: HanhCacThanh? = null
            try {
                val key = "$day/$month/2015"
                thanh = dbHelper.getHanhCacThanh(key)
            } catch (e: Exception) {
            }

            if (thanh != null) {
                feastDayText.visibility = View.VISIBLE
                feastDayText.text = thanh.name
            } else {
                feastDayText.visibility = View.GONE
            }
        }

        // Any "NĂM" in the returned text becomes "Phụng Vụ Năm" before it is shown.
        var yearService = vietCalendar.NamABC(day, month, year)
        yearService = yearService.replace("NĂM", "Phụng Vụ Năm")
        yearServiceText.text = yearService
    }

    /**
     * Registers this fragment as the share listener only when the host is MainActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? MainActivity)?.setShareListener(this)
    }

    @SuppressLint("SetTextI18n")
    fun showLunarMode(day: Int, month: Int, year: Int) {
        readingLayout.visibility = View.GONE
        lunarDayLayout.visibility = View.VISIBLE
        lunarDayTitleLayout.visibility = View.VISIBLE
        readingTitleLayout.visibility = View.GONE
        var thanh: HanhCacThanh? = null
        try {
            val key = "$day/$month/2015"
            thanh = dbHelper.getHanhCacThanh(key)
        } catch (e: Exception) {
        }

        if (thanh != null) {
            feastDayText.visibility = View.VISIBLE
            feastDayText.text = thanh.name
        } else {
            feastDayText.visibility = View.GONE
        }
        val calendar = Calendar.getInstance()
        val timeZoneOffset = getTimeZoneOffset()
        val ds = vietCalendar.convertSolarToLunar(day, month, year, timeZoneOffset)
        // The hour name combines the device's current hour with the selected date, not an hour
        // picked by the user.
        hourText.text = "Giờ ${vietCalendar.getHourName(calendar.get(Calendar.HOUR_OF_DAY), day, month, year)}"
        lunarDayText.text = "Ngày ${vietCalendar.getDayName(day, month, year)}"
        lunarMonthText.text = "Tháng ${vietCalendar.getMonthName(day, month, year)}"
        lunarYearText.text = "Năm ${vietCalendar.getYearName(ds[2])}"
        // The solar term comes from the chain Julian day, then sun longitude, then term name.
        val julianDay = vietCalendar.getJulianDay(day, month, year)
        val sunLongitude = vietCalendar.getSunLongitude(julianDay)
        val tietKhi = vietCalendar.getSolarTermName(sunLongitude)
        seasonText.text = "Tiết $tietKhi"
    }

    /**
     * Sizes the day wheel to the chosen month and pulls its index back into range, e.g. index 30
     * in February 2024 (29 days) becomes 28.
     */
    fun updateDayWheel(yearWheel: WheelView, monthWheel: WheelView, dayWheel: WheelView) {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // Day 1 is set before year and month so a current date such as the 31st cannot roll the
        // calendar into the following month when the month is changed.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, baseYear + yearWheel.currentItem)
        calendar.set(Calendar.MONTH, monthWheel.currentItem)
        val max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // The highlighted index is today's day, whichever month is shown.
        dayWheel.viewAdapter = DateNumericAdapter(activity, 1, max, currentDay - 1)
        val curDay = Math.min(max - 1, dayWheel.currentItem)
        dayWheel.setCurrentItem(curDay, true)
    }

    /**
     * Sets up the state that setupViews reads: the database helper, today's solar and lunar dates,
     * the week label and the saved view mode; the !! throws if no helper instance is returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
        val calendar = Calendar.getInstance()
        currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so 1 is added to store a 1-based month.
        currentMonth = calendar.get(Calendar.MONTH) + 1
        currentYear = calendar.get(Calendar.YEAR)
        vietCalendar = VietCalendar()
        val timeZoneOffset = getTimeZoneOffset()
        lunarDate = vietCalendar.convertSolarToLunar(currentDay, currentMonth, currentYear, timeZoneOffset)
        weekLabel = vietCalendar.getWeekText(true, currentDay, currentMonth, currentYear)
        isLunarView = requireActivity().prefs().isLunarView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so items from other fragments do not pile up.
        menu.clear()
        activity?.menuInflater?.inflate(R.menu.menu_main, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the about screen for the settings item and returns false in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_setting) {
            (activity as? MainActivity)?.showAboutFragment()
        }

        return false
    }

    /**
     * Passes the shared view to MainActivity's screen capture with its flag set to false.
     */
    override fun onShareButtonPressed(view: View) {
        (activity as? MainActivity)?.captureScreen(view, false)
    }

    override fun resetState() {
    }

    override fun getLayoutId() = R.layout.fragment_doingay

    /**
     * Month-name adapter that restyles the item at selectedIndex; getItem records the index so
     * configureTextView, called by the base getItem while building that view, knows which item it
     * is styling.
     */
    class DateArrayAdapter(context: Context?, items: Array<String>, private var selectedIndex: Int) : ArrayWheelAdapter<String>(context, items) {
        var currentIndex: Int = 0
        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View {
            currentIndex = index
            return super.getItem(index, cachedView, parent)
        }

        override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            if (currentIndex == selectedIndex) {
                view.setTextColor(-0xffff10)
            }
            view.typeface = Typeface.SANS_SERIF
        }

        init {
            textSize = 16
        }
    }

    /**
     * Numeric twin of DateArrayAdapter; indexes count from minValue, so on a year wheel
     * selectedIndex 1401 highlights 2024.
     */
    class DateNumericAdapter(context: Context?, minValue: Int, maxValue: Int, private var selectedIndex: Int) : NumericWheelAdapter(context, minValue, maxValue) {
        var currentIndex: Int = 0
        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View {
            currentIndex = index
            return super.getItem(index, cachedView, parent)
        }

        override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            if (currentIndex == selectedIndex) {
                view.setTextColor(-0xffff10)
            }
            view.typeface = Typeface.SANS_SERIF
        }

        init {
            textSize = 16
        }
    }
}
