/*
 * Holds one notification, made parcelable by Parcelize. The default date is today's date at the
 * moment the object is built.
 */
package com.fenrolin.data.model.ui

import android.content.Context
import android.os.Parcelable
import dates.today
import kotlinx.parcelize.Parcelize
import time.AppDate

@Parcelize
data class Notify(
    val id: Long      = 0L,
    val date: String  = AppDate.today().toString(),
    val title: String = "",
    val type: NotifyType = NotifyType.GHI_CHU,
    val description: String = "",
    val passWordNote: String = ""
) : Parcelable {
    fun getNoticeItemContent(context: Context) : String {
        // Only a LE_TRONG item with a non-empty title is localized. Its title must name a TenLeLon
        // entry exactly, and the resource receives an empty string as its format argument.
        return if (type == NotifyType.LE_TRONG && title.isNotEmpty())
            context.getString(TenLeLon.valueOf(title).tenLe, String())
        else
            title
    }

}
