/*
 * Turns one captured camera frame into an ImgBoxDetection record. It saves the raw bitmap to a
 * freshly named input path while, in parallel, running document border detection. For the auto and
 * A4 types, it also writes a resized or perspective output image. Both jobs are async children of
 * one withContext on Dispatchers.Default, and both write into the same ImgBoxDetection and the
 * shared aDetectBox, isDetect and isImage locals. Once both are awaited, the A4 type falls back to
 * imageA4Perspective when no output image was produced. Stage timings go through
 * CameraTakeUtils.setTime and are flushed by logToFile at the end.
 */
package com.lornera.app.comp_image.subcontroller

import app.config.AppConfig
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.views.camera.log.CameraTakeUtils
import com.lornera.common.bean.BoxDetectionResult
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.burialpoint.PerspectiveBurialPoint
import com.lornera.common.type.CutState
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.NameUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import image.ImageEntry
import bitmap.BitmapSaver

/**
 * 摄像头图像业务
 */
object CameraImageController {

    /**
     * Null is returned only when the entry has no bitmap. Otherwise the same ImgBoxDetection comes
     * back with inPath, outPath and coords filled only for the steps that succeeded, so callers
     * must check each field rather than assume a complete result.
     */
    suspend fun generate(imageEntry: ImageEntry): ImgBoxDetection? =
        withContext(Dispatchers.Default) {
            val matrixTimeA = System.nanoTime()
            val imgBoxDetection = ImgBoxDetection()
            // A zero 35mm focal length is replaced by AppConfig.currentCount when that is nonzero;
            // for example, 0f with currentCount 26 gives 26f. The substitute only reaches
            // focalLength35MM; the ratio step below still reads imageEntry.focalLength35mm.
            var client35mmFocalLength = imageEntry.focalLength35mm
            if (client35mmFocalLength == 0f && AppConfig.currentCount != 0) {
                client35mmFocalLength = AppConfig.currentCount.toFloat()
            }

            imgBoxDetection.focalLength = imageEntry.focalLength
            imgBoxDetection.focalLength35MM = client35mmFocalLength
            // State 0 marks the two types that run detection in this method; every other type gets
            // 1.
            imgBoxDetection.detectionState = when (imageEntry.type) {
                ImageHandleType.CAMERA_NORMAL_AUTO,
                ImageHandleType.CAMERA_NORMAL_A4,
                -> 0
                else -> 1
            }

            // Both names are created before the tasks start, so the save task, the detection task
            // and the A4 fallback all refer to the same pair of files.
            val inPath = NameUtils.getImgInPathName()
            val outPath = NameUtils.getImgOutPathName(inPath)
            // Normalises a full turn to 0 before the rotation is handed to the detector; this
            // mutates the caller's entry.
            if (imageEntry.rotation == 360) {
                imageEntry.rotation = 0
            }
            CameraTakeUtils.setTime(
                "ImageServiceGenerateInit",
                ((System.nanoTime() - matrixTimeA) / 1e6).toString() + "ms"
            )
            // This check comes after the path and timing setup, and it is what makes the bitmap!!
            // uses in both tasks hold.
            if (imageEntry.bitmap == null) {
                return@withContext null
            }
            // Saves the untouched frame; inPath is set only when BitmapSaver returns 0, and the A4
            // fallback later reads that field.
            val taskA = async {
                val matrixTimeB = System.nanoTime()
                if (BitmapSaver.save(
                        inPath,
                        imageEntry.bitmap!!
                    ) == 0
                ) {
                    imgBoxDetection.inPath = inPath
                }
            }
            // These flags and the eight-slot box are written inside taskB and read only after both
            // awaits. The box holds four x,y corner pairs, ordered as the full-image fallback
            // shows: top-left, top-right, bottom-right, bottom-left.
            var isDetect = false
            var isImage = false
            val aDetectBox = IntArray(8)
            val taskB: Deferred<Unit> = async {
                when (imageEntry.type) {
                    ImageHandleType.CAMERA_NORMAL_AUTO -> {
                        val initTime = System.currentTimeMillis()
                        var matrixTime = System.nanoTime()
                        // The result carries json, errorcode and a detector image; only errorcode
                        // 0 with non-null json is treated as usable.
                        val rsalgorithmResult = RsalgorithmApi.getInstance()
                            .detectBorderBitmapContinuous(
                                imageEntry.bitmap,
                                imageEntry.rotation,
                                true
                            )
                        CameraTakeUtils.setTime(
                            "DetectBorderBitmapContinuous",
                            ((System.nanoTime() - matrixTime) / 1e6).toString() + "ms"
                        )

                        matrixTime = System.nanoTime()
                        var detectionResult: BoxDetectionResult?
                        if (rsalgorithmResult.json != null && rsalgorithmResult.errorcode == 0) {
                            detectionResult = GsonUtils.fromJson(
                                rsalgorithmResult.json,
                                BoxDetectionResult::class.java
                            )
                            CameraTakeUtils.setTime(
                                "GsonFromDetectBorder",
                                ((System.nanoTime() - matrixTime) / 1e6).toString() + "ms"
                            )
                            matrixTime = System.nanoTime()
                            // Requires at least one border and a detector image; only the first
                            // border is used.
                            if (detectionResult != null && !detectionResult.docBorders.isNullOrEmpty() && rsalgorithmResult.image != null) {
                                // Corners are copied and the image rescaled only when the entry's
                                // own 35mm focal length is nonzero. Otherwise the detector image
                                // is saved at its own size, and the box passed to
                                // PerspectiveBurialPoint stays all zeros.
                                if (imageEntry.focalLength35mm != 0f) {

                                    for (i in detectionResult.docBorders[0].coords.indices) {
                                        aDetectBox[i] =
                                            detectionResult.docBorders[0].coords[i].toInt()
                                    }
                                    // ratioCalcu combines the frame size, the corner box and the
                                    // focal length into a target width and height for the output
                                    // image.
                                    var ratioSize = RsalgorithmApi.getInstance()
                                        .ratioCalcu(
                                            imageEntry.bitmap!!.width,
                                            imageEntry.bitmap!!.height,
                                            aDetectBox,
                                            imageEntry.focalLength35mm
                                        )
                                    CameraTakeUtils.setTime(
                                        "DetectBorderRatioCalcu",
                                        ((System.nanoTime() - matrixTime) / 1e6).toString() + "ms"
                                    )
                                    matrixTime = System.nanoTime()

                                    rsalgorithmResult.image =
                                        BitmapEngine.zoomImgWithWidthAndHeight(
                                            rsalgorithmResult.image,
                                            ratioSize.width,
                                            ratioSize.height
                                        )
                                    CameraTakeUtils.setTime(
                                        "ResizeImageOutPicture",
                                        ((System.nanoTime() - matrixTime) / 1e6).toString() + "ms"
                                    )
                                    matrixTime = System.nanoTime()
                                }
                                // The burial point, bitmap recycling and result fields all depend
                                // on a save result of 0. The elapsed time reported is measured in
                                // milliseconds from initTime, so it covers detection, parsing,
                                // resizing and saving.
                                if (BitmapSaver.save(
                                        outPath,
                                        rsalgorithmResult.image
                                    ) == 0
                                ) {
                                    val endTime = System.currentTimeMillis()
                                    PerspectiveBurialPoint.put(
                                        inPath,
                                        outPath,
                                        imageEntry.focalLength35mm,
                                        aDetectBox,
                                        endTime - initTime
                                    )
                                    CameraTakeUtils.setTime(
                                        "SaveImageOutPicture",
                                        ((System.nanoTime() - matrixTime) / 1e6).toString() + "ms"
                                    )
                                    rsalgorithmResult.image?.recycle()
                                    rsalgorithmResult.image = null
                                    imgBoxDetection.outPath = outPath
                                    // coords and currentCoords receive the same list object from
                                    // the parsed result, whereas the A4 branch gives each its own
                                    // ArrayList.
                                    imgBoxDetection.coords = detectionResult.docBorders[0].coords
                                    imgBoxDetection.currentCoords =
                                        detectionResult.docBorders[0].coords
                                    imgBoxDetection.docLineSegs = detectionResult.docLineSegs
                                }
                            }
                        }
                    }
                    ImageHandleType.CAMERA_NORMAL_A4 -> {
                        val rsalgorithmResult =
                            RsalgorithmApi.getInstance().detectBorderBitmapContinuous(
                                imageEntry.bitmap,
                                imageEntry.rotation,
                                true
                            )
                        // cutState is marked before detection is checked, so A4 entries carry it
                        // even when no border is found.
                        imgBoxDetection.cutState = CutState.a4.name
                        if (rsalgorithmResult.json != null && rsalgorithmResult.errorcode == 0) {
                            val detectionResult = GsonUtils.fromJson(
                                rsalgorithmResult.json,
                                BoxDetectionResult::class.java
                            )
                            if (detectionResult != null && !detectionResult.docBorders.isNullOrEmpty()) {
                                // Set as soon as a border exists, before any image work, so the
                                // fallback knows aDetectBox holds real corners.
                                isDetect = true
                                imgBoxDetection.docLineSegs = detectionResult.docLineSegs
                                for (i in detectionResult.docBorders[0].coords.indices) {
                                    aDetectBox[i] = detectionResult.docBorders[0].coords[i].toInt()
                                }
                                // Derives the output size from the corners and the fixed ratio
                                // constant passed here.
                                val ratioSize = RsalgorithmApi.getInstance().coordsToPerspectiveSize(
                                    aDetectBox,
                                    0.7070707f,
                                    true
                                )
                                rsalgorithmResult.image = BitmapEngine.zoomImgWithWidthAndHeight(
                                    rsalgorithmResult.image,
                                    ratioSize.width,
                                    ratioSize.height
                                )
                                // isImage is set before the save. If the save then fails, the
                                // fallback below is not taken and outPath stays unset.
                                if (rsalgorithmResult.image != null) {
                                    isImage = true
                                    if (BitmapSaver.save(
                                            outPath,
                                            rsalgorithmResult.image
                                        ) == 0
                                    ) {
                                        rsalgorithmResult.image?.recycle()
                                        rsalgorithmResult.image = null
                                        imgBoxDetection.outPath = outPath
                                        imgBoxDetection.coords = ArrayList(aDetectBox.toList())
                                        imgBoxDetection.currentCoords = ArrayList(aDetectBox.toList())
                                    }
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
            // Both tasks must finish before the fallback, because it reads imgBoxDetection.inPath,
            // which taskA sets only on a successful save.
            taskA.await()
            taskB.await()
            when (imageEntry.type) {
                ImageHandleType.CAMERA_NORMAL_A4 -> {
                    // Three outcomes: border and image (already handled), border but no image, or
                    // no border at all.
                    if (isImage && isDetect) {
                        // Nothing left to do
                    } else if (isDetect) {
                        // Builds the output from the saved input file using the detected corners;
                        // a return of 0 is treated as success.
                        val matrixB = RsalgorithmApi.getInstance()
                            .imageA4Perspective(outPath, imgBoxDetection.inPath, aDetectBox)
                        if (matrixB == 0) {
                            imgBoxDetection.outPath = outPath
                            imgBoxDetection.coords = ArrayList(aDetectBox.toList())
                            imgBoxDetection.currentCoords = ArrayList(aDetectBox.toList())
                        }
                    } else {
                        // With no border, the whole frame becomes the box, built from the size
                        // read out of the saved input file as [width, height]. For example,
                        // 3000x4000 gives 0,0, 3000,0, 3000,4000, 0,4000.
                        val image1WidthHeight = BitmapEngine.getWidthHeight(inPath)
                        aDetectBox[0] = 0
                        aDetectBox[1] = 0
                        aDetectBox[2] = image1WidthHeight[0]
                        aDetectBox[3] = 0
                        aDetectBox[4] = image1WidthHeight[0]
                        aDetectBox[5] = image1WidthHeight[1]
                        aDetectBox[6] = 0
                        aDetectBox[7] = image1WidthHeight[1]
                        val matrixB = RsalgorithmApi.getInstance()
                            .imageA4Perspective(outPath, imgBoxDetection.inPath, aDetectBox)
                        if (matrixB == 0) {
                            imgBoxDetection.outPath = outPath
                            imgBoxDetection.coords = ArrayList(aDetectBox.toList())
                            imgBoxDetection.currentCoords = ArrayList(aDetectBox.toList())
                        }
                    }
                }
                else -> Unit
            }

            // Reached for every non-null result, writing out the timings gathered above.
            CameraTakeUtils.logToFile()
            return@withContext imgBoxDetection
        }
}
