package office

import app.task.callback.TaskCallback
import app.callback.ParamProvider
import app.vision.LayoutImage

/**
 * Progress, cancellation, success and failure of generateWord all reach the caller through the
 * callback; every filter flag defaults to off.
 */
interface OfficeService {
    /**
     * Generates a Word document at [savePath] with one page per parameter of [paramProvider].
     */
    fun generateWord(savePath: String,
                     paramProvider: ParamProvider<LayoutImage>,
                     callback: TaskCallback<Unit>,
                     filterHandWriting: Boolean = false,
                     filterSeal: Boolean = false,
                     filterImages: Boolean = false)
}
