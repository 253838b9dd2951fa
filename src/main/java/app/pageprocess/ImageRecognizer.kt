/*
 * Declares suspending recognition of page blocks from an image, returned as a Result.
 */
package app.pageprocess

import app.scan.model.DetectBlockResult

/**
 * 识别页面的元素
 */
interface ImageRecognizer {
    suspend fun recognize(srcImage: String): Result<DetectBlockResult>
}
