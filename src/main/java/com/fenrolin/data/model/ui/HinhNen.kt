/*
 * Holds one background entry and passes it between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the same six fields in the same order.
 * type is not written to the parcel; it is worked out again from url each time an object is built.
 */
package com.fenrolin.data.model.ui

import util.UrlUtils
import background.BackgroundType
import android.os.Parcel
import android.os.Parcelable

data class HinhNen(
    val id: Int,
    val title: String,
    val content: String,
    val url: String,
    val author: String,
    val isBackgroundOnline: Boolean = false
): Parcelable {

    // Online when the url is a web address, repeating when its name contains "bg_repeat", local image otherwise
    val type: BackgroundType = when {
        UrlUtils.isUrl(url) -> BackgroundType.TYPE_ONLINE
        // This case-sensitive check runs only after the web-address test, so an online url that
        // contains bg_repeat still counts as online.
        url.indexOf("bg_repeat", 0, false) > -1 -> BackgroundType.TYPE_REPEAT
        else -> BackgroundType.TYPE_IMAGE_LOCAL
    }

    class Creator: Parcelable.Creator<HinhNen> {

        override fun createFromParcel(parcel: Parcel): HinhNen {
            // The !! makes a null string in the parcel throw instead of producing a null field.
            return HinhNen(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HinhNen?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(url)
        parcel.writeString(author)
        // Written as 1 or 0; on reading, any nonzero int becomes true.
        parcel.writeInt(if (isBackgroundOnline) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HinhNen> = Creator()
    }

}
