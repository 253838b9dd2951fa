package sharing

import share.ShareMedia

/** What becomes of a share: started, done, failed or cancelled. */
interface ShareCallback {
    fun onStart(media: ShareMedia)

    fun onResult(media: ShareMedia)

    fun onError(media: ShareMedia, exception: Throwable)

    fun onCancel(media: ShareMedia)
}
