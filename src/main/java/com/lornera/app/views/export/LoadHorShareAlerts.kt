/*
 * Rebuilds mHorShareAlertBeans from three inputs: mHorType, whether mType is one of four share
 * types, and whether the vertical format selected at selectP can be exported as a single document.
 */
package com.lornera.app.views.export

import com.lornera.app.service.export.bean.ExportFormatBean
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.common.constants.ShareType

import kotlin.jvm.internal.Ref

internal suspend fun DocExportActivity.loadHorShareAlerts(selectP: Ref.IntRef) {

        val noWrapper = mHorType
        val fenMode = mType == ShareType.TAKE_TEST_PAPER
            || mType == ShareType.RM_WATER
            || mType == ShareType.CONTRACT
            || mType == ShareType.CARD

        // selectP must point at an ExportFormatBean in mVerShareAlertBeans, or the lookup or the
        // cast throws.
        val isVerticalExport = AlertBeanManager.isSingleDocumentExportable(
            (mVerShareAlertBeans[selectP.element] as ExportFormatBean).exportFormat,
            1
        )

        mHorShareAlertBeans = AlertBeanManager.getHorAlertBean(
            noWrapper,
            fenMode,
            isVerticalExport
        )
}
