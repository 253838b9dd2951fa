/*
 * Holds one document's id, name, OCR type and subtype, page count, timestamps, optional thumbnail
 * path and sync state as a Parcelable value. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order. tagInfo is derived from docType and subType and is never written to the
 * parcel.
 */
package com.lornera.app.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DocName
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import app.ocr.OcrTag

/**
 * 文档信息实体类
 */
data class DocInfo(
    val id: Long,
    val name: DocName,
    val docType: OcrDocType,
    val subType: OcrSubType,
    val pageCount: Int,
    val createTime: Long,
    val lastModifiedTime: Long,
    val thumbPath: String?,
    val syncState: InfoSyncState
) : Parcelable {
    
    /**
     * 标签信息（懒加载）
     */
    val tagInfo: OcrTag by lazy {
        // Computed once on first access and then cached, which is consistent because docType and
        // subType are vals. It is declared in the class body, so the generated equals, hashCode
        // and copy ignore it, and an unparcelled copy computes it again.
        OcrTag.fromTypes(docType, subType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocInfo> {
            override fun createFromParcel(parcel: Parcel) = DocInfo(
                id = parcel.readLong(),
                name = DocName(parcel.readString()!!),
                docType = OcrDocType.valueOf(parcel.readString()!!),
                subType = OcrSubType.valueOf(parcel.readString()!!),
                pageCount = parcel.readInt(),
                createTime = parcel.readLong(),
                lastModifiedTime = parcel.readLong(),
                thumbPath = parcel.readString(),
                syncState = InfoSyncState.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<DocInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        name.writeToParcel(parcel, flags)
        parcel.writeString(docType.name)
        parcel.writeString(subType.name)
        parcel.writeInt(pageCount)
        parcel.writeLong(createTime)
        parcel.writeLong(lastModifiedTime)
        // thumbPath is the only string read without !!, so a null path is written and read back as
        // null.
        parcel.writeString(thumbPath)
        parcel.writeString(syncState.name)
    }
}
