/*
 * Turns the result of the file import screen into captured pictures for the camera view model. The
 * picked entries arrive as JSON. They are decoded and passed to MainLandPdfOperation, which turns
 * them into image paths while the screen is kept on. On success, each path becomes a pending
 * detection, the import is reported under a feature name chosen from the current collect mode, and
 * the pictures are added to the view model before the take is finished. Both outcomes release the
 * screen and hide the loading view.
 */
package com.lornera.app.views.camera

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.api.ApiEventService
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PathType
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.ToastInstanceUtils
import app.ext.keepScreenOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Precondition: result.result must be non-null, because the !! throws before any other step runs.
 */
private fun OcrCameraActivity.handleFileImportResult(result: FileImportActivityResultContract.Companion.Result) {
    val list: ArrayList<PdfEntry> =
        GsonUtils.fromJson<ArrayList<PdfEntry>>(result.result!!, object :
            TypeToken<ArrayList<PdfEntry>>() {}.type)
    // Set when at least one entry is of type OSS, so a mix still counts as remote. For example,
    // two entries with one OSS give true and later a source value of 3.
    var remoteFile = false
    for (pdfEntry in list) {
        if (pdfEntry.type == PathType.OSS) remoteFile = true
    }
    // Kept on for the whole conversion, and switched off in both callbacks below.
    keepScreenOn(true)
    MainLandPdfOperation
        .operationImages(this@handleFileImportResult, list, object : MainLandPdfOperation.ImagesCallback {
            override fun onFailed(errorCode: Int, msg: String) {
                keepScreenOn(false)
                ToastInstanceUtils.showToast(msg)
                hideLoading()
            }

            override fun onSuccess(imageArray: List<String>) {
                keepScreenOn(false)
                hideLoading()
                ThreadUtils.runOnUiThread {
                    // With no images, nothing is reported or added and the take is not finished.
                    if (imageArray.isEmpty()) return@runOnUiThread
                    // One detection is built per returned path, in the same order, each with
                    // inPath set to that path and state 1.
                    val imgBoxDetections = ArrayList<ImgBoxDetection>()
                    for (orgPath in imageArray) {
                        val imgBoxDetection = ImgBoxDetection()
                        imgBoxDetection.inPath = orgPath
                        imgBoxDetection.detectionState = 1
                        imgBoxDetections.add(imgBoxDetection)
                    }
                    if (imgBoxDetections.isNotEmpty()) {
                        // Defaults to the word feature name, so any collect mode not listed below,
                        // including a null one, keeps this value.
                        var featureName: String = resources.getString(R.string.camera_feature_word)
                        when (mViewModel.purposeCollectMode.get()) {
                            1000  -> featureName =
                                resources.getString(R.string.camera_feature_word)
                            2000  -> featureName =
                                resources.getString(R.string.camera_feature_text_recognition)
                            3000  -> featureName =
                                resources.getString(R.string.camera_feature_table_recognition)
                            4000  -> featureName =
                                resources.getString(R.string.camera_feature_card_recognition)
                            5000  -> featureName =
                                resources.getString(R.string.camera_feature_format_recognition)
                            7000  -> featureName =
                                resources.getString(R.string.camera_feature_ppt)
                            8000  -> featureName =
                                resources.getString(R.string.camera_feature_test_paper)
                            9000  -> featureName =
                                resources.getString(R.string.camera_feature_hand_writing)
                            10000 -> featureName =
                                resources.getString(R.string.camera_feature_rarely_char_recognition)
                            11000 -> featureName =
                                resources.getString(R.string.camera_feature_image_correct)
                            12000 -> featureName =
                                resources.getString(R.string.camera_feature_scan_to_reader)
                            14000 -> featureName =
                                resources.getString(R.string.camera_feature_add_water)
                            16000 -> featureName =
                                resources.getString(R.string.camera_feature_take_contract)
                            17000 -> featureName =
                                resources.getString(R.string.camera_feature_take_composition)
                            18000 -> {
                                CoroutineScope(Dispatchers.IO).launch {
                                }
                                featureName =
                                    resources.getString(R.string.camera_feature_rm_water)
                            }
                        }
                        // Reported after the name is chosen and before the pictures are added,
                        // using the count of detections built above.
                        ApiEventService.reportImport(imgBoxDetections.size, featureName)

                        // Set on the shared view-model data before the nested UI-thread block adds
                        // the pictures.
                        mViewModel.data.importType = 2
                        ThreadUtils.runOnUiThread {
                            // The second argument is 3 when any entry was remote and 1 otherwise,
                            // and the pictures are added before takeFinish is called.
                            mViewModel.addNewPictures(imgBoxDetections, if (remoteFile) 3 else 1, false)
                            if (imgBoxDetections.isNotEmpty()) mViewModel.takeFinish(false)
                        }
                    }
                }
            }
        })
}

/**
 * Hands each file import result to handleFileImportResult inside the activity's lifecycleScope, so
 * the handling runs on the main thread and does not run once that scope is cancelled.
 */
class FileImportCallback(private val activity:OcrCameraActivity) : ActivityResultCallback<FileImportActivityResultContract.Companion.Result> {
    override fun onActivityResult(result: FileImportActivityResultContract.Companion.Result) {
        activity.lifecycleScope.launch {
            activity.handleFileImportResult(result)
        }
    }
}
