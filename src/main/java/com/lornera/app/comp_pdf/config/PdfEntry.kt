/*
 * Holds six mutable fields describing a path entry and flattens them into an Android parcel and
 * back, in constructor order.
 */
package com.lornera.app.comp_pdf.config

import android.os.Parcel
import android.os.Parcelable
import com.lornera.app.comp_pdf.enumeration.PathType
import app.parcel.annotations.BinaryClassAnnotation

@BinaryClassAnnotation
data class PdfEntry(
    var path: String,
    var name: String,
    var count: Int,
    var isTemp: Boolean,
    var type: PathType,
    var imageSavePath: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
        dest.writeInt(count)
        // The boolean is stored as 1 or 0 and read back with nonzero meaning true.
        dest.writeInt(if (isTemp) 1 else 0)
        // The enum is written as its constant name. valueOf on read throws
        // IllegalArgumentException if that name does not match any current PathType constant.
        dest.writeString(type.name)
        dest.writeString(imageSavePath)
    }

    class PdfEntryCreator : Parcelable.Creator<PdfEntry> {
        override fun createFromParcel(parcel: Parcel): PdfEntry {
            // Reads the fields in exactly the order they were written. The !! on each string makes
            // a null string throw NullPointerException.
            return PdfEntry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                PathType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(p0: Int): Array<PdfEntry?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PdfEntry> = PdfEntryCreator()
    }
}
