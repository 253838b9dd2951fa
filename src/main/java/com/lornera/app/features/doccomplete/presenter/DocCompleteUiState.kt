/*
 * Models the document-complete screen as either UnInitialized or InitSuccess. InitSuccess holds
 * the finished documents, their names, root and parent directories, and sizes. Its derived values
 * are recomputed from those fields on every read.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.common_module.mvi.UiState

sealed class DocCompleteUiState : UiState {
    data object UnInitialized : DocCompleteUiState()

    data class InitSuccess(
        val docInfoList: List<DocInfo>,
        val baseDocName: String,
        val docName: String,
        val rootDir: DirInfo,
        val parentDir: DirInfo,
        val fileSize: Long,
        val compressedSize: Long,
    ) : DocCompleteUiState() {
        /**
         * Sums pageCount over docInfoList, so an empty list gives 0 and documents of 3 and 5 pages
         * give 8.
         */
        val totalPages: Int
            get() {
                var total = 0
                for (doc in docInfoList) {
                    total += doc.pageCount
                }
                return total
            }
        /**
         * Compares only the ids, not the whole DirInfo values.
         */
        val isSameDirectory: Boolean get() = rootDir.id == parentDir.id
        val docIds: List<Long> get() = docInfoList.map { it.id }
    }
}
