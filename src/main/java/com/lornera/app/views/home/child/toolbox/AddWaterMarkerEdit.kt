/*
 * Sends the detected image boxes to the edit page under the add-watermark process type.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.common.bean.ImgBoxDetection
import com.lornera.lib_database.type.OcrProcessType

suspend fun ToolBoxFragment.addWaterMarkerEdit(imgBoxDetections: ArrayList<ImgBoxDetection>) {
    toEditPage(OcrProcessType.AddWaterMarker, imgBoxDetections, 14000)
}
