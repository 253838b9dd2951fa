/*
 * Holds a positioned string with a size and a type code, and is Parcelable so Android can pass it
 * between components.
 */
package com.lornera.document.document.data

import android.os.Parcel
import android.os.Parcelable

data class LineRoute(
    var x: Float = 0F,
    var y: Float = 0F,
    var str: String? = null,
    var tSize: Float = 0F,
    var type: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields must be read back in exactly this order; changing one side without the other shifts
     * every value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeFloat(x)
            writeFloat(y)
            writeString(str)
            writeFloat(tSize)
            writeInt(type)
        }
    }

    class Creator : Parcelable.Creator<LineRoute> {
        override fun createFromParcel(parcel: Parcel): LineRoute {
            return LineRoute(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<LineRoute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineRoute> = Creator()
    }
}
