/*
 * Turns a GenerateMergeEntry into a stored merge record. It clears the merge repository, creates a
 * merge for userId and the entry name, and wraps each image as a PdfPageEntry numbered in list
 * order while reporting progress. It then saves the merge and returns its id. Any other entry type
 * yields -1L.
 */
package com.lornera.app.service.importPdf

import com.lornera.app.comp_pdf.config.GenerateMergeEntry
import app.comp_pdf.config.PdfBaseEntry
import com.lornera.app.domain.repository.PdfMergeRepo
import com.lornera.app.service.importPdf.bean.PdfPageEntry
import callback.DocumentCallback

class MergeSortExtractGenerate(var userId:Long):DownloadDelegate() {
    override suspend fun writeBytes(data: PdfBaseEntry, callback: DocumentCallback): Long? {
        if (data is GenerateMergeEntry) {
            PdfMergeRepo.clearAll()
            val pdfMerge = PdfMergeRepo.createPdfMerge(userId, data.name)
            // index is incremented after each page is built, so pages get 0..size-1 while the
            // callback sees 1..size; three images report 1/3, 2/3, 3/3.
            var index = 0
            val pdfPageEntryList= mutableListOf<PdfPageEntry>()
            data.images.forEach {
                pdfPageEntryList.add(PdfPageEntry(it.image,index++,it.originalIndex,it.owningFile,it.owningFilePassWord))
                callback.onProgress(index, data.images.size)
            }
            pdfMerge.pdfPageEntryArray=pdfPageEntryList
            PdfMergeRepo.addPdfMerge(pdfMerge)
            return pdfMerge.id
        }
        return -1L
    }
}
