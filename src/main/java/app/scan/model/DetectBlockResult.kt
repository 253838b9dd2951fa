package app.scan.model

import android.graphics.RectF

/**
 * 检测区块结果，包含增强图和区块信息
 */
data class DetectBlockResult(
    /**
     * 图像旋转角度
     */
    val rotate: Int,
    /**
     * 增强图
     */
    val enhancedImage: String,
    /**
     * 归一化区块列表
     */
    val normalizedBlocks: List<RectF>
)
