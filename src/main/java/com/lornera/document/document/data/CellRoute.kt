/*
 * Parcelable cell record holding its lines, row and column span and refined coordinates, with
 * equality and hashing written by hand so the array field is compared by its contents.
 */
package com.lornera.document.document.data

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CellRoute(
    var lines: MutableList<LineRoute> = mutableListOf(),//行排列
    var rowstart: Int = 0,//起始行
    var rowend: Int = 0, //结束行
    var colstart: Int = 0, //起始列
    var colend: Int = 0,//结束列
    var newcoords: Array<Float> = emptyArray()//细化后坐标
) : Parcelable {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CellRoute

        if (lines != other.lines) return false
        if (rowstart != other.rowstart) return false
        if (rowend != other.rowend) return false
        if (colstart != other.colstart) return false
        if (colend != other.colend) return false
        // contentEquals compares the two arrays element by element, since != on Array compares
        // only the references.
        if (!newcoords.contentEquals(other.newcoords)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lines.hashCode()
        result = 31 * result + rowstart
        result = 31 * result + rowend
        result = 31 * result + colstart
        result = 31 * result + colend
        // contentHashCode agrees with contentEquals so equal cells hash equally; each step
        // multiplies the running result by 31 before adding the next field.
        result = 31 * result + newcoords.contentHashCode()
        return result
    }
}
