/*
 * Shows one image full-screen from a file path passed as the "path" intent extra. onCreate reads
 * the path, moves the back row below the status bar, then decodes the file and scales it to the
 * screen size. The back button and taps on the body both close the screen through handleOnBack,
 * which plays a fade on exit.
 */
package com.lornera.app.views.image

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.view.updateLayoutParams
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityPreviewImageBinding
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.BitmapEngine

class PreviewImageActivity : BaseBindingActivity<ActivityPreviewImageBinding>() {

    /**
     * Replaced in onCreate by getStringExtra, which gives null when the extra is missing.
     */
    private var path: String? = ""

    override fun handleOnBack() {
        finish()
        // Runs right after finish so this close uses the fade and hold animations.
        overridePendingTransition(R.anim.fade, R.anim.hold)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        path = intent.getStringExtra("path")

        //顶部Margin修正
        with(vb) {
            back.updateLayoutParams<RelativeLayout.LayoutParams> {
                // A top margin equal to the status bar height keeps the back row from sitting
                // under the status bar.
                topMargin = BarUtils.getStatusBarHeight()
            }
            btnBack.setOnClickListener {
                handleOnBack()
            }
        }

        // With no path, nothing is decoded and the image view stays empty.
        path?.let {
            val bitmap = ImageUtils.getBitmap(it)
            val resultBmp = BitmapEngine.zoomImgAutomatic(bitmap, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            vb.imageView.setImageBitmap(resultBmp)
        }
        vb.body.setOnClickListener {
            handleOnBack()
        }
    }
}
