/*
 * Drives the notes feature under Robolectric, from MainActivity's exit dialog and menu down to
 * alarms, boot and the lock and reset dialogs. Most tests build NoteListActivity, let it start an
 * editor, and build NoteEditActivity from the intent the list asked for. The test fills the editor
 * and presses Done, then passes the editor's result back to the list through receiveResult. Checks
 * read back through DataSource, the AlarmManager alarms aimed at AlarmReceiver, the latest dialog
 * and the latest toast. setUp resets the static DataSource context and Shared.resetByEmail before
 * every test, because those statics outlive one test's activities.
 */
package com.fenrolin

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.fenrolin.activity.InitAdsInterstitialCallback
import com.fenrolin.activity.MainActivity
import com.fenrolin.constanst.Shared
import com.fenrolin.note.AlarmReceiver
import com.fenrolin.note.DataSource
import com.fenrolin.note.Note
import com.fenrolin.note.NoteEditActivity
import com.fenrolin.note.NoteListActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * The Robolectric application, shared by the alarm filter, the permission grants, string
     * lookups and the broadcasts sent by the tests.
     */
    private val app = RuntimeEnvironment.getApplication()
    /** The alarms set for notes (the daily feast notification sets its own). */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == AlarmReceiver::class.java.name }

    @Before
    fun setUp() {
        TestSupport.offline()
        // The notes and the auth mode are process-wide statics; each test starts a fresh app.
        DataSource.context = null
        Shared.resetByEmail = true
        // Granted before any activity is built, so code that checks for these storage permissions
        // runs as it would after the user allowed them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The notes' backup copy goes to the storage root above the external files folder: with
        // storage mounted that is this test's own temporary folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    }

    /**
     * setup() takes the activity through create, start, resume and visible, and the idle
     * afterwards runs what the list posted to the main looper. A null intent leaves Robolectric to
     * build its default launch intent.
     */
    private fun openList(intent: Intent? = null): NoteListActivity =
        Robolectric.buildActivity(NoteListActivity::class.java, intent).setup().get().also { TestSupport.idle() }

    /** Opens the editor that [list] asked for, lets [fill] type into it and presses Done. */
    private fun edit(list: NoteListActivity, fill: NoteEditActivity.() -> Unit): NoteEditActivity {
        // Takes the list's pending startActivityForResult request off the shadow's queue, so each
        // call uses up exactly one request, and the list must have made one.
        val request = shadowOf(list).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(NoteEditActivity::class.java, request.intent).setup().get()
        editor.fill()
        // Done is called directly with the real button view, as the layout's click handler would
        // be.
        editor.onDoneClick(editor.findViewById(R.id.done_button))
        // Only a finishing editor has a result to hand back. When Done is refused, for example for
        // an empty body, the list receives nothing, as with a refused save on a device.
        if (editor.isFinishing) shadowOf(list).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        return editor
    }

    private fun NoteEditActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Month is zero-based, as in Calendar, so pickDate(2030, 0, 15) asks for the 15th of month
     * index 0.
     */
    private fun NoteEditActivity.pickDate(year: Int, month: Int, day: Int) {
        onDateClick(findViewById(R.id.date_button))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        // Pressing the positive button fires the picker's date-set listener, and the idle lets any
        // work that listener posted run before the next step.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    /**
     * The body goes into R.id.title and the optional password into R.id.edittextpass. Every note
     * made here gets the same fixed day, so its reminder time is known.
     */
    private fun createNote(list: NoteListActivity, body: String, password: String = "") {
        shadowOf(list).clickMenuItem(R.id.action_add_note)
        edit(list) { type(R.id.title, body); type(R.id.edittextpass, password); pickDate(2030, 0, 15) }
    }

    /**
     * Idles first because ListView children exist only after layout. getChildAt counts visible
     * children, which match adapter positions only while the list is at its top.
     */
    private fun row(list: NoteListActivity, position: Int): View {
        TestSupport.idle()
        return list.findViewById<ListView>(R.id.alarm_list).getChildAt(position)
    }

    /**
     * Picks the item whose label equals title rather than an index, so a change in menu order does
     * not matter. first throws if no item matches, which fails the test.
     */
    private fun choose(title: String) {
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        val items = menu.listView.adapter
        menu.listView.performItemClick(null, (0 until items.count).first { items.getItem(it).toString() == title }, 0)
        TestSupport.idle()
    }

    /** The lock dialog that a tap on a locked note shows: types [password] and presses OK. */
    private fun unlock(list: NoteListActivity, password: String) {
        // Always taps row 0, so the locked note has to be the first in the list.
        list.findViewById<ListView>(R.id.alarm_list).performItemClick(row(list, 0), 0, 0)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edittext_dialog).setText(password)
        dialog.findViewById<TextView>(R.id.btn_yes).performClick()
        TestSupport.idle()
    }

    /**
     * Makes a locked note, taps it to get the lock dialog, then taps its lost-password link. The
     * latest dialog after that is the reset dialog that the two reset tests inspect.
     */
    private fun openResetDialog(): Dialog {
        val list = openList()
        createNote(list, "Bí mật", password = "1234")
        list.findViewById<ListView>(R.id.alarm_list).performItemClick(row(list, 0), 0, 0)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtLostpassword).performClick()
        TestSupport.idle()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun exitDialogOpensNotes_aNewNoteIsSavedWithItsReminderAndReadBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Back on the main screen raises an AndroidX alert dialog, and its neutral button is the
        // way into the notes list.
        main.onBackPressed()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        TestSupport.idle()
        // The list is built from the intent MainActivity actually started, so the test follows the
        // real route into notes.
        val list = openList(shadowOf(main).nextStartedActivity)
        shadowOf(list).clickMenuItem(R.id.action_add_note)
        // titleTieude holds the heading shown in the list row, and title holds the body.
        edit(list) { type(R.id.titleTieude, "Lễ Chúa Nhật"); type(R.id.title, "Đi lễ sớm"); pickDate(2030, 0, 15) }

        // Exactly one note alarm must exist, and it must trigger at the date the note saved.
        assertEquals(DataSource.getNote(0).date, alarms.single().triggerAtMs)
        // Emptying the in-memory list before opening a new list forces the rows to come from
        // storage, which shows the note was written and not just kept in memory.
        DataSource.notes.clear()
        val again = openList()
        assertEquals("Lễ Chúa Nhật", row(again, 0).findViewById<TextView>(R.id.item_titleNote).text.toString())
        // The details line ends with the weekday and the date in day/month/year form.
        assertTrue(row(again, 0).findViewById<TextView>(R.id.item_details).text.endsWith("Thứ Ba - Ngày 15/01/2030"))
    }

    @Test
    fun editFromTheRowMenu_deleteByLongPressCancelsTheReminder() {
        val list = openList()
        createNote(list, "Đi lễ sớm")
        row(list, 0).findViewById<View>(R.id.imageViewMore).performClick()
        choose("Sửa")
        edit(list) { type(R.id.title, "Đi lễ lúc 7 giờ") }
        // load rereads storage, so the assertion checks the saved title, not the copy held by the
        // editor.
        DataSource.load()
        assertEquals("Đi lễ lúc 7 giờ", DataSource.getNote(0).title)

        // A long press opens the same kind of item menu as the more button.
        row(list, 0).performLongClick()
        choose("Xóa")
        // Deleting the note must also remove its alarm, leaving no alarm aimed at AlarmReceiver.
        assertTrue(alarms.isEmpty())
        DataSource.load()
        assertTrue(DataSource.notes.isEmpty())
    }

    @Test
    fun anEmptyBodyIsRefused() {
        val list = openList()
        shadowOf(list).clickMenuItem(R.id.action_add_note)
        // Only the heading is typed, so the body is empty.
        val editor = edit(list) { type(R.id.titleTieude, "Chỉ có tiêu đề") }
        // An editor that is not finishing means Done refused to save.
        assertFalse(editor.isFinishing)
        assertEquals(app.getString(R.string.warninginput), ShadowToast.getTextOfLatestToast())
        assertTrue(DataSource.notes.isEmpty())
    }

    @Test
    fun aLockedNoteOpensOnlyWithItsPassword() {
        val list = openList()
        createNote(list, "Bí mật", password = "1234")
        // Two wrong inputs are tried in turn: a wrong number and the package name. Each must leave
        // the editor unopened and show the wrong-password toast.
        for (wrong in listOf("0000", app.packageName)) {
            unlock(list, wrong)
            assertNull(shadowOf(list).nextStartedActivityForResult)
            assertEquals("Sai mật khẩu.", ShadowToast.getTextOfLatestToast())
        }
        unlock(list, "1234")
        val opened = shadowOf(list).nextStartedActivityForResult
        // The title extra carries the text typed into R.id.title, which createNote fills with the
        // body.
        assertEquals("Bí mật", opened.intent.getStringExtra("title"))
    }

    @Test
    fun monthCalendarOpensTheEditorAtSixThatDay() {
        // The month extra is one-based. In the check below, month 12 becomes Calendar month 11,
        // and the editor's date is 06:00 on the 24th of that month.
        val intent = Intent(app, NoteListActivity::class.java).putExtra("FROM_LICH_THANG", true)
            .putExtra("day", 24).putExtra("month", 12).putExtra("year", 2030)
        val request = shadowOf(openList(intent)).nextStartedActivityForResult
        assertEquals(NoteEditActivity::class.java.name, request.intent.component!!.className)
        assertEquals(GregorianCalendar(2030, 11, 24, 6, 0).timeInMillis, request.intent.getLongExtra("date", 0))
    }

    @Test
    fun noteButtonOpensTheListAfterTheInterstitial() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        InitAdsInterstitialCallback(main).onAdLoaded(object : InterstitialAd() {
            override fun show(activity: android.app.Activity) {
                fullScreenContentCallback!!.onAdShowedFullScreenContent()
                fullScreenContentCallback!!.onAdDismissedFullScreenContent()
            }
        })
        shadowOf(main).clickMenuItem(R.id.action_note)
        assertEquals(NoteListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The opening flag must be cleared again once the list has been started.
        assertFalse(main.isOpeningNote)
    }

    @Test
    fun theReminderIsPostedAndAWeeklyNoteMovesOn() {
        // The reminder is placed one hour from now.
        val soon = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
        DataSource.context = app
        DataSource.notes = arrayListOf(Note(app).apply {
            id = 1; title = "Chầu Thánh Thể"; titleMain = "Thứ Năm"; occurrence = 1
            // Bit index is (DAY_OF_WEEK + 5) % 7. Calendar counts Sunday as 1 through Saturday as
            // 7, so Monday (2) sets bit 0 and Sunday (1) sets bit 6.
            days = 1 shl ((soon.get(Calendar.DAY_OF_WEEK) + 5) % 7)
            // The stored date is exactly one week before soon, so it is already past, and the next
            // matching weekday is soon itself.
            date = soon.timeInMillis - 7 * 24 * 3600 * 1000L
        })
        // nextId is set past the only id in use.
        DataSource.nextId = 2
        // Saved so the receiver, which works from DataSource, finds the same note.
        DataSource.save()
        // The broadcast carries the note's fields as written by saveToIntent.
        val fired = Intent(app, AlarmReceiver::class.java).also { DataSource.getNote(0).saveToIntent(it) }
        app.sendBroadcast(fired)
        TestSupport.idle()

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Thứ Năm", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Chầu Thánh Thể", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The receiver must set the next alarm for the following week, one week after the stored
        // date.
        assertEquals(soon.timeInMillis, alarms.single().triggerAtMs)
    }

    @Test
    fun afterBootTheRemindersAreSetAgain() {
        createNote(openList(), "Đi lễ sớm")
        // Cancelling the note's alarm leaves nothing scheduled, so any alarm found afterwards must
        // come from the boot handling.
        app.getSystemService(AlarmManager::class.java).cancel(alarms.single().operation)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        TestSupport.idle()
        // After boot, exactly one note alarm must exist again, at the note's saved date.
        assertEquals(DataSource.getNote(0).date, alarms.single().triggerAtMs)
    }

    // The slips mended in place.

    @Test
    fun turningTheAlarmOffCancelsTheReminder() {
        val list = openList()
        createNote(list, "Đi lễ sớm")
        // Tapping a note with no password opens the editor directly, and edit then uses that
        // request.
        list.findViewById<ListView>(R.id.alarm_list).performItemClick(row(list, 0), 0, 0)
        // Unchecking the alarm box and saving must remove the note's alarm.
        edit(list) { findViewById<CheckBox>(R.id.alarm_checkbox).isChecked = false }
        assertTrue(alarms.isEmpty())
    }

    @Test
    fun theEditorLoadsOneBanner() {
        val list = openList()
        shadowOf(list).clickMenuItem(R.id.action_add_note)
        // The empty fill makes Done refuse, so the editor stays open and its banner container can
        // be counted.
        val editor = edit(list) {}
        assertEquals(1, editor.findViewById<LinearLayout>(R.id.lnAdsNote).childCount)
    }

    @Test
    fun theListKeepsOneBannerAcrossResumes() {
        val controller = Robolectric.buildActivity(NoteListActivity::class.java).setup()
        // A pause and resume cycle must not add a second banner view.
        controller.pause().resume()
        assertEquals(1, controller.get().findViewById<LinearLayout>(R.id.lnAdsNote).childCount)
    }

    @Test
    fun resetAsksForAnEmailWhenNoneIsSaved() {
        // With resetByEmail set in setUp and no email saved, the email field must be editable and
        // empty.
        val email = openResetDialog().findViewById<EditText>(R.id.edittext_dialog)
        assertTrue(email.isEnabled)
        assertEquals("", email.text.toString())
    }

    @Test
    fun resetByPhoneReachesTheVerification() {
        val reset = openResetDialog()
        // A phone number entered in place of an email sends the reset down the phone path.
        reset.findViewById<EditText>(R.id.edittext_dialog_phone).setText("912345678")
        reset.findViewById<TextView>(R.id.btSendRequest).performClick()
        TestSupport.idle()
        // The verification failure toast shows that the request got as far as phone verification.
        assertEquals("Verification Failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelledWeekDaysAreNotOfferedAgain() {
        val list = openList()
        shadowOf(list).clickMenuItem(R.id.action_add_note)
        val request = shadowOf(list).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(NoteEditActivity::class.java, request.intent).setup().get()
        // Spinner entry 1 makes the date button open a weekday chooser instead of a date picker.
        editor.findViewById<Spinner>(R.id.occurence_spinner).setSelection(1)
        TestSupport.idle()
        fun weekDays(): AlertDialog {
            editor.onDateClick(editor.findViewById(R.id.date_button))
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        // Weekday item 2 is checked and the chooser is then cancelled.
        weekDays().apply { listView.performItemClick(null, 2, 0); getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        TestSupport.idle()
        // Reopening the chooser must not show the cancelled choice as checked.
        assertFalse(weekDays().listView.isItemChecked(2))
    }

    @Test
    fun aNoteThatCannotBeWrittenLeavesTheSavedNotes() {
        val list = openList()
        createNote(list, "Đi lễ sớm")
        list.findViewById<ListView>(R.id.alarm_list).performItemClick(row(list, 0), 0, 0)
        // DataOutputStream.writeUTF refuses a text of more than 65535 bytes.
        edit(list) { type(R.id.title, "x".repeat(70000)) }
        // After the failed write, the stored note must still carry its earlier title.
        DataSource.load()
        assertEquals("Đi lễ sớm", DataSource.getNote(0).title)
    }
}
