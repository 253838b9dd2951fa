/*
 * Wipes the local cloud-sync tables. clearDatabase runs clearAll inside one database transaction
 * and turns the outcome into an ErrorInfo.
 */
package com.lornera.app.cloud.helper

import app.common.ErrorInfo
import cloud.dao.CloudDetailDao
import cloud.dao.CloudDirDao
import cloud.dao.CloudDocDao
import cloud.dao.CloudPageDao
import com.lornera.app.cloud.SyncErrors
import com.lornera.lib_database.ScannerDatabaseHolder

object CleanHelper {

    /** 清空各数据表 */
    fun clearAll() {
        // The four deletes run in this fixed order. When clearAll is called directly rather than
        // through clearDatabase, they are not grouped in a transaction.
        getDirectoryDao().deleteAll()
        getSyncDao().deleteAll()
        getOperationDao().deleteAll()
        getCloudDao().deleteAll()
    }

    /**
     * 清空本地数据库
     * @return ErrorInfo 成功或错误信息
     */
    fun clearDatabase(): ErrorInfo {
        return try {
            ScannerDatabaseHolder.getInstance().runInTransaction { clearAll() }
            SyncErrors.getSuccess()
        } catch (e: Throwable) {
            SyncErrors.getDbOperationError()
        }
    }

    // region DAO 相关方法
    fun getCloudDao(): CloudDetailDao {
        return ScannerDatabaseHolder.getInstance().cloudDetailDao
    }
    fun getDirectoryDao(): CloudDirDao {
        return ScannerDatabaseHolder.getInstance().cloudDirDao
    }
    fun getSyncDao(): CloudDocDao {
        return ScannerDatabaseHolder.getInstance().cloudDocDao
    }
    fun getOperationDao(): CloudPageDao {
        return ScannerDatabaseHolder.getInstance().cloudPageDao
    }
    // endregion
}
