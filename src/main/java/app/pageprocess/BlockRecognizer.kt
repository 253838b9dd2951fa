package app.pageprocess

import android.graphics.RectF

/**
 * 图片区域识别能力，按照归一化矩形识别图片中的区域。
 */
interface BlockRecognizer {

    /**
     * 识别单个区域。
     *
     * @param image 图片。
     * @param normalizedBlock 归一化 `(left, top, right, bottom)`，范围 0~1。
     * @return 识别文本。
     */
    suspend fun recognizeBlock(image: String, normalizedBlock: RectF): Result<String>

    /**
     * 批量识别区域，结果顺序应与输入一一对应。
     */
    suspend fun recognizeBlocks(image: String, normalizedBlocks: List<RectF>): Result<List<String>>
}
