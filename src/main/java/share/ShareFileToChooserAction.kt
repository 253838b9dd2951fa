/*
 * Shares a ShareFileList through the system chooser and reports progress to a ShareCallback. share
 * checks the media type and calls onStart. It then builds a send intent whose stream extras are
 * content Uris from toUri, and launches a chooser. It ends by calling onResult or onError.
 */
package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import sharing.ShareAction
import sharing.ShareCallback
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import java.io.File

class ShareFileToChooserAction : ShareAction {

    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        // Other media types fail at once, before onStart is called.
        if (media !is ShareFileList) {
            callback.onError(media, MediaTypeNotSupportException(media))
            return
        }
        callback.onStart(media)

        val files = media.files

        val intent: Intent?
        if (files.size == 1) {
            val file = files.first()
            intent = Intent(Intent.ACTION_SEND)
            intent.type = MimeTypes.getMimeType(file)
            intent.putExtra(Intent.EXTRA_STREAM, toUri(context, file))
        } else {
            val fileUriList = files.map { toUri(context, it) }
            intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "*/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(fileUriList))
        }

        // A null result means no installed app accepts the intent, so no chooser is shown.
        if (intent.resolveActivity(context.packageManager) != null) {
            val fileUriActivityResult = kotlin.runCatching {
                val chooserIntent = Intent.createChooser(intent, null)
                // Lets the app picked in the chooser read the FileProvider Uris.
                chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(chooserIntent)

                callback.onResult(media)
            }
            if (fileUriActivityResult.isFailure) {
                callback.onError(media, IllegalStateException("start activity fail"))
            }
        } else {
            callback.onError(media, IllegalStateException("can not resolve intent"))
        }
    }

    // Content Uri via the app's FileProvider, or null when the file is missing.
    fun toUri(context: Context, file: File): Uri? {
        if (!file.exists()) return null

        return FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".provider", file)
    }

}
