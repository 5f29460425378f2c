/*
 * Shows one calendar day: the solar date, the lunar date converted by VietCalendar, the week text,
 * that day's readings, a feast or saint name and a Gospel line or random verse. onCreate copies
 * the date from the arguments into companion fields and builds calHelper; setupViews then picks a
 * background, fills the views and may start RequestJsonOnline, whose reply reaches onResult.
 * onResult redraws the readings and starts ParseDatabaseBaiDoc to save the month's entries.
 * Swipes, the date picker and slideToDay or onDayChanged change the date by replacing this
 * fragment with a new instance, never by redrawing it. A tap on the Gospel text opens a card
 * dialog from showLoiChuaDialog that can be styled and shared.
 */
package com.fenrolin.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnTouchListener
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.activity.MainActivity
import com.fenrolin.ads.OnTriggerAdsInterstitials
import com.fenrolin.asyntask.RequestJsonOnline
import com.fenrolin.constanst.LoiChuaRandom
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.prefs
import com.fenrolin.constanst.getTimeZoneOffset
import com.fenrolin.constanst.toast
import com.fenrolin.constanst.yearFromIndex
import com.fenrolin.customview.BounceInterpolatorAnimation
import com.fenrolin.listener.OnChangeDayListener
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.listener.OnShareButtonPressed
import com.fenrolin.model.BaiDoc
import com.fenrolin.model.DayModel
import com.fenrolin.model.HanhCacThanh
import com.fenrolin.model.MainViewModel
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.CalendarHelper
import com.fenrolin.utils.CalendarUtils
import com.fenrolin.utils.EncryptDecrypt
import com.fenrolin.utils.VietCalendar

import app.util.AppUtils

import java.io.File
import java.net.URI
import java.util.Calendar
import java.util.Random

import org.json.JSONArray
import org.json.JSONObject


/**
 * The fragment implements the touch, click, day-change, share and database callbacks itself, so it
 * passes itself as `this` to its views, DatePickerFragment and RequestJsonOnline.
 */
class LichNgayFragment : BaseFragment(), OnTouchListener, OnClickListener, OnChangeDayListener, OnShareButtonPressed, OnGetDatabase {
	/**
	 * Passed to slideToDay to choose the enter and exit animation pair; onTouch maps a downward
	 * swipe to UP and an upward swipe to DOWN.
	 */
	enum class SLIDE_DIRECTOR {
		UP, DOWN, LEFT, RIGHT
	}

	/**
	 * Shared instance from getInstance in onCreate; setupViews reads readings and saints from it,
	 * and ParseDatabaseBaiDoc writes to it on a background thread.
	 */
	lateinit var dbHelper: LichCongGiaoSQLiteDBHelper
	/**
	 * Set from the REFRESHBAIDOC argument; it makes setupViews download the month again and makes
	 * ParseDatabaseBaiDoc update rows instead of inserting them.
	 */
	private var refreshReadings = false
	/**
	 * slideToDay copies this into the next instance's ISLANDCAPE argument; onConfigurationChanged
	 * keeps it current.
	 */
	var isLandscape = false
	private lateinit var viewModel: MainViewModel
	/**
	 * The Gospel text and its reference as shown on the page, written only in setupViews;
	 * showLoiChuaDialog reads both and opens nothing when both are empty.
	 */
	var currentReadingText = ""
	var currentReadingSource = ""
	// Counters of the verse card's font, shadow, size and underline cycles.
	var fontCycle = 0
	var shadowCycle = 0
	var textSizeCycle = 0
	var underlineCycle = 0
	/**
	 * Raw screen coordinates saved on ACTION_DOWN and compared with the ACTION_UP position in
	 * onTouch.
	 */
	private var touchDownX = 0f
	private var touchDownY = 0f
	/**
	 * Set in onAttach; attaching to an activity that does not implement OnTriggerAdsInterstitials
	 * throws.
	 */
	var adsTrigger: OnTriggerAdsInterstitials? = null
	private lateinit var progressBar: ProgressBar
	private lateinit var textViewSolarDay: TextView
	private lateinit var textViewLunarDay: TextView
	private lateinit var textViewLunarMonth: TextView
	private lateinit var textViewLunarYear: TextView
	private lateinit var textViewWeek: TextView
	private lateinit var textViewReading1: TextView
	private lateinit var textViewReading2: TextView
	private lateinit var textViewGospelExcerpt: TextView
	private lateinit var textViewVestment: TextView
	private lateinit var textViewLiturgicalYear: TextView
	private lateinit var textViewGospel: TextView
	private lateinit var layoutCalendarView: LinearLayout
	private lateinit var layoutFeastDay: LinearLayout
	private lateinit var textViewFeastName: TextView
	private lateinit var textViewMonthYearVN: TextView
	private lateinit var imageInfoBg: ImageView
	/**
	 * Raw coordinates of ACTION_UP, used only inside onTouch.
	 */
	private var touchUpY = 0f
	private var touchUpX = 0f
	/**
	 * Created in setupViews, so onResult, which uses it, depends on setupViews having run first.
	 */
	private lateinit var vietCalendar: VietCalendar
	/**
	 * Built in onCreate from the page's date; onTouch changes it in place before it navigates.
	 */
	lateinit var dayModel: DayModel
	private lateinit var calendarUtils: CalendarUtils
	/**
	 * Holds only the solar date after onCreate; setupViews replaces it with the result of the
	 * lunar conversion.
	 */
	private lateinit var calHelper: CalendarHelper
	/**
	 * Keeps the update tutorial to one showing per instance.
	 */
	private var tutorialShow = true

	/**
	 * Fills the page in a fixed order: background, lunar conversion, date texts, readings from the
	 * database or a download, Gospel text, liturgical year, feast name, tutorials and finally the
	 * listeners.
	 */
	@SuppressLint("SetTextI18n", "ClickableViewAccessibility")
	public override fun setupViews(view: View) {
		textViewSolarDay = view.findViewById(R.id.textViewNgayDL)
		textViewLunarDay = view.findViewById(R.id.textViewNgayAL)
		textViewLunarMonth = view.findViewById(R.id.textViewThangAL)
		textViewLunarYear = view.findViewById(R.id.textViewNamAL)
		textViewWeek = view.findViewById(R.id.textViewTuan)
		textViewReading1 = view.findViewById(R.id.textViewBaiDoc1)
		textViewReading2 = view.findViewById(R.id.textViewBaiDoc2)
		textViewGospelExcerpt = view.findViewById(R.id.textViewTrichPhucAm)
		textViewVestment = view.findViewById(R.id.textViewAoLe)
		textViewLiturgicalYear = view.findViewById(R.id.textViewNamPhungVu)
		textViewGospel = view.findViewById(R.id.textViewPhucAm)
		layoutCalendarView = view.findViewById(R.id.linearLayoutCalendarView)
		layoutFeastDay = view.findViewById(R.id.linearLayoutNgayLe)
		textViewFeastName = view.findViewById(R.id.textViewNgayLe)
		textViewMonthYearVN = view.findViewById(R.id.textViewThangNamVN)
		progressBar = view.findViewById(R.id.progress_lichngay)
		imageInfoBg = view.findViewById(R.id.imInforBG)
		// A single bounce animation is shared by the info icon and the Gospel text taps.
		val bounceAnim = AnimationUtils.loadAnimation(requireActivity(), R.anim.bounce)

		val interpolator = BounceInterpolatorAnimation(.2, 2.0)
		bounceAnim.setInterpolator(interpolator)
		val r = Random()
		// An index over both lists: values below backgrounds.size choose a bundled drawable, and
		// the rest choose customBackgrounds after subtracting backgrounds.size. With 10 bundled
		// and 3 custom, nextInt(13) returning 11 picks customBackgrounds[1]. If both lists are
		// empty, nextInt(0) throws.
		val randomBackground = r.nextInt(Shared.backgrounds.size + Shared.customBackgrounds.size)
		// Users with purchaseAlready false get the background stored under INDEX_BACKGROUND; the
		// random choice is only used in the else branch.
		if (activity != null && !prefs(activity!!).purchaseAlready) {
			var backgroundIndex = 0
			if (activity != null) {
				backgroundIndex = prefs(activity!!).preferences.getInt("INDEX_BACKGROUND", 0)
			}
			val id: Int
			if (backgroundIndex < Shared.backgrounds.size) {
				val bgName = Shared.backgrounds[backgroundIndex].url
				// The bg4 fallback applies only when activity or its resources are null; a name
				// with no matching drawable makes getIdentifier return 0.
				id = activity?.resources?.getIdentifier(bgName, "drawable", "com.fenrolin") ?: R.drawable.bg4
				layoutCalendarView.setBackgroundResource(id)
			} else {

				// Load from custom background
				if (backgroundIndex - Shared.backgrounds.size < Shared.customBackgrounds.size) {
					// The stored index is offset by backgrounds.size in the same way as the random
					// index. One past the custom backgrounds loaded now falls back as when none are.
					Glide.with(this).load(Shared.customBackgrounds[backgroundIndex - Shared.backgrounds.size].url).into(object : CustomTarget<Drawable>() {
						override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
							// Alpha 50 out of 255 keeps the downloaded image faint behind the
							// calendar text.
							resource.alpha = 50
							layoutCalendarView.background = resource
						}

						override fun onLoadCleared(placeholder: Drawable?) {}
					})
				} else {
					// File(URI) accepts only an absolute file: URI; anything else, including a
					// missing preference, throws. The exception is caught, file stays null and
					// backgrounds[0] is used.
					val fileName = activity?.let { prefs(it).preferences.getString("FILE_NAME_BACKGROUND", "") } ?: ""
					var file: File?
					file = try {
						File(URI.create(fileName))
					} catch (ex: Exception) {
						ex.printStackTrace()
						null
					}
					if (file != null && file.exists()) {
						val drawable = Drawable.createFromPath(file.absolutePath)
						drawable?.alpha = 50
						layoutCalendarView.background = drawable
					} else {
						val bgName = Shared.backgrounds[0].url
						id = activity?.resources?.getIdentifier(bgName, "drawable", "com.fenrolin")
								?: R.drawable.bg4
						layoutCalendarView.setBackgroundResource(id)
					}
				}
			}
		} else {
			val id: Int
			if (randomBackground < Shared.backgrounds.size) {
				val bgName = Shared.backgrounds[randomBackground].url
				id = activity?.resources?.getIdentifier(bgName, "drawable", "com.fenrolin") ?: R.drawable.bg4
				layoutCalendarView.setBackgroundResource(id)
			} else {
				val backgroundIndex = randomBackground - Shared.backgrounds.size
				// The info icon is shown only for a custom background that has content text; the
				// stored-background branch above leaves its visibility as the layout sets it.
				if (Shared.customBackgrounds[backgroundIndex].content.isNotEmpty()) {
					imageInfoBg.visibility = View.VISIBLE
				} else {
					imageInfoBg.visibility = View.GONE
				}
				Glide.with(this).load(Shared.customBackgrounds[backgroundIndex].url).into(object : CustomTarget<Drawable>() {
					override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
						resource.alpha = 50
						layoutCalendarView.background = resource
					}

					override fun onLoadCleared(placeholder: Drawable?) {
					}
				})
			}
		}

		vietCalendar = VietCalendar()
		// calHelper was built in onCreate from the solar date, so onCreate must run before this method. The
		// conversion adds the lunar fields used below.
		calHelper = vietCalendar.convertSolarToLunar(calHelper, getTimeZoneOffset())
		// Sundays and 25 December show in red. The weekday comes from calHelper, while the
		// Christmas test uses the companion date fields.
		if (vietCalendar.getWeekdayName(calHelper.solarDay, calHelper.solarMonth, calHelper.solarYear) == "Sunday" || (dayOfMonth == 25 && monthOfYear == 12)) {
			textViewSolarDay.setTextColor(Color.RED)
			textViewWeek.setTextColor(Color.RED)
		}
		// Screens whose longer side is 480 pixels or less get a smaller solar day number.
		if (Math.max(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels) <= 480) {
			textViewSolarDay.textSize = 50f
		}
		textViewWeek.text = vietCalendar.getWeekText(true, dayOfMonth, monthOfYear, year)
		textViewSolarDay.text = dayOfMonth.toString()
		textViewMonthYearVN.text = "$monthOfYear/$year"
		textViewLunarDay.text = calHelper.lunarDay.toString()
		// Lunar months 12 and 1 use their own named strings; any other month shows the month label
		// followed by its number.
		textViewLunarMonth.text = if (calHelper.lunarMonth == 12) {
			activity?.resources?.getString(R.string.thang_chap)
		} else if (calHelper.lunarMonth == 1) {
			activity?.resources?.getString(R.string.thang_gieng)
		} else {
			StringBuilder().append(activity?.resources?.getString(R.string.month)).append(" ").append(calHelper.lunarMonth).toString()
		}
		textViewLunarYear.text = StringBuilder().append(activity?.resources?.getString(R.string.year)).append(" ").append(vietCalendar.getYearName(calHelper.lunarYear)).toString()
		// The first three days of lunar month 1 are also shown in red.
		if ((calHelper.lunarDay == 1 || calHelper.lunarDay == 2 || calHelper.lunarDay == 3) && calHelper.lunarMonth == 1) {
			textViewSolarDay.setTextColor(Color.RED)
			textViewLunarDay.setTextColor(Color.RED)
		}
		var baiDoc: BaiDoc? = null
		try {
			// In lunar mode, readings are looked up by week text and the year from yearFromIndex;
			// otherwise by an unpadded key, for example "5/3/2024". Any exception leaves baiDoc
			// null, so the page acts as if nothing is stored.
			baiDoc = if (isHour) {
				val yearC = yearFromIndex(year)
				val currentWeek = vietCalendar.getWeekText(true, dayOfMonth, monthOfYear, year)
				dbHelper.getBaiDocByWeekAndDay(currentWeek, yearC)
			} else {
				dbHelper.getBaiDocByDay("$dayOfMonth/$monthOfYear/$year")
			}
		} catch (ex: Exception) {
		}
		// On Android TV, stored readings are not shown; the lunar hour, day, month and solar term
		// appear instead.
		if (isAndroidTv) {
			showDayInfo(vietCalendar, calHelper.solarDay, calHelper.solarMonth, calHelper.solarYear, 0)
		} else {
			if (baiDoc != null) {
				// When REFRESHBAIDOC was passed, the stored readings are downloaded again while
				// online, for the month on screen.
				if (refreshReadings) {
					if (MainActivity.isConnected) {
						// The URL is two decrypted parts, then the year, then "/thang", the month
						// and the year again, then ".json", with no padding. For March 2024
						// outside lunar mode, it ends in "2024/thang32024.json".
						val jsonFile = if (isHour) EncryptDecrypt.decrypt("PVhC6SG+/4ZQS/pFPsrqIdxk9IurFPPdj+e5hedm65t=", "YOUR_AES_KEY_16B") +
								EncryptDecrypt.decrypt("H6cptBPafNpyFmPnOEAa7msgoQ3a1yBrLZBW/hJg8B9KLk7zZ3dTY1N9A4GzDJF8", "YOUR_AES_KEY_16B") + yearFromIndex(year) + "/thang" + monthOfYear + yearFromIndex(year) + ".json" else EncryptDecrypt.decrypt("PVhC6SG+/4ZQS/pFPsrqIdxk9IurFPPdj+e5hedm65t=", "YOUR_AES_KEY_16B") +
								EncryptDecrypt.decrypt("H6cptBPafNpyFmPnOEAa7msgoQ3a1yBrLZBW/hJg8B9KLk7zZ3dTY1N9A4GzDJF8", "YOUR_AES_KEY_16B") + year + "/thang" + monthOfYear + year + ".json"
						// This fragment is passed as the OnGetDatabase callback; the reply arrives
						// in onResult.
						RequestJsonOnline(TypeDataBase.LICHCONGGIAO, this).execute(jsonFile)
					} else {
						if (activity != null) {
							activity!!.toast(resources.getString(R.string.not_updated))
						}
						showReadings(baiDoc)
					}
				} else {
					showReadings(baiDoc)
				}
			} else {
				// With no stored readings, a download is tried at most until isPurchaseChecked is
				// set. onResult sets it after an empty reply, so later days stop retrying and
				// show lunar info instead.
				if (MainActivity.isConnected && !MainActivity.isPurchaseChecked) {
					// Same URL as the refresh path, so the reply for this month reaches onResult
					// in the same way.
					val jsonFile = if (isHour) EncryptDecrypt.decrypt("PVhC6SG+/4ZQS/pFPsrqIdxk9IurFPPdj+e5hedm65t=", "YOUR_AES_KEY_16B") +
							EncryptDecrypt.decrypt("H6cptBPafNpyFmPnOEAa7msgoQ3a1yBrLZBW/hJg8B9KLk7zZ3dTY1N9A4GzDJF8", "YOUR_AES_KEY_16B") + yearFromIndex(year) + "/thang" + monthOfYear + yearFromIndex(year) + ".json" else EncryptDecrypt.decrypt("PVhC6SG+/4ZQS/pFPsrqIdxk9IurFPPdj+e5hedm65t=", "YOUR_AES_KEY_16B") +
							EncryptDecrypt.decrypt("H6cptBPafNpyFmPnOEAa7msgoQ3a1yBrLZBW/hJg8B9KLk7zZ3dTY1N9A4GzDJF8", "YOUR_AES_KEY_16B") + year + "/thang" + monthOfYear + year + ".json"
					RequestJsonOnline(TypeDataBase.LICHCONGGIAO, this).execute(jsonFile)
				} else {
					showDayInfo(vietCalendar, calHelper.solarDay, calHelper.solarMonth, calHelper.solarYear, 0)
				}
			}
		}
		// The Gospel area shows the stored Gospel, or a random verse when there is no reading for
		// the day.
		if (baiDoc != null) {
			textViewGospel.text = baiDoc.gospelText
			currentReadingText = baiDoc.gospelText
			currentReadingSource = baiDoc.gospelExcerpt
		} else {
			val randLoiChua = Random()
			// nextInt(585) returns 0 to 584, so LoiChuaRandom.verses needs at least 585 entries.
			// Element [1] is shown as the text and [0] as the reference in brackets; "/1" and "/2"
			// become opening and closing curly quotes.
			val numberRand = randLoiChua.nextInt(585)
			val loiChua = LoiChuaRandom.verses
			val loiChua1 = (loiChua[numberRand][1] + "___" + loiChua[numberRand][0]).replace("/1", "“").replace("/2", "”")
			val loiChuaSplit = loiChua1.split("___")
			textViewGospel.text = loiChuaSplit[0] + "\n(" + loiChuaSplit[1] + ")"
			currentReadingText = loiChuaSplit[0]
			currentReadingSource = loiChuaSplit[1]
		}
		// The prefix string is passed into appendCalendarText and "NĂM" is then removed from the
		// whole result.
		textViewLiturgicalYear.text = AppUtils.appendCalendarText(vietCalendar, calHelper.solarDay, calHelper.solarMonth, calHelper.solarYear, StringBuilder().append(activity?.resources?.getString(R.string.nam_phung_vu)).append(" ")).replace("NĂM", "")
		// A holiday of three or more characters counts as a feast name. Otherwise the saint is
		// looked up with the year fixed at 2015, so each day and month maps to one entry; a failed
		// or empty lookup leaves the text null.
		if (baiDoc != null && baiDoc.holiday.length > 2) {
			textViewFeastName.text = baiDoc.holiday
		} else {
			val saint: HanhCacThanh? = try {
				dbHelper.getHanhCacThanh("$dayOfMonth/$monthOfYear/2015")
			} catch (ex: Exception) {
				null
			}
			textViewFeastName.text = saint?.name
		}
		if (activity != null) {
			// tutorialShow stops the update tutorial from opening twice on this instance while the
			// preference is still true; UpdateLichClickListener is given the dialog and
			// activity.
			if (prefs(activity!!).preferences.getBoolean("TUTORIAL_UPDATE_LICH", true) && tutorialShow) {
				val dialog = Dialog(activity!!, android.R.style.Theme_Translucent_NoTitleBar)
				dialog.setContentView(R.layout.layout_transparent_tutorial_capnhatlich)
				val btOk = dialog.findViewById<Button>(R.id.btOkUpdateTutorialLich)
				btOk.setOnClickListener(UpdateLichClickListener(activity!!, dialog))
				dialog.show()
				tutorialShow = false
			}
			// Unlike the update tutorial, this one has no per-instance guard; it opens each time
			// the preference is true, and it defaults to false.
			if (prefs(activity!!).preferences.getBoolean("TUTORIAL_UPDATE_HANHCACTHANH", false)) {
				val dialog = Dialog(activity!!, android.R.style.Theme_Translucent_NoTitleBar)
				dialog.setContentView(R.layout.layout_transparent_tutorial_hanhcacthanh)
				val btOk = dialog.findViewById<Button>(R.id.btOkUpdateTutorialHanhCacThanh)
				btOk.setOnClickListener(ShowHanhCacThanhClickListener(this, activity!!, dialog))
				dialog.show()
			}
		}
		// The info icon listener gets the random index, so it refers to the same choice made
		// above.
		imageInfoBg.setOnClickListener(SetupViewClickListener(this, bounceAnim, randomBackground))
		// The card uses the page's background: the random one when purchaseAlready is true,
		// otherwise the stored INDEX_BACKGROUND. A stored index past the custom list goes straight
		// to backgrounds[0], without the saved-file check setupViews makes.
		textViewGospel.setOnClickListener(object : OnClickListener {
			override fun onClick(v: View) {
				v.startAnimation(bounceAnim)
				if (activity != null) {
					if (prefs(activity!!).purchaseAlready) {
						if (randomBackground < Shared.backgrounds.size) {
							showLoiChuaDialog(this@LichNgayFragment, activity!!, Shared.backgrounds[randomBackground].url)
						} else {
							val backgroundIndex = randomBackground - Shared.backgrounds.size
							showLoiChuaDialog(this@LichNgayFragment, activity!!, Shared.customBackgrounds[backgroundIndex].url)
						}
					} else {
						val backgroundIndex = prefs(activity!!).preferences.getInt("INDEX_BACKGROUND", 0)
						if (backgroundIndex < Shared.backgrounds.size) {
							showLoiChuaDialog(this@LichNgayFragment, activity!!, Shared.backgrounds[backgroundIndex].url)
						} else {
							val backgroundIndexDownload = backgroundIndex - Shared.backgrounds.size
							if (backgroundIndexDownload < Shared.customBackgrounds.size) {
								showLoiChuaDialog(this@LichNgayFragment, activity!!, Shared.customBackgrounds[backgroundIndexDownload].url)
							} else {
								showLoiChuaDialog(this@LichNgayFragment, activity!!, Shared.backgrounds[0].url)
							}
						}
					}
				}
			}
		})
		// The promotion feed is requested only when it is enabled, on first launch and while no
		// custom backgrounds are loaded; the observer follows this fragment's lifecycle.
		if (MyApp.enableBgPromotion) {
			if (MainActivity.isFirstLaunch) {
				if (Shared.customBackgrounds.size == 0) {
					viewModel = ViewModelProvider(this)[MainViewModel::class.java]
					viewModel.getPromotionFeed(0)
					viewModel.getInforPromotion().observe(this, PromotionObserver)
				}
			}
		}
		// Listeners are attached last, after every view has its content.
		textViewFeastName.setOnClickListener(this)
		textViewMonthYearVN.setOnClickListener(this)
		layoutFeastDay.setOnClickListener(this)
		layoutCalendarView.setOnTouchListener(this)
	}

	/**
	 * Builds a new instance whose arguments carry the date and orientation, sets the animations
	 * for the direction and replaces the container without adding to the back stack. A commit
	 * after the state is saved throws IllegalStateException, which is caught and printed, so that
	 * navigation is dropped.
	 */
	fun slideToDay(dayOfMonth: Int, monthOfYear: Int, year: Int, direction: SLIDE_DIRECTOR) {
		val bundle = Bundle()
		bundle.putInt("day", dayOfMonth)
		bundle.putInt("month", monthOfYear)
		bundle.putInt("year", year)
		bundle.putBoolean("ISLANDCAPE", isLandscape)
		val fragment = LichNgayFragment()
		val tag = LichNgayFragment::class.java.simpleName
		val transaction = activity?.supportFragmentManager?.beginTransaction()
		when (direction) {
			SLIDE_DIRECTOR.UP -> if (transaction != null) {
				transaction.setCustomAnimations(R.anim.down_in, R.anim.down_out)
			}
			SLIDE_DIRECTOR.DOWN -> if (transaction != null) {
				transaction.setCustomAnimations(R.anim.up_in, R.anim.up_out)
			}
			SLIDE_DIRECTOR.LEFT -> if (transaction != null) {
				transaction.setCustomAnimations(R.anim.left_in, R.anim.left_out)
			}
			SLIDE_DIRECTOR.RIGHT -> if (transaction != null) {
				transaction.setCustomAnimations(R.anim.right_in, R.anim.right_out)
			}
		}
		fragment.arguments = bundle
		Shared.fragmentTag = tag
		if (transaction != null) {
			transaction.replace(R.id.frame_container, fragment, tag)
		}
		if (transaction != null) {
			try {
				transaction.commit()
			} catch (ex: IllegalStateException) {
				ex.printStackTrace()
			}
		}
	}

	/**
	 * Replacements are plain substring matches applied in order; for example "tim_trang" becomes
	 * "Tím, Trắng". An empty input returns "".
	 */
	fun translateColorNames(feast: String): String {
		var feast = feast
		if (feast.isNotEmpty()) {
			feast = feast
					.replace("_", ", ")
					.replace("tim", "Tím")
					.replace("xanh", "Xanh")
					.replace("do", "Đỏ")
					.replace("trang", "Trắng")
					.replace("hong", "Hồng")
		} else {
			return ""
		}
		return feast
	}

	/**
	 * Registers this fragment as MainActivity's share listener, then casts the activity for
	 * interstitial ads; a failed cast is thrown again with a message.
	 */
	public override fun onAttach(context: Context) {
		super.onAttach(context)
		(activity as? MainActivity)?.setShareListener(this)
		adsTrigger = try {
			activity as OnTriggerAdsInterstitials
		} catch (e: ClassCastException) {
			throw ClassCastException(activity.toString() + " must implement OnListItemSelectedListener")
		}
	}

	@SuppressLint("SetTextI18n")
	fun showReadings(baiDoc: BaiDoc) {
		if (!isHour) {
			textViewWeek.text = baiDoc.week
		}
		textViewReading1.text = AppUtils.newBuilderFrom("Bài Đọc I : ").append(baiDoc.readingExcerpt1).toString()
		textViewReading2.text = if (baiDoc.readingExcerpt2.length > 2) {
			AppUtils.newBuilderFrom("Bài Đọc II : ").append(baiDoc.readingExcerpt2).toString()
		} else {
			"Bài Đọc II : N/A"
		}
		textViewGospelExcerpt.text = AppUtils.newBuilderFrom("Phúc Âm : ").append(baiDoc.gospelExcerpt).toString()
		textViewVestment.text = AppUtils.newBuilderFrom("Lễ Phục: ").append(translateColorNames(baiDoc.vestment)).toString()
	}

	@SuppressLint("SetTextI18n")
	fun showDayInfo(vietCalendar: VietCalendar, day: Int, month: Int, year: Int, hour: Int) {
		textViewWeek.text = vietCalendar.getWeekText(true, day, month, year)
		textViewReading1.text = StringBuilder().append(activity?.resources?.getString(R.string.hour)).append(" ").append(vietCalendar.getHourName(hour, day, month, year)).toString()
		textViewReading2.text = StringBuilder().append(activity?.resources?.getString(R.string.day)).append(" ").append(vietCalendar.getDayName(day, month, year)).toString()
		textViewGospelExcerpt.text = StringBuilder().append(activity?.resources?.getString(R.string.month)).append(" ").append(vietCalendar.getMonthName(day, month, year)).toString()
		textViewVestment.text = StringBuilder().append(activity?.resources?.getString(R.string.tiet)).append(" ").append(vietCalendar.getSolarTermName(vietCalendar.getSunLongitude(vietCalendar.getJulianDay(day, month, year)))).toString()
	}

	/**
	 * The arguments write the companion date fields shared by every instance; with no arguments,
	 * the previous values stay, starting at 1/1/2020. The !! makes a null database helper fail
	 * here rather than later.
	 */
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val bundle = arguments
		if (bundle != null) {
			dayOfMonth = bundle.getInt("day")
			monthOfYear = bundle.getInt("month")
			year = bundle.getInt("year")
			refreshReadings = bundle.getBoolean("REFRESHBAIDOC")
			isLandscape = bundle.getBoolean("ISLANDCAPE")
		}
		dayModel = DayModel(dayOfMonth, monthOfYear, year)
		MainActivity.currentDay = dayOfMonth
		MainActivity.currentMonth = monthOfYear
		MainActivity.currentYear = year
		calendarUtils = CalendarUtils()
		calHelper = CalendarHelper(dayOfMonth, monthOfYear, year)
		isAndroidTv = activity?.let { prefs(it).isAndroidTv() } ?: false
		isHour = activity?.let { prefs(it).isLunarMode() } ?: false
		dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(activity)!!
	}

	/**
	 * OnGetDatabase callback: the bar is shown whatever the progress value.
	 */
	public override fun onProgress(progress: Int) {
		progressBar.visibility = View.VISIBLE
	}

	/**
	 * The bar is hidden on finish and on cancel alike.
	 */
	public override fun onFinish() {
		progressBar.visibility = View.GONE
	}

	/**
	 * Called by DatePickerFragment after a date is picked. It replaces this fragment with no
	 * animation and no ISLANDCAPE argument, so the new instance starts with isLandscape false.
	 */
	public override fun onDayChanged(dayModel: DayModel) {
		val day = dayModel.day
		val month = dayModel.month
		val year = dayModel.year
		val bundle = Bundle()
		bundle.putInt("day", day)
		bundle.putInt("month", month)
		bundle.putInt("year", year)
		val fragment = LichNgayFragment()
		val tag = LichNgayFragment::class.java.simpleName
		Shared.fragmentTag = tag
		val transaction = activity?.supportFragmentManager?.beginTransaction()
		fragment.arguments = bundle
		if (transaction != null) {
			transaction.replace(R.id.frame_container, fragment, tag)
		}
		if (transaction != null) {
			try {
				transaction.commit()
			} catch (ex: IllegalStateException) {
				ex.printStackTrace()
			}
		}
	}

	public override fun onCancel() {
		progressBar.visibility = View.GONE
	}

	/**
	 * Hands the pressed view to MainActivity.captureScreen.
	 */
	override fun onShareButtonPressed(view: View) {
		(activity as? MainActivity)?.captureScreen(view, false)
	}

	@SuppressLint("SetTextI18n")
	override fun onResult(type: TypeDataBase, strResult: String) {
		if (strResult.isEmpty()) {
			showDayInfo(vietCalendar, dayOfMonth, monthOfYear, year, 0)
			MainActivity.isPurchaseChecked = true
			if (activity != null) activity!!.toast("Không tìm thấy bài đọc.")
			return
		}
		if (type == TypeDataBase.LICHCONGGIAO) {
			ParseDatabaseBaiDoc().execute(strResult)
			try {
				// The month key and date must use the same year form as the URL: yearFromIndex in
				// lunar mode, the plain year otherwise.
				val yearC = if (isHour) yearFromIndex(year) else year

				val root = JSONObject(strResult)
				if (root.has("thang" + monthOfYear + yearC)) {
					val array = root.getJSONArray("thang" + monthOfYear + yearC)
					for (j in 0 until array.length()) {
						val dayEntry = array.getJSONObject(j)
						// An entry matches only on an exact string such as "5/3/2024"; the first
						// match ends the scan.
						if (dayEntry.has("ngay") && dayEntry.getString("ngay") == "$dayOfMonth/$monthOfYear/$yearC") {
							// View updates are posted to the UI thread, so they also work if the
							// reply arrives on another thread.
							activity?.runOnUiThread {
								val trichBaiDoc1 = dayEntry.getString("trichbaidoc1")
								val trichBaiDoc2 = dayEntry.getString("trichbaidoc2")
								val trichPhucAm = dayEntry.getString("trichphucam")
								val aoLe = dayEntry.getString("aole")
								val ngayle = dayEntry.getString("ngayle")
								val phucAm = dayEntry.getString("phucam")
								if (!isHour) {
									textViewWeek.text = dayEntry.getString("tuan")
								}
								textViewReading1.text = "Bài Đọc I : $trichBaiDoc1"
								textViewReading2.text = if (trichBaiDoc2.length > 2) "Bài Đọc II : $trichBaiDoc2" else "Bài Đọc II : N/A"
								textViewGospelExcerpt.text = "Phúc Âm : $trichPhucAm"
								textViewVestment.text = AppUtils.newBuilderFrom("Lễ Phục: ").append(translateColorNames(aoLe)).toString()
								// A feast name is replaced only when the entry's is three or more
								// characters, as in setupViews.
								if (ngayle.length > 2) {
									textViewFeastName.text = ngayle
								}
								textViewGospel.text = phucAm
							}
							break
						}
					}
				}
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
	}

	/**
	 * Nothing to reset: each date change makes a new instance.
	 */
	override fun resetState() {}

	/**
	 * Hides MainActivity's ads while this page is showing.
	 */
	public override fun onResume() {
		super.onResume()
		(activity as? MainActivity)?.setAdsVisibility(false)
	}

	override fun getLayoutId() = R.layout.fragment_lich_ngay

	override fun onPause() {
		super.onPause()
	}

	/**
	 * The feast views add HanhCacThanhFragment on top with a back stack entry, so Back returns
	 * here. The month and year label opens the date picker, whose choice arrives in onDayChanged.
	 */
	public override fun onClick(v: View) {
		when (v.id) {
			R.id.textViewNgayLe, R.id.linearLayoutNgayLe -> {
				val fragment = HanhCacThanhFragment()
				val bundle = Bundle()
				bundle.putInt("day", dayOfMonth)
				bundle.putInt("month", monthOfYear)
				bundle.putInt("year", year)
				val transaction = activity?.supportFragmentManager?.beginTransaction()
				val fragmentName = HanhCacThanhFragment::class.java.simpleName
				Shared.fragmentTag = fragmentName
				fragment.arguments = bundle
				if (transaction != null) {
					transaction.add(R.id.frame_container, fragment, fragmentName)
				}
				if (transaction != null) {
					transaction.addToBackStack(fragmentName)
				}
				if (transaction != null) {
					try {
						transaction.commit()
					} catch (ex: IllegalStateException) {
						ex.printStackTrace()
					}
				}
			}
			R.id.textViewThangNamVN -> {
				val datePicker = DatePickerFragment()
				datePicker.setChangeDayListener(this)
				val fragmentManager = requireActivity().supportFragmentManager
				datePicker.show(fragmentManager, "Choose Date Reading")
			}
		}
	}

	/**
	 * Only records the orientation, so slideToDay can pass it on to the next instance.
	 */
	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
	}

	@SuppressLint("StaticFieldLeak")
	inner class ParseDatabaseBaiDoc : AsyncTask<String, Void, Any>() {
		override fun doInBackground(vararg params: String): Any {
			if (params[0].isNotEmpty()) {
				var id: String
				var jsonday = ""
				var tuan = ""
				var jsonngayle = ""
				var trichPhucAm = ""
				var phucAm = ""
				var trichBaiDoc1 = ""
				var trichBaiDoc2 = ""
				var noidungphucam = ""
				var aole = ""
				val data = params[0]
				val array: JSONArray
				var length: Int
				try {
					val jsonDate = JSONObject(data)
					// Same month key that onResult searches, for example "thang32024" for March
					// 2024 outside lunar mode.
					array = if (isHour) {
						jsonDate.getJSONArray("thang" + monthOfYear + yearFromIndex(year))
					} else {
						jsonDate.getJSONArray("thang" + monthOfYear + year)
					}
					length = array.length()
				} catch (ex: Exception) {
					ex.printStackTrace()
					// A reply that is not JSON or lacks the month key saves nothing.
					return Unit
				}
				for (i in 0 until length) {
					var item: JSONObject
					try {
						item = array.getJSONObject(i)
					} catch (ex: Exception) {
						ex.printStackTrace()
						break
					}
					try {
						// The row id is the entry's position in the month array.
						id = i.toString()
						jsonday = item.getString("ngay")
						tuan = item.getString("tuan")
						jsonngayle = item.getString("ngayle")
						trichPhucAm = item.getString("trichphucam")
						phucAm = item.getString("phucam")
						trichBaiDoc1 = item.getString("trichbaidoc1")
						trichBaiDoc2 = item.getString("trichbaidoc2")
						noidungphucam = item.getString("noidungphucam")
						aole = item.getString("aole")
					} catch (ex: Exception) {
						ex.printStackTrace()
						// A missing field stops the loop; entries before it stay saved.
						break
					}
					val baiDoc = BaiDoc(id.toInt(), jsonday, tuan, jsonngayle, trichPhucAm, phucAm, trichBaiDoc1, trichBaiDoc2, noidungphucam, aole)
					// In refresh mode rows are updated; otherwise they are inserted, and each
					// failure is printed without stopping the loop.
					if (refreshReadings) {
						try {
							dbHelper.updateBaiDoc(baiDoc)
						} catch (ex: Exception) {
							ex.printStackTrace()
						}
					} else {
						try {
							dbHelper.insertBaiDoc(baiDoc)
						} catch (ex: Exception) {
							ex.printStackTrace()
						}
					}
				}
			}
			return Unit
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				touchDownX = event.rawX
				touchDownY = event.rawY
				return true
			}
			MotionEvent.ACTION_UP -> {
				touchUpX = event.rawX
				touchUpY = event.rawY
				if (touchUpX - touchDownX > 80) {
					// A right swipe goes back one day. The day may reach 0 here, and normalizeDate
					// is given the model to bring it back into range before navigating.
					dayModel.day--
					calendarUtils = CalendarUtils()
					calendarUtils.normalizeDate(dayModel)
					slideToDay(dayModel.day, dayModel.month, dayModel.year, SLIDE_DIRECTOR.RIGHT)
				} else if (touchUpX - touchDownX < -80) {
					dayModel.day++
					calendarUtils = CalendarUtils()
					calendarUtils.normalizeDate(dayModel)
					slideToDay(dayModel.day, dayModel.month, dayModel.year, SLIDE_DIRECTOR.LEFT)
				} else if (touchUpY - touchDownY > 80) {
					// A downward swipe moves to the next month.
					dayModel.month++
					calendarUtils = CalendarUtils()
					val swipedDay = dayModel.day
					// The day is set to 1 first so that normalizing fixes only the month overflow,
					// and it is then clamped to the month's length. From 31 January, if
					// getDaysInMonth gives 29 for that February, the new day is 29.
					dayModel.day = 1
					calendarUtils.normalizeDate(dayModel)
					dayModel.day = minOf(swipedDay, calendarUtils.getDaysInMonth(dayModel))
					slideToDay(dayModel.day, dayModel.month, dayModel.year, SLIDE_DIRECTOR.UP)
				} else if (touchUpY - touchDownY < -80) {
					// An upward swipe moves to the previous month, with the same clamping.
					dayModel.month--
					calendarUtils = CalendarUtils()
					val swipedDay = dayModel.day
					dayModel.day = 1
					calendarUtils.normalizeDate(dayModel)
					dayModel.day = minOf(swipedDay, calendarUtils.getDaysInMonth(dayModel))
					slideToDay(dayModel.day, dayModel.month, dayModel.year, SLIDE_DIRECTOR.DOWN)
				}
				return true
			}
		}
		return false
	}

	/**
	 * These fields are shared by every instance and are overwritten by each new instance's
	 * onCreate; onResult and ParseDatabaseBaiDoc read them when they run.
	 */
	companion object {
		var dayOfMonth = 1
		var monthOfYear = 1
		var year = 2020
		var isAndroidTv = false
		var isHour = false
		/**
		 * Builds the share card with the current Gospel text and reference. A bgName containing
		 * "http" is loaded through Glide; any other name is treated as a drawable resource name.
		 */
		private fun showLoiChuaDialog(fragment: LichNgayFragment, context: Context, bgName: String) {
			if (fragment.currentReadingText.isNotEmpty() || fragment.currentReadingSource.isNotEmpty()) {
				val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
				dialog.setContentView(R.layout.layout_chiase_loichua)
				val containLoiChua = dialog.findViewById<RelativeLayout>(R.id.chiaseLoiChuaBG)
				val txtNoiDungLoiChua = dialog.findViewById<TextView>(R.id.noidungLoiChua)
				val txtTrichLoiChua = dialog.findViewById<TextView>(R.id.trichLoiChua)
				val btChiaSe = dialog.findViewById<Button>(R.id.btChiaSeLoiChua)
				val changeFont = dialog.findViewById<ImageView>(R.id.imChangeFont)
				val textShadow = dialog.findViewById<ImageView>(R.id.imTextShadow)
				val textSize = dialog.findViewById<ImageView>(R.id.imTextSize)
				val textUnderline = dialog.findViewById<ImageView>(R.id.imTextUnderline)
				val textColor = dialog.findViewById<ImageView>(R.id.imTextColor)
				val refresh = dialog.findViewById<ImageView>(R.id.imRefresh)
				val textBG = dialog.findViewById<ImageView>(R.id.imTextBG)
				val imBack = dialog.findViewById<ImageView>(R.id.imBack)
				txtNoiDungLoiChua.text = fragment.currentReadingText
				txtTrichLoiChua.text = fragment.currentReadingSource

				val bounceAnim = AnimationUtils.loadAnimation(context, R.anim.bounce)
				val interpolator = BounceInterpolatorAnimation(.2, 2.0)
				bounceAnim.setInterpolator(interpolator)
				if (bgName.indexOf("http") > -1) {
					Glide.with(context).asDrawable().load(bgName).into(ShareLoiChuaTarget(containLoiChua))
				} else {
					containLoiChua.setBackgroundResource(context.resources.getIdentifier(bgName, "drawable", "com.fenrolin"))
				}
				// The integers choose a mode inside each listener. The underline listener gets the
				// two text views in the opposite order from the others.
				textBG.setOnClickListener(LoiChuaCardClickListener(1, bounceAnim, containLoiChua))
				textColor.setOnClickListener(ShareOrColorClickListener(0, bounceAnim, txtNoiDungLoiChua, txtTrichLoiChua))
				textSize.setOnClickListener(LoiChuaClickListener(0, fragment, bounceAnim, txtNoiDungLoiChua, txtTrichLoiChua))
				textUnderline.setOnClickListener(LoiChuaClickListener(1, fragment, bounceAnim, txtTrichLoiChua, txtNoiDungLoiChua))
				textShadow.setOnClickListener(LoiChuaClickListener(2, fragment, bounceAnim, txtNoiDungLoiChua, txtTrichLoiChua))
				changeFont.setOnClickListener(ToggleFontOnClickListener(fragment, bounceAnim, txtNoiDungLoiChua, txtTrichLoiChua, context))
				refresh.setOnClickListener(LoiChuaClickListener(3, fragment, bounceAnim, txtNoiDungLoiChua, txtTrichLoiChua))
				btChiaSe.setOnClickListener(ShareOrColorClickListener(1, fragment, bounceAnim, containLoiChua))
				imBack.setOnClickListener(LoiChuaCardClickListener(0, bounceAnim, dialog))
				dialog.show()
			}
		}
	}
}
