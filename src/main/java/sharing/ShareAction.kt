package sharing

import android.content.Context
import share.ShareMedia

/** Shares one kind of media on one platform, reporting through the callback. */
interface ShareAction {
    fun share(context: Context, media: ShareMedia, callback: ShareCallback)
}
