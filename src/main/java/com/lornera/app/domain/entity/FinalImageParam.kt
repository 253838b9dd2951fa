/*
 * Packs the inputs for a final page image so they can be passed through an Android Parcel: the
 * image and page type strings, the signature and seal lists, and four optional overlay or result
 * objects. Each list is written as its size followed by its elements. The four nullable objects
 * follow in a fixed order, and createFromParcel reads everything back in exactly that order.
 */
package com.lornera.app.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark

/**
 * 最终图片参数数据类
 */
data class FinalImageParam(
    val image: String,
    val pageType: String,
    val signatures: List<Seal>,
    val seals: List<Seal>,
    val waterMark: WaterMark?,
    val swipResult: SwipResult?,
    val brushLabelResult: LabelResult?,
    val textLabelResult: LabelResult?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FinalImageParam> = object : Parcelable.Creator<FinalImageParam> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(`in`: Parcel): FinalImageParam {
                val image = `in`.readString()
                val pageType = `in`.readString()
                // This size prefix tells the loop how many elements follow. For example, two
                // signatures are written as 2 and then two parcelables, so the reader loops twice
                // before it reads the seals count.
                val signaturesSize = `in`.readInt()
                val signatures = ArrayList<Seal?>(signaturesSize)
                for (i in 0 until signaturesSize) {
                    // Elements come back nullable, so the list is built as ArrayList<Seal?>. The
                    // cast at the return only changes the static type and does not check the
                    // elements.
                    signatures.add(`in`.readParcelable(FinalImageParam::class.java.classLoader))
                }
                val sealsSize = `in`.readInt()
                val seals = ArrayList<Seal?>(sealsSize)
                for (i in 0 until sealsSize) {
                    seals.add(`in`.readParcelable(FinalImageParam::class.java.classLoader))
                }
                // Each of the four trailing fields may be null. A null written by writeParcelable
                // is read back here as null, so these four reads must stay in the same order as
                // the four writes at the end of writeToParcel.
                val waterMark = `in`.readParcelable<WaterMark>(FinalImageParam::class.java.classLoader)
                val swipResult = `in`.readParcelable<SwipResult>(FinalImageParam::class.java.classLoader)
                val brushLabelResult = `in`.readParcelable<LabelResult>(FinalImageParam::class.java.classLoader)
                val textLabelResult = `in`.readParcelable<LabelResult>(FinalImageParam::class.java.classLoader)
                // image and pageType were written from non-null fields. A null here throws
                // NullPointerException at !! instead of creating an object.
                return FinalImageParam(image!!, pageType!!, signatures as List<Seal>, seals as List<Seal>, waterMark, swipResult, brushLabelResult, textLabelResult)
            }

            override fun newArray(size: Int): Array<FinalImageParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(pageType)
        dest.writeInt(signatures.size)
        for (signature in signatures) {
            dest.writeParcelable(signature, flags)
        }
        dest.writeInt(seals.size)
        for (seal in seals) {
            dest.writeParcelable(seal, flags)
        }
        dest.writeParcelable(waterMark, flags)
        dest.writeParcelable(swipResult, flags)
        dest.writeParcelable(brushLabelResult, flags)
        dest.writeParcelable(textLabelResult, flags)
    }
}
