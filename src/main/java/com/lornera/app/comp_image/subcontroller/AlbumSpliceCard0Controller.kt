/*
 * Builds an ImgBoxDetection for a card image by compressing it, detecting the cards and warping
 * the smallest rectangle around them. The result is rotated by the first card's direction.
 * Whatever happens in detection, the result is then passed through convertCardToA4. If detection
 * or rectification yields nothing, the compressed input itself is converted into the output path.
 */
package com.lornera.app.comp_image.subcontroller

import android.os.Build
import android.text.TextUtils
import bitmap.BitmapSaver
import com.blankj.utilcode.util.ImageUtils
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.MinimumExternalRectangle
import com.lornera.common.utils.NameUtils
import com.lornera.rsalgorithm.RsalgorithmApi
import com.taldetia.core.yscore.card.CardService
import image.ImageEntry
import app.image.service.ImageServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.imageprocess.ImageEngine2

object AlbumSpliceCard0Controller : KoinComponent {

    /**
     * Always returns a box, never null. If compression fails, the box is returned early with no
     * inPath and no A4 conversion.
     */
    suspend fun generate(imageEntry: ImageEntry): ImgBoxDetection = withContext(Dispatchers.Default) {
        val box = ImgBoxDetection()
        val exifValues = ImageEngine2.getExifValues(imageEntry.path)
        box.focalLength = exifValues[0]
        box.focalLength35MM = exifValues[1]
        box.detectionState = 0
        val inPath = NameUtils.getImgInPathNameCardDetail()
        val outPath = NameUtils.getImgOutPathNameCardDetail(inPath)
        if (TextUtils.isEmpty(
                ImageServiceUtils.compressImage(
                    imageEntry.path,
                    inPath
                )
            )
        ) return@withContext box
        box.inPath = inPath
        // Only a successful detection with at least one card changes the box here. A failure or an
        // empty card list leaves outPath null, which sends the last step down its fallback branch.
        get<CardService>().detectCards(inPath).onSuccess { result ->
            val cardResults = result.cards
            if (cardResults.isEmpty()) return@onSuccess
            /* 包线 */
            val points: ArrayList<ArrayList<Int>> = ArrayList()
            for (i in cardResults) {
                points.add(ArrayList(i.box.coords))
            }
            // The corners of all detected cards are merged into one enclosing quadrilateral, so
            // every card is kept in a single warp.
            val coordinates: ArrayList<Int> =
                MinimumExternalRectangle.getMinimumExternalRectangle(points)
            // From API 24 the list is converted with a stream. Older devices copy it by hand into
            // an eight-slot array.
            val coords = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                coordinates.stream().mapToInt { e -> e }.toArray()
            } else {
                val array = IntArray(8)
                for (i in 0 until coordinates.size) {
                    array[i] = coordinates[i]
                }
                array
            }
            // The rotation only runs when the warp succeeds and checkCardResult returns false for
            // the first card.
            if (RsalgorithmApi.getInstance().imagePerspective(
                    outPath,
                    box.inPath,
                    coords,
                    box.focalLength35MM
                ) == 0 && !ImageServiceUtils.checkCardResult(cardResults[0])
            ) {
                box.direct = cardResults[0].direct
                // The image is turned by direct times -90 degrees about the origin. For example,
                // direct 2 gives -180.
                val rectifiedImage =
                    ImageUtils.rotate(
                        ImageUtils.getBitmap(outPath),
                        box.direct * -90,
                        0f,
                        0f,
                        true
                    )
                val cardRand =
                    BitmapSaver.save(
                        outPath,
                        rectifiedImage
                    )
                // The rotated bitmap overwrites outPath. outPath, coords and score are recorded
                // only when the save returns 0.
                if (cardRand == 0) {
                    box.outPath = outPath
                    //更新边框
                    box.coords = coordinates
                    box.currentCoords = coordinates
                    box.docLineSegs = ArrayList()
                    box.score = result.cards[0].score
                }
            }
        }
        // A rectified image is converted in place. Otherwise the compressed input is converted
        // into outPath.
        box.outPath = if (box.outPath != null) {
            ImageServiceUtils.convertCardToA4(
                box.outPath,
                box.outPath,
                imageEntry.quality
            )
        } else {
            ImageServiceUtils.convertCardToA4(
                box.inPath,
                outPath,
                imageEntry.quality
            )
        }
        box
    }
}
