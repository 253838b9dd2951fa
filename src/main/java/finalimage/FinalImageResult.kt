/*
 * Returns a processed OcrPage together with two file paths, all non-null strings.
 */
package finalimage

import com.lornera.lib_database.doc.entity.OcrPage

data class FinalImageResult(
    val ocrPage: OcrPage, // OCR 页面数据
    val tempSharePath: String, // 分享的临时路径
    val oldFinalImagePath: String // 老文件最终效果图的地址
)
