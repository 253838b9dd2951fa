/*
 * Scans MediaStore's external files for paths ending in .pdf, newest modification first, and turns
 * each usable row into a FileNewBean. Each accepted bean goes to Callback.onFileFound as soon as
 * it is built, and onFinished runs once after the loop, even when the query returns a null cursor.
 * A row is skipped when its file has zero length, when the FileTypeResolver taken from Koin does
 * not classify it as FileType.PDF, or when its name is longer than 80 characters.
 */
package com.lornera.app.views.filemanager.data

import android.content.Context
import android.provider.MediaStore

import com.blankj.utilcode.util.FileUtils
import com.lornera.app.model.FileNewBean
import com.lornera.common.utils.TimeUtils
import com.taldetia.core.yscore.base.FileType

import app.file.type.FileTypeResolver

import org.koin.core.component.KoinComponent

import java.io.File

class FileManagerRepo : KoinComponent {

    fun queryAllLocalPDF(context: Context, callback: Callback) {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATA
        )
        val selection =
            "(${MediaStore.Files.FileColumns.DATA} LIKE '%.pdf')"

        val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            selection,
            null,
            sortOrder
        )

        val pdfFiles = arrayListOf<FileNewBean>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    val pdfPath =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val file = File(pdfPath)
                    val fileTypeResolver: FileTypeResolver = getKoin().get()
                    // File.length() also returns 0 for a path that no longer exists, so rows
                    // pointing at deleted files are dropped here too.
                    if (file.length() == 0L){
                        continue
                    }
                    // The selection only matched the path suffix, and this check drops any file
                    // the resolver does not report as PDF.
                    if (fileTypeResolver.resolveFileType(file.absolutePath) != FileType.PDF) {
                        continue
                    }
                    if ((file.name.length > 80)) {
                        continue
                    }
                    // Name without extension, formatted timestamp, raw millisecond timestamp as a
                    // string, readable size, byte length and parent directory, with "" when there
                    // is no parent.
                    val bean = FileNewBean(
                        FileUtils.getFileNameNoExtension(file.path),
                        file.isFile,
                        file.path,
                        TimeUtils.formatToSecond(file.lastModified()),
                        file.lastModified().toString(),
                        FileUtils.getSize(file.path),
                        file.length(),
                        file.parent ?: "",
                        0,
                        false,
                        "",
                    )
                    pdfFiles.add(bean)
                    callback.onFileFound(bean)
                } catch (e: Exception) {
                    // A failure on one row, such as a missing column or a resolver error, is
                    // printed and the loop continues with the next row.
                    e.printStackTrace()
                }
            }
            cursor.close()
        }

        if (pdfFiles.size > 1) {
            pdfFiles.sortByDescending { it.originalDate }
        }

        // Reached whether or not a cursor was returned, so listeners always get the completion
        // signal.
        callback.onFinished()
    }

    /**
     * Both hooks default to no-ops, so callers override only the ones they need.
     */
    open class Callback {
        open fun onFileFound(file: FileNewBean) {}
        open fun onFinished() {}
    }

}
