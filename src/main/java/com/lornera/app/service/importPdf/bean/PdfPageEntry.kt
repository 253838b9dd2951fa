/*
 * Holds one page of a merge: its image string, its current position, the position it had in its
 * source file, that file and the file's password. Pages sort by current index, and the Parcelable
 * code lets them pass through Android parcels field by field.
 */
package com.lornera.app.service.importPdf.bean

import android.os.Parcel
import android.os.Parcelable
import app.parcel.annotations.BinaryClassAnnotation

@BinaryClassAnnotation
data class PdfPageEntry(val image: String, var index: Int, val originalIndex: Int, val owningFile: String, val owningFilePassWord: String) : Parcelable,
    Comparable<PdfPageEntry> {
    /**
     * Sorts pages by ascending index, e.g. index 2 against index 5 gives -3, so the first page
     * comes first.
     */
    override fun compareTo(other: PdfPageEntry): Int {
        return this.index - other.index
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeInt(index)
        dest.writeInt(originalIndex)
        dest.writeString(owningFile)
        dest.writeString(owningFilePassWord)
    }

    companion object CREATOR : Parcelable.Creator<PdfPageEntry> {
        override fun createFromParcel(parcel: Parcel): PdfPageEntry {
            // Fields are read back in exactly the order writeToParcel writes them; changing one
            // order without the other mixes up the fields. Each !! throws if a string comes back
            // null.
            return PdfPageEntry(
                parcel.readString()!!,parcel.readInt(),parcel.readInt(),parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PdfPageEntry?> {
            return arrayOfNulls(size)
        }
    }
}
