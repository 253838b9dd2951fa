/*
 * Builds a share screen with a transparent status bar, a title bar whose back button closes the
 * screen, and two share buttons. Before the first draw it measures the leftover vertical space and
 * resizes the QR code into a larger square when there is room. One button shares a link card with
 * an optional thumbnail through ShareService under the "WX" key. The other turns a poster drawable
 * into JPEG bytes in a coroutine and shares those bytes under the "WXCircle" key.
 */
package com.lornera.app.views.my

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityShareBinding
import com.lornera.common.base.BaseBindingActivity
import com.taldetia.core.share.ShareService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.utils.AutoSizeUtils
import share.ShareDefaultListener
import share.ShareImageBytes
import share.ShareLink
import share.ShareThumbImage
import java.io.ByteArrayOutputStream

class ShareActivity : BaseBindingActivity<ActivityShareBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        // doOnPreDraw runs after layout, so the heights read below are measured sizes rather than
        // zero.
        vb.shareBg.doOnPreDraw {
            // 剩余空间足够时放大二维码
            val imageHeight =
                (ScreenUtils.getScreenHeight() - vb.shareBg.height - vb.bottom.height - vb.txtShareTo.height - AutoSizeUtils.dp2px(
                    this,
                    25f
                ) - BarUtils.getStatusBarHeight())
            // Example: if the screen is 2000 px and subtracting the background, bottom bar,
            // caption, 25 dp margin and status bar leaves 600 px, the QR code becomes 600×600. At
            // 80 dp or less, the size from the layout is kept.
            if (imageHeight > AutoSizeUtils.dp2px(this, 80f)) {
                // This cast requires qrCode's parent to be a RelativeLayout.
                val layoutParams = vb.qrCode.layoutParams as RelativeLayout.LayoutParams
                layoutParams.height = imageHeight
                layoutParams.width = imageHeight
                // Assigning layoutParams back is what requests a new layout with the new size.
                vb.qrCode.layoutParams = layoutParams
            }
        }
        vb.titleBar.apply {
            setBarBackground(ColorUtils.getColor(R.color.transparent))
            setCenterTitle(getString(R.string.app_share_recommend))
            setCenterTitleColor(ColorUtils.getColor(R.color.white))
            setLeftBtnImageResource(R.drawable.ic_left_arrow_white)
            setBackClick { finish() }
        }
        vb.btnShareWechat.setOnClickListener {
            // If loading the thumbnail throws, thumb is null and the link is still shared without
            // an image.
            val thumb = runCatching {
                ShareThumbImage.fromResource(this, R.drawable.share_logo)
            }.getOrNull()
            val link = ShareLink(
                url = "https://www.docapp.example/home",
                title = getString(R.string.gardanex_app_name),
                description = getString(R.string.app_share_tip),
                thumbImage = thumb,
            )
            ShareService.share(this, link, "WX", ShareDefaultListener())
        }
        vb.btnSharePyq.setOnClickListener {
            // The coroutine is tied to the activity lifecycle and is cancelled if the screen is
            // destroyed.
            lifecycleScope.launch {
                val bitmap = BitmapFactory.decodeResource(this@ShareActivity.resources, R.drawable.share_poster)
                // Only the JPEG compression at quality 95 runs on Dispatchers.Default; the decode
                // above runs on the main thread.
                val bytes = withContext(Dispatchers.Default) {
                    ByteArrayOutputStream().use { bos ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos)
                        bos.toByteArray()
                    }
                }
                ShareService.share(this@ShareActivity, ShareImageBytes(bytes), "WXCircle", ShareDefaultListener())
            }
        }
    }
}
