/*
 * Holds a seal's image path, rotation, sizes, matrix and bounding-rect float lists, database id,
 * scale and center percentages, and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, putting each float list's length before its
 * items, and Creator.createFromParcel reads them back in exactly that order. Any field that is
 * added, removed or reordered must change both methods together, or every later value is read from
 * the wrong position. CREATOR exposes the Creator as the static field Android's Parcelable
 * machinery looks up.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcel
import android.os.Parcelable

data class Seal (
    var path: String? = "",
    var rotate: Float = 0f,
    var sealbtw: Int = 0,
    var sealbth: Int = 0,
    var w: Int = 0,
    var h: Int = 0,
    @Deprecated("")
    var data: ArrayList<Float> = arrayListOf(), // matrix数据
    var rect: ArrayList<Float> = arrayListOf(), // 印章外接矩阵数据
    var sealDbId: String = "", // seal id
    var sizeScale: Float = 1f, // 当前原始尺寸基础上的缩放(初始值1f)
    var percentCenterX: Float = Float.MAX_VALUE, // 印章中心点X百分比(初始值Float.MAX_VALUE)
    var percentCenterY: Float = Float.MAX_VALUE // 印章中心点Y百分比(初始值Float.MAX_VALUE)
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.path)
        parcel.writeFloat(this.rotate)
        parcel.writeInt(this.sealbtw)
        parcel.writeInt(this.sealbth)
        parcel.writeInt(this.w)
        parcel.writeInt(this.h)
        // The count goes first so the reader knows how many floats follow; data [1f, 2f] writes 2,
        // 1f, 2f, and an empty list writes only 0.
        parcel.writeInt(this.data.size)
        for (mData in this.data) {
            parcel.writeFloat(mData)
        }
        parcel.writeInt(this.rect.size)
        for (mRect in this.rect) {
            parcel.writeFloat(mRect)
        }
        parcel.writeString(this.sealDbId)
        parcel.writeFloat(this.sizeScale) // 当前原始尺寸基础上的缩放(初始值1f)
        parcel.writeFloat(this.percentCenterX) // 印章中心点X百分比(初始值Float.MAX_VALUE)
        parcel.writeFloat(this.percentCenterY) // 印章中心点Y百分比(初始值Float.MAX_VALUE)
    }

    /**
     * 0 means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Seal> {
        override fun createFromParcel(parcel: Parcel): Seal {
            val path = parcel.readString()
            val rotate = parcel.readFloat()
            val sealbtw = parcel.readInt()
            val sealbth = parcel.readInt()
            val w = parcel.readInt()
            val h = parcel.readInt()
            val dataSize = parcel.readInt()
            val array = arrayListOf<Float>()
            // Reads exactly dataSize floats so the cursor lands on the rect count next; a count of
            // 0 reads none.
            for (item in 0 until dataSize) {
                array.add(parcel.readFloat())
            }
            val rectSize = parcel.readInt()
            val rectArray = arrayListOf<Float>()
            for (item in 0 until rectSize) {
                rectArray.add(parcel.readFloat())
            }
            val sealDbId = parcel.readString()
            val sizeScale = parcel.readFloat() // 当前原始尺寸基础上的缩放(初始值1f)
            val percentCenterX = parcel.readFloat() // 印章中心点X百分比(初始值Float.MAX_VALUE)
            val percentCenterY = parcel.readFloat() // 印章中心点Y百分比(初始值Float.MAX_VALUE)
            // Arguments follow the constructor order; the !! throws NullPointerException if a null
            // string was read for sealDbId, while path stays nullable like its field.
            return Seal(path, rotate, sealbtw, sealbth, w, h, array, rectArray, sealDbId!!, sizeScale, percentCenterX, percentCenterY)
        }

        override fun newArray(size: Int): Array<Seal?> {
            // Android calls this to size arrays of Seal; the slots start null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Seal> = Creator()
    }
}
