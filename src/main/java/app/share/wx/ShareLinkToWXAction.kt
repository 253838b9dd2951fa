/*
 * Shares a web link to a WeChat chat as a webpage message, with an optional title, description and
 * thumbnail. Here the SDK API is created before onStart, so a failure there reaches onError with
 * no onStart before it.
 */
package app.share.wx

import android.content.Context
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import share.ShareLink
import app.share.ShareWXUtils

class ShareLinkToWXAction : ShareAction {

  override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
    runCatching {
      if (media !is ShareLink) {
        throw MediaTypeNotSupportException(media)
      }
      val api = ShareWXUtils.createWxApi(context)
      callback.onStart(media)

      val webpage = WXWebpageObject()
      webpage.webpageUrl = media.url

      val msg = WXMediaMessage(webpage)
      // Each optional field is set only when it is non-null, so a missing value leaves the message
      // default in place.
      media.title?.let { msg.title = it }
      media.description?.let { msg.description = it }
      media.thumbImage?.also {
        msg.thumbData = it.thumbData
      }

      val req = SendMessageToWX.Req()
      req.transaction = System.currentTimeMillis().toString()
      req.message = msg
      req.scene = SendMessageToWX.Req.WXSceneSession

      // A false return from sendReq becomes an IllegalStateException carrying this message, and it
      // is passed to onError.
      check(api.sendReq(req)) { "Share request was not sent" }
    }.onSuccess {
      callback.onResult(media)
    }.onFailure {
      callback.onError(media, it)
    }
  }
}
