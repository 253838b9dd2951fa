/*
 * Wraps the ID-photo detail table, fetching the DAO from the shared database holder on every
 * access, and deletes a page's records together with their image files.
 */
package com.lornera.app.views.idphoto.repository

import com.blankj.utilcode.util.FileUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.idPhoto.entity.IdPhotoDetail
import app.idphoto.dao.IdPhotoDetailDao

object IdPhotoDetailRepo {

    private val mDao: IdPhotoDetailDao
        get() = ScannerDatabaseHolder.getInstance().idPhotoDetailDao()

    suspend fun save(idPhotoDetail: IdPhotoDetail) {
        mDao.insertOne(idPhotoDetail)
    }

    suspend fun find(pageId: Long): List<IdPhotoDetail> {
        return mDao.queryByPageId(pageId)
    }

    suspend fun findFirst(pageId: Long): IdPhotoDetail? {
        return find(pageId).firstOrNull()
    }

    /**
     * For each record under the page, deletes the sdPhoto, hdPhoto and typesetPhoto files before
     * removing its row; a pageId with no records does nothing.
     */
    suspend fun delete(pageId: Long) {
        find(pageId).forEach {
            FileUtils.delete(it.sdPhoto)
            FileUtils.delete(it.hdPhoto)
            FileUtils.delete(it.typesetPhoto)
            mDao.delete(it)
        }
    }

}
