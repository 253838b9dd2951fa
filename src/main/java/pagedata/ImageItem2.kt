package pagedata

import android.graphics.Matrix
import model.DeleteInfo

/**
 * An image placed on a page: [matrix] maps the image's pixels onto the A4 page at 300 dpi
 * (PhysicsPaper.A4.sizeOf(300)); [cornerRadius] rounds its corners, in image pixels.
 */
data class ImageItem2(
    val info: DeleteInfo,
    val matrix: Matrix,
    val cornerRadius: Float = 0f
)
