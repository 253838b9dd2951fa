package com.lornera.app.cloud.task

/**
 * The download queue takes the higher value first: the pages of a document being viewed come
 * before the background downloads.
 */
enum class DownloadPageImageTaskPriority(val value: Int) {
    DEFAULT(0),
    VIEW_DOC(10)
}
