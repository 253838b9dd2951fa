/*
 * Builds the CameraX analyzer that runs document-border detection on preview frames and, in
 * continuous-shot mode, takes a picture once the border holds still. The delegate holds the state
 * shared across frames: oneTime, twoTime and isAnalysis. The view model holds the cached corners.
 * The border angle is computed on the analysis thread. Comparison with the cached corners and the
 * capture then run in a main-thread coroutine. Every path clears isAnalysis and closes the image,
 * so the next frame can be delivered.
 */
package com.lornera.app.views.camera.child

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import com.lornera.rsalgorithm.RsalgorithmApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class ScanAnalysisProvider(private val delegate: ScanCameraDelegate) :
    () -> ImageAnalysis.Analyzer {
    override fun invoke(): ImageAnalysis.Analyzer = ImageAnalysis.Analyzer { image -> analyze(delegate, image) }
}

/**
 * Frames that arrive within 500 ms of the last accepted one, or while a picture is being made, are
 * closed without detection. Example: with oneTime at 1000, a frame at 1400 is dropped, while one
 * at 1501 is accepted and moves oneTime forward.
 */
private fun analyze(
    delegate: ScanCameraDelegate,
    image: ImageProxy
) {
    delegate.twoTime = System.currentTimeMillis()
    if (delegate.twoTime - delegate.oneTime > 500 &&
        !delegate.mViewModel.takePictureMakingObservable.get()!!
    ) {
        delegate.oneTime = System.currentTimeMillis()
        // isAnalysis keeps only one detection in flight. A null allowBoxDetectionEvent counts as
        // allowed, and only an explicit false blocks detection.
        if (!delegate.isAnalysis && delegate.mViewModel.allowBoxDetectionEvent.value != false) {
            delegate.isAnalysis = true
            // A null result skips the continuous-shot logic but is still passed to
            // showBoxDetectionRes.
            val boxDetectionRes=delegate.onImageAnalysisHandler(image)
            if (boxDetectionRes!=null) {
                //间隔500ms识别,如果识别到纸张,对比图像角点相同,判定稳定
                if (delegate.mViewModel.continuousShotModeObservable.get()!!
                    && delegate.mViewModel.continuousShotMode.get()!!
                    && !delegate.mViewModel.takePictureMakingObservable.get()!!
                    && !delegate.mViewModel.showCardSelectedObservable.get()!!
                    && (!delegate.mViewModel.showCameraLottieObservable.get()!!
                            || !delegate.mViewModel.showAtLottieObservable.get()!!)
                    && delegate.mViewModel.imgBoxDetectionsObservable.size < delegate.mViewModel.picNeedMaxNumObservable.get()!!
                ) {
                    // The angle stays 0,0 when there are no borders. The check below requires the
                    // first element to be at most 13 and the second to lie strictly between 0.63
                    // and 0.997.
                    var angle = doubleArrayOf(0.0, 0.0)
                    if (boxDetectionRes.docBorders != null&&boxDetectionRes.docBorders?.isNotEmpty()==true) {
                        angle = RsalgorithmApi.getInstance().angleCalcu(
                            boxDetectionRes.docBorders!![0].coords.toIntArray(),
                            image.width, image.height
                        )
                    }
                    //如果本地缓存为空,将本地缓存赋值为当前检测到的点
                    //如果当前检测到的点和本地缓存的点超出容差,清空本地缓存
                    //如果在容差范围内相同,开启连拍
                    //异步
                    delegate.lifecycleScope.launch(Dispatchers.Main){
                        // 进行识别逻辑操作
                        if (boxDetectionRes.docBorders != null&&boxDetectionRes.docBorders?.isNotEmpty()==true&&
                            boxDetectionRes.docBorders!![0].coords.size==8&&
                            angle[1] > 0.63 && angle[1] < 0.997 && angle[0] <=13// 角度满足拍摄的角度
                        ) {
                            // This is the first steady candidate. Its coordinates are cached,
                            // takePictureEnableObservable is set to false, and both buffered-image
                            // events are signalled.
                            if (delegate.mViewModel.continuousShotPreviousBoxData.isEmpty()) {
                                delegate.mViewModel.continuousShotPreviousBoxData.clear()
                                delegate.mViewModel.continuousShotPreviousBoxData.addAll(
                                    boxDetectionRes.docBorders!![0].coords.toList()
                                )
                                delegate.mViewModel.takePictureEnableObservable.set(false)
                                delegate.mViewModel.hideBufferedImg.value=1
                                delegate.mViewModel.showBufferedImg.value=1
                            } else {
                                // If any coordinate differs from its cached value by more than 10,
                                // the wait restarts: the cache is cleared, taking is enabled, the
                                // result is shown and the frame is closed. Example: a cached 120
                                // against a new 131 differs by 11 and resets, while 130 would
                                // pass.
                                for (p in delegate.mViewModel.continuousShotPreviousBoxData.indices) {
                                    if (abs(delegate.mViewModel.continuousShotPreviousBoxData!![p] - boxDetectionRes.docBorders!![0].coords.toList()[p]) > 10
                                    ) {
                                        delegate.mViewModel.continuousShotPreviousBoxData.clear()
                                        delegate.mViewModel.takePictureEnableObservable.set(true)
                                        delegate.mViewModel.hideBufferedImg.value=1
                                        delegate.showBoxDetectionRes(image.width,image.height,boxDetectionRes)
                                        delegate.isAnalysis = false
                                        image.close()
                                        return@launch
                                    }
                                }
                                // These conditions are checked again because the view model may
                                // have changed between the analysis-thread check and this
                                // coroutine.
                                if (delegate.mViewModel.continuousShotModeObservable.get()!!
                                    && delegate.mViewModel.continuousShotMode.get()!!
                                    && !delegate.mViewModel.takePictureMakingObservable.get()!!
                                    && !delegate.mViewModel.showCardSelectedObservable.get()!!
                                    && (!delegate.mViewModel.showCameraLottieObservable.get()!!
                                            || !delegate.mViewModel.showAtLottieObservable.get()!!)
                                    && delegate.mViewModel.imgBoxDetectionsObservable.size < delegate.mViewModel.picNeedMaxNumObservable.get()!!
                                ) {
                                    // This is reached only when every cached coordinate lies
                                    // within 10 of the new one, meaning the border held still
                                    // across accepted frames at least 500 ms apart.
                                    delegate.mViewModel.continuousTakePicture()
                                }
                            }
                        } else {
                            // The border is missing, does not have eight coordinates, or is
                            // outside the angle range, so the cache is dropped and taking is
                            // re-enabled.
                            delegate.mViewModel.continuousShotPreviousBoxData.clear()
                            delegate.mViewModel.takePictureEnableObservable.set(true)
                            delegate.mViewModel.hideBufferedImg.value=1
                        }
                        // isAnalysis stays true until this point, so no new detection starts while
                        // the coroutine is still pending.
                        delegate.showBoxDetectionRes(image.width,image.height,boxDetectionRes)
                        delegate.isAnalysis = false
                        image.close()
                    }


                } else {
                    // Continuous shooting does not apply here, so the result is only shown and the
                    // frame released.
                    delegate.showBoxDetectionRes(image.width,image.height,boxDetectionRes)
                    delegate.isAnalysis = false
                    image.close()
                }
            } else {
                delegate.showBoxDetectionRes(image.width,image.height,boxDetectionRes)
                delegate.isAnalysis = false
                image.close()
            }


        } else {
            delegate.isAnalysis = false
            image.close()
        }
    } else {
        delegate.isAnalysis = false
        image.close()
    }
}
