/*
 * Handles the result of importing images. On success it writes the detections as JSON to a temp
 * file and opens EditCardActivity with it; on failure it does nothing. The delegate's source
 * string picks both the process type and the purpose code.
 */
package com.lornera.app.views.home.child

import android.content.Intent
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.views.edit.EditCardActivity
import com.lornera.app.views.home.vm.HomeViewModel
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.FileUtils
import com.lornera.lib_database.type.OcrProcessType

internal class ImportImageResultListener(private val delegate: HomeDelegate) :
    HomeViewModel.HomeImportPdfImageResultListener {
    override fun onSuccess(imageArray: List<ImgBoxDetection>) {
        val intent = Intent(delegate.context, EditCardActivity::class.java).apply {
            putExtra("entry", "IMPORT")
            putExtra(
                "docProcessType",
                if (delegate.mSource == "ADD_WATER_TOOL") {
                    OcrProcessType.AddWaterMarker.value
                } else {
                    OcrProcessType.RemoveWaterMarker.value
                }
            )
            // The extra carries whatever saveToFile returns, not the list itself; the file name is
            // "import" with the current time string appended.
            putExtra(
                "data",
                FileUtils.saveToFile(
                    "import" + TimeUtils.getNowString(),
                    FileUtils.getTransferTempFilePath("image_process"),
                    GsonUtils.toJson(imageArray)
                )
            )
            putExtra(
                "purpose",
                when (delegate.mSource) {
                    "ADD_WATER_TOOL" -> 14000
                    else -> 18000
                }
            )
            putExtra("dirId", delegate.mDataVM.rootDir.id)
        }
        delegate.startActivity(intent)
    }

    override fun onFailed(errorCode: Int, msg: String) = Unit
}
