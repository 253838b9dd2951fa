/*
 * Carries one Long detail id across Android Parcel boundaries by writing and reading just that
 * value; CREATOR lets the platform rebuild instances.
 */
package com.lornera.app.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.annotations.BinaryClassAnnotation

@BinaryClassAnnotation
data class HandlePageDetailId (val detailId: Long):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write and the readLong in createFromParcel must stay matched in type and order, or
        // the rebuilt id comes out wrong.
        dest.writeLong(detailId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HandlePageDetailId> {
            override fun createFromParcel(parcel: Parcel): HandlePageDetailId {
                return HandlePageDetailId(parcel.readLong())
            }

            override fun newArray(size: Int): Array<HandlePageDetailId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
