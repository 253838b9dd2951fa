package com.lornera.app.rennonix.rennonix_mainland

import com.lornera.app.mob.collection.DataCollectionOssWorker

suspend fun uploadSinglePath(path: String){
    // Wraps the single path in a one-element list for the batch uploader.
    DataCollectionOssWorker.uploadFiles(
        listOf(path)
    )
}
