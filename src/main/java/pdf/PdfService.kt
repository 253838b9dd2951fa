/*
 * Declares the PDF operations used by the app: password removal, encryption, password detection,
 * page counting, building PDFs from images or page parameters, and rendering pages to images.
 * Single-step checks return a Result. Generation and rendering report start, progress,
 * cancellation, success or error through a TaskCallback.
 */
package pdf

import app.task.callback.TaskCallback
import app.callback.ParamProvider

/**
 * 封装PDF操作：PDF去密码、PDF解密码、检测PDF是否需要密码、PDF加密、创建PDF、PDF转Image
 */
interface PdfService {

    fun decryptPdf(decryptedSavePath: String, pdfPath: String, password: String): Result<Unit>

    /**
     * Shortcut for generatePdf in which each image path becomes one page with no layout JSON.
     */
    fun generatePdfFromImages(
        savePath: String,
        images: List<String>,
        callback: TaskCallback<String>,
        useFTResult: Boolean,
        option: PdfGenOption? = null
    )

    fun encryptPdf(savePath: String, srcPath: String, password: String): Result<Unit>

    fun isPasswordRequired(pdfPath: String): Result<Boolean>

    fun getPageCount(pdfPath: String): Result<Int>

    fun pdfToImage(
        saveDir: String, pdfPath: String, callback: TaskCallback<List<String?>>, decryptKey: String? = null
    )

    /**
     * 创建Pdf文件
     * @param useFTResult true：直接使用layoutJson创建Pdf
     *                    false：先通过RsWordApi.ConvertToDocLayout转换layoutJson，再创建Pdf
     */
    fun generatePdf(
        savePath: String,
        paramProvider: ParamProvider<PdfPageParam>,
        callback: TaskCallback<String>,
        useFTResult: Boolean,
        option: PdfGenOption? = null
    )
}
