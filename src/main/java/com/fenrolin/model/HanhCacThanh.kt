/*
 * Holds an entry with day, name, biography, source and image text, which can be written into a
 * Parcel and rebuilt from one.
 */
package com.fenrolin.model

import android.os.Parcel
import android.os.Parcelable

data class HanhCacThanh(val id: Int, val day: String?, val name: String?, val biography: String?,
                        val source: String?, val image: String?):Parcelable{
        /**
         * Reads the id and then five strings in the same order that writeToParcel writes them, and
         * reordering either side would put values into the wrong fields.
         */
        constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(day)
        parcel.writeString(name)
        parcel.writeString(biography)
        parcel.writeString(source)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to rebuild instances, and newArray returns an array filled with
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<HanhCacThanh> {
        override fun createFromParcel(parcel: Parcel): HanhCacThanh {
            return HanhCacThanh(parcel)
        }

        override fun newArray(size: Int): Array<HanhCacThanh?> {
            return arrayOfNulls(size)
        }
    }
}
