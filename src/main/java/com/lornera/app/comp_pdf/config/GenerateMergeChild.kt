/*
 * Carries one merge image across Android parcels, along with its original index and the file and
 * password it belongs to. writeToParcel and the creator must use the same field order.
 */
package com.lornera.app.comp_pdf.config

import android.os.Parcel
import android.os.Parcelable
import app.parcel.annotations.BinaryClassAnnotation

@BinaryClassAnnotation
data class GenerateMergeChild(
    val image: String,
    val originalIndex: Int,
    val owningFile: String,
    val owningFilePassWord: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes string, int, string, string, in constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeInt(originalIndex)
        dest.writeString(owningFile)
        dest.writeString(owningFilePassWord)
    }

    class GenerateMergeChildCreator : Parcelable.Creator<GenerateMergeChild> {
        override fun createFromParcel(parcel: Parcel): GenerateMergeChild {
            // Reads the fields in the order writeToParcel wrote them. If a string comes back null,
            // the !! throws NullPointerException instead of building the object.
            return GenerateMergeChild(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(p0: Int): Array<GenerateMergeChild?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateMergeChild> = GenerateMergeChildCreator()
    }
}
