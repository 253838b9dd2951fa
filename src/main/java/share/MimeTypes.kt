package share

import android.webkit.MimeTypeMap
import java.io.File
import java.net.URLConnection
import java.util.Locale

/** The MIME type of a file, from its extension. */
object MimeTypes {
    fun getMimeType(file: File): String {
        val ext = file.extension.lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            ?: URLConnection.guessContentTypeFromName(file.name)
            ?: "*/*"
    }
}

fun File.mimeType(): String = MimeTypes.getMimeType(this)
