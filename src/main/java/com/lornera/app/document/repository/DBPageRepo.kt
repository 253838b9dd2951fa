/*
 * Persists OcrPage rows and keeps their derived fields consistent on save. Every save path runs
 * through upsertPage. It stamps the modification time and inserts new pages directly. For pages
 * already stored, it also marks their sync record unsynchronized and decides whether the page's
 * network image must be cleared. The remaining methods are thin DAO lookups and single-column
 * updates, including one that serializes a map of global ids to JSON with Moshi.
 */
package com.lornera.app.document.repository

import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.entity.OcrPage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects

/**
 * Desc: 页面数据库操作
 */
@Suppress("unused")
object DBPageRepo {
    const val TAG = "DBPageRepo"

    suspend fun getPageById(id: Long): OcrPage? {
        return getPageDao().findById(id)
    }

    suspend fun fetchPagesByDocId(docId: Long): List<OcrPage> {
        return getPagesByDocId(docId)
    }

    /**
     * Not suspend, so the DAO query runs on whatever thread calls it; fetchPagesByDocId offers the
     * same query from a coroutine.
     */
    fun getPagesByDocId(docId: Long): List<OcrPage> {
        return getPageDao().findByDocAndNormal(docId)
    }

    suspend fun getFirstPageByDocId(docId: Long): OcrPage? {
        return getPageDao().findFirstByDoc(docId)
    }


    fun getPageDao() = ScannerDatabaseHolder.getInstance().pageDao()

    private fun getSyncInfoDao() = ScannerDatabaseHolder.getInstance().syncInfoDao()


    suspend fun savePage(page: OcrPage): Boolean {
        return upsertPage(page)
    }

    suspend fun savePages(pages: List<OcrPage>): Boolean {
        return saveSync(pages)
    }

    /**
     * Mutates the passed page in place, so the caller sees the changes: lastModifiedTime is always
     * overwritten and finalNetImage may be reset. The stored copy is read before any change so it
     * can be compared with the new values.
     */
    suspend fun upsertPage(page: OcrPage): Boolean {
        val mtime = TimeUtils.now()
        val existing = getPageDao().findById(page.id)
        if (existing == null) {
            page.lastModifiedTime = mtime
            return runCatching { getPageDao().insertOne(page) }.isSuccess
        }

        page.lastModifiedTime = mtime

        // Only an existing sync record is flagged; a page without one gets no new record here.
        val syncInfo = getSyncInfoDao().findByItemId(page.id)
        if (syncInfo != null) {
            syncInfo.isSynchronized = false
            getSyncInfoDao().insertOne(syncInfo)
        }

        // Clears the network image when the final image is invalid, or when the final image path
        // or thumbnail path differs from the stored row. For example, a stored path a.jpg and a
        // new path b.jpg make netDiff true, so finalNetImage becomes NetFile.empty() even if the
        // thumbnails match.
        if (!FinalImageService.isFinalImageValid(page)) {
            page.finalNetImage = NetFile.empty()
        } else {
            val pageInfoNet = page.finalImage?.path
            val pageInfoLocal = existing.finalImage?.path
            val netDiff = pageInfoNet != pageInfoLocal
            val thumbDiff = page.thumbPath != existing.thumbPath

            if (netDiff || thumbDiff) {
                page.finalNetImage = NetFile.empty()
            }
        }
        return runCatching { getPageDao().insertOne(page) }.isSuccess
    }

    suspend fun saveSync(pages: List<OcrPage>): Boolean {
        // true when at least one page failed to save
        return pages.map { upsertPage(it) }.any { !it }
    }

    suspend fun saveGlobalIds(id: Long, globalIds: Map<String, String>) {
        // An empty map and a serialization failure both store the same fallback text via
        // getOrDefault, so the DAO update always runs.
        val json = if (globalIds.isEmpty() || Objects.isNull(globalIds)) {
            ""
        } else {
            runCatching {
                // Resolve a Moshi adapter for the map type, then serialize
                val adapter: JsonAdapter<Map<String, String>> =
                    if (Map::class.java.isAssignableFrom(Map::class.java)) {
                        JsonUtils.moshi.adapter(
                            Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
                        )
                    } else {
                        val moshi = JsonUtils.moshi
                        val type: Type = if (Map::class.java.isAssignableFrom(Map::class.java)) {
                            val typeRef = object : JsonUtils.MoshiTypeReference<Map<String, String>>() {}
                            val genericInterface = typeRef.javaClass.genericInterfaces.first { it is ParameterizedType }
                            (genericInterface as ParameterizedType).actualTypeArguments.first()
                        } else {
                            val typeRef = object : JsonUtils.MoshiTypeReference<Map<String, String>>() {}
                            (typeRef.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                        }
                        moshi.adapter(type)
                    }
                adapter.toJson(globalIds)
            }.getOrDefault("")
        }
        getPageDao().updateGlobalIds(id, json)
    }

    suspend fun saveOcrPath(id: Long, ocrPath: String) {
        getPageDao().updateOcrPath(id, ocrPath)
    }
}
