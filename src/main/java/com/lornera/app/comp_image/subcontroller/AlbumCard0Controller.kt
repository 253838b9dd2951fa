/*
 * Builds a detection record for one image entry on the IO dispatcher. It reads EXIF focal lengths,
 * compresses the source into a generated input file and locates either a card or a document in it.
 * It then perspective-corrects that region into a generated output file and finally passes the
 * result through convertCardToA4. CardService handles card detection and DocService2 handles
 * document detection; DocService2 is used on doc-only builds and for the listed type ids, and both
 * services are fetched through Koin. When a step's check fails, the record is still returned with
 * whatever fields were filled before it.
 */
package com.lornera.app.comp_image.subcontroller

import android.text.TextUtils
import bitmap.BitmapSaver
import com.blankj.utilcode.util.ImageUtils
import com.lornera.common.app.BuildInfo
import com.lornera.common.bean.DocLineSeg
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.NameUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import com.taldetia.core.yscore.card.CardService
import com.taldetia.core.yscore.doc.DocService2
import app.imageprocess.ImageEngine2
import app.image.service.ImageServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import image.ImageEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object AlbumCard0Controller : KoinComponent {
    suspend fun generate(imageEntry: ImageEntry): ImgBoxDetection? {
        return withContext(Dispatchers.IO) {
            val imgBoxDetection = ImgBoxDetection()
            // The array must hold at least two values: index 0 becomes focalLength and index 1
            // becomes the 35 mm equivalent used later for perspective correction.
            val focalLengthValues: FloatArray = ImageEngine2.getExifValues(imageEntry.path())
            imgBoxDetection.focalLength35MM = focalLengthValues[1]
            imgBoxDetection.focalLength = focalLengthValues[0]
            imgBoxDetection.detectionState = 0
            val imgInPathNameCardDetail = NameUtils.getImgInPathNameCardDetail(
            )
            // The output name is derived from the freshly generated input name, so the two files
            // belong together.
            val imgOutPathNameCardDetail = NameUtils.getImgOutPathNameCardDetail(
                imgInPathNameCardDetail
            )
            // An empty or null result means compression failed. Detection is then skipped, and the
            // record comes back with only its focal data and detection state.
            if (!TextUtils.isEmpty(
                    ImageServiceUtils.compressImage(
                        imageEntry.path(), imgInPathNameCardDetail
                    )
                )
            ) {
                imgBoxDetection.inPath = imgInPathNameCardDetail
                // Image types in this list use document detection instead of card detection.
                if (!BuildInfo.isDocOnlyBuild() && !listOf(4008, 4009, 4010, 4011, 4012, 4013).contains(imageEntry.imageTypeId())) {
                    val detectCards = get<CardService>().detectCards(imgInPathNameCardDetail)
                    if (detectCards.isSuccess) {
                        val cardsInfo = detectCards.getOrThrow()
                        if (cardsInfo.cards.isNotEmpty()) {
                            // Only the first detected card is used; any others are ignored.
                            val cardInfo = cardsInfo.cards[0]
                            val pointCoords = cardInfo.box.coords
                            val ret =
                                RsalgorithmApi.getInstance().imagePerspective(
                                    imgOutPathNameCardDetail,
                                    imgBoxDetection.inPath,
                                    pointCoords.toIntArray(),
                                    imgBoxDetection.focalLength35MM
                                )
                            // The corrected image is kept only when the perspective call returns 0
                            // and checkCardResult reports false for this card.
                            if (ret == 0 && !ImageServiceUtils.checkCardResult(
                                    cardInfo
                                )
                            ) {
                                imgBoxDetection.direct = cardInfo.direct
                                // The image is turned by direct times -90 degrees about (0,0). For
                                // example, direct 1 gives -90 and direct 2 gives -180. The final
                                // true lets ImageUtils recycle the unrotated bitmap.
                                val bitmap = ImageUtils.rotate(
                                    ImageUtils.getBitmap(
                                        imgOutPathNameCardDetail
                                    ),
                                    imgBoxDetection.direct * -90,
                                    0f,
                                    0f,
                                    true
                                )
                                val result = BitmapSaver.save(
                                    imgOutPathNameCardDetail,
                                    bitmap
                                )
                                // If saving fails, outPath stays unset, and the A4 conversion
                                // below falls back to the compressed input.
                                if (result == 0) {
                                    imgBoxDetection.outPath = imgOutPathNameCardDetail
                                    imgBoxDetection.coords = pointCoords
                                    imgBoxDetection.currentCoords = pointCoords
                                    imgBoxDetection.docLineSegs = ArrayList()
                                    imgBoxDetection.score = cardInfo.score
                                }
                            }
                        }
                    }
                } else {
                    val detectionResult = get<DocService2>().detectDocFromPath(
                        imgInPathNameCardDetail
                    )
                    if (detectionResult.isSuccess) {
                        val answerSheetInfo = detectionResult.getOrThrow()
                        if (answerSheetInfo.boxes.isNotEmpty()) {
                            // As with cards, only the first detected box is used.
                            val docBox = answerSheetInfo.boxes[0]
                            val pointCoords = docBox.coords
                            val ret =
                                RsalgorithmApi.getInstance().imagePerspective(
                                    imgOutPathNameCardDetail,
                                    imgBoxDetection.inPath,
                                    pointCoords.toIntArray(),
                                    imgBoxDetection.focalLength35MM
                                )
                            if (ret == 0) {
                                // Document results carry no orientation or score, so both are
                                // fixed at 0, and the detected line segments are copied into new
                                // lists.
                                imgBoxDetection.direct = 0
                                imgBoxDetection.outPath = imgOutPathNameCardDetail
                                imgBoxDetection.coords = pointCoords
                                imgBoxDetection.currentCoords = pointCoords
                                val lineInfos = answerSheetInfo.lines
                                val list = lineInfos.map {
                                    return@map DocLineSeg(ArrayList(it.coords))
                                }
                                imgBoxDetection.docLineSegs = ArrayList(list)
                                imgBoxDetection.score = 0
                            }
                        }
                    }
                }
                // Runs on both branches. A corrected output is converted in place; otherwise the
                // compressed input is converted into the output name. So once compression
                // succeeds, outPath always takes convertCardToA4's return value.
                imgBoxDetection.outPath = if (imgBoxDetection.outPath != null) {
                    ImageServiceUtils.convertCardToA4(
                        imgBoxDetection.outPath, imgBoxDetection.outPath, imageEntry.imageTypeId()
                    )
                } else {
                    ImageServiceUtils.convertCardToA4(
                        imgBoxDetection.inPath, imgOutPathNameCardDetail, imageEntry.imageTypeId()
                    )
                }
            }
            imgBoxDetection
        }
    }
}
