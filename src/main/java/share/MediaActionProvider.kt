package share

import android.content.Context
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import sharing.ShareAction
import sharing.ShareCallback

/**
 * A share action that picks the action for the media it is given and hands the share to it; media
 * that no action takes fail through onError.
 */
abstract class MediaActionProvider : ShareAction {

    abstract fun createAction(media: ShareMedia): ShareAction?

    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        val action = createAction(media)
        if (action == null) {
            callback.onError(media, MediaTypeNotSupportException(media))
            return
        }
        action.share(context, media, callback)
    }
}
