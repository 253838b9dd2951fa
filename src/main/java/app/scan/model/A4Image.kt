package app.scan.model

/**
 * A4拆分图像数据模型
 */
data class A4Image(
    val id: A4ImageId,
    val a3ImageId: A3ImageId,
    val blockId: BlockId,
    val image: String, // 图像路径
)
