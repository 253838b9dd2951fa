/*
 * Feeds one file's raw bytes to the Android print framework. Layout only checks that the file
 * exists and names the document after the file. Write then copies the whole file into the
 * destination descriptor and reports all pages as written, whatever ranges were requested.
 */
package share.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.blankj.utilcode.util.ConvertUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * 将文件内容写入打印任务的适配器
 */
class FilePrintAdapter(val file: File) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?,
        extras: Bundle?
    ) {
        if (!file.exists()) {
            callback?.onLayoutFailed("file not exists.")
            return
        }
        val info = PrintDocumentInfo.Builder(file.nameWithoutExtension)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .build()
        // Passing true marks the layout as changed, so the framework will request a fresh write.
        callback?.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<out PageRange?>?, destination: ParcelFileDescriptor?,
        cancellationSignal: CancellationSignal?, callback: WriteResultCallback?
    ) {
        runCatching {
            // The whole file is read into memory before it is written out.
            FileInputStream(file).use { input ->
                FileOutputStream(destination?.fileDescriptor).use { output ->
                    output.write(ConvertUtils.inputStream2Bytes(input))
                    callback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                }
            }
        }.exceptionOrNull()?.let {
            // Any exception, including one from a null destination descriptor, is reported here
            // instead of propagating to the caller.
            callback?.onWriteFailed(it.toString())
        }
    }
}
