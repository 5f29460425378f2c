/*
 * Shows the splash screen and opens MainActivity after a delay, while onCreate starts the launch's
 * background work. That work stores a device id, loads a year-dependent background image with
 * Glide, sends a config request, downloads the day's content when the local database lacks it,
 * sends a tracking request, and registers or cancels a repeating news alarm. Downloaded content
 * comes back through the OnGetDatabase callback onResult, which replaces the stored rows.
 * RequestTracking reads the tracking reply, and a reply containing "purchased" sets a backup flag
 * that the next launch copies into PURCHASE_ALREADY.
 */
package com.fenrolin.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenrolin.R
import com.fenrolin.asyntask.RequestConfig
import com.fenrolin.asyntask.RequestJsonOnline
import com.fenrolin.constanst.androidVersion
import com.fenrolin.constanst.deviceName
import com.fenrolin.constanst.deviceSessionId
import com.fenrolin.constanst.prefs
import com.fenrolin.customview.TextShadow
import com.fenrolin.listener.OnGetDatabase
import com.fenrolin.prefs.TypeDataBase
import com.fenrolin.services.NotificationTinTuc
import com.fenrolin.sqlitehelper.LichCongGiaoSQLiteDBHelper
import com.fenrolin.utils.EncryptDecrypt
import com.fenrolin.utils.VietCalendar
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Implements OnGetDatabase so that RequestJsonOnline can hand its downloaded text back to onResult
 * on this activity.
 */
@Suppress("DEPRECATION")
class SplashActivity : Activity(), OnGetDatabase {
    /**
     * Shown only when the TUTORIAL_UPDATE_LICH preference is true, which is its default; it is
     * hidden otherwise.
     */
    private lateinit var progressBar: ProgressBar
    /**
     * Set on the first focus gain so that the fade-in runs once per activity instance, even if the
     * window loses and regains focus.
     */
    internal var hasAnimated = false
    lateinit var backgroundImage: ImageView
    /**
     * Milliseconds before MainActivity starts; onCreate raises it to 2000 on first install or when
     * no device id was stored.
     */
    var splashDelay = 1200L
    /**
     * day, month and year are replaced in onCreate with today's values, and month is 1-based.
     */
    var day = 1
    var month = 1
    var year = 2020
    /**
     * Set in onCreate from the helper's getInstance; onResult reads it, so it must be set before
     * any download result arrives.
     */
    internal var dbHelper: LichCongGiaoSQLiteDBHelper? = null
    /**
     * Decrypted and appended to the decrypted base URL to form the background image URL; any "nam"
     * in the result is then replaced by the chosen year.
     */
    private val encryptedSloganUrl = "0g+/DlL6vDf2LKttxTmpS1RNZUcRziSWKY4SFoGoHOY="
    /**
     * Filled in onCreate and used as the prefix of the config, daily-content and tracking URLs.
     */
    private var baseUrl = ""
    /**
     * The words "host" and "tracking" are replaced with the base URL and a decrypted path, and
     * each #NAME# placeholder is replaced with a device or app value.
     */
    private val trackingUrlTemplate = "hosttrackingcountry=#COUNTRY#&lang=#LANG#&version=#VERSION#&device=#DEVICE#&firmware=#FIRMWARE#&androidid=#ANDROIDID#&time=#TIMEREQUEST#&purchase=#PURCHASE#"

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Init progress wheel
        progressBar = findViewById<View>(R.id.progressBar_Splash) as ProgressBar
        // Uses the same 16-character key string as the three inline Cipher blocks below.
        baseUrl = EncryptDecrypt.decrypt("PVtI9HI+/2JFN/hTDygjNfam7QvyNEPok+e1tobr25c=", "1234567891234567")

        var deviceID = prefs(this).deviceId
        backgroundImage = findViewById<View>(R.id.imbgsplash) as ImageView

        // Config Android device ID
        if (prefs(this).preferences.getBoolean("FIRST_INSTALL", true) || deviceID.isNullOrEmpty()) {
            deviceID = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
            prefs(this).preferences.edit().putBoolean("FIRST_INSTALL", false).apply()
            splashDelay = 2000
        }
        // If ANDROID_ID is also empty, deviceSessionId is used, and DEVICE_ID is rewritten on
        // every launch.
        deviceID = if (deviceID.isNullOrEmpty()) deviceSessionId else deviceID
        prefs(this).preferences.edit().putString("DEVICE_ID", deviceID).apply()
        val versionName = findViewById<View>(R.id.version_splash) as TextView
        // The same version string is sent as appversionname in the tracking request.
        versionName.text = "v2.1.9"

        // current day of month, month and year
        val today = Calendar.getInstance()
        day = today.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3; the unpadded values build keys
        // such as "5/3/" followed by the year.
        month = today.get(Calendar.MONTH) + 1
        year = today.get(Calendar.YEAR)
        // Create a Handler that goes to another Activity
        // after splashDelay
        val mainHandler = Handler(Looper.getMainLooper())
        // Navigation runs after the delay whether or not the requests started below have finished,
        // and finish() removes the splash from the back stack.
        mainHandler.postDelayed({
            // Finish SplashActivity to make it invisible
            // after starting MainActivity
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }, splashDelay)
        // Load background splash

        val backgroundUrl = EncryptDecrypt.decrypt("PVtI9HI+/2JFN/hTDygjNfam7QvyNEPok+e1tobr25c=", "1234567891234567") + EncryptDecrypt.decrypt(encryptedSloganUrl, "1234567891234567")
        val lunar = VietCalendar()
        val currentdate = VietCalendar.parseDate("$day/$month/$year")
        val sloganday = VietCalendar.parseDate(lunar.getSloganDate(7, lunar.getYearIndex(year)))
        val end = VietCalendar.parseDate("1/1/" + (year + 1))
        val isSloganDay = currentdate.compareTo(sloganday)
        val isAfterSloganDay = currentdate.after(sloganday)
        val isBeforeNextYear = currentdate.before(end)
        var nam = year
        // The background uses next year's image when today equals the slogan date (compareTo
        // returns 0) or falls after it and before 1 January of the next year; otherwise it uses
        // the current year.
        if (isAfterSloganDay && isBeforeNextYear || isSloganDay == 0)
            nam = year + 1

        // load background splash
        val requestOptions: RequestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // DiskCacheStrategy.ALL keeps the image on disk per URL, so each year's URL is downloaded
        // once; the launcher icon shows until the image loads.
        Glide.with(this)
            .asDrawable()
            .load(backgroundUrl.replace("nam", nam.toString()))
            .apply(requestOptions)
            .placeholder(R.drawable.ic_launcher)
            .into(backgroundImage)

        // load data current day
        dbHelper = LichCongGiaoSQLiteDBHelper.getInstance(this)

        var configBytes: ByteArray? = null
        try {
            val mKey: SecretKeySpec

            val bytesOfMessage = "1234567891234567".toByteArray(charset("UTF-8"))
            mKey = SecretKeySpec(bytesOfMessage, "AES")
            val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, mKey)

            val cipherText = Base64.decode("BeRTEC6knszxXzOPd2YQW3J4Y9Eq9roB+j53hTS8zsmR5JAiutA0NVJr8RqZYv8i", Base64.DEFAULT)
            configBytes = cipher.doFinal(cipherText)
        } catch (e: Exception) {
            println(e.toString())
        }
        // The decrypted text is appended straight onto baseUrl, and the config request is started
        // here without waiting for its result.
        val url = baseUrl + String(configBytes!!, Charsets.UTF_8)

        val reqconfig = RequestConfig()
        reqconfig.execute(url)
        // load data Loi phuc am for 5phutloi
        val keyCheckLoiChua = "$day/$month/$year"
        /*
         * Check whether today's Loi chua is in the database.
         * If it does not exist then call online.
         */
        var hasContent: Boolean
        var res: String? = null
        try {
            // An exception from the lookup counts as no stored content, so the download below
            // still runs.
            hasContent = dbHelper!!.hasLoiChua(0)
        } catch (e: Exception) {
            hasContent = false
        }

        if (hasContent) {
            try {
                res = dbHelper!!.getLoiChua()
            } catch (e: Exception) {
            }

        }
        // Today's content counts as present only if the stored text contains the day/month/year
        // key; the match is case-sensitive because ignoreCase is false.
        val isLoiChuaToday = res != null && res.indexOf(keyCheckLoiChua, 0, false) > -1
        if (isLoiChuaToday == false) {
            var loiPhucAmUrl = baseUrl
            var loiPhucAmBytes: ByteArray? = null
            try {
                val mKey: SecretKeySpec

                val bytesOfMessage = "1234567891234567".toByteArray(charset("UTF-8"))
                mKey = SecretKeySpec(bytesOfMessage, "AES")
                val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, mKey)

                val cipherText = Base64.decode("OLpjJQkAq5HHmAsBiu6RG02SgmXOsbJzk7m3y4hb7lgJaXX0KNuk055wjWZxWTwu5F5ltvtAiWOjDZpHwDubBQ==", Base64.DEFAULT)
                loiPhucAmBytes = cipher.doFinal(cipherText)
            } catch (e: Exception) {
                println(e.toString())
            }
            // Month and year are appended with no separator before ".json", so month 3 gives "3"
            // followed by the four-digit year, and month 11 gives "11" followed by the year.
            loiPhucAmUrl = loiPhucAmUrl + String(loiPhucAmBytes!!, Charsets.UTF_8) + month + year + ".json"
            // The downloaded text is returned to onResult with type PHUTLOICHUA.
            val mRequest = RequestJsonOnline(TypeDataBase.PHUTLOICHUA, this@SplashActivity)
            mRequest.execute(loiPhucAmUrl)
        }

        // This normally reads back the id stored above, and it falls back to deviceSessionId if
        // that is null.
        val deviceID1 = prefs(this).deviceId ?: deviceSessionId
        val countrycode = java.util.Locale.getDefault().country
        val languagecode = java.util.Locale.getDefault().language
        val appversionname = "2.1.9"
        val device = deviceName
        val firmwarecode = androidVersion
        val model = deviceName
        val date = Calendar.getInstance()
        val milis1 = date.timeInMillis

        // If the main flag is false, the backup flag is copied into PURCHASE_ALREADY.
        // RequestTracking sets the backup, so a purchase it reports takes effect on the next
        // launch.
        var hasPurchase: Boolean = prefs(this).purchaseAlready
        if (!hasPurchase) {
            hasPurchase = prefs(this).preferences.getBoolean("PURCHASE_ALREADY_BACKUP", false)
            prefs(this).preferences.edit().putBoolean("PURCHASE_ALREADY", hasPurchase).apply()
        }
        var trackingBytes: ByteArray? = null
        try {
            val mKey: SecretKeySpec

            val bytesOfMessage = "1234567891234567".toByteArray(charset("UTF-8"))
            mKey = SecretKeySpec(bytesOfMessage, "AES")
            val cipher: Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, mKey)

            val cipherText = Base64.decode("Kx34oJFwH8d7LaYYYw6ATUY7+OOrkX/NBcn79eZ0T86l68Oegyu+sjoNJUoR9Hbu", Base64.DEFAULT)
            trackingBytes = cipher.doFinal(cipherText)
        } catch (e: Exception) {
            println(e.toString())
        }
        // Replacement order matters: spaces are removed after the device and firmware values are
        // inserted, so a device name "Pixel 7" is sent as "Pixel7". The purchase and time values
        // are inserted after that step.
        val track = trackingUrlTemplate
                .replace("host", baseUrl)
                .replace("tracking", String(trackingBytes!!, Charsets.UTF_8))
                .replace("#ANDROIDID#", deviceID1)
                .replace("#COUNTRY#", countrycode)
                .replace("#LANG#", languagecode)
                .replace("#VERSION#", appversionname)
                .replace("#DEVICE#", device)
                .replace("#FIRMWARE#", firmwarecode)
                .replace(" ", "")
                .replace("#PURCHASE#", if (hasPurchase) "true" else "false")
                .replace("#TIMEREQUEST#", milis1.toString())
        val ask = RequestTracking()
        ask.execute(track)


        /*
		 * Starting Notification for Tin tuc
		 */
        val aSharedPref = prefs(this).preferences
        // PUSH_ONLINE defaults to true, and ALARM_SETTED keeps the alarm from being registered
        // again on each launch.
        if (aSharedPref.getBoolean("PUSH_ONLINE", true)) {
            if (!aSharedPref.getBoolean("ALARM_SETTED", false)) {
                val intent = Intent(this, NotificationTinTuc::class.java)
                intent.action = "ACTION_NOTIFICATION_TINTUC"
                // Request code 3 and the action must match the else branch, because cancel only
                // finds a PendingIntent built from an equal intent and code.
                val pendingIntent = PendingIntent.getBroadcast(this,
                    3, intent, 0)
                val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // The trigger time is an absolute wall-clock value of 15000 ms after the epoch,
                // which is in the past. The first delivery therefore comes as soon as the system
                // allows, then roughly every hour, and RTC_WAKEUP can wake the device.
                alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    15000L,
                    AlarmManager.INTERVAL_HOUR, pendingIntent)

                prefs(this).setAlarmSetted(true)
            }
        } else {
            // Rebuilds an equal PendingIntent so that alarm.cancel removes the repeating alarm
            // registered earlier.
            val intent = Intent(this, NotificationTinTuc::class.java).setAction("ACTION_NOTIFICATION_TINTUC")
            val pendingIntent = PendingIntent.getBroadcast(this,
                3, intent, 0)
            val alarm = getSystemService(Context.ALARM_SERVICE) as AlarmManager

            alarm.cancel(pendingIntent)
            prefs(this).setAlarmSetted(false)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus loss returns early, and only focus gain reaches the one-time animation setup.
        if (!hasFocus) return
        super.onWindowFocusChanged(hasFocus)
        if (!hasAnimated) {
            hasAnimated = true
            if (prefs(this).preferences.getBoolean("TUTORIAL_UPDATE_LICH", true))
                progressBar.visibility = View.VISIBLE
            else
                progressBar.visibility = View.GONE
            val namsplash = findViewById<View>(R.id.namsplash) as TextShadow
            namsplash.alpha = 0f
            (findViewById<View>(R.id.namsplash) as TextShadow).text = "..:: $year ::.."
            (findViewById<View>(R.id.app_name) as TextShadow).text = this@SplashActivity.resources.getString(R.string.app_name_viet)
            // A zero-duration fade to alpha 0 hides app_name at once. Its end callback then fades
            // both the year text and app_name in over 500 ms, and namsplash was set to alpha 0
            // directly just above.
            findViewById<TextShadow>(R.id.app_name).animate().alpha(0f).setDuration(0).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    findViewById<TextShadow>(R.id.namsplash).animate().alpha(1f).setDuration(500)

                    findViewById<TextShadow>(R.id.app_name).animate().alpha(1f).setDuration(500)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                }

            }).start()
        }
    }

    /**
     * Only PHUTLOICHUA results are handled, and other types are ignored.
     */
    override fun onResult(type: TypeDataBase, strResult: String) {
        when (type) {
            TypeDataBase.PHUTLOICHUA -> {

                // Removed loi chua previous
                var hasContent: Boolean
                try {
                    hasContent = dbHelper!!.hasLoiChua(0)
                } catch (e: Exception) {
                    hasContent = false
                }

                // Existing rows are deleted from the whole table before the new text is inserted,
                // so the table keeps only the latest download.
                if (hasContent) {
                    try {
                        val db = dbHelper?.writableDatabase
                        val deleteAllSql = "delete from " + LichCongGiaoSQLiteDBHelper.TABLE_5PHUTLOICHUA
                        db?.let {
                            try {
                                db.execSQL(deleteAllSql)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            } finally {
                                // The writable database is closed after the delete, and
                                // insertLoiChua runs through the helper afterwards.
                                db.close()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                try {
                    // Errors are printed and not rethrown; the insert is attempted even if the
                    // delete failed.
                    dbHelper?.insertLoiChua(strResult)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else -> {
            }
        }
    }

    /**
     * onCancel, onFinish and onProgress do nothing here and exist to satisfy OnGetDatabase.
     */
    override fun onCancel() {

    }

    override fun onFinish() {

    }

    override fun onProgress(progress: Int) {

    }

    @SuppressLint("StaticFieldLeak")
    inner class RequestTracking : AsyncTask<String, Void, String?>() {
        var response: String? = null

        override fun doInBackground(vararg strings: String): String? {
            val client: URL?
            var conn: HttpURLConnection? = null
            try {
                client = URL(strings[0])
                conn = client.openConnection() as HttpURLConnection
                // Connect and read each time out after 6 seconds, and a timeout ends in the outer
                // catch with a null response.
                conn!!.setConnectTimeout(6000)
                conn.setReadTimeout(6000)
                val input = conn.inputStream
                val reader = BufferedReader(InputStreamReader(input))
                var linestr = ""
                try {
                    /*
					 * Reading temp string first to catch error
					 */
                    while (true) {
                        // a null line at the end of the stream fails here and ends the loop
                        val line: String = reader.readLine()
                        // Lines are joined without newline characters, so the reply becomes one
                        // string.
                        linestr = linestr + line
                    }
                    /*
					 * end reading string temp
					 */
                } catch (ex: Exception) {
                }
                // Any text read before a mid-stream error is kept, because the inner catch
                // swallows it.
                this.response = linestr
            } catch (e: Exception) {
                e.printStackTrace()
                response = null
            } finally {
                conn?.disconnect()
            }
            return response
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)

            // A case-sensitive match of "purchased" anywhere in the reply sets the backup flag,
            // which onCreate copies into PURCHASE_ALREADY on the next launch.
            if (s != null && s.indexOf("purchased", 0, false) > -1) {
                prefs(this@SplashActivity).preferences.edit().putBoolean("PURCHASE_ALREADY_BACKUP", true).apply()
            }
        }
    }
}
