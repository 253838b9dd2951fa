/*
 * Wraps the search-history DAO for per-user reads and writes, and searches documents by name
 * across a directory and its child directories. The document search gathers the directory ids,
 * runs the name query per chunk of ids through flatMapChunks, and sorts the merged results newest
 * first.
 */
package com.lornera.app.document.repository

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.SearchHistory
import app.ext.flatMapChunks

/**
 * Desc: 搜索历史相关操作
 */
object DBSearchHistoryRepo {

    suspend fun getHistoryByUser(userId: Long): List<SearchHistory> {
        return getHistoryDao().findByUserOrderByModifiedTime(userId)

    }

    suspend fun getHistoryByUserAndLabel(userId: Long, label: String): List<SearchHistory> {
        return getHistoryDao().findByUserAndLabel(userId, label)
    }

    suspend fun findDocsRecursive(dirId: Long, searchText: String): List<OcrDocument> {
        val children = getDirRepo().listChildDirs(dirId)
        // The starting directory itself is searched too, placed ahead of its child directories.
        val dirIds = mutableListOf<Long>().apply {
            add(dirId)
            addAll(children.map { it.id })
        }

        return flatMapChunks(dirIds) { chunk ->
            val docs = getDocumentDao().searchByNameInDirs(searchText, chunk)
            docs
        }.sortedWith(DescendingLastModifiedComparator())
    }

    /**
     * The arguments are swapped inside compareValues, which makes the order descending: a document
     * modified at 9 sorts before one modified at 5.
     */
    private class DescendingLastModifiedComparator : Comparator<OcrDocument> {
        override fun compare(o1: OcrDocument, o2: OcrDocument): Int {
            return compareValues(o2.lastModifiedTime, o1.lastModifiedTime)
        }
    }

    private fun getHistoryDao() = ScannerDatabaseHolder.getInstance().searchHistoryDao()
    private fun getDirRepo() = DBDirRepo
    private fun getDocumentDao() = ScannerDatabaseHolder.getInstance().documentDao()


    suspend fun deleteHistory(history: SearchHistory): Boolean {
        return runCatching { getHistoryDao().delete(history) }.isSuccess
    }

    suspend fun saveHistory(history: SearchHistory): Boolean {
        return runCatching { getHistoryDao().insertOne(history) }.isSuccess
    }

    /**
     * Unlike saveHistory, exceptions from insertAll are not caught and reach the caller.
     */
    suspend fun saveHistories(list: List<SearchHistory>) {
        getHistoryDao().insertAll(list)
    }
}
