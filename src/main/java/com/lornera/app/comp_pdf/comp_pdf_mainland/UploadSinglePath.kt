/*
 * Uploads one path by wrapping it in a single-item list.
 */
package com.lornera.app.comp_pdf.comp_pdf_mainland

import com.lornera.app.mob.collection.DataCollectionOssWorker

suspend fun uploadSinglePath(path: String){
    DataCollectionOssWorker.uploadFiles(
        listOf(path)
    )
}
