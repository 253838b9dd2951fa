/*
 * Loads a directory row by id from the database held by ScannerDatabaseHolder, changes its list
 * style or its name and modification time, and writes it back. It returns false when the row is
 * missing or the write throws.
 */
package com.lornera.app.domain.service

import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import app.liststyle.setListStyle

object DirInfoService {
    suspend fun updateStyle(dirInfo: DirInfo, style: DocumentListStyle): Boolean {
        val dir = getDirectoryDao().findById(dirInfo.id)
        if (dir == null) return false
        dir.setListStyle(style)
        // The fetched row is written back through insertOne, and any exception becomes false
        // instead of propagating.
        return runCatching { getDirectoryDao().insertOne(dir) }.isSuccess
    }

    suspend fun rename(dirInfo: DirInfo, name: String): Boolean {
        val now = TimeUtils.now()
        val dir = getDirectoryDao().findById(dirInfo.id)
        if (dir == null) return false

        dir.name = name
        dir.lastModifiedTime = now

        // A rename clears the sync flag on the directory's sync record, if one exists, and saves
        // that record before the directory.
        val syncInfo = getSyncDao().findByItemId(dir.id)
        if (syncInfo != null) {
            syncInfo.isSynchronized = false
        }

        return kotlin.runCatching {
            syncInfo?.let { getSyncDao().insertOne(it) }
            getDirectoryDao().insertOne(dir)
        }.isSuccess
    }

    fun getDirectoryDao() = ScannerDatabaseHolder.getDatabase().directoryDao()

    fun getSyncDao() = ScannerDatabaseHolder.getDatabase().syncInfoDao()
}
