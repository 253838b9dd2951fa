/*
 * Passes a user's recent ID-photo sizes through to the DAO, fetched fresh on each call; these are
 * not suspend functions, so they run on the caller's thread.
 */
package com.lornera.app.views.idphoto.repository

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.idPhoto.entity.IdPhotoSize
import app.idphoto.dao.IdPhotoSizeDao

object IdPhotoSizeRepo {

    private val mDao: IdPhotoSizeDao
        get() = ScannerDatabaseHolder.getInstance().idPhotoSizeDao()

    fun clear() {
        mDao.deleteAll()
    }

    fun insert(userId: Long, maxLimit: Int, info: IdPhotoSize) {
        mDao.upsertRecent(userId, maxLimit, info)
    }

    fun find(userId: Long, maxLimit: Int): List<IdPhotoSize> {
        return mDao.queryRecent(userId, maxLimit)
    }
}
