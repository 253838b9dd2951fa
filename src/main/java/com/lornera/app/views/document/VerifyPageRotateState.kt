/*
 * Scans the given pages and reports, through four Ref flags, whether any page has rotation, a
 * watermark, a seal or signature, or brush or text labels.
 */
package com.lornera.app.views.document

import com.lornera.app.model.HandlePageId
import kotlin.jvm.internal.Ref

suspend fun DocumentDetailsActivity.verifyPageRotateState(
    pageIdArray: ArrayList<HandlePageId>,
    isRotate: Ref.BooleanRef,
    isWaterMarker: Ref.BooleanRef,
    isSeal: Ref.BooleanRef,
    isBrush: Ref.BooleanRef,
) {
    // Ids with no matching page in the repository are skipped.
    pageIdArray.forEach {
        val page = mPageRepo.getPageById(it.pageId)
        if (page != null) {
            // A flag only goes from false to true, so once set, later pages cannot clear it.
            if (!isRotate.element) {
                isRotate.element = page.pageRotate != 0
            }
            if (!isWaterMarker.element) {
                isWaterMarker.element = page.waterMark != null
            }
            if (!isSeal.element) {
                // An empty seal with a non-empty signature still sets the flag.
                val isRealSeal =
                    page.seal != null && (page.seal!!.isNotEmpty())
                val isRealSignature =
                    page.signature != null && (page.signature!!.isNotEmpty())
                isSeal.element = isRealSeal || isRealSignature
            }
            if (!isBrush.element) {
                isBrush.element =
                    page.brushLabelResult != null || page.textLabelResult != null
            }
            // Stop scanning once rotation and at least one other edit are known
            if (isRotate.element && (isWaterMarker.element || isSeal.element || isBrush.element)) {
                // Flags still false here stay false, because the remaining pages are never read.
                return
            }
        }
    }
}
