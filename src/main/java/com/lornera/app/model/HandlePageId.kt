/*
 * Carries one Long page id across Android Parcel boundaries by writing and reading just that
 * value; CREATOR lets the platform rebuild instances.
 */
package com.lornera.app.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.annotations.BinaryClassAnnotation

@BinaryClassAnnotation
data class HandlePageId (val pageId: Long):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write and the readLong in createFromParcel must stay matched in type and order, or
        // the rebuilt id comes out wrong.
        dest.writeLong(pageId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HandlePageId> {
            override fun createFromParcel(parcel: Parcel): HandlePageId {
                return HandlePageId(parcel.readLong())
            }

            override fun newArray(size: Int): Array<HandlePageId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
