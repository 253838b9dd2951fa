/*
 * Gives page detail rows access through the shared database holder's detail DAO, which is fetched
 * again on every call.
 */
package com.lornera.app.cloud.service

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrPageDetail
import doc.dao.OcrPageDetailDao

object DetailService {
    private val detailDao: OcrPageDetailDao
        get() = ScannerDatabaseHolder.instance.detailDao()

    fun getDetailsByPageId(pageId: Long): List<OcrPageDetail> {
        return detailDao.findByPage(pageId)
    }

    fun trySaveDetail(detail: OcrPageDetail): Boolean {
        // Any exception from the insert is swallowed and reported only as false.
        return runCatching { detailDao.insertOne(detail) }.isSuccess
    }

}
