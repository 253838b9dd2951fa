/*
 * Reads and updates folder records, using DAOs fetched from the database holder on each property
 * access, and returns them as DirInfo values. Child folders are listed in the sort order from the
 * user setting, and the root folder is found or created per user. Three virtual folders are built
 * with fixed negative ids and computed child counts. touchDirInfo stamps a folder as modified,
 * then saves its cloud sync record before the folder row.
 */
package com.lornera.app.domain.repository

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDirRepo
import app.domain.converter.DirInfoConverter
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DirName
import com.lornera.app.global.UserBehaviorSetting
import app.liststyle.getListStyle
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.ScannerDatabaseHolder
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import doc.dao.OcrPageDao
import ocr.state.setDirectoryRecycled
import kotlinx.coroutines.sync.Mutex
import java.io.File

object DirInfoRepo {

    val mutex =
        Mutex()

    // 目录信息数据库
    private val directoryDao: OcrDirectoryDao
        get() = ScannerDatabaseHolder.getInstance().ocrDirectoryDao()

    // 文档信息数据库
    private val documentDao: OcrDocumentDao
        get() = ScannerDatabaseHolder.getInstance().ocrDocumentDao()

    private val syncStateDao: OcrPageDao
        get() = ScannerDatabaseHolder.getInstance().ocrPageDao()

    // 云端同步信息
    private val cloudSyncInfoDao: SyncInfoDao
        get() = ScannerDatabaseHolder.getInstance().syncInfoDao()

    // 目录数据库仓库（包含一些目录操作方法）
    private val dbDirRepo: DBDirRepo
        get() = DBDirRepo

    /**
     * 查询目录信息
     *
     * @param dirId 目录唯一标识
     * @return 目录信息或为 null
     */
    suspend fun findDirInfo(dirId: Long): DirInfo? {
        // When no row matches the id, the converter is skipped and null is returned.
        return directoryDao.findById(dirId)
            ?.run {
                DirInfoConverter.toDirInfo(this)
            }
    }

    /**
     * 列出子集目录信息列表
     *
     * @param parentDirId 父级目录
     * @param documentSort 排序方式（当前按用户设置的排序方式排序）
     * @return 目录信息列表
     */
    suspend fun listChildDirs(
        parentDirId: Long,
        documentSort: DocumentSort = DocumentSort.MODIFY_TIME_TO_OLD
    ): List<DirInfo> {
        // The branch is picked from the stored user setting, and every query keeps only state 0
        // rows. For example, MODIFY_TIME_TO_OLD sorts lastModifiedTime descending, so the newest
        // change comes first. Because the when is used as a value, it must cover every
        // DocumentSort entry.
        val dirList = when (UserBehaviorSetting.documentSort) {
            DocumentSort.CREAT_TIME_TO_OLD -> {
                directoryDao.findByParentAndStateSorted(
                    parentDirectoryId = parentDirId,
                    state = 0,
                    sortField = "createTime",
                    descending = true
                )
            }

            DocumentSort.CREAT_TIME_TO_NEW -> {
                directoryDao.findByParentAndStateSorted(
                    parentDirectoryId = parentDirId,
                    state = 0,
                    sortField = "createTime",
                    descending = false
                )
            }

            DocumentSort.MODIFY_TIME_TO_OLD -> {
                directoryDao.findByParentAndStateSorted(
                    parentDirectoryId = parentDirId,
                    state = 0,
                    sortField = "lastModifiedTime",
                    descending = true
                )
            }

            DocumentSort.MODIFY_TIME_TO_NEW -> {
                directoryDao.findByParentAndStateSorted(
                    parentDirectoryId = parentDirId,
                    state = 0,
                    sortField = "lastModifiedTime",
                    descending = false
                )
            }

            DocumentSort.NAME_TO_Z -> {
                directoryDao.findByParentAndStateSorted(
                    parentDirectoryId = parentDirId,
                    state = 0,
                    sortField = "name",
                    descending = false
                )
            }

            DocumentSort.NAME_TO_A -> {
                directoryDao.findByParentAndStateSorted(
                    parentDirectoryId = parentDirId,
                    state = 0,
                    sortField = "name",
                    descending = true
                )
            }
        }
        // Any row the converter turns into null is left out of the result.
        return dirList.mapNotNull {
            DirInfoConverter.toDirInfo(it)
        }
    }

    /**
     * Whatever the stored row holds, the root is reported with childCount 0 and NOT_SYNC; only id,
     * name, times and list style come from the row.
     */
    suspend fun findRootDir(userId: Long): DirInfo {
        val rootDir = dbDirRepo.findOrCreateRootDir(userId)
        return DirInfo(
            id = rootDir.id,
            name = DirName(rootDir.name),
            childCount = 0,
            syncState = InfoSyncState.NOT_SYNC,
            createTime = rootDir.createTime,
            lastModifiedTime = rootDir.lastModifiedTime,
            listStyle = rootDir.getListStyle()
        )
    }

    /**
     * 创建虚拟目录 -- 卡证文件夹
     */
    suspend fun buildCardFolderInfo(userId: Long): DirInfo {
        // The card folder has no database row, so it uses the fixed id -4000 and zero times. Its
        // child count is the size of the user's list from findInFolder4000.
        return DirInfo(
            id = -4000L,
            name = DirName(StringUtils.getString(R.string.doc_selection_card_folder)),
            childCount = documentDao.findInFolder4000(userId).size,
            syncState = InfoSyncState.NOT_SYNC,
            createTime = 0,
            lastModifiedTime = 0,
            listStyle = DocumentListStyle.VER
        )
    }

    /**
     * 创建虚拟目录 -- 证件照文件夹
     */
    suspend fun buildIdPhotoFolderInfo(userId: Long): DirInfo {
        // Like the card folder, but with id -5000 and a count from findInFolder5000.
        return DirInfo(
            id = -5000L,
            name = DirName(StringUtils.getString(R.string.id_photo_folder_title)),
            childCount = documentDao.findInFolder5000(userId).size,
            syncState = InfoSyncState.NOT_SYNC,
            createTime = 0,
            lastModifiedTime = 0,
            listStyle = DocumentListStyle.VER
        )
    }

    /**
     * 创建本地导出虚拟目录
     */
    suspend fun buildLocalExportFolderInfo(): DirInfo {
        // 计算本地导出目录下文件个数
        val folderPath = FileUtils.getGardanexLocalFilePath()
        // listFiles gives null when the path is not a readable directory, which makes the count 0.
        // Subfolders are skipped. The suffix match is case-sensitive, so a.pdf, b.PDF and c.jpg
        // count as 1.
        val fileCount = File(folderPath).listFiles()
            ?.filter { it.isFile }
            ?.filter {
                // The suffix list is rebuilt for each file it checks.
                val fileTypes = listOf(".pdf", ".xlsx", ".txt", ".docx", ".pptx")
                fileTypes.any { type -> it.name.endsWith(type) }
            }
            ?.size ?: 0
        return DirInfo(
            id = -9999L,
            name = DirName(StringUtils.getString(R.string.doc_selection_export_local_folder)),
            childCount = fileCount,
            syncState = InfoSyncState.NOT_SYNC,
            createTime = 0,
            lastModifiedTime = 0,
            listStyle = DocumentListStyle.VER
        )
    }

    /**
     * Returns true when no folder row has the given id, since there is nothing to update.
     */
    suspend fun touchDirInfo(info: DirInfo): Boolean {
        val changeTime = TimeUtils.now()
        val directory = directoryDao.findById(info.id)
            ?: return true
        // Both changes are made in memory only; they are stored by the insertOne further down.
        directory.lastModifiedTime = changeTime
        directory.setDirectoryRecycled()
        return try {
            // 更改云同步状态
            cloudSyncInfoDao.findByItemId(directory.id)?.run {
                this.isSynchronized = false
                cloudSyncInfoDao.insertOne(this)
            }

            // 修改文件夹信息
            directoryDao.insertOne(directory)
            true
        } catch (e: Throwable) {
            false
        }
    }
}
