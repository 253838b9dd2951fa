/*
 * Hands a single file to WeChat's share screen through an explicit ACTION_SEND intent, shown in a
 * chooser. The checks run in a fixed order: media type, exactly one file, the installed WeChat API
 * level, then the Android version. onStart fires only after all of them pass. Any throwable,
 * including an intent that cannot be resolved, goes to onError; onResult fires once startActivity
 * returns.
 */
package app.share.wx

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lornera.common.utils.SDKUtils
import com.taldetia.core.share.exception.MediaTypeNotSupportException
import share.mimeType
import sharing.ShareAction
import sharing.ShareCallback
import share.ShareMedia
import share.ShareFileList
import app.share.ShareWXUtils

class ShareFileToWXAction : ShareAction {

  override fun share(context: Context, media: ShareMedia, callback: ShareCallback) {
    runCatching {
      if (media !is ShareFileList) {
        throw MediaTypeNotSupportException(media)
      }
      // A list of three files fails here with "current file size=3" and goes to onError before
      // onStart fires.
      require(media.files.size == 1) { "share to weixin support only one file, current file size=${media.files.size}" }
      ShareWXUtils.run {
        val api = createWxApi(context)
        // lowest WeChat API level accepted for file sharing
        check(api.getWXAppSupportAPI() >= 654314752) { "wx app version too low" }

        if (!SDKUtils.satisfy(Build.VERSION_CODES.N)) {
          error("Support at least Android 7")
        }
        callback.onStart(media)
        val file = media.files[0]
        val uri = getShareFileUri(context, file)

        val intent = Intent().apply {
          action = Intent.ACTION_SEND
          type = file.mimeType()
          component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
          putExtra(Intent.EXTRA_STREAM, uri)
        }
        // resolveActivity returns null when no installed activity matches the explicit component,
        // so the failure is reported through onError instead of startActivity being called.
        if (intent.resolveActivity(context.packageManager) != null) {
          context.startActivity(
            Intent.createChooser(intent, null)
          )
        } else {
          error("can not resolve intent")
        }
      }
    }.onSuccess {
      callback.onResult(media)
    }.onFailure {
      callback.onError(media, it)
    }
  }
}
