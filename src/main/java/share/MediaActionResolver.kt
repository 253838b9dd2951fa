/*
 * Picks a chooser action by media type: ShareFileBatch gets image sharing, ShareFileList gets file
 * sharing, and anything else gets null.
 */
package share

import sharing.ShareAction

class MediaActionResolver : MediaActionProvider() {

    override fun createAction(media: ShareMedia): ShareAction? {
        return when (media) {
            is ShareFileBatch -> ShareImageToChooserAction()
            is ShareFileList -> ShareFileToChooserAction()
            else -> null
        }
    }

}
