/*
 * Carries one OcrPage and five flags (dewarp, draw watermark, draw signature, draw seal, and
 * isFinal) across Android Parcel boundaries. writeToParcel and CREATOR must keep the same field
 * order: the page first, then each flag as an int.
 */
package com.lornera.app.service.finalImage.entity

import android.os.Parcel
import android.os.Parcelable

import com.lornera.lib_database.doc.entity.OcrPage

data class CompositeImageParam(
    val page: OcrPage,
    val isDeWarp: Boolean,
    val isDrawWater: Boolean,
    val isDrawSignature: Boolean,
    val isDrawSeal:  Boolean,
    val isFinal: Boolean
) : Parcelable {



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompositeImageParam> =

            object : Parcelable.Creator<CompositeImageParam> {
                override fun createFromParcel(parcel: Parcel): CompositeImageParam {
                    // Reads the fields back in write order. Any non-zero int counts as true, and a
                    // null page makes the !! throw.
                    return CompositeImageParam(
                        parcel.readParcelable<OcrPage>(CompositeImageParam::class.java.classLoader)!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                    )
                }

                override fun newArray(size: Int): Array<CompositeImageParam?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Boolean is written as 1 or 0. For example, isDeWarp = true writes 1 right after the
     * page, and isFinal = false writes 0 as the fifth int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(page,flags)
        out.writeInt(if (isDeWarp) 1 else 0)
        out.writeInt(if (isDrawWater) 1 else 0)
        out.writeInt(if (isDrawSignature) 1 else 0)
        out.writeInt(if (isDrawSeal) 1 else 0)
        out.writeInt(if (isFinal) 1 else 0)
    }


}
