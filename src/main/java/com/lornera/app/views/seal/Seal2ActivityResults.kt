package com.lornera.app.views.seal

import android.content.Intent
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.comp_image.BaseImageTask
import com.lornera.app.comp_image.comp_Image_mainland.ImageControllerFactory
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.views.seal.contract.CropSealActivityResultContract
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.matisse.bean.MatisseResult
import app.download.FileDownloader
import image.ImageEntry
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Once the view model has loaded the document: builds the screen, or closes it with a toast when
 * the document or its pages could not be read.
 */
internal fun initDataLoaded(success: Boolean, activity: Seal2Activity) {
    activity.hideLoading()
    if (success) {
        activity.initView()
        activity.initClick()
        activity.initObserver()
    } else {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.local_data_fail))
        activity.finish()
    }
}

/**
 * A drawn signature: binarized and stored in the library of the current tab, then placed on the
 * current page.
 */
internal suspend fun handleSignatureResult(activity: Seal2Activity, path: String) {
    val sealDb = activity.mSealPageVm.addSealDb(path)
    if (sealDb != null) {
        activity.mSealAdapter.setList(activity.mSealPageVm.sealDbs)
        activity.addSealToPage(sealDb)
    } else {
        ToastInstanceUtils.showToast(StringUtils.getString(R.string.seal_toast_gen_signature_failed))
    }
}

/**
 * A picture from the album: the first one is run through seal detection, and a detected seal is
 * opened in the crop screen.
 */
internal suspend fun handleMatisseData(activity: Seal2Activity, data: Intent) {
    activity.showLoading(false)
    val results = MatisseResult.getParam(data)?.results
    if (results.isNullOrEmpty()) {
        activity.hideLoading()
        return
    }
    val controller = Ref.ObjectRef<BaseImageTask?>()
    val imgBoxDetection = Ref.ObjectRef<ImgBoxDetection?>()
    withContext(Dispatchers.IO) {
        val images = arrayListOf(
            ImageEntry(ImageHandleType.SEAL, results[0], null, "", false, 4006, 0, 0.0f, 0.0f)
        )
        controller.element = ImageControllerFactory().createTask(images, MatisseDetectionCallback(controller, imgBoxDetection))
        controller.element?.execute(FileDownloader())
    }
    imgBoxDetection.element?.let {
        activity.cropSealActivity.launch(
            CropSealActivityResultContract.Companion.Param(activity.mSealPageVm.selectedTab.value, it.inPath)
        )
    }
    activity.hideLoading()
}
