/*
 * Returns a new white-backed bitmap with the source drawn at the top left and a logo drawn 12 px
 * in from the bottom-right corner. Depending on the flags, a 168 px strip is first added below the
 * image to hold the logo. The logo bitmap depends on whether the build is overseas.
 */
package watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.R
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.BitmapEngine

object LogoWatermarkUtils {
    fun addWatermark(src: Bitmap, isCard: Boolean, isAdaptiveSize: Boolean): Bitmap {
        var src: Bitmap = src
        // Each call loads and scales the logo again; nothing is cached between calls.
        val logo = if (BuildInfo.isOversea()) {
            ImageUtils.getBitmap(R.drawable.icon_oversea_pdf_water)
        } else {
            ImageUtils.getBitmap(R.drawable.icon_pdf_water)
        }

        // 水印图比例2.87
        val destLogo = BitmapEngine.zoomImgAutomatic(logo, 413, 144)!!
        val srcW = src.width
        val srcH = src.height
        val dstW: Int
        var dstH: Int
        // isAdaptiveSize is checked first, so it wins over isCard when both flags are set.
        if (isAdaptiveSize) {
            // A source narrower than 413 px is first zoomed to 413 px wide, so the logo fits
            // across it.
            if (src.width < 413) {
                src = BitmapEngine.zoomImgWithWidth(src, 413)!!
                dstW = src.width
                dstH = src.height
            } else {
                dstW = src.width
                dstH = src.height
            }
            // Adds 168 px, which is 144 for the logo plus a 12 px margin above and below it, so
            // the logo sits below the image.
            dstH += 168
        } else if (isCard) {
            dstW = src.width
            dstH = src.height
        } else {
            dstW = src.width
            dstH = src.height
            dstH += 168
        }

        // For an 800x600 source with the strip, the canvas is 800x768. If the logo is 413x144, it
        // is drawn at (375, 612).
        val dstBitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(dstBitmap)
        // The white fill is what shows in the added strip, since the source covers only the top of
        // the canvas.
        canvas.drawColor(Color.WHITE)
        // 绘制原始图片
        canvas.drawBitmap(src, 0f, 0f, null)
        val offsetX = 12
        val offsetY = 12
        canvas.drawBitmap(
            destLogo,
            (dstW - destLogo.width - offsetX).toFloat(),
            (dstH - destLogo.height - offsetY).toFloat(),
            null
        )
        return dstBitmap
    }
}
