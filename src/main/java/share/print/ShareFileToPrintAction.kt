/*
 * Sends one file from a file list to the system print service through FilePrintAdapter. Every
 * check throws inside runCatching, so any failure, including a wrong media type, reaches onError,
 * and success calls onResult.
 */
package share.print

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import share.ShareFileList

/**
 * 分享文件到打印服务
 * [MediaTypeNotSupportException]
 */
class ShareFileToPrintAction : ShareAction {
    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        runCatching {
            if (media is ShareFileList) {
                // Both zero and several files are rejected before onStart, so no start is
                // reported.
                if (media.files.size != 1) {
                    throw IllegalArgumentException("share to print support only one file, now has ${media.files.size} files.")
                }
                val svr = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager
                    ?: throw IllegalStateException("can not get print service.")
                callback.onStart(media)
                val file = media.files[0]
                // Default print attributes are passed, and onResult follows as soon as print
                // returns.
                svr.print(file.nameWithoutExtension, FilePrintAdapter(file), PrintAttributes.Builder().build())
            } else {
                throw MediaTypeNotSupportException(media)
            }
        }.onSuccess {
            callback.onResult(media)
        }.onFailure {
            callback.onError(media, it)
        }
    }
}
