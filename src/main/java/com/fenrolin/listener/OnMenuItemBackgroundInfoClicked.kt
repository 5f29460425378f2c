package com.fenrolin.listener

import com.fenrolin.model.Background

/** The info icon of a wallpaper tapped. */
interface OnMenuItemBackgroundInfoClicked {
    fun onBackgroundInfoClick(background: Background)
}
