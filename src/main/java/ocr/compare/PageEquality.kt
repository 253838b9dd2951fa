/*
 * Compares OcrPage records with each other, and with the ImageTag held by a FinalImage. The page
 * comparisons return false at the first differing field and let seal and signature lists match
 * when both are null or empty. isImageMatchingPage checks the image file and then calls
 * isTagMatchingPage. That function chains the isSame helpers with a short-circuit and, so the
 * first mismatch stops it.
 */
package ocr.compare

import com.blankj.utilcode.util.ImageUtils
import com.lornera.lib_database.doc.bean.FinalImage
import com.lornera.lib_database.doc.bean.ImageTag
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrPage

/**
 * @desc：条件比较工具
 */
object PageEquality {

    fun OcrPage.isSamePage(ocrPage: OcrPage): Boolean {
        if (this == ocrPage) {
            return true
        }

        // effectList is compared strictly here, so null and an empty string differ;
        // isTagMatchingPage treats them as equal through isSameString.
        if (effectList != ocrPage.effectList) {
            return false
        }

        if (waterMark != ocrPage.waterMark) {
            return false
        }

        // 盖章与签名列表为 null 或为空时视为相同
        if (seal != ocrPage.seal) {
            if (!seal.isNullOrEmpty() || !ocrPage.seal.isNullOrEmpty()) {
                return false
            }
        }

        if (signature != ocrPage.signature) {
            if (!signature.isNullOrEmpty() || !ocrPage.signature.isNullOrEmpty()) {
                return false
            }
        }

        if (textLabelResult != ocrPage.textLabelResult) {
            return false
        }

        if (brushLabelResult != ocrPage.brushLabelResult) {
            return false
        }

        if (pageRotate != ocrPage.pageRotate) {
            return false
        }
        // swipResult is not compared, so pages that differ only there count as the same.
        return true
    }

    fun OcrPage.isSamePageWithId(ocrPage: OcrPage): Boolean {
        if (this == ocrPage) {
            return true
        }

        // Identity, order, type and the three path fields are checked first; the remaining checks
        // repeat isSamePage.
        if (id != ocrPage.id) {
            return false
        }

        if (docId != ocrPage.docId) {
            return false
        }

        if (index != ocrPage.index) {
            return false
        }

        if (pageType != ocrPage.pageType) {
            return false
        }

        if (imagePath != ocrPage.imagePath) {
            return false
        }

        if (thumbPath != ocrPage.thumbPath) {
            return false
        }

        if (ocrPath != ocrPage.ocrPath) {
            return false
        }

        if (effectList != ocrPage.effectList) {
            return false
        }

        if (waterMark != ocrPage.waterMark) {
            return false
        }

        if (seal != ocrPage.seal) {
            if (!seal.isNullOrEmpty() || !ocrPage.seal.isNullOrEmpty()) {
                return false
            }
        }

        if (signature != ocrPage.signature) {
            if (!signature.isNullOrEmpty() || !ocrPage.signature.isNullOrEmpty()) {
                return false
            }
        }

        if (textLabelResult != ocrPage.textLabelResult) {
            return false
        }

        if (brushLabelResult != ocrPage.brushLabelResult) {
            return false
        }

        if (pageRotate != ocrPage.pageRotate) {
            return false
        }
        return true
    }

    /**
     * The file check runs before the tag, so a tag on a missing or non-image file never counts as
     * a match.
     */
    fun FinalImage.isImageMatchingPage(ocrPage: OcrPage): Boolean {
        // 图片存在且带有标签时，比较标签与页面信息
        if (path != null && ImageUtils.isImage(path) && imageTag != null) {
            return imageTag!!.isTagMatchingPage(ocrPage)
        }
        // 图片不存在或 tag 字段为空，认为标签不匹配
        return false
    }

    /**
     * Unlike isSamePage, this also compares thumbPath and swipResult, and uses the lenient string
     * rule for thumbPath and effectList.
     */
    fun ImageTag.isTagMatchingPage(ocrPage: OcrPage): Boolean =
        isSameString(thumbPath, ocrPage.thumbPath) &&
            isSameString(effectList, ocrPage.effectList) &&
            isSameWaterMark(waterMark, ocrPage.waterMark) &&
            isSameSealList(seal, ocrPage.seal) &&
            isSameSealList(signature, ocrPage.signature) &&
            isSameLabelResult(brushLabelResult, ocrPage.brushLabelResult) &&
            isSameLabelResult(textLabelResult, ocrPage.textLabelResult) &&
            isSameSwipResult(swipResult, ocrPage.swipResult) &&
            pageRotate == ocrPage.pageRotate

    /**
     * Both branches reduce to plain equality, so null matches only null; null against a non-null
     * SwipResult returns false.
     */
    fun isSameSwipResult(swipResult: SwipResult?, targetSwipResult: SwipResult?): Boolean = if (swipResult != null) {
        swipResult == targetSwipResult
    } else {
        // 两者都为空时，标签一致
        targetSwipResult == swipResult
    }

    /**
     * Both branches are plain equality, so watermarks get no empty-value allowance.
     */
    fun isSameWaterMark(waterMark: WaterMark?, targetWaterMark: WaterMark?): Boolean {
        return if (waterMark != null) {
            waterMark == targetWaterMark
        } else {
            // 如果图片标签的水印信息为空，且页面水印信息也为空，则标签一致
            targetWaterMark == waterMark
        }

    }

    fun isSameString(string: String?, targetString: String?): Boolean {
        // The allowance applies only when neither side is non-empty: null against an empty string
        // returns true, while an empty string against "a" fails equality and returns false.
        return if (string != null && string.isNotEmpty() || targetString != null && targetString.isNotEmpty()) {
            if (string != null) {
                string == targetString
            } else {
                targetString == string
            }
        } else {
            // 如果图片标签信息为空，且页面信息也为空，则标签一致
            true
        }
    }

    fun isSameLabelResult(label: LabelResult?, targetLabel: LabelResult?): Boolean {
        return if (label != null) {
            label == targetLabel
        } else {
            targetLabel == label
        }
    }

    fun isSameSealList(seal: List<Seal>?, targetSeal: List<Seal>?): Boolean {
        // Null and an empty list count as equal. Otherwise list equality applies, which compares
        // elements in order.
        return if (seal.isNullOrEmpty() && targetSeal.isNullOrEmpty()) {
            true
        } else {
            if (seal != null) {
                // 如果图片标签的盖章信息不为空，则比较盖章信息
                seal == targetSeal
            } else {
                targetSeal == seal
            }
        }
    }
}
