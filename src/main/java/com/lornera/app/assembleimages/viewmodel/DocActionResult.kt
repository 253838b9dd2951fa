/*
 * Defines the one-shot results the editor sends back to the UI as UiEvent values: fresh
 * DeletedData to redisplay, a saved or watermark-ready document id, or a duplicate-name notice.
 */
package com.lornera.app.assembleimages.viewmodel

import com.lornera.common_module.mvi.UiEvent
import pagedata.DeletedData

/**
 * Because the class is sealed, a when over these results can cover every case without an else
 * branch.
 */
sealed class DocActionResult : UiEvent {
    /**
     * 文档数据已经重置,刷新显示的文档
     */
    data class RefreshData(val data: DeletedData) : DocActionResult()

    /**
     * 文档保存成功
     */
    data class SaveOk(val docId: Long) : DocActionResult()

    /**
     * 文档重复
     */
    data object DocNameReduplicated : DocActionResult()

    /**
     * 为文档打水印作准备成功
     */
    data class PrepareDocForWaterMarkOk(val docId: Long) : DocActionResult()
}
