/*
 * Parcels a nullable key and value pair, written and read in key-then-value order; a null string
 * is written and read back as null.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcel
import android.os.Parcelable

/**
 *翻译实体类
 */
data class Translation(
    var key:String? = "",
    var value:String? = ""
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Translation> = Creator()
    }

    class Creator : Parcelable.Creator<Translation> {
        override fun createFromParcel(parcel: Parcel): Translation {

            // Either read may return null, which the nullable constructor parameters accept
            // without any assertion.
            val key = parcel.readString()
            val value = parcel.readString()

            return Translation(key,value)
        }

        override fun newArray(size: Int): Array<Translation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

}
