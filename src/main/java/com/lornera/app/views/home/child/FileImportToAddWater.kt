/*
 * Parses the import result into a list of PDF entries, keeps the screen on, and hands the list to
 * MainLandPdfOperation.operationImages with a callback bound to this delegate.
 */
package com.lornera.app.views.home.child

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.home.HomeActivity
import com.google.gson.reflect.TypeToken
import app.ext.keepScreenOn

/**
 * 解析导入结果中的 PDF 列表，并交给 MainLandPdfOperation 处理
 */
fun ToolBoxDelegate.importFileToAddWater(result: FileImportActivityResultContract.Companion.Result) {
    val context = activity as HomeActivity
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PdfEntry
    // objects rather than plain maps.
    val inputEntryType = object : TypeToken<ArrayList<PdfEntry>>() {}.type
    // A null result throws here, before the screen is kept on.
    val list: ArrayList<PdfEntry> = GsonUtils.fromJson(result.result!!, inputEntryType)
    // 不要息屏
    keepScreenOn(true)
    MainLandPdfOperation.operationImages(
        context, list, FileImportImagesCallback(this)
    )


}
