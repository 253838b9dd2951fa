/*
 * Gets an image path for the page on the IO dispatcher, regenerating an invalid final image first,
 * and launches the A3-to-A4 split with that one path.
 */
package com.lornera.app.views.largerimage

import com.lornera.app.features.a3toa4.presenter.A3ToA4ActivityResultContract
import com.lornera.app.service.finalImage.FinalImageService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LargerImageActivity.splitA3ToA4(pageId: Long) {
    val path = withContext(Dispatchers.IO) {
        val page = mPageRepo.getPageById(pageId) ?: return@withContext null
        if (!FinalImageService.isFinalImageValid(page)) {
            FinalImageService.run { page.getFinalImageOcrPageSaveDatabase() }
        }
        // thumbPath is the fallback; a missing page yields null and nothing launches.
        page.finalImage?.path ?: page.thumbPath
    } ?: return

    val param = A3ToA4ActivityResultContract.A3ToA4Param.of(listOf(path))
    mSplitA3ToA4Launcher.launch(param)
}
