package com.lornera.app.views.idphoto.vm

import android.content.Context
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.UpLoadToALiYun
import com.lornera.app.global.ErrorMessages
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.RetrofitResult
import com.lornera.app.utils.ShareOutsideUtil
import com.lornera.app.views.idphoto.api.IdPhotoApi
import com.lornera.app.views.idphoto.bean.BeautyType
import com.lornera.app.views.idphoto.bean.BgColor
import com.lornera.app.views.idphoto.bean.ClothesType
import com.lornera.app.views.idphoto.bean.IdPhotoSizeCustomBean
import com.lornera.app.views.idphoto.bean.IdPhotoSizeDefaultBean
import com.lornera.app.views.idphoto.bean.SizeBean
import com.lornera.app.views.idphoto.bean.Units
import com.lornera.app.views.idphoto.bean.net.GenBeautyRequest
import com.lornera.app.views.idphoto.bean.net.GenBgRequest
import com.lornera.app.views.idphoto.bean.net.GenClothesRequest
import com.lornera.app.views.idphoto.bean.net.GenSizeAndBgRequest
import com.lornera.app.views.idphoto.bean.net.GenUnWmImageRequest
import com.lornera.app.views.idphoto.bean.net.MakePhotoParam
import com.lornera.app.views.idphoto.bean.net.MakePhotoResult
import com.lornera.app.views.idphoto.process.IdPhotoImageCacheManager
import com.lornera.app.views.idphoto.process.ImageInfo
import com.lornera.app.views.idphoto.process.InputImageInfo
import com.lornera.app.views.idphoto.process.ProcessListener
import com.lornera.app.views.idphoto.process.Request
import com.lornera.app.views.idphoto.process.Response
import com.lornera.app.views.idphoto.inchList
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.FunctionName
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.viewModel.BaseViewModel
import com.lornera.common.utils.PathUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.common_retrofit.kt.HttpResult
import com.lornera.comp_imageprocess.limiter.ImageLimiter
import com.lornera.comp_imageprocess.limiter.core.ImageSrc
import com.lornera.comp_imageprocess.limiter.core.InputStrategy
import app.imageprocess.ImageEngine2
import bitmap.BitmapSaver
import networkresult.toErrorState

import java.io.File
import java.net.URL

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditIdPhotoProcessVm : BaseViewModel() {

    var currentSizeBean: SizeBean = inchList.first()
    var currentBgColor: BgColor = BgColor.white
    var currentBeautyType = BeautyType.none
    var currentClothesType = ClothesType.none

    /**
     * Options being edited; createRequest reads only these, so every request reflects choices that
     * have not been committed yet.
     */
    var todoSizeBean: SizeBean = currentSizeBean
    var todoBgColor: BgColor = currentBgColor
    var todoBeautyType = currentBeautyType
    var todoClothesType = currentClothesType

    /**
     * Generated once per view model and sent with every API call and timing event, so all calls
     * from one screen share the same id.
     */
    private val outRequestId = UuidUtils.getUUID()

    private fun getMApi(): IdPhotoApi {
        return IdPhotoApi.getInstance()
    }

    // The build check is evaluated, but export always runs with the flag off
    private fun getExportWm(): Boolean {
        BuildInfo.isDebug()
        return false
    }

    /**
     * Records the time before and after running block, calls the event reporter and then returns
     * block's result unchanged. The event is sent for both success and failure. An exception
     * thrown by block skips the report. The processType values used here are 2 for make and
     * size-with-background, 3 for background, 4 for beauty, 5 for clothes and 6 for export.
     */
    private suspend fun <T> reportCostTime(processType: Int, block: suspend () -> T): T {
        val ext = hashMapOf<String, Any>(
            "processType" to processType,
            "startTime" to System.currentTimeMillis()
        )
        val ret = block.invoke()
        ext["endTime"] = System.currentTimeMillis()
        ext["outRequestId"] = outRequestId

        // T is generic, so the error code is added only when the result is an HttpResult that
        // reports failure at runtime.
        if (ret is HttpResult<*> && ret.isFailure()) {
            ext["errorCode"] = (ret as HttpResult<*>).toErrorState().errorCode
        }

        EventReportAllUtils.instance.report(
            EventReportAll(
                eventName = "IDPhotoProcessTimeStat",
                ext = ext
            )
        )
        return ret
    }

    companion object {
        /**
         * stepProcess dispatches on these values, and each step sets the next value before
         * recursing. A full detect run goes UPLOAD_OSS, MAKE, GEN_BEAUTY, GEN_CLOTHES, DOWNLOAD.
         * GET_CACHE jumps into the middle of that chain, and GET_EXPORT_CACHE leads to GEN_EXPORT.
         */
        enum class StepStatus {
            MAKE,
            GET_CACHE,
            UPLOAD_OSS,
            GEN_SIZE_BG,
            GEN_BG,
            GEN_BEAUTY,
            GEN_CLOTHES,
            GET_EXPORT_CACHE,
            GEN_EXPORT,
            DOWNLOAD
        }
    }

    /**
     * Every request shares this one object, so imageUrl, mtCheckId and mtGenId written during one
     * run are still there for later runs; getCache and uploadOss depend on that. Building a
     * request before initData throws because the property is lateinit.
     */
    private lateinit var inputImageInfo: InputImageInfo

    fun initData(imagePath: String, initSizeBean: SizeBean, initBgColor: BgColor, initBeauty: BeautyType, initClothes: ClothesType) {
        inputImageInfo = InputImageInfo(
            imagePath = imagePath
        )
        currentSizeBean = initSizeBean
        currentBgColor = initBgColor
        currentBeautyType = initBeauty
        currentClothesType = initClothes

        todoSizeBean = currentSizeBean
        todoBgColor = currentBgColor
        todoBeautyType = currentBeautyType
        todoClothesType = currentClothesType
    }

    fun resetState() {
        todoSizeBean = currentSizeBean
        todoBgColor = currentBgColor
        todoBeautyType = currentBeautyType
        todoClothesType = currentClothesType
    }

    /**
     * Commits the pending options without running the pipeline; detectProcess makes the same copy,
     * but only after a successful run.
     */
    fun updateState() {
        currentSizeBean = todoSizeBean
        currentBgColor = todoBgColor
        currentBeautyType = todoBeautyType
        currentClothesType = todoClothesType
    }

    /**
     * The when expressions have no else branch, so they compile only because the two bean kinds
     * cover every SizeBean. Default sizes are always given in mm with 1024 max and 300 dpi.
     */
    private fun createRequest(step: StepStatus, processListener: ProcessListener? = null): Request {
        val name = when (todoSizeBean) {
            is IdPhotoSizeDefaultBean -> (todoSizeBean as IdPhotoSizeDefaultBean).size.name
            is IdPhotoSizeCustomBean -> StringUtils.getString(R.string.edit_id_photo_custom_size)
        }
        val size = when (todoSizeBean) {
            is IdPhotoSizeDefaultBean -> (todoSizeBean as IdPhotoSizeDefaultBean).size.mmDesc
            is IdPhotoSizeCustomBean -> (todoSizeBean as IdPhotoSizeCustomBean).sizeDesc
        }
        val unit = when (todoSizeBean) {
            is IdPhotoSizeDefaultBean -> Units.mm
            is IdPhotoSizeCustomBean -> (todoSizeBean as IdPhotoSizeCustomBean).unit
        }
        // For a custom size, a negative value falls back to the default: maxSize -1 becomes 1024,
        // while maxSize 0 is kept as 0. The dpi below follows the same rule.
        val maxSize = when (todoSizeBean) {
            is IdPhotoSizeDefaultBean -> 1024
            is IdPhotoSizeCustomBean -> if ((todoSizeBean as IdPhotoSizeCustomBean).maxSize < 0) 1024 else (todoSizeBean as IdPhotoSizeCustomBean).maxSize
        }
        val dpi = when (todoSizeBean) {
            is IdPhotoSizeDefaultBean -> 300
            is IdPhotoSizeCustomBean -> if ((todoSizeBean as IdPhotoSizeCustomBean).dpi < 0) 300 else (todoSizeBean as IdPhotoSizeCustomBean).dpi
        }
        return Request(
            inputImageInfo = inputImageInfo,
            name = name,
            size = size,
            unit = unit,
            sdDpi = dpi,
            sdSizeMax = maxSize,
            bgColor = todoBgColor,
            beautyType = todoBeautyType,
            clothesType = todoClothesType,
            nextStep = step,
            processListener = processListener,
        )
    }

    suspend fun detectProcess(processListener: ProcessListener? = null): Response<ImageInfo> {
        val ret = stepProcess(createRequest(StepStatus.UPLOAD_OSS, processListener))
        if (ret.errorCode == 0) {
            currentSizeBean = todoSizeBean
            currentBgColor = todoBgColor
            currentBeautyType = todoBeautyType
            currentClothesType = todoClothesType
        }
        return ret
    }

    suspend fun process(): Response<ImageInfo> {
        return stepProcess(createRequest(StepStatus.GET_CACHE))
    }

    suspend fun exportProcess(): Response<ImageInfo> {
        return stepProcess(createRequest(StepStatus.GET_EXPORT_CACHE))
    }

    fun isExported(): Boolean {
        val request = createRequest(StepStatus.GET_EXPORT_CACHE)
        with(request) {
            IdPhotoImageCacheManager.getExportCache(
                inputImageInfo.imagePath,
                size,
                unit,
                sdDpi,
                sdSizeMax,
                bgColor,
                beautyType,
                clothesType,
            )?.let { return true }
        }
        return false
    }

    /**
     * Each step either returns or sets nextStep and recurses with the same request. Any non-zero
     * errorCode ends the chain with a data-less Response. lastResp carries the newest ImageInfo
     * forward for steps that may skip their server call and for DOWNLOAD.
     */
    private suspend fun stepProcess(request: Request): Response<ImageInfo> {
        when (request.nextStep) {
            StepStatus.GET_CACHE -> {
                return getCache(request)
            }

            StepStatus.UPLOAD_OSS -> {
                val ret = uploadOss(request)
                // detectComplete is reported whether the upload succeeded or failed.
                request.processListener?.detectComplete()
                if (ret.errorCode != 0) {
                    return Response(ret.errorCode, null, ret.message)
                } else {
                    // Keeping the URL on the shared input info lets later runs skip the upload,
                    // and it tells getCache that the upload has already happened.
                    request.inputImageInfo.imageUrl = ret.data
                    request.nextStep = StepStatus.MAKE
                    return stepProcess(request)
                }
            }

            StepStatus.MAKE -> {
                val detectAndMakeRet = detectAndMake(request)
                request.processListener?.detectComplete()
                if (detectAndMakeRet.errorCode != 0) {
                    return Response(detectAndMakeRet.errorCode, null, detectAndMakeRet.message)
                }
                // detectAndMake returns code 0 only together with a non-null result.
                val data = detectAndMakeRet.data!!
                val imageInfo = ImageInfo(
                    sdUrl = data.make.sd_photo,
                    hdUrl = data.make.hd_photo,
                    typesetUrl = data.make.typesetting_photo,
                    mtGenId = data.make.mt_generate_id
                )
                // The make output has neither beauty nor clothes applied, so it is cached under
                // none for both. This is the entry getCache's no-beauty probe looks for later.
                IdPhotoImageCacheManager.setCache(
                    request.inputImageInfo.imagePath,
                    request.size,
                    request.unit,
                    request.sdDpi,
                    request.sdSizeMax,
                    request.bgColor,
                    BeautyType.none,
                    ClothesType.none,
                    imageInfo,
                )
                request.inputImageInfo.mtGenId = data.make.mt_generate_id
                // A non-null mtCheckId is what tells getCache that detection succeeded, so later
                // runs can skip MAKE.
                request.inputImageInfo.mtCheckId = data.check.mt_check_id
                request.lastResp = Response(detectAndMakeRet.errorCode, imageInfo, detectAndMakeRet.message)
                // GEN_BEAUTY hands lastResp straight through when no beauty is selected, so the
                // chain still reaches clothes and download.
                request.nextStep = StepStatus.GEN_BEAUTY
                return stepProcess(request)
            }

            // Reached when detection is done but nothing is cached for this size. It rebuilds size
            // and background from the check id and the uploaded URL, without a new upload.
            StepStatus.GEN_SIZE_BG -> {
                val ret = genSizeAndBg(request)
                if (ret.errorCode != 0) {
                    return Response(ret.errorCode, null, ret.message)
                }
                IdPhotoImageCacheManager.setCache(
                    request.inputImageInfo.imagePath,
                    request.size,
                    request.unit,
                    request.sdDpi,
                    request.sdSizeMax,
                    request.bgColor,
                    BeautyType.none,
                    ClothesType.none,
                    ret.data!!
                )
                request.inputImageInfo.mtGenId = ret.data.mtGenId
                request.nextStep = StepStatus.GEN_BEAUTY
                request.lastResp = ret
                return stepProcess(request)
            }

            // Reached when a base image for this size is cached without a background colour; only
            // the colour is regenerated, starting from that entry's mtGenId.
            StepStatus.GEN_BG -> {
                val ret = genBg(request)
                if (ret.errorCode != 0) {
                    return Response(ret.errorCode, null, ret.message)
                }
                IdPhotoImageCacheManager.setCache(
                    request.inputImageInfo.imagePath,
                    request.size,
                    request.unit,
                    request.sdDpi,
                    request.sdSizeMax,
                    request.bgColor,
                    BeautyType.none,
                    ClothesType.none,
                    ret.data!!
                )
                request.inputImageInfo.mtGenId = ret.data.mtGenId
                request.nextStep = StepStatus.GEN_BEAUTY
                request.lastResp = ret
                return stepProcess(request)
            }

            StepStatus.GEN_BEAUTY -> {
                val ret = genBeauty(request)
                if (ret.errorCode != 0) {
                    return Response(ret.errorCode, null, ret.message)
                }
                // Stored with the beauty type but with clothes none, so a later change of clothes
                // alone can resume from this entry.
                IdPhotoImageCacheManager.setCache(
                    request.inputImageInfo.imagePath,
                    request.size,
                    request.unit,
                    request.sdDpi,
                    request.sdSizeMax,
                    request.bgColor,
                    request.beautyType,
                    ClothesType.none,
                    ret.data!!
                )
                request.inputImageInfo.mtGenId = ret.data.mtGenId
                request.nextStep = StepStatus.GEN_CLOTHES
                request.lastResp = ret
                return stepProcess(request)
            }

            StepStatus.GEN_CLOTHES -> {
                val ret = genClothes(request)
                // genComplete fires after the clothes step whether it succeeded or failed, and
                // before download starts.
                request.processListener?.genComplete()
                if (ret.errorCode != 0) {
                    return Response(ret.errorCode, null, ret.message)
                }
                IdPhotoImageCacheManager.setCache(
                    request.inputImageInfo.imagePath,
                    request.size,
                    request.unit,
                    request.sdDpi,
                    request.sdSizeMax,
                    request.bgColor,
                    request.beautyType,
                    request.clothesType,
                    ret.data!!
                )
                request.inputImageInfo.mtGenId = ret.data.mtGenId
                request.nextStep = StepStatus.DOWNLOAD
                request.lastResp = ret
                return stepProcess(request)
            }

            StepStatus.GET_EXPORT_CACHE -> {
                return getExportCache(request)
            }

            // Gets base64 images for the generated photo and writes each one to a new temporary
            // file. If any write returns non-zero, the result is error 1200 and nothing is cached.
            StepStatus.GEN_EXPORT -> {
                val ret = genUnWmImages(request)
                if (ret.errorCode != 0) {
                    return Response(ret.errorCode, null, ret.message)
                }
                val sdPath = PathUtils.genTempImagePath("idPhoto_sd")
                val hdPath = PathUtils.genTempImagePath("idPhoto_hd")
                val typesetPath = PathUtils.genTempImagePath("idPhoto_typeset")
                // A missing base64 string is passed on as empty, and the saver's return value
                // decides whether the step fails.
                val sdSaveRet = BitmapSaver.saveBase64(sdPath, ret.data!!.sdBase64 ?: "")
                val hdSaveRet = BitmapSaver.saveBase64(hdPath, ret.data.hdBase64 ?: "")
                val typesetSaveRet = BitmapSaver.saveBase64(typesetPath, ret.data.typesetBase64 ?: "")
                if (sdSaveRet != 0 || hdSaveRet != 0 || typesetSaveRet != 0) {
                    return Response(1200, null, ErrorMessages.getErrorMessage(1200))
                }
                // Once written, the base64 strings are cleared, so the cached export info carries
                // file paths instead of the image data.
                ret.data.sdBase64 = null
                ret.data.hdBase64 = null
                ret.data.typesetBase64 = null
                ret.data.sdPath = sdPath
                ret.data.hdPath = hdPath
                ret.data.typesetPath = typesetPath
                IdPhotoImageCacheManager.setExportCache(
                    request.inputImageInfo.imagePath,
                    request.size,
                    request.unit,
                    request.sdDpi,
                    request.sdSizeMax,
                    request.bgColor,
                    request.beautyType,
                    request.clothesType,
                    ret.data
                )
                return Response(0, ret.data)
            }

            StepStatus.DOWNLOAD -> {
                val ret = downloadPhotos(request)
                // downloadComplete fires whether or not every file was downloaded.
                request.processListener?.downloadComplete()
                return ret
            }
        }
    }

    /**
     * An exact cache hit returns right away, with no listener calls and no download. Otherwise the
     * code picks where to resume. If nothing was uploaded it starts at upload; if detection never
     * succeeded it starts at MAKE. Otherwise it checks cached entries from most to least complete:
     * without clothes, then without beauty, then without background colour, and failing all of
     * those it regenerates the size. For example, if only the clothes changed, the no-clothes
     * entry matches and only genClothes and the download run.
     */
    private suspend fun getCache(request: Request): Response<ImageInfo> {
        with(request) {
            IdPhotoImageCacheManager.getCache(
                inputImageInfo.imagePath,
                size,
                unit,
                sdDpi,
                sdSizeMax,
                bgColor,
                beautyType,
                clothesType,
            )?.let { return Response(0, it) }

            // 尝试本地获取上次结果
            if (inputImageInfo.imageUrl == null) {
                // 说明是第一次检测，则从检测和制证开始
                request.nextStep = StepStatus.UPLOAD_OSS
                return stepProcess(request)
            } else if (inputImageInfo.mtCheckId == null) {
                // 说明上传成功，但是检测失败，尝试从检测开始
                request.nextStep = StepStatus.MAKE
                return stepProcess(request)
            } else {
                // 无服装
                IdPhotoImageCacheManager.getCache(
                    inputImageInfo.imagePath,
                    size,
                    unit,
                    sdDpi,
                    sdSizeMax,
                    bgColor,
                    beautyType,
                    ClothesType.none,
                )?.let {
                    // An entry without mtGenId is skipped, because the next step needs that id to
                    // build on.
                    if (it.mtGenId != null) {
                        inputImageInfo.mtGenId = it.mtGenId
                        request.nextStep = StepStatus.GEN_CLOTHES
                        return stepProcess(request)
                    }
                }
                // 无美颜
                IdPhotoImageCacheManager.getCache(
                    inputImageInfo.imagePath,
                    size,
                    unit,
                    sdDpi,
                    sdSizeMax,
                    bgColor,
                    BeautyType.none,
                    ClothesType.none,
                )?.let {
                    if (it.mtGenId != null) {
                        inputImageInfo.mtGenId = it.mtGenId
                        request.nextStep = StepStatus.GEN_BEAUTY
                        return stepProcess(request)
                    }
                }

                // 无背景色
                IdPhotoImageCacheManager.getCache(
                    inputImageInfo.imagePath,
                    size,
                    unit,
                    sdDpi,
                    sdSizeMax,
                    null,
                    BeautyType.none,
                    ClothesType.none,
                )?.let {
                    if (it.mtGenId != null) {
                        inputImageInfo.mtGenId = it.mtGenId
                        request.nextStep = StepStatus.GEN_BG
                        return stepProcess(request)
                    }
                }

                // 尺寸和背景色都没有
                request.nextStep = StepStatus.GEN_SIZE_BG
                return stepProcess(request)
            }
        }
    }

    /**
     * A cached export counts only if all three of its files are still valid images; if a temp file
     * was deleted, the export is generated again. Generating it needs the ordinary cached result
     * for exactly these options to supply mtGenId. Without that result the method returns 1201, so
     * process has to complete for the current options before an export can succeed.
     */
    private suspend fun getExportCache(request: Request): Response<ImageInfo> {
        with(request) {
            IdPhotoImageCacheManager.getExportCache(
                inputImageInfo.imagePath,
                size,
                unit,
                sdDpi,
                sdSizeMax,
                bgColor,
                beautyType,
                clothesType,
            )?.let {
                if (ImageEngine2.isValidImageFile(it.sdPath) &&
                    ImageEngine2.isValidImageFile(it.hdPath) &&
                    ImageEngine2.isValidImageFile(it.typesetPath)
                ) {
                    return Response(0, it)
                }
            }
            IdPhotoImageCacheManager.getCache(
                inputImageInfo.imagePath,
                size,
                unit,
                sdDpi,
                sdSizeMax,
                bgColor,
                beautyType,
                clothesType,
            )?.let {
                inputImageInfo.mtGenId = it.mtGenId
                request.nextStep = StepStatus.GEN_EXPORT
                return stepProcess(request)
            }
        }
        return Response(1201, null, ErrorMessages.getErrorMessage(1201))
    }

    /**
     * Puts the exported HD photo and the typeset sheet into the system album, without toasts.
     */
    suspend fun saveToAlbum(context: Context, imageInfo: ImageInfo) {
        // Each save runs only when its path is set, so a photo whose file was never written is
        // left out.
        imageInfo.hdPath?.let { ShareOutsideUtil.save2Album(context, ShareOutsideUtil.LocalSource(it), false) }
        imageInfo.typesetPath?.let { ShareOutsideUtil.save2Album(context, ShareOutsideUtil.LocalSource(it), false) }
    }

    /**
     * Reuses the stored URL when there is one. Otherwise ImageLimiter checks the image against the
     * ID_PHOTO strategy. An image it cannot process as is gets written to a temporary reduced
     * copy, and the original path is used if that save returns null. The callback resumes the
     * suspended caller with either the URL or the error code and message.
     */
    private suspend fun uploadOss(request: Request): Response<String> {
        return request.inputImageInfo.imageUrl?.let {
            Response(0, it)
        } ?: suspendCoroutine { continuation ->
            val imagePath = request.inputImageInfo.imagePath
            val limiter = ImageLimiter(ImageSrc(request.inputImageInfo.imagePath), InputStrategy.ID_PHOTO)
            val path = if (limiter.canProcess()) {
                imagePath
            } else {
                val limitPath = PathUtils.genTempImagePath("limit")
                limiter.save(limitPath)?.let {
                    limitPath
                } ?: imagePath
            }
            // Hands the upload outcome back to the suspended caller
            val requestOss = object : UpLoadToALiYun.UploadCallback<String> {
                override fun onSuccess(response: RetrofitResult<String>) {
                    continuation.resume(Response(0, response.data))
                }

                override fun onFailure(errorCode: Int, message: String) {
                    continuation.resume(Response(errorCode, null, message))
                }
            }
            val uploadRequest = UpLoadToALiYun.UploadRequest(
                traceId = "",
                actionType = 16,
                path = path,
                callBack = requestOss
            )
            UpLoadToALiYun.submitRequest(uploadRequest)
        }
    }

    /**
     * The target path is split into its parent folder and file name and rebuilt as a File there.
     * The copy runs on the IO dispatcher inside viewModelScope. Any exception, including a
     * malformed or empty URL, a network error or a file error, results in false instead of a
     * throw.
     */
    private suspend fun downloadFile(url: String, imagePath: String): Boolean = suspendCoroutine { continuation ->
        val parent = FileUtils.getFileByPath(imagePath).parent
        val fileName = FileUtils.getFileName(imagePath)
        viewModelScope.launch(Dispatchers.IO) {
            // Writes the remote image into the target folder under the target file name
            val success = runCatching {
                URL(url).openStream().use { input ->
                    File(parent, fileName).outputStream().use { output -> input.copyTo(output) }
                }
            }.isSuccess
            continuation.resume(success)
        }
    }

    /**
     * One server call does both detection and making. A failed or empty HTTP result becomes 1208
     * when its error code is 10300 and 1201 otherwise. A successful result also needs checkSuccess
     * and a first FacePropertyNum code equal to "600005"; an empty or missing list gives a null
     * code and therefore CODE_IMAGE_DETECT_FAILED. A px unit is sent as 1 and any other unit as 2.
     */
    private suspend fun detectAndMake(request: Request): Response<MakePhotoResult> {
        val ret = reportCostTime(2) {
            getMApi().makePhoto(
                MakePhotoParam(
                    outRequestId = outRequestId,
                    imgUrl = request.inputImageInfo.imageUrl!!,
                    backColor = request.bgColor.color,
                    name = request.name,
                    sizeUnit = if (request.unit == Units.px) 1 else 2,
                    sdWidth = request.size.first,
                    sdHeight = request.size.second,
                    sdDpi = request.sdDpi,
                    sdSizeMax = request.sdSizeMax,
                    faceHeight = 10,
                    sdSizeMin = 0, hdDpi = request.sdDpi,
                )
            )
        }

        // 检测+制证都失败
        if (!ret.isSuccess() || ret.getOrNull() == null) {
            val errorCode = if (ret.toErrorState().errorCode == 10300) {
                1208
            } else {
                1201
            }
            return Response(errorCode, null, ErrorMessages.getErrorMessage(errorCode))
        } else {
            val makePhotoResult = ret.getOrNull()!!
            // 检测失败
            if (!makePhotoResult.checkSuccess) {
                return Response(ErrorMessages.CODE_IMAGE_DETECT_FAILED, null, ErrorMessages.getErrorMessage(ErrorMessages.CODE_IMAGE_DETECT_FAILED))
            }

            val checkInfo = makePhotoResult.check.success_item_list
            // 是否为证件照
            val code = checkInfo.FacePropertyNum?.firstOrNull()?.code
            if (code == "600005") {
                // 制证成功
                return Response(0, makePhotoResult)
            }
            return Response(ErrorMessages.CODE_IMAGE_DETECT_FAILED, null, ErrorMessages.getErrorMessage(ErrorMessages.CODE_IMAGE_DETECT_FAILED))
        }
    }

    /**
     * Uses the same size parameters as the make call, plus the stored check id and image URL.
     * getCache chooses this step only after both are set, so the empty-string fallbacks are not
     * reached on that route. Errors map the same way as in detectAndMake.
     */
    private suspend fun genSizeAndBg(request: Request): Response<ImageInfo> {
        val ret = reportCostTime(2) {
            getMApi().genSizeAndBg(
                param = GenSizeAndBgRequest(
                    outRequestId = outRequestId,
                    name = request.name,
                    backColor = request.bgColor.color,
                    sizeUnit = if (request.unit == Units.px) 1 else 2,
                    sdWidth = request.size.first,
                    sdHeight = request.size.second,
                    sdDpi = request.sdDpi,
                    sdSizeMax = request.sdSizeMax,
                    faceHeight = 10,
                    sdSizeMin = 0, hdDpi = request.sdDpi,
                    mtCheckId = request.inputImageInfo.mtCheckId ?: "",
                    imgUrl = request.inputImageInfo.imageUrl ?: "",
                )
            )
        }

        return if (ret.isSuccess() && ret.getOrNull() != null) {
            val result = ret.getOrNull()!!
            Response(
                errorCode = 0,
                data = ImageInfo(
                    sdUrl = result.sd_photo,
                    hdUrl = result.hd_photo,
                    typesetUrl = result.typesetting_photo,
                    mtGenId = result.mt_generate_id,
                )
            )
        } else {
            val errorCode = if (ret.toErrorState().errorCode == 10300) {
                1208
            } else {
                1201
            }
            Response(
                errorCode = errorCode,
                data = null,
                message = ErrorMessages.getErrorMessage(errorCode)
            )
        }
    }

    /**
     * Sends only the colour and the id of the image to recolour. Every failure is reported as
     * 1201.
     */
    private suspend fun genBg(request: Request): Response<ImageInfo> {
        val ret = reportCostTime(3) {
            getMApi().genBg(
                param = GenBgRequest(
                    outRequestId = outRequestId,
                    backColor = request.bgColor.color,
                    mtGenerateId = request.inputImageInfo.mtGenId!!
                )
            )
        }
        return if (ret.isSuccess() && ret.getOrNull() != null) {
            val result = ret.getOrNull()!!
            Response(
                errorCode = 0,
                data = ImageInfo(
                    sdUrl = result.sd_photo,
                    hdUrl = result.hd_photo,
                    typesetUrl = result.typesetting_photo,
                    mtGenId = result.mt_generate_id,
                )
            )
        } else {
            Response(1201, null, ErrorMessages.getErrorMessage(1201))
        }
    }

    /**
     * With no beauty selected, lastResp passes through unchanged, so its mtGenId carries on and
     * the same ImageInfo is also cached under the beauty-none key. The request itself carries only
     * the generate id, not the beauty type.
     */
    private suspend fun genBeauty(request: Request): Response<ImageInfo> {
        if (request.beautyType == BeautyType.none) {
            return request.lastResp!!
        }
        val ret = reportCostTime(4) {
            getMApi().genBeauty(
                param = GenBeautyRequest(
                    outRequestId = outRequestId,
                    mtGenerateId = request.inputImageInfo.mtGenId!!,
                )
            )
        }
        return if (ret.isSuccess() && ret.getOrNull() != null) {
            val result = ret.getOrNull()!!
            Response(
                errorCode = 0,
                data = ImageInfo(
                    sdUrl = result.sd_photo,
                    hdUrl = result.hd_photo,
                    typesetUrl = result.typesetting_photo,
                    mtGenId = result.mt_generate_id,
                )
            )
        } else {
            Response(1201, null, ErrorMessages.getErrorMessage(1201))
        }
    }

    /**
     * With no clothes selected, lastResp passes through unchanged. Otherwise the clothes number
     * and the background colour are sent along with the generate id.
     */
    private suspend fun genClothes(request: Request): Response<ImageInfo> {
        if (request.clothesType == ClothesType.none) {
            return request.lastResp!!
        }
        val ret = reportCostTime(5) {
            getMApi().genClothes(
                param = GenClothesRequest(
                    outRequestId = outRequestId,
                    mtGenerateId = request.inputImageInfo.mtGenId!!,
                    clothesId = request.clothesType.num,
                    backColor = request.bgColor.color,
                )
            )
        }
        return if (ret.isSuccess() && ret.getOrNull() != null) {
            val result = ret.getOrNull()!!
            Response(
                errorCode = 0,
                data = ImageInfo(
                    sdUrl = result.sd_photo,
                    hdUrl = result.hd_photo,
                    typesetUrl = result.typesetting_photo,
                    mtGenId = result.mt_generate_id,
                )
            )
        } else {
            Response(1201, null, ErrorMessages.getErrorMessage(1201))
        }
    }

    /**
     * Downloads from the URLs in lastResp into new temporary files and writes each path into that
     * same ImageInfo, then returns lastResp. The SD photo is downloaded only when the request asks
     * for it. The method stops at the first failure, keeping any files already written. A missing
     * URL becomes an empty string, which fails the download and returns 1209.
     */
    private suspend fun downloadPhotos(request: Request): Response<ImageInfo> {
        val result = request.lastResp!!.data!!
        if (request.downloadSd) {
            val sdPath = PathUtils.genTempImagePath("idPhoto_sd")
            if (!downloadFile(result.sdUrl ?: "", sdPath)) {
                return Response(1209, null, ErrorMessages.getErrorMessage(1201))
            }
            result.sdPath = sdPath
        }
        val hdPath = PathUtils.genTempImagePath("idPhoto_hd")
        if (!downloadFile(result.hdUrl ?: "", hdPath)) {
            return Response(1209, null, ErrorMessages.getErrorMessage(1201))
        }
        result.hdPath = hdPath
        val typesetPath = PathUtils.genTempImagePath("idPhoto_typeset")
        if (!downloadFile(result.typesetUrl ?: "", typesetPath)) {
            return Response(1209, null, ErrorMessages.getErrorMessage(1201))
        }
        result.typesetPath = typesetPath
        return request.lastResp!!
    }

    /**
     * The header carries the group id of the export function from VipManager. The result holds
     * only base64 data with no generate id, and the GEN_EXPORT step fills in the file paths
     * afterwards.
     */
    private suspend fun genUnWmImages(request: Request): Response<ImageInfo> {
        val ret = reportCostTime(6) {
            getMApi().genUnWatermarkedImage(
                headers = mapOf("rs-func-group-id" to VipManager.getFunctionInfo(FunctionName.flow_image_id_photo_export).groupId.toString()),
                param = GenUnWmImageRequest(
                    outRequestId = outRequestId,
                    mtGenerateId = request.inputImageInfo.mtGenId!!,
                    test = if (getExportWm()) 1 else 0,
                )
            )
        }
        return if (ret.isSuccess() && ret.getOrNull() != null) {
            val result = ret.getOrNull()!!
            Response(
                errorCode = 0,
                data = ImageInfo(
                    sdBase64 = result.sd_photo_base64,
                    hdBase64 = result.hd_photo_base64,
                    typesetBase64 = result.typesetting_photo_base64,
                    mtGenId = null,
                )
            )
        } else {
            Response(1201, null, ErrorMessages.getErrorMessage(1201))
        }
    }
}
