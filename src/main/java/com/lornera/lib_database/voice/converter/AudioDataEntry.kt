/*
 * Holds one audio segment, with an optional id, a VoiceFormatType, st and et values and a string
 * payload, so it can travel in an Android Parcel and be sorted. writeToParcel and createFromParcel
 * must handle the fields in the same order.
 */
package com.lornera.lib_database.voice.converter

import android.os.Parcel
import android.os.Parcelable
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.voice.enumeration.VoiceFormatType

data class AudioDataEntry(
    val id: Long? = UuidUtils.getUuidHashCode(),
    var type: VoiceFormatType,
    var st: Long,
    var et: Long,
    var data: String
) : Parcelable, Comparable<AudioDataEntry> {
    companion object CREATOR : Parcelable.Creator<AudioDataEntry> {
        override fun createFromParcel(source: Parcel): AudioDataEntry = AudioDataEntry(
            source.readInt().let { if (it == 0) null else source.readLong() },
            VoiceFormatType.valueOf(source.readString()!!),
            source.readLong(),
            source.readLong(),
            source.readString()!!
        )

        override fun newArray(size: Int): Array<AudioDataEntry?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        when (id) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeLong(id)
            }
        }
        writeString(type.name)
        writeLong(st)
        writeLong(et)
        writeString(data)
    }

    override fun compareTo(other: AudioDataEntry): Int {
        // Orders entries by st: with st 500 and 200 the difference is 300, so the first entry
        // sorts after the second.
        return (this.st - other.st).toInt()
    }
}
