/*
 * Carries optional text, a no-watermark flag and a list of image strings between Android
 * components through a Parcel.
 */
package com.lornera.app.comp_generate_file.drawlong.data

import android.os.Parcel
import android.os.Parcelable

data class Info(
    var content: String? = null,
    val noWaterMarker: Boolean,
    var imageList: MutableList<String>
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeInt(if(noWaterMarker) 1 else 0)
        parcel.writeStringList(imageList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                // Fields must be read in the order writeToParcel wrote them: content, flag as an
                // int where nonzero means true, then the list; a null list becomes an empty
                // mutable list.
                return Info(parcel.readString(), parcel.readInt() != 0, parcel.createStringArrayList() ?: mutableListOf())
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }
}
