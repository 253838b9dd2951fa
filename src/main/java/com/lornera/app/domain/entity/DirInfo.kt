/*
 * Holds one directory's id, name, child count, sync state, timestamps and list style as an
 * immutable value that can be passed through an Android Parcel. writeToParcel writes the fields in
 * constructor order, and CREATOR reads them back in that same order, so both sides must change
 * together whenever a field is added or moved.
 */
package com.lornera.app.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DirName
import com.lornera.app.views.home.bean.DocumentListStyle

/**
 * 目录信息实体类
 */
data class DirInfo(
    val id: Long,
    val name: DirName,
    val childCount: Int,
    val syncState: InfoSyncState,
    val createTime: Long,
    val lastModifiedTime: Long,
    val listStyle: DocumentListStyle
) : Parcelable {
    
    /**
     * 是否为特殊目录（id为-4000、-5000或-9999）
     */
    fun isSpecialDir4000(): Boolean = id == -4000L
    fun isSpecialDir5000(): Boolean = id == -5000L
    fun isSpecialDir9999(): Boolean = id == -9999L

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DirInfo> {
            // Each enum is rebuilt with valueOf from its written name, so a name with no matching
            // constant throws IllegalArgumentException, and a null string fails at !! with
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = DirInfo(
                id = parcel.readLong(),
                name = DirName(parcel.readString()!!),
                childCount = parcel.readInt(),
                syncState = InfoSyncState.valueOf(parcel.readString()!!),
                createTime = parcel.readLong(),
                lastModifiedTime = parcel.readLong(),
                listStyle = DocumentListStyle.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<DirInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        name.writeToParcel(parcel, flags)
        parcel.writeInt(childCount)
        // Enums are written as name strings, not ordinals, so reordering constants keeps the
        // mapping, while renaming one breaks reading.
        parcel.writeString(syncState.name)
        parcel.writeLong(createTime)
        parcel.writeLong(lastModifiedTime)
        parcel.writeString(listStyle.name)
    }
}
