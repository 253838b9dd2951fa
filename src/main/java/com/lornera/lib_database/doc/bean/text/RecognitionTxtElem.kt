/*
 * Carries a recognized text element (its id, text, flat float coordinates, child points and child
 * lines) across an Android Parcel by hand. writeToParcel writes the two strings, then each list as
 * its size followed by its items. Creator.createFromParcel reads them back in the same order, so
 * any change on one side must be mirrored on the other.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcel
import android.os.Parcelable
import com.lornera.lib_database.doc.bean.RecognitionChildPoint
import kotlinx.parcelize.parcelableCreator

data class RecognitionTxtElem(
    var recognitionTxtElemId: String? = "",
    var text: String = "",
    var coords: MutableList<Float> = mutableListOf(),
    var APoints: MutableList<RecognitionChildPoint> = mutableListOf(),
    var lines: MutableList<RecognitionTxtChild> = mutableListOf()
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecognitionTxtElem> = Creator()
    }

    class Creator : Parcelable.Creator<RecognitionTxtElem> {
        override fun createFromParcel(parcel: Parcel): RecognitionTxtElem {
            val recognitionTxtElemId = parcel.readString()
            // text is always written from a non-null String, so this assertion holds for parcels
            // produced by writeToParcel.
            val text = parcel.readString()!!

            // Each list arrives as a size followed by its items; for example, coords [1.0, 2.0] is
            // read as 2, 1.0, 2.0.
            val coordsSize = parcel.readInt()
            val coords = mutableListOf<Float>().apply {
                for (i in 0 until coordsSize) {
                    add(parcel.readFloat())
                }
            }

            val APointsSize = parcel.readInt()
            val APoints = mutableListOf<RecognitionChildPoint>().apply {
                for (i in 0 until APointsSize) {
                    add(RecognitionChildPoint.CREATOR.createFromParcel(parcel))
                }
            }

            val linesSize = parcel.readInt()
            val lines = mutableListOf<RecognitionTxtChild>().apply {
                for (i in 0 until linesSize) {
                    // parcelableCreator finds the CREATOR of RecognitionTxtChild, which must read
                    // exactly what that class's writeToParcel writes.
                    add(parcelableCreator<RecognitionTxtChild>().createFromParcel(parcel))
                }
            }

            return RecognitionTxtElem(recognitionTxtElemId, text, coords, APoints, lines)
        }

        override fun newArray(size: Int): Array<RecognitionTxtElem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.recognitionTxtElemId)
        parcel.writeString(this.text)

        parcel.writeInt(this.coords.size)
        this.coords.forEach { parcel.writeFloat(it) }

        parcel.writeInt(this.APoints.size)
        this.APoints.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeInt(this.lines.size)
        this.lines.forEach { it.writeToParcel(parcel, flags) }

    }

}
