/*
 * Flattens a text route record into an Android Parcel and rebuilds it. writeToParcel writes type,
 * each list as a count followed by its elements, then bit and tSize; the companion CREATOR reads
 * them back in that same order, so both sides must change together.
 */
package com.lornera.document.document.data

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.parcelableCreator

/**
 * File_Name       : TxtRoute
 * Description     : 文字路由
 */
data class TxtRoute(
    var type: Int = 0,
    var lines: List<LineRoute> = arrayListOf(),
    var cells: List<CellRoute> = arrayListOf(),
    var bit: BitRoute = BitRoute(),
    var tSize: Float = 0f,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TxtRoute> {
        override fun createFromParcel(parcel: Parcel): TxtRoute {
            val type = parcel.readInt()
            // The count read here tells how many LineRoute records follow; zero gives an empty
            // list.
            val linesListSize: Int = parcel.readInt()
            val lines = ArrayList<LineRoute>(linesListSize)
            for (i in 0 until linesListSize) {
                lines.add(LineRoute.CREATOR.createFromParcel(parcel))
            }
            val cellListSize: Int = parcel.readInt()
            val cells = ArrayList<CellRoute>(cellListSize)
            for (j in 0 until cellListSize) {
                cells.add(parcelableCreator<CellRoute>().createFromParcel(parcel))
            }
            // bit has no count prefix, so exactly one BitRoute is read at this point.
            val bit = parcelableCreator<BitRoute>().createFromParcel(parcel)
            val tSize = parcel.readFloat()
            return TxtRoute(type, lines, cells, bit, tSize)
        }

        override fun newArray(size: Int): Array<TxtRoute?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        // Each size goes before its elements so createFromParcel knows how many to read, e.g. 2
        // then two lines.
        out.writeInt(lines.size)
        for (line in lines) {
            line.writeToParcel(out, flags)
        }
        out.writeInt(cells.size)
        for (cell in cells) {
            cell.writeToParcel(out, flags)
        }
        bit.writeToParcel(out, flags)
        out.writeFloat(tSize)
    }
}
