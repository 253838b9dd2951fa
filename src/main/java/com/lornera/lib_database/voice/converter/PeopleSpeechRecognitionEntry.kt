/*
 * Groups a run of AudioDataEntry items under an id, st and et values and an optional role, and
 * moves the whole group through a Parcel. The nested list is written entry by entry with
 * AudioDataEntry's own writeToParcel, and the read side rebuilds it with
 * AudioDataEntry.createFromParcel, so both classes' field orders must stay in step.
 */
package com.lornera.lib_database.voice.converter

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class PeopleSpeechRecognitionEntry(
    var id: Long,
    var st: Long,
    var et: Long,
    var role: String?,
    var tempDataArray: ArrayList<AudioDataEntry>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PeopleSpeechRecognitionEntry> {
        override fun createFromParcel(source: Parcel): PeopleSpeechRecognitionEntry =
            PeopleSpeechRecognitionEntry(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString(),
                // presence flag, then the element count
                source.readInt().let {
                    if (it == 0) {
                        null
                    } else {
                        // For a list of 3 entries the stream holds 1, then 3, then three
                        // AudioDataEntry records back to back.
                        val size = source.readInt()
                        val list = ArrayList<AudioDataEntry>(size)
                        // Each nested read consumes exactly the fields one AudioDataEntry wrote,
                        // which leaves the parcel positioned at the next entry.
                        for (i in 0 until size) list.add(AudioDataEntry.createFromParcel(source))
                        list
                    }
                }
            )

        override fun newArray(size: Int): Array<PeopleSpeechRecognitionEntry?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(st)
        writeLong(et)
        writeString(role)
        // A null list is written as a single 0 and an empty list as 1 followed by 0, so a read
        // gives back null and empty as they were.
        when (tempDataArray) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(tempDataArray!!.size)
                // The same flags are passed down to each nested entry.
                for (item in tempDataArray!!) item.writeToParcel(this, flags)
            }
        }
    }
}
