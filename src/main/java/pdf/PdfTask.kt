/*
 * Base PDF task holding its listener; execute, progress and cancel do nothing by default, and
 * timeout defaults to -1.
 */
package pdf

import callback.TaggedCallback

abstract class PdfTask(open val listener: TaggedCallback) {

    open suspend fun execute(delegate: PdfStorage) {}

    open val timeout: Long
        get() = -1

    open fun onProgress(progress: Long) {}

    open fun onCancel() {}
}
