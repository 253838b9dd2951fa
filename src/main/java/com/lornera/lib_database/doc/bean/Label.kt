/*
 * Holds one drawn annotation (its type, stroke, points, colour, text, rotation and sizes) and
 * writes it to a Parcel by hand. writeToParcel and CREATOR.createFromParcel must visit the fields
 * in the same order. Every list is sent as its size followed by its elements, so the reader knows
 * how many values to take.
 */
package com.lornera.lib_database.doc.bean

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.ColorUtils
import com.lornera.common.R
import com.lornera.lib_database.doc.enumeration.BrushEnum

data class Label constructor(
    var labelType: String? = BrushEnum.BRUSH,
    var strokeWidth: Float = 40.0f,
    var arrayPointF: ArrayList<PointF> = arrayListOf(),
    var strokeColor: Int = ColorUtils.getColor(R.color.white),
    var text: String = "",
    var rotate: Float = 0.0f,
    var tvW: Int = 0,
    var tvH: Int = 0,
    var w: Int = 0,
    var h: Int = 0,
    var data: ArrayList<Float> = arrayListOf(),
    var rect: ArrayList<Float> = arrayListOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format: adding or moving a field means changing
     * createFromParcel in the same way, or every later read shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(labelType)
        dest.writeFloat(strokeWidth)
        dest.writeInt(arrayPointF.size)
        // Each point is written as a nested Parcelable, which also records its class name, so
        // reading needs the class loader passed below.
        arrayPointF.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(strokeColor)
        dest.writeString(text)
        dest.writeFloat(rotate)
        dest.writeInt(tvW)
        dest.writeInt(tvH)
        dest.writeInt(w)
        dest.writeInt(h)
        dest.writeInt(data.size)
        data.forEach { dest.writeFloat(it) }
        dest.writeInt(rect.size)
        rect.forEach { dest.writeFloat(it) }
    }

    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            val labelType = parcel.readString()
            val strokeWidth = parcel.readFloat()
            val countArrayPointF = parcel.readInt()
            val list = ArrayList<PointF>(countArrayPointF)
            repeat(countArrayPointF) {
                list.add(parcel.readParcelable<PointF>(Label::class.java.classLoader) as PointF)
            }
            val strokeColor = parcel.readInt()
            // writeToParcel always writes text as a non-null string, so the assertion holds for
            // parcels made by that method.
            val text = parcel.readString()!!
            val rotate = parcel.readFloat()
            val tvW= parcel.readInt()
            val tvH= parcel.readInt()
            val w = parcel.readInt()
            val h = parcel.readInt()
            // An empty data or rect list round-trips as a count of 0 with no floats after it.
            val countData = parcel.readInt()
            val data = ArrayList<Float>(countData)
            repeat(countData) {
                data.add(parcel.readFloat())
            }
            val countRect = parcel.readInt()
            val rect = ArrayList<Float>(countRect)
            repeat(countRect) {
                rect.add(parcel.readFloat())
            }
            return Label(labelType,strokeWidth,list,strokeColor,text,rotate,tvW,tvH,w,h,data, rect)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }

    }
}
