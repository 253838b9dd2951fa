/*
 * Turns server upload results into CloudUploadResult rows and writes them to, or removes them
 * from, the database DAO. Dirs and docs become one row each, tagged with the TableName value
 * passed in. Each page becomes a row for itself plus one row per detail. Every write and delete
 * runs inside runCatching, so a failing DAO call is reported as false rather than thrown.
 */
package com.lornera.app.cloud.repository

import android.util.Log
import com.lornera.app.cloud.net.bean.UploadPageResult
import com.lornera.app.cloud.net.bean.UploadResult
import com.lornera.app.cloud.type.TableName
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.entity.CloudUploadResult
import cloud.dao.CloudUploadResultDao

/**
 * Cloud Upload Repo
 * saves uploaded server results
 */
object CloudUploadResultRepo {

    const val TAG = "CloudUploadResultRepo"

    /**
     * Looks up the DAO from the database holder on every call; nothing is cached in this object.
     */
    fun getDao(): CloudUploadResultDao {
        return ScannerDatabaseHolder.getInstance().cloudUploadResultDao()
    }

    fun getAll(): List<CloudUploadResult> {
        return getDao().findAll()
    }

    /**
     * Returns true whenever the delete throws nothing, even if no row matched the given ids.
     */
    fun removeByServerIds(serverIds: List<String>): Boolean {
        Log.d(TAG, "remove: ${serverIds.size}")
        return runCatching {
            getDao().deleteByServerIds(serverIds)
        }.isSuccess
    }

    fun removeAll(): Boolean {
        Log.d(TAG, "remove all")

        return runCatching {
            getDao().deleteAll()
        }.isSuccess
    }

    fun saveDirs(results: List<UploadResult>): Boolean {
        Log.d(TAG, "saveDir: ${results.size}")
        // Dir and doc rows share one table and are told apart only by this tableName tag.
        val entities = results.map { it.toCloudUploadResult(TableName.DIR.value) }
        return runCatching {
            getDao().insertAll(entities)
        }.isSuccess
    }

    fun saveDocs(results: List<UploadResult>): Boolean {
        Log.d(TAG, "saveDocs: ${results.size}")
        val entities = results.map { it.toCloudUploadResult(TableName.DOC.value) }
        return runCatching {
            getDao().insertAll(entities)
        }.isSuccess
    }

    fun savePages(results: List<UploadPageResult>): Boolean {
        Log.d(TAG, "savePages: ${results.size}")
        // Flattens all pages into one list so a single insertAll call writes every row.
        val entities = mutableListOf<CloudUploadResult>()
        results.forEach {
            entities += it.toPageEntities()
        }
        return runCatching {
            getDao().insertAll(entities)
        }.isSuccess
    }

    // local file and server info
    fun UploadResult.toCloudUploadResult(tableName: String): CloudUploadResult {
        // Every row is built with id 0; the result's own id becomes serverId.
        return CloudUploadResult(
            id = 0,
            localId = this.localId,
            serverId = this.id,
            updateTime = this.updateTime,
            tableName = tableName
        )
    }

    // page – details
    fun UploadPageResult.toPageEntities(): List<CloudUploadResult> {
        // For a page with two details, this function returns three rows: detail, detail, then the
        // page.
        val pageEntity = CloudUploadResult(
            id = 0,
            localId = this.localId,
            serverId = this.id,
            updateTime = this.updateTime,
            tableName = TableName.PAGE.value
        )

        val detailEntities = this.details.map {
            CloudUploadResult(
                id = 0,
                localId = it.localId,
                serverId = it.id,
                updateTime = it.updateTime,
                tableName = TableName.DETAIL.value
            )
        }
        // Detail rows come first and the page row is always last in the returned list.
        return detailEntities + listOf(pageEntity)
    }
}
