/*
 * Picks the WeChat chat share action for a piece of media: links, file lists and file batches each
 * get their own action, and any other media gets null, meaning no WeChat chat share.
 */
package wechat

import app.share.wx.ShareFileToWXAction
import app.share.wx.ShareImageToWXAction
import app.share.wx.ShareLinkToWXAction
import share.MediaActionProvider
import share.ShareMedia
import share.ShareFileBatch
import share.ShareFileList
import share.ShareLink
import sharing.ShareAction

/** Shares to a WeChat chat: links, one file, or pictures. */
class WXShareAction : MediaActionProvider() {
    /**
     * The branches are tried in order, so a media object matching more than one type gets the
     * first matching action.
     */
    override fun createAction(media: ShareMedia): ShareAction? =
        when (media) {
            is ShareLink -> ShareLinkToWXAction()
            is ShareFileList -> ShareFileToWXAction()
            is ShareFileBatch -> ShareImageToWXAction()
            else -> null
        }
}
