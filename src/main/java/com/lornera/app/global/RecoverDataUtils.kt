/*
 * Persists per-key camera capture data (an OcrCameraDataImpl) as a JSON string in MMKV, and keeps
 * the image files that data points to in step with it. Every read goes through getCameraData,
 * which decodes the stored string and yields null when it is empty or unparsable. Most mutators
 * read the record, change its imgBoxDetections list in memory, and write the whole record back
 * under the same key. Per-page details sit in each detection's pageInfo, a nested PageInfo JSON
 * string, so edits to it decode, modify and re-encode. Clearing writes an empty string, which
 * later reads report as no data.
 */
package com.lornera.app.global

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.views.camera.bean.PageInfo
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.app.views.edit.model.EditCardModel
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import app.koin.manager.KoinManager
import app.component.Plugin

class RecoverDataUtils {

    companion object {
        const val TAG = "RecoverDataUtils"

        /**
         * Lazily created singleton: Holder's instance is built the first time Holder is accessed.
         */
        val instance: RecoverDataUtils
            get() = Holder.instance
    }

    object Holder {
        val instance = RecoverDataUtils()
    }

    /**
     * Resolved from Koin when the instance is constructed, so Koin must already be started before
     * instance is first read.
     */
    private val logger: Plugin = KoinManager.koin.get<Plugin>()

    /**
     * Returns null both for a missing or empty value and for JSON that Gson cannot parse, so
     * callers cannot tell these cases apart; the other methods treat null as nothing to do.
     */
    fun getCameraData(key: String): OcrCameraDataImpl? {
        log("[get]key=$key")
        val valueString = MmkvSingle.decode(key, "") as String
        if (valueString.isEmpty()) {
            return null
        }
        return try {
            GsonUtils.fromJson(valueString, OcrCameraDataImpl::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun isRmBgStateForKey(key: String): Boolean {
        log("isRmBgState 1")
        // With no readable record the answer defaults to true.
        return getCameraData(key)?.let(::isRmBgState) ?: true
    }

    fun isRmBgState(ocrCameraData: OcrCameraDataImpl): Boolean {
        log("isRmBgState 2")
        // Only the first detection's PageInfo is consulted. A null list, an empty list (which
        // parses an empty string), unparsable pageInfo or a null rmBgState all fall through to
        // true.
        return ocrCameraData.imgBoxDetections
            ?.let { imgBoxDetections ->
                val pageInfoJson = if (imgBoxDetections.isNotEmpty()) {
                    imgBoxDetections[0].pageInfo
                } else {
                    ""
                }
                try {
                    GsonUtils.fromJson(pageInfoJson, PageInfo::class.java)
                } catch (e: Exception) {
                    null
                }?.rmBgState
            }
            ?: true
    }

    fun getValidData(key: String): OcrCameraDataImpl? {
        log("getValid")
        // A record whose detection list is null yields null without clearing anything; an empty
        // list returns the record as is.
        return getCameraData(key)?.let { data ->
            data.imgBoxDetections?.let { detections ->
                detections.forEach {
                    // One detection whose inPath is not a readable image wipes the whole record,
                    // and the return inside forEach exits getValidData itself with null.
                    if (!ImageUtils.isImage(it.inPath)) {
                        removeAll(key)
                        return null
                    }
                }
                data
            }
        }
    }

    fun save(key: String, ocrCameraData: OcrCameraDataImpl) {
        log("[put]key=$key, imgBoxDetections count=${ocrCameraData.imgBoxDetections?.size}")
        // Overwrites whatever is stored under key; nothing is merged.
        MmkvSingle.encode(key, GsonUtils.toJson(ocrCameraData))
    }

    /**
     * Inserts list in order starting at pageIndex. Example: [a, b] at pageIndex 2 into [p0, p1,
     * p2] gives [p0, p1, a, b, p2]. pageIndex must lie between 0 and the current size, or add
     * throws. Nothing is written when list, record or detection list is missing.
     */
    fun insert(key: String, pageIndex: Int, list: List<ImgBoxDetection>) {
        log("insert")
        if (list.isEmpty()) {
            return
        }
        getCameraData(key)?.apply {
            imgBoxDetections?.let {
                // The cast relies on Gson deserializing List fields as ArrayList.
                val detections = it as ArrayList<ImgBoxDetection>
                for (index in list.indices) {
                    detections.add(pageIndex + index, list[index])
                }
                MmkvSingle.encode(key, GsonUtils.toJson(this))
            }
        }
    }

    fun replace(key: String, pageIndex: Int, list: List<ImgBoxDetection>) {
        log("replace")
        // Only single-item replacements are handled; any other size is ignored.
        if (list.size != 1) {
            return
        }
        getCameraData(key)?.apply {
            imgBoxDetections?.let {
                val detections = it as ArrayList<ImgBoxDetection>
                // pageIndex must be inside the stored list. The old page's files are deleted
                // before its slot is overwritten.
                val imgBoxDetectionBean = detections[pageIndex]
                FileUtils.delete(imgBoxDetectionBean.inPath)
                FileUtils.delete(imgBoxDetectionBean.outPath)
                detections[pageIndex] = list[0]
                MmkvSingle.encode(key, GsonUtils.toJson(this))
            }
        }
    }

    fun update(key: String, pageIndex: Int, model: EditCardModel) {
        log("[update]key=$key, pageIndex=$pageIndex")
        // Card models are not recorded here. Note that cropBeans[pageIndex][0] is read before the
        // record is checked, so an out-of-range pageIndex throws even when nothing is stored.
        if (model.isCardModel) {
            return
        }
        val ocrCameraData = getCameraData(key)
        val cropBean = model.cropBeans[pageIndex][0]
        ocrCameraData?.run {
            // The detection is found by file name rather than by index: the first one whose inPath
            // base name appears inside cropBean.oriImage. If none matches, nothing is saved.
            imgBoxDetections
                ?.find {
                    cropBean.oriImage.contains(FileUtils.getFileNameNoExtension(it.inPath))
                }
                ?.apply {
                    val oldPageInfoJson = pageInfo
                    // Seal and signature files from the previous PageInfo are deleted before
                    // pageInfo is rebuilt further down.
                    if (!oldPageInfoJson.isNullOrEmpty()) {
                        val oldPageInfo = try {
                            GsonUtils.fromJson(oldPageInfoJson, PageInfo::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        oldPageInfo?.apply {
                            seal?.forEach { FileUtils.delete(it.path) }
                            signature?.forEach { FileUtils.delete(it.path) }
                        }
                    }

                    // Edited images are copied onto the existing stored paths, so the paths in the
                    // record stay the same. A source is only copied when it is a readable image.
                    if (ImageUtils.isImage(cropBean.oriImage)) {
                        FileUtils.copy(cropBean.oriImage, inPath)
                    }
                    if (ImageUtils.isImage(cropBean.cropImage)) {
                        FileUtils.copy(cropBean.cropImage, outPath)
                    }
                    cropBean.detectionPoints?.let {
                        coords = BorderUtils.pointListToCoordList(it)
                    }
                    // When the crop bean has no points, currentCoords is cleared.
                    cropBean.points?.let {
                        currentCoords = BorderUtils.pointListToCoordList(it)
                    } ?: {
                        currentCoords = null
                    }.invoke()
                    // Maps the crop button to detectionState: all gives 1, handy gives 2, auto
                    // gives 0. Any other state leaves the stored value unchanged.
                    when (cropBean.cropButtonState) {
                        CropButtonState.all -> detectionState = 1
                        CropButtonState.handy -> detectionState = 2
                        CropButtonState.auto -> detectionState = 0
                        else -> {}
                    }
                    direct = cropBean.direct
                    cutState = cropBean.cutState.name
                    docLineSegs = DocBorderResult.getLineSegList(cropBean.lines)
                    // Kept unchanged when detectScore is null.
                    cropBean.detectScore?.let { score = it.toInt() }
                    focalLength = cropBean.focalLength
                    ocrPageEventFix = cropBean.ocrPageEventFix
                    // pageInfo is regenerated from the model at pageIndex; a null result leaves
                    // the old JSON in place.
                    PageInfo.take(pageIndex, model)?.apply {
                        pageInfo = GsonUtils.toJson(this)
                    }
                    // The whole record (this@run) is saved, not just the detection.
                    MmkvSingle.encode(key, GsonUtils.toJson(this@run))
                }
        }
    }

    /**
     * 维护ImgBoxDetection中的裁剪状态
     */
    fun updateCropStatus(key: String, cropBean: CropBean, model: EditCardModel, pageIndex: Int) {
        // Applies only when the stored detection count equals model.size, so that pageIndex
        // addresses the same page in both; otherwise it silently does nothing. Unlike update, it
        // touches no files and no pageInfo, and it marks the crop state dirty.
        log("updateCropStatus")
        if (model.isCardModel) {
            return
        }
        getCameraData(key)?.run {
            val imgBoxDetections = imgBoxDetections
            if (imgBoxDetections != null) {
                if (imgBoxDetections.size != model.size) {
                    return
                }
                if (pageIndex < model.size) {
                    imgBoxDetections[pageIndex].apply {
                        cropBean.detectionPoints?.let {
                            coords = BorderUtils.pointListToCoordList(it)
                        }
                        cropBean.points?.let {
                            currentCoords = BorderUtils.pointListToCoordList(it)
                        }
                        if (cropBean.points == null) {
                            currentCoords = null
                        }
                        when (cropBean.cropButtonState) {
                            CropButtonState.all -> detectionState = 1
                            CropButtonState.handy -> detectionState = 2
                            CropButtonState.auto -> detectionState = 0
                            else -> {}
                        }
                        direct = cropBean.direct
                        cutState = cropBean.cutState.name
                        docLineSegs = DocBorderResult.getLineSegList(cropBean.lines)
                        cropBean.detectScore?.let { score = it.toInt() }
                        focalLength = cropBean.focalLength
                        ocrPageEventFix = cropBean.ocrPageEventFix
                        // The record is saved from inside this detection's block, so only one page
                        // changes per call.
                        setCropStateDirty(true)
                        MmkvSingle.encode(key, GsonUtils.toJson(this@run))
                    }
                }
            }
        }
    }

    fun updateAllPageType(key: String, model: EditCardModel) {
        log("updateAllPageType")
        if (model.isCardModel) {
            return
        }
        // Skipped unless the stored page count matches the model, so that position indexes both
        // alike.
        getCameraData(key)?.run {
            imgBoxDetections?.apply {
                if (size != model.size) {
                    return
                }
                for (position in indices) {
                    this[position].apply {
                        // With no pageInfo yet, a fresh PageInfo is built from the model.
                        // Otherwise the existing one is decoded and only the fields below are
                        // refreshed, which keeps its other fields such as thumbPath.
                        if (pageInfo.isNullOrEmpty()) {
                            PageInfo.take(position, model)?.apply {
                                // rmBgState becomes true only when the page's effects contain both
                                // the enhanceAI filter and RemoveWaterMark.
                                if (this@run.purpose == 18000) {
                                    // 此用途下记录去背景状态
                                    rmBgState =
                                        model.getEffect(position)
                                            .contains(OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)) &&
                                                model.getEffect(position)
                                                    .contains(OcrEffect.RemoveWaterMark)
                                }
                                defaultFirstPageFlag =
                                    model.getDefaultFirstPageFlag(position)
                                pageInfo = GsonUtils.toJson(this)
                            }
                        } else {
                            val oldPageInfo = try {
                                GsonUtils.fromJson(pageInfo, PageInfo::class.java)
                            } catch (e: Exception) {
                                null
                            }
                            oldPageInfo?.let { pageInfo ->
                                pageInfo.pageType = model.getPageType(position)
                                pageInfo.waterMark = model.getWaterMark(position)
                                if (this@run.purpose == 18000) {
                                    // 此用途下记录去背景状态
                                    pageInfo.rmBgState =
                                        model.getEffect(position)
                                            .contains(OcrEffect.Filter.getFilter(OcrFilterType.enhanceAI)) &&
                                                model.getEffect(position)
                                                    .contains(OcrEffect.RemoveWaterMark)
                                }
                                pageInfo.defaultFirstPageFlag =
                                    model.getDefaultFirstPageFlag(position)
                            }
                            pageInfo = GsonUtils.toJson(oldPageInfo)
                        }
                    }
                }
                // All pages are written back in a single encode after the loop.
                MmkvSingle.encode(key, GsonUtils.toJson(this@run))
            }
        }
    }

    fun removeAll(key: String) {
        log("[removeAll]key=$key")
        // Stores an empty string instead of removing the key, and deletes no files. getCameraData
        // then returns null.
        MmkvSingle.encode(key, "")
    }

    fun removeImage(key: String, imagePath: String) {
        log("[remove]key=$key, imagePath=$imagePath")
        val ocrCameraData = getCameraData(key) ?: return
        ocrCameraData.imgBoxDetections?.let { list ->
            val keptDetections = mutableListOf<ImgBoxDetection>()
            list.forEach { imgBoxDetectionBean ->
                val name: String = FileUtils.getFileNameNoExtension(imgBoxDetectionBean.inPath)
                // The match is a substring test on the base name, so one imagePath can drop
                // several detections. Example: "img10.jpg" contains "img1", so it also matches a
                // page named img1.
                if (imagePath.contains(name)) {
                    FileUtils.delete(imgBoxDetectionBean.inPath)
                    FileUtils.delete(imgBoxDetectionBean.outPath)
                } else {
                    keptDetections.add(imgBoxDetectionBean)
                }
            }
            // Removing the last page clears the key entirely rather than saving an empty list.
            if (keptDetections.isEmpty()) {
                removeAll(key)
            } else {
                ocrCameraData.imgBoxDetections = keptDetections
                save(key, ocrCameraData)
            }
        }
    }

    /**
     * 清空页面信息
     */
    fun clearPageInfo(key: String) {
        // For each page, deletes the thumbnail, seal and signature files and blanks pageInfo,
        // while leaving the page images and detection entries in place.
        log("deletePageInfo")
        getCameraData(key)?.apply {
            imgBoxDetections?.let { detections ->
                detections.forEach {
                    val oldPageInfo = try {
                        GsonUtils.fromJson(it.pageInfo, PageInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    oldPageInfo?.apply {
                        FileUtils.delete(thumbPath)
                        seal?.forEach { FileUtils.delete(it.path) }
                        signature?.forEach { FileUtils.delete(it.path) }
                    }

                    it.pageInfo = ""
                }
                MmkvSingle.encode(key, GsonUtils.toJson(this))
            }
        }
    }

    fun clearAll(key: String) {
        log("cancelRemoveAll")
        // Deletes each page's input and output images plus any thumbnail, seal and signature files
        // referenced by its pageInfo.
        getCameraData(key)?.apply {
            imgBoxDetections?.forEach {
                FileUtils.delete(it.inPath)
                FileUtils.delete(it.outPath)

                if (!it.pageInfo.isNullOrEmpty()) {
                    val oldPageInfo = try {
                        GsonUtils.fromJson(it.pageInfo, PageInfo::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    oldPageInfo?.apply {
                        FileUtils.delete(thumbPath)
                        seal?.forEach { FileUtils.delete(it.path) }
                        signature?.forEach { FileUtils.delete(it.path) }
                    }
                }
            }
        }
        // Runs even when no readable record exists, so the key is always emptied.
        MmkvSingle.encode(key, "")
    }

    private fun log(log: String) {
        // Every message is tagged with TAG and routed through the Koin-provided Plugin runtime
        // logger.
        logger.getRuntime().log(TAG, log)
    }
}
