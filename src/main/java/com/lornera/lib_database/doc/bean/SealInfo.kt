/*
 * Pairs an image string with a list of matrix floats and moves them as a Parcelable. writeToParcel
 * writes the string, then the list length, then each float, and Creator.createFromParcel reads
 * them back in that same order. CREATOR is the static field Android uses to rebuild instances.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcel
import android.os.Parcelable

data class SealInfo(
    var image: String,
    var matrixData: List<Float>
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.image)
        parcel.writeInt(this.matrixData.size)
        this.matrixData.forEach {
            parcel.writeFloat(it)
        }
    }

    class Creator : Parcelable.Creator<SealInfo> {
        override fun createFromParcel(parcel: Parcel): SealInfo {
            val image = parcel.readString()
            val size = parcel.readInt()
            val matrixData = mutableListOf<Float>()
            for (i in 0 until size) {
                matrixData.add(parcel.readFloat())
            }
            // The !! throws NullPointerException if a null image string was read; matrixData
            // returns as a new mutable list filled element by element.
            return SealInfo(image!!, matrixData)
        }

        override fun newArray(size: Int): Array<SealInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SealInfo> = Creator()
    }
}
