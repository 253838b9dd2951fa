/*
 * Posts one image file to the WeChat timeline through the open SDK. share requires a
 * ShareFileBatch holding exactly one file, then fires onStart. shareImage then builds an image
 * object that points at the file's share URI and sends it with the timeline scene. A false return
 * from sendReq becomes an IllegalStateException, which reaches onError.
 */
package app.share.wx

import android.content.Context
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import share.ShareFileBatch
import app.share.ShareWXUtils
import java.io.File

class ShareImageToWxMomentsAction : ShareAction {

    override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
        runCatching {
            if (media !is ShareFileBatch) {
                throw MediaTypeNotSupportException(media)
            }
            // Zero files or two files both fail here with IllegalArgumentException, which goes to
            // onError before onStart.
            require(media.files.size == 1)
            callback.onStart(media)
            shareImage(context, media.files[0])
        }.onSuccess {
            callback.onResult(media)
        }.onFailure {
            callback.onError(media, it)
        }
    }

    private fun shareImage(context: Context, file: File) {
        ShareWXUtils.run {
            val api = createWxApi(context)

            val imgObj = WXImageObject()
            imgObj.setImagePath(getShareFileUri(context, file).toString())

            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline

            check(api.sendReq(req)) { "Share request was not sent" }
        }
    }
}
