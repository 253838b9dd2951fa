/*
 * Builds a Word document from page images and their layout JSON using native office and layout
 * APIs. Construction initialises the office engine and the shared Initializer from the core assets
 * path. generateWord filters each page's layout, inserts the pages in index order, saves the file
 * and reports progress, cancellation, success or failure through the callback, closing the word
 * handle in finally.
 */
package office

import com.ralrotra.rsaapi.RsAApi
import com.ralrotra.rsoffice.RsOfficeAApi
import com.ralrotra.rsoffice.RsOfficeApi
import com.taldetia.core.yscore.error.YSCoreRecResultInvalidException
import com.taldetia.core.yscore.utils.YSCoreManager
import app.task.callback.TaskCallback
import app.callback.ParamProvider
import startup.Initializer
import app.vision.LayoutImage

internal class OfficeServiceImpl : OfficeService {
    private val officeApi = RsOfficeAApi()
    private val layoutApi = RsAApi()

    /**
     * Runs once during construction, so officeApi is already set up before any call to
     * generateWord.
     */
    private val initializer = Initializer.instance.apply {
        val assetsPath = YSCoreManager.getAssetsPath()
        officeApi.initOffice(assetsPath)
        initialize(assetsPath)
    }

    override fun generateWord(
        savePath: String,
        paramProvider: ParamProvider<LayoutImage>,
        callback: TaskCallback<Unit>,
        filterHandWriting: Boolean, filterSeal: Boolean, filterImages: Boolean
    ) {
        callback.onStart()
        val total = paramProvider.size
        // A false return from onProgress means cancel, and this check happens before any native
        // handle exists.
        if (!callback.onProgress(0, total)) {
            callback.onCancel()
            return
        }

        val handle = RsOfficeApi.wordOpen()
        try {
            if (handle.errorcode != 0) error("wordOpen error, ec=${handle.errorcode}")
            val ecw = RsOfficeApi.wordSetTmp(handle, savePath)
            if (ecw != 0) error("wordSetTmp error, ec=$ecw")

            for (index in 0 until total) {
                val image = paramProvider.getParam(index)
                // Empty layout JSON on any page aborts the whole document, and the catch block
                // reports it through onError.
                if (image.layoutJson.isEmpty())
                    throw YSCoreRecResultInvalidException()
                val layoutResult = layoutApi.docLayoutFilter(
                    image.layoutJson,
                    if (filterHandWriting) 1 else 0,
                    if (filterSeal) 1 else 0,
                    if (filterImages) 1 else 0
                )
                if (layoutResult.errorcode != 0) error("docLayoutFilter error, ec=${layoutResult.errorcode}")
                // A blank filter result is passed as null. The last flag is 1 only for a
                // single-page document: total=1 gives 1, while total=3 gives 0.
                val word = RsOfficeApi.wordInsertPagePath(
                    handle,
                    image.imagePath,
                    layoutResult.result?.takeIf { it.isNotEmpty() },
                    index,
                    if (total == 1) 1 else 0
                )
                if (word != 0) error("wordInsertPagePath error, ec=$word")
                // Cancelling here returns before wordSave, so the document is never saved, but
                // finally still closes the handle.
                if (!callback.onProgress(index + 1, total)) {
                    callback.onCancel()
                    return
                }
            }

            val ecs = RsOfficeApi.wordSave(handle, savePath)
            if (ecs != 0) error("wordSave error, ec=$ecs")
            callback.onSuccess(Unit)
        } catch (x: Exception) {
            callback.onError(x)
        } finally {
            RsOfficeApi.wordClose(handle)
        }
    }
}
