/*
 * Integer x/y point that parcels as two ints, x first and then y, and reads them back the same
 * way.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcel
import android.os.Parcelable

data class RecognitionChildPoint(var x: Int = 0, var y: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(x)
        dest.writeInt(y)
    }

    companion object CREATOR : Parcelable.Creator<RecognitionChildPoint> {
        override fun createFromParcel(parcel: Parcel): RecognitionChildPoint {
            // Kotlin evaluates arguments left to right, so the first readInt becomes x, which
            // matches the order used in writeToParcel.
            return RecognitionChildPoint(parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<RecognitionChildPoint?> {
            return arrayOfNulls(size)
        }

    }
}
