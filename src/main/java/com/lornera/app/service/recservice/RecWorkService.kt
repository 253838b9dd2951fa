/*
 * Sends a page image to remote OCR, translation and pinyin services, then passes each parsed
 * answer to a result processor or writes it into the page's stored detail record. Each public get*
 * method calls a post* method. The post* method resolves an upload image through getLannoVanPath,
 * checks that it is a valid image, makes the request and unwraps the JSON reply. A
 * server-corrected image may overwrite the upload file. The page's ocrPath, kept on the OcrPage
 * and through DBPageRepo, lets later calls reuse an image that was already prepared.
 * handleErrorCode turns selected server codes into an upgrade prompt or a login event.
 */
package com.lornera.app.service.recservice

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.api.ApiOcrService
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.repository.TranslationRepository
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.service.recservice.manager.RecCompositionProcessing
import com.lornera.app.service.recservice.manager.RecHandWriteTxtProcessing
import com.lornera.app.service.recservice.manager.RecInvoiceProcessing
import com.lornera.app.service.recservice.manager.RecKVProcessing
import com.lornera.app.service.recservice.manager.RecSegmentTxtProcessing
import com.lornera.app.service.recservice.manager.RecTableProcessing
import com.lornera.app.service.recservice.manager.RecTxtProcessing
import com.lornera.app.service.recservice.manager.RecWordProcessing
import com.lornera.app.views.api.OcrApi
import com.lornera.app.views.article.bean.ArticleRecResult
import com.lornera.common.utils.BitmapEngine
import com.lornera.common.utils.NameUtils
import com.lornera.common.utils.StrZipUtil
import com.lornera.common.utils.UuidUtils
import com.lornera.lib_database.doc.bean.text.SpellingEntry
import com.lornera.lib_database.doc.bean.text.TranslationValue
import com.lornera.lib_database.doc.entity.OcrPage
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import com.lornera.lib_database.doc.entity.TranslationResult
import com.lornera.lib_database.type.OcrEffect
import com.lornera.lib_database.type.OcrFilterType
import com.lornera.lib_database.type.OcrRepairType
import com.lornera.lib_database.type.OcrSubType
import app.lannovan.LannoVanPath
import errorcode.ErrorCodeHandler
import app.event.AccountLoginEvent
import app.imageprocess.ImageEngine2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import networkresult.toErrorState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONException
import org.json.JSONObject
import app.usercenter.UserCenterErrors
import java.io.File

object RecWorkService {
    /**
     * Pairs the unwrapped JSON reply with the image path that was actually uploaded. The table,
     * invoice and word processors can then refer to the same file, which may have been overwritten
     * by the corrected image.
     */
    data class RecBean(
        val jsonObject: JSONObject?,
        val ocrPath: String
    )

    /**
     * Plain or handwritten text recognition. Returns the inner JSON object, or null when the
     * upload image is invalid, the server code is non-zero or the data is missing. Codes 10204,
     * 10205 and 10401 also go through handleErrorCode before null is returned.
     */
    suspend fun postRecTxt(
        isHand: Boolean,
        ocrPage: OcrPage,
        recognitionLanguage: String
    ): JSONObject? {
        val lannoVanPath = getLannoVanPath(ocrPage)
        /**
         * getLannoVanPath may not set a usable path when saving the compressed copy fails, so no
         * request is sent in that case.
         */
        if (!ImageEngine2.isValidImageFile(lannoVanPath.ocrPath)) {
            return null
        }
        val res = ApiOcrService.multilingualFt(
            lannoVanPath.isCorrect,
            isHand,
            false,
            lannoVanPath.ocrPath,
            recognitionLanguage,
            ocrPage.globalIds,
            ocrPage.id
        )
        var jsonObject : JSONObject? = null
        return if (res.code == 0 && res.data != null) {
            try {
                // The body is an envelope whose "data" field is itself a JSON string, so it is
                // parsed twice. On a parse error null is returned.
                jsonObject = JSONObject(res.data as String)
                jsonObject = JSONObject(jsonObject.getString("data"))
                // 保存图片去背景的路径
                if (lannoVanPath.isCorrect && jsonObject.has("dewarpImg")) {
                    val imgBase64 = jsonObject.getString("dewarpImg")
                    val r = saveDeWarpImg(ocrPage, lannoVanPath.ocrPath, imgBase64)
                    if (r) {
                        jsonObject.remove("dewarpImg")
                    }
                }
                jsonObject
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        } else {
            // 10204 goes to ErrorCodeHandler, while 10205 and 10401 post a login event. Any other
            // failure code just yields null.
            if(res.code==10204 || res.code==10205 || res.code==10401) handleErrorCode(res.code)
            null
        }
    }

    /**
     * Same flow as postRecTxt, against multilingualSegmentLY, with the same null cases, dewarpImg
     * handling and error codes. Its result feeds RecSegmentTxtProcessing.
     */
    suspend fun postRecSegmentTxt(
        isHand: Boolean,
        ocrPage: OcrPage,
        recognitionLanguage: String
    ): JSONObject? {
        val lannoVanPath = getLannoVanPath(ocrPage)
        if (!ImageEngine2.isValidImageFile(lannoVanPath.ocrPath)) {
            return null
        }
        val res = ApiOcrService.multilingualSegmentLY(
            lannoVanPath.isCorrect,
            isHand,
            false,
            lannoVanPath.ocrPath,
            recognitionLanguage,
            ocrPage.globalIds,
            ocrPage.id
        )
        var jsonObject : JSONObject? = null
        return if (res.code == 0 && res.data != null) {
            try {

                jsonObject = JSONObject(res.data as String)
                jsonObject = JSONObject(jsonObject.getString("data"))
                // 保存图片去背景的路径
                if (lannoVanPath.isCorrect && jsonObject.has("dewarpImg")) {
                    val imgBase64 = jsonObject.getString("dewarpImg")
                    val r = saveDeWarpImg(ocrPage, lannoVanPath.ocrPath, imgBase64)
                    if (r) {
                        jsonObject.remove("dewarpImg")
                    }
                }
                jsonObject
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        } else {
            if(res.code==10204 || res.code==10205 || res.code==10401) handleErrorCode(res.code)
            null
        }
    }

    /**
     * Translates the page's recognised text into target and stores the result in three places:
     * under target in recognitionTxt.translationMap, in the compressed formatData copy, and as a
     * TranslationResult row. Chunk translations are joined with no separator. If any chunk fails,
     * nothing is stored and translations of earlier chunks are discarded.
     */
    suspend fun postRecTranslation(ocrPage: OcrPage, ocrPageDetailResponse: OcrPageDetailResponse, target: String){
        // 如果大于2000个字 则按换行拆分
        val textArray : ArrayList<String> = arrayListOf()
        if((ocrPageDetailResponse.recognitionTxt?.text?.length ?: 0) > 2000){
            var txt = ocrPageDetailResponse.recognitionTxt?.text?:""
            // Each pass cuts at the first newline inside the first 2000 characters, keeps that
            // newline with the chunk, and puts the rest back in front of the remainder. Example:
            // 2500 characters with the first newline at index 9 give a 10-character chunk and
            // leave 2490, so the loop runs again. With no newline, all 2000 form one chunk and the
            // 500 left become the last chunk, because the remainder is then 2000 or less.
            while (txt.length > 2000) {
                var hd = ""
                var bd = ""
                try{
                    hd = txt.substring(0, 2000)
                    bd = txt.substring(2000)
                    var i = hd.indexOf("\n")
                    // 没有换行时整段截取
                    if (i < 0) i = hd.length - 1
                    txt = hd.substring(i + 1) + bd
                    hd = hd.substring(0, i + 1)
                    textArray.add(hd)
                    if (txt.length <= 2000) {
                        textArray.add(txt)
                    }
                }catch (e: StringIndexOutOfBoundsException){

                }
            }
        }else{
            textArray.add(ocrPageDetailResponse.recognitionTxt?.text?:"")
        }

        if(textArray.isEmpty()) return
        // 拼接的结果
        val translationBuffer = StringBuffer()
        var isSuccess = true
        // Chunks are sent one at a time in order, so the joined translation follows the source
        // order.
        for (text in textArray){
            // 请求接口
            val httpResult = ApiOcrService.translateText(
                text,
                "auto",
                target,
                ocrPage.globalIds,
                ocrPage.id
            )
            if (httpResult.code == 0) {
                translationBuffer.append(httpResult.data)
            }else{
                isSuccess = false
                break
            }
        }
        if (!isSuccess) return

        // An existing entry for target is reused, which keeps its id and any fields not set below;
        // otherwise a new TranslationValue is made. A null or empty map is first replaced with a
        // new HashMap.
        val transValue = if (ocrPageDetailResponse.recognitionTxt?.translationMap == null ||
            ocrPageDetailResponse.recognitionTxt?.translationMap?.isEmpty() == true
        ) {
            // 第一次翻译 则直接新增记录
            ocrPageDetailResponse.recognitionTxt?.translationMap = hashMapOf<String, TranslationValue>()
            TranslationValue()
        } else {
            // 查一下有没有 没有则再新增
            if (ocrPageDetailResponse.recognitionTxt!!.translationMap.containsKey(target)) {
                ocrPageDetailResponse.recognitionTxt!!.translationMap[target]!!
            } else {
                TranslationValue()
            }
        }
        // 一种没有翻译过的 新增翻译
        if (transValue.id == -9999L) transValue.id = UuidUtils.getUuidHashCode()
        transValue.text = translationBuffer.toString()
        transValue.isChange = false
        // 初始化为保存状态
        transValue.isSave = true
        // 得到翻译中间类
        val commonTra = TranslationResult(
            transValue.id,
            ocrPageDetailResponse.id,
            transValue.text ?: "",
            ""
        )

        // 整个map 都为空的话 则新建一个  防止错误
        if (ocrPageDetailResponse.recognitionTxt?.translationMap == null || ocrPageDetailResponse.recognitionTxt?.translationMap?.isEmpty() == true) {
            ocrPageDetailResponse.recognitionTxt?.translationMap = hashMapOf<String, TranslationValue>()
        }
        // Requires recognitionTxt to be non-null, or this line throws NullPointerException.
        ocrPageDetailResponse.recognitionTxt!!.translationMap[target] = transValue
        // 更新压缩后的 formatData
        ocrPageDetailResponse.formatData = StrZipUtil.compress(GsonUtils.toJson(ocrPageDetailResponse.recognitionTxt))
        // The TranslationResult row carries transValue's id, which links it to the map entry. It
        // is saved before the detail record is updated.
        TranslationRepository.save(commonTra)
        DBRepoOperationService.updateDetailResponse(ocrPageDetailResponse)
    }

    /**
     * Fetches one pinyin string per character of the recognised text and stores them, as rows of
     * seven SpellingEntry cells, in recognitionTxt.pinYinArray and in formatData. A non-zero code
     * leaves everything unchanged. A missing list, or one whose length differs from the character
     * count, stores an empty row list and replaces any earlier pinyin.
     */
    suspend fun postRecPinyin(ocrPage: OcrPage, ocrPageDetailResponse: OcrPageDetailResponse) {
        var sourceText = ocrPageDetailResponse.recognitionTxt?.text ?: ""
        val res = ApiOcrService.translateToPinyin(sourceText)
        if (res.code == 0) {
            // 处理拼音结果
            val arrayPy : ArrayList<String>? = res.data as ArrayList<String>?
            var rowList : ArrayList<ArrayList<SpellingEntry>> = arrayListOf()
            // 处理结果
            if(!arrayPy.isNullOrEmpty()){
                val textArray = ocrPageDetailResponse.recognitionTxt?.text?.toCharArray()
                // The sizes must match because buildSpellingRows pairs the pinyin at each index
                // with the character at the same index, newlines included.
                if(textArray != null && textArray.size == arrayPy.size){
                    // 保存成每行7个字 组成的拼音集合
                    rowList = buildSpellingRows(textArray, arrayPy)
                }
            }
            ocrPageDetailResponse.recognitionTxt?.pinYinArray = rowList
            // 更新压缩后的 formatData
            ocrPageDetailResponse.formatData = StrZipUtil.compress(GsonUtils.toJson(ocrPageDetailResponse.recognitionTxt))
            // 保存拼音到数据库
            withContext(Dispatchers.IO) { DBRepoOperationService.updateDetailResponse(ocrPageDetailResponse) }
        }
    }

    /**
     * Groups characters with their pinyin into rows of exactly seven cells and pads short rows
     * with empty entries. A newline ends the row: if the row has cells, the newline becomes a cell
     * and the row is padded, and if the row is empty the newline is dropped. Example: "你好\n世"
     * gives 你, 好, the newline and four blanks, then 世 and six blanks. A non-empty pinyin list
     * needs at least as many items as charArray, or get(index) throws.
     */
    private fun buildSpellingRows(
        charArray: CharArray,
        pinyin: ArrayList<String>?
    ): ArrayList<ArrayList<SpellingEntry>> {
        val rowList = ArrayList<ArrayList<SpellingEntry>>()
        var dataList = ArrayList<SpellingEntry>()
        var index = 0
        charArray.forEach { char ->
            val item = SpellingEntry(
                pinyin.takeIf { !it.isNullOrEmpty() }?.get(index) ?: "",
                char.toString()
            )
            if (char.toString() == "\n") {
                if (dataList.size == 0 || dataList.size == 7) {
                    // 如果当前list正好为满7个，做个容错处理，原先的list放入总list中
                    if (dataList.size == 7) {
                        rowList.add(dataList)
                        dataList = arrayListOf()
                    }
                } else {
                    dataList.add(item)
                    if (dataList.size == 7) {
                        // 每7个为一行
                        rowList.add(dataList)
                        dataList = arrayListOf()
                    } else {
                        val add = 7 - dataList.size
                        for (i in 0..< add) {
                            dataList.add(SpellingEntry("", ""))
                        }
                        // 不足 7 个的 需要补齐
                        rowList.add(dataList)
                        dataList = arrayListOf()
                    }
                }
            } else {
                dataList.add(item)
                if (dataList.size == 7) {
                    // 每7个为一行
                    rowList.add(dataList)
                    dataList = arrayListOf()
                }
            }
            // index advances for every character, dropped newlines included, so it stays aligned
            // with the pinyin list.
            index++
        }
        // A full row was already flushed inside the loop, so only rows of one to six cells reach
        // here; they are padded and kept.
        if (dataList.isNotEmpty()) {
            if (dataList.size < 7) {
                // 最后不足 7 个的 需要补齐
                val add = 7 - dataList.size
                for (i in 0..<add) {
                    dataList.add(SpellingEntry("", ""))
                }
                // 加到总列表中
                rowList.add(dataList)
                dataList = arrayListOf()
            }
        }
        return rowList
    }

    /**
     * Card recognition through ApiOcrService.kV. Unlike the other requests, it uploads
     * ocrPage.thumbPath directly, with no getLannoVanPath preparation, validity check or
     * corrected-image handling. Only code 10204 reaches handleErrorCode.
     */
    suspend fun postRecCard(ocrPage: OcrPage): JSONObject? {
        val res = ApiOcrService.kV(
            ocrPage.thumbPath,
            ocrPage.globalIds,
            ocrPage.id)
        var jsonObject : JSONObject? = null
        return if (res.code == 0 && res.data != null) {
            try {
                jsonObject = JSONObject(res.data as String)
                jsonObject = JSONObject(jsonObject.getString("data"))
                jsonObject
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        } else {
            if(res.code == 10204){
                handleErrorCode(res.code)
            }
            null
        }
    }

    /**
     * Table recognition through tB. Returns the inner JSON with the uploaded path in a RecBean, or
     * null on an invalid image, a non-zero code, missing data or a parse error. Only 10204
     * triggers handleErrorCode.
     */
    suspend fun postRecExcel(ocrPage: OcrPage): RecBean? {
        val lannoVanPath = getLannoVanPath(ocrPage)
        if (!ImageEngine2.isValidImageFile(lannoVanPath.ocrPath)) {
            return null
        }
        val res = ApiOcrService.tB(
            lannoVanPath.isCorrect,
            lannoVanPath.ocrPath,
            ocrPage.globalIds,
            ocrPage.id
        )
        return if (res.code == 0 && res.data != null) {
            try {
                var jsonObject = JSONObject(res.data as String)
                jsonObject = JSONObject(jsonObject.getString("data"))
                // 保存图片去背景的路径
                if (lannoVanPath.isCorrect && jsonObject.has("dewarpImg")) {
                    val imgBase64 = jsonObject.getString("dewarpImg")
                    val r = saveDeWarpImg(ocrPage, lannoVanPath.ocrPath, imgBase64)
                    if (r) {
                        jsonObject.remove("dewarpImg")
                    }
                }
                RecBean(jsonObject, lannoVanPath.ocrPath)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        } else {
            if(res.code == 10204){
                handleErrorCode(res.code)
            }
            null
        }
    }

    suspend fun postRecInvoice(ocrPage: OcrPage): RecBean? {
        val lannoVanPath = getLannoVanPath(ocrPage)
        if (!ImageEngine2.isValidImageFile(lannoVanPath.ocrPath)) {
            return null
        }
        // isVat is read from RecWorkManager's current page, not from ocrPage. The !! requires a
        // current page to be set before this call.
        val isVat =
            RecWorkManager.getCurrentPage()!!.pageType == OcrSubType.vat.name

        val res = ApiOcrService.invoice(
            lannoVanPath.isCorrect,
            lannoVanPath.ocrPath,
            isVat,
            ocrPage.globalIds,
            ocrPage.id
        )
        return if (res.code == 0 && res.data != null) {
            try {
                var jsonObject = JSONObject(res.data as String)
                jsonObject = JSONObject(jsonObject.getString("data"))
                // 保存图片去背景的路径
                if (lannoVanPath.isCorrect && jsonObject.has("dewarpImg")) {
                    val imgBase64 = jsonObject.getString("dewarpImg")
                    val r = saveDeWarpImg(ocrPage, lannoVanPath.ocrPath, imgBase64)
                    if (r) {
                        jsonObject.remove("dewarpImg")
                    }
                }
                RecBean(jsonObject, lannoVanPath.ocrPath)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        } else {
            if(res.code == 10204){
                handleErrorCode(res.code)
            }
            null
        }
    }

    /**
     * Recognition through docFormatLY, with the enhance flag sent as 1 or 0. The corrected image
     * comes under "resultImg" instead of "dewarpImg" but is saved and removed the same way.
     */
    suspend fun postRecWord(ocrPage: OcrPage): RecBean? {
        val lannoVanPath = getLannoVanPath(ocrPage)
        if (!ImageEngine2.isValidImageFile(lannoVanPath.ocrPath)) {
            return null
        }
        val res = ApiOcrService.docFormatLY(
            lannoVanPath.isCorrect,
            if (lannoVanPath.isEnhance) 1 else 0,
            lannoVanPath.ocrPath,
            ocrPage.globalIds,
            ocrPage.id)
        return if (res.code == 0 && res.data != null) {
            try {
                var jsonObject = JSONObject(res.data as String)
                jsonObject = JSONObject(jsonObject.getString("data"))
                // 保存图片去背景的路径
                if (lannoVanPath.isCorrect && jsonObject.has("resultImg")) {
                    val imgBase64 = jsonObject.getString("resultImg")
                    val r = saveDeWarpImg(ocrPage, lannoVanPath.ocrPath, imgBase64)
                    if (r) {
                        jsonObject.remove("resultImg")
                    }
                }
                RecBean(jsonObject, lannoVanPath.ocrPath)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        } else {
            if(res.code == 10204){
                handleErrorCode(res.code)
            }
            null
        }
    }

    /**
     * Uploads the image as a multipart "file" part whose file name is the full local path. A
     * failure mapped to UserCenterErrors.UPGRADE_APP is handled like code 10204; other failures
     * return null without further handling.
     */
    private suspend fun postRecArticleTxt(
        ocrPage: OcrPage,
        recognitionLanguage: String
    ): ArticleRecResult? {
        val lannoVanPath = getLannoVanPath(ocrPage)
        if (!ImageEngine2.isValidImageFile(lannoVanPath.ocrPath)) {
            return null
        }
        val requestBody: RequestBody =
            File(lannoVanPath.ocrPath).asRequestBody("image/*".toMediaTypeOrNull())

        val multipartBody: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file", lannoVanPath.ocrPath, requestBody
        )
        val res = OcrApi.getInstance().articleOcr(
            multipartBody,
            lannoVanPath.isCorrect
        )
        return if (res.isSuccess()) {
            res.getOrNull()
        } else {
            if(res.toErrorState() == UserCenterErrors.UPGRADE_APP){
                handleErrorCode(10204)
            }
            null
        }
    }

    /**
     * Decodes the base64 image and writes it as JPEG at quality 75 over ocrPath. On success it
     * records ocrPath in DBPageRepo, so the stored page points at the corrected file. Any
     * exception, such as malformed base64, returns false, and callers then keep the field in the
     * JSON.
     */
    private suspend fun saveDeWarpImg(ocrPage: OcrPage, ocrPath: String, deWarpImg: String): Boolean {
        try {
            val imgData = Base64.decode(deWarpImg, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.size)
            val b = ImageUtils.save(
                bitmap,
                ocrPath,
                Bitmap.CompressFormat.JPEG,
                75,
                true
            )
            return if (b) {
                getPageRepo().saveOcrPath(ocrPage.id, ocrPath)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The request, including any corrected-image save, runs before code is checked. The
     * handwriting processor and then the plain-text processor receive the same JSONObject
     * instance.
     */
    suspend fun getRecTxt(
        isHand: Boolean,
        code: Int,
        ocrPage: OcrPage,
        detailId: Int,
        recognitionLanguage: String
    ) {
        val jsonObject = postRecTxt(isHand, ocrPage, recognitionLanguage)
        // 只处理识别码为 16、18、19、21 的结果
        if (jsonObject == null || (code != 16 && code != 21 && code != 18 && code != 19)) {
            return
        }
        RecHandWriteTxtProcessing.processing(jsonObject, detailId, recognitionLanguage)
        RecTxtProcessing.processing(jsonObject, detailId, recognitionLanguage)
    }

    suspend fun getRecSegmentTxt(
        isHand: Boolean,
        ocrPage: OcrPage,
        detailId: Int,
        recognitionLanguage: String
    ) {
        val jsonObject = postRecSegmentTxt(isHand, ocrPage, recognitionLanguage)
        if (jsonObject != null) {
            RecSegmentTxtProcessing.processing(jsonObject, detailId, recognitionLanguage)
        }
    }

    /**
     * Makes the same card request and RecKVProcessing call as getRecCard.
     */
    suspend fun getRecSegmentTxtPinyin(ocrPage: OcrPage, detailId: Int) {
        val jsonObject = postRecCard(ocrPage)
        if (jsonObject != null) {
            RecKVProcessing.processing(jsonObject, ocrPage.thumbPath, detailId)
        }
    }

    suspend fun getRecCard(ocrPage: OcrPage, detailId: Int) {
        val jsonObject = postRecCard(ocrPage)
        if (jsonObject != null) {
            RecKVProcessing.processing(jsonObject, ocrPage.thumbPath, detailId)
        }
    }

    /**
     * index is passed to RecWordProcessing unchanged. Nothing is processed when the request
     * returns null.
     */
    suspend fun getRecWord(ocrPage: OcrPage, detailId: Int, index: Int) {
        val res = postRecWord(ocrPage)
        if (res != null && res.jsonObject != null) {
            RecWordProcessing.processing(res.jsonObject!!, res.ocrPath, detailId, index)
        }
    }

    suspend fun getRecExcel(ocrPage: OcrPage, detailId: Int) {
        val res = postRecExcel(ocrPage)
        if (res != null && res.jsonObject != null) {
            RecTableProcessing.processing(res.jsonObject!!, res.ocrPath, detailId)
        }
    }

    suspend fun getRecInvoice(ocrPage: OcrPage, detailId: Int) {
        val res = postRecInvoice(ocrPage)
        if (res != null && res.jsonObject != null) {
            RecInvoiceProcessing.processing(res.jsonObject!!, res.ocrPath, detailId)
        }
    }

    /**
     * Works with a typed ArticleRecResult instead of JSON, and nothing is processed on failure.
     */
    suspend fun getRecComposition(ocrPage: OcrPage, detailId: Int, recognitionLanguage: String) {
        val result = postRecArticleTxt(ocrPage, recognitionLanguage)
        if (result != null) {
            RecCompositionProcessing.processing(result, detailId, recognitionLanguage)
        }
    }

    /**
     * Codes other than 10204, 10205 and 10401 are ignored. The login event is posted sticky, so a
     * subscriber that registers later still receives it.
     */
    private fun handleErrorCode(code: Int) {
        when (code) {
            10204 -> {
                ErrorCodeHandler.handle(code.toString(), 27)
            }
            10205, 10401 -> org.greenrobot.eventbus.EventBus.getDefault()
                .postSticky(AccountLoginEvent(""))
        }
    }

    /**
     * Chooses the image to upload and whether the server should correct it. A valid existing
     * ocrPath is used as is, with isCorrect and isEnhance false. Otherwise the thumbnail is
     * compressed into a file named from thumbPath. When needsDeWarp holds, that file becomes the
     * page's ocrPath at once and is sent uncorrected. Otherwise it is sent with isCorrect true,
     * and it is only recorded as ocrPath once saveDeWarpImg stores the corrected image.
     */
    private suspend fun getLannoVanPath(ocrPage: OcrPage): LannoVanPath {
        val lannoVanPath = LannoVanPath()
        if (!ImageEngine2.isValidImageFile(ocrPage.ocrPath)) {
            val deWarpImg: String = NameUtils.getLannoVanPathName(ocrPage.thumbPath)
            if (needsDeWarp(ocrPage)) {
                val imgBitmap = ImageUtils.getBitmap(ocrPage.thumbPath)
                val bitmap = BitmapEngine.compressLannoVanImage(imgBitmap)
                val b = ImageUtils.save(
                    bitmap,
                    deWarpImg,
                    Bitmap.CompressFormat.JPEG
                )
                if (b) {
                    lannoVanPath.ocrPath = deWarpImg
                    lannoVanPath.isCorrect = false
                    lannoVanPath.isEnhance = false
                    ocrPage.ocrPath = deWarpImg
                    // 更新数据库中的 OCR 文件路径
                    getPageRepo().saveOcrPath(
                        ocrPage.id,
                        deWarpImg
                    )
                }
            } else {
                val imgBitmap = ImageUtils.getBitmap(ocrPage.thumbPath)
                val compressed = BitmapEngine.compressLannoVanImage(imgBitmap)
                val b = ImageUtils.save(
                    compressed,
                    deWarpImg,
                    Bitmap.CompressFormat.JPEG
                )
                if (b) {
                    lannoVanPath.ocrPath = deWarpImg
                    lannoVanPath.isCorrect = true
                    // isEnhance is true only when effectList is exactly "origin".
                    lannoVanPath.isEnhance = ocrPage.effectList == "origin"
                }
            }
        } else {
            lannoVanPath.ocrPath = ocrPage.ocrPath ?: ""
            lannoVanPath.isCorrect = false
            lannoVanPath.isEnhance = false
        }
        return lannoVanPath
    }

    /**
     * Returns the DBPageRepo singleton object.
     */
    private fun getPageRepo(): DBPageRepo {
        return DBPageRepo
    }

    /**
     * With an empty effectList, the decision uses the filterState and repairState names; otherwise
     * effectList is searched as text. The first three searches are case-sensitive, and the
     * RemoveWaterMark class name is matched ignoring case.
     */
    private fun needsDeWarp(ocrPage: OcrPage): Boolean {
        return if (ocrPage.effectList == "") {
            ocrPage.filterState == OcrFilterType.enhanceAI.name || ocrPage.filterState == OcrFilterType.hdAI.name ||
                    ocrPage.repairState == OcrRepairType.removeWaterMark.name || ocrPage.repairState == OcrRepairType.removeMoire.name
        } else {
            ocrPage.effectList.contains(
                OcrFilterType.enhanceAI.name,
                false
            ) || ocrPage.effectList.contains(OcrFilterType.hdAI.name, false) ||
                    ocrPage.effectList.contains(
                        OcrFilterType.removeMoire.name,
                        false
                    ) ||
                    ocrPage.effectList.contains(
                        OcrEffect.RemoveWaterMark::class.simpleName!!,
                        true
                    )
        }
    }
}
