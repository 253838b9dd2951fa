/*
 * Bundles an image path and its dimensions with the Labels drawn on it, and parcels them as path,
 * label count, each label, then width and height.
 */
package com.lornera.lib_database.doc.bean

import android.os.Parcel
import android.os.Parcelable

data class LabelResult(
    var path: String? = "",
    var labels: ArrayList<Label> = arrayListOf(),
    var width: Int = 0,
    var height: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(labels.size)
        // Labels are written inline with no class-name header, so they must be read back through
        // Label.CREATOR directly, not through readParcelable.
        labels.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<LabelResult> {
        override fun createFromParcel(parcel: Parcel): LabelResult {
            val path = parcel.readString()
            val countLabels = parcel.readInt()
            val list = ArrayList<Label>(countLabels)
            repeat(countLabels) {
                list.add(Label.CREATOR.createFromParcel(parcel))
            }
            // width and height come after the labels, so a Label whose read and write orders
            // differ would corrupt both values.
            val width = parcel.readInt()
            val height = parcel.readInt()
            return LabelResult(path, list, width, height)
        }

        override fun newArray(size: Int): Array<LabelResult?> {
            return arrayOfNulls(size)
        }
    }
}
