/*
 * Reads and writes cloud directory rows through the DAO from the shared database holder, and
 * converts network directory beans to entities when saving. Each write is wrapped in runCatching,
 * so a failure comes back as false instead of being thrown.
 */
package com.lornera.app.cloud.repository

import cloud.dao.CloudDirDao
import com.lornera.app.cloud.net.bean.DirBean
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.CloudDir

/**
 * 云端目录数据 Repo
 */
object CloudDirRepo {

    fun getDir(id: String): CloudDir? {
        return getDao().findByStringId(id)
    }

    fun listByParentId(parentDirId: String): List<CloudDir> {
        return getDao().findByParentDirId(parentDirId)
    }

    private fun getDao(): CloudDirDao {
        return ScannerDatabaseHolder.getInstance().cloudDirDao()
    }

    fun deleteDir(dir: CloudDir): Boolean {
        return kotlin.runCatching {
            getDao().delete(dir)
        }.isSuccess
    }

    fun clearDirs(): Boolean {
        return kotlin.runCatching {
            getDao().deleteAll()
        }.isSuccess
    }

    /**
     * The mapping runs inside runCatching. A bean with a null id throws before insertAll, so the
     * call returns false and no row from the list is inserted.
     */
    fun saveDirs(dirs: List<DirBean>): Boolean {
        return kotlin.runCatching {
            getDao().insertAll(dirs.map { it.toEntity() })
        }.isSuccess
    }

    /**
     * Only id must be non-null. The parent id, name and timestamps are copied as they are.
     */
    private fun DirBean.toEntity(): CloudDir {
        return CloudDir(
            id = id!!,
            parentDirId = parentDirId,
            name = name,
            createTime = createTime,
            lastModifiedTime = lastModifiedTime,
            updateTime = updateTime
        )
    }
}
