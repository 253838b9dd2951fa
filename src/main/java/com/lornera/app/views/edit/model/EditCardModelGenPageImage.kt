/*
 * Turns the callback-based crop algorithm into a suspending call that resumes once, from either
 * onSuccess or onFail.
 */
package com.lornera.app.views.edit.model

import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.views.edit.bean.CropBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 对原图执行裁剪算法，返回裁剪图路径；
 * 成功且模型未切换时更新第一个裁剪信息的裁剪图，失败时返回原图路径
 */
suspend fun EditCardModel.genPageImage(cropBean: CropBean, modelId: String, pageIndex: Int): String {
    return suspendCoroutine { continuation ->
        ImageAlgorithmService.processImage(cropBean.oriImage, cropBean.points,
            cropBean.direct, cropBean.cutState, cropBean.focalLength, object :
                ImageAlgorithmService.AlgorithmCallback {
                override fun onSuccess(path: String) {
                    // A result that arrives after the model was switched does not overwrite the
                    // new model's crop data, but its path is still returned.
                    if (modelId == mModelId) {
                        mCropBeans[pageIndex][0].cropImage = path
                    }
                    continuation.resume(path)
                }

                override fun onFail(msg: String) {
                    // On failure the original image path is returned and no crop bean is changed.
                    continuation.resume(cropBean.oriImage)
                }
            })
    }
}
