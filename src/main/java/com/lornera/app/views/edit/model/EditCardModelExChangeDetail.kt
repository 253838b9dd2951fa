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
    val list = tempDoc?.getPageIdsView() ?: emptyList()
    System.currentTimeMillis()

    // Swap on a copy so the stored images stay untouched if composing fails.
    val list1 = ArrayList(mPerPageImages[pageIndex])
    val s = list1[origin]
    list1[origin] = list1[target]
    list1[target] = s
    val a4EffectPath = PathUtils.genTempPath("_effect_a4")
    val cardInfo = getCardInfo(mPageTypes[pageIndex], mLayoutStyles[pageIndex])
    val code = CardPageComposer.exportCardPage(
        a4EffectPath,
        list1,
        cardInfo
    )
    // On failure nothing has been swapped yet, so all per-page lists still agree.
    if (code != 0) {
        return
    }
    // Swap every per-slot list at the same two indices so its data follows the moved image.
    var bean = mCropBeans[pageIndex][origin]
    mCropBeans[pageIndex][origin]  = mCropBeans[pageIndex][target]
    mCropBeans[pageIndex][target] = bean

    mPerPageImages[pageIndex] = list1
    val s2 = mQualityImages[pageIndex][origin]
    mQualityImages[pageIndex][origin] = mQualityImages[pageIndex][target]
    mQualityImages[pageIndex][target] = s2
    // The composed page serves as the final image until a new one exists.
    mEffectImages[pageIndex] = a4EffectPath
    mFinalImages[pageIndex] = a4EffectPath

    val bean2 = mQualityParams[pageIndex][origin]
    mQualityParams[pageIndex][origin] = mQualityParams[pageIndex][target]
    mQualityParams[pageIndex][target] = bean2

    val mutableList = mDetailCurrentEffects[pageIndex]
    val currentEffect = mutableList[origin]
    mutableList[origin] = mutableList[target]
    mutableList[target] = currentEffect
    val mutableList2 = mDetailTodoEffects[pageIndex]
    val todoEffect = mutableList2[origin]
    mutableList2[origin] = mutableList2[target]
    mutableList2[target] = todoEffect
    updateTempDoc(pageIndex, list)

    val pg = TemporarilyService.getPage(pageIndex) ?: return
    // 删除旧的结果图
    pg.finalImage?.let {
        if (ImageUtils.isImage(it.path)) {
            FileUtils.delete(it.path)
        }
    }
    pg.finalImage = null
    // 保存页面
    mPageRepo.upsertPage(pg)

    // Without a path the callback is skipped and the composed page stays as the final image.
    val path = FinalImageService.getFinalImagePathAsync(pg) ?: return
    mFinalImages[pageIndex] = path

    updateTempDoc(pageIndex, list)

    callback(path)
}
