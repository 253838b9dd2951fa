package share

import sharing.ShareCallback

/** A share callback that ignores everything; override what matters. */
open class ShareDefaultListener : ShareCallback {
    override fun onStart(media: ShareMedia) {}

    override fun onResult(media: ShareMedia) {}

    override fun onError(media: ShareMedia, exception: Throwable) {}

    override fun onCancel(media: ShareMedia) {}
}
