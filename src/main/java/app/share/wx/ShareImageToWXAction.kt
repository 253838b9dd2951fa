/*
 * Shares image files to a WeChat chat and picks the route by file count. One file goes through the
 * open SDK as an image in the session scene. Several files go as an ACTION_SEND_MULTIPLE intent to
 * WeChat's image share activity. share checks the batch, fires onStart and dispatches, then maps
 * any throwable to onError and normal completion to onResult. The two helpers are public but skip
 * the type check and the callbacks, so direct callers get the exceptions themselves.
 */
package app.share.wx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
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

class ShareImageToWXAction : ShareAction {

  override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
    runCatching {
      if (media !is ShareFileBatch) {
        throw MediaTypeNotSupportException(media)
      }
      val files = media.files
      // An empty batch throws here, before onStart, and ends in onError.
      require(files.isNotEmpty())
      callback.onStart(media)
      if (files.size == 1) {
        shareSingleImage(context, files[0])
      } else {
        shareMultipleImages(context, files)
      }
    }.onSuccess {
      callback.onResult(media)
    }.onFailure {
      callback.onError(media, it)
    }

  }

  fun shareSingleImage(context: Context, file: File) {
    ShareWXUtils.run {
      val api = createWxApi(context)

      val imgObj = WXImageObject()
      // The image path is set to the URI string returned by getShareFileUri, not to a file system
      // path.
      imgObj.setImagePath(getShareFileUri(context, file).toString())

      val msg = WXMediaMessage()
      msg.mediaObject = imgObj

      val req = SendMessageToWX.Req()
      req.transaction = System.currentTimeMillis().toString()
      req.message = msg
      req.scene = SendMessageToWX.Req.WXSceneSession

      check(api.sendReq(req)) { "Share request was not sent" }
    }


  }

  fun shareMultipleImages(context: Context, files: List<File>) {
    ShareWXUtils.run {
      // 创建一个ArrayList来存放图片的URI
      val imageUris = ArrayList<Uri?>(files.size)
      files.forEach {
        imageUris.add(getShareFileUri(context, it))
      }

      // 创建Intent
      val intent = Intent().apply {
        action = Intent.ACTION_SEND_MULTIPLE
        type = "image/*"
        component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(imageUris))
        // NEW_TASK lets startActivity work from a context that is not an Activity, such as the
        // application context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }

      // 检查是否可以将Intent交给微信处理
      if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
      } else {
        error("can not resolve intent")
      }
    }


  }

}
