/*
 * Handles the result of the model check for the rare-character module, hiding the loading
 * indicator first in both outcomes. On success the module is initialised, and the camera opens
 * only when initModule returns 0. It uses the OcrCameraDataImpl currently held in the shared ref,
 * so that element must be set before the check finishes. A non-zero code is sent to
 * SDKErrorReporter, and a try-later toast is shown.
 */
package com.lornera.app.views.home.child

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.mob.sdkerror.SDKErrorFunc
import com.lornera.app.mob.sdkerror.SDKErrorReporter
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.rsalgorithm.RsType
import com.lornera.rsalgorithm.RsalgorithmApi
import com.lornera.rsalgorithm.modelManager.ModelManager

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class RarelyCharacterCheckCallback(
    private val delegate: HomeDelegate,
    private val ocrCameraData: Ref.ObjectRef<OcrCameraDataImpl>,
) : ModelManager.CheckCallback {
    /**
     * funType, err and msg are not used; every failure shows the same generic loading-error toast.
     */
    override fun onFailed(funType: Int, err: Int, msg: String) {
        delegate.hideLoading()
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.home_rarely_loading_error))
    }

    override fun onSuccess(funType: Int) {
        delegate.hideLoading()
        val ret = RsalgorithmApi.getInstance()
            .initModule(RsType.Module.rarelyCharacter)
        if (ret == 0) {
            delegate.toCamera(ocrCameraData.element)
        } else {
            SDKErrorReporter.report(SDKErrorFunc.RarelyCharacter, ret)
            // The toast is posted through the delegate's lifecycleScope, so it is dropped if that
            // lifecycle is already destroyed.
            delegate.lifecycleScope.launch {
                ToastInstanceUtils.showToast(StringUtils.getString(R.string.home_updating_try_later))
            }
        }
    }
}
