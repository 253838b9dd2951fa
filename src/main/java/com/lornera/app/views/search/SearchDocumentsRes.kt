/*
 * Looks up documents matching the query from the activity's current directory id and turns each
 * one into a display bean built from its first page and that page's thumbnail.
 */
package com.lornera.app.views.search

import com.lornera.app.document.repository.DBSearchHistoryRepo
import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.lib_database.doc.entity.OcrDocument

suspend fun SearchActivity.searchDocumentsRes(query: String): Pair<List<OcrDocument>, List<DocumentBean>> {
    val searchRes = DBSearchHistoryRepo.findDocsRecursive(mDirId.toLong(), query)
    // Documents without a first page are left out of the bean list
    val documentBeanList = searchRes.map { document ->
        mPageRepo.getFirstPageByDocId(document.id)?.run {
            DocumentBean(document,
                this,
                null,
                this.thumbPath,
                false)
        }
    }.filterNotNull()

    // The raw result stays unfiltered, so it can be longer than the bean list when some documents
    // have no first page.
    return Pair(searchRes, documentBeanList)
}
