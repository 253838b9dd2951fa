package com.lornera.app.cloud.helper

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import doc.dao.OcrDocumentDao

object SyncStatusHelper {
    // region DAO 相关方法

    /**
     * 获取文档DAO实例
     */
    fun getDocumentDao(): OcrDocumentDao {
        return ScannerDatabaseHolder.getInstance().ocrDocumentDao
    }

    /**
     * 获取同步信息DAO实例
     */
    fun getSyncInfoDao(): SyncInfoDao {
        return ScannerDatabaseHolder.getInstance().syncInfoDao
    }
    // endregion

    // region 公共方法

    /**
     * 判断目录下的文档是否全部同步
     * @param dirLocalId 目录本地ID
     * @return true-全部已同步（包括没有子文档的空目录）, false-还有未同步的文档
     */
    fun isAllSynced(dirLocalId: Long): Boolean {
        // 1. 获取目录下所有子文档
        val children = getDocumentDao()
            .findByParentTempSorted(dirLocalId, 0, "lastModifiedTime", true)

        // 2. 获取所有子文档的 id，并查询全部 syncInfo
        val childIds = children.map { it.id }
        // A document without a syncInfo row does not count as unsynced; only rows with
        // isSynchronized false make this return false, and an empty directory returns true.
        val syncInfoList = getSyncInfoDao().findByItemIds(childIds)

        // 3. 没有未同步的记录即视为全部同步
       return !syncInfoList.any { !it.isSynchronized }
    }

    // endregion
}
