/*
 * Copies each file of a list or batch into the shared Downloads collection through MediaStore, in
 * a folder named after the app. It reports onStart, then onResult or onError. Below Android 10
 * nothing is copied, yet after the checks the share still reports success.
 */
package share

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.AppUtils
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import sharing.ShareAction
import sharing.ShareCallback
import java.io.File
import java.io.FileInputStream

/**
 * Saves files to the device's Downloads (in a folder named after the app), where the file managers
 * find them; before Android 10 the files stay where the app saved them.
 */
class LocalShareAction : ShareAction {

    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        val files: List<File> = when (media) {
            is ShareFileList -> media.files
            is ShareFileBatch -> media.files
            else -> {
                callback.onError(media, MediaTypeNotSupportException(media))
                return
            }
        }
        runCatching {
            // Every entry must be an existing regular file; one missing file or a directory fails
            // the whole share before onStart.
            require(files.isNotEmpty() && files.all { it.isFile }) { "file not exists" }
            callback.onStart(media)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Files are saved one at a time; a failure stops the rest, and the files already
                // saved stay.
                files.forEach { save(context, it) }
            }
        }.onSuccess {
            callback.onResult(media)
        }.onFailure {
            callback.onError(media, it)
        }
    }

    private fun save(context: Context, file: File) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, MimeTypes.getMimeType(file))
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + AppUtils.getAppName()
            )
        }
        // A null insert result and a null output stream both become an error, which runCatching
        // turns into onError.
        val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: error("can not save ${file.name}")
        context.contentResolver.openOutputStream(uri)?.use { output ->
            FileInputStream(file).use { it.copyTo(output) }
        } ?: error("can not save ${file.name}")
    }
}
