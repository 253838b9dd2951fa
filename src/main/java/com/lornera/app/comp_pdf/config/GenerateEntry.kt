/*
 * Carries a list of image paths and a name across an Android Parcel and rebuilds them.
 * writeToParcel writes the list, then the name, and GenerateEntryCreator reads them back in that
 * order.
 */
package com.lornera.app.comp_pdf.config

import android.os.Parcel
import android.os.Parcelable
import app.comp_pdf.config.PdfBaseEntry
import app.parcel.annotations.BinaryClassAnnotation

@BinaryClassAnnotation
data class GenerateEntry(
    val images: List<String>,
    val name: String,
) : PdfBaseEntry(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: string list, then name. Changing one side alone
     * misreads every following field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(images)
        dest.writeString(name)
    }

    class GenerateEntryCreator : Parcelable.Creator<GenerateEntry> {
        override fun createFromParcel(parcel: Parcel): GenerateEntry {
            // The !! checks mean a parcel holding a null list or name throws NullPointerException
            // here.
            return GenerateEntry(
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(p0: Int): Array<GenerateEntry?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenerateEntry> = GenerateEntryCreator()
    }
}
