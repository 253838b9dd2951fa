/*
 * Reads and writes OCR page detail responses and deletes them together with the cut files their
 * stored layout points to. deleteWordResponseByKey loads the row through DBRepoOperationService
 * and decompresses its formatData with StrZipUtil. It parses the result as PageLayout JSON and
 * removes the files of type-3 elements in the header, footer, section columns and floating
 * elements. Only then does it delete the row. Upserts and saves wrap DAO inserts and turn any
 * exception into false.
 */
package com.lornera.app.document.repository

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.common.utils.StrZipUtil
import com.lornera.document.document.data.PageLayout
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import doc.dao.OcrPageDetailResponseDao

object DBDetailResponseRepo {

    const val TAG = "DBDetailResponseRepo"

    // ========================= DAO entry =========================

    private val responseDao: OcrPageDetailResponseDao
        get() = ScannerDatabaseHolder.getInstance().ocrPageDetailResponseDao()

    // ========================= Find =========================

    suspend fun findResponseById(responseId: Long): OcrPageDetailResponse? {
        return responseDao.findById(responseId)
    }

    suspend fun getResponseById(responseId: Long): OcrPageDetailResponse? {
        return responseDao.findById(responseId)
    }

    /**
     * 按 (responseId + detailId) 精确查询
     */
    suspend fun findResponseByDetail(responseId: Long, detailId: Long): OcrPageDetailResponse? {
        // Returns a row only when both the response id and the detail id match.
        return responseDao.findByIdAndDetail(responseId, detailId)
    }

    suspend fun getResponseByDetail(responseId: Long, detailId: Long): OcrPageDetailResponse? {
        return responseDao.findByIdAndDetail(responseId, detailId)
    }

    // ========================= Delete =========================

    suspend fun deleteWordResponseByKey(responseId: Long) {
        // The row comes from DBRepoOperationService rather than responseDao. When it is null, no
        // files are touched, but deleteResponse below still runs.
        val dbResponse = DBRepoOperationService.getDetailResponse(responseId)
        if (dbResponse != null) {
            // formatData holds compressed JSON, which is decompressed before parsing. If Gson
            // yields null, the file cleanup is skipped and only the row is deleted.
            val responseData = StrZipUtil.uncompress(dbResponse.formatData)
            val pageLayout = GsonUtils.fromJson(responseData, PageLayout::class.java)
            if (pageLayout != null) {
                // elements of type 3 carry a cut file that is removed with the response
                pageLayout.headerFooter?.let { format ->
                    format.footer?.forEach {
                        if (it.type == 3) {
                            FileUtils.delete(it.cutPath)
                        }
                    }
                    format.header?.forEach {
                        if (it.type == 3) {
                            FileUtils.delete(it.cutPath)
                        }
                    }
                }
                // Sections are walked column by column and element by element, so a cut file
                // anywhere inside a section is removed.
                pageLayout.sections?.forEach { format ->
                    format.columns.forEach { col ->
                        col.elements.forEach {
                            if (it.type == 3) {
                                FileUtils.delete(it.cutPath)
                            }
                        }
                    }
                }
                // Floating elements sit outside sections and need their own pass.
                pageLayout.floatElements?.forEach {
                    if (it.type == 3) {
                        FileUtils.delete(it.cutPath)
                    }
                }
            }
        }
        // Runs whether or not a row or layout was found, and always after the file deletions, so
        // the layout is still readable while the files are being removed.
        deleteResponse(responseId)
    }

    suspend fun deleteResponse(responseId: Long) {
        // The DAO delete takes an entity, so the row is looked up first. An unknown id does
        // nothing.
        val response = responseDao.findById(responseId)
        response?.let {
            responseDao.delete(it)
        }
    }

    // ========================= Upsert =========================

    suspend fun upsertResponse(response: OcrPageDetailResponse): Boolean {
        // Any exception from the insert is swallowed and reported only as false.
        return runCatching {
            responseDao.insertOne(response)
        }.isSuccess
    }

    suspend fun upsertResponses(responses: List<OcrPageDetailResponse>): Boolean {
        return runCatching {
            responseDao.insertAll(responses)
        }.isSuccess
    }

    // ========================= Save =========================

    suspend fun saveResponse(response: OcrPageDetailResponse): Boolean {
        // Same result as upsertResponse.
        return upsertResponse(response)
    }

    suspend fun saveResponses(responses: List<OcrPageDetailResponse>): Boolean {
        return upsertResponses(responses)
    }
}
