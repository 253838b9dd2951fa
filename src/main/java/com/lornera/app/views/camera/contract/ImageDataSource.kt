package com.lornera.app.views.camera.contract

import android.content.Context
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.camera.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The newest picture of the device's gallery (MediaStore), read once and handed to [onLoaded] on
 * the main thread; nothing is handed over when the gallery has no picture. [bucketId] limits the
 * search to one album (null: every album).
 */
class ImageDataSource(
    activity: FragmentActivity,
    private val bucketId: String?,
    private val onLoaded: (ImageItem) -> Unit,
) {
    init {
        val context = activity.applicationContext
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val item = newest(context) ?: return@launch
            withContext(Dispatchers.Main) { onLoaded(item) }
        }
    }

    private fun newest(context: Context): ImageItem? {
        val projection = arrayOf(
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.MIME_TYPE
        )
        val selection = bucketId?.let { "${MediaStore.Images.Media.BUCKET_ID}=?" }
        val args = bucketId?.let { arrayOf(it) }
        val cursor = runCatching {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )
        }.getOrNull() ?: return null
        cursor.use {
            if (!it.moveToFirst()) return null
            return ImageItem().apply {
                name = it.getString(0)
                path = it.getString(1)
                takeTime = it.getLong(2)
                addTime = it.getLong(3) * 1000
                modifiedTime = it.getLong(4) * 1000
                size = it.getLong(5)
                width = it.getInt(6)
                height = it.getInt(7)
                mimeType = it.getString(8)
            }
        }
    }
}
