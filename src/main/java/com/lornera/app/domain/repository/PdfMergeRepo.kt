/*
 * Keeps PDF merge jobs in memory only, in a thread-safe map keyed by merge id. createPdfMerge
 * builds a new job and registers it through addPdfMerge; findPdfMerge and removePdfMerge look jobs
 * up or drop them by id. clearAll also deletes each entry's image and owning file from disk before
 * emptying the map.
 */
package com.lornera.app.domain.repository

import app.imageprocess.ImageEngine2
import app.pdf.PdfMerge
import com.blankj.utilcode.util.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import java.util.concurrent.ConcurrentHashMap

object PdfMergeRepo {
    private val pdfMergeMap by lazy { ConcurrentHashMap<Long, PdfMerge>() }

    fun clearAll() {
        // Files are deleted only after they pass the image or file check, so an entry whose files
        // are already gone is skipped without error.
        pdfMergeMap.values.forEach {
            it.pdfPageEntryArray.forEach { entry ->
                if (ImageEngine2.isValidImageFile(entry.image)) {
                    FileUtils.delete(entry.image)
                }

                if (FileUtils.isFile(entry.owningFile)) {
                    FileUtils.delete(entry.owningFile)
                }
            }
        }
        pdfMergeMap.clear()
    }

    fun createPdfMerge(userId: Long, name: String): PdfMerge {
        val pdfMerge = PdfMerge(
            id = UuidUtils.getUuidHashCode(),
            parentDirId = -8888,
            name = name + " " + TimeUtils.nowString(),
            userId = userId,
            createTime = System.currentTimeMillis(),
            lastModifiedTime = System.currentTimeMillis(),
            lastCheckTime = System.currentTimeMillis(),
            isTemp = 0,
            pdfPageEntryArray = ArrayList()
        )
        addPdfMerge(pdfMerge)
        return pdfMerge
    }

    fun findPdfMerge(id: Long): PdfMerge? {
        // Returns null for an unknown id.
        return if (pdfMergeMap.containsKey(id)) {
            pdfMergeMap[id]
        } else {
            null
        }
    }

    fun removePdfMerge(id: Long) {
        pdfMergeMap.remove(id)
    }

    fun addPdfMerge(pdfMerge: PdfMerge) {
        // Adding a merge whose id is already present replaces the earlier one.
        pdfMergeMap[pdfMerge.id] = pdfMerge
    }
}
