package app.scan.model

import com.taldetia.core.yscore.doc.a_2

/**
 * 裁剪页面数据模型
 * 用于存储裁剪后的页面信息
 */
data class CroppedPage(
    val originImage: String,
    val rotateFlag: Int,
    val detectedResult: a_2?,
    val croppedImage: String,
)
