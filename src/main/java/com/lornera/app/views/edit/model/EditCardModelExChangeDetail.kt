package com.lornera.app.views.edit.model

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.CardPageComposer
import com.lornera.common.utils.PathUtils

/**
 * 交换卡证页中两个子图的位置，重新合成页面图并更新临时文档
 */
suspend fun EditCardModel.exChangeDetail(pageIndex: Int, origin: Int, target: Int, callback: (String) -> Unit) {
    val tempDoc = TemporarilyService.getTemporaryDocument()
    val pageIds = tempDoc?.getPageIdsView() ?: emptyList()
    System.currentTimeMillis()

    // The swap works on a copy, so a failed compose leaves mPerPageImages as it was. For example,
    // [A,B,C] with origin 0 and target 2 becomes [C,B,A].
    val swappedImages = ArrayList(mPerPageImages[pageIndex])
    val movedImage = swappedImages[origin]
    swappedImages[origin] = swappedImages[target]
    swappedImages[target] = movedImage
    val a4EffectPath = PathUtils.genTempPath("_effect_a4")
    val cardInfo = getCardInfo(mPageTypes[pageIndex], mLayoutStyles[pageIndex])
    val code = CardPageComposer.exportCardPage(
        a4EffectPath,
        swappedImages,
        cardInfo
    )
    // A nonzero code returns before any model state changes, and the callback is not called.
    if (code != 0) {
        return
    }
    var cropBean = mCropBeans[pageIndex][origin]
    mCropBeans[pageIndex][origin]  = mCropBeans[pageIndex][target]
    mCropBeans[pageIndex][target] = cropBean

    mPerPageImages[pageIndex] = swappedImages
    val qualityImage = mQualityImages[pageIndex][origin]
    mQualityImages[pageIndex][origin] = mQualityImages[pageIndex][target]
    mQualityImages[pageIndex][target] = qualityImage
    // The effect and final paths both point at the composed page for now; mFinalImages is replaced
    // later once the final image path arrives.
    mEffectImages[pageIndex] = a4EffectPath
    mFinalImages[pageIndex] = a4EffectPath

    val qualityParam = mQualityParams[pageIndex][origin]
    mQualityParams[pageIndex][origin] = mQualityParams[pageIndex][target]
    mQualityParams[pageIndex][target] = qualityParam

    val currentEffects = mDetailCurrentEffects[pageIndex]
    val currentEffect = currentEffects[origin]
    currentEffects[origin] = currentEffects[target]
    currentEffects[target] = currentEffect
    val todoEffects = mDetailTodoEffects[pageIndex]
    val todoEffect = todoEffects[origin]
    todoEffects[origin] = todoEffects[target]
    todoEffects[target] = todoEffect
    // This uses the page ids read before the swap, and it is called again once the final image
    // path is set.
    updateTempDoc(pageIndex, pageIds)

    val pg = TemporarilyService.getPage(pageIndex) ?: return
    // 删除旧的结果图
    pg.finalImage?.let {
        // The file is deleted only when the path is an image. The reference is cleared either way,
        // so the saved page carries no stale final image.
        if (ImageUtils.isImage(it.path)) {
            FileUtils.delete(it.path)
        }
    }
    pg.finalImage = null
    // 保存页面
    mPageRepo.upsertPage(pg)

    // With no path, the page stays saved without a final image and the callback is not called.
    val path = FinalImageService.getFinalImagePathAsync(pg) ?: return
    mFinalImages[pageIndex] = path

    updateTempDoc(pageIndex, pageIds)

    callback(path)
}
