/*
 * Turns on each still-false flag when the page at mInitPage has rotation, watermark, seal or
 * signature, or brush or text labels; flags already true are never cleared, and a missing page
 * changes nothing.
 */
package com.lornera.app.views.largerimage

import com.lornera.app.model.HandlePageId
import kotlin.jvm.internal.Ref

internal suspend fun LargerImageActivity.checkPageFlags(
    isRotate: Ref.BooleanRef,
    isWaterMarker: Ref.BooleanRef,
    isSeal: Ref.BooleanRef,
    isBrush: Ref.BooleanRef
) {
    val pageId = (mPageIdArray[mInitPage] as HandlePageId).pageId
    val page = mPageRepo.getPageById(pageId) ?: return
    if (!isRotate.element) {
        // Any nonzero rotation, such as 90, sets the flag.
        isRotate.element = page.pageRotate != 0
    }
    if (!isWaterMarker.element) {
        isWaterMarker.element = page.waterMark != null
    }
    if (!isSeal.element) {
        isSeal.element = !page.seal.isNullOrEmpty() || !page.signature.isNullOrEmpty()
    }
    if (!isBrush.element) {
        isBrush.element = page.brushLabelResult != null || page.textLabelResult != null
    }
}
