package app.scan.model

import com.taldetia.core.yscore.doc.DocDetectResult

/**
 * 裁剪页面数据模型
 * 用于存储裁剪后的页面信息
 */
data class CroppedPage(
    val originImage: String,
    val rotateFlag: Int,
    val detectedResult: DocDetectResult?,
    val croppedImage: String,
)
