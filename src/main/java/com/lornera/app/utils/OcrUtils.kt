/*
 * Builds the stored records behind scanned documents (OcrDocument, OcrPage, OcrPageDetail) from
 * crop results and from existing pages, and derives new documents by copying, merging or
 * watermarking. The create methods set ids and timestamps. saveAllPage and createCardPages fill
 * pages and details in memory for a caller to store. copyDocs writes either to the repositories
 * or, like addWaterCreateDoc, to a temporary bundle through TemporarilyService. A detail is tied
 * to its page by pageId, and page order is the index field, counted from startIndex; compareDoc
 * and buildEffectList read the same page and detail fields back to decide whether a document
 * changed and which effects apply.
 */
package com.lornera.app.utils

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.document.repository.DBDocRepo
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.service.DBDocService
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.edit.bean.CardInfoBean
import com.lornera.app.views.edit.bean.CropBean
import com.lornera.app.views.edit.bean.DocBorderResult
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.document.document.data.PageRoute
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.document.temp.OcrDocumentBundle

/**
 * A stateless singleton: every repository below comes from a getter that returns the repository
 * object on each read, so this object keeps no state of its own between calls.
 */
object OcrUtils {

    @get:JvmName("detailRepoOf")
    private val detailRepo: DBDetailRepo
        get() = DBDetailRepo

    @get:JvmName("docRepoOf")
    private val docRepo: DBDocRepo
        get() = DBDocRepo

    @get:JvmName("docServiceOf")
    private val docService: DBDocService
        get() = DBDocService

    @get:JvmName("pageRepoOf")
    private val pageRepo: DBPageRepo
        get() = DBPageRepo

    /**
     * Read only by getOcrPageDetailResponse among the methods shown here.
     */
    private val detailResponseRepo: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    // The private getters above carry other JVM names, so these public ones don't clash with them.
    fun getDocRepo(): DBDocRepo = docRepo

    fun getPageRepo(): DBPageRepo = pageRepo

    fun getDetailRepo(): DBDetailRepo = detailRepo

    fun getDocService(): DBDocService = docService

    /**************** 基础创建方法 ****************/

    /**
     * 创建标准Page
     */
    fun createPage(docId: Long): OcrPage {
        // Both timestamps come from a single reading, so a fresh page starts with createTime equal
        // to lastModifiedTime. Index, paths and page type stay at their constructor defaults for
        // the caller to fill.
        val now = TimeUtils.now()
        return OcrPage(
            id = UuidUtils.getUuidHashCode(),
            docId = docId,
            createTime = now,
            lastModifiedTime = now
        )
    }

    /**
     * 创建新的Document对象
     * @param name 文档名称
     * @param docType 文档类型
     * @param subType 文档子类型
     * @param layoutStyle 文档排版风格，默认为LayoutStyle.NONE
     * @return 创建的OcrDocument对象
     */
    fun createDocument(
        name: String,
        docType: OcrDocType,
        subType: OcrSubType,
        parentId: Long = 0L,
        docProgressType: Int,
        layoutStyle: LayoutStyle = LayoutStyle.NONE
    ): OcrDocument {
        // 获取当前时间作为创建时间和最后修改时间
        val now = TimeUtils.now()

        // 创建文档对象实例
        val document = OcrDocument(
            UuidUtils.getUuidHashCode(), // 生成唯一ID
            parentId, // 设置父ID
            name, // 文档名称
            now, // 各时间字段均取当前时间
            now,
            now,
            docType = docType.name, // 文档类型名称
            subType = subType.name,
            processType = docProgressType,
        ).apply {
            // layoutStyle is not passed to the constructor in this call, so it is set afterwards.
            // copyDocs passes the source document's style here, falling back to NONE when that
            // style is null.
            this.layoutStyle = layoutStyle
        }

        // 设置文档关联的用户ID（如果当前用户已登录）
        document.userId = UserRepo.getUserInfo()?.localId ?: 0L

        // 返回创建的文档对象
        return document
    }

    /**
     * 根据裁切结果创建多个页面及其详细信息（自动生成ID、索引、路径等）
     * @param docId 文档ID
     * @param pageTypes 页面子类型列表
     * @param cropBeans 裁切结果列表
     * @param startIndex 起始索引
     * @return [List<OcrPage>,List<OcrPageDetail>]
     */
    fun saveAllPage(
        docId: Long,
        pageTypes: List<OcrSubType>,
        cropBeans: List<CropBean>,
        startIndex: Int = 0,
    ): Pair<List<OcrPage>, List<OcrPageDetail>> {
        // 初始化结果列表
        val ocrPages = mutableListOf<OcrPage>()
        // The two result lists stay parallel: position i in each holds the page and the detail
        // built from cropBeans[i], and each detail carries its page's id.
        val ocrPageDetails = mutableListOf<OcrPageDetail>()

        // One time stamp serves the whole batch, so every page built here gets the same create and
        // modify time.
        val now = TimeUtils.now()

        // 循环遍历所有裁切结果，创建对应的页面
        for (index in cropBeans.indices) {
            //创建基础Page
            val ocrPage = createPage(docId)

            //创建基础PageDetail
            val ocrPageDetail = newPageDetail(ocrPage.id)

            val cropBean = cropBeans[index]

            // The detail keeps the editing state needed to reopen the crop: the source image, the
            // cropped thumbnail, the crop corners as text, the button and cut states and the
            // rotation.
            ocrPageDetail.apply {
                this.imagePath = cropBean.oriImage
                this.thumbPath = cropBean.cropImage
                // A null point list leaves cropState null rather than turning it into an empty
                // string.
                this.cropState = cropBean.points?.let { BorderUtils.pointListToString(it) }
                this.cropButtonState = cropBean.cropButtonState.name
                // borderResult is filled only when detection points exist; otherwise it stays
                // null. compareDoc compares this field, so null and any JSON value count as
                // different.
                this.borderResult = if (cropBean.detectionPoints == null) {
                    null
                } else {
                    GsonUtils.toJson(DocBorderResult.fromCropBean(cropBean))
                }
                this.rotateFlag = cropBean.direct
                this.cutState = cropBean.cutState.name
            }
            ocrPage.apply {
                this.imagePath = cropBean.oriImage
                // The page's thumbnail falls back to an empty string when there is no cropped
                // image, while the detail above keeps the null.
                this.thumbPath = cropBean.cropImage ?: ""
                // Example: startIndex 3 with two crop results gives indices 3 and 4, so new pages
                // can follow the ones a document already has.
                this.index = startIndex + index
                this.createTime = now
                this.lastModifiedTime = now
                // New pages start with a stored list holding only the origin filter, so
                // buildEffectList returns that list as is instead of rebuilding it from
                // filterState.
                this.effectList = OcrEffect.effectListToString(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
                this.ocrPageEventFix = cropBean.ocrPageEventFix
                // pageTypes is read at the same position as cropBeans, so it needs at least as
                // many entries, or this line throws.
                this.pageType = pageTypes[index].name
            }

            // 将创建的页面添加到结果列表中
            ocrPages.add(ocrPage)
            // 将创建的页面细节添加到结果列表中
            ocrPageDetails.add(ocrPageDetail)

        }

        return Pair(
            ocrPages, ocrPageDetails
        )
    }

    /**
     * 合并多个文档到指定目录
     *
     * @param dirId 目标目录ID
     * @param docIds 要合并的文档ID列表
     * @param keepOriginDocs 是否保留原文档
     * @return 合并后的新文档ID，失败返回null
     */
    suspend fun mergeDocs(
        dirId: Long,
        docIds: List<Long>,
        keepOriginDocs: Boolean
    ): Long? =
        withContext(Dispatchers.IO) {
            // Calls the top-level mergeDocs function of this package. It is fully qualified
            // because this member has the same name and parameter names, so an unqualified call
            // would resolve to the member itself.
            return@withContext com.lornera.app.utils.mergeDocs(
                docIds = docIds,
                dirId = dirId,
                keepOriginDocs = keepOriginDocs
            )
        }

    /**
     * 复制文档中选中的页面，生成新文档
     *
     * @param docId 原文档ID
     * @param selectedIndices 选中页面的索引列表
     * @param isTemp 是否复制到临时文档区域，true表示临时区域，false表示全局区域
     * @return 新文档的ID，失败返回null
     */
    suspend fun copyDocs(
        docId: Long,
        selectedIndices: List<Int>,
        isTemp: Boolean
    ): Long? =
        withContext(Dispatchers.IO) {
            // 获取要复制的原始文档
            val oriDoc = docRepo.getDocument(docId)
                ?: return@withContext null

            // 创建新文档对象
            val doc = createDocument(
                NameUtils.getDocName(), // 生成新的文档名
                OcrDocType.values().firstOrNull { it.name == oriDoc.docType } ?: OcrDocType.rec, // 保持原文档类型
                OcrSubType.values().firstOrNull { it.name == oriDoc.subType } ?: OcrSubType.unknown, // 保持原文档子类型
                oriDoc.parentId, // 与原文档位于同一目录
                OcrProcessType.Default.value, // 重置处理类型为未处理状态
                oriDoc.layoutStyle ?: LayoutStyle.NONE // 保持原文档布局样式
            )

            // 只保留选中的页面
            val oriPages = pageRepo.fetchPagesByDocId(oriDoc.id)
                .sortedBy { it.index }
                .filterIndexed { index, _ -> index in selectedIndices }

            // oriPages was filtered by position after sorting on index, so selectedIndices holds
            // positions, not index values. For example, with pages indexed 0, 2 and 5, the
            // selection [1] keeps the page whose index is 2.
            val newPages = mutableListOf<OcrPage>()
            // Kept parallel with newPages, so that entry i here is the detail of page i there.
            val newPageDetails = mutableListOf<OcrPageDetail>()

            // 复制页面和页面详情
            getPageAndDetailMap(oriPages).forEach { (oriPage, oriPageDetail) ->
                val newPage = createPage(doc.id).apply {
                    // Indices follow the number of pages already copied, so the copy runs 0, 1, 2
                    // without gaps. This holds even when the source had gaps, or when
                    // getPageAndDetailMap dropped a page that had no detail.
                    index = newPages.size
                    pageType = oriPage.pageType
                    imagePath = oriPage.imagePath
                    thumbPath = oriPage.thumbPath
                    effectList = oriPage.effectList
                    // the layers drawn over the picture go with it, as compareDoc counts them
                    waterMark = oriPage.waterMark
                    seal = oriPage.seal
                    signature = oriPage.signature
                    brushLabelResult = oriPage.brushLabelResult
                    textLabelResult = oriPage.textLabelResult
                    swipResult = oriPage.swipResult
                }

                // The copy gets new ids but the same image path strings as the source, so both
                // documents point at the same files; no image file is duplicated here.
                val pageDetail = newPageDetail(newPage.id).apply {
                    rotateFlag = oriPageDetail.rotateFlag
                    cutState = oriPageDetail.cutState
                    cropState = oriPageDetail.cropState
                    cropButtonState = oriPageDetail.cropButtonState
                    borderResult = oriPageDetail.borderResult
                    imagePath = oriPageDetail.imagePath
                    thumbPath = oriPageDetail.thumbPath
                    imagePaths = oriPageDetail.imagePaths
                    thumbPaths = oriPageDetail.thumbPaths
                    cropStates = oriPageDetail.cropStates
                    cropButtonStates = oriPageDetail.cropButtonStates
                    borderResults = oriPageDetail.borderResults
                    rotateFlags = oriPageDetail.rotateFlags
                }

                newPages.add(newPage)
                newPageDetails.add(pageDetail)
            }

            // Counted after copying, so pages dropped for lacking a detail are not included.
            doc.pageCount = newPages.size

            // In temp mode nothing reaches the repositories. The bundle is the only store, and a
            // failed save returns null instead of an id.
            if (isTemp) {
                // 临时文档模式：保存到临时区域
                val bundle = OcrDocumentBundle().apply {
                    ocrDocument = doc
                    pages = ArrayList(newPages)
                    pageDetails = ArrayList(newPageDetails)
                }
                if (!TemporarilyService.saveBundle(bundle)) {
                    return@withContext null
                }
            } else {
                // 全量文档模式：保存到数据库
                docRepo.save(doc)
                // Written document first, then pages, then details; each detail already carries
                // its page's id.
                newPages.forEach { pageRepo.savePage(it) }
                newPageDetails.forEach { detailRepo.saveDetail(it) }
            }

            // The id is returned in both modes; in temp mode it names a document that exists only
            // inside the saved bundle.
            doc.id
        }

    /**
     * 添加使用旧图带水印,生成新文档
     * @return 新文档包，失败返回null
     */
    suspend fun addWaterCreateDoc(doc: OcrDocument): OcrDocumentBundle? {

        ///////////////////////////////////////////////////////////////
        // 临时文档模式
        //////////////////////////////////////////////////////////

        // 创建新的文档对象
        val newDoc =
            createDocument(
                NameUtils.getDocName(), // 生成新的文档名称
                OcrDocType.rec, // 设置文档类型为识别类型
                OcrSubType.unknown, // 设置文档子类型为未知
                doc.parentId,
                OcrProcessType.AddWaterMarker.value // 设置处理类型为添加水印
            )

        // 设置新文档的页面数量与原文档相同
        newDoc.pageCount = doc.pageCount

        // Unlike copyDocs, this method switches to no dispatcher, so the file copies and renders
        // below run in the caller's coroutine context.
        val newPages = mutableListOf<OcrPage>()
        val newDetails = mutableListOf<OcrPageDetail>()

        // 获取原始文档的所有页面集合
        val pages = pageRepo.fetchPagesByDocId(doc.id)

        // 遍历每个原始页面并创建对应的新页面
        pages.forEach { page ->
            // 创建新的页面对象
            val newPage = createPage(doc.id)
            // 复制页面索引、文档ID和页面类型
            newPage.index = page.index
            // createPage above was given the source document's id, so docId is replaced here to
            // tie the page to the new document.
            newPage.docId = newDoc.id
            newPage.pageType = page.pageType

            // 设置页面效果列表为原图效果
            newPage.effectList =
                OcrEffect.effectListToString(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))

            //创建预览图和原图地址
            val targetPath = PathUtils.genTempImagePath("water")
            // Two separate temp files are made from the same final image: one becomes the page
            // image and the other its thumbnail.
            val thumbTarget = PathUtils.genTempImagePath("thumb")

            // When the stored final image is not valid, FinalImageService produces one at a path.
            // That file is copied twice and then deleted, so only the two copies remain.
            if (!FinalImageService.isFinalImageValid(page)) {
                val imgPath = FinalImageService.getFinalImagePathAsync(page)
                // If the produced file is not an image, the page keeps the default paths from
                // createPage, and the check below then ends the whole method.
                if (ImageUtils.isImage(imgPath)) {
                    // A failed copy leaves an empty path, which the image check below also
                    // rejects.
                    newPage.imagePath = if (FileUtils.copy(imgPath, targetPath)) {
                        targetPath
                    } else {
                        ""
                    }

                    newPage.thumbPath = if (FileUtils.copy(imgPath, thumbTarget)) {
                        thumbTarget
                    } else {
                        ""
                    }
                    FileUtils.delete(imgPath)
                }
            } else {
                //复制图片到新的目标地址
                newPage.imagePath = if (FileUtils.copy(page.finalImage?.path, targetPath)) {
                    targetPath
                } else {
                    ""
                }

                // A valid final image is copied straight from its stored path, with no rendering
                // step.
                newPage.thumbPath = if (FileUtils.copy(page.finalImage?.path, thumbTarget)) {
                    thumbTarget
                } else {
                    ""
                }
            }

            //判断原图和预览图是否创建成功
            if (!ImageUtils.isImage(newPage.imagePath) || !ImageUtils.isImage(newPage.thumbPath)) {
                //重置为缺省
                PathUtils.Recycler.keepNone()
                // One failed page ends the whole method, so a caller gets either a bundle covering
                // every page or null. No bundle is saved in this case.
                return null
            }

            // 创建新的页面详情对象
            val newDetail = newPageDetail(newPage.id)
            // newPageDetail already received this page id; the detail's own id is then replaced
            // with another generated value.
            newDetail.pageId = newPage.id
            newDetail.id = UuidUtils.getUuidHashCode()

            // 根据原文档类型名查找文档类型，找不到时为unknown
            val docType = doc.docType
            // A docType name that matches no OcrDocType falls back to unknown and takes the else
            // branch. Only card documents also fill the list fields imagePaths and thumbPaths.
            val ocrDocType = OcrDocType.values().firstOrNull { it.name == docType } ?: OcrDocType.unknown

            // 根据文档类型设置不同的图片路径属性
            when (ocrDocType) {

                // 对于证卡类型文档，需要设置多个图片路径相关的属性
                OcrDocType.card -> {
                    // 设置主要图片路径
                    newDetail.imagePath = newPage.imagePath
                    // 设置缩略图路径
                    newDetail.thumbPath = newPage.thumbPath
                    // 设置图片路径列表
                    newDetail.imagePaths = CoordsCodec.joinValues(listOf(newPage.imagePath))
                    // 设置缩略图路径列表
                    newDetail.thumbPaths = CoordsCodec.joinValues(listOf(newPage.thumbPath))
                }

                // 对于其他类型文档，设置基础的路径属性
                else -> {
                    // 设置主要图片路径
                    newDetail.imagePath = newPage.imagePath
                    // 设置缩略图路径
                    newDetail.thumbPath = newPage.thumbPath
                }
            }

            // 添加新页面到列表中
            newPages.add(newPage)
            // 添加新页面详情到列表中
            newDetails.add(newDetail)
        }

        // The bundle lives only in temporary storage; this method writes nothing to the
        // repositories.
        val documentBundle = OcrDocumentBundle().apply {
            ocrDocument = newDoc
            this.pages = ArrayList(newPages)
            pageDetails = ArrayList(newDetails)
            // 页面原索引 -> 在新页面列表中的位置
            indexMap = HashMap<Int, Int>().apply {
                // Example: source pages with indices 0, 2 and 3, in fetch order, give the map
                // {0:0, 2:1, 3:2}, so a caller can find a new page by the source index it kept. If
                // two pages share an index, the later position replaces the earlier one.
                newPages.forEachIndexed { position, newPage -> put(newPage.index, position) }
            }
        }

        val result = TemporarilyService.saveBundle(documentBundle)

        // Returns null when TemporarilyService reports that the save failed.
        return if (result) documentBundle else null
    }

    /**
     * 比较文档是否发生变化
     * @param docId 当前文档的ID
     * @param targetDocId 目标文档的ID（-1L表示不存在对比文档）
     * @return 如果文档发生变化返回true，否则返回false
     */
    suspend fun compareDoc(docId: Long, targetDocId: Long): Boolean {
        // 如果不存在对比文档，则认为文档已发生变化
        if (targetDocId == -1L) {
            // -1L means there is no document to compare against, so the result is "changed"
            // without any lookup.
            return true
        }

        // 获取当前文档和目标文档的所有页面
        val pages = pageRepo.fetchPagesByDocId(docId)
        // Both lists are paired position by position in the order fetchPagesByDocId returns them;
        // they are not sorted by index first.
        val targetPages = pageRepo.fetchPagesByDocId(targetDocId)


        // 如果页面数量不同，则认为文档已发生变化
        if (pages.size != targetPages.size) {
            // A different page count settles the answer before any detail is loaded.
            return true
        }

        // 逐页比较当前文档和目标文档的内容
        for (i in pages.indices) {
            val page = pages[i]
            val targetPage = targetPages[i]

            // 比较页面的基本属性：效果列表、水印、印章等
            if (page.effectList != targetPage.effectList ||
                page.waterMark != targetPage.waterMark ||
                page.seal != targetPage.seal ||
                page.signature != targetPage.signature ||

                page.brushLabelResult != targetPage.brushLabelResult ||
                page.textLabelResult != targetPage.textLabelResult ||
                page.swipResult != targetPage.swipResult
            ) {
                // Only effects and overlay layers are compared on the page itself; image paths are
                // not. A copy made by copyDocs therefore counts as unchanged while these fields
                // still match.
                return true
            }

            // 获取当前页面的详细信息
            val pageDetails = detailRepo.findPageDetails(page.id)
            // Details are loaded per page, which costs two queries for each page pair.
            val targetPageDetails = detailRepo.findPageDetails(targetPage.id)

            // 如果页面详细信息不存在（后续读取会崩溃，此处作预防操作），则认为文档已发生变化
            if (pageDetails.isEmpty() || targetPageDetails.isEmpty()) {
                return true
            }

            // 比较页面详细信息的各个字段，只要有一个字段不同，就认为文档已发生变化
            if (
                pageDetails[0].borderResult != targetPageDetails[0].borderResult
                || pageDetails[0].cropButtonState != targetPageDetails[0].cropButtonState
                || pageDetails[0].cropState != targetPageDetails[0].cropState
                || pageDetails[0].rotateFlag != targetPageDetails[0].rotateFlag
                || pageDetails[0].cutState != targetPageDetails[0].cutState
            ) {
                // Only the first detail of each page is compared, and only its single-image
                // fields. The list fields used by card pages, such as imagePaths and cropStates,
                // are not checked.
                return true
            }
        }

        // 所有比较项都相同，则认为文档未发生变化
        return false
    }

    /**
     * 创建新的页面详细信息
     * @param pageId 页面ID
     * @return 新创建的页面详细信息
     */
    fun newPageDetail(pageId: Long): OcrPageDetail {
        // Only the id and pageId are set; every other field keeps its constructor default until a
        // caller fills it.
        return OcrPageDetail(UuidUtils.getUuidHashCode(), pageId)
    }

    /**
     * 根据裁切结果创建多个卡片页面，每组裁切结果合成为一页
     *
     * @param docId 文档ID
     * @param cropBeansList 裁切结果列表，每个元素生成一个页面
     * @param cardInfos 卡片信息列表，1个或与cropBeansList大小相同的列表
     * @param startIndex 生成页的起始索引，用于页面排序
     *
     * @return Pair<List<OcrPage>, List<OcrPageDetail>> 生成的页面及详情列表
     */
    suspend fun createCardPages(
        docId: Long,
        cropBeansList: List<List<CropBean>>,
        cardInfos: List<CardInfoBean>,
        startIndex: Int = 0,
    ): Pair<List<OcrPage>, List<OcrPageDetail>> {

        val ocrPages = mutableListOf<OcrPage>()
        val ocrPageDetails = mutableListOf<OcrPageDetail>()

        val now = TimeUtils.now()

        // cropBeansList 每个元素生成一个 OcrPage
        for ((index, oriCrops) in cropBeansList.withIndex()) {
            // 页面索引从起始索引依次递增
            val ocrPage = createPage(docId)
            val ocrPageDetail = newPageDetail(ocrPage.id)

            val info =
                if (cardInfos.size == 1) {
                    // A single CardInfoBean is shared by every page. With any other size,
                    // cardInfos is read by page position and must cover every position in
                    // cropBeansList, or this throws.
                    cardInfos[0]
                } else {
                    cardInfos[index]
                }

            // These six lists run in parallel, one entry per crop in oriCrops, and CoordsCodec
            // packs them into the detail's list fields.
            val imagePathList = mutableListOf<String>()
            val thumbPathList = mutableListOf<String>()
            val cropStateList = mutableListOf<String?>()
            val cropButtonStateList = mutableListOf<Int>()
            val detectionPointsList = mutableListOf<String?>()
            val rotateFlagsList = mutableListOf<Int>()

            oriCrops.forEach {
                imagePathList.add(it.oriImage)
                // Every crop must have a cropped image here; a null cropImage throws.
                thumbPathList.add(it.cropImage!!)
                cropStateList.add(it.points?.let { BorderUtils.pointListToString(it) })
                // Button state is stored as its ordinal, whereas saveAllPage stores the enum name
                // in cropButtonState.
                cropButtonStateList.add(it.cropButtonState.ordinal)
                // Detection points are stored as point strings, whereas saveAllPage stores a JSON
                // DocBorderResult in borderResult.
                detectionPointsList.add(it.detectionPoints?.let { BorderUtils.pointListToString(it) })
                rotateFlagsList.add(it.direct)
            }

            ocrPageDetail.imagePaths = CoordsCodec.joinValues(imagePathList)
            ocrPageDetail.thumbPaths = CoordsCodec.joinValues(thumbPathList)
            // Lists that may hold nulls go through coordsToJson; the lists that cannot hold nulls
            // go through joinValues.
            ocrPageDetail.cropStates = CoordsCodec.coordsToJson(cropStateList)
            ocrPageDetail.cropButtonStates = CoordsCodec.joinValues(cropButtonStateList)
            ocrPageDetail.borderResults = CoordsCodec.coordsToJson(detectionPointsList)
            ocrPageDetail.rotateFlags = CoordsCodec.joinValues(rotateFlagsList)

            // Composing the card image is file work, so it runs on the IO dispatcher, and the loop
            // waits for it before building the next page.
            val cardImage = withContext(Dispatchers.IO) {
                createCardImage(
                    oriCrops,
                    info
                )
            }
            // The composed card serves as both image and thumbnail, so the page shows a single
            // picture while the detail lists each crop separately.
            ocrPage.imagePath = cardImage
            ocrPage.thumbPath = cardImage
            ocrPage.index = startIndex + index
            ocrPage.createTime = now
            ocrPage.lastModifiedTime = now
            ocrPage.effectList =
                OcrEffect.effectListToString(listOf(OcrEffect.Filter.getFilter(OcrFilterType.origin)))
            // Takes the value from the first crop, so an empty crop group throws here.
            ocrPage.ocrPageEventFix = oriCrops[0].ocrPageEventFix
            // The page type comes from the card info, not from the crops.
            ocrPage.pageType = info.type.name
            ocrPages.add(ocrPage)
            ocrPageDetails.add(ocrPageDetail)
        }

        return Pair(ocrPages, ocrPageDetails)
    }

    /**
     * 构建页面的效果列表
     *
     * 1. 优先使用页面自带的效果列表
     * 2. 如果页面没有效果列表，基于修复状态和滤镜状态构建效果列表
     * 3. 支持三种智能修复：去除水印、去除手写、去除摩尔纹
     *
     * @param page 页面对象，包含效果相关字段
     * @return 序列化的效果列表字符串
     */
    fun buildEffectList(page: OcrPage): String {
        // 优先使用页面自带的效果列表
        if (!page.effectList.isNullOrEmpty()) {
            // A stored effect list wins outright; filterState and repairState are read only for
            // pages that have none.
            return page.effectList!!
        }

        // 效果列表为空时，基于其他状态构建
        val list = mutableListOf<OcrEffect>()

        // 根据滤镜状态名查找滤镜类型，找不到时为原图
        val filterState = page.filterState
        // A null or unknown filter name falls back to origin.
        val filterType = OcrFilterType.values().firstOrNull { it.name == filterState } ?: OcrFilterType.origin

        // 添加滤镜效果（基础滤镜）
        list.add(OcrEffect.Filter.getFilter(filterType))

        // 根据修复状态添加智能修复效果
        when (page.repairState) {
            "removeWaterMark" -> {
                // 去除水印：插入到列表头部
                list.add(0, OcrEffect.RemoveWaterMark)
            }
            "removeHandWriting" -> {
                // 去除手写：插入到列表头部
                list.add(0, OcrEffect.RemoveHandWriting)
            }
            "removeMoire" -> {
                // 去除摩尔纹：如果当前只有原图滤镜，替换为摩尔纹处理
                val filterCount = list.filterIsInstance<OcrEffect.Filter>().all { OcrEffect.isOrigin(it) }
                // Example: filterState origin with repairState removeMoire gives a list holding
                // only the removeMoire filter. Any other filter is left in place. A null or
                // unlisted repairState adds nothing, leaving just the filter.
                if (filterCount) {
                    list.clear()
                    list.add(OcrEffect.Filter.getFilter(OcrFilterType.removeMoire))
                }
                // 如果有其他滤镜，保持现有效果不变
            }
        }

        // 序列化效果列表为字符串
        return OcrEffect.effectListToString(list)
    }

    /**
     * 获取页面详情对应的OCR页面详情响应数据
     *
     * 1. 根据ID查找对应的OCR页面详情响应
     * 2. 如果找到响应数据，则解压缩并解析路由信息
     * 3. 如果没找到，则创建新的默认响应对象
     * 4. 确保返回的对象包含路由信息
     *
     * @param id 查找响应数据所用的ID
     * @param detailId 页面详情ID，用于创建默认响应对象
     * @return OcrPageDetailResponse OCR页面详情响应对象，包含路由信息
     */
    private suspend fun getOcrPageDetailResponse(
        id: Long,
        detailId: Long
    ): OcrPageDetailResponse {
        // 尝试从数据库中查找已存在的响应数据
        val ocrResponse = detailResponseRepo.findResponseById(id)
        // A stored response has its formatData uncompressed and parsed as a PageRoute, and a null
        // parse is replaced by an empty route. Both branches set pageRoute before returning.
        if (ocrResponse != null) {
            // 如果找到响应数据，解压缩路由信息并反序列化
            val pageRoute = GsonUtils.fromJson(StrZipUtil.uncompress(ocrResponse.formatData), PageRoute::class.java)
            if (pageRoute != null) {
                // 设置解析后的路由信息
                ocrResponse.pageRoute = pageRoute
            } else {
                // 如果路由解析失败，创建默认的路由对象
                ocrResponse.pageRoute = PageRoute()
            }
            return ocrResponse
        } else {
            // 如果没有找到响应数据，创建新的默认响应对象
            val response = OcrPageDetailResponse(id, detailId)
            // 设置默认的路由配置
            response.pageRoute = PageRoute()
            // A missing response is built in memory with the given ids and an empty route; it is
            // not saved here.
            return response
        }
    }

    /**
     * 批量获取页面及其对应的详情信息映射
     *
     * 1. 根据页面ID列表批量查询页面详情数据
     * 2. 构建页面与其第一条详情的映射关系
     * 3. 过滤掉没有详情数据的页面
     * 4. 返回有序的映射表，保持页面顺序
     *
     * @param pages 页面对象列表
     * @return LinkedHashMap<OcrPage, OcrPageDetail> 页面与详情的映射表
     */
    private suspend fun getPageAndDetailMap(pages: List<OcrPage>): LinkedHashMap<OcrPage, OcrPageDetail> {
        // 提取所有页面ID，用于批量查询
        val pageIds: MutableList<Long> = mutableListOf()
        // The ids are collected first so that every detail loads in one findByPageIds call instead
        // of one query per page.
        pages.forEach {
            pageIds.add(it.id)
        }

        // 批量查询页面详情
        val pageDetailMap = detailRepo.findByPageIds(pageIds)

        // 构建页面与详情的映射表，保持插入顺序
        val pageDetailHashMap = LinkedHashMap<OcrPage, OcrPageDetail>()
        // Walking the input pages, not the query result, keeps their order in the LinkedHashMap,
        // which copyDocs relies on for numbering.
        pages.forEach {
            // 查找对应的页面详情列表
            val ocrPageDetails = pageDetailMap.get(it.id)
            // 只添加有详情数据的页面
            if (!ocrPageDetails.isNullOrEmpty()) {
                // Only the first detail of each page is kept. Pages with no detail are left out,
                // so the map can be smaller than the input.
                pageDetailHashMap[it] = ocrPageDetails[0]
            }
        }
        return pageDetailHashMap
    }
}
