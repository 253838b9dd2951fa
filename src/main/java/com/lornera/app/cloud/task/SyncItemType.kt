package com.lornera.app.cloud.task

/**
 * What a sync task carries: a directory or a document (with its pages).
 */
enum class SyncItemType {
    DIR,
    DOC
}
