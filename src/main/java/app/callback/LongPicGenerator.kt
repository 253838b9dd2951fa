/*
 * Builds export files from page pictures and recognition results. Each public method runs on the
 * caller's thread and reads pages by index from a ParamProvider. It reports progress as pages done
 * over the total, then ends with onSuccess and the path, or with onError, the shared failure code
 * and a message, deleting a partly written file. The PDF and Word exports go through the
 * PdfService and OfficeService that Koin supplies, with wrapper providers that turn each page into
 * the service's type only when it is asked for. Those two methods return a path only when the
 * service reported success before the call returns. The office-engine exports call initOffice
 * first.
 */
package app.callback

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.Size
import app.document.model.OfficeData
import app.document.model.PdfData
import app.document.model.PinyinPdfData
import app.document.model.PptData
import app.task.callback.AbstractTaskCallback
import app.task.callback.TaskCallback as EngineTaskCallback
import app.vision.LayoutImage
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.common.utils.BitmapEngine
import com.lornera.rsalgorithm.Utils
import com.ralrotra.rsoffice.RsOfficeApi
import com.ralrotra.rsoffice.RsPptApi
import com.ralrotra.rspdf.RsPdfApi
import com.taldetia.core.yscore.pdf.PdfCompress
import com.taldetia.core.yscore.pdf.PdfImageScaleType
import com.taldetia.core.yscore.utils.YSCoreManager
import office.OfficeService
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pdf.PdfGenOption
import pdf.PdfPageParam
import pdf.PdfService
import watermark.LogoWatermarkUtils
import startup.Initializer
import java.io.File

/**
 * Makes the export files from the pages' pictures and recognition results: PDF, long picture,
 * Word, Excel, PowerPoint, text and the pinyin files. Each call runs on the caller's thread, reports
 * page progress to its callback and returns the file written, or null when nothing was written.
 */
object LongPicGenerator : KoinComponent {

    /** Outcome of a long picture. */
    interface GenerateCallback {
        fun onError()
        /**
         * result is the path of the saved JPEG.
         */
        fun onSuccess(result: String)
    }

    /** Widest long picture made; wider pages are scaled down to it. */
    private const val LONG_PIC_MAX_WIDTH = 1440

    /** Points per millimetre: the pages' sizes come in millimetres, the engine lays out points. */
    private const val POINTS_PER_MM = 72f / 25.4f

    /**
     * This is read from resources on each use, and every failure reports this same code with its
     * own message.
     */
    private val errorCode: String
        get() = StringUtils.getString(R.string.file_generation_failure_code)

    /**
     * A PDF of the pages: each page's picture (and, with [useFTResult], its text layer), sized in
     * millimetres where the page gives a size, protected by [password] when not empty.
     */
    fun generatePdf(
        savePath: String,
        param: ParamProvider<PdfData>,
        password: String,
        compressLevel: Int,
        scaleType: Int,
        useFTResult: Boolean,
        callback: TaskCallback,
    ): String? {
        val pages = object : ParamProvider<PdfPageParam> {
            override val size: Int
                get() = param.size

            override fun getParam(index: Int): PdfPageParam {
                val data = param.getParam(index)
                // For example, an A4 page of 210 × 297 mm becomes round(595.28) × round(841.89) =
                // 595 × 842 points.
                val pageSize = if (data.width > 0 && data.height > 0) {
                    Size(Math.round(data.width * POINTS_PER_MM), Math.round(data.height * POINTS_PER_MM))
                } else {
                    Size(0, 0)
                }
                // An empty json string is passed as null, the same as a missing one.
                return PdfPageParam(data.path, data.json?.takeIf { it.isNotEmpty() }, pageSize)
            }
        }
        // An empty password means no encryption. An unknown compress level falls back to
        // NO_COMPRESS, and an unknown scale type falls back to FIT_CENTER.
        val option = PdfGenOption(
            encryptKey = password.takeIf { it.isNotEmpty() },
            compress = PdfCompress.entries.firstOrNull { it.level == compressLevel } ?: PdfCompress.NO_COMPRESS,
            imageScaleType = PdfImageScaleType.entries.firstOrNull { it.value == scaleType }
                ?: PdfImageScaleType.FIT_CENTER,
        )
        val total = param.size
        var result: String? = null
        get<PdfService>().generatePdf(savePath, pages, object : AbstractTaskCallback<String>() {
            private var current = 0

            override fun onProgress(cur: Int, max: Int): Boolean {
                // The last page reached is kept so that onError can report where generation
                // stopped.
                current = cur
                callback.onProgress(cur, max)
                return true
            }

            override fun onSuccess(pdfPath: String) {
                result = pdfPath
                // Success always reports total of total, whatever progress came before.
                callback.onSuccess(pdfPath, total, total)
            }

            override fun onError(e: Exception) {
                FileUtils.delete(savePath)
                callback.onError(current, errorCode, e.toString())
            }
        }, useFTResult, option)
        // This is null when the service reported an error, or had not yet called onSuccess when
        // generatePdf returned.
        return result
    }

    /**
     * The PDF at [pdfPath] written to [outFile], protected by [password] when one is given, as it
     * is otherwise.
     */
    fun decryptPdfFile(pdfPath: String, outFile: String, password: String, callback: TaskCallback): String? {
        callback.onProgress(0, 1)
        // With no password the file is copied unchanged. Otherwise encryptPdf writes outFile from
        // pdfPath using the password.
        val result = if (password.isEmpty()) {
            if (FileUtils.copy(pdfPath, outFile)) Result.success(Unit) else Result.failure(IllegalStateException("copy $pdfPath failed"))
        } else {
            get<PdfService>().encryptPdf(outFile, pdfPath, password)
        }
        return result.fold(
            onSuccess = {
                callback.onProgress(1, 1)
                callback.onSuccess(outFile, 1, 1)
                outFile
            },
            onFailure = {
                callback.onError(0, errorCode, it.toString())
                null
            }
        )
    }

    /**
     * A Word document of the pages' layout results; a flag of 1 leaves that kind of content
     * (handwriting, seals, pictures) out.
     */
    fun generateWord(
        savePath: String,
        param: ParamProvider<OfficeData>,
        filterWrite: Int,
        filterSeal: Int,
        filterPic: Int,
        callback: EngineTaskCallback<Unit>,
    ): String? {
        // done is set only by onSuccess, so the returned path depends on the service calling back
        // before generateWord returns.
        var done = false
        val pages = object : ParamProvider<LayoutImage> {
            override val size: Int
                get() = param.size

            override fun getParam(index: Int): LayoutImage =
                param.getParam(index).let { LayoutImage(it.path, it.json) }
        }
        get<OfficeService>().generateWord(savePath, pages, object : EngineTaskCallback<Unit> {
            override fun onStart() = callback.onStart()

            override fun onProgress(cur: Int, max: Int) = callback.onProgress(cur, max)

            override fun onSuccess(result: Unit) {
                done = true
                callback.onSuccess(result)
            }

            override fun onError(e: Exception) {
                FileUtils.delete(savePath)
                callback.onError(e)
            }

            override fun onCancel() = callback.onCancel()
        }, filterWrite == 1, filterSeal == 1, filterPic == 1)
        return if (done) savePath else null
    }

    /** A text file of the pages' texts, one after another. */
    fun generateTxt(savePath: String, param: ParamProvider<String>, callback: TaskCallback): String? {
        val text = collectText(param, callback)
        // An older file at savePath is deleted first. The pages' texts are joined with no
        // separator added.
        if (!FileUtils.createFileByDeleteOldFile(savePath) || !writeText(savePath, text)) {
            callback.onError(param.size, errorCode, "write $savePath failed")
            return null
        }
        callback.onSuccess(savePath, param.size, param.size)
        return savePath
    }

    /** A Word document of the pages' texts. */
    fun generateTxtWord(savePath: String, param: ParamProvider<String>, callback: TaskCallback): String? {
        initOffice()
        val text = collectText(param, callback)
        // Any nonzero code is a failure, and the partly written file is deleted.
        val ec = RsOfficeApi.text2Word(savePath, text, "")
        if (ec != 0) {
            FileUtils.delete(savePath)
            callback.onError(param.size, errorCode, "text2Word error, ec=$ec")
            return null
        }
        callback.onSuccess(savePath, param.size, param.size)
        return savePath
    }

    /** An Excel workbook of the pages' table results, a sheet a page. */
    fun generateExcel(savePath: String, param: ParamProvider<OfficeData>, callback: TaskCallback): String? =
        excel(savePath, param, callback) { handle, data, index ->
            RsOfficeApi.excelInsertPagePath(handle, data.path, data.json, index)
        }

    /** An Excel workbook of the pages' invoice results. */
    fun generateInvoiceExcel(savePath: String, param: ParamProvider<OfficeData>, callback: TaskCallback): String? =
        excel(savePath, param, callback) { handle, data, index ->
            RsOfficeApi.excelInsertPageInvoice(handle, data.path, data.json, index)
        }

    /**
     * This is the shared Excel path: open a handle, insert each page that has a result, save, and
     * close the handle in finally on every return path, including a failed open.
     */
    private fun excel(
        savePath: String,
        param: ParamProvider<OfficeData>,
        callback: TaskCallback,
        insert: (com.ralrotra.rsoffice.RsExcelHandle, OfficeData, Int) -> Int,
    ): String? {
        initOffice()
        val total = param.size
        val handle = RsOfficeApi.excelOpen()
        try {
            if (handle.errorcode != 0) {
                callback.onError(0, errorCode, "excelOpen error, ec=${handle.errorcode}")
                return null
            }
            RsOfficeApi.excelSetTmp(handle, savePath)
            var inserted = 0
            for (index in 0 until total) {
                val data = param.getParam(index)
                // Pages with empty json are skipped, and the insert index counts only inserted
                // pages. For example, if pages 0 and 2 have results and page 1 has none, they go
                // in at indexes 0 and 1.
                if (data.json.isNotEmpty()) {
                    val ec = insert(handle, data, inserted)
                    if (ec != 0) {
                        callback.onError(index + 1, errorCode, "excel insert page error, ec=$ec")
                        return null
                    }
                    inserted++
                }
                callback.onProgress(index + 1, total)
            }
            // When no page had a result, nothing is saved and the export counts as failed.
            if (inserted == 0) {
                callback.onError(total, errorCode, "no table result to export")
                return null
            }
            val ec = RsOfficeApi.excelSave(handle, savePath)
            if (ec != 0) {
                callback.onError(total, errorCode, "excelSave error, ec=$ec")
                return null
            }
            callback.onSuccess(savePath, total, total)
            return savePath
        } finally {
            RsOfficeApi.excelClose(handle)
        }
    }

    /** A PowerPoint show of the pages' pictures, a slide a page, slides the size given. */
    fun generatePpt(savePath: String, param: ParamProvider<PptData>, callback: TaskCallback): String? {
        initOffice()
        val total = param.size
        val api = RsPptApi()
        return runCatching {
            // A failed check throws, so the error is handled by the onFailure block below.
            check(api.Open(savePath) == 0) { "open $savePath failed" }
            var inserted = 0
            for (index in 0 until total) {
                val data = param.getParam(index)
                if (data.path.isNotEmpty()) {
                    val info = JSONObject().put("slide_width", data.width).put("slide_height", data.height).toString()
                    // runCatching's lambda is inlined, so the return null below returns from
                    // generatePpt itself and skips onSuccess and onFailure. That is why this
                    // branch closes, deletes and reports on its own.
                    val ec = api.InsertPageFromPath(data.path, info, savePath, -1)
                    if (ec != 0) {
                        api.Close()
                        FileUtils.delete(savePath)
                        callback.onError(index + 1, errorCode, "ppt insert page error, ec=$ec")
                        return null
                    } else {
                        inserted++
                    }
                }
                callback.onProgress(index + 1, total)
            }
            val ec = api.Close()
            // A show with no slides, or a failing Close, throws here and reaches onFailure, which
            // deletes the file.
            check(inserted > 0 && ec == 0) { "ppt save error, ec=$ec" }
            savePath
        }.onSuccess {
            callback.onSuccess(it, total, total)
        }.onFailure {
            FileUtils.delete(savePath)
            callback.onError(total, errorCode, it.toString())
        }.getOrNull()
    }

    /** A PDF of the pages' texts with their pinyin: 0 both, 1 the pinyin alone, 2 the text alone. */
    fun generatePinyinPdf(savePath: String, param: ParamProvider<PinyinPdfData>, filterType: Int, callback: TaskCallback): String? {
        // The pinyin lines are written to a temporary text file first, and the engine converts
        // that file.
        val txt = pinyinText(savePath, param, filterType, callback) ?: return null
        val option = JSONObject().put("song_path", Utils.getAssetPath() + File.separator + "Song.ttf")
        val ec = RsPdfApi.pdfGeneratePinyinText(txt, savePath, option.toString())
        // The temporary file is deleted before the result code is checked, so it is removed on
        // success and on failure.
        FileUtils.delete(txt)
        return finish(ec, savePath, param.size, callback)
    }

    /** A Word document of the pages' texts with their pinyin, the lines as in [generatePinyinPdf]. */
    fun generatePinyinWord(savePath: String, param: ParamProvider<PinyinPdfData>, filterType: Int, callback: TaskCallback): String? {
        initOffice()
        val txt = pinyinText(savePath, param, filterType, callback) ?: return null
        // The Word export reads the temporary file back into a string, because text2Word takes
        // text rather than a path.
        val text = File(txt).readText()
        FileUtils.delete(txt)
        return finish(RsOfficeApi.text2Word(savePath, text, ""), savePath, param.size, callback)
    }

    /**
     * One picture of the pictures one under another, as wide as the first (at most
     * [LONG_PIC_MAX_WIDTH]), with the app's tail mark at the bottom unless [noWatermark].
     */
    fun generateLongPic(name: String, noWatermark: Boolean, files: List<String>, callback: GenerateCallback) {
        val result = runCatching {
            // Pictures whose size can't be read, or that are 1 pixel or less in either side, are
            // left out of the canvas size.
            val sizes = files.map { BitmapEngine.getWidthHeight(it) }.filter { it.size == 2 && it[0] > 1 && it[1] > 1 }
            check(sizes.isNotEmpty()) { "no picture" }
            // For example, if the first picture is 2000 px wide, the width becomes 1440, and a
            // 2000 × 3000 picture takes 3000 × 1440 / 2000 = 2160 rows. The math is done in Long
            // to avoid overflow.
            val width = minOf(sizes[0][0], LONG_PIC_MAX_WIDTH)
            val height = sizes.sumOf { (it[1].toLong() * width / it[0]).toInt() }
            var long = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(long)
            canvas.drawColor(Color.WHITE)
            var top = 0
            files.forEach { path ->
                val bitmap = ImageUtils.getBitmap(path) ?: return@forEach
                val h = (bitmap.height.toLong() * width / bitmap.width).toInt()
                // A null source rectangle scales the whole bitmap into its band, which keeps its
                // aspect ratio at the long picture's width.
                canvas.drawBitmap(bitmap, null, Rect(0, top, width, top + h), null)
                top += h
                // Each source is recycled once drawn, so only one is held in memory at a time.
                bitmap.recycle()
            }
            if (!noWatermark) {
                // addWatermark returns a bitmap that replaces long.
                long = LogoWatermarkUtils.addWatermark(long, false, false)
            }
            val dir = com.lornera.common.utils.FileUtils.getShareCachePath()
            // The name is trimmed, and a blank name gives long.jpg in the share cache.
            val out = File(dir, name.trim().ifEmpty { "long" } + ".jpg").path
            // The last argument recycles the long bitmap after it is saved.
            check(ImageUtils.save(long, out, Bitmap.CompressFormat.JPEG, true)) { "save $out failed" }
            out
        }
        // Any exception along the way ends in onError, which carries no detail.
        result.onSuccess { callback.onSuccess(it) }.onFailure { callback.onError() }
    }

    private fun initOffice() {
        Initializer.instance.initialize(YSCoreManager.getAssetsPath())
    }

    private fun collectText(param: ParamProvider<String>, callback: TaskCallback): String {
        val total = param.size
        val text = StringBuilder()
        for (index in 0 until total) {
            text.append(param.getParam(index))
            callback.onProgress(index + 1, total)
        }
        return text.toString()
    }

    /**
     * Any exception during the write is turned into false.
     */
    private fun writeText(path: String, text: String): Boolean =
        runCatching { File(path).writeText(text) }.isSuccess

    /** The pinyin lines of all pages in a text file beside [savePath]; null after reporting why. */
    private fun pinyinText(savePath: String, param: ParamProvider<PinyinPdfData>, filterType: Int, callback: TaskCallback): String? {
        val total = param.size
        val text = StringBuilder()
        for (index in 0 until total) {
            param.getParam(index).jsonArray.forEach { line ->
                val words = line.optString("text").trimEnd('\n')
                // Blank pinyin entries are dropped, and the rest are joined with single spaces. A
                // missing list gives an empty line.
                val pinyin = line.optJSONArray("pinyin_list")?.let { list ->
                    (0 until list.length()).map { list.optString(it) }.filter { it.isNotBlank() }.joinToString(" ")
                } ?: ""
                // filterType 0 writes a pinyin line and then a text line, 1 writes only the
                // pinyin, and 2 writes only the text. Any other value acts like 0.
                if (filterType != 2) text.append(pinyin).append('\n')
                if (filterType != 1) text.append(words).append('\n')
            }
            callback.onProgress(index + 1, total)
        }
        // The temporary file sits beside the output, so out.pdf uses out.pdf.txt.
        val txt = "$savePath.txt"
        if (!writeText(txt, text.toString())) {
            callback.onError(total, errorCode, "write $txt failed")
            return null
        }
        return txt
    }

    /**
     * This is the shared tail for engine result codes: 0 is success, and anything else deletes the
     * output and reports the code.
     */
    private fun finish(ec: Int, savePath: String, total: Int, callback: TaskCallback): String? {
        if (ec != 0) {
            FileUtils.delete(savePath)
            callback.onError(total, errorCode, "generate error, ec=$ec")
            return null
        }
        callback.onSuccess(savePath, total, total)
        return savePath
    }
}
