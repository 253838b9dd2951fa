/*
 * Turns a captured bitmap into a cropped, perspective-corrected detection: it saves the bitmap,
 * asks DocService2 or CardService for a region, and warps it with RsalgorithmApi. The local status
 * stays -1 unless a service returns a region and the warp is run, and any nonzero value sends the
 * image through BorderUtils border detection instead. Finally the resulting outPath, or the saved
 * input when there is none, goes through ImageServiceUtils.convertCardToA4, whose returned path
 * becomes outPath.
 */
package com.lornera.app.comp_image.subcontroller

import com.blankj.utilcode.util.ImageUtils
import app.config.AppConfig
import bitmap.BitmapSaver
import image.ImageEntry
import app.image.service.ImageServiceUtils
import com.lornera.common.app.BuildInfo
import com.lornera.common.bean.DocLineSeg
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.NameUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import com.taldetia.core.yscore.card.CardService
import com.taldetia.core.yscore.doc.DocService2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object CameraCard0Controller : KoinComponent {

    /**
     * 识别 [ImageEntry], 制作 [ImgBoxDetection]
     */
    suspend fun generate(imageEntry: ImageEntry): ImgBoxDetection {
        // Starts at -1 because a failed request or an empty result never assigns it, and that must
        // still trigger the border fallback below.
        var status = -1
        val detection = ImgBoxDetection()
        val detectionState: Int = 0
        var f35mm = imageEntry.focalLength35MM
        // Uses AppConfig.currentCount when the image has no 35 mm focal length, e.g. 0f with
        // currentCount 28 gives 28f; when both are 0 it stays 0f.
        if (f35mm == 0f && AppConfig.currentCount != 0) {
            f35mm = AppConfig.currentCount.toFloat()
        }
        detection.focalLength = imageEntry.focalLength
        detection.focalLength35MM = f35mm
        detection.detectionState = detectionState
        val path = NameUtils.getImgInPathNameCardDetail()
        val outPath = NameUtils.getImgOutPathNameCardDetail(path)

        // With no bitmap, or if saving fails, the detection comes back holding only the focal
        // lengths and state, with no paths.
        if (imageEntry.bitmap != null) {
            val ret = BitmapSaver.save(path, imageEntry.bitmap!!)
            if (ret == 0) {
                detection.inPath = path
                // 制作切边
                val isDocType = BuildInfo.isDebug() || imageEntry.imageTypeId() in listOf(
                    4008, 4009, 4010, 4011, 4012, 4013
                )
                // Debug builds always take the document branch; release builds take it only for
                // image type ids in the fixed list, and every other type uses card detection.
                if (isDocType) {
                    val docService = get<DocService2>()
                    val result = docService.detectDocFromPath(imagePath = path)
                    // A failed result is ignored and leaves status at -1; only the first box is
                    // used.
                    result.onSuccess { response ->
                        val doc = response.boxes
                        if (doc.isNotEmpty()) {
                            val box = doc[0]
                            val cores = box.coords

                            // 透视矫正
                            status = RsalgorithmApi.getInstance().imagePerspective(
                                outPath,
                                detection.inPath,
                                cores.toIntArray(),
                                detection.focalLength35MM
                            )

                            // Document results are stored unrotated with score 0, and each
                            // detected line's coords are copied into a new list.
                            if (status == 0) {
                                detection.direct = 0
                                detection.outPath = outPath
                                detection.coords = cores
                                detection.currentCoords = cores
                                val docLineSegList = response.lines.map {
                                    DocLineSeg(ArrayList(it.coords))
                                }
                                detection.docLineSegs = ArrayList(docLineSegList)
                                detection.score = 0
                            }
                        }
                    }
                } else {
                    val cardService = get<CardService>()
                    val result = cardService.detectCards(imagePath = path)
                    // Only the first card is used; a failure or an empty card list leaves status
                    // at -1.
                    result.onSuccess { response ->
                        if (response.cards.isNotEmpty()) {
                            val card = response.cards[0]
                            // 构造粗裁矩形
                            val cores = card.box.coords

                            // 透视矫正
                            status = RsalgorithmApi.getInstance().imagePerspective(
                                outPath, detection.inPath, cores.toIntArray(),
                                detection.focalLength35MM
                            )

                            if (status == 0) {
                                // 校验矫正结果
                                val checkStatus = ImageServiceUtils.checkCardResult(card)
                                // The output is kept only when checkCardResult returns false; if
                                // it returns true, status is still 0, so the border fallback is
                                // skipped and outPath stays null.
                                if (!checkStatus) {
                                    // 成功裁切并透视矫正并旋转方向
                                    detection.direct = card.direct
                                    val bitmap = ImageUtils.getBitmap(outPath)
                                    // Rotates by direct times -90 degrees, e.g. direct 1 gives -90
                                    // and direct 3 gives -270; the true flag lets ImageUtils
                                    // recycle the source bitmap, and the result overwrites
                                    // outPath.
                                    val rotateBitmap = ImageUtils.rotate(
                                        bitmap,
                                        detection.direct * -90,
                                        0f,
                                        0f,
                                        true
                                    )
                                    val ret = BitmapSaver.save(outPath, rotateBitmap)
                                    // If rewriting the rotated image fails, outPath stays null
                                    // even though status is 0.
                                    if (ret == 0) {
                                        detection.outPath = outPath
                                        detection.coords = cores
                                        detection.currentCoords = cores
                                        detection.docLineSegs = ArrayList<DocLineSeg>()
                                        detection.score = card.score
                                    }
                                }
                            }
                        }
                    }
                }


                // The fallback needs exactly eight values from detectBorderContinuous; coords are
                // stored even if the warp fails, and this warp is called without the focal length.
                if (status != 0) {
                    val cores = BorderUtils.detectBorderContinuous(path, imageEntry.imageTypeId())
                    if (cores.size == 8) {
                        detection.direct = 0
                        detection.coords = cores
                        detection.currentCoords = cores
                        val intArray = IntArray(8)
                        for (n in cores.indices) {
                            intArray[n] = cores[n]
                        }
                        val perspectiveRet =
                            RsalgorithmApi.getInstance().imagePerspective(outPath, detection.inPath, intArray)
                        if (perspectiveRet == 0) {
                            detection.outPath = outPath
                        }
                    }
                }

                // 证件转换 A4
                if (detection.outPath != null) {
                    // 图片转换
                    val convertCardToA4 =
                        ImageServiceUtils.convertCardToA4(detection.outPath, detection.outPath, imageEntry.imageTypeId())
                    // 赋值
                    detection.outPath = convertCardToA4
                } else {
                    // 图片转换
                    val convertCardToA4 =
                        ImageServiceUtils.convertCardToA4(detection.inPath, outPath, imageEntry.imageTypeId())
                    // 赋值
                    detection.outPath = convertCardToA4
                }
            }
        }

        // The same object is returned on every path, carrying only the fields the steps above
        // managed to set.
        return detection
    }

}
