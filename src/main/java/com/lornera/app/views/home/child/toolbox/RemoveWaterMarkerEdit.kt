/*
 * Sends the detected image boxes and 18000 to the edit page under the remove-watermark process
 * type.
 */
package com.lornera.app.views.home.child.toolbox

import com.lornera.common.bean.ImgBoxDetection
import com.lornera.lib_database.type.OcrProcessType

suspend fun ToolBoxFragment.removeWaterMarkerEdit(imgBoxDetections: ArrayList<ImgBoxDetection>) {
    toEditPage(OcrProcessType.RemoveWaterMarker, imgBoxDetections, 18000)
}
