/*
 * Parcels a translation file's id, edit flag, saved flag and text in one fixed order.
 */
package com.lornera.lib_database.doc.bean.text

import android.os.Parcel
import android.os.Parcelable

/**
 *翻译文件信息
 */
data class TranslationValue(
    var id:Long = -9999,
    var isChange:Boolean = false,//是否修改过
    var isSave:Boolean = true,//是否已保存
    var text:String? = ""//文本信息
) : Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TranslationValue> = Creator()
    }

    class Creator : Parcelable.Creator<TranslationValue> {
        override fun createFromParcel(parcel: Parcel): TranslationValue {
            val id = parcel.readLong()
            // Booleans travel as ints: writeToParcel stores 1 for true and 0 for false, and any
            // nonzero value reads back as true.
            val isChange = parcel.readInt() != 0
            val isSave = parcel.readInt() != 0
            val text = parcel.readString()

            return TranslationValue(id,isChange,isSave,text)
        }

        override fun newArray(size: Int): Array<TranslationValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order id, isChange, isSave, text must match the reads in createFromParcel; swapping the
     * two flag writes would silently exchange the booleans.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(if(isChange) 1 else 0)
        parcel.writeInt(if(isSave) 1 else 0)
        parcel.writeString(text)
    }

}
