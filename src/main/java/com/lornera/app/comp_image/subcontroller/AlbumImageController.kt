/*
 * Turns one album image into an ImgBoxDetection that records its focal lengths, a compressed copy
 * of the image and, when correction works, a perspective-corrected output with its border corners.
 * generate compresses the source into a fresh input path and then branches on the entry type. The
 * auto type corrects only when border detection succeeds. The A4 type falls back to the full image
 * frame when detection fails. Other types get only the compressed copy.
 */
package com.lornera.app.comp_image.subcontroller

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.common.bean.BoxDetectionResult
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.type.CutState
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.NameUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import image.ImageEntry
import app.image.service.ImageServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.imageprocess.ImageEngine2

object AlbumImageController {

    suspend fun generate(imageEntry: ImageEntry): ImgBoxDetection? {
        // All decoding, detection and warping run on Dispatchers.Default, so callers can await
        // this from the main thread.
        val ret = withContext(Dispatchers.Default) {
            val box = ImgBoxDetection()
            // Index 0 is stored as the plain focal length and index 1 as the 35 mm equivalent,
            // which is later passed to imagePerspective.
            val exifValues = ImageEngine2.getExifValues(imageEntry.path)
            box.focalLength = exifValues[0]
            box.focalLength35MM = exifValues[1]
            // The two handled album types get state 0, and every other type gets 1.
            box.detectionState = when (imageEntry.type) {
                ImageHandleType.ALBUM_NORMAL_A4, ImageHandleType.ALBUM_NORMAL_AUTO -> 0
                else -> 1
            }
            val inPath = NameUtils.getImgInPathName()
            val outPath = NameUtils.getImgOutPathName(inPath)
            // An empty result from compressImage means no usable input exists, so generate returns
            // null instead of a box.
            if (TextUtils.isEmpty(
                    ImageServiceUtils.compressImage(
                        imageEntry.path,
                        inPath
                    )
                )
            ) return@withContext null
            box.inPath = inPath
            when (imageEntry.type) {
                ImageHandleType.ALBUM_NORMAL_AUTO -> {
                    val detectResult =
                        RsalgorithmApi.getInstance().detectBorderContinuous(inPath, false)
                    val result = detectResult.result
                    // Both a non-null JSON payload and error code 0 are needed before the borders
                    // are parsed.
                    if (result != null && detectResult.errorcode == 0) {
                        /* 裁切 */
                        val boxResult = GsonUtils.fromJson(
                            result,
                            BoxDetectionResult::class.java
                        )
                        if (boxResult != null && !boxResult.docBorders.isNullOrEmpty()) {
                            // Eight ints hold four x,y corner pairs. Only the first detected
                            // document border is used.
                            val coords = IntArray(8)
                            val size = boxResult.docBorders[0].coords.size
                            for (i in 0 until size) {
                                // Corner values are cut to Int for the native call, while
                                // box.coords keeps the parsed values.
                                coords[i] = boxResult.docBorders[0].coords[i].toInt()
                            }
                            // A return of 0 means the warped image was written. On any other
                            // value, outPath and the coordinates stay unset, so the box carries
                            // only inPath.
                            if (RsalgorithmApi.getInstance().imagePerspective(
                                    outPath,
                                    box.inPath,
                                    coords,
                                    box.focalLength35MM
                                ) == 0
                            ) {
                                box.outPath = outPath
                                //更新边框
                                box.coords = boxResult.docBorders[0].coords
                                box.currentCoords = boxResult.docBorders[0].coords
                                box.docLineSegs = boxResult.docLineSegs
                            }
                        }
                    }
                }

                ImageHandleType.ALBUM_NORMAL_A4 -> {
                    // cutState is set before detection, so an A4 box keeps it whether or not a
                    // border is found.
                    box.cutState = CutState.a4.name
                    val detectResult =
                        RsalgorithmApi.getInstance().detectBorderContinuous(inPath, false)
                    val coords = IntArray(8)
                    var processResult = false
                    val result = detectResult.result
                    if (result != null && detectResult.errorcode == 0) {
                        /* 裁切 */
                        val boxResult = GsonUtils.fromJson(
                            result,
                            BoxDetectionResult::class.java
                        )
                        if (boxResult != null && !boxResult.docBorders.isNullOrEmpty()) {
                            val size = boxResult.docBorders[0].coords.size
                            for (i in 0 until size) {
                                coords[i] = boxResult.docBorders[0].coords[i].toInt()
                            }
                            //更新边框
                            box.docLineSegs = boxResult.docLineSegs
                            processResult = true
                        }
                    }
                    //边框检测失败时候默认处理
                    if (!processResult) {
                        val imageWidthHeight = BitmapEngine.getWidthHeight(inPath)
                        coords[0] = 0
                        coords[1] = 0
                        coords[2] = imageWidthHeight[0]
                        coords[3] = 0
                        coords[4] = imageWidthHeight[0]
                        coords[5] = imageWidthHeight[1]
                        coords[6] = 0
                        coords[7] = imageWidthHeight[1]
                    }
                    // A4 correction uses the detected or full-frame corners and is not given the
                    // focal length.
                    if (RsalgorithmApi.getInstance().imageA4Perspective(
                            outPath,
                            box.inPath,
                            coords
                        ) == 0
                    ) {
                        box.outPath = outPath
                        // The stored corners are the integer ones actually used, copied into fresh
                        // lists for coords and currentCoords.
                        box.coords = ArrayList(coords.toList())
                        box.currentCoords = ArrayList(coords.toList())
                    }
                }
                else -> {}
            }
            return@withContext box
        }
        return ret
    }

}
