/*
 * Glide bitmap transformation that renders a source page into a new bitmap sized by
 * PageLayoutCalculator for one A4RenderConfig. Equality, hash code and disk cache key all come
 * from that config, so Glide keeps separate cached results for each config.
 */
package com.lornera.app.features.a3toa4.presenter.pages.preview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.lornera.app.features.a3toa4.utils.A4Renderer
import java.security.MessageDigest
import app.scan.model.A4RenderConfig
import app.pageprocess.PageLayoutCalculator

class SplitPreviewTransformation(private val renderConfig: A4RenderConfig) : BitmapTransformation() {
    /**
     * Putting the config's string form in the key makes cached results differ per config, and the
     * bytes are built once for every digest update.
     */
    private val cacheKey = "SplitA3ToA4.SplitPreviewTransformation.$renderConfig"
    private val cacheKeyBytes = cacheKey.toByteArray(Charsets.UTF_8)

    private val sizeCalculator =
        PageLayoutCalculator()
    private val canvasRenderer = A4Renderer()

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SplitPreviewTransformation -> renderConfig == other.renderConfig
            else -> false
        }
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // outWidth and outHeight are not used; the output size comes only from the source
        // dimensions and the config.
        val size = sizeCalculator.outputSize(Size(toTransform.width, toTransform.height), renderConfig)
        val out = pool.get(size.width, size.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        canvasRenderer.render(canvas, toTransform, renderConfig)
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }
}
