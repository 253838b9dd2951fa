/*
 * Builds the export target list from mHorType, the print flag and AlertBeanManager's
 * single-document exportability check for mShareType.
 */
package com.lornera.app.views.export

import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.manager.AlertBeanManager

suspend fun DocExportActivity.loadLoginExportBeans(isCanPrint: Boolean): ArrayList<ExportToBean> {
    return AlertBeanManager.getHorAlertBean(
        mHorType, isCanPrint,
        AlertBeanManager.isSingleDocumentExportable(
            mShareType,
            1
        )
    )
}
