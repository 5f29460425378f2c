/*
 * Shows the launch screen and decides what happens before moving on. onCreate installs a splash
 * helper chosen by API level, lets content draw behind the system bars, binds the four views and
 * loads a logo whose address depends on the current date. onResume stores this activity in
 * SessionHolder. On API 31 and later it shows a warning dialog when exact alarms cannot be
 * scheduled; otherwise it posts a delayed launch runnable. onWindowFocusChanged fills in the text
 * views once and starts a zero-length fade. The lateinit views exist only after setContentView in
 * onCreate, so the focus handler relies on onCreate having run first.
 */
package com.fenrolin.ui.activities.splash

import D1.SplashScreenHelper31
import E4.DiskCacheStrategies
import F2.DelayedLaunchRunnable
import M6.SessionHolder
import T5.WindowUtils
import U4.RequestOptions
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenrolin.R
import e4.cutoffDate
import e4.dateOf
import e4.isAfterDate
import e4.isBeforeDate
import e4.newDate
import h9.StringUtils
import l8.StringCipher
import t7.DialogButtonClickListener
import t7.ExactAlarmDialogAction
import t7.SplashAnimationEndListener
import t7.SplashWindowInsetsListener
import u6.LegacySplashScreenHelper
import u9.AppDate
import v1.ContextCompat

@SuppressLint("CustomSplashScreen")
class SplashActivity:Activity() {
    lateinit var logoSplash: ImageView
    lateinit var appYear: TextView
    lateinit var appName: TextView
    lateinit var appVersion:TextView

    /**
     * Set on the first focus gain so the text setup and fade run only once per instance, even
     * though the window can gain focus many times.
     */
    var isInitialized = false
    val decryptionKey = "0g+/DlL6vDf2LKttxTmpS1RNZUcRziSWKY4SFoGoHOY="

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenHelper31(this)
        } else {
            LegacySplashScreenHelper(this)
        }
        // install() runs before super.onCreate; the branch uses the API 31 helper on Android 12
        // and later and the legacy helper below that.
        splashScreen.install()
        super.onCreate(savedInstanceState)
        // With false, content draws behind the system bars; on Android 15 and later the insets
        // listener handles the bars, while older versions only tint the status bar.
        WindowUtils.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            window.decorView.setOnApplyWindowInsetsListener(SplashWindowInsetsListener(this))
        } else {
            // Với Android dưới 15, dùng cách cũ
            window.statusBarColor = ContextCompat.getColor(this, R.color.main_orange)
        }
        setContentView(R.layout.activity_splash_screen)

        logoSplash = findViewById(R.id.logoSplash)
        appYear = findViewById(R.id.appYear)
        appName = findViewById(R.id.appName)
        appVersion = findViewById(R.id.appVersion)

        //Image
        val urlImage = StringCipher.decrypt("PVtI9HI+/2JFN/hTDygjNfam7QvyNEPok+e1tobr25c=") + StringCipher.decrypt(decryptionKey)

        val date = AppDate.newDate()
        // The logo of the next year is shown from the cutoff date until the end of the year
        val isAfterCutoff = date.isAfterDate(date.cutoffDate()) &&
            date.isBeforeDate(AppDate.dateOf(date.localDate.year + 1, 1, 1))
        // If today equals the cutoff date, isAfterCutoff is false but isCutoffDay is true, so the
        // next year's logo is still chosen. Any later day before 1 January of the next year also
        // picks the next year, and every other day picks the current year.
        val isCutoffDay = date.compareTo(date.cutoffDate()) == 0

        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategies.LOGO_CACHE_STRATEGY)
        // The chosen year plus "_new" replaces "nam" in the decrypted address; for example, in
        // 2024 after the cutoff it becomes "2025_new". Using the application context keeps the
        // request from being tied to this activity's lifecycle.
        Glide.with(applicationContext)
            .load(
                StringUtils.replace(
                    urlImage,
                    "nam",
                    StringBuilder()
                        .append(
                            if (isAfterCutoff || isCutoffDay) date.localDate.year + 1 else date.localDate.year
                        ).append("_new")
                        .toString()
                )
            )
            .apply(requestOptions)
            .f()
            .into(logoSplash)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the stored current activity is refreshed each time this
        // screen comes back.
        SessionHolder.currentActivity = com.bumptech.glide.d_2.J(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
            // A null AlarmManager is treated like a missing exact-alarm permission. Because the
            // check runs in onResume, it is evaluated again when the user returns to the screen.
            if (alarmManager == null || !alarmManager.canScheduleExactAlarms()) {
                val yesAction = ExactAlarmDialogAction(this, 0)
                val safeAction = ExactAlarmDialogAction(this, 1)
                AlertDialog.Builder(this).apply {
                    setView(layoutInflater.inflate(R.layout.warning_dialog, null).apply {
                        findViewById<Button>(R.id.btn_yes).apply {
                            setOnClickListener(DialogButtonClickListener(yesAction, 1))
                        }
                        findViewById<Button>(R.id.btn_safe).apply {
                            setOnClickListener(DialogButtonClickListener(safeAction, 0))
                        }
                        findViewById<TextView>(R.id.warning_title).apply {
                            text = getString(R.string.alarm_warning)
                        }
                        findViewById<TextView>(R.id.warning_description).apply {
                            text = getString(R.string.alarm_warning_description)
                        }
                    })
                }.create()?.show()
            } else {
                // Both paths without a dialog post the same runnable on the main looper, so the
                // next step starts 500 ms after resume.
                Handler(Looper.getMainLooper()).postDelayed(DelayedLaunchRunnable(this, 23), 500L)
            }
        } else {
            Handler(Looper.getMainLooper()).postDelayed(DelayedLaunchRunnable(this, 23), 500L)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus loss returns before calling super, so super only ever sees focus gains.
        if (!hasFocus) return
        super.onWindowFocusChanged(hasFocus)
        if (!isInitialized){
            isInitialized = true
            // appYear starts transparent, and appName's fade has a 0 ms duration, so
            // SplashAnimationEndListener gets its end callback almost at once.
            appYear.alpha = 0f
            // In 2024 this reads "..:: 2024 ::..", taken straight from the current date without
            // the cutoff rule used for the logo.
            appYear.text = StringBuilder().append("..:: ").append(AppDate.newDate().localDate.year).append(" ::..").toString()
            appVersion.text = "v2.5.3"
            appName.text = resources.getString(R.string.app_name)
            appName.animate()
                .alpha(0f)
                .setDuration(0)
                .setListener(SplashAnimationEndListener(this))
                .start()
        }
    }

    companion object{
        const val ZERO = 0
    }
}
