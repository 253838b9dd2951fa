/*
 * Chooses the print action by media type: file lists print through the print service, file batches
 * print as an image, and any other media yields null.
 */
package share.print

import share.MediaActionProvider
import sharing.ShareAction
import share.ShareMedia
import share.ShareFileBatch
import share.ShareFileList

/**
 * 创建打印Action
 */
class PrintActionProvider : MediaActionProvider() {
    override fun createAction(media: ShareMedia): ShareAction? =
        when (media) {
            is ShareFileList -> ShareFileToPrintAction()
            is ShareFileBatch -> ImageFileToPrintAction()
            else -> null
        }
}
