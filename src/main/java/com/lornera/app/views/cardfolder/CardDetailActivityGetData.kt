/*
 * Loads the current document's pages and, for each page with at least one detail record, appends
 * its image, first detail id and page id to three lists. When a page's final image is not valid,
 * it processes that image by card type, writing back to the same path.
 */
package com.lornera.app.views.cardfolder

import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.views.recognition.bean.RecognitionImage

suspend fun CardDetailActivity.loadPagesAndImages(cardType: Int) {
    mOcrPages = mPageRepo.getPagesByDocId(mOcrDocument!!.id).toMutableList()
    for (ocrPage in mOcrPages) {
        val getAllIdCard = mDetailRepo.findPageDetails(ocrPage.id)
        if (getAllIdCard.isNotEmpty()) {
            mPicPaths.add(RecognitionImage(ocrPage))
            // Only the first detail id is kept, so the three lists stay index-aligned, one entry
            // per page.
            mOcrDetailIds.add(getAllIdCard[0].id.toInt())
            mOcrPageIds.add(ocrPage.id.toInt())
            if (!FinalImageService.isFinalImageValid(ocrPage)) {
                val fixedImagePath = with(FinalImageService) { ocrPage.getFinalImagePathSaveDatabase() }
                if (fixedImagePath != null) {
                    ImageAlgorithmService.processCardImage(
                        fixedImagePath,
                        fixedImagePath,
                        cardType
                    )
                }
            }
        }
    }
}
