/*
 * When invoked with true, loads a thumbnail of the newest box detection into the activity's
 * preview view; false does nothing. It uses the last entry's outPath if that is a non-empty image
 * path, otherwise its inPath if that is an image, otherwise a placeholder drawable. Glide then
 * applies rounded corners and a center crop.
 */
package com.lornera.app.views.camera

import android.text.TextUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lornera.app.R
import com.lornera.app.views.camera.viewmodel.OcrCameraViewModel

class ImagePreviewLoader(
    private val model: OcrCameraViewModel,
    private val activity: OcrCameraActivity
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            // With a null or empty list there is no last entry to read, so the preview keeps
            // whatever it showed before.
            if (model.imgBoxDetectionsObservable == null || model.imgBoxDetectionsObservable.isEmpty()) {
                return
            }
            // Prefer the last cropped output, then its source image, else a placeholder
            Glide.with(activity)
                .load((if (model.imgBoxDetectionsObservable[model.imgBoxDetectionsObservable.size - 1].outPath == null || TextUtils.isEmpty(
                        model.imgBoxDetectionsObservable[model.imgBoxDetectionsObservable.size - 1].outPath
                    ) || !ImageUtils.isImage(model.imgBoxDetectionsObservable[model.imgBoxDetectionsObservable.size - 1].outPath)
                )
                    (if (ImageUtils.isImage(model.imgBoxDetectionsObservable[model.imgBoxDetectionsObservable.size - 1].inPath)) model.imgBoxDetectionsObservable[model.imgBoxDetectionsObservable.size - 1].inPath else R.drawable.ic_homedoc_placeholder) else model.imgBoxDetectionsObservable[model.imgBoxDetectionsObservable.size - 1].outPath))
                .transform(RoundedCorners(20), CenterCrop())
                .into(activity.vb.imgPreview)
        }
    }
}
