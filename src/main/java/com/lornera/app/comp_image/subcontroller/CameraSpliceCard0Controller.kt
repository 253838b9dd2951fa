/*
 * Produces a cropped, perspective-corrected detection for an image that may hold several cards: it
 * saves the bitmap, runs CardService, merges every detected card box into one region with
 * MinimumExternalRectangle and warps it with RsalgorithmApi. Status becomes 0 only when the warp
 * succeeds and the first card's check returns false, so any other outcome falls through to
 * BorderUtils border detection. The resulting outPath, or the saved input when there is none, is
 * then converted with ImageServiceUtils.convertCardToA4.
 */
package com.lornera.app.comp_image.subcontroller

import android.os.Build
import app.config.AppConfig
import bitmap.BitmapSaver
import image.ImageEntry
import app.image.service.ImageServiceUtils
import com.lornera.common.bean.DocLineSeg
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.MinimumExternalRectangle
import com.lornera.common.utils.NameUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import com.taldetia.core.yscore.card.CardService
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object CameraSpliceCard0Controller : KoinComponent {

    /**
     * 识别 [ImageEntry], 制作 [ImgBoxDetection]
     */
    suspend fun generate(imageEntry: ImageEntry): ImgBoxDetection {
        var status = -1
        val detection = ImgBoxDetection()
        val detectionState: Int = 0
        var f35mm = imageEntry.focalLength35MM
        // A 35 mm focal length of 0f is replaced by AppConfig.currentCount when that is nonzero.
        if (f35mm == 0f && AppConfig.currentCount != 0) {
            f35mm = AppConfig.currentCount.toFloat()
        }
        detection.focalLength = imageEntry.focalLength
        detection.focalLength35MM = f35mm
        detection.detectionState = detectionState
        val path = NameUtils.getImgInPathNameCardDetail()
        val outPath = NameUtils.getImgOutPathNameCardDetail(path)

        // A null bitmap or a failed save returns the detection with no paths set.
        if (imageEntry.bitmap != null) {
            val ret = BitmapSaver.save(path, imageEntry.bitmap!!)
            if (ret == 0) {
                detection.inPath = path
                // 制作切边
                val cardService = get<CardService>()
                val result = cardService.detectCards(imagePath = path)
                // A failed detection or an empty card list leaves status at -1, which sends the
                // image to the border fallback.
                result.onSuccess { response ->
                    if (response.cards.isNotEmpty()) {
                        val card = response.cards

                        // 构造粗裁矩形
                        val coordinates = ArrayList<ArrayList<Int>>()
                        for (item in card) {
                            coordinates.add(ArrayList(item.box.coords))
                        }
                        val cores = MinimumExternalRectangle.getMinimumExternalRectangle(coordinates)

                        // 透视矫正
                        val coresArray: IntArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On API 24 and up the list is streamed into an IntArray; older
                            // versions copy it by index into an eight-slot array.
                            cores.stream().mapToInt { num: Int -> num.toInt() }.toArray()
                        } else {
                            val intArray = IntArray(8)
                            for (n in cores.indices) {
                                intArray[n] = cores[n]
                            }
                            intArray
                        }
                        val perspectiveStatus = RsalgorithmApi.getInstance()
                            .imagePerspective(outPath, detection.inPath, coresArray, detection.focalLength35MM)

                        // 校验未通过时 status 保持 -1, 改用边框检测
                        if (perspectiveStatus == 0) {
                            // 校验矫正结果
                            val checkStatus = ImageServiceUtils.checkCardResult(card[0])
                            // Only the first card is checked and supplies the score, although the
                            // stored coords are the merged region; the result is kept unrotated
                            // with no line segments.
                            if (!checkStatus) {
                                // 成功裁切并透视矫正
                                detection.direct = 0
                                detection.outPath = outPath
                                detection.coords = cores
                                detection.currentCoords = cores
                                detection.docLineSegs = ArrayList<DocLineSeg>()
                                detection.score = card[0].score
                                status = perspectiveStatus
                            }
                        } else {
                            // A failed warp stores its nonzero code, which also triggers the
                            // fallback.
                            status = perspectiveStatus
                        }
                    }
                }

                // The fallback runs only when exactly eight border values come back; coords are
                // kept even when this warp fails, and outPath is set only when it succeeds.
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

        // By this point outPath holds the path returned by the A4 conversion, whichever branch
        // produced it.
        return detection
    }

}
