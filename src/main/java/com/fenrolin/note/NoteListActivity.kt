/*
 * Lists the notes held by DataSource through NoteListAdapter and opens NoteEditActivity to add,
 * edit or (after a password check) delete them. The selectedNote field carries the note across
 * each round trip: it is set just before startActivityForResult and read back in onActivityResult,
 * which saves, re-sorts and reschedules alarms. In onCreate, when the note file in internal
 * storage is missing, storage permission is requested through EasyPermissions and restoreNoteFile
 * copies a copy kept in external storage into it. Password-protected notes are opened only after
 * ShowDialog_EditText is dismissed and the stored password matches, with a Firebase sign-in as a
 * fallback on the click path. onResume sizes the ad banner from the current network state.
 */
package com.fenrolin.note

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthProvider
import com.fenrolin.MyApp
import com.fenrolin.R
import com.fenrolin.constanst.Shared
import com.fenrolin.constanst.getHeightSmartBanner
import com.fenrolin.constanst.isKitKatOrLater
import com.fenrolin.constanst.dpToPx
import com.fenrolin.customview.CustomTypefaceSpan
import com.fenrolin.listener.OnItemNoteListener
import com.fenrolin.prefs.Prefs
import com.fenrolin.utils.AndroidUtils

import java.io.File
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements PermissionCallbacks so EasyPermissions can report the result of the storage request
 * made in onCreate; the results reach it through onRequestPermissionsResult.
 */
class NoteListActivity : AppCompatActivity(), OnItemNoteListener, EasyPermissions.PermissionCallbacks{
    lateinit var adapter: NoteListAdapter
    lateinit var noteList: ListView
    /**
     * Note currently being opened, added or deleted; dismiss listeners and onActivityResult read
     * it, and both result branches reset it to null.
     */
    var selectedNote: Note? = null
    lateinit var adsLayout : LinearLayout
    lateinit var prefs : Prefs
    lateinit var auth: FirebaseAuth
    /**
     * Refreshed from prefs.purchaseAlready in both onCreate and onResume, so a purchase made
     * elsewhere takes effect on the next resume.
     */
    var adsRemoved = false
    /**
     * onStart runs every time the activity comes back to the foreground, so this flag lets the
     * calendar extras open the editor only once per activity instance.
     */
    var openedFromCalendar = false
    /**
     * Recomputed on every onResume and used only to choose the banner height there.
     */
    var networkAvailable = false
    companion object {
        /**
         * Request code for a new note; edits of existing notes use the literal 1, and
         * onActivityResult tells the two apart by this value.
         */
        const val REQUEST_NEW_NOTE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_main)

        adsLayout = findViewById(R.id.lnAdsNote)

        // show the up button in the action bar
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        prefs = Prefs(this)
        auth = FirebaseAuth.getInstance()

        // Path of the note file inside the app's private filesDir; the same path is rebuilt in
        // restoreNoteFile.
        var file: File? = null
        try {
            file = File(applicationContext.filesDir.toString() + File.separator + "ghichu.txt")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When the internal file already exists nothing is restored; otherwise the copy from
        // external storage is attempted or permission is asked for.
        if (file != null && file.exists())
        else {
            // True only when both the write and the read permission are already granted.
            val permissionGranted = EasyPermissions.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (permissionGranted) {
                // The copy happens before the adapter is created further down in onCreate.
                restoreNoteFile()
            } else {
                val permission = resources.getString(R.string.permission_content)
                val permissionDialog = AlertDialog.Builder(this, R.style.AlertDialogPrimary)
                permissionDialog.setTitle(resources.getString(R.string.permission))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
                    permissionDialog.setMessage(Html.fromHtml(permission, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    permissionDialog.setMessage(Html.fromHtml(permission))
                }
                // Request code 200 is passed along; the outcome comes back through
                // onRequestPermissionsResult into onPermissionsGranted or onPermissionsDenied.
                permissionDialog.setPositiveButton("OK") { _, _ ->
                    EasyPermissions.requestPermissions(
                        this,
                        resources.getString(R.string.request_permission_write_external),
                        200,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                // Cancelling leaves the internal file missing; the list is still built below.
                permissionDialog.setNegativeButton("Cancel", null)
                permissionDialog.create().show()
            }
        }
        noteList = findViewById(R.id.alarm_list)

        // set title with the custom font
        val title: String = resources.getString(R.string.note)
        // The custom span covers the whole title, from 0 to its length; if building the span
        // throws, the plain string is used instead.
        if (title.isNotEmpty()) {
            val typeface = Typeface.createFromAsset(assets, "fonts/uvnthoinaynang_r.ttf")
            val spannableTitle = SpannableStringBuilder(title)
            val span = try {
                CustomTypefaceSpan("", typeface)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (span != null) {
                spannableTitle.setSpan(
                    span, 0,spannableTitle.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                this.title= spannableTitle
            } else {
                this.title = title
            }
        } else {
            this.title = title
        }

        adapter = NoteListAdapter(this,this)
        noteList.adapter = adapter
        // itemClickListener is a property initialised when the object is constructed, so it is
        // already set by the time onCreate assigns it.
        noteList.onItemClickListener = itemClickListener
        registerForContextMenu(noteList)
        selectedNote = null
        adsRemoved = prefs.purchaseAlready

        AlarmReceiver.scheduledNotes
        val notificationManager: NotificationManager
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app has posted each time the list is created.
        notificationManager.cancelAll()
    }

    /* show info note with item position for edit note. */
    var itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        selectedNote = DataSource.getNote(position)
        // The clicked position is used directly as an index into DataSource, so the adapter's row
        // order must match DataSource.notes, which is kept sorted after each change.
        val strPassword = selectedNote!!.password
        // A null or empty password skips the dialog and opens the editor straight away.
        if (strPassword != null && strPassword.isNotEmpty()) {
            val myDiag = ShowDialog_EditText(this@NoteListActivity)
            // Both branches make the same call; on older platforms it is wrapped so a failure only
            // prints the stack trace.
            if (isKitKatOrLater()) {
                myDiag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            } else {
                try {
                    myDiag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            myDiag.show()
            // The password is checked only once the dialog closes, by comparing prefs.passwordNote
            // with the note's own password.
            myDiag.setOnDismissListener { // go to edit note
                if (prefs.passwordNote == selectedNote?.password) {
                    val intent = Intent(baseContext, NoteEditActivity::class.java)
                    selectedNote?.saveToIntent(intent)
                    // Request code 1 routes the result to the edit branch of onActivityResult.
                    startActivityForResult(intent, 1)
                } else {
                    // On a mismatch, Shared.resetByEmail selects an email/password sign-in;
                    // otherwise a phone credential is tried.
                    if (Shared.resetByEmail) {
                        // Both stored values must be non-empty; if either is empty a mismatch
                        // simply closes the dialog and nothing opens.
                        if (prefs.emailNote.isNotEmpty() && prefs.passwordNote.isNotEmpty()) {
                            try {
                                val signInTask = auth.signInWithEmailAndPassword(prefs.emailNote,prefs.passwordNote)
                                // Bound to the activity, so the callback is dropped when the
                                // activity stops; on success the editor opens exactly as on a
                                // direct match.
                                signInTask.addOnCompleteListener(this) { task ->
                                    if (task.isSuccessful) {
                                        val intent = Intent(baseContext, NoteEditActivity::class.java)
                                        selectedNote?.saveToIntent(intent)
                                        startActivityForResult(intent, 1)
                                    } else {
                                        Toast.makeText(applicationContext,"Sai mật khẩu.",Toast.LENGTH_LONG).show()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                        }
                    } else {
                        // The credential is built from Shared.verificationId with the stored
                        // password used as the verification code; any exception while building it
                        // or starting sign-in is only printed.
                        val verificationId: String = Shared.verificationId
                        val passWord = prefs.passwordNote
                        try {
                            val credential = PhoneAuthProvider.getCredential(verificationId, passWord)
                            val signInTask = auth.signInWithCredential(credential)
                            signInTask.addOnCompleteListener(this@NoteListActivity) { task ->
                                if (task.isSuccessful) {
                                    val intent = Intent(baseContext, NoteEditActivity::class.java)
                                    selectedNote?.saveToIntent(intent)
                                    startActivityForResult(intent, 1)
                                } else {
                                    var message = "Somthing is wrong, we will fix it soon..."
                                    // Invalid credentials get their own message; any other failure
                                    // shows the generic one.
                                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                                        message = "Invalid code entered..."
                                    }
                                    Toast.makeText(applicationContext,"$message",Toast.LENGTH_LONG).show()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            // Notes without a password open directly with request code 1.
            val intent = Intent(baseContext, NoteEditActivity::class.java)
            selectedNote?.saveToIntent(intent)
            startActivityForResult(intent, 1)
        }
    }

    /* show context menu with long press on each item in list note. */
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Only the note list gets a menu; item ids 0 (edit) and 1 (delete) are matched in
        // onContextItemSelected.
        if (v!!.id == R.id.alarm_list) {
            menu!!.add(Menu.NONE, 0, Menu.NONE, resources.getString(R.string.edit))
            menu.add(Menu.NONE, 1, Menu.NONE, resources.getString(R.string.delete))
        }
    }

    /* event when click in menu context. */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The menu info carries the position of the long-pressed row, used both to look up the
        // note and to delete it.
        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo?
        val itemId = item.itemId
        selectedNote = DataSource.getNote(info!!.position)
        // Any item id other than 0 or 1 does nothing but is still reported as handled.
        when (itemId) {
            0 -> {
                val strPassword = selectedNote!!.password
                if (strPassword != null && strPassword.isNotEmpty()) {
                    val myDiag = ShowDialog_EditText(this)
                    if (isKitKatOrLater()) {
                        myDiag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } else {
                        try {
                            myDiag.window!!.setBackgroundDrawable(
                                ColorDrawable(
                                    Color.TRANSPARENT
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    myDiag.show()
                    // Unlike the click path, there is no Firebase fallback here: a wrong password
                    // just closes the dialog.
                    myDiag.setOnDismissListener { // go to edit note
                        if (prefs.passwordNote == selectedNote?.password) {
                            val intent = Intent(baseContext, NoteEditActivity::class.java)
                            selectedNote?.saveToIntent(intent)
                            startActivityForResult(intent, 1)
                        }
                    }
                } else {
                    val intent = Intent(baseContext, NoteEditActivity::class.java)
                    selectedNote?.saveToIntent(intent)
                    startActivityForResult(intent, 1)
                }
            }
            1 -> {
                val strPassword = selectedNote!!.password
                if (strPassword != null && strPassword.isNotEmpty()) {
                    val myDiag = ShowDialog_EditText(this)
                    if (isKitKatOrLater()) {
                        myDiag.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } else {
                        try {
                            myDiag.window!!.setBackgroundDrawable(
                                ColorDrawable(
                                    Color.TRANSPARENT
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    myDiag.show()
                    myDiag.setOnDismissListener {
                        if (prefs.passwordNote == selectedNote?.password) {
                            // Deletion uses the position captured when the menu opened.
                            adapter.deleteNote(info.position)
                        }
                    }
                } else {
                    // Notes without a password are deleted with no confirmation.
                    adapter.deleteNote(info.position)
                }
            }
        }
        // Returning true consumes the menu event.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_alarm, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val itemAdd = menu.findItem(R.id.action_add_note)
        // The add action is made visible every time the menu is prepared.
        itemAdd.isVisible = true
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                // The slide animation is applied after finish so the closing transition uses it.
                overridePendingTransition(R.anim.right_in, R.anim.right_out)
            }
            R.id.action_add_note -> {
                val intent = Intent(baseContext, NoteEditActivity::class.java)
                // A fresh Note is sent to the editor; it joins DataSource only if the editor
                // returns RESULT_OK.
                selectedNote = Note(this)
                selectedNote!!.saveToIntent(intent)
                startActivityForResult(intent, REQUEST_NEW_NOTE)
                return true
            }
        }
        // Unhandled items return false so other handlers can process them.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data return early and leave selectedNote as it was.
        if (data == null) {
            return
        }
        if (requestCode == REQUEST_NEW_NOTE) {
            if (resultCode == RESULT_OK) {
                // The returned fields overwrite the placeholder note before it gets an id.
                selectedNote!!.loadFromIntent(data)
                // The id comes from the counter, which is then advanced; for example nextId 7
                // gives the note id 7 and leaves the counter at 8.
                selectedNote!!.id = DataSource.nextId
                DataSource.nextId++
                DataSource.notes.add(selectedNote!!)
                // Re-sorting keeps DataSource.notes in the order that list positions rely on.
                Collections.sort(DataSource.notes)
                DataSource.save()
                // Saving comes first, then every alarm is rescheduled through the adapter.
                adapter.scheduleAllAlarms()
            }
            selectedNote = null
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                selectedNote!!.loadFromIntent(data)
                // The edited note is already in the list, so it only needs its alarm time
                // refreshed before the list is re-sorted and saved.
                selectedNote!!.updateAlarmTime()
                Collections.sort(DataSource.notes)
                DataSource.save()
                adapter.scheduleAllAlarms()
            }
            selectedNote = null
        }
    }

    override fun onResume() {
        adsRemoved = prefs.purchaseAlready
        val connMgr = getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // From API 23 the active network counts only when it has a Wi-Fi or cellular transport;
        // older versions fall back to NetworkInfo.isConnected.
        networkAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connMgr.activeNetwork
            if (network != null) {
                val networkCapabilities = connMgr.getNetworkCapabilities(network)
                networkCapabilities != null && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR)
                        )
            } else false
        } else {
            @Suppress("DEPRECATION") val networkInfo = connMgr.activeNetworkInfo
            networkInfo?.isConnected ?: false
        }
        super.onResume()
        // Ads load only when no purchase is recorded and MyApp.enabled is true.
        if (!adsRemoved) if (MyApp.enabled) {
            val utils = AndroidUtils()
            //change height of view ad
            val params = adsLayout.layoutParams as RelativeLayout.LayoutParams
            if (networkAvailable) {
                // The banner height from getHeightSmartBanner is converted from dp to pixels;
                // offline, a height of 0 collapses the area.
                params.height = getHeightSmartBanner().dpToPx()
            } else {
                params.height = 0
            }
            adsLayout.layoutParams = params
            // Old ad views are removed first so that repeated resumes do not stack banners.
            adsLayout.removeAllViews()
            utils.showAds(this,adsLayout,true,false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The file is copied first, then a new adapter is created and set on the list, and the
        // context menu is registered again.
        restoreNoteFile()
        adapter = NoteListAdapter(this,this)
        noteList.adapter = adapter
        registerForContextMenu(noteList)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /* back to main note. */
    override fun onBackPressed() {
        finish() // back
        super.onBackPressed()
    }
    /**
     * Makes sure the internal note file exists, creating it empty if needed, then overwrites it
     * with the external copy when one is found.
     */
    fun restoreNoteFile() {
        var fileNote: File? = null
        try {
            fileNote = File(applicationContext.filesDir.toString() + File.separator + "ghichu.txt")
            if (!fileNote.exists()) {
                try {
                    fileNote.createNewFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val root: File?
        root = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Environment.getExternalStorageDirectory()
        } else {
            try {
                // When external storage is not mounted, filesDir is used as the starting point
                // instead; a missing parent throws, and the catch returns the fallback File.
                val result = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) getExternalFilesDir(null) else filesDir
                if (result != null) {
                    result.parentFile!!.parentFile!!.parentFile!!.parentFile
                } else
                    File("")
            } catch (e: Throwable) {
                e.printStackTrace()
                File("")
            }
        }
        if (root != null) {
            var file: File? = null
            try {
                file = File(root.toString() + File.separator + "LichCongGiao" + File.separator + "ghichu.txt")
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
            // Copies only when the external file exists; outputStream truncates the internal file
            // first, and use closes both streams even if the copy throws.
            if (file != null && file.exists()) {
                try {
                    file.inputStream().use { input ->
                        fileNote!!.outputStream().use { fileOut ->
                            input.copyTo(fileOut)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                Log.d("PATH", "not exist")
            }
        }
    }
    /**
     * When started from the calendar with day, month and year extras (defaulting to 1, 1 and
     * 2020), this opens the editor with a new note whose time is 06:00 local time on that day. For
     * example, 2024, 3 and 5 give "2024-3-5 06:00:00", which the lenient numeric parse accepts
     * despite the single digits. The result comes back through the REQUEST_NEW_NOTE branch of
     * onActivityResult. If parsing fails, nothing is opened.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onStart() {
        super.onStart()
        if (intent.getBooleanExtra("FROM_LICH_THANG", false) && !openedFromCalendar) {
            openedFromCalendar = true
            val day = intent.getIntExtra("day",1)
            val month = intent.getIntExtra("month",1)
            val year = intent.getIntExtra("year",2020)
            val simpleDate = "yyyy-MM-dd HH:mm:ss"
            val formatter = SimpleDateFormat(simpleDate)
            var date: Date? = null
            try {
                date = formatter.parse("$year-$month-$day 06:00:00")
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (date != null) {
                val millis = date.time
                val intent = Intent(baseContext, NoteEditActivity::class.java)
                selectedNote = Note(this,millis)
                selectedNote!!.saveToIntent(intent)
                startActivityForResult(intent, REQUEST_NEW_NOTE)
            }
        }
    }
}
