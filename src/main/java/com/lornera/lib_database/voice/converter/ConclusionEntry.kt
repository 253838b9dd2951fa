/*
 * Pairs a string key with a list of strings and writes both into a Parcel in the order
 * createFromParcel reads them back.
 */
package com.lornera.lib_database.voice.converter

import android.os.Parcel
import android.os.Parcelable

data class ConclusionEntry(
    val key: String,
    val value: List<String>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ConclusionEntry> {
        override fun createFromParcel(source: Parcel): ConclusionEntry =
            ConclusionEntry(
                source.readString()!!,
                source.createStringArrayList() as List<String>
            )

        override fun newArray(size: Int): Array<ConclusionEntry?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeStringList(value)
    }
}
