/*
 * Describes one detected region by an id and a rectangle in 0–1 coordinates relative to the image.
 * The companion factories build a block either from a given rectangle or covering the whole image,
 * and each gives the block a newly generated id.
 */
package app.scan.model

import android.graphics.RectF

/**
 * 检测到的块数据模型
 */
data class Block(
    val id: BlockId,
    val normalizedRectF: RectF, // 归一化矩形坐标（0-1）
) {
    companion object {
        /**
         * 从归一化矩形数据创建Block
         */
        fun createNormalized(normalizedRectF: RectF): Block {
            return Block(
                id = BlockId.generate(),
                normalizedRectF = normalizedRectF
            )
        }

        /**
         * 创建全图块
         */
        fun createFullRect(): Block {
            // 全图RectF: left=0, top=0, right=1, bottom=1
            val fullRect = RectF(0f, 0f, 1f, 1f)
            return Block(
                id = BlockId.generate(),
                normalizedRectF = fullRect
            )
        }
    }
}
