/*
 * Edits one note on a single screen. onCreate loads the note from the launching intent, fills the
 * text boxes, alarm checkbox, occurrence spinner, notification-type radio buttons and date/time
 * buttons from it, and then attaches listeners that write every later edit straight back into that
 * Note. Date and time picks are kept in the year/month/day/hour/minute fields and combined into
 * note.date, after which the alarm time is recomputed and the button labels are redrawn. Done puts
 * the note into a result intent, copies a file from internal storage into a folder on shared
 * storage, and finishes. Cancel, back and up finish with RESULT_NONE instead. onCreate must run
 * before any handler, since every handler dereferences note and the views with !!.
 */
package com.fenrolin.note

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.constanst.dpToPx
import com.fenrolin.constanst.getHeightSmartBanner
import com.fenrolin.customview.CustomTypefaceSpan
import com.fenrolin.prefs.Prefs
import com.fenrolin.utils.AndroidUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class NoteEditActivity : AppCompatActivity() {

    /**
     * Filled from the intent in onCreate; the watchers and listeners mutate it in place, and
     * onDoneClick serializes it into the result.
     */
    var note: Note? = null
    var dateTime: DateTime? = null
    /**
     * Picker state. Each field keeps the last value chosen, so a date pick reuses the stored hour
     * and minute, and a time pick reuses the stored year, month and day. month is zero-based like
     * Calendar.MONTH.
     */
    var calendar: GregorianCalendar? = null
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var prefs: Prefs? = null
    var adContainer: LinearLayout? = null
    /**
     * Read from prefs.purchaseAlready; when true, updateAdBanner leaves the ad container alone.
     */
    var premium: Boolean = false

    override fun onBackPressed() {
        // RESULT_NONE is 0, the same value as Activity.RESULT_CANCELED, so the caller sees the
        // edit as abandoned.
        setResult(RESULT_NONE, null)
        finish()

        super.onBackPressed()
    }

    fun onCancelClick(v: View) {
        // Aborting note creation
        setResult(RESULT_NONE, null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_note_edit)
        val titleText = resources.getString(R.string.themghichu)
        // A non-empty title gets a span with the asset font over its whole length; if building the
        // span throws, the plain title is used.
        if (titleText.isNotEmpty()) {
            val typefaceTitle = Typeface.createFromAsset(assets, "fonts/uvnthoinaynang_r.ttf")
            val spannableTitle = SpannableStringBuilder(titleText)

            var typefaceSpanCustom: CustomTypefaceSpan? = null
            try {
                typefaceSpanCustom = CustomTypefaceSpan("", typefaceTitle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (typefaceSpanCustom != null) {
                spannableTitle.setSpan(
                    typefaceSpanCustom,
                    0,
                    spannableTitle.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                title = spannableTitle
            } else {
                title = titleText
            }
        } else {
            title = titleText
        }

        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        // Grab UI references
        contentEditText = findViewById(R.id.titleTieude) as EditText
        titleEditText = findViewById(R.id.title) as EditText
        passwordEditText = findViewById(R.id.edittextpass) as EditText
        alarmCheckBox = findViewById(R.id.alarm_checkbox) as CheckBox
        occurrenceSpinner = findViewById(R.id.occurence_spinner) as Spinner
        dateButton = findViewById(R.id.date_button) as Button
        timeButton = findViewById(R.id.time_button) as Button

        radioTypeOne = findViewById(R.id.radioButton) as RadioButton
        radioTypeTwo = findViewById(R.id.radioButton2) as RadioButton

        prefs = Prefs(this)

        note = Note(this)
        // Must come before the setText calls below, which read their values from the loaded note.
        note!!.loadFromIntent(this.intent)
        dateTime = DateTime(this)

        premium = prefs!!.purchaseAlready

        adContainer = findViewById(R.id.lnAdsNote) as LinearLayout

        contentEditText!!.setText(note!!.titleMain)
        // The watcher is added after setText, so filling the initial value does not count as an
        // edit.
        contentEditText!!.addTextChangedListener(contentWatcher)

        // Setting up activity
        titleEditText!!.setText(note!!.title)
        titleEditText!!.addTextChangedListener(titleWatcher)
        titleEditText!!.requestFocus()

        // Setting up activity
        passwordEditText!!.setText(note!!.password)
        passwordEditText!!.addTextChangedListener(passwordWatcher)

        // note.occurrence is used directly as the spinner position: 0 means a single date and 1
        // means chosen week days.
        occurrenceSpinner!!.setSelection(note!!.occurrence)
        occurrenceSpinner!!.onItemSelectedListener = itemSelectedListener

        alarmCheckBox!!.isChecked = note!!.alarmOn
        alarmCheckBox!!.setOnCheckedChangeListener(checkedChangeListener)

        // typeNotification true checks the first button, false checks the second.
        radioTypeOne!!.isChecked = note!!.typeNotification
        radioTypeTwo!!.isChecked = !note!!.typeNotification


        updateAdBanner()

        // With the alarm off, the notification type cannot be changed; checkedChangeListener
        // enables the buttons again when the alarm is switched on.
        if (!note!!.alarmOn) {
            radioTypeTwo!!.isEnabled = false
            radioTypeOne!!.isEnabled = false
        }


        // When one button becomes checked and the other unchecked, both callbacks write the same
        // value: selecting the second gives false from its own callback and !true, also false,
        // from the first.
        radioTypeOne!!.setOnCheckedChangeListener { _, isChecked ->
            note!!.typeNotification = isChecked
        }
        radioTypeTwo!!.setOnCheckedChangeListener { _, isChecked ->
            note!!.typeNotification = !isChecked
        }

        // Date dialog
        calendar = GregorianCalendar()
        // Splits the stored milliseconds into local calendar fields, which seed the pickers.
        calendar!!.timeInMillis = note!!.date
        year = calendar!!.get(Calendar.YEAR)
        month = calendar!!.get(Calendar.MONTH)
        day = calendar!!.get(Calendar.DAY_OF_MONTH)

        // Time dialog
        hour = calendar!!.get(Calendar.HOUR_OF_DAY)
        minute = calendar!!.get(Calendar.MINUTE)


        refreshDateTimeButtons()
    }

    /**
     * Dialogs created here are cached per id by showDialog, and onPrepareDialog refreshes them
     * each time they are shown. Any other id yields null.
     */
    override fun onCreateDialog(id: Int): Dialog? {
        if (id == DATE_DIALOG_ID) {
            return DatePickerDialog(this, dateSetListener, year, month, day)
        } else if (TIME_DIALOG_ID == id) {
            // use24Hour sets whether the picker shows a 24-hour or an AM/PM clock.
            return TimePickerDialog(this, timeSetListener, hour, minute, dateTime!!.use24Hour)
        } else if (WEEK_DAYS_ID == id) {
            // The multi-choice list writes each tick into this same array, so the empty click
            // callback is enough and OK saves the array as it stands.
            val selectedDays = dateTime!!.getSelectedDays(note)
            val dayNames = dateTime!!.dayNames
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setTitle("Week days")
            dialogBuilder.setMultiChoiceItems(
                dayNames,
                selectedDays
            ) { _, _, _ -> }
            dialogBuilder.setPositiveButton("OK") { _, _ ->
                dateTime!!.setSelectedDays(note, selectedDays)
                note!!.updateAlarmTime()
                refreshDateTimeButtons()
            }
            dialogBuilder.setNegativeButton("Cancel", null)
            // Built again from the note on the next open, so cancelled choices are not kept.
            dialogBuilder.setOnDismissListener { removeDialog(WEEK_DAYS_ID) }
            return dialogBuilder.create()
        }
        return null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_info, menu)
        return true
    }

    fun onDateClick(view: View) {
        // Occurrence 0 is a single date, 1 repeats on chosen week days
        val occurrence = note!!.occurrence
        // Occurrence values other than 0 and 1 open no dialog.
        if (occurrence == 0) {
            showDialog(DATE_DIALOG_ID)
        } else if (1 == occurrence) {
            showDialog(WEEK_DAYS_ID)
        }
    }


    val dateSetListener = DatePickerDialog.OnDateSetListener { view, y, m, d ->
        year = y
        month = m
        day = d
        // Rebuilding from all five fields keeps the time already chosen; seconds and milliseconds
        // become zero, in the device's time zone.
        calendar = GregorianCalendar(year, month, day, hour, minute)
        note!!.date = calendar!!.timeInMillis
        note!!.updateAlarmTime()
        refreshDateTimeButtons()
    }

    /**
     * A blank title shows a warning and leaves the screen open. Otherwise the result is set before
     * the file copy, so a failed copy still returns the edited note.
     */
    fun onDoneClick(v: View) {

        val input = titleEditText!!.text

        if (input.length > 0) {
            // This flag is set on every successful save.
            prefs!!.preferences.edit().putBoolean("HAVENOTE", true).apply()

            // The password is assigned here only when the box is non-empty; passwordWatcher has
            // already copied each edit.
            if (passwordEditText!!.text != null && passwordEditText!!.text.length > 0) {
                note!!.password = passwordEditText!!.text.toString()
            }

            val intent = Intent()
            note!!.saveToIntent(intent)
            setResult(Activity.RESULT_OK, intent)


            var sourcePath: File? = null
            try {
                // The source file sits in the app's internal files directory.
                sourcePath = File("${this.applicationContext.filesDir}${File.separator}ghichu.txt")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var destinationPath: File? = null
            var storageRoot: File? = null
            // Below Android Q the shared storage root is used directly. From Q on, the
            // app-specific external directory is used when storage is mounted and filesDir
            // otherwise. For the usual path ending in Android/data/<package>/files, four parents
            // lead back to the shared storage root.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                storageRoot = Environment.getExternalStorageDirectory()
            } else {
                try {
                    storageRoot = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                        getExternalFilesDir(null)
                    else
                        filesDir

                    storageRoot = if (storageRoot != null) {
                        storageRoot.parentFile.parentFile.parentFile.parentFile
                    } else {
                        File("")
                    }


                } catch (e: Throwable) {
                    e.printStackTrace()
                    storageRoot = File("")
                }
            }
            if (storageRoot != null) {
                try {
                    // mkdir creates only the last folder, so storageRoot itself must already
                    // exist.
                    val backupDir = File(storageRoot.toString() + File.separator + "LichCongGiao")
                    if (!backupDir.exists()) {
                        backupDir.mkdir()
                    }

                    destinationPath = File(backupDir.toString() +  File.separator + "ghichu.txt")

                } catch (e: Exception) {
                    e.printStackTrace()
                }



                try {
                    // The copy runs only when the source exists. FileOutputStream replaces any
                    // earlier copy, and use closes both streams even when the copy throws.
                    if (sourcePath != null && sourcePath.exists() && destinationPath != null) {
                        FileInputStream(sourcePath).use { source -> FileOutputStream(destinationPath!!).use { out -> source.copyTo(out) } }
                    } else {
                        Log.d("PATH", "not exist")
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }

            }


            finish()
        } else {
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.warninginput),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow behaves like cancel. The info item shows a fixed message with one OK button
        // that closes it.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_NONE, null)
            finish()
        } else if (item.itemId == R.id.action_info) {

            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle("L\u01b0u Ghi Ch\u00fa")
            alertDialog.setMessage("\nCh\u00fa \u00fd: Danh s\u00e1ch ghi ch\u00fa s\u1ebd m\u1ea5t khi b\u1ea1n x\u00f3a \u1ee9ng d\u1ee5ng.")
            alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL, "OK"
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.show()


        }
        return false
    }

    override fun onPrepareDialog(id: Int, dialog: Dialog) {
        // Cached date and time dialogs would otherwise reopen with the values from their first
        // showing.
        if (id == DATE_DIALOG_ID) {
            (dialog as DatePickerDialog).updateDate(year, month, day)
        } else if (TIME_DIALOG_ID == id) {
            (dialog as TimePickerDialog).updateTime(hour, minute)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun onTimeClick(view: View) {
        showDialog(TIME_DIALOG_ID)
    }

    /**
     * The date label depends on occurrence: a formatted date for 0, the repeat text for 1. The
     * time label always comes from note.date.
     */
    fun refreshDateTimeButtons() {
        if (note!!.occurrence == 0) {
            dateButton!!.text = dateTime!!.dateFormat.format(Date(note!!.date))
        } else if (1 == note!!.occurrence) {
            dateButton!!.text = dateTime!!.getRepeatText(note)
        }

        timeButton!!.text = dateTime!!.timeFormat.format(Date(note!!.date))
    }

    fun updateAdBanner() {


        // The cast requires the container's parent to be a RelativeLayout. Without a network, the
        // height is set to 0 so the banner takes no space.
        if (!premium && MyApp.enabled) {
            val androidUtils = AndroidUtils()
            val params = adContainer!!.layoutParams as RelativeLayout.LayoutParams
            if (androidUtils.isNetworkAvailable(this)) {
                params.height = getHeightSmartBanner().dpToPx()
            } else {
                params.height = 0
            }
            adContainer!!.layoutParams = params
            androidUtils.showAds(this, adContainer!!, true, false)
        }
    }

    /**
     * Copies the whole text into the note after every edit, including an empty value.
     */
    val passwordWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            note!!.password = passwordEditText!!.text.toString()
        }
    }


    /**
     * contentEditText feeds note.titleMain, while titleEditText feeds note.title.
     */
    val contentWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            note!!.titleMain = contentEditText!!.text.toString()
        }

    }

    val titleWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            note!!.title = titleEditText!!.text.toString()
        }
    }

    val timeSetListener = TimePickerDialog.OnTimeSetListener { view, h, min ->
        hour = h
        minute = min
        // Mirrors dateSetListener, keeping the stored date and replacing only the hour and minute.
        calendar = GregorianCalendar(year, month, day, hour, minute)
        note!!.date = calendar!!.timeInMillis
        note!!.updateAlarmTime()
        refreshDateTimeButtons()
    }

    val itemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Switching the occurrence recomputes the alarm and relabels the date button, for example
        // from a formatted date to the repeat text when pos goes from 0 to 1.
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, pos: Int, id: Long) {
            note!!.occurrence = pos
            note!!.updateAlarmTime()
            refreshDateTimeButtons()
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {

        }
    }

    /**
     * Stores the alarm flag and enables the notification-type buttons only while the alarm is on.
     */
    val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        note!!.alarmOn = isChecked

        if (isChecked) {
            radioTypeTwo!!.isEnabled = true
            radioTypeOne!!.isEnabled = true
        } else {
            radioTypeTwo!!.isEnabled = false
            radioTypeOne!!.isEnabled = false
        }
    }

    /**
     * Bound in onCreate with findViewById; they stay null before that, and every handler assumes
     * they are set.
     */
    var contentEditText: EditText? = null
    var titleEditText: EditText? = null
    var passwordEditText: EditText? = null

    var alarmCheckBox: CheckBox? = null
    var occurrenceSpinner: Spinner? = null
    var dateButton: Button? = null
    var timeButton: Button? = null

    var radioTypeOne: RadioButton? = null
    var radioTypeTwo: RadioButton? = null



    /**
     * RESULT_NONE marks an abandoned edit. The three ids tell the dialogs apart in onCreateDialog
     * and onPrepareDialog.
     */
    companion object {
        const val RESULT_NONE = 0

        private const val DATE_DIALOG_ID = 0
        private const val TIME_DIALOG_ID = 1
        private const val WEEK_DAYS_ID = 2
    }
}
