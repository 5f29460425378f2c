/*
 * Top-level helpers and extension functions for device identity, feast-day lookups, date keys,
 * unit conversions, OS version checks, view tweaks and intents for the music service and for
 * sharing. Both feast helpers create a VietCalendar on each call and compute Easter once for that
 * year. They then compare the caller's "d/m/y" string with each feast's date string in turn, so
 * the first equal string decides the result. The three top-level vals are set once, when this
 * file's class is loaded, and keep those values for the life of the process.
 */
package com.fenrolin.constanst

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.fenrolin.R
import com.fenrolin.prefs.Prefs
import com.fenrolin.services.MusicService
import com.fenrolin.utils.VietCalendar

import java.util.Locale
import java.util.Random
import java.util.TimeZone

val deviceName: String = Build.MANUFACTURER + '_' + Build.MODEL

val androidVersion: String = Build.VERSION.RELEASE

/**
 * Built from the manufacturer, the model and a signed random Int, so it can contain a minus sign,
 * as in "MAKER_MODEL-123456". It changes on each new process.
 */
val deviceSessionId: String = deviceName + Random().nextInt()

/**
 * Maps index % 6 to a year, so 0 gives 2016 and 7 gives 2017. A negative index leaves a negative
 * remainder, for example -1 % 6 = -1, which reaches the else branch and returns the index itself.
 */
fun yearFromIndex(index: Int): Int {
  return when(index % 6) {
    0 -> 2016
    1 -> 2017
    2 -> 2018
    3 -> 2019
    4 -> 2020
    5 -> 2015
    else -> index
  }
}

/**
 * Converts 52 dp to pixels with the system display density.
 */
fun getBannerHeight(): Int {
  return 52.dpToPx()
}

/** Whether the given date falls on one of the feasts computed by VietCalendar **/
fun isHolidayDate(day: String, month: String, year: String): Boolean {
  // Throws NumberFormatException if year is not an integer string.
  val yearValue = year.toInt()
  val today = "$day/$month/$year"
  val vn = VietCalendar()
  val easter = vn.getEasterDate(yearValue)

  // The match is plain string equality, so day and month must be written exactly as VietCalendar's
  // date strings write them, including any zero padding. Easter is passed to the getters for
  // movable feasts, and the year to those for fixed dates.
  if (vn.getMotherOfGodDate(yearValue) == today) return true
  else if (vn.getEpiphanyDate(yearValue) == today) return true
  else if (vn.getBaptismOfTheLordDate(yearValue) == today) return true
  else if (vn.getLunarNewYearDate(yearValue) == today) return true
  else if (vn.getAshWednesdayDate(easter) == today) return true
  else if (vn.getLunarNewYearDate(yearValue) == today) return true
  else if (vn.getSaintJosephDate(yearValue) == today) return true
  else if (vn.getAnnunciationDate(easter, yearValue) == today) return true
  else if (vn.getPalmSundayDate(easter) == today) return true
  else if (vn.getHolyWeekDate(easter) == today) return true
  else if (vn.getEasterDate(yearValue) == today) return true
  else if (vn.getDivineMercyDate(easter) == today) return true
  else if (vn.getSaintJosephWorkerDate(yearValue) == today) return true
  else if (vn.getAscensionDate(easter) == today) return true
  else if (vn.getPentecostDate(easter) == today) return true
  else if (vn.getTrinitySundayDate(easter) == today) return true
  else if (vn.getCorpusChristiDate(easter) == today) return true
  else if (vn.getSacredHeartDate(easter) == today) return true
  else if (vn.getSaintsPeterAndPaulDate(yearValue) == today) return true
  else if (vn.getTransfigurationDate(yearValue) == today) return true
  else if (vn.getAssumptionDate(yearValue) == today) return true
  else if (vn.getAllSaintsDate(yearValue) == today) return true
  else if (vn.getVietnameseMartyrsDate(yearValue) == today) return true
  else if (vn.getChristTheKingDate(yearValue) == today) return true
  else if (vn.getFirstSundayOfAdventDate(yearValue) == today) return true
  else if (vn.getImmaculateConceptionDate(yearValue) == today) return true
  else if (vn.getChristmasDate(yearValue) == today) return true
  else if (vn.getHolyFamilyDate(yearValue) == today) return true

  return false
}

/** Builds a year + month + day key with zero-padded month and day **/
fun formatDateKey(day: Int, month: Int, year: Int): String {
  // Pads 1 to 9 with a leading zero. Zero or negative values give an empty part, and values above
  // 9 are not range-checked.
  val dayStr = when {
    day in 1..9 -> "0" + day
    day < 10 -> ""
    else -> "" + day
  }
  val monthStr = when {
    month in 1..9 -> "0" + month
    month >= 10 -> "" + month
    else -> ""
  }
  // Year, then month, then day: (5, 3, 2020) gives "20200305". (0, 3, 2020) gives "202003" because
  // the day part is empty.
  return "" + year + monthStr + dayStr
}

/** This method converts pixels to dp units **/
fun Context.convertPixelsToDp(px: Float): Float {
  // densityDpi / 160 is the scale factor, so at 320 dpi, 100 px becomes 50 dp.
  return px / (resources.displayMetrics.densityDpi / 160f)
}

/** Cuts the text from the first "http" and strips escaping characters **/
fun extractUrl(input: String?): String? {
  var urls = input
  // Null input, input of five characters or fewer and input without "http" are all returned
  // unchanged.
  if (input != null && input.isNotEmpty() && input.length > 5) {
    if (input.indexOf("http") != -1) {
      urls = input.substring(input.indexOf("http"))
      urls = urls.replace("\\", "")
      urls = urls.replace("}", "")
      urls =  urls.replace("]", "")
      urls =  urls.replace("\"", "")
    }
  }
  return urls
}

/** This method will copy text to Clipboard Manager **/
fun Context.copyToClipboard(strTextCopy: String) {
  val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  val clip = ClipData.newPlainText("text", strTextCopy)
  clipboard.setPrimaryClip(clip)
}

inline fun runOffMainThread(crossinline callback: () -> Unit) {
  // On the main thread, the callback runs on a new Thread. On any other thread, it runs
  // synchronously on the caller. crossinline is needed because the lambda is called inside the
  // Thread body.
  if (Looper.myLooper() == Looper.getMainLooper()) Thread { callback() }.start()
  else callback()
}

fun Resources.getColoredBitmap(@DrawableRes resId: Int, @ColorInt color: Int): Bitmap {
  val drawable = getDrawable(resId)
  // The bitmap takes the drawable's intrinsic size, and the drawable is stretched to cover the
  // whole canvas.
  val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  drawable.setBounds(0, 0, canvas.width, canvas.height)
  // SRC_IN keeps the drawable's alpha but replaces its colour, so only the visible pixels take the
  // tint.
  drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
  drawable.draw(canvas)
  return bitmap
}

/** Converts a dp value to pixels. **/
fun Int.dpToPx(): Int {
  // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 3 dp gives 4.5 + 0.5
  // = 5 px. This uses the system density, not a Context's.
  return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/** For viewing the spent time in the form of 00:00. **/
fun formatTime(totalSeconds: Int): String {
  val buf = StringBuilder(8)
  val hours = totalSeconds / 3600
  // The minutes come from the remainder after whole hours, so 3725 s gives 1 h, 2 min and 5 s.
  val minutes = totalSeconds % 3600 / 60
  val seconds = totalSeconds % 60

  // The hours field appears only from one hour up: 3725 gives "01:02:05" and 125 gives "02:05".
  // Hours do not wrap at 24.
  if (totalSeconds >= 3600) {
    buf.append(String.format(Locale.getDefault(), "%02d", hours)).append(":")
  }

  buf.append(String.format(Locale.getDefault(), "%02d", minutes)).append(":")
      .append(String.format(Locale.getDefault(), "%02d", seconds))

  return buf.toString()
}

/** Banner height in dp, chosen from the screen height in dp **/
fun Context.getHeightSmartBanner(): Int {
  val displayMetrics = resources.displayMetrics
  // Converts the screen height to dp. A 1920 px screen at density 3 is 640 dp, which selects 50.
  val dpHeight = displayMetrics.heightPixels / displayMetrics.density
  return when {
    dpHeight > 720 -> 90
    dpHeight > 400 -> 50
    else -> 32
  }
}

fun Context.getMyDrawable(@DrawableRes resId: Int) = ContextCompat.getDrawable(this, resId)

/** Global Instance Prefs **/
fun Context.prefs(): Prefs = Prefs(applicationContext)

/**
 * The extension and this function both compile to a static prefs(Context), so the JVM name is
 * changed to keep the two signatures apart. Each call builds a new Prefs over the application
 * context.
 */
@JvmName("prefsOf")
fun prefs(context: Context): Prefs = context.prefs()

/** Checks if user is running KitKat or newer **/
fun isKitKatOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

/** Checks if user is running Lollipop or newer **/
fun isLollipopOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

/** Checks if user is running Nougat or newer **/
fun isNougatOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

/** Checks if user is running Oreo or newer **/
fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/** Modify visibility Visible or Gone **/
fun View.makeVisibleOrGone(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}

/** get Event Name **/
fun getEventName(d: Int, m: Int, y: Int): String {
  val vn = VietCalendar()
  val easter = vn.getEasterDate(y)
  val today = "$d/$m/$y"

  // The branches are checked in order, so if two feasts share a date, the earlier branch's name is
  // returned. One branch checks the date seven days after the getChristTheKingDate result through
  // addDays. When nothing matches, "N/A" is returned.
  if (today == vn.getMotherOfGodDate(y)) return "L\u1ec4 M\u1eb8 THI\u00caN CH\u00daA"
  else if (today == vn.getEpiphanyDate(y)) return "L\u1ec4 CH\u00daA HI\u1ec2N LINH"
  else if (today == vn.getBaptismOfTheLordDate(y)) return "L\u1ec4 CH\u00daA GI\u00caSU CH\u1ecaU PH\u00c9P R\u1eecA"
  else if (today == vn.getLunarNewYearDate(y)) return "T\u1ebeT NGUY\u00caN \u0110\u00c1N"
  else if (today == vn.getAshWednesdayDate(easter)) return "L\u1ec4 TRO"
  else if (today == vn.getSaintJosephDate(y)) return "L\u1ec4 TH\u00c1NH C\u1ea2 GIUSE"
  else if (today == vn.getAnnunciationDate(easter, y)) return "L\u1ec4 TRUY\u1ec0N TIN CHO \u0110\u1ee8C M\u1eb8"
  else if (today == vn.getPalmSundayDate(easter)) return "L\u1ec4 L\u00c1"
  else if (today == vn.getHolyWeekDate(easter)) return "TU\u1ea6N TH\u00c1NH"
  else if (today == easter) return "L\u1ec4 PH\u1ee4C SINH"
  else if (today == vn.getDivineMercyDate(easter)) return "L\u1ec4 L\u00d2NG TH\u01af\u01a0NG X\u00d3T CH\u00daA"
  else if (today == vn.getSaintJosephWorkerDate(y)) return "L\u1ec4 TH\u00c1NH GIUSE TH\u1ee2"
  else if (today == vn.getAscensionDate(easter)) return "L\u1ec4 CH\u00daA L\u00caN TR\u1edcI"
  else if (today == vn.getPentecostDate(easter)) return "L\u1ec4 CH\u00daA TH\u00c1NH TH\u1ea6N HI\u1ec6N XU\u1ed0NG"
  else if (today == vn.getTrinitySundayDate(easter)) return "L\u1ec4 CH\u00daA BA NG\u00d4I"
  else if (today == vn.getCorpusChristiDate(easter)) return "L\u1ec4 M\u00ccNH V\u00c0 M\u00c1U TH\u00c1NH CH\u00daA"
  else if (today == vn.getSacredHeartDate(easter)) return "L\u1ec4 TH\u00c1NH T\u00c2M CH\u00daA GI\u00caSU"
  else if (today == vn.getSaintsPeterAndPaulDate(y)) return "L\u1ec4 TH\u00c1NH PH\u00caR\u00d4 V\u00c0 PHAOL\u00d4"
  else if (today == vn.getTransfigurationDate(y)) return "L\u1ec4 CH\u00daA HI\u1ec2N DUNG"
  else if (today == vn.getAssumptionDate(y)) return "L\u1ec4 M\u1eb8 H\u1ed2N X\u00c1C L\u00caN TR\u1edcI"
  else if (today == vn.getAllSaintsDate(y)) return "L\u1ec4 C\u00c1C TH\u00c1NH"
  else if (today == vn.getVietnameseMartyrsDate(y)) return "L\u1ec4 C\u00c1C TH\u00c1NH T\u1eec \u0110\u1ea0O VI\u1ec6T NAM"
  else if (today == vn.getChristTheKingDate(y)) return "L\u1ec4 CH\u00daA KIT\u00d4 VUA"
  else if (today == vn.addDays(7, vn.getChristTheKingDate(y))) return "CH\u00daA NH\u1eacT I M\u00d9A V\u1eccNG"
  else if (today == vn.getImmaculateConceptionDate(y)) return "L\u1ec4 M\u1eb8 V\u00d4 NHI\u1ec4M"
  else if (today == vn.getChristmasDate(y)) return "L\u1ec4 GI\u00c1NG SINH"
  else if (today == vn.getHolyFamilyDate(y)) return "L\u1ec4 TH\u00c1NH GIA TH\u1ea4T"

  return "N/A"
}

/** Get Time Zone Offset **/
fun getTimeZoneOffset(): Double {
  val tz: TimeZone = TimeZone.getDefault()
  var offset: String = TimeZone.getTimeZone(tz.id).getDisplayName(false, TimeZone.SHORT)
  // Names shorter than four characters get the fallback, so that offset[3] and substring(4) below
  // stay within range.
  if (offset.length < 4) {
    offset = "GMT+7:00"
  }
  // Reads the sign, hours and minutes after "GMT", so "GMT+07:00" becomes 7.0, "GMT+05:30" 5.5
  // and "GMT-05:00" -5.0. Anything unparsable returns 7.0.
  val sign = if (offset[3] == '-') -1 else 1
  offset = offset.substring(4)
  return try {
    sign * (offset.substringBefore(":").toDouble() + offset.substringAfter(":", "0").toDouble() / 60)
  } catch (e: NumberFormatException) {
    7.0
  }
}

/**
 * startForegroundService needs API 26, and lint cannot see that isOreoOrLater guards it, hence the
 * suppression.
 */
@SuppressLint("NewApi")
fun Context.sendIntent(action: String) {
  val intent = Intent(this, MusicService::class.java)
  intent.action = action
  try {
    // On Oreo and later, the service is started as a foreground service. Any exception from either
    // start path is caught, so a failed start is never reported to the caller.
    if (isOreoOrLater()) {
      try {
        startForegroundService(intent)
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      startService(intent)
    }
  } catch (e: Exception) {
  }
}

fun RecyclerView.setDivider(drawableRes: Int) {
  val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
  val drawable = ContextCompat.getDrawable(context, drawableRes)
  // A missing drawable adds no decoration. Each call adds another decoration, so calling it again
  // stacks dividers.
  drawable?.let {
    divider.setDrawable(it)
    this.addItemDecoration(divider)
  }
}

fun TextView.setTextColorRes(@ColorRes resId: Int) {
  setTextColor(ContextCompat.getColor(context, resId))
}

fun Resources.setTextSize(index: Int):Float {
  // Index 0 to 3 selects increasing dimensions, and any other index falls back to the size for
  // index 0. The values are in pixels.
  return when (index) {
    0 -> getDimension(R.dimen._17sdp)
    1 -> getDimension(R.dimen._19sdp)
    2 -> getDimension(R.dimen._23sdp)
    3 -> getDimension(R.dimen._27sdp)
    else -> getDimension(R.dimen._17sdp)
  }
}

fun Context.shareIt() {
  var sendIntent = Intent()
  sendIntent.action = Intent.ACTION_SEND
  sendIntent.type = "text/plain"
  sendIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
  // The shared text is the googledetail string with the package name appended directly, shown
  // through a chooser with an empty title.
  sendIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.googledetail) + packageName)
  startActivity(Intent.createChooser(sendIntent, ""))
}

fun Context.toast(message: String) = run { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
