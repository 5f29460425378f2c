package com.fenrolin.listener

import android.view.View

/** The screen that MainActivity's share action captures. */
interface OnShareButtonPressed {
    fun onShareButtonPressed(view: View)
}
