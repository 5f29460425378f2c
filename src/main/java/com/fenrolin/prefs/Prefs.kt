/*
 * Wraps one private SharedPreferences file and exposes each setting as a typed property or
 * function. Each read goes to the file on every access and falls back to a fixed default when the
 * key is absent. The few setters write through edit() with apply(), so a new value is visible at
 * once and reaches disk asynchronously. isAndroidTv reads a system service rather than the file.
 */
package com.fenrolin.prefs

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.fenrolin.R

class Prefs(val context: Context) {
    /**
     * Every member below reads this same file, with no caching here, so a value written into it
     * elsewhere shows on the next access.
     */
    val preferences = context.getSharedPreferences("com.fenrolin", Context.MODE_PRIVATE)

    val deviceId get() = preferences.getString("DEVICE_ID", "")

    var passwordNote: String
        get() = preferences.getString("PASSWORD_NOTE", "pet").toString()
        set(value) = preferences.edit().putString("PASSWORD_NOTE", value).apply()
    var emailNote: String
        get() = preferences.getString("EMAIL_NOTE", "tesst@gmail.com").toString()
        set(value) = preferences.edit().putString("EMAIL_NOTE", value).apply()

    val hourAlarm: Int get() = preferences.getInt("hour_alarm", 6)
    val minuteAlarm: Int get() = preferences.getInt("minute_alarm", 0)

    val showInfo: Boolean get() = preferences.getBoolean("HIENTHI", false)
    val notificationBefore: Int get() = preferences.getInt("THONGBAOTRUOC", 0)
    val notificationNew: Int get() = preferences.getInt("THONGBAONEW", 1)

    val indexMenu: Int get() = preferences.getInt("INDEX_MENU", 0)
    val fontSize: Int get() = preferences.getInt("FONTSIZE", 0)
    /** Readings looked up by liturgical week instead of by date. */
    fun isLunarMode(): Boolean = preferences.getBoolean("isLunarMode", false)
    /** The date converter shows the can-chi panel instead of the readings. */
    val isLunarView: Boolean get() = preferences.getBoolean("isLunarView", false)

    fun isAndroidTv(): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    val backgroundType: Boolean get() = preferences.getBoolean("BACKGROUND_TYPE", true)
    /**
     * While the key is unset, the default colour is looked up from resources on every read.
     */
    val textColor: Int get() = preferences.getInt("TEXT_COLOR", context.resources.getColor(R.color.default_text_color))
    val enableAutoLoopBaidoc: Boolean get() = preferences.getBoolean("ENABLE_AUTO_LOOP_BAIDOC", false)
    val purchaseAlready: Boolean get() = preferences.getBoolean("PURCHASE_ALREADY", false)

    var sleepInTs: Long
        get() = preferences.getLong("sleep_in_ts", 0)
        set(value) = preferences.edit().putLong("sleep_in_ts", value).apply()
    /** The drag-to-slide flag and version code that RequestConfig saved from the last config. */
    fun readConfigInt(): Int = preferences.getInt("CONFIG_VERSION_CODE", 0)
    fun readConfigFlag(): Boolean = preferences.getBoolean("CONFIG_DRAG_TO_SLIDE", false)
    /**
     * Both values go through one editor, so they are applied together.
     */
    fun saveConfig(versionCode: Int, dragToSlide: Boolean) =
        preferences.edit().putInt("CONFIG_VERSION_CODE", versionCode).putBoolean("CONFIG_DRAG_TO_SLIDE", dragToSlide).apply()

    fun setAlarmSetted(value: Boolean) = preferences.edit().putBoolean("ALARM_SETTED", value).apply()
}
