/*
 * Parcels a named list of merge images with a length prefix. writeToParcel writes the count, then
 * each child, then the name. The creator reads them back in the same order and hands each child to
 * GenerateMergeChild's creator.
 */
package com.lornera.app.comp_pdf.config

import android.os.Parcel
import android.os.Parcelable
import app.comp_pdf.config.PdfBaseEntry
import app.parcel.annotations.BinaryClassAnnotation
import java.util.ArrayList

@BinaryClassAnnotation
data class GenerateMergeEntry(
    val images: List<GenerateMergeChild>,
    val name: String,
) : PdfBaseEntry(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the reader how many children follow. An empty list writes 0 and reads
        // back as an empty list.
        dest.writeInt(images.size)
        images.forEach { child ->
            child.writeToParcel(dest, flags)
        }
        dest.writeString(name)
    }

    class GenerateMergeEntryCreator : Parcelable.Creator<GenerateMergeEntry> {
        override fun createFromParcel(parcel: Parcel): GenerateMergeEntry {
            // For example, a count of 3 means three child reads happen before the name is read.
            // Parcel fields are sequential, so the name must be read last.
            val imageSize = parcel.readInt()
            val images = ArrayList<GenerateMergeChild>(imageSize)
            repeat(imageSize) {
                images.add(GenerateMergeChild.CREATOR.createFromParcel(parcel))
            }
            return GenerateMergeEntry(
                images,
                parcel.readString()!!,
            )
        }

        override fun newArray(p0: Int): Array<GenerateMergeEntry?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateMergeEntry> = GenerateMergeEntryCreator()
    }
}
