/*
 * Computes page geometry for turning an image into an A4-shaped page with margins. outputSize
 * chains the steps: it resolves Auto from the image's aspect ratio, gets the content ratio from
 * the padding, expands the image to that ratio, adds margins back through the padding's content
 * ratios and caps each side at 5000. centerRect and contentRect place a sheet and its inset
 * content area on a canvas. Every method that takes the resolved direction throws
 * IllegalStateException for anything but Horizontal or Vertical, so Auto must be resolved first.
 */
package app.pageprocess

import android.graphics.Rect
import android.util.Size
import app.scan.model.A4RenderConfig
import app.scan.model.Padding
import com.lornera.app.features.a3toa4.domain.value.Direction
import kotlin.math.min

class PageLayoutCalculator {

    /**
     * 1. 实际裁切方向（Horizontal/Vertical）
     */
    fun resolveDirection(
        contentSize: Size,
        userDirection: Direction
    ): Direction {

        // 当前内容的宽高比（宽 / 高）
        val contentRatio = contentSize.width.toFloat() / contentSize.height

        // The ratio uses float division, so a zero height gives Infinity or NaN instead of
        // throwing; under Auto, Infinity picks Horizontal and NaN picks Vertical. Example:
        // 3000x2000 gives 1.5, so Horizontal; 2100x2000 gives 1.05, so Vertical.
        return when (userDirection) {

            // 用户已经明确指定方向，直接使用
            Direction.Horizontal,
            Direction.Vertical ->
                userDirection

            // 用户选择自动判断
            Direction.Auto -> {

                // 自动判断横竖方向的宽高比阈值
                val autoThreshold = 1.0606782f

                when {

                    // 宽高比超过阈值，按横向处理
                    contentRatio > autoThreshold ->
                        Direction.Horizontal

                    // 否则按竖向处理
                    else ->
                        Direction.Vertical
                }
            }
        }
    }

    /**
     * 2. 根据留白计算内容区域的比例
     */
    fun paddingRatio(
        padding: Padding,
        applyDirection: Direction
    ): Float {
        // Horizontal is the inverse of Vertical, so width and height of the padding content swap
        // roles when landscape, as they do in outputSize. Example: content 190x277 gives about
        // 0.686 for Vertical and 1.458 for Horizontal.
        val contentRatio = when (applyDirection) {
            Direction.Horizontal -> {
                (padding.contentHeight / padding.contentWidth)
            }
            Direction.Vertical -> {
                (padding.contentWidth / padding.contentHeight)
            }
            else -> {
                throw IllegalStateException("Not support direction: $applyDirection")
            }
        }

        return contentRatio
    }

    /**
     * 3. contentSize 按比例缩放（scale）到不超出 containerSize 的最大尺寸
     */
    fun fitScale(
        contentSize: Size,
        containerSize: Size
    ): Float {

        // The smaller scale keeps both sides inside the container. Example: 2000x1000 into
        // 1000x1000 gives 0.5 and 1.0, so 0.5. A result above 1 enlarges.
        val scaleX = containerSize.width.toFloat() / contentSize.width
        val scaleY = containerSize.height.toFloat() / contentSize.height

        return minOf(scaleX, scaleY)
    }

    /**
     * 4. 基于画布，按A4比例计算居中的Rect
     */
    fun centerRect(
        canvasSize: Size,
        applyDirection: Direction
    ): Rect {
        // The sheet keeps the A4 ratio and fills the canvas along one side, chosen by comparing
        // the canvas ratio with it.
        val canvasRatio = canvasSize.width.toFloat() / canvasSize.height.toFloat()
        val sheetSize = when (applyDirection) {
            // Example: a 1000x1000 canvas has ratio 1, below 1.4142857, so the sheet is 1000x707.
            Direction.Horizontal ->  // A4 横向宽高比：297/210 ≈ 1.4142857
                if(canvasRatio < 1.4142857f){
                    // 宽度拉满，由宽度按比例计算高度
                    Size(canvasSize.width, (canvasSize.width * 0.7070707f).toInt())
                }else{
                    // 高度拉满，由高度按比例计算宽度
                    Size((canvasSize.height * 1.4142857f).toInt(), canvasSize.height)
                }

            // Example: a 1000x1000 canvas is above 0.7070707, so the sheet is 707x1000.
            Direction.Vertical -> // A4 竖向宽高比：210/297 ≈ 0.7070707
                if(canvasRatio > 0.7070707f){
                    // 高度拉满，由高度按比例计算宽度
                    Size((canvasSize.height * 0.7070707f).toInt(), canvasSize.height)
                }else{
                    // 宽度拉满，由宽度按比例计算高度
                    val renderHeight = (canvasSize.width * 1.4142857f).toInt()
                    Size(canvasSize.width, renderHeight)
                }

            else ->
                throw IllegalStateException("Not support direction: $applyDirection")
        }

        // Right and bottom mirror left and top, keeping the sheet centered. Example: canvas
        // 1000x1000 with sheet 1000x707 gives top 146.5, so Rect(0, 146, 1000, 853).
        val left = (canvasSize.width - sheetSize.width) / 2f
        val top = (canvasSize.height - sheetSize.height) / 2f
        val right = canvasSize.width - left
        val bottom = canvasSize.height - top

        return Rect(
            left.toInt(),
            top.toInt(),
            right.toInt(),
            bottom.toInt()
        )
    }

    /**
     * 5. 内容图片区域，等比缩放，填充到内容区域，完全铺满
     */
    fun fitSizeToRatio(imageSize: Size, contentAreaRatio: Float): Size {
        // One side is kept and the other grows until the ratio matches, so the image is never
        // shrunk. Example: 2000x1000 with ratio 1.5 becomes 2000x1333; 1000x2000 with 0.75 becomes
        // 1500x2000.
        val imageRatio = imageSize.width.toFloat() / imageSize.height.toFloat()

        return if (imageRatio > contentAreaRatio) {
            // 图更宽：以宽为基准，高按 ratio 反推
            Size(
                imageSize.width,
                (imageSize.width / contentAreaRatio).toInt()
            )
        } else {
            // 图更高：以高为基准，宽按 ratio 反推
            Size(
                (imageSize.height * contentAreaRatio).toInt(),
                imageSize.height
            )
        }
    }

    /**
     * 6. 获取内容区域的Rect
     * 基于A4画布，按长边和短边的留白比例计算内容区域的位置
     */
    fun contentRect(
        a4CanvasSize: Size,
        applyDirection: Direction,
        padding: Padding
    ): Rect {
        val w = a4CanvasSize.width
        val h = a4CanvasSize.height
        // longRatio goes on x when Horizontal and on y when Vertical, taken off both edges.
        // Example: Horizontal 1000x707 with longRatio 0.05 and shortRatio 0.1 gives Rect(50, 70,
        // 950, 636).
        val rect = when (applyDirection) {
            Direction.Horizontal -> {
                Rect(
                    (w * padding.longRatio).toInt(),
                    (h * padding.shortRatio).toInt(),
                    (w - w * padding.longRatio).toInt(),
                    (h - h * padding.shortRatio).toInt()
                )
            }
            Direction.Vertical -> {
                Rect(
                    (w * padding.shortRatio).toInt(),
                    (h * padding.longRatio).toInt(),
                    (w - w * padding.shortRatio).toInt(),
                    (h - h * padding.longRatio).toInt()
                )
            }
            else -> {
                throw IllegalStateException("getPaddingRect not support direction: $applyDirection")
            }
        }
        return rect
    }

    /**
     * 根据图片尺寸和A3到A4的转换配置，计算输出图尺寸
     */
    fun outputSize(
        imageSize: Size, // 输入图像素的尺寸
        renderConfig: A4RenderConfig // 配置，包含方向，间距
    ): Size {
        // 1. 获取实际方向
        val applyDirection = resolveDirection(imageSize, renderConfig.direction)
        // 2. 获取留白之后裁剪图对应的比例
        val paddingRatioValue = paddingRatio(renderConfig.padding, applyDirection)
        // 3. 按比例计算输入图像对应的内容尺寸（等比扩展）
        val contentSize = fitSizeToRatio(imageSize, paddingRatioValue)
        // 4. 计算输出图实际尺寸
        val paddingValue = renderConfig.padding
        // Horizontal swaps which content ratio divides which side, matching paddingRatio.
        val outputSize = when (applyDirection) {
            Direction.Horizontal -> {
                Size(
                    (contentSize.width / paddingValue.contentHeightRatio).toInt(),
                    (contentSize.height / paddingValue.contentWidthRatio).toInt()
                )
            }
            Direction.Vertical -> {
                Size(
                    (contentSize.width / paddingValue.contentWidthRatio).toInt(),
                    (contentSize.height / paddingValue.contentHeightRatio).toInt()
                )
            }
            else -> {
                throw IllegalStateException("Not support direction: $applyDirection")
            }
        }

        /**
         * 5. 限制输出图的宽高不超过5000，超出时等比缩小
         */
        if(outputSize.width > 5000 || outputSize.height > 5000){
            // One shared factor keeps the aspect ratio. Example: 8000x6000 gives min(0.625, 0.833)
            // = 0.625, so 5000x3750.
            val dsScale = min(5000 / outputSize.width.toFloat(), 5000 / outputSize.height.toFloat())
            return Size((outputSize.width * dsScale).toInt(), (outputSize.height * dsScale).toInt())
        }
        return outputSize
    }
}
