/*
 * Prints a single image from a file batch. The batch must hold exactly one file, which is decoded
 * to a bitmap and handed to the support print helper, scaled to fit the page. Every rejection path
 * reports through onError without calling onStart.
 */
package share.print

import android.content.Context
import androidx.print.PrintHelper
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import app.image.BitmapLoader
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import share.ShareFileBatch

/**
 * 分享到打印app，图片
 */
class ImageFileToPrintAction : ShareAction {
    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        if (media is ShareFileBatch) {
            // An empty batch also lands in the else branch, for example with the message "now has
            // 0 images".
            if (media.files.size == 1) {
                val file = media.files[0]
                val bitmap = BitmapLoader.decodeFile(file.absolutePath)
                // A null bitmap means decoding failed, so the error names the file path.
                if (bitmap != null) {
                    callback.onStart(media)
                    PrintHelper(context)
                        .apply {
                            scaleMode = PrintHelper.SCALE_MODE_FIT
                        }
                        .printBitmap(file.nameWithoutExtension, bitmap)
                    // onResult fires as soon as printBitmap returns, not when printing completes.
                    callback.onResult(media)
                } else {
                    callback.onError(media, IllegalStateException("Load bitmap ${file.path} fail."))
                }
            } else {
                callback.onError(
                    media, IllegalArgumentException(
                        "share to print support only one image, now has ${media.files.size} images."
                    )
                )
            }
        } else {
            callback.onError(media, MediaTypeNotSupportException(media))
        }
    }
}
