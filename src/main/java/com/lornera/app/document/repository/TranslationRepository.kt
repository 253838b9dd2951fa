/*
 * Thin suspend wrapper that finds, saves and deletes TranslationResult rows, fetching the DAO from
 * the database holder singleton on every call instead of keeping it.
 */
package com.lornera.app.document.repository

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.doc.entity.TranslationResult

object TranslationRepository {
    fun getDao() = ScannerDatabaseHolder.getInstance().translationResultDao()

    suspend fun findById(id: Long) = getDao().findById(id)

    suspend fun save(translationResult: TranslationResult) {
        getDao().insertOne(translationResult)
    }

    suspend fun delete(translationResult: TranslationResult) {
        getDao().delete(translationResult)
    }
}
