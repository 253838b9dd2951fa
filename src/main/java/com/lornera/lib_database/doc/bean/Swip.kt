/*
 * Swip holds one stroke: an optional view type, a stroke width, start and end coordinates, and a
 * list of points. The companion turns a Path into sampled points and turns points back into a
 * polyline Path, so a drawn stroke can be stored as plain coordinates. writeToParcel writes the
 * fields in a fixed order and Creator reads them back in that same order, so the two must change
 * together.
 */
package com.lornera.lib_database.doc.bean

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import com.lornera.lib_database.doc.enumeration.SwipViewType

data class Swip(
    var swipViewType: SwipViewType? = null,
    var strokeWidth: Float = 40f,
    var startX: Float = 0f,
    var startY: Float = 0f,
    var endX: Float = 0f,
    var endY: Float = 0f,
    var arrayPointF: ArrayList<PointF> = arrayListOf<PointF>()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Swip> = Creator()

        //将path转换为坐标
        fun convertPathToPoints(path: Path, interval: Float): ArrayList<PointF> {
            val pointList = ArrayList<PointF>()
            val pathMeasure = PathMeasure(path, false)
            val pathLength = pathMeasure.length

            var distance = 0f
            while (distance < pathLength) {
                val pos =  floatArrayOf(0f, 0f)
                // Positions for which getPosTan returns false are skipped, so the list can hold
                // fewer points than the number of steps.
                if (pathMeasure.getPosTan(distance, pos, null)) {
                    pointList.add(PointF(pos[0], pos[1]))
                }
                distance += interval
            }
            return pointList
        }

        //将坐标转换为path
        fun convertPointsToPath(arrayPointF: ArrayList<PointF>) = Path().apply {
            // With fewer than two points the returned Path stays empty, so a single stored point
            // draws nothing.
            if (arrayPointF.size >= 2) {
                moveTo(arrayPointF[0].x, arrayPointF[0].y)
                for (i in 1 until arrayPointF.size) {
                    lineTo(arrayPointF[i].x, arrayPointF[i].y)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<Swip> {
        override fun createFromParcel(parcel: Parcel): Swip {
            // The int flag written first says whether an enum name follows. A 0 means no string
            // was written, so reading one here would misalign every later field.
            val swipViewType = if (parcel.readInt() == 0) null else SwipViewType.valueOf(parcel.readString()!!)
            val strokeWidth = parcel.readFloat()
            val startX = parcel.readFloat()
            val startY = parcel.readFloat()
            val endX = parcel.readFloat()
            val endY = parcel.readFloat()
            // The count prefix tells how many PointF entries follow. Each entry is read with
            // Swip's class loader, in the order writeToParcel wrote them.
            val size = parcel.readInt()
            val arrayPointF = ArrayList<PointF>(size)
            repeat(size) {
                arrayPointF.add(parcel.readParcelable(Swip::class.java.classLoader)!!)
            }
            return Swip(swipViewType, strokeWidth, startX, startY, endX, endY, arrayPointF)
        }

        override fun newArray(size: Int): Array<Swip?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a presence flag of 0 or 1 so the reader knows whether the enum name follows.
        parcel.writeInt(if (swipViewType == null) 0 else 1)
        if (swipViewType != null) {
            parcel.writeString(swipViewType!!.name)
        }
        parcel.writeFloat(strokeWidth)
        parcel.writeFloat(startX)
        parcel.writeFloat(startY)
        parcel.writeFloat(endX)
        parcel.writeFloat(endY)
        parcel.writeInt(arrayPointF.size)
        arrayPointF.forEach { pointF ->
            parcel.writeParcelable(pointF, flags)
        }
    }
}
