/*
 * Moves OCR pages and their details between the local database and the cloud. On download, cloud
 * records become local OcrPage and OcrPageDetail objects, either built fresh by fromCloud or
 * written into an existing local aggregate by mergeWithLocal. bindDocId then stamps them with the
 * local document id, and downloadImages fetches the referenced files into the import cache. On
 * upload, uploadPages sends each page's images, builds PageBeans, checks which pages the server
 * has deleted, then creates or updates them. Entities are changed in place and saved after each
 * successful image upload, so a retry skips files already recorded.
 */
package com.lornera.app.cloud.helper

import android.graphics.Bitmap
import cloud.sync.PageApi
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ImageUtils
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.converter.CloudCropAdjustWay
import com.lornera.app.cloud.converter.CloudCropPerspectiveWay
import com.lornera.app.cloud.converter.CloudEffect
import com.lornera.app.cloud.converter.CloudPageType
import com.lornera.app.cloud.net.bean.DeletedCheckRequest
import com.lornera.app.cloud.net.bean.PageBean
import com.lornera.app.cloud.net.bean.UploadPageResult
import com.lornera.app.cloud.net.bean.UploadRequest
import com.lornera.app.cloud.service.CloudImageService
import com.lornera.app.cloud.service.DetailService
import com.lornera.app.cloud.service.PageService
import com.lornera.app.cloud.toSyncError
import com.lornera.app.service.finalImage.FinalImageService
import com.lornera.app.utils.CoordsCodec
import com.lornera.common.type.DataResult
import com.lornera.common.utils.BorderUtils
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.cloud.entity.CloudDetail
import com.lornera.lib_database.cloud.entity.CloudPage
import com.lornera.lib_database.cloud.entity.SyncInfo
import com.lornera.lib_database.doc.bean.NetFile
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetail
import com.lornera.lib_database.type.CropButtonState
import ocr.state.setPageDefault
import app.common.ErrorInfo
import app.logger.CloudLogger
import networkresult.toErrorState
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Holds no state of its own; every member works only on the entities and services passed to it or
 * reached through the getters below.
 */
@Suppress("UnsafeCallOnNullableType")
object PageHelper {

    /**
     * The getter runs on every access, so each use of pageApi calls PageApi.createService() again
     * rather than reusing one instance.
     */
    val pageApi: PageApi
        get() = PageApi.createService()

    /**
     * These getters return the service singletons, so the rest of the helper reaches them through
     * one place.
     */
    val cloudImageService: CloudImageService
        get() = CloudImageService

    val detailService: DetailService
        get() = DetailService

    val pageService: PageService
        get() = PageService

    /**
     * Makes sure the page has a usable final image. If FinalImageService already judges it valid,
     * it returns true with no file work. Otherwise it renders the bitmap from the original image,
     * writes it as a quality-75 JPEG to the import cache, points page.finalImage at that file and
     * saves the page. It returns false when no bitmap can be produced or the write fails; in both
     * cases page.finalImage is left as it was.
     */
    suspend fun checkAndGenFinalImage(page: OcrPage): Boolean {
        if (FinalImageService.isFinalImageValid(page)) return true
        val bitmap = FinalImageService.getOriginalFinalImageBitmap(page) ?: return false
        // The timestamp plus UUID gives each render its own file name, so two regenerations never
        // write to the same path.
        val finalPath =
            "${FileUtils.getImportCachePath()}/final_${TimeUtils.nowInNumberOnly()}_${UuidUtils.getUUID()}.jpg"
        // The final true asks ImageUtils to recycle the bitmap after saving, so the bitmap must
        // not be touched after this call.
        val saveRes = ImageUtils.save(
            bitmap,
            finalPath,
            Bitmap.CompressFormat.JPEG,
            75,
            true
        )
        if (saveRes) {
            val pageCopy = CloneUtils.deepClone(page, OcrPage::class.java)
            pageCopy.swipResult = null
            @Suppress("RedundantSuppression")
            pageCopy.finalImage = null
            val newFinalImage = FinalImageService.createFinalImage(page, finalPath)
            page.finalImage = newFinalImage

            // Saving right away keeps the new final image path in the database even if the caller
            // fails at a later step.
            pageService.savePage(page)

            return true
        }
        return false
    }

    /**
     * A local page with its database details, after the final image check; this is the input shape
     * for uploadPages.
     */
    data class DBPageAggregate(
        val page: OcrPage,
        val details: List<OcrPageDetail>,
    )

    // 从数据库中获取(经过校验后finalImage是可用的)
    suspend fun getDBPageAggregate(page: OcrPage): DBPageAggregate? {
        /**
         * A page whose final image is neither valid nor renderable is dropped here, so callers get
         * null rather than an aggregate with an unusable final image.
         */
        val result = checkAndGenFinalImage(page)
        if (!result) {
            return null
        }

        /**
         * Details are read only after the image check passes, so a rejected page costs no detail
         * query.
         */
        val details = detailService.getDetailsByPageId(page.id)
        return DBPageAggregate(page, details)
    }

    /**
     * Pairs a local page with its SyncInfo, which fromCloud builds from the local id, the cloud id
     * and the cloud update time.
     */
    data class SyncablePage(
        val page: OcrPage,
        val syncInfo: SyncInfo,
    )

    data class SyncableDetail(
        val detail: OcrPageDetail,
        val syncInfo: SyncInfo,
    )

    /**
     * The local form of one synced page: the page with its SyncInfo plus its details, each with
     * its own SyncInfo.
     */
    data class LocalPageAggregate(
        val page: SyncablePage,
        val details: List<SyncableDetail>,
    )


    /**
     * Same fields as PageAggregateParam, but the local aggregate is always present, because
     * fromCloud or mergeWithLocal has already produced it.
     */
    data class ValidPageAggregateParam(
        val cloudPage: CloudPage,
        val cloudDetails: List<CloudDetail>,
        val localPageAggregate: LocalPageAggregate,
    )


    /**
     * A null localPageAggregate means the cloud page has no local counterpart yet, so
     * getServerFirstPageAggregate builds it with fromCloud.
     */
    data class PageAggregateParam(
        val cloudPage: CloudPage,
        val cloudDetails: List<CloudDetail>,
        val localPageAggregate: LocalPageAggregate?,
    )

    /**
     * Downloads the URL into a uniquely named cloud_ JPEG in the import cache and returns that
     * path on success. On failure the service result is wrapped as an error, and the caller gets
     * no path.
     */
    suspend fun downloadImage(url: String): DataResult<String> {
        val path =
            "${FileUtils.getImportCachePath()}/cloud_${TimeUtils.nowInNumberOnly()}_${UuidUtils.getUUID()}.jpg"

        val result = cloudImageService.getImage(path, url)
        if (result.isSuccess) {
            return DataResult.success(path)
        }
        return DataResult.error(result)
    }

    // 下载原图和最终图片
    @Suppress("ExcessiveLinesPerFunction")
    suspend fun downloadImages(page: OcrPage): Boolean {
        // 如果原图需要更新
        if (!page.originNetImage?.url.isNullOrEmpty() && !ImageUtils.isImage(page.originNetImage?.file)) {
            // The origin image is fetched only when the cloud has a URL and the recorded local
            // file is missing or is not a readable image. imagePath is then redirected to the
            // downloaded file, so local editing works on it.
            CloudLogger.logDebug("Downloading page origin image")
            // The !! runs only after the isNullOrEmpty check above. A failed download returns
            // false before any page field changes.
            val originImage = downloadImage(page.originNetImage?.url!!).getOrNull() ?: return false
            page.originNetImage = page.originNetImage?.copy(file = originImage)
            page.imagePath = originImage
        }

        // 如果云端没有最终图
        if (page.finalNetImage?.url.isNullOrEmpty()) {
            // A missing cloud final image is not an error: the page keeps whatever final image it
            // has locally.
            return true
        }

        // 如果本地最终图已经存在
        if (ImageUtils.isImage(page.finalNetImage?.file)) {
            // The final image was already downloaded, so this returns early without touching
            // thumbPath or finalImage.
            return true
        }

        // If this download fails, the function returns false, but the origin image fields set
        // above stay changed on the in-memory page.
        val cloudFinalImagePath = downloadImage(page.finalNetImage?.url!!).getOrNull() ?: return false
        CloudLogger.logDebug("Downloading page final image")

        page.finalNetImage = page.finalNetImage?.copy(file = cloudFinalImagePath)

        // The thumbnail is a byte copy of the final image kept in its own file, so the page's
        // thumbnail and final image never share a path.
        val thumbPath =
            "${FileUtils.getImportCachePath()}/cloud_thumb_${TimeUtils.nowInNumberOnly()}_${UuidUtils.getUUID()}.jpg"
        val saveRes = FileUtils.copy(File(cloudFinalImagePath), File(thumbPath))
        // Returning false here leaves finalNetImage.file already set, so a later call treats the
        // final image as present at the isImage check and returns true.
        if (!saveRes) {
            return false
        }

        page.thumbPath = thumbPath
        // finalImage is built from the downloaded file, so the page shows the cloud result without
        // rendering it again.
        page.finalImage = FinalImageService.createFinalImage(page, cloudFinalImagePath)

        return true
    }

    /**
     * The detail version follows the same skip rules as the page version. It also writes the
     * one-element imagePaths and thumbPaths lists through CoordsCodec.joinValues, and it uses the
     * downloaded final file itself as the thumbnail without copying it.
     */
    @Suppress("ExcessiveLinesPerFunction")
    suspend fun downloadImages(detail: OcrPageDetail): Boolean {
        // 如果原图需要更新
        if (!detail.originNetImage?.url.isNullOrEmpty() && !ImageUtils.isImage(detail.originNetImage?.file)) {
            CloudLogger.logDebug("Downloading detail origin image")
            val originImage = downloadImage(detail.originNetImage?.url!!).getOrNull() ?: return false
            detail.originNetImage = detail.originNetImage?.copy(file = originImage)
            detail.imagePath = originImage
            // imagePaths holds the joined per-image path list. With a single image it is just this
            // path, encoded by CoordsCodec.
            detail.imagePaths = CoordsCodec.joinValues(listOf(originImage))
        }

        // 如果云端没有最终图
        if (detail.finalNetImage?.url.isNullOrEmpty()) {
            return true
        }

        // 如果本地最终图已经存在
        if (ImageUtils.isImage(detail.finalNetImage?.file)) {
            return true
        }

        CloudLogger.logDebug("Downloading detail final image")
        val cloudFinalImagePath = downloadImage(detail.finalNetImage?.url!!).getOrNull() ?: return false

        detail.finalNetImage = detail.finalNetImage?.copy(file = cloudFinalImagePath)
        // Unlike a page, a detail's thumbnail and final image point to the same downloaded file.
        detail.thumbPath = cloudFinalImagePath
        detail.thumbPaths = CoordsCodec.joinValues(listOf(cloudFinalImagePath))

        return true
    }

    // 服务端提供最新数据, 但是使用本地的localPageAggregate
    @Suppress("ReturnCount")
    suspend fun getServerFirstPageAggregate(
        paramPages: List<PageAggregateParam>,
        localDocId: Long,
    ): DataResult<List<LocalPageAggregate>> {
        // Every cloud page must have at least one detail, because fromCloud and mergeWithLocal
        // read cloudDetails[0]. The first empty list throws and aborts the whole batch. Pages with
        // a local match are updated in place and keep their local ids and SyncInfo; all others get
        // new local entities.
        val validPageAggregateParamList = try {
            paramPages.map { pageAggregateParam ->
                if (pageAggregateParam.cloudDetails.isEmpty()) {
                    throw IllegalArgumentException("cloud details is empty")
                }

                if (pageAggregateParam.localPageAggregate != null) {
                    mergeWithLocal(
                        pageAggregateParam.cloudPage,
                        pageAggregateParam.cloudDetails,
                        pageAggregateParam.localPageAggregate
                    )
                } else {
                    fromCloud(pageAggregateParam.cloudPage, pageAggregateParam.cloudDetails)
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught here. It is logged and reported to the
            // caller as a generic server data error, whichever page caused it.
            CloudLogger.logError(e.toString())
            return DataResult.error(SyncErrors.getServerDataError())
        }
        return bindDocId(validPageAggregateParamList, localDocId)
    }

    // 使用服务器提供的数据
    @Suppress("ReturnCount")
    suspend fun getServerOnlyPageAggregate(
        paramPages: List<PageAggregateParam>,
        localDocId: Long,
    ): DataResult<List<LocalPageAggregate>> {
        // Uses the same empty-detail check as getServerFirstPageAggregate, but ignores any local
        // aggregate, so every page is rebuilt from cloud data with new local ids.
        val validPageAggregateParamList = try {
            paramPages.map { pageAggregateParam ->
                if (pageAggregateParam.cloudDetails.isEmpty()) {
                    throw IllegalArgumentException("cloud details is empty")
                }

                fromCloud(pageAggregateParam.cloudPage, pageAggregateParam.cloudDetails)
            }
        } catch (e: IllegalArgumentException) {
            CloudLogger.logError(e.toString())
            return DataResult.error(SyncErrors.getServerDataError())
        }
        return bindDocId(validPageAggregateParamList, localDocId)
    }

    /**
     * Sets localDocId on every page in place and unwraps the local aggregates in the order of
     * paramPages. The only return path gives success.
     */
    suspend fun bindDocId(
        paramPages: List<ValidPageAggregateParam>,
        localDocId: Long,
    ): DataResult<List<LocalPageAggregate>> {
        // 结果未被使用
        val ossDownloadError: DataResult<List<LocalPageAggregate>> =
            DataResult.error(SyncErrors.getOssDownloadError())

        // fromCloud never sets docId, so new pages belong to a document only after this loop.
        paramPages.forEach { param ->
            param.localPageAggregate.page.page.docId = localDocId
        }

        val res = paramPages.map {
            it.localPageAggregate
        }
        return DataResult.success(res)
    }

    /**
     * Builds new local entities from cloud records. Ids come from UuidUtils.getUuidHashCode;
     * create and update times, index, type and image URLs are copied from the cloud. Each entity
     * gets a SyncInfo linking its new local id to the cloud id and the cloud updateTime. Images
     * are only referenced by URL here, and downloadImages fetches the files later.
     */
    fun fromCloud(
        cloudPage: CloudPage,
        cloudDetails: List<CloudDetail>,
    ): ValidPageAggregateParam {
        val newPage = OcrPage().apply {
            id = UuidUtils.getUuidHashCode()

            createTime = cloudPage.createTime
            lastModifiedTime = cloudPage.updateTime

            index = cloudPage.index
            pageType = CloudPageType.toPageType(cloudPage.pageType)

            // NetFile.net wraps the cloud URL; downloadImages later adds the local file through
            // copy(file = ...).
            originNetImage = NetFile.net(cloudPage.originImage)
            finalNetImage = NetFile.net(cloudPage.finalImage)
        }

        val pageSyncInfo = SyncInfo(
            newPage.id,
            cloudPage.id,
            cloudPage.updateTime
        )

        val details = cloudDetails.map { cloudDetail ->
            val localDetail = OcrPageDetail().apply {
                id = UuidUtils.getUuidHashCode()
                pageId = newPage.id

                index = cloudDetail.detailIndex

                originNetImage = NetFile.net(cloudDetail.originImage)
                finalNetImage = NetFile.net(cloudDetail.finalImage)

                cropState = cloudDetail.cropState
                cropButtonState = CloudCropAdjustWay.toCropButtonState(cloudDetail.cropAdjustWay)
                cutState = CloudCropPerspectiveWay.toCutState(cloudDetail.cropPerspectiveWay)
                rotateFlag = cloudDetail.rotateFlag

                // The per-image editing lists are reset to one entry each: an empty crop point
                // list, the all crop button state, a null border result and rotation 0. The
                // single-value crop, cut and rotate fields above carry the cloud settings.
                cropStates = CoordsCodec.coordsToJson(
                    listOf(
                        BorderUtils.pointListToString(
                            emptyList()
                        )
                    )
                )
                cropButtonStates = CoordsCodec.joinValues(
                    listOf(CropButtonState.all.ordinal)
                )
                borderResults = CoordsCodec.coordsToJson(listOf(null))
                rotateFlags = CoordsCodec.joinValues(listOf(0))
            }

            val detailSyncInfo = SyncInfo(
                localDetail.id,
                cloudDetail.id,
                cloudDetail.updateTime
            )

            SyncableDetail(localDetail, detailSyncInfo)
        }

        // The cloud stores effects on each detail, but the local page keeps one list, so the first
        // detail's effects are used; this is the index the empty-detail check protects.
        newPage.effectList = CloudEffect.toEffectList(cloudDetails[0].effectList)

        val localPageAggregate = LocalPageAggregate(SyncablePage(newPage, pageSyncInfo), details)

        val paramWithoutDetails = ValidPageAggregateParam(
            cloudPage, cloudDetails, localPageAggregate
        )

        return paramWithoutDetails
    }

    /**
     * Writes cloud values into an existing local aggregate in place, keeping its local ids and
     * SyncInfo objects. A NetFile is replaced only when its URL differs, so an unchanged URL keeps
     * the local file it already downloaded.
     */
    @Suppress("DestructuringDeclarationWithTooManyEntries")
    fun mergeWithLocal(
        cloudPage: CloudPage,
        cloudDetails: List<CloudDetail>,
        localPageAggregate: LocalPageAggregate,
    ): ValidPageAggregateParam {
        val page = localPageAggregate.page.page

        page.lastModifiedTime = cloudPage.updateTime
        page.index = cloudPage.index
        page.pageType = CloudPageType.toPageType(cloudPage.pageType)
        if (page.originNetImage?.url != cloudPage.originImage) {
            page.originNetImage = NetFile.net(cloudPage.originImage)
        }
        // 如果finalImage变动, 则需要清空相关结果
        if (page.finalNetImage?.url != cloudPage.finalImage) {
            // A new cloud final image makes the watermark, seal, signature, brush, swipe and text
            // label results made on the old image meaningless. The empty thumbPath drops the old
            // thumbnail until downloadImages writes a new one.
            page.waterMark = null
            page.seal = null
            page.signature = null
            page.brushLabelResult = null
            page.swipResult = null
            page.textLabelResult = null

            page.finalNetImage = NetFile.net(cloudPage.finalImage)
            page.thumbPath = ""
        }

        // finalImage is rebuilt from the local file of the net final image. When that NetFile has
        // no local file, finalImage becomes null until a download fills it.
        page.finalImage = page.finalNetImage?.file?.let {
            FinalImageService.createFinalImage(page, it)
        }

        page.setPageDefault()

        val pageSyncInfo = localPageAggregate.page.syncInfo

        val detailList = ArrayList<SyncableDetail>()
        // Details are matched by position, and only when both sides have the same count. For
        // example, with three local and three cloud details, local detail 1 takes the values of
        // cloud detail 1.
        if (localPageAggregate.details.size == cloudDetails.size) {
            cloudDetails.forEachIndexed { index, cloudDetail ->
                val localDetail = localPageAggregate.details[index].detail

                localDetail.index = cloudDetail.detailIndex
                if (localDetail.originNetImage?.url != cloudDetail.originImage) {
                    localDetail.originNetImage = NetFile.net(cloudDetail.originImage)
                }
                if (localDetail.finalNetImage?.url != cloudDetail.finalImage) {
                    localDetail.finalNetImage = NetFile.net(cloudDetail.finalImage)
                }
                localDetail.cropState = cloudDetail.cropState
                localDetail.cropButtonState = CloudCropAdjustWay.toCropButtonState(cloudDetail.cropAdjustWay)
                localDetail.cutState = CloudCropPerspectiveWay.toCutState(cloudDetail.cropPerspectiveWay)
                localDetail.rotateFlag = cloudDetail.rotateFlag

                localDetail.cropStates =
                    CoordsCodec.coordsToJson(listOf(BorderUtils.pointListToString(emptyList())))
                localDetail.cropButtonStates =
                    CoordsCodec.joinValues(listOf(CropButtonState.all.ordinal))
                localDetail.borderResults = CoordsCodec.coordsToJson(listOf(null))
                localDetail.rotateFlags = CoordsCodec.joinValues(listOf(0))

                val detailSyncInfo = localPageAggregate.details[index].syncInfo
                detailList.add(SyncableDetail(localDetail, detailSyncInfo))
            }

            // The effect list comes from the cloud only in this matched branch. When the counts
            // differ, the page keeps its local effects and its local details unchanged.
            page.effectList = CloudEffect.toEffectList(cloudDetails[0].effectList)
        } else {
            // 数量不一致时保留本地的detail
            detailList.addAll(localPageAggregate.details)
        }

        val localPageAggregate = LocalPageAggregate(SyncablePage(page, pageSyncInfo), detailList)

        val paramWithoutDetails = ValidPageAggregateParam(
            cloudPage, cloudDetails, localPageAggregate
        )

        return paramWithoutDetails
    }

    /**
     * Uploads a detail's origin image (imagePath) and final image (thumbPath) when the local path
     * differs from the file recorded in the matching NetFile. Each successful upload records
     * NetFile(localPath, cloud result) and saves the detail at once. So if the final upload fails,
     * a retry does not send the origin image again.
     */
    suspend fun uploadDetailImages(detail: OcrPageDetail): Boolean {
        CloudLogger.logDebug("上传detail的图片")
        // A recorded file equal to imagePath means this exact file was uploaded before.
        if (detail.imagePath != null && detail.originNetImage?.file != detail.imagePath) {
            CloudLogger.logDebug("Uploading detail origin image")
            val originResult = cloudImageService.saveImage(detail.imagePath!!)

            if (originResult.isSuccess) {
                detail.originNetImage = NetFile(detail.imagePath, originResult.getOrNull())
                DetailService.trySaveDetail(detail)
            }
            // Success and error are checked separately, and only an error stops the upload.
            if (originResult.isError) {
                return false
            }
        }

        // A detail with no final image needs only its origin image, which has been handled above.
        if (detail.thumbPath == null) {
            return true
        }

        // already uploaded
        if (detail.finalNetImage?.file == detail.thumbPath) {
            return true
        }

        CloudLogger.logDebug("Uploading detail final image")
        val finalResult = cloudImageService.saveImage(detail.thumbPath!!)

        if (finalResult.isSuccess) {
            detail.finalNetImage = NetFile(detail.thumbPath, finalResult.getOrNull())
            DetailService.trySaveDetail(detail)
        }
        if (finalResult.isError) {
            return false
        }

        return true
    }

    // 上传页的原图和最终图
    @Suppress("ExcessiveLinesPerFunction")
    suspend fun uploadPageImages(page: OcrPage): Boolean {
        // The page version uploads the origin image from imagePath and the final image from
        // page.finalImage. When FinalImageService finds the final image invalid, it is first
        // rendered again with the same steps as checkAndGenFinalImage.
        CloudLogger.logDebug("上传page的图片")
        if (page.imagePath != null && page.originNetImage?.file != page.imagePath) {
            CloudLogger.logDebug("Uploading page origin image")
            val originResult = cloudImageService.saveImage(page.imagePath)
            if (originResult.isSuccess) {
                page.originNetImage = NetFile(page.imagePath, originResult.getOrNull())
                pageService.savePage(page)
            }
            if (originResult.isError) {
                return false
            }
        }

        // Rendering here means a page whose final file is missing still gets one before upload. A
        // missing bitmap or a failed save returns false.
        if (!FinalImageService.isFinalImageValid(page)) {
            val bitmap = FinalImageService.getOriginalFinalImageBitmap(page) ?: return false
            // 生成最终文件
            val finalPath =
                "${FileUtils.getImportCachePath()}/final_${TimeUtils.nowInNumberOnly()}_${UuidUtils.getUUID()}.jpg"
            val saveRes = ImageUtils.save(
                bitmap,
                finalPath,
                Bitmap.CompressFormat.JPEG,
                75,
                true
            )
            if (saveRes) {
                val pageCopy = CloneUtils.deepClone(page, OcrPage::class.java)
                pageCopy.swipResult = null
                @Suppress("RedundantSuppression")
                pageCopy.finalImage = null
                val newFinalImage = FinalImageService.createFinalImage(page, finalPath)
                page.finalImage = newFinalImage

                pageService.savePage(page)
            } else {
                return false
            }
        }

        // already uploaded or create final image failed
        if (page.finalNetImage?.file == page.finalImage?.path) {
            return true
        }

        // A null path here means the page has no final image, which counts as an upload failure.
        val path = page.finalImage?.path ?: return false

        CloudLogger.logDebug("Uploading page final image")
        val finalResult = cloudImageService.saveImage(path)
        if (finalResult.isSuccess) {
            page.finalNetImage = NetFile(path, finalResult.getOrNull())
            pageService.savePage(page)
        }
        if (finalResult.isError) {
            return false
        }

        return true
    }

    /**
     * Works in stages. For each page it uploads images and builds a bean. It then sends one
     * deleted-state query for beans that have a server id, one create request for new or
     * permanently deleted pages, and one update request for the rest. Created results come before
     * updated ones. Any failure returns an error at once, but server writes from earlier stages
     * stay done.
     */
    suspend fun uploadPages(
        pages: List<DBPageAggregate>,
        docServerId: String,
        sessionId: String,
    ): DataResult<List<UploadPageResult>> {
        // Empty input returns success without any network call.
        if (pages.isEmpty()) {
            return DataResult.success(emptyList<UploadPageResult>())
        }

        // 1. 上传页的图片
        val pageBeans = mutableListOf<PageBean>()
        for (pageAggregate in pages) {
            // Cancellation is checked before each page, so a cancelled job stops before the next
            // image upload. runCatching below turns any exception from buildPageBean into a data
            // converter error.
            if (!coroutineContext.isActive) {
                return errorResult(SyncErrors.getTaskCancelError())
            }
            val imageResult = PageHelper.uploadPageImages(pageAggregate.page)
            if (!imageResult) {
                return errorResult(SyncErrors.getOssUploadError())
            }

            // 2. 转为上传Bean
            val pageBean = runCatching {
                pageService
                    .buildPageBean(
                        pageAggregate.page,
                        pageAggregate.details,
                        docServerId
                    )
            }.getOrNull() ?: return errorResult(SyncErrors.getDataConverterError())
            pageBeans.add(pageBean)
        }

        val newPages = mutableListOf<PageBean>()
        val existedPages = mutableListOf<PageBean>()

        // 3. 检测是否已经删除
        val serverIds = pageBeans.mapNotNull { it.id }
        // The deleted check is skipped when no bean has a server id, for example on a first upload
        // where every id is null.
        val deletedCheckMap = if (serverIds.isEmpty()) emptyMap() else {
            val res = pageApi.isPageDeleted(DeletedCheckRequest.Page(serverIds))
            if (res.isFailure()) {
                return DataResult.error(res.toErrorState())
            }

            // The map is keyed by server page id, so each bean can look up its own check result.
            res.getOrNull()!!.items.associateBy { it.id }
        }
        pageBeans.forEach {
            // 4. id为空, 重新创建
            if (it.id == null) {
                // A bean without a server id goes to the create request.
                newPages.add(it)
            }

            // Only beans found in the check result go further; return@forEach acts as continue
            // inside forEach.
            val deleteCheckResult = deletedCheckMap[it.id] ?: return@forEach
            // 已经永久删除
            if (deleteCheckResult.isPermanentDeleted()) {
                newPages.add(it)
                return@forEach
            }

            existedPages.add(it)
        }

        val res = mutableListOf<UploadPageResult>()
        if (newPages.isNotEmpty()) {
            val pageCreateRes = pageApi.createPage(UploadRequest.Page(sessionId, newPages))
            if (pageCreateRes.isFailure()) {
                @Suppress("UnsafeCallOnNullableType")
                return DataResult.error(pageCreateRes.toSyncError())
            }

            val pageItems = pageCreateRes.getOrNull()?.items
            // A successful create with no items is treated as bad server data and fails the whole
            // call.
            if (pageItems.isNullOrEmpty()) {
                return errorResult(SyncErrors.getServerDataError())
            }
            res.addAll(pageItems)
        }

        // When nothing needs updating, only the created results are returned.
        if (existedPages.isEmpty()) {
            return DataResult.success(res)
        }

        // 5. 更新已存在的页
        val updatePageRes = pageApi.updatePage(UploadRequest.Page(sessionId, existedPages))
        if (updatePageRes.isFailure()) {
            return DataResult.error(updatePageRes.toSyncError())
        }
        val pageItems = updatePageRes.getOrNull()?.items
        // As with create, an empty items list after a successful update counts as a server data
        // error.
        if (pageItems.isNullOrEmpty()) {
            return errorResult(SyncErrors.getServerDataError())
        }
        res.addAll(pageItems)

        return DataResult.success(res)
    }

    /**
     * Generic helper so that early returns can build a DataResult of any element type from one
     * ErrorInfo.
     */
    fun <T> errorResult(error: ErrorInfo): DataResult<T> {
        return DataResult.error(error)
    }
}
