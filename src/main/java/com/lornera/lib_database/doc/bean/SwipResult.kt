/*
 * SwipResult bundles a file path, a list of Swip strokes, a width, a height and four margins for
 * passing through a Parcel. Each Swip is written inline with its own writeToParcel and read back
 * through Swip.CREATOR, not through writeParcelable. The reader therefore depends on the exact
 * field order on both sides, with no class name to mark where an entry begins.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcel
import android.os.Parcelable

data class SwipResult(
    var path: String? = "",//文件路径
    var swips: ArrayList<Swip> = arrayListOf(),
    var width: Int = 0,
    var height: Int = 0,
    var marginLeft: Int = 0,
    var marginTop: Int = 0,
    var marginRight: Int = 0,
    var marginBottom: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwipResult> = Creator()
    }

    class Creator : Parcelable.Creator<SwipResult> {
        override fun createFromParcel(parcel: Parcel): SwipResult {
            val path = parcel.readString()
            // The stroke count comes first, and then that many Swip records are decoded one after
            // another from the same parcel position.
            val size = parcel.readInt()
            val swipsList = ArrayList<Swip>(size)
            repeat(size) {
                swipsList.add(Swip.CREATOR.createFromParcel(parcel))
            }
            val width = parcel.readInt()
            val height = parcel.readInt()
            val marginLeft = parcel.readInt()
            val marginTop = parcel.readInt()
            val marginRight = parcel.readInt()
            val marginBottom = parcel.readInt()
            return SwipResult(path, swipsList, width, height, marginLeft, marginTop, marginRight, marginBottom)
        }

        override fun newArray(size: Int): Array<SwipResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts a null path, and readString hands the null back, which matches the
        // nullable field.
        parcel.writeString(path)
        parcel.writeInt(swips.size)
        // Writes each stroke without a class-name header, so Creator must read it with
        // Swip.CREATOR and not with readParcelable.
        swips.forEach { swip ->
            swip.writeToParcel(parcel, flags)
        }
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(marginLeft)
        parcel.writeInt(marginTop)
        parcel.writeInt(marginRight)
        parcel.writeInt(marginBottom)
    }
}
