/*
 * Reads and writes OCR page detail rows, getting the DAO from the database holder singleton on
 * each access. Most finders pass straight through to the DAO. findByPageIds queries several pages
 * in chunks and groups the rows by page. The upsert and save methods wrap DAO inserts so that a
 * thrown exception comes back as false, and each save method only delegates to its upsert.
 */
package com.lornera.app.document.repository

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrPageDetail
import doc.dao.OcrPageDetailDao
import app.ext.flatMapChunks

object DBDetailRepo {

    const val TAG = "DBDetailRepo"

    // ========================= DAO entry =========================
    private val detailDao: OcrPageDetailDao
        get() = ScannerDatabaseHolder.getInstance().ocrPageDetailDao()

    // ========================= Find =========================

    suspend fun findDetailById(id: Long): OcrPageDetail? {
        return detailDao.findById(id)
    }

    suspend fun getDetailById(id: Long): OcrPageDetail? {
        return detailDao.findById(id)
    }

    suspend fun findDetailsById(id: Long): List<OcrPageDetail> {
        return detailDao.findByDetailId(id)
    }

    suspend fun findDetailList(pageId: Long): List<OcrPageDetail> {
        return detailDao.findByPageOrdered(pageId)
    }

    /**
     * Delegates to findDetailList, so both return the same DAO ordering.
     */
    suspend fun findPageDetails(pageId: Long): List<OcrPageDetail> {
        return findDetailList(pageId)
    }

    /**
     * 按多个页面批量查询
     */
    suspend fun findByPageIds(pageIds: List<Long>): HashMap<Long, MutableList<OcrPageDetail>> {
        // The DAO is called once for each idsChunk that flatMapChunks hands over, and the results
        // are joined into one flat list.
        val list = pageIds.flatMapChunks { idsChunk ->
            detailDao.findByPageIds(idsChunk)
        }

        // Groups the rows by pageId, keeping each row's position from the list. Rows with pageIds
        // 5, 5, 7 give {5: [a, b], 7: [c]}. A page with no rows has no key, so a lookup for it
        // returns null. An empty pageIds list gives an empty map.
        val map: HashMap<Long, MutableList<OcrPageDetail>> = HashMap()
        for (d in list) {
            val pageId = d.pageId
            if (!map.containsKey(pageId)) map[pageId] = mutableListOf()
            map[pageId]?.add(d)
        }
        return map
    }

    // ========================= Upsert =========================

    suspend fun upsertDetail(detail: OcrPageDetail): Boolean {
        // Any exception from the insert is swallowed and reported only as false.
        return runCatching {
            detailDao.insertOne(detail)
        }.isSuccess
    }

    suspend fun upsertDetails(list: List<OcrPageDetail>): Boolean {
        return runCatching {
            detailDao.insertAll(list)
        }.isSuccess
    }

    // ========================= Save =========================

    suspend fun saveDetail(detail: OcrPageDetail): Boolean {
        // Same result as upsertDetail, with no extra steps.
        return upsertDetail(detail)
    }

    suspend fun saveDetails(list: List<OcrPageDetail>): Boolean {
        return upsertDetails(list)
    }
}
