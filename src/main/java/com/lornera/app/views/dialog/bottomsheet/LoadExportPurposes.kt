/*
 * Builds the fragment's export purpose list from AlertBeanManager, using the horizontal type, the
 * share type and how many documents are selected.
 */
package com.lornera.app.views.dialog.bottomsheet

import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.common.constants.ShareType

internal suspend fun ShareAlertBottomSheetDialogFragment.loadExportPurposes() {
    // The second argument is true only for the test paper, contract and card scan share types, and
    // the third depends on the document count.
    mExportPurposeList = AlertBeanManager.getHorAlertBean(
        mHorType,
        type == ShareType.TAKE_TEST_PAPER
                || type == ShareType.CONTRACT
                || type == ShareType.CARD_GENERATE_SCAN,
        AlertBeanManager.isSingleDocumentExportable(
            mShareType,
            docIdList.size
        )
    )
}
