package com.lornera.app.views.filemanager.contract

/**
 * Values sent as the "source" extra of FileImportActivityResultContract.Param.
 */
object FileImportType {
    val IMPORT ="import"//导入
    val PDF_TO_MERGE ="PDF_TO_MERGE"//合并pdf
    val PDF_SORT ="PDF_SORT"//调整pdf排序
    val PDF_EXTRACT ="PDF_EXTRACT"//提取pdf
    val PDF_TO_WORD ="PDF_TO_WORD"//pdf 转word
    val PDF_TO_EXCEL = "PDF_TO_EXCEL"
    val PDF_TO_PIC = "PDF_TO_PIC"//pdf 转图片
    val PDF_TO_LONG_PIC = "PDF_TO_LONG_PIC"//pdf 转长图

    val ADD_WATER_TOOL = "ADD_WATER_TOOL"//添加水印工具
    /**
     * The value differs from the name, so compare against the constant, never the name.
     */
    val RM_WATER = "RM_WATER_TOOL"//移除水印工具

    val CAMERA ="CAMERA"
    val CAMERA_NON_CREATE ="CAMERA_NON_CREATE"
}
