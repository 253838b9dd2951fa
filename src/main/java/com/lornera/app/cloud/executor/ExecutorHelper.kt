/*
 * Adds up the bytes of a page's local image files and compares a needed byte count with the usable
 * space that SpaceApi reports.
 */
package com.lornera.app.cloud.executor

import app.logger.CloudLogger
import com.lornera.app.cloud.helper.PageHelper
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import cloud.sync.SpaceApi

object ExecutorHelper {
    private val cloudApi: SpaceApi
        get() = SpaceApi.createService()

    fun calculateSize(aggregate: PageHelper.DBPageAggregate): Long {
        val page = aggregate.page
        val details = aggregate.details
        return calculatePageSize(page, details)
    }


    fun calculatePageSize(page: OcrPage, details: List<OcrPageDetail>): Long {
        // Each size is clamped at zero, so a negative value from getFileSize adds nothing; for
        // example, sizes -1, 500 and 200 total 700.
        var size = FileUtils.getFileSize(page.imagePath).coerceAtLeast(0L)
        size += FileUtils.getFileSize(page.finalImage?.path).coerceAtLeast(0L)
        size += details.sumOf { FileUtils.getFileSize(it.imagePath).coerceAtLeast(0L) }
        size += details.sumOf { FileUtils.getFileSize(it.thumbPath).coerceAtLeast(0L) }
        return size
    }


    suspend fun hasEnoughSpace(neededSize: Long): Boolean {
        CloudLogger.logDebug("[hasEnoughSpace] neededSize: $neededSize")
        val result = cloudApi.getSpaceInfo()
        // A failed space query returns false, which callers cannot tell apart from too little
        // space.
        val space = result.getOrNull() ?: return false
        CloudLogger.logDebug("[hasEnoughSpace] space: $space")
        // The comparison is strict, so usable space exactly equal to neededSize gives false.
        return space.usable > neededSize
    }
}
