/*
 * Builds recycle-bin RecycledItem entries from two sources: local database rows (a directory or
 * document plus optional sync info) and server beans (RecycledDir or RecycledDoc). Local items get
 * an expiry based on their last-modified time and a SyncItemId holding the local id and, once
 * synced, the server id. Server items get an expiry from their remaining time multiplied by 1000
 * and carry only a server id. Document tags come from type and subtype names; server codes are
 * first mapped to local types.
 */
package com.lornera.app.views.cloud.model.converter

import com.lornera.app.cloud.converter.CloudDocType
import com.lornera.app.cloud.converter.CloudSubType
import com.lornera.app.cloud.net.bean.RecycledDir
import com.lornera.app.cloud.net.bean.RecycledDoc
import com.lornera.app.views.cloud.model.bean.CloudExpireTime
import com.lornera.app.views.cloud.model.bean.RecycledItem
import com.lornera.common.utils.TimeUtils
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.entity.OcrDirectory
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import app.ocr.OcrTag
import app.cloud.sync.SyncItemId

object RecycledItemConverter {

    fun toRecycledItem(dir: OcrDirectory, childCount: Int, syncInfo: SyncInfo?): RecycledItem {
        // serverId stays null without sync info, so a never-synced directory is identified by its
        // local id alone.
        val itemId = SyncItemId(localId = dir.id, serverId = syncInfo?.serverId)
        return RecycledItem.Dir(
            CloudExpireTime.createFromStartTime(dir.lastModifiedTime),
            false,
            dir.name,
            childCount,
            itemId
        )
    }

    fun toRecycledItem(doc: OcrDocument, firstPage: OcrPage?, syncInfo: SyncInfo?): RecycledItem {
        val itemId = SyncItemId(localId = doc.id, serverId = syncInfo?.serverId)
        val expireTime = CloudExpireTime.createFromStartTime(doc.lastModifiedTime)
        // The last-modified time is also formatted to seconds for display, and the thumbnail path
        // falls back to an empty string when there is no first page or it has no final image.
        return RecycledItem.Doc(
            expireTime,
            false,
            doc.name,
            OcrTag.fromNames(doc.docType, doc.subType),
            TimeUtils.formatToSecond(doc.lastModifiedTime),
            doc.pageCount,
            firstPage?.finalImage?.path ?: "",
            itemId
        )
    }

    fun toRecycledItem(dir: RecycledDir): RecycledItem {
        // Remaining time is multiplied by 1000, so 86400 becomes 86400000, and no local id is set.
        return RecycledItem.Dir(
            CloudExpireTime(dir.remainTime * 1000),
            false,
            dir.name,
            dir.number,
            SyncItemId(serverId = dir.id)
        )
    }

    fun toRecycledItem(doc: RecycledDoc): RecycledItem {
        // Server type codes are converted to local types first, unlike the local path, which
        // passes the stored names straight to OcrTag.
        val docType = CloudDocType.toLocalType(doc.docType)
        val docSubType = CloudSubType.toLocalType(doc.docSubType)
        return RecycledItem.Doc(
            CloudExpireTime(doc.remainTime * 1000),
            false,
            doc.name,
            OcrTag.fromNames(docType, docSubType),
            doc.lastModifiedTime,
            doc.number,
            doc.thumbnail,
            SyncItemId(serverId = doc.id)
        )
    }

}
