package app.domain.converter

import app.cloud.sync.SyncItemId
import app.liststyle.getListStyle
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DirName
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.scannerDatabase
import doc.dao.OcrDirectoryDao
import doc.dao.OcrDocumentDao
import ocr.state.isDirectoryDefault

object DirInfoConverter {

    fun getDirectoryDao(): OcrDirectoryDao {
        return scannerDatabase.ocrDirectoryDao()
    }

    fun getDocumentDao(): OcrDocumentDao {
        return scannerDatabase.ocrDocumentDao()
    }

    fun getSyncInfoDao(): SyncInfoDao {
        return scannerDatabase.syncInfoDao()
    }

    /**
     * 转换为[DirInfo]，需要在[Dispatchers.IO]中调用
     * @return 匹配成功或状态比较符合状态时返回[DirInfo]，否则为`null`
     *
     */
    fun toDirInfo(dir: OcrDirectory): DirInfo? {
        // A non-default directory returns null before any database query is made.
        if (!dir.isDirectoryDefault()) {
            return null
        }
        val syncInfo = getSyncInfoDao().findByItemId(dir.id)
        val docList = getDocumentDao().findByParentTempState(dir.id, 0, 0)
        return dir.buildDirInfo(docList, syncInfo)
    }

    /**
     * 由文档列表和同步信息构建[DirInfo]
     */
    fun OcrDirectory.buildDirInfo(
        docList: List<OcrDocument>, syncInfo: SyncInfo?
    ): DirInfo {
        // Documents that DocInfoConverter turns into null (non-default, or with no valid pages)
        // are dropped, so childCount counts only documents that can be shown: five rows, two of
        // them with no valid page, give a count of 3.
        val docInfoList = docList.mapNotNull { DocInfoConverter.toDocInfo(it) }
        val docCount = docInfoList.size
        // A missing SyncInfo is checked before a running task, so a directory with no sync record
        // reports NOT_SYNC even while SyncTaskManager holds a task for its id; DocInfoConverter
        // checks the running task first instead.
        val syncState = when {
            syncInfo == null -> {
                InfoSyncState.NOT_SYNC
            }
            SyncTaskManager.hasTaskItem(SyncItemId(id)) -> {
                InfoSyncState.RUNNING_SYNC
            }
            syncInfo.isSynchronized -> {
                InfoSyncState.ALREADY_SYNC
            }
            else -> {
                InfoSyncState.NOT_SYNC
            }
        }
        return DirInfo(
            id = id,
            name = DirName.from(name),
            childCount = docCount,
            syncState = syncState,
            createTime = createTime,
            lastModifiedTime = lastModifiedTime,
            listStyle = getListStyle()
        )
    }
}
