/*
 * A stateless set of small helpers. Most join text either with a fresh StringBuilder or with
 * Kotlin's + operator, which turns each non-String operand into text through its toString. The
 * others write one SharedPreferences value, decode a drawable resource into a Bitmap, read a
 * binder from a Parcel, or do one line of arithmetic. Helpers that take a StringBuilder append to
 * the caller's builder in place and return its whole text, so anything already in it stays in the
 * result.
 */
package app.util

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcel
import android.os.RemoteException
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import android.util.Log
import com.fenrolin.activity.MainActivity
import com.fenrolin.services.MusicService
import com.fenrolin.utils.VietCalendar
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.TemporalField
import org.xmlpull.v1.XmlPullParser

object AppUtils {
    /**
     * Returns the builder itself rather than a String, so the caller can keep appending before
     * calling toString.
     */
    fun buildString2(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

    fun buildString3(first: String, second: String, third: String): StringBuilder = StringBuilder().append(first).append(second).append(third)

    fun buildString4(first: String, second: String, third: String, fourth: String): StringBuilder = StringBuilder().append(first).append(second).append(third).append(fourth)

    /**
     * Builds the pattern by repeating the letter, so 'w' with count 2 adds the pattern "ww". A
     * count of 0 adds an empty pattern. A negative count makes repeat throw
     * IllegalArgumentException before the builder is touched.
     */
    fun appendWeekFields(letter: Char, count: Int, builder: DateTimeFormatterBuilder) {
        builder.appendPattern(letter.toString().repeat(count))
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call already sees the new value.
     */
    fun putIntPref(preferences: SharedPreferences, key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun putBooleanPref(preferences: SharedPreferences, key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun appendFour(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    /**
     * Resolves resId through the service's application context and decodes it with default
     * BitmapFactory options, so each call produces a new bitmap.
     */
    fun decodeServiceBitmap(service: MusicService, contextName: String, resId: Int, bitmapName: String): Bitmap {
        val applicationContext = service.getApplicationContext()
        return BitmapFactory.decodeResource(applicationContext.getResources(), resId)
    }

    /**
     * Only logs under the tag "AppUtils" and builds the exception. The caller must throw it, and
     * the returned RemoteException has no message of its own.
     */
    fun logAndCreateRemoteException(message: String, e: Throwable): RemoteException {
        Log.e("AppUtils", message, e)
        return RemoteException()
    }

    /**
     * The binder must be read before recycle, because a recycled Parcel goes back to the pool and
     * may be reused. The caller must not touch the parcel after this call.
     */
    fun readWrapper(parcel: Parcel): IObjectWrapper {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return wrapper
    }

    /**
     * The capacity only presizes the builder and does not cap the result, which grows as needed. A
     * negative capacity throws NegativeArraySizeException. For example, capacity 8 with "id=" and
     * 7 gives "id=7".
     */
    fun concatWithCapacity3(capacity: Int, text: String, number: Int): String {
        return StringBuilder(capacity).append(text).append(number).toString()
    }

    fun concatWithCapacity5(capacity: Int, first: String, firstNumber: Int, second: String, secondNumber: Int): String {
        return StringBuilder(capacity).append(first).append(firstNumber).append(second).append(secondNumber).toString()
    }

    fun concatWithCapacity3Strings(capacity: Int, first: String, second: String): String {
        return StringBuilder(capacity).append(first).append(second).toString()
    }

    /**
     * Subtracts the origin before scaling, so only the distance from the origin is scaled. Value
     * 5, origin 2, scale 3 and offset 1 give (3 × 3) + 1 = 10.
     */
    fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
        return ((value - origin) * scale) + offset
    }

    /**
     * Multiplies before dividing, and integer division truncates toward zero. Value 7, multiplier
     * 3, divisor 2 and offset 1 give 21 / 2 = 10, then 11. A divisor of 0 throws
     * ArithmeticException, and value × multiplier can overflow Int.
     */
    fun scaleIntAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
        return ((value * multiplier) / divisor) + offset
    }

    fun concatWithCapacity4(capacity: Int, first: String, second: String, third: String): String {
        return StringBuilder(capacity).append(first).append(second).append(third).toString()
    }

    fun concatWithCapacity5Strings(capacity: Int, first: String, second: String, third: String, fourth: String): String {
        return StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()
    }

    /**
     * Appends the view's toString and returns the builder's whole text, including anything it held
     * before.
     */
    fun appendRecyclerText(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.toString())
        return builder.toString()
    }

    /**
     * Appends whatever NamABC returns for the given day, month and year. The builder keeps that
     * text after the call.
     */
    fun appendCalendarText(calendar: VietCalendar, day: Int, month: Int, year: Int, builder: StringBuilder): String {
        builder.append(calendar.NamABC(day, month, year))
        return builder.toString()
    }

    fun concatChar(text: String, c: Char): String {
        return text + c
    }

    fun concatInt(text: String, number: Int): String {
        return text + number
    }

    fun concatIntString(text: String, number: Int, second: String): String {
        return text + number + second
    }

    fun concatIntStringInt(text: String, number: Int, second: String, number2: Int): String {
        return text + number + second + number2
    }

    fun concatLong(text: String, value: Long): String {
        return text + value
    }

    fun concatUri(text: String, uri: Uri): String {
        return text + uri
    }

    // A null text counts as "null", as String.valueOf does
    fun lengthPlus(text: String?, number: Int): Int {
        // For example, a null text with number 2 gives 4 + 2 = 6, and "abc" with 2 gives 5.
        return text.toString().length + number
    }

    fun concatFragment(text: String, fragment: Fragment, second: String): String {
        return text + fragment + second
    }

    fun concatTwo(first: String, second: String): String {
        return first + second
    }

    fun concatThree(first: String, second: String, third: String): String {
        return first + second + third
    }

    fun concatField(text: String, field: TemporalField): String {
        return text + field
    }

    fun appendIntAndString(builder: StringBuilder, number: Int, text: String): String {
        builder.append(number)
        builder.append(text)
        return builder.toString()
    }

    fun appendTwo(builder: StringBuilder, first: String, second: String): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    fun appendThree(builder: StringBuilder, first: String, second: String, third: String): String {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        return builder.toString()
    }

    /**
     * Adds the parser's own description of its current position in the input, followed by the
     * text.
     */
    fun appendPositionDescription(parser: XmlPullParser, builder: StringBuilder, text: String): String {
        builder.append(parser.getPositionDescription())
        builder.append(text)
        return builder.toString()
    }

    fun newBuilderWithCapacity(capacity: Int, first: String, second: String, third: String, fourth: String): StringBuilder {
        return StringBuilder(capacity).append(first).append(second).append(third).append(fourth)
    }

    fun newBuilderFrom(text: String): StringBuilder {
        return StringBuilder().append(text)
    }

    /**
     * Resolves resId through the activity's resources rather than through an application context.
     */
    fun decodeActivityBitmap(activity: MainActivity, resId: Int, bitmapName: String): Bitmap {
        return BitmapFactory.decodeResource(activity.getResources(), resId)
    }

    fun newBuilderWithInt(text: String, number: Int, second: String): StringBuilder {
        return StringBuilder().append(text).append(number).append(second)
    }

    /**
     * Returns an unfinished builder, so ("a", 1, "b", 2, "c") yields a builder holding "a1b2c".
     */
    fun newBuilderWithTwoInts(text: String, number: Int, second: String, number2: Int, third: String): StringBuilder {
        return StringBuilder().append(text).append(number).append(second).append(number2).append(third)
    }
}
