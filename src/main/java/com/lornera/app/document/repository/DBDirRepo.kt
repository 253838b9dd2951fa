/*
 * Manages directory rows, the document counts shown for them and the per-user root directory. A
 * Mutex serializes findRootDir, so callers racing through this object cannot both create a root.
 * listChildDirs chooses the sort column and flag from the user's sort setting, then fills
 * childCount for each directory with a document query. saveDir stamps lastModifiedTime, and when
 * the directory already exists it first marks the directory's sync record as unsynchronized.
 */
package com.lornera.app.document.repository

import com.lornera.app.global.UserBehaviorSetting
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.doc.entity.OcrDirectory
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object DBDirRepo {

    const val TAG = "DBDirRepo"

    private val dirDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao()

    private val docDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()

    private val syncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()


    /**
     * Guards only findRootDir's check-then-insert, within this process and this object.
     */
    private val dirMutex = Mutex()

    suspend fun findDirById(id: Long): OcrDirectory? {
        return dirDao.findById(id)
    }

    suspend fun findDirByIdAndUser(id: Long, userId: Long):OcrDirectory?{
        return dirDao.findActiveByIdAndUser(id,userId)
    }

    /**
     * Not a suspend function, so the DAO call runs on the caller's thread.
     */
    fun listUserDirs(userId: Long): List<OcrDirectory> {
        return dirDao.findSubdirsByUser(userId)
    }

    suspend fun listDirsByStates(userId: Long, states: List<Int>): List<OcrDirectory> {
        return dirDao.findSubdirsByUserAndStates(userId, states)
    }

    suspend fun listChildDirs(parentId: Long, sortType: DocumentSort = DocumentSort.MODIFY_TIME_TO_OLD):List<OcrDirectory>{
        // The order comes from UserBehaviorSetting.documentSort. Only directories with state 0 are
        // listed.
        val dirs =  when (UserBehaviorSetting.documentSort) {
            DocumentSort.CREAT_TIME_TO_OLD -> {
                dirDao.findByParentAndStateSorted(parentId, 0, "createTime", true)
            }
            DocumentSort.CREAT_TIME_TO_NEW -> {
                dirDao.findByParentAndStateSorted(parentId, 0, "createTime", false)
            }
            DocumentSort.MODIFY_TIME_TO_OLD -> {
                dirDao.findByParentAndStateSorted(parentId, 0, "lastModifiedTime", true)
            }
            DocumentSort.MODIFY_TIME_TO_NEW -> {
                dirDao.findByParentAndStateSorted(parentId, 0, "lastModifiedTime", false)
            }
            DocumentSort.NAME_TO_Z -> {
                dirDao.findByParentAndStateSorted(parentId, 0, "name", false)
            }
            DocumentSort.NAME_TO_A -> {
                dirDao.findByParentAndStateSorted(parentId, 0, "name", true)
            }
        }
        // Issues one document query per directory and counts the returned list. Listing N
        // directories therefore costs N + 1 queries.
        dirs.forEach { dir ->
            dir.childCount = docDao.findByParentTempState(dir.id,0,0).size
        }
        return dirs
    }


    suspend fun findRootDir(userId: Long): OcrDirectory = dirMutex.withLock {
        // If several roots exist, the first one the DAO returns is used.
        val list = dirDao.findRootDirsByUser(userId)

        if (list.isNotEmpty()) {
            return@withLock list[0]
        }

        val nowStr = TimeUtils.now()

        // A new root gets an id from UuidUtils.getUuidHashCode, parentId 0, a name built from
        // userId, and the same time string for creation and modification.
        val dir = OcrDirectory(
            id = UuidUtils.getUuidHashCode(),
            parentId = 0,
            name = "root_of_user_$userId",
            createTime = nowStr,
            lastModifiedTime = nowStr,
            userId = userId
        )
        // The insert happens while the lock is held, so a caller waiting on the mutex then finds
        // this row instead of creating another.
        dirDao.insertOne(dir)

        dir
    }



    /** 找到用户的根目录，没有时新建 */
    suspend fun findOrCreateRootDir(userId: Long): OcrDirectory = findRootDir(userId)

    /**
     * Unlike saveDirs, this leaves lastModifiedTime unchanged and does no sync handling.
     */
    suspend fun insertDirs(dirs: List<OcrDirectory>): Boolean {
        return runCatching {
            dirDao.insertAll(dirs)
        }.isSuccess
    }

    /** 保存目录（插入或更新） */
    suspend fun saveDir(dir: OcrDirectory): Boolean {
        val time=TimeUtils.now()
        // Existence by id decides whether the sync record must be reset. Both branches stamp the
        // time and write with insertOne.
        if (dirDao.findById(dir.id)==null){
            dir.lastModifiedTime = time
            return runCatching { dirDao.insertOne(dir) }.isSuccess
        } else{
            dir.lastModifiedTime = time
            // An existing directory's sync record, if any, is written back with isSynchronized =
            // false. This happens before the directory write and stays in place even if that write
            // fails.
            syncInfoDao.findByItemId(dir.id)?.apply {
                this.isSynchronized = false
                syncInfoDao.insertOne(this)
            }
            return runCatching { dirDao.insertOne(dir) }.isSuccess
        }
    }

    /** 批量保存目录（插入或更新） */
    suspend fun saveDirs(dirs: List<OcrDirectory>): Boolean {
        // Every directory in the batch gets the same timestamp. No sync records are reset here,
        // unlike saveDir.
        val time=TimeUtils.now()
        dirs?.forEach { dir ->
            dir.lastModifiedTime = time
        }
        return runCatching { dirDao.insertAll(dirs) }.isSuccess
    }


}
