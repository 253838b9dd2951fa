package com.lornera.common.utils

import android.content.Context
import android.os.Environment
import com.lornera.common.app.AppConfigs
import java.io.File

/**
 * The app's working folders and the small file operations the app needs.
 *
 * The folders lie in the app's own storage (external files and cache where there is external
 * storage, internal otherwise) and are made when asked for. The callers join names to them as
 * NameUtils does: the folders whose getter ends in a separator are used as prefixes
 * (import cache, LannoVan, download-by-time, photo album, media, seal cache), the others are
 * joined with File.separator.
 */
object FileUtils {

    const val SUFFIX_ZIP = ".zip"

    /** Share of the original size that a thinned (compressed) PDF is estimated at. */
    private const val COMPRESS_PDF_RATIO = 0.5

    private val context: Context get() = AppConfigs.applicationContext2

    private val filesRoot: File get() = context.getExternalFilesDir(null) ?: context.filesDir

    private val cacheRoot: File get() = context.externalCacheDir ?: context.cacheDir

    private fun dir(parent: File, vararg names: String): File {
        var f = parent
        names.forEach { f = File(f, it) }
        if (!f.exists()) f.mkdirs()
        return f
    }

    private fun File.withSeparator(): String = absolutePath + File.separator

    // ---- folders ----

    @JvmStatic
    fun getImportCachePath(): String = dir(cacheRoot, "import").withSeparator()

    @JvmStatic
    fun getRecognitionCachePath(): String = dir(cacheRoot, "recognition").absolutePath

    @JvmStatic
    fun getParamCachePath(): String = dir(cacheRoot, "param").absolutePath

    @JvmStatic
    fun getTransferTempFilePath(): String = dir(cacheRoot, "transfer").absolutePath

    /** A sub-folder of the transfer folder, for one kind of hand-over (e.g. "image_process"). */
    @JvmStatic
    fun getTransferTempFilePath(name: String): String = dir(cacheRoot, "transfer", name).absolutePath

    @JvmStatic
    fun getCollectTempCachePath(name: String): String = dir(cacheRoot, "collect", name).absolutePath

    @JvmStatic
    fun getShareCacheParent(): String = dir(cacheRoot, "share").absolutePath

    @JvmStatic
    fun getShareCachePath(): String = dir(cacheRoot, "share", System.currentTimeMillis().toString()).absolutePath

    @JvmStatic
    fun getDownLoadTempPathParent(): String = dir(cacheRoot, "download").absolutePath

    /** A fresh folder in the download folder, named by the current time. */
    @JvmStatic
    fun getDownLoadTempCurrentTimePath(): String =
        dir(cacheRoot, "download", System.currentTimeMillis().toString()).withSeparator()

    @JvmStatic
    fun getUIDisplayTempImagePathParent(): String = dir(cacheRoot, "display").absolutePath

    @JvmStatic
    fun getUIDisplayTempImagePath(): String = dir(cacheRoot, "display", System.currentTimeMillis().toString()).absolutePath

    @JvmStatic
    fun getLannoVanPath(): String = dir(filesRoot, "lannovan").withSeparator()

    @JvmStatic
    fun getSealCachePath(): String = dir(filesRoot, "seal").withSeparator()

    @JvmStatic
    fun getMediaPath(): String = dir(filesRoot, "media").withSeparator()

    @JvmStatic
    fun getGardanexLocalFilePath(): String = dir(filesRoot, "gardanex", "file").absolutePath

    @JvmStatic
    fun getGardanexLocalPicPath(): String = dir(filesRoot, "gardanex", "pic").absolutePath

    @JvmStatic
    fun getGardanexWxChatPicPath(): String = dir(filesRoot, "gardanex", "wxchat").absolutePath

    /** Where pictures saved to the album go. */
    @JvmStatic
    fun getPhotoAlbumPath(): String {
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(filesRoot, "pictures")
        return dir(pictures).withSeparator()
    }

    /** The downloaded installer of a version (the download writes it as "<path>.tmp" first). */
    @JvmStatic
    fun getApkFile(version: String): File = File(dir(filesRoot, "apk"), "app_$version.apk")

    // ---- files ----

    /** Writes [content] to [dirPath]/[name] and returns the file's path. */
    @JvmStatic
    fun saveToFile(name: String, dirPath: String, content: String): String {
        val file = File(dir(File(dirPath)), name)
        file.writeText(content)
        return file.absolutePath
    }

    /** Writes [content] to [name] in the transfer folder and returns the file's path. */
    @JvmStatic
    fun saveToFile(name: String, content: String): String = saveToFile(name, getTransferTempFilePath(), content)

    @JvmStatic
    fun readTxt(path: String): String = File(path).readText()

    @JvmStatic
    fun readAssetsFile2String(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }

    /** The size of a file, or 0 when there is no such file. */
    @JvmStatic
    fun getFileSize(path: String?): Long {
        if (path.isNullOrEmpty()) return 0L
        val file = File(path)
        return if (file.isFile) file.length() else 0L
    }

    /** The estimated size of a thinned PDF made from [size] bytes of pictures. */
    @JvmStatic
    fun getCompressPdfSize(size: Long): Long = (size * COMPRESS_PDF_RATIO).toLong()

    @JvmStatic
    fun getFileName(path: String?): String = if (path.isNullOrEmpty()) "" else File(path).name

    /** The file's name without its extension. */
    @JvmStatic
    fun getFileNameNoExtension(path: String?): String = getFileName(path).substringBeforeLast('.')

    /** The extension without the dot, or "" when the name has none. */
    @JvmStatic
    fun getFileExtension(path: String?): String {
        val name = getFileName(path)
        val dot = name.lastIndexOf('.')
        return if (dot == -1) "" else name.substring(dot + 1)
    }

    /** Copies [src] to [dst] (made with its folders, replaced if it exists); false when that fails. */
    @JvmStatic
    fun copy(src: File, dst: File): Boolean {
        if (!src.isFile) return false
        return try {
            dst.parentFile?.mkdirs()
            src.copyTo(dst, overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Copies [srcPath] to [dstPath] and returns [dstPath], or null when that fails. */
    @JvmStatic
    fun copy(srcPath: String, dstPath: String): String? = if (copy(File(srcPath), File(dstPath))) dstPath else null

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null) return false
        if (!file.exists()) return true
        return file.deleteRecursively()
    }

    @JvmStatic
    fun delete(path: String?): Boolean = if (path.isNullOrEmpty()) false else delete(File(path))
}
