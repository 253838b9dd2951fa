package wechat

import app.share.wx.ShareBytesToWxAction
import app.share.wx.ShareImageToWxMomentsAction
import share.MediaActionProvider
import share.ShareMedia
import share.ShareFileBatch
import share.ShareImageBytes
import sharing.ShareAction

/** Shares a picture to WeChat Moments, from a file or from its bytes. */
class WXCircleShareAction : MediaActionProvider() {
    override fun createAction(media: ShareMedia): ShareAction? =
        when (media) {
            is ShareFileBatch -> ShareImageToWxMomentsAction()
            is ShareImageBytes -> ShareBytesToWxAction()
            else -> null
        }
}
