/*
 * Edits a card-scan document in memory and keeps a temporary copy of it in TemporarilyService.
 * initData loads the stored pages into crop beans, copying their images to temp paths, then picks
 * a layout and calls genPages. Crop-indexed lists (mCropBeans, mEffects, mQualityParams,
 * mEffectImages, mDeWarpImages) and page-indexed lists (mPageImages, mFinalImages, mWaterMarks)
 * must stay aligned by index. applyCrop, applyEffect and changeLayoutStyle rebuild images along
 * the path genCropImages, then getEffectImage, then CardPageComposer, and applyWaterMark saves
 * each changed page. The lateinit fields are set only in initData, so it must finish before other
 * calls.
 */
package com.lornera.app.views.cardfolder.presenter

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils
import com.lornera.app.R
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.ImageAlgorithmService
import com.lornera.app.service.NetFilterService
import com.lornera.app.utils.CardPageComposer
import com.lornera.app.utils.CoordsCodec
import com.lornera.app.utils.OcrUtils
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.common.constants.DetectBorderMode
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.WaterMark
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.CropButtonState
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import app.document.temp.OcrDocumentBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScanCopyPresenter {
    /**
     * Temporary document built by createDoc; its id becomes the docId of every generated page and
     * is the key genPages uses to discard old temporary data.
     */
    private var mDoc: OcrDocument? = null

    /**
     * One temp copy per loaded crop, so duplicates are possible; a size above 1 selects A4_MERGE
     * and enables the merge option.
     */
    private val mOriginImages = mutableListOf<String>()
    /**
     * One bean per loaded page detail, and its position is the detail index used by dirtyFlags and
     * detailIndexToPageIndex.
     */
    private val mCropBeans = mutableListOf<CropBean>()
    /**
     * Composed image per page; A4_MERGE has a single entry at index 0.
     */
    private val mPageImages = mutableListOf<String>()
    /**
     * Effect list per crop; index 0 is always a Filter, which setEffect keeps first and
     * getEffectType relies on.
     */
    private val mEffects = mutableListOf<MutableList<OcrEffect>>()
    /**
     * Watermark per page, where null means none; the list is reset to all null by genPages.
     */
    private val mWaterMarks = mutableListOf<WaterMark?>()
    /**
     * Filtered image per crop, the input CardPageComposer lays out.
     */
    private val mEffectImages = mutableListOf<String>()
    /**
     * Cached de-warp result per crop, where null means not yet computed or failed; it is reset for
     * crops whose crop changed.
     */
    private val mDeWarpImages = mutableListOf<String?>()
    /**
     * Images the view shows, set to the saved page thumbPath by applyWaterMark.
     */
    private val mFinalImages = mutableListOf<String>()

    /**
     * Quality settings per crop, recreated with defaults each time genPageImages runs.
     */
    private val mQualityParams = mutableListOf<QualityParam>()

    private lateinit var mLayoutStyle: LayoutStyle
    private lateinit var mSubType: OcrSubType
    private lateinit var mCardInfo: CardInfoBean
    /**
     * Single rectangle of left, top, right, bottom and radius from getSingleA4Layout.
     */
    private lateinit var mSingleA4Layout: List<List<Double>>

    private var mDocName = ""

    /**
     * Temp paths passed to discardById so regeneration keeps copied originals and crop images.
     */
    private val mKeepImages = mutableListOf<String>()

    private val mDetailRepo get() = DBDetailRepo
    private val mDocRepo get() = DBDocRepo
    private val mPageRepo get() = DBPageRepo


    enum class Operate {
        CHANGE_FILTER, CROP
    }

    /**
     * index is a page index, and the temporary page there must exist, or the !! throws. The page
     * thumb is set to the current page image, the watermark is dropped if asked, and the page is
     * saved. mFinalImages then takes that thumbPath.
     */
    private suspend fun applyWaterMark(index: Int, clearWaterMark: Boolean = false) {
        val page = TemporarilyService.getPage(index)!!
        page.thumbPath = mPageImages[index]
        if (clearWaterMark) {
            page.waterMark = null
        }
        mPageRepo.savePage(page)
        val finalImage = suspendCoroutine<String> { cont ->
            CoroutineScope(Dispatchers.IO).launch {
                cont.resume(page.thumbPath!!)
            }
        }
        mFinalImages[index] = finalImage
    }

    private fun createDoc(): OcrDocument {
        return OcrUtils.createDocument(
            "temp",
            OcrDocType.card,
            mSubType,
            -1L,
            OcrProcessType.Default.value
        )
    }

    /**
     * In A4_MERGE all crop details share the single merged page, so every detail maps to page 0.
     * Other layouts map one to one.
     */
    private fun detailIndexToPageIndex(detailIndex: Int): Int {
        return when (mLayoutStyle) {
            LayoutStyle.A4_MERGE -> 0
            else -> detailIndex
        }
    }

    /**
     * Crops only beans with no cropImage yet, so unchanged crops reuse their earlier result; every
     * crop path is recorded as kept.
     */
    private suspend fun genCropImages() {
        mCropBeans.forEach {
            if (it.cropImage == null) {
                it.cropImage = ImageAlgorithmService.cropImage(it.oriImage, it.points, it.direct, it.focalLength, it.cutState)
            }
            mKeepImages.add(it.cropImage!!)
        }
    }

    /**
     * Appends to the per-crop lists instead of writing by index, so callers must clear
     * mEffectImages and mQualityParams first; with resetEffect false, mEffects must already hold
     * one list per crop. Returns page paths: 3 crops give one page in A4_MERGE, three in A4_SINGLE
     * and three in CUSTOM.
     */
    private suspend fun genPageImages(resetEffect: Boolean = true): List<String> {
        val list: MutableList<String> = mutableListOf()
        when (mLayoutStyle) {
            LayoutStyle.A4_MERGE -> {
                genCropImages()
                // The origin filter is added before getEffectImage(it) runs, because that call
                // reads mEffects[it].
                mCropBeans.indices.map {
                    if (resetEffect) {
                        mEffects.add(mutableListOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                    }
                    mQualityParams.add(
                        QualityParam()
                    )
                    mEffectImages.add(getEffectImage(it))
                }
                val outPath = PathUtils.genTempImagePath(OcrDocType.card.name)
                // A nonzero result means the export failed; no page is added and the returned list
                // is empty.
                if (CardPageComposer.exportA4(
                        outPath,
                        mEffectImages,
                        mCardInfo.layouts,
                        getMCardType()
                    ) == 0
                ) {
                    list.add(outPath)
                }
            }

            LayoutStyle.A4_SINGLE -> {
                genCropImages()
                mCropBeans.indices.map {
                    if (resetEffect) {
                        mEffects.add(mutableListOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                    }
                    mQualityParams.add(
                        QualityParam()
                    )
                    val effectImage = getEffectImage(it)
                    mEffectImages.add(effectImage)
                    val outPath = PathUtils.genTempImagePath(OcrDocType.card.name)
                    // If composing the card page fails, the filtered image itself stands as the
                    // page.
                    if (CardPageComposer.exportCardPage(
                            outPath,
                            listOf(effectImage),
                            mCardInfo
                        ) == 0
                    ) {
                        list.add(outPath)
                    } else {
                        list.add(effectImage)
                    }
                }
            }

            LayoutStyle.CUSTOM -> {
                genCropImages()
                mCropBeans.indices.map {
                    if (resetEffect) {
                        mEffects.add(mutableListOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                    }
                    mQualityParams.add(
                        QualityParam()
                    )
                    val effectImage = getEffectImage(it)
                    mEffectImages.add(effectImage)
                    list.add(effectImage)
                }
            }
            else -> Unit
        }
        return list
    }

    /**
     * Discards the temporary data for mDoc except kept images, resets every page list and all
     * effects and quality params, then builds one OcrPage and one empty detail per image.
     * Watermarks and filters therefore return to none and origin; mCropBeans and mDeWarpImages
     * survive.
     */
    private suspend fun genPages() {
        mDoc?.let {
            TemporarilyService.discardById(it.id, mKeepImages)
        }

        mPageImages.clear()
        mEffectImages.clear()
        mFinalImages.clear()
        mEffects.clear()
        mWaterMarks.clear()
        mQualityParams.clear()

        val images = genPageImages(true)

        val pages = ArrayList<OcrPage>()
        val details = ArrayList<OcrPageDetail>()
        images.forEachIndexed { index, imagePath ->
            mPageImages.add(imagePath)
            mFinalImages.add(imagePath)
            mWaterMarks.add(null)

            val page = OcrPage().apply {
                id = UuidUtils.getUuidHashCode()
                docId = mDoc!!.id
                this.index = index
                pageType = mSubType.name
                this.imagePath = imagePath
                this.thumbPath = imagePath
            }
            val pageDetail = OcrPageDetail().apply {
                id = UuidUtils.getUuidHashCode()
                pageId = page.id
            }
            pages.add(page)
            details.add(pageDetail)
        }
        val documentBundle = OcrDocumentBundle().apply {
            this.ocrDocument = mDoc
            this.pages = pages
            this.pageDetails = details
            // page.index equals its list position here, so the map is the identity, for example 0
            // to 0 and 1 to 1.
            this.indexMap = HashMap<Int, Int>().apply {
                for (i in pages.indices) {
                    put(pages[i].index, i)
                }
            }
        }
        TemporarilyService.saveBundle(documentBundle)
    }

    /**
     * Requests a corrected image with isCorrect set; returns its path only when errorCode is 0,
     * and null for a null result or any error.
     */
    private suspend fun getDeWarpImage(inPath: String): String? {
        val param = QualityParam(
            isCorrect = true
        )
        val result = NetFilterService.qualityCheckSuspend(inPath, param)
        return if (result?.errorCode == 0) {
            result.bean.effectPath
        } else {
            null
        }
    }

    /**
     * index is a crop index, and mEffects, mQualityParams and mDeWarpImages must have entries
     * there. Starts from the crop image, optionally swaps in the de-warped image, then applies the
     * effects; if processing reports a nonzero errorCode, the input path, possibly de-warped, is
     * returned unchanged.
     */
    private suspend fun getEffectImage(index: Int): String {
        var imagePath = mCropBeans[index].cropImage!!
        // 指定的证件类型且滤镜不只是原图时进行去弯曲
        if (::mSubType.isInitialized && mSubType in listOf(
                OcrSubType.passport,
                OcrSubType.houseHold,
                OcrSubType.singleHouseHold,
                OcrSubType.businessLicenseA4,
                OcrSubType.businessLicenseA3,
                OcrSubType.degree,
                OcrSubType.diploma
            )
        ) {
            // With only the origin filter, de-warping and its cache are skipped entirely.
            if (!OcrEffect.isOnlyOrigin(mEffects[index])) {
                // 如果选择不同滤镜会多次走去弯曲，减少去弯曲的次数
                val deWarpImage = mDeWarpImages[index]
                if (deWarpImage == null) {
                    // On failure the cache stays null, so the next call tries again.
                    getDeWarpImage(imagePath)?.let {
                        imagePath = it
                        mDeWarpImages[index] = it
                    }
                } else {
                    imagePath = deWarpImage
                }
            }
        }
        val result = ImageAlgorithmService.processImage(
            imagePath,
            mEffects[index],
            mQualityParams[index],
            mapOf("OcrSubType" to mSubType),
            true,
            4000
        )
        return when (result.errorCode) {
            0 -> {
                result.imgUrl
            }
            else -> {
                imagePath
            }
        }
    }

    /**
     * Feature code of the sub type, passed to exportA4 and tested by getDetectBorderModes.
     */
    private fun getMCardType(): Int {
        return mSubType.toFeature()
    }

    private fun getSingleA4Layout(width: Double, height: Double, radius: Double): List<List<Double>> {
        // 证件在 A4 纸单张布局中心位置
        val left = (210.0 - width) / 2
        // For width 90, height 60: left 60, top 118.5, right 150, bottom 178.5.
        val top = (297.0 - height) / 2
        val right = left + width
        val bottom = top + height
        return listOf(listOf(left, top, right, bottom, radius))
    }

    /**
     * A null pageIndex asks whether any page has a watermark, and a number asks about that page
     * only.
     */
    private fun isWaterMarkNotEmpty(pageIndex: Int? = null): Boolean {
        if (pageIndex == null) {
            return mWaterMarks.any { it != null }
        } else {
            return mWaterMarks[pageIndex] != null
        }
    }

    /**
     * A filter cannot be toggled off, so the list keeps its filter. Choosing an effect already
     * present removes it, unless it is a filter. Choosing a new effect replaces any effect of the
     * same class and adds the new one, placing a filter first and appending any other effect.
     */
    private fun setEffect(list: List<OcrEffect>, newEffect: OcrEffect): MutableList<OcrEffect> {
        var newList = list.toMutableList()
        if (newList.contains(newEffect)) {
            // 滤镜不可以反选，不可以没有滤镜
            if (newEffect !is OcrEffect.Filter) {
                newList.remove(newEffect)
            }
        } else {
            // Example with [F1, E1], where F1 is a Filter: choosing a Filter F2 of the same class
            // gives [F2, E1], choosing E1 gives [F1], and choosing F1 leaves the list as it is.
            newList = newList.filter { it.javaClass != newEffect.javaClass }.toMutableList()
            if (newEffect is OcrEffect.Filter) {
                newList.add(0, newEffect)
            } else {
                newList.add(newEffect)
            }
        }
        return newList
    }

    /**
     * Writes by index into lists that genPages already sized, so it cannot run before genPages.
     */
    private suspend fun updatePageImages(index: Int) {
        when (mLayoutStyle) {
            LayoutStyle.A4_MERGE -> {
                genCropImages()
                // In A4_MERGE every crop is re-rendered because applyEffect changed all of them,
                // and if the export fails the previous page 0 stays.
                mCropBeans.indices.map {
                    val effectImage = getEffectImage(it)
                    mEffectImages[it] = effectImage
                }
                val outPath = PathUtils.genTempImagePath(OcrDocType.card.name)
                if (CardPageComposer.exportA4(
                        outPath,
                        mEffectImages,
                        mCardInfo.layouts,
                        getMCardType()
                    ) == 0
                ) {
                    mPageImages[0] = outPath
                }
            }

            // Only the crop at index is re-rendered; in this layout crop and page indices
            // coincide.
            LayoutStyle.A4_SINGLE -> {
                genCropImages()
                val effectImage = getEffectImage(index)
                mEffectImages[index] = effectImage

                val outPath = PathUtils.genTempImagePath(OcrDocType.card.name)
                if (CardPageComposer.exportCardPage(
                        outPath,
                        listOf(effectImage),
                        mCardInfo
                    ) == 0
                ) {
                    mPageImages[index] = outPath
                } else {
                    mPageImages[index] = effectImage
                }
            }

            LayoutStyle.CUSTOM -> {
                genCropImages()
                val effectImage = getEffectImage(index)
                mEffectImages[index] = effectImage
                mPageImages[index] = effectImage
            }
            else -> Unit
        }
    }


    /**
     * dirtyFlags is indexed by detail, and an empty list makes the call a no-op. beans must match
     * the current crop count, because genPageImages(false) reads the existing mEffects. Quality
     * params return to defaults for every crop. Example in A4_MERGE with flags [false, true]:
     * detail 1 maps to page 0, so page 0 loses its watermark and is saved cleared.
     */
    suspend fun applyCrop(beans: List<CropBean>, dirtyFlags: List<Boolean>) {
        if (dirtyFlags.isEmpty()) {
            return
        }
        mCropBeans.clear()
        mEffectImages.clear()
        mQualityParams.clear()
        // Pages holding a changed crop; applyWaterMark below also clears their saved watermark.
        val dirtyPages = mutableSetOf<Int>()
        dirtyFlags.forEachIndexed { index, flag ->
            if (flag) {
                mDeWarpImages[index] = null
                val pageIndex = detailIndexToPageIndex(index)
                dirtyPages.add(pageIndex)
                clearWaterMarks(pageIndex)
            }
        }
        mCropBeans.addAll(beans)
        genCropImages()
        val images = genPageImages(false)
        // If the merged export failed, images is empty and no page is updated or saved.
        for (i in images.indices) {
            mPageImages[i] = images[i]
            applyWaterMark(i, i in dirtyPages)
        }
    }

    /**
     * In A4_MERGE the effect goes to every crop because they share one page, so index should then
     * be the page index 0. The page's watermark is always cleared afterwards.
     */
    suspend fun applyEffect(index: Int, newEffect: OcrEffect) {
        if (mLayoutStyle == LayoutStyle.A4_MERGE) {
            mEffects.indices.forEach {
                mEffects[it] = setEffect(mEffects[it], newEffect)
            }
        } else {
            mEffects[index] = setEffect(mEffects[index], newEffect)
        }
        updatePageImages(index)
        applyWaterMark(index, true)
    }

    /**
     * Choosing the current style does nothing; any other style rebuilds all pages, which resets
     * effects and watermarks.
     */
    suspend fun changeLayoutStyle(layoutStyle: LayoutStyle) {
        if (mLayoutStyle == layoutStyle) {
            return
        }
        mLayoutStyle = layoutStyle
        genPages()
    }

    /**
     * Changes only the in-memory list; saved pages change when applyWaterMark runs.
     */
    fun clearWaterMarks(pageIndex: Int? = null) {
        if (pageIndex == null) {
            mWaterMarks.indices.forEach { mWaterMarks[it] = null }
        } else {
            mWaterMarks[pageIndex] = null
        }
    }

    /**
     * Returns an empty string unless the page, or with null any page, has a watermark. Otherwise
     * the text joins the operation phrase, the clear-added phrase, the items separated by slashes,
     * and the to-continue phrase; here the list holds at most one item, so no slash is added.
     */
    fun getClearCoverPromptMsg(pageIndex: Int?, operate: Operate): String {
        val sb = StringBuilder()
        val list = ArrayList<String>()
        if (isWaterMarkNotEmpty(pageIndex)) {
            val msg = StringUtils.getString(R.string.scan_copy_water_mark)
            list.add(msg)
        }
        if (list.size > 0) {
            when (operate) {
                Operate.CHANGE_FILTER -> {
                    sb.append(StringUtils.getString(R.string.scan_copy_change_filter))
                }

                Operate.CROP -> {
                    sb.append(StringUtils.getString(R.string.scan_copy_crop))
                }
            }
            sb.append(StringUtils.getString(R.string.scan_copy_clear_added))
            for (i in list.indices) {
                if (i > 0) {
                    sb.append(StringUtils.getString(R.string.scan_copy_slash))
                }
                sb.append(list[i])
            }
            sb.append(StringUtils.getString(R.string.scan_copy_to_continue))
        }
        return sb.toString()
    }

    fun getDataForCrop(): List<CropBean> {
        // A new list, so changes to it do not reach mCropBeans, though the bean objects are
        // shared.
        return mCropBeans.toList()
    }

    fun getDetectBorderModes(): List<DetectBorderMode> {
        // One mode per crop, all the same, chosen only by the document's card feature code.
        return mCropBeans.indices.map {
            when (getMCardType()) {
                in 4008..4013 -> DetectBorderMode.DOC
                else -> DetectBorderMode.CARD
            }
        }
    }

    fun getDocId(): Long {
        // Throws if initData has not yet created the document.
        return mDoc!!.id
    }

    fun getDocName(): String {
        return mDocName
    }

    fun getEffectType(index: Int): OcrFilterType {
        // The cast assumes index 0 is a Filter, which setEffect ensures.
        val OcrEffect = mEffects[index][0] as OcrEffect.Filter
        return OcrEffect.filterType
    }

    fun getImage(index: Int): String {
        return mFinalImages[index]
    }

    fun getImages(): List<String> {
        // Returns the live list, so later rebuilds change what the caller holds.
        return mFinalImages
    }

    fun getLayoutStyle(): LayoutStyle {
        return mLayoutStyle
    }

    fun getSize(): Int {
        // Page count, not crop count: one page per crop, or a single page in A4_MERGE.
        return mFinalImages.size
    }

    fun getWaterMarks(): List<WaterMark?> {
        return mWaterMarks.toList()
    }

    fun initData(docId: Long, callback: (Boolean) -> Unit) {
        // Works on the IO dispatcher and calls callback there. If the document is missing or its
        // sub type is unknown, it returns without ever calling callback.
        CoroutineScope(Dispatchers.IO).launch {
            val document = mDocRepo.getDocument(docId) ?: return@launch

            mDocName = document.name

            val subTypeStr = document.subType

            // Matches by enum name, and any unmatched string becomes unknown.
            mSubType = OcrSubType.values().firstOrNull { it.name == subTypeStr } ?: OcrSubType.unknown
            if (mSubType == OcrSubType.unknown) {
                return@launch
            }

            mDoc = createDoc()
            mCardInfo = CardInfoBean.create(mSubType)
            mSingleA4Layout =
                getSingleA4Layout(mCardInfo.width(0), mCardInfo.height(0), mCardInfo.radius(0))

            var success = true
            val pages = mPageRepo.fetchPagesByDocId(document.id)
            val cropBeans = ArrayList<CropBean>()
            val pathMap = LinkedHashMap<String?, String>()
            loop@ for (i in pages.indices) {
                val page = pages[i]
                val detailList = mDetailRepo.findPageDetails(page.id)
                if (detailList.isEmpty()) {
                    continue@loop
                }
                val detail = detailList[0]

                // A null field is parsed as an empty string, and the later isEmpty check then
                // skips the page.
                val cropStatesStr = detail.cropStates ?: ""
                val borderResultsStr = detail.borderResults ?: ""
                val cropStates = CoordsCodec.parseCoords(cropStatesStr)
                val borderResults = CoordsCodec.parseCoords(borderResultsStr)
                val cropButtonStates = CoordsCodec.parseIntList(detail.cropButtonStates)
                val rotateFlags = CoordsCodec.parseIntList(detail.rotateFlags)

                if (cropStates.isEmpty() || borderResults.isEmpty() || cropButtonStates.isEmpty() || rotateFlags.isEmpty()) {
                    continue@loop
                }

                // Only the first entry of each stored list is used, because each page detail
                // yields one crop.
                val cropState = cropStates[0] ?: continue@loop
                val borderResult = borderResults[0] ?: continue@loop
                val cropButtonState = cropButtonStates[0]
                val rotateFlag = rotateFlags[0]

                // pathMap ensures a path shared by several pages is copied only once, and every
                // page still gets its own bean.
                if (!page.imagePath.isNullOrEmpty() && !pathMap.containsKey(page.imagePath)) {
                    val cacheOutputImagePath = PathUtils.genTempImagePath("temp")
                    if (FileUtils.copy(
                            page.imagePath,
                            cacheOutputImagePath
                        )
                    ) {
                        mKeepImages.add(cacheOutputImagePath)
                        pathMap[page.imagePath] = cacheOutputImagePath
                    } else {
                        // A failed copy ends the loop, but pages already loaded are kept and
                        // callback reports false.
                        success = false
                        break@loop
                    }
                }
                if (!page.thumbPath.isNullOrEmpty() && !pathMap.containsKey(page.thumbPath)) {
                    val cacheThumbImagePath = PathUtils.genTempImagePath("temp")
                    if (FileUtils.copy(
                            page.thumbPath,
                            cacheThumbImagePath
                        )
                    ) {
                        mKeepImages.add(cacheThumbImagePath)
                        pathMap[page.thumbPath] = cacheThumbImagePath
                    } else {
                        success = false
                        break@loop
                    }
                }

                val cropBean = CropBean(
                    pathMap[page.imagePath]!!,
                    BorderUtils.coordStringToPointList(cropState),
                    BorderUtils.coordStringToPointList(borderResult),
                    CropButtonState.entries[cropButtonState],
                    rotateFlag,
                    pathMap[page.thumbPath]
                )
                mOriginImages.add(pathMap[page.imagePath]!!)
                cropBeans.add(cropBean)
                mDeWarpImages.add(null)
            }

            if (!success) {
                PathUtils.Recycler.keepNone()
            }

            // Counts loaded crops: 2 crops give A4_MERGE and 1 gives A4_SINGLE.
            mLayoutStyle = if (mOriginImages.size > 1) {
                LayoutStyle.A4_MERGE
            } else {
                LayoutStyle.A4_SINGLE
            }
            mCropBeans.addAll(cropBeans)
            genPages()
            callback(success)
        }
    }

    fun isShowLayoutStyleMerge(): Boolean {
        return mOriginImages.size > 1
    }

    /**
     * Pulls watermarks edited on the temporary pages into mWaterMarks and saves only the pages
     * whose watermark changed, keeping the watermark in place.
     */
    suspend fun updateWaterMarks() {
        val size = getSize()
        for (i in 0 until size) {
            val page = TemporarilyService.getPage(i)
            if (page != null && page.waterMark != mWaterMarks[i]) {
                mWaterMarks[i] = page.waterMark
                applyWaterMark(i, false)
            }
        }
    }
}
