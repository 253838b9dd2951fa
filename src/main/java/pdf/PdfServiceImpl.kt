/*
 * Implements PdfService over the native RsPdf, RsPdfA and RsWord APIs, which the constructor
 * initialises with one shared assets path. Single-step operations map native code 0 to success and
 * any other code to a failed Result. Page loops open a handle and report progress through the
 * TaskCallback. They stop with onCancel when onProgress returns false, and close the handle in
 * finally.
 */
package pdf

import app.task.callback.TaskCallback
import com.blankj.utilcode.util.FileIOUtils
import com.lornera.comp_imageprocess.limiter.ImageLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy
import com.ralrotra.rsoffice.RsOfficeInitApi
import com.ralrotra.rsoffice.RsWordApi
import com.ralrotra.rspdf.RsPdfAApi
import com.ralrotra.rspdf.RsPdfApi
import com.taldetia.core.yscore.error.YSCoreCodeException
import com.taldetia.core.yscore.error.YSCoreResultInvalidException
import com.taldetia.core.yscore.utils.YSCoreManager
import app.callback.ParamProvider
import java.io.File
import java.util.UUID

class PdfServiceImpl : PdfService {

    private val pdfApi = RsPdfAApi()

    /**
     * Runs in the constructor, so all three initialisations happen before any method is called on
     * this instance.
     */
    init {
        val assetsPath = YSCoreManager.getAssetsPath()
        pdfApi.initPDF(assetsPath)
        RsPdfApi.pInit(YSCoreManager.getPpid(), YSCoreManager.getFid(), assetsPath)
        RsOfficeInitApi.Init(YSCoreManager.getPpid(), YSCoreManager.getFid(), assetsPath)
    }

    /**
     * PDF免密码（解密码）
     */
    override fun decryptPdf(decryptedSavePath: String, pdfPath: String, password: String) = runCatching {
        // runCatching turns the throw into a failed Result; for example, code 3 yields
        // Result.failure(YSCoreCodeException(3, null)).
        val ec = pdfApi.pdfDecry(decryptedSavePath, pdfPath, password)
        when (ec) {
            0 -> Unit // success
            else -> throw YSCoreCodeException(ec, null) // decrypt failed
        }
    }

    /**
     * 图片生成PDF文件
     */
    override fun generatePdfFromImages(
        savePath: String,
        images: List<String>,
        callback: TaskCallback<String>,
        useFTResult: Boolean,
        option: PdfGenOption?
    ) {
        // Each image becomes one page with null layout JSON and the default 0x0 size. Because
        // there is no layout JSON, useFTResult makes no difference to conversion here.
        val paramProvider = object : ParamProvider<PdfPageParam> {
            override val size: Int
                get() = images.size

            override fun getParam(index: Int): PdfPageParam = PdfPageParam(images[index], null)
        }
        generatePdf(savePath, paramProvider, callback, useFTResult, option)
    }

    override fun encryptPdf(savePath: String, srcPath: String, password: String): Result<Unit> = runCatching {
        when (val ec = pdfApi.pdfEncry(savePath, srcPath, password)) {
            0 -> Unit // Success
            else -> throw YSCoreCodeException(ec, null)
        }
    }

    override fun isPasswordRequired(pdfPath: String): Result<Boolean> {
        // A failed open is reported through errorcode rather than an exception, and the finally
        // block checks that code before closing.
        val handle = RsPdfApi.pOpen(pdfPath)
        return try {
            return when (val ec = handle.errorcode) {
                // Errors thrown by pNeedPassword are captured by runCatching. A bad open code is
                // thrown and turned into Result.failure by the catch below.
                0 -> runCatching { RsPdfApi.pNeedPassword(handle) } // success
                else -> throw YSCoreCodeException(ec, "Open pdf error, ec = $ec")
            }
        } catch (t: Throwable) {
            Result.failure(t)
        } finally {
            // Close file
            if (handle.errorcode == 0) {
                RsPdfApi.pClose(handle)
            }
        }
    }

    override fun getPageCount(pdfPath: String): Result<Int> {
        val handle = RsPdfApi.pOpen(pdfPath)
        return try {
            if (handle.errorcode != 0) throw YSCoreCodeException(handle.errorcode, null)
            // Only positive counts succeed: 12 gives Result.success(12), while 0 or a negative
            // code becomes a failed Result holding a YSCoreResultInvalidException.
            return when (val ec = RsPdfApi.pPageCount(handle)) {
                in 1..Int.MAX_VALUE -> Result.success(ec)
                else -> throw YSCoreResultInvalidException("RsPdfApi.pdfGetPageCount return $ec")
            }
        } catch (t: Throwable) {
            Result.failure(t)
        } finally {
            // Close file
            if (handle.errorcode == 0) {
                RsPdfApi.pClose(handle)
            }
        }
    }

    /**
     * 将PDF转Image文件
     */
    override fun pdfToImage(saveDir: String, pdfPath: String, callback: TaskCallback<List<String?>>, decryptKey: String?) {
        callback.onStart()
        val handle = RsPdfApi.pOpen(pdfPath)
        try {
            if (handle.errorcode != 0) throw YSCoreCodeException(handle.errorcode, "Open error, ec=${handle.errorcode}")
            if (RsPdfApi.pNeedPassword(handle)) { // 需要密码时先解密，pDecrypt返回0表示失败
                check(RsPdfApi.pDecrypt(handle, decryptKey) != 0) { "Decrypt pdf error" }
            }
            val pageCount = RsPdfApi.pPageCount(handle)
            check(pageCount > 0) { "Get pdf page count error" }
            // Holds one entry per page, in page order. A page that fails to render or save adds
            // null, so index i stays aligned with page i.
            val resultList = mutableListOf<String?>()
            // For 3 pages, the progress calls are (0,3), (1,3), (2,3) and (3,3).
            callback.onProgress(0, pageCount)
            repeat(pageCount) { pageIndex ->
                val imageData = RsPdfApi.pRenderByte(handle, pageIndex, 2100, ".jpg", 75, false, false)
                if (imageData != null) {
                    val imgLimiter = ImageLimiter(ImageSrc(imageData), InputStrategy.EXTERNAL)
                    val imgPath = File(saveDir, "${UUID.randomUUID()}.jpg").path
                    // ImageLimiter decides between writing the rendered bytes as they are and
                    // using its own save. A null from either branch stores null for this page.
                    val getImgApi = if (imgLimiter.canProcess()) {  // 直接写入渲染得到的字节
                        imgPath.takeIf { FileIOUtils.writeFileFromBytesByStream(imgPath, imageData) }
                    } else { // 由ImageLimiter处理后保存
                        imgLimiter.save(imgPath)
                    }
                    resultList.add(if (getImgApi != null) imgPath else null)
                } else {
                    resultList.add(null)
                }
                // Cancelling skips onSuccess, and the finally block still closes the handle.
                if (!callback.onProgress(pageIndex + 1, pageCount)) {
                    callback.onCancel()
                    return
                }
            }
            callback.onSuccess(resultList)
        } catch (e: Exception) {
            // Catches Exception rather than Throwable, so Errors such as OutOfMemoryError go to
            // the caller instead of reaching onError.
            callback.onError(e)
        } finally {
            // Close file
            if (handle.errorcode == 0) {
                RsPdfApi.pClose(handle)
            }
        }
    }

    /**
     * 基于ParamProvider创建PDF
     */
    override fun generatePdf(
        savePath: String,
        paramProvider: ParamProvider<PdfPageParam>,
        callback: TaskCallback<String>,
        useFTResult: Boolean,
        option: PdfGenOption?
    ) {
        callback.onStart()
        // A null option means no encryption key, NO_COMPRESS and FIT_CENTER.
        val options = option ?: PdfGenOption()
        val handle = RsPdfApi.Open(null, options.encryptKey)
        try {
            check(handle.errorcode == 0) { "Open error, ec=${handle.errorcode}" }
            val size = paramProvider.size
            // An empty provider inserts no pages and goes straight to Save.
            repeat(size) { pageIndex ->
                val param = paramProvider.getParam(pageIndex)
                // A missing image path aborts generation through onError, so Save is never
                // reached.
                checkNotNull(param.imagePath) { "Image is null" } // 须确保图片路径不为空
                // When true, the layout JSON is used unchanged. When false, it is rewritten
                // through ConvertToDocLayout, and a nonzero code aborts generation. A null
                // layoutJson stays null either way.
                val layoutJson = if (useFTResult) {
                    param.layoutJson
                } else {
                    param.layoutJson?.let { srcJson ->
                        StringBuilder().let {
                            val ec = RsWordApi.ConvertToDocLayout(it, param.imagePath, srcJson, null)
                            check(ec == 0) { "ConvertToDocLayout error, ec=$ec" }
                            it.toString()
                        }
                    }
                }
                // Each page is inserted at pageIndex, which keeps provider order. A 0x0 pageSize
                // is passed on as width and height 0.
                val ec = RsPdfApi.InsertPagePath(
                    handle,
                    param.imagePath,
                    layoutJson, // layout json
                    pageIndex,
                    options.encryptKey,
                    options.compress.level,
                    param.pageSize.width,
                    param.pageSize.height,
                    options.imageScaleType.value
                )
                check(ec == 0) { "InsertPagePath error, ec=$ec" }
                // Cancelling returns before Save, so nothing is written to savePath, and Close
                // still runs in finally.
                if (!callback.onProgress(pageIndex + 1, size)) {
                    callback.onCancel()
                    return
                }
            }
            val saveEc = RsPdfApi.Save(handle, savePath)
            check(saveEc == 0) { "Save error, ec = $saveEc" }
            callback.onSuccess(savePath)
        } catch (e: Exception) {
            callback.onError(e)
        } finally {
            // Close file
            RsPdfApi.Close(handle)
        }
    }
}
