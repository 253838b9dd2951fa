/*
 * Parcelable value naming an export target by a name, an ExportToType and an int. writeToParcel
 * and the Parcel constructor handle the fields in the same order, with the enum sent as its name.
 */
package com.lornera.app.service.export.bean

import android.os.Parcel
import android.os.Parcelable
import com.lornera.app.service.export.enumeration.ExportToType

/**
 * Description: 定义导出文件类型
 */
data class ExportToBean(val beanName: String, val type: ExportToType, val resValue: Int) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. A null string throws through !!, and a
     * name with no matching constant makes valueOf throw.
     */
    constructor(parcel: Parcel) :
            this(parcel.readString()!!,ExportToType.valueOf(parcel.readString()!!),parcel.readInt())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.beanName)
        parcel.writeString(type.name)
        parcel.writeInt(this.resValue)
    }

    /**
     * Android calls this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExportToBean> {
        override fun createFromParcel(parcel: Parcel): ExportToBean {
            return ExportToBean(parcel)
        }

        override fun newArray(size: Int): Array<ExportToBean?> {
            return arrayOfNulls(size)
        }
    }
}
