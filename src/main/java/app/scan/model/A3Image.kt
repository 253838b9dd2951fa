/*
 * Holds one A3 page's processing state: the source and original image paths, its rotation flag,
 * crop corners and document detection result, the cropped and optionally enhanced image, the block
 * detection result and status, the selected blocks, and the A4 images split from them. All
 * properties are vals, so any change means making a new instance, for example with copy. The
 * companion factory builds the starting state from the crop results.
 */
package app.scan.model

import android.graphics.PointF
import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import com.lornera.lib_database.type.CropButtonState
import com.taldetia.core.yscore.doc.DocDetectResult

/**
 * A3图像数据模型
 */
data class A3Image(
    val id: A3ImageId,
    val inPath: String, // 原始输入图像路径
    val originImage: String, // 原始图像
    val rotateFlag: Int, // 转正方向标志
    val cropPoints: List<PointF>?, // 裁剪点
    val cropButtonState: CropButtonState, // 裁剪按钮状态
    val docDetectedResult: DocDetectResult?, // 文档检测结果
    val croppedImage: String, // 裁剪后的图像
    val enhancedImage: String? = null, // 增强后的裁剪图像
    val blockResult: DetectBlockResult? = null, // 检测到的块
    val selectedBlocks: List<Block> = emptyList(), // 选中的块
    val splitImages: List<A4Image> = emptyList(), // 拆分后的A4图像
    val detectBlockStatus: DetectBlockStatus = DetectBlockStatus.PENDING, // 块检测状态
    val isNetworkConnectError: Boolean // 网络连接错误状态
) {
    /**
     * Holds only the factory that turns crop results into a fresh A3Image.
     */
    companion object {
        /**
         * 从路径创建A3Image
         * @param inPath 原始输入图像路径
         * @param originImage 原始图像
         * @param rotateFlag 转正方向标志
         * @param cropPoints 裁剪点
         * @param docDetectedResult 文档检测结果
         * @param croppedImage 裁剪后的图像
         */
        fun createFromPath(
            inPath: String,
            originImage: String,
            rotateFlag: Int,
            cropPoints: List<PointF>?,
            docDetectedResult: DocDetectResult?,
            croppedImage: String
        ): A3Image {
            // Each call takes a new id from A3ImageId.generate(), so two calls with the same paths
            // still give different ids. The crop button starts as auto, the enhanced image and
            // block result as null, the selected blocks and split images as empty lists, the block
            // status as PENDING, and the network error flag as false.
            return A3Image(
                id = A3ImageId.generate(),
                inPath = inPath,
                originImage = originImage,
                rotateFlag = rotateFlag,
                cropPoints = cropPoints,
                cropButtonState = CropButtonState.auto,
                docDetectedResult = docDetectedResult,
                croppedImage = croppedImage,
                enhancedImage = null,
                blockResult = null,
                selectedBlocks = emptyList(),
                splitImages = emptyList(),
                detectBlockStatus = DetectBlockStatus.PENDING,
                isNetworkConnectError = false
            )
        }
    }
}
