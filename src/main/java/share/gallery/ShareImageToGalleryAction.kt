/*
 * Copies each ShareFileBatch file into the external images collection, reporting through the
 * callback. Per file it inserts a MediaStore row with name, size, timestamps and MIME type, then
 * streams the bytes into that row's URI; onResult follows only if no copy throws IOException.
 */
package share.gallery

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import share.MimeTypes
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import java.io.FileInputStream
import java.io.IOException
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import share.ShareFileBatch

class ShareImageToGalleryAction : ShareAction {
    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        if (media !is ShareFileBatch) {
            callback.onError(media, MediaTypeNotSupportException(media))
            return
        }
        callback.onStart(media)
        media.files.forEach {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, it.name)
            contentValues.put(MediaStore.MediaColumns.SIZE, it.length())
            // MediaStore date columns hold seconds, so milliseconds are divided by 1000; 5_999 ms
            // becomes 5.
            contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            contentValues.put(
                MediaStore.MediaColumns.DATE_MODIFIED,
                System.currentTimeMillis() / 1000
            )
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypes.getMimeType(it))
            // A null insert or null stream skips the file silently, and onResult still fires.
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
                try {
                    context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                        FileInputStream(it).use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                } catch (e: IOException) {
                    // Drops the inserted row; return is non-local from inline forEach, so share
                    // exits, skipping later files and onResult.
                    context.contentResolver.delete(uri, null, null)
                    callback.onError(media, e)
                    return
                }
            }
        }
        callback.onResult(media)
    }
}
