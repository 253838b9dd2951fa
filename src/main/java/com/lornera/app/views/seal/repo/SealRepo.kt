/*
 * Wraps the seal DAO. Lookups are suspend functions that filter by user and by the SealType
 * constant name, while save and remove run synchronously and report success as a Boolean.
 */
package com.lornera.app.views.seal.repo

import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.lib_database.ScannerDatabaseHolder
import doc.dao.SealDao
import com.lornera.lib_database.doc.entity.Sealdb

object SealRepo {

    /**
     * Fetched again from the database holder on every access, not cached.
     */
    private val mDao: SealDao
        get() = ScannerDatabaseHolder.getInstance().sealDao()

    suspend fun find(userId:Long, type: SealType): List<Sealdb> {
        return mDao.findByUserAndType(userId, type.name)
    }

    suspend fun findAll(): List<Sealdb> {
        return mDao.findAll()
    }

    fun remove(seal: Sealdb): Boolean {
        // Any thrown exception is swallowed and yields false.
        return runCatching {
            mDao.delete(seal)
        }.isSuccess
    }

    fun save(seal: Sealdb): Boolean {
        return runCatching {
            mDao.insertOne(seal)
        }.isSuccess
    }

    suspend fun find(userId:Long, type: SealType, sealId:String): List<Sealdb> {
        return mDao.findByUserTypeAndSealId(userId, type.name, sealId)
    }
}
