/*
 * Loads from the page repository every page record that belongs to the given document id.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.app.document.repository.DBPageRepo
import com.lornera.lib_database.doc.entity.OcrPage

suspend fun fetchPageIdList(docId: Long): List<OcrPage> {
    return DBPageRepo.fetchPagesByDocId(docId)
}
