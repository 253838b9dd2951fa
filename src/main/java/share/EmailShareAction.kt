package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import sharing.ShareAction
import sharing.ShareCallback
import java.io.File

/** Sends files as mail attachments through the mail apps (a chooser limited to mailto: handlers). */
class EmailShareAction : ShareAction {

    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        val files = when (media) {
            is ShareFileList -> media.files
            is ShareFileBatch -> media.files
            else -> {
                callback.onError(media, MediaTypeNotSupportException(media))
                return
            }
        }
        runCatching {
            // Checked before onStart, so an empty list fails without onStart being called.
            require(files.isNotEmpty()) { "no file to send" }
            callback.onStart(media)
            val uris = files.map { toUri(context, it) }
            val intent = if (uris.size == 1) {
                Intent(Intent.ACTION_SEND).apply {
                    type = MimeTypes.getMimeType(files[0])
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }
            } else {
                Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    type = "*/*"
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                }
            }
            // The first file's name without its extension becomes the subject; report.pdf gives
            // report.
            intent.putExtra(Intent.EXTRA_SUBJECT, files[0].nameWithoutExtension)
            intent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val chooser = Intent.createChooser(intent, null)
            // The chooser carries the read grant too, so the picked app can open the URIs.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(chooser)
        }.onSuccess {
            // Reached once the chooser is started, not once mail is sent.
            callback.onResult(media)
        }.onFailure {
            callback.onError(media, it)
        }
    }

    private fun toUri(context: Context, file: File): Uri {
        // A missing file throws here, and runCatching turns that into onError.
        check(file.exists()) { "file ${file.path} not exists" }
        return FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".provider", file)
    }
}
