/*
 * Builds the list of export destinations for the photo share type by asking AlertBeanManager with
 * all three flags set to false.
 */
package com.lornera.app.features.doccomplete.presenter

import com.lornera.app.service.export.bean.ExportToBean
import com.lornera.app.service.export.manager.AlertBeanManager
import com.lornera.app.views.dialog.bean.ShareHorType

import java.util.ArrayList

suspend fun loadPurposeList(): ArrayList<ExportToBean> {
    return AlertBeanManager.getHorAlertBean(ShareHorType.PHOTO, false, false, false)
}
