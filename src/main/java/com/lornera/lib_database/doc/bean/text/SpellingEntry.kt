/*
 * Holds a pinYin and hanZi string pair and copies it through a Parcel, writing pinYin then hanZi
 * and reading them back in that same order.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcel
import android.os.Parcelable

data class SpellingEntry(
    var pinYin:String = "",
    var hanZi:String = ""
):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpellingEntry> = Creator()
    }

    class Creator : Parcelable.Creator<SpellingEntry> {
        override fun createFromParcel(parcel: Parcel): SpellingEntry {

            // Both fields are non-null when written, so these assertions can fail only on a parcel
            // that writeToParcel did not produce.
            val pinYin = parcel.readString()!!
            val hanZi = parcel.readString()!!

            return SpellingEntry(pinYin,hanZi)

        }

        override fun newArray(size: Int): Array<SpellingEntry?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.pinYin)
        parcel.writeString(this.hanZi)
    }
}
