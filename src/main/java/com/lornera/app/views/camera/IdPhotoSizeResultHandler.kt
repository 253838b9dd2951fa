/*
 * Applies the size chosen on the ID photo size list screen to the activity's size selector, inside
 * the activity's lifecycleScope.
 */
package com.lornera.app.views.camera

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.lornera.app.views.idphoto.contract.IdPhotoSizeListActivityResultContract
import kotlinx.coroutines.launch

class IdPhotoSizeResultHandler(
    private val activity: OcrCameraActivity
) : ActivityResultCallback<IdPhotoSizeListActivityResultContract.Companion.Result> {
    override fun onActivityResult(result: IdPhotoSizeListActivityResultContract.Companion.Result) {
        // A preset size and a custom size are each passed to addOrSelectedSize when present; if
        // both are set, the custom one is handled second.
        activity.lifecycleScope.launch {
            result.defSizeBean?.let {     //可能是从列表中选中的规格
                activity.vb.stubIdPhoto.idPhotoSizeSelector.addOrSelectedSize(it)
            }

            result.customBean?.let { //也可能是自定义的规格
                activity.vb.stubIdPhoto.idPhotoSizeSelector.addOrSelectedSize(it)
            }
        }
    }
}
