package image

import android.graphics.Bitmap
import com.lornera.app.comp_image.enumeration.ImageHandleType

/**
 * One picture handed to ImageController: how it is handled ([type]), where it is ([path], or a
 * [bitmap] shot by the camera), whether it lies in the object storage ([isOss]: it is fetched to
 * an output path first), the purpose it was taken for (its image type id, 4006 for a plain page),
 * its rotation and the camera's focal lengths.
 */
class ImageEntry @JvmOverloads constructor(
    val type: ImageHandleType,
    val path: String,
    bitmap: Bitmap?,
    private var outputPath: String = "",
    val isOss: Boolean = false,
    val purpose: Int = 4006,
    var rotation: Int = 0,
    val focalLength: Float = 0f,
    val focalLength35MM: Float = 0f,
) {
    private var bitmapValue: Bitmap? = bitmap

    val bitmap: Bitmap? get() = bitmapValue

    val focalLength35mm: Float get() = focalLength35MM

    /** The image type id (purpose), e.g. the card type of a card shot. */
    val quality: Int get() = purpose

    fun imageTypeId(): Int = purpose

    /** Where the picture is now: the output path once it has one, else the path it came from. */
    fun path(): String = outputPath.ifEmpty { path }

    fun bitmap(): Bitmap? = bitmapValue

    fun setBitmap(bitmap: Bitmap?) {
        bitmapValue = bitmap
    }

    fun setOutputPath(outputPath: String) {
        this.outputPath = outputPath
    }

    /** The name of the output file: the source's own name. */
    fun outputName(): String = path.substringAfterLast('/').substringBefore('?')

    /** A picture in the object storage has to be fetched before it is handled. */
    fun needsProcessing(): Boolean = isOss
}
