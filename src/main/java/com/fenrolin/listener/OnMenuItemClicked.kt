package com.fenrolin.listener

import android.view.View

/** A list row tapped at a position. */
interface OnMenuItemClicked {
    fun onItemClick(view: View?, position: Int)
}
