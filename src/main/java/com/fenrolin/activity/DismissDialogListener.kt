/*
 * Closes whichever dialog was clicked, regardless of which button was pressed.
 */
package com.fenrolin.activity

import android.content.DialogInterface

class DismissDialogListener private constructor() : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }

    companion object {
        /**
         * The only instance, because the private constructor blocks creating others.
         */
        val instance: DismissDialogListener = DismissDialogListener()
    }
}
