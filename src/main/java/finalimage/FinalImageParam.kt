package finalimage

import com.lornera.app.service.finalImage.FinalImageZoomType

/**
 * 获取修成图片的参数
 */
data class FinalImageParam(

    /**
     * ================== 裁剪参数 ===================
     */
    val finalImageZoomType: FinalImageZoomType = FinalImageZoomType.none,
    // 裁剪宽度
    val zoomW: Int = 1,
    // 裁剪高度
    val zoomH: Int = 1,


    /**
     * ================== 图片处理参数 ===================
     */
    // 是否需要将wrapXml信息绘制到原始图上
    val isDeWarp: Boolean = false,
    // 是否需要绘制水印
    val isDrawWater: Boolean = true,
    // 是否需要绘制签名
    val isDrawSignature: Boolean = true,
    // 是否需要绘制签章
    val isDrawSeal: Boolean = true,

    /**
     * ================== 最终效果图 ===================
     */
    // 是否使用最终效果图进行计算效果图参数
    val isFinal: Boolean = true,
    // 增加标记，用来区分生成的效果图的路径
    val isTemp: Boolean = false,
    // 增加标记，用来区分是否需要覆盖数据库中最终效果图的路径
    val isSaveFinalPath: Boolean = true,
    // 是否生成分享的图片路径
    val isGenerateSharePath: Boolean = false,
)
