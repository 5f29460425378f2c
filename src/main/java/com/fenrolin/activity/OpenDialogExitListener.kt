package com.fenrolin.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class OpenDialogExitListener(
    private val activity: MainActivity, private val builder: AlertDialog.Builder
) : DialogInterface.OnClickListener {
    /**
     * The music is stopped before finish so it does not keep running once the activity closes.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        builder.create().dismiss()
        MainActivity.stopMusic(activity)
        activity.finish()
    }
}
