/*
 * Picks the share action for a media item: the gallery image action for ShareFileBatch, and null
 * for any other media type.
 */
package share.gallery

import share.MediaActionProvider
import sharing.ShareAction
import share.ShareMedia
import share.ShareFileBatch

class ShareActionProvider : MediaActionProvider() {
    override fun createAction(media: ShareMedia): ShareAction? {
        when (media) {
            is ShareFileBatch -> return ShareImageToGalleryAction()
            else -> return null
        }
    }
}
