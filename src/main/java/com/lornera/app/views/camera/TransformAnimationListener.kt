/*
 * Handles the end of an animation on a temporary TransformView. The view is removed from the
 * camera mask and the bitmap is recycled. If the activity still exists, the box is added as a new
 * picture and shown in the preview. Start, cancel and repeat do nothing.
 */
package com.lornera.app.views.camera

import android.animation.Animator
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lornera.app.databinding.ActivityOcrCameraBinding
import com.lornera.app.views.camera.view.TransformView
import com.lornera.common.bean.ImgBoxDetection

class TransformAnimationListener(
    val activity: OcrCameraActivity,
    val tempView: TransformView,
    val bit: Bitmap?,
    val imageBox: ImgBoxDetection
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        (activity.vb as ActivityOcrCameraBinding).cameraMask.removeView(tempView)
        bit?.recycle()
        // Glide refuses to start a load for a destroyed activity, so both steps are skipped then.
        if (!activity.isDestroyed()) {
            activity.addNewPicture(imageBox, 0)
            // outPath is shown when non-empty, otherwise inPath.
            Glide.with(activity).load(if (imageBox.outPath == null || TextUtils.isEmpty(
                    imageBox.outPath
                )
            ) imageBox.inPath else imageBox.outPath)
                .transform(RoundedCorners(20), CenterCrop())
                .into((activity.vb as ActivityOcrCameraBinding).imgPreview)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
