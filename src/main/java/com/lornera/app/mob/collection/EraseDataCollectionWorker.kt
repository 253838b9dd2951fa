package com.lornera.app.mob.collection

import com.lornera.app.mob.collection.DataCollectionOssWorker.CollectionType
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import java.io.File

/**
 * Collects the pages whose erase step finished: [prepareEraseData] keeps a copy of the erased page
 * and of its original picture, and [erase] uploads the kept copies in the background.
 */
object EraseDataCollectionWorker {

    private fun dir(): File = DataCollectionOssWorker.dir(CollectionType.Erase)

    /** Keeps a copy of the erased thumbnail of [page] and of the original picture of [detail]. */
    fun prepareEraseData(page: OcrPage, detail: OcrPageDetail) {
        DataCollectionOssWorker.copyInto(page.thumbPath, CollectionType.Erase, "erased_")
        detail.imagePath?.let { DataCollectionOssWorker.copyInto(it, CollectionType.Erase, "original_") }
    }

    /** Uploads the copies kept so far; they are removed once uploaded. */
    fun erase() {
        val files = dir().listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) return
        DataCollectionOssWorker.upload(listOf(CollectionType.Erase))
    }
}
