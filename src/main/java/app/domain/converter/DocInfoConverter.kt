package app.domain.converter

import app.cloud.sync.SyncItemId
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.cloud.service.isPageIntegrated
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.domain.value.DocName
import com.lornera.lib_database.cloud.dao.SyncInfoDao
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.scannerDatabase
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrSubType
import doc.dao.OcrPageDao
import ocr.state.isDocumentDefault
import ocr.state.isPageDefault

object DocInfoConverter {

    fun getPageDao(): OcrPageDao {
        return scannerDatabase.ocrPageDao()
    }

    fun getSyncInfoDao(): SyncInfoDao {
        return scannerDatabase.syncInfoDao()
    }

    /**
     * 计算有效页的页数
     */
    fun List<OcrPage>.countValidPages(): Int {
        // Only pages passing isPageDefault are counted, so an empty list or a list with no default
        // pages gives 0.
        return count {
            it.isPageDefault()
        }
    }

    /**
     * 转换为[DocInfo]，需要在[Dispatchers.IO]中调用
     * @return 匹配成功或状态比较符合状态时返回[DocInfo]，否则为`null`
     *
     */
    fun toDocInfo(doc: OcrDocument): DocInfo? {
        if (!doc.isDocumentDefault()) {
            return null
        }
        val syncInfo = getSyncInfoDao().findByItemId(doc.id)
        val pageList = getPageDao().findByDoc(doc.id)
        return doc.buildDocInfo(pageList, syncInfo)
    }

    /**
     * 由页列表和同步信息构建[DocInfo]，没有有效页时返回`null`
     */
    fun OcrDocument.buildDocInfo(
        pageList: List<OcrPage>, syncInfo: SyncInfo?
    ): DocInfo? {
        val pageCount = pageList.countValidPages()
        // This returns before the sync state or thumbnail is worked out. It also guarantees that
        // pageList is non-empty, which makes pageList[0] below safe to read.
        if (pageCount == 0) {
            return null
        }
        // A running sync task wins over everything else, so a document shows RUNNING_SYNC even
        // when no SyncInfo row exists for it yet.
        val syncState = when {
            SyncTaskManager.hasTaskItem(SyncItemId(id)) -> {
                InfoSyncState.RUNNING_SYNC
            }
            syncInfo == null -> {
                InfoSyncState.NOT_SYNC
            }
            syncInfo.isSynchronized -> {
                InfoSyncState.ALREADY_SYNC
            }
            else -> {
                InfoSyncState.NOT_SYNC
            }
        }
        // The check runs over every page, including pages not counted as valid. If any page is not
        // integrated, the thumbnail is the file of thumbNetImage. Otherwise it is the first page's
        // final image path, kept only when ImageUtils recognises it as an image, and null if not.
        val imagePath: String? = when {
            pageList.any {
                !it.isPageIntegrated()
            } -> {
                thumbNetImage?.file
            }
            else -> {
                pageList[0].finalImage?.path?.takeIf { ImageUtils.isImage(it) }
            }
        }
        return DocInfo(
            id = id,
            name = DocName.of(name),
            docType = docType?.let { value -> OcrDocType.values().firstOrNull { it.name == value } }
                ?: OcrDocType.unknown,
            subType = subType?.let { value -> OcrSubType.values().firstOrNull { it.name == value } }
                ?: OcrSubType.unknown,
            pageCount = pageCount,
            createTime = createTime,
            lastModifiedTime = lastModifiedTime,
            thumbPath = imagePath,
            syncState = syncState
        )
    }
}
