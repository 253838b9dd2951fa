/*
 * Builds a snapshot of one edited page from an EditCardModel that refers to its own copies of the
 * page's files. The companion's take reads the page's current effect image. When that is a valid
 * image, take copies it to a temporary thumbnail path and copies each seal and signature file to a
 * fresh path, deep-cloning each Seal to point at its copy. Watermark, labels, swipe result and
 * page type are passed through as the model returns them.
 */
package com.lornera.app.views.camera.bean

import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.utils.NameUtils
import com.lornera.lib_database.doc.bean.LabelResult
import com.lornera.lib_database.doc.bean.Seal
import com.lornera.lib_database.doc.bean.SwipResult
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.type.OcrEffect

/**
 * take never sets rmBgState or defaultFirstPageFlag, so pages it builds keep null and false;
 * effectList holds the string produced by OcrEffect.effectListToString.
 */
data class PageInfo(
    var effectList: String,
    var thumbPath: String? = null,
    var waterMark: WaterMark? = null,
    var seal: List<Seal>? = null,
    var signature: List<Seal>? = null,
    var brushLabelResult: LabelResult? = null,
    var textLabelResult: LabelResult? = null,
    var swipResult: SwipResult? = null,
    var pageType: String? = null,
    var rmBgState: Boolean? = null,
    var defaultFirstPageFlag: Boolean = false,
) {
    companion object {
        /**
         * Returns null only when an effect image exists but FileUtils.copy on it fails. Without a valid
         * image, the result keeps effects, watermark and page type only.
         */
        fun take(pageIndex: Int, model: EditCardModel): PageInfo? {
            val currentImage = model.getCurrentEffectImage(pageIndex)
            if (currentImage != null && ImageUtils.isImage(currentImage)) {
                // The thumbnail name comes from the effect image path, but the thumbnail is
                // written only after all seals and signatures have been copied.
                val thumbPathName = NameUtils.getTempThumbPathName(currentImage)
                var nSeal = mutableListOf<Seal>()
                model.getSeal(pageIndex)?.forEach {
                    val name = NameUtils.getSealPathName()
                    // Each seal gets its own new path name. A seal is dropped when FileUtils.copy returns
                    // false for it.
                    if (FileUtils.copy(it.path, name)) {
                        // Cloning before changing the path leaves the model's own Seal pointing at
                        // the original file.
                        val bean = CloneUtils.deepClone(it, Seal::class.java)
                        bean.path = name
                        nSeal.add(bean)
                    }
                }
                // Signatures follow the same copy-and-clone rule as seals; a null list from the
                // model gives an empty list, and if 1 of 3 copies fails the list holds 2.
                var nSignature = mutableListOf<Seal>()
                model.getSignature(pageIndex)?.forEach {
                    val name = NameUtils.getSealPathName()
                    if (FileUtils.copy(it.path, name)) {
                        val bean = CloneUtils.deepClone(it, Seal::class.java)
                        bean.path = name
                        nSignature.add(bean)
                    }
                }
                // The thumbnail copy decides the result: on success the full snapshot is returned,
                // otherwise null even though seal and signature copies were already made.
                if (FileUtils.copy(currentImage, thumbPathName)) {
                    return PageInfo(
                        OcrEffect.effectListToString(model.getCurrentEffect(pageIndex)),
                        thumbPathName,
                        model.getWaterMark(pageIndex),
                        nSeal,
                        nSignature,
                        model.getBrushLabel(pageIndex),
                        model.getTextLabel(pageIndex),
                        model.getSwip(pageIndex),
                        model.getPageType(pageIndex),
                    )
                }
                return null
            }
            // No usable effect image: keep only the effects, watermark and page type
            return PageInfo(
                OcrEffect.effectListToString(model.getCurrentEffect(pageIndex)),
                null,
                model.getWaterMark(pageIndex),
                null,
                null,
                null,
                null,
                null,
                model.getPageType(pageIndex),
            )
        }
    }
}
