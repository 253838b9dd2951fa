/*
 * Refreshes the purpose list from the mShareType and mHorType already stored on the fragment. It
 * stores the result in mExportPurposeList and runs on whatever dispatcher the caller uses.
 */
package com.lornera.app.views.dialog.bottomsheet

import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.common.constants.ShareType

/**
 * 加载导出用途列表
 */
suspend fun ShareAlertBottomSheetDialogFragment.loadExportPurposeList() {
    val checkSingleThreshold: Boolean = AlertBeanManager.isSingleDocumentExportable(mShareType, docIdList.size)
    // This restricted flag also covers RM_WATER.
    mExportPurposeList = AlertBeanManager.getHorAlertBean(
        mHorType,
        type == ShareType.TAKE_TEST_PAPER ||
            type == ShareType.CONTRACT ||
            type == ShareType.CARD_GENERATE_SCAN ||
            type == ShareType.RM_WATER,
        checkSingleThreshold,
    )
}
