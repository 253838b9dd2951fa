/*
 * Holds a user-defined ID photo size (dimensions, unit, dpi, max stored size) as a Parcelable
 * SizeBean. writeToParcel and the CREATOR companion must stay in step, writing and reading fields
 * in the same order with enums carried by name.
 */
package com.lornera.app.views.idphoto.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * <pre>
 * desc   : 自定尺寸实体
 * </pre>
 *
 */
data class IdPhotoSizeCustomBean(
    val title: String = "",
    /**
     * 照片大小
     */
    val sizeDesc: Pair<Int, Int>,
    /**
     * 单位
     */
    val unit: Units,
    /**
     * dpi
     */
    val dpi: Int,
    /**
     * 照片存储大小
     */
    val maxSize: Int,


    override var selected: Boolean,

    override var sizeType: SizeType = SizeType.custom

) : SizeBean(selected,sizeType), Parcelable {

    /**
     * 两配置项相等，参数相等
     */
    fun paramEquals(bean: IdPhotoSizeCustomBean): Boolean {
        // Compares only the four size settings and ignores title, selected and sizeType, so two
        // beans differing just in selection count as one configuration, unlike the generated
        // equals.
        return this.sizeDesc == bean.sizeDesc &&
                this.unit == bean.unit &&
                this.dpi == bean.dpi &&
                this.maxSize == bean.maxSize
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Kotlin's Pair is Serializable, so it is written whole and cast back on read, unchecked.
        parcel.writeSerializable(sizeDesc)
        parcel.writeString(unit.name)
        parcel.writeInt(dpi)
        parcel.writeInt(maxSize)
        // Stored as 1 or 0; on read any nonzero Int becomes true.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(sizeType.name)
    }

    companion object CREATOR : Parcelable.Creator<IdPhotoSizeCustomBean> {
        override fun createFromParcel(parcel: Parcel): IdPhotoSizeCustomBean {
            return IdPhotoSizeCustomBean(
                parcel.readString()!!,
                parcel.readSerializable() as Pair<Int,Int>,
                Units.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()!=0,
                SizeType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<IdPhotoSizeCustomBean?> {
            return arrayOfNulls(size)
        }
    }
}
