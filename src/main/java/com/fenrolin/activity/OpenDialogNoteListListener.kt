package com.fenrolin.activity

import android.content.DialogInterface
import android.content.Intent
import com.fenrolin.note.NoteListActivity

class OpenDialogNoteListListener(private val activity: MainActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Open Note List Activity
        val intent = Intent(activity, NoteListActivity::class.java)
        // Started before finishing MainActivity so the note list replaces it on the back stack.
        activity.startActivity(intent)
        // Stops the music, since MainActivity is about to finish.
        MainActivity.stopMusic(activity)
        activity.finish()
    }
}
