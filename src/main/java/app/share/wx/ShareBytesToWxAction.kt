/*
 * Sends a byte-array image to the WeChat timeline through the open SDK and reports progress to a
 * ShareCallback. share checks the media type, fires onStart, then builds an image object, a
 * message and a request. A false return from sendReq counts as a failure, and any throwable raised
 * inside the block goes to onError; otherwise onResult fires.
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
import share.ShareImageBytes
import app.share.ShareWXUtils

class ShareBytesToWxAction : ShareAction {

  override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
    runCatching {
      if (media !is ShareImageBytes) {
        // Thrown before onStart, so a caller who passes the wrong media type gets onError with no
        // onStart before it.
        throw MediaTypeNotSupportException(media)
      }
      callback.onStart(media)
      val api = ShareWXUtils.createWxApi(context)

      val imgObj = WXImageObject()
      imgObj.imageData = media.data

      val msg = WXMediaMessage()
      msg.mediaObject = imgObj

      val req = SendMessageToWX.Req()
      req.transaction = System.currentTimeMillis().toString()
      req.message = msg
      req.scene = SendMessageToWX.Req.WXSceneTimeline

      check(api.sendReq(req)) { "Share request was not sent" }
    }.onSuccess {
      callback.onResult(media)
    }.onFailure {
      callback.onError(media, it)
    }
    
  }
}
