/*
 * Passes a user's recently used ID-photo sizes, capped by maxLimit, through to its DAO, fetched
 * fresh on each call; none are suspend functions, so calls run on the caller's thread.
 */
package com.lornera.app.views.idphoto.repository

import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.idPhoto.entity.LatelyIdPhotoSize
import app.idphoto.dao.LatelyIdPhotoSizeDao

object LatelyIdPhotoSizeRepo {

    private val mDao: LatelyIdPhotoSizeDao
        get() = ScannerDatabaseHolder.getInstance().latelyIdPhotoSizeDao()

    fun clear() {
        mDao.deleteAll()
    }

    fun insert(userId: Long, maxLimit: Int, info: LatelyIdPhotoSize) {
        mDao.upsertRecent(userId, maxLimit, info)
    }

    fun find(userId: Long, maxLimit: Int): List<LatelyIdPhotoSize> {
        return mDao.queryRecent(userId, maxLimit)
    }
}
