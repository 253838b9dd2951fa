/*
 * Moves the edited temporary pages into the document whose id is EditCardModel.mDocIdOriginal,
 * choosing a path by card mode, entry and layout style. Only card-mode appends branch further;
 * every other case syncs the temporary document's page ids directly.
 */
package com.lornera.app.views.edit

import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.utils.OcrCardUtils
import com.lornera.app.utils.refreshCards
import com.lornera.app.views.edit.contract.Entry
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.type.LayoutStyle
import com.lornera.lib_database.type.OcrFilterType

/**
 * 将临时页面同步到原文档
 *
 * 追加拍摄的卡片模式下：非自定义样式交由 OcrCardUtils 处理，自定义样式先修正效果类型再同步
 */
suspend fun EditCardActivity.prepareDetailPages() {
    val shouldUpdateCache = mPresenter.isCardModel && mEntry == Entry.CAMERA_APPEND
    if (shouldUpdateCache) {
        if (mLayoutStyle == LayoutStyle.CUSTOM) {
            // 自定义样式下将 enhanceCard 效果替换为 enhance，再写回
            val pages = TemporarilyService.getPages()
            pages.forEach { page ->
                if (page.effectList.contains(OcrFilterType.enhanceCard.name)) {
                    // For example, an effectList holding the enhanceCard name has it swapped for
                    // the enhance name. Only changed pages are saved before the sync.
                    page.effectList = page.effectList.replace(OcrFilterType.enhanceCard.name, OcrFilterType.enhance.name)
                    mPageRepo.savePage(page)
                }
            }
            // getTemporaryDocument() must return a document here, or !! throws; the append flag is
            // always true in this branch.
            TemporarilyService.syncDocument(EditCardModel.mDocIdOriginal, TemporarilyService.getTemporaryDocument()!!.getPageIdsView(), mEntry == Entry.CAMERA_APPEND)
        } else {
            OcrCardUtils.refreshCards(EditCardModel.mDocIdOriginal, true)
        }

    } else {

        TemporarilyService.syncDocument(EditCardModel.mDocIdOriginal, TemporarilyService.getTemporaryDocument()!!.getPageIdsView(), mEntry == Entry.CAMERA_APPEND)
    }
}
