/*
 * Wraps one preset IdPhotoSize as a Parcelable SizeBean, sending the size and sizeType by enum
 * name.
 */
package com.lornera.app.views.idphoto.bean

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * 默认尺寸实体
 *
 */
data class IdPhotoSizeDefaultBean(val size: IdPhotoSize,
      override var selected: Boolean,override var sizeType:SizeType ) :SizeBean(selected,sizeType),Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads these back in this same order; valueOf throws if a name matches
        // no enum constant.
        parcel.writeString(size.name)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(sizeType.name)
    }

    companion object CREATOR : Parcelable.Creator<IdPhotoSizeDefaultBean> {
        override fun createFromParcel(parcel: Parcel): IdPhotoSizeDefaultBean {
            return IdPhotoSizeDefaultBean(
                IdPhotoSize.valueOf(parcel.readString()!!),
                parcel.readInt()!=0,SizeType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<IdPhotoSizeDefaultBean?> {
            return arrayOfNulls(size)
        }
    }
}
