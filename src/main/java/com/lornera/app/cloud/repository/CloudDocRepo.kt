/*
 * Does for cloud documents what the directory repository does for directories. Lookups by id or by
 * parent directory go straight to the DAO, and delete, clear and save return whether the DAO call
 * ran without throwing.
 */
package com.lornera.app.cloud.repository

import cloud.dao.CloudDocDao
import com.lornera.app.cloud.net.bean.DocBean
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.CloudDoc

/**
 * 云端文档数据 Repo
 */
object CloudDocRepo {

    fun getDoc(id: String): CloudDoc? {
        return getDao().findByStringId(id)
    }

    fun listByParentId(parentDirId: String): List<CloudDoc> {
        return getDao().findByParentDirId(parentDirId)
    }

    private fun getDao(): CloudDocDao {
        return ScannerDatabaseHolder.getInstance().cloudDocDao()
    }

    fun deleteDoc(doc: CloudDoc): Boolean {
        return kotlin.runCatching {
            getDao().delete(doc)
        }.isSuccess
    }

    fun clearDocs(): Boolean {
        return kotlin.runCatching {
            getDao().deleteAll()
        }.isSuccess
    }

    /**
     * Mapping happens inside runCatching, so a single bean with a null id makes the call return
     * false before any document is inserted.
     */
    fun saveDocs(docs: List<DocBean>): Boolean {
        return kotlin.runCatching {
            getDao().insertAll(docs.map { it.toEntity() })
        }.isSuccess
    }

    /**
     * The bean's dirId becomes the entity's parentDirId. The thumbnail URL, page count and type
     * fields are copied unchanged.
     */
    private fun DocBean.toEntity(): CloudDoc {
        return CloudDoc(
            id = id!!,
            parentDirId = dirId,
            name = name,
            createTime = createTime,
            lastModifiedTime = lastModifiedTime,
            docType = docType,
            subType = subType,
            processType = processType,
            updateTime = updateTime,
            thumbnailUrl = thumbnailUrl,
            pageCount = pageCount
        )
    }
}
