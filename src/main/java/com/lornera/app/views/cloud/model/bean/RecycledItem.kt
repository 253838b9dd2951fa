/*
 * Models recycle-bin entries as either a folder or a document sharing a type tag, selection flag
 * and expiry time. Subclasses pass their own fixed tag to the base constructor, so the isDir and
 * isDoc checks always match the actual subclass.
 */
package com.lornera.app.views.cloud.model.bean

import app.cloud.sync.SyncItemId
import app.ocr.OcrTag

/**
 * 回收站文件
 */
sealed class RecycledItem(val type: RecycledItemType, open var isSelected: Boolean, open val expireTime: CloudExpireTime) {

    data class Dir(
        override val expireTime: CloudExpireTime,
        override var isSelected: Boolean,
        val name: String,
        val childCount: Int,
        val id: SyncItemId,
    ) : RecycledItem(RecycledItemType.DIR, isSelected, expireTime)

    data class Doc(
        override val expireTime: CloudExpireTime,
        override var isSelected: Boolean,
        val name: String,
        val tag: OcrTag,
        val lastModifiedTime: String,
        val pageCount: Int,
        val imageUrl: String,
        val id: SyncItemId,
    ) : RecycledItem(RecycledItemType.DOC, isSelected, expireTime)


    /**
     * Returns a new item rather than changing this one, using the data-class copy so every other
     * field stays the same; the non-null assertions depend on the tag matching the subclass.
     */
    fun copyWith(isSelected: Boolean): RecycledItem {
        return if (isDir) {
            asDir!!.copy(isSelected = isSelected)
        } else {
            asDoc!!.copy(isSelected = isSelected)
        }
    }

    val isDir get() = type == RecycledItemType.DIR
    /**
     * Returns null instead of throwing when the item is a document.
     */
    val asDir get() = this as? Dir
    val isDoc get() = type == RecycledItemType.DOC
    val asDoc get() = this as? Doc
}
