/*
 * Sends the aggregated image-processing request after an earlier request has returned a token, and
 * reports the parsed result through a TypedCallback<QualityImageResult>. onSuccess creates a
 * per-request key, sends it RSA-encrypted, derives parameters from QualityParam, adds deduction
 * headers from VipUtils and posts. The call stays in NetFilterService.pendingRequests under the
 * image path until the listener, progress listener or error handler removes it. The listener
 * decrypts the reply with the same key, downloads the result image and writes the returned fields
 * back into the shared QualityParam before reporting success; a 401 for a logged-in user with a
 * token replays the request through NetFilterService.qualityRequest.
 */
package com.lornera.app.service

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.api.ResponseAnalyze
import com.lornera.app.api.SimpleCallback
import com.lornera.app.global.ErrorMessages
import com.lornera.app.mob.collection.serviceAlgorithmTimeConsume.ServiceTimeRecorder
import com.lornera.app.model.AggregationBean
import com.lornera.app.model.RetrofitResult
import com.lornera.app.osscredential.OssPlatform
import com.lornera.app.osscredential.getStorageName
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.views.edit.bean.QualityImageResult
import com.lornera.app.views.edit.bean.QualityParam
import com.lornera.app.vip.VipManager
import com.lornera.app.vip.bean.EncodeInfo
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.utils.VipUtils
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.common.utils.EncryptAndDecryptUtils
import com.lornera.common.utils.PathUtils
import app.http.request.RequestExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * qualityParam is read to build the request and written by the listener, so on success the caller
 * gets back the same object, updated.
 */
class QualityRequestCallback(
    private val qualityParam: QualityParam,
    private val imagePath: String,
    private val openCostTime: Boolean,
    private val traceId: String,
    private val callback: ImageProcessor.TypedCallback<QualityImageResult>,
    private val retryCount: Int
) : SimpleCallback<String> {

    /**
     * The token request failed; its code and message go to the callback unchanged, and no call is
     * registered.
     */
    override fun onFailure(code: Int, msg: String) {
        callback.onFail(code, msg)
    }

    override fun onSuccess(response: RetrofitResult<String>) {
// 2.加密 req
        val secretKey = EncryptAndDecryptUtils.getSecretToBase64()
        // The key travels RSA-encrypted in the x-rs-key header.
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secretKey.toString())
        val hstoken = response.data
        // Start time for the ServiceTimeRecorder entry, which is written only when the reply
        // succeeds and openCostTime is set.
        val processStartTime = System.currentTimeMillis()
        //特殊字段处理
        val docDirect =
            if (qualityParam.docDirect == 1 && qualityParam.docRotate < 0) 1 else 0
        // With deWm = 1 the watermark-removal variants of quality, deblur and demoire are sent
        // instead of the plain ones, and the reply's values are stored back into those same
        // variants.
        val quality =
            if (qualityParam.deWm == 1) qualityParam.qualityRmWm else qualityParam.quality
        val isDeBlur =
            if (qualityParam.deWm == 1) qualityParam.isDeBlurRmWm else qualityParam.isDeBlur
        val isDeMoire =
            if (qualityParam.deWm == 1) qualityParam.isDeMoireRmWm else qualityParam.isDeMoire
        val list: MutableList<FunctionInfo> = ArrayList()
        // Holds at most two entries, one per enabled removal feature, and is encoded together with
        // globalIdMap into the deduction headers.
        if (qualityParam.deHw == 1) {
            list.add(VipManager.getFunctionInfo(FunctionName.flow_image_rm_hand_write))
        }
        if (qualityParam.deWm == 1) {
            list.add(VipManager.getFunctionInfo(FunctionName.flow_image_rm_water_mark))
        }
        val encodeInfo: EncodeInfo =
            VipUtils.encodeDeductionsInfo(list, qualityParam.globalIdMap)
        val builder =
            RequestExecutor.builder()
                .setUrl(AppConfigs.getHboConfigMap()[ConfigKeys.API_HOST].toString() + "image-api/service/image/process/aggregation")
        // 扣费信息请求头仅在存在时添加
        val rsFuncGroupId = encodeInfo.rsFuncGroupId
        // Each deduction header is added only when encodeDeductionsInfo produced a value for it.
        if (rsFuncGroupId != null) {
            builder.addHeader("rs-func-group-id", rsFuncGroupId)
        }
        val rsUniqueId = encodeInfo.rsUniqueId
        if (rsUniqueId != null) {
            builder.addHeader("rs-unique-id", rsUniqueId)
        }
        // The token from the earlier response goes out as Authorization, and rs-role-id falls back
        // to 0 when no user info is stored.
        builder
            .addHeader("x-rs-key", rsKey)
            .addHeader("rs-api-version", "v2")
            .addHeader("Authorization", hstoken)
            .addHeader("rs-role-id", UserRepo.getUserInfo()?.roleId ?: 0)
            .addParam("ossUrl", imagePath)
            .addParam("platformId", OssPlatform.Data.getStorageName())
            .addParam("quality", quality)
            .addParam("filter", qualityParam.filter)
            .addParam("deHw", qualityParam.deHw)
            .addParam("deWm", qualityParam.deWm)
            .addParam("isDeBlur", isDeBlur)
            .addParam("isDeMoire", isDeMoire)
            .addParam("isCorrect", qualityParam.isCorrect)
            .addParam("docDirect", docDirect)
            .addParam("genDeWmImg", qualityParam.genDeWmImg)
            .setRetryCount(1)
            .setListener { response, headers ->
                CoroutineScope(Dispatchers.IO).launch {
                    //解析返回信息
                    try {
                        // Any parse, decrypt, missing-key or download exception here reaches the
                        // catch and becomes error 1201.
                        val responseJson = JSONObject(response)
                        val decryptedJson =
                            EncryptAndDecryptUtils.decryptByAes(
                                responseJson,
                                secretKey
                            )
                        if (decryptedJson.getInt("code") == 0) {
                            if (openCostTime) {
                                ServiceTimeRecorder.recordProcessTime(traceId, processStartTime)
                            }
                            // Ids returned in the headers are stored into globalIdMap, so a later
                            // request built from this QualityParam encodes them in its deduction
                            // headers.
                            val uidList = VipUtils.parseDeCodeInfo(headers)
                            for (info in uidList) {
                                qualityParam.globalIdMap[info.groupId] = info.globalId
                            }
                            ResponseAnalyze.analyzeHeaders(headers)
                            val imageBean = decryptedJson.getString("data")
                            val bean =
                                GsonUtils.fromJson(imageBean, AggregationBean::class.java)
                            // Stays empty when the server returns no resultUrl, and nothing is
                            // downloaded.
                            var effectPath = ""
                            if (bean.resultUrl.isNotEmpty()) {
                                val url = PathUtils.genTempImagePath("effect")
                                // A null return fails the non-null assertion, and the catch turns
                                // that into error 1201.
                                effectPath = NetFilterService.downloadAndSave(
                                    bean.resultUrl,
                                    url,
                                    2,
                                    openCostTime,
                                    traceId
                                )!!
                            }
                            // The download reports failure with this marker string, which becomes
                            // the no-network message.
                            if (effectPath == "downLoadFailed") {
                                callback.onFail(
                                    ErrorMessages.CODE_NO_NETWORK,
                                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                                )
                            } else {
                                // A request that asked for an effect but got no result image
                                // counts as a service error, not as a success with an empty path.
                                if (qualityParam.hasEffect() && effectPath == "") {
                                    callback.onFail(
                                        ErrorMessages.CODE_SERVICE_ERROR,
                                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR)
                                    )
                                } else {
                                    // 保存原图bean
                                    if (qualityParam.deWm == 1) {
                                        qualityParam.isDeBlurRmWm = bean.deBlur
                                        qualityParam.isDeMoireRmWm = bean.deMoire
                                    } else {
                                        qualityParam.isDeBlur = bean.deBlur
                                        qualityParam.isDeMoire = bean.deMoire
                                    }
                                    qualityParam.qualityUrl = bean.qualityUrl
                                    qualityParam.effectUrl = bean.resultUrl
                                    qualityParam.effectPath = effectPath
                                    qualityParam.deWmUrl = bean.deWmUrl
                                    qualityParam.docRotate = bean.docRotate
                                    // Success carries code 0 and the updated QualityParam itself.
                                    callback.onSuccess(QualityImageResult(0, qualityParam, ""))
                                }
                            }
                        } else {
                            decryptedJson.getString("msg")
                            // Any nonzero code in the decrypted reply is reported as 1201, and the
                            // server's message is not passed on.
                            callback.onFail(1201, ErrorMessages.getErrorMessage(1201))
                        }
                    } catch (e: Exception) {
                        callback.onFail(1201, ErrorMessages.getErrorMessage(1201))
                    } finally {
                        // Runs on every outcome of the listener, so a finished call does not stay
                        // registered.
                        NetFilterService.pendingRequests.remove(imagePath)
                    }
                }
            }
            .setProgressListener { code, msg ->
                NetFilterService.pendingRequests.remove(imagePath)
                // Code -2 returns without calling the callback; every other code reports
                // no-network.
                if (code == -2) {
                    return@setProgressListener
                }
                callback.onFail(ErrorMessages.CODE_NO_NETWORK, ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK))
            }

            .setErrorHandler { code, msg ->
                // 统一处理所有错误分支
                NetFilterService.pendingRequests.remove(imagePath)
                // response is the token result from onSuccess; only a logged-in user with a
                // non-empty token gets 401 retries and the 10203 case.
                if (LoginService.isLoggedIn()) {
                    if (!response.data.isNullOrEmpty()) {
                        when (code) {
                            401 -> {
                                // Example: with retryCount = 1, a 401 replays with 0, and a second
                                // 401 reports no-network.
                                if (retryCount > 0) {
                                    NetFilterService.qualityRequest(
                                        imagePath, qualityParam, traceId, openCostTime, callback,
                                        retryCount - 1,
                                        true
                                    )
                                } else {
                                    // 达到最大重试次数
                                    callback.onFail(
                                        ErrorMessages.CODE_NO_NETWORK,
                                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                                    )
                                    return@setErrorHandler
                                }
                            }

                            // 10203 gives the same no-network message as the else branch.
                            10203 -> callback.onFail(
                                ErrorMessages.CODE_NO_NETWORK,
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                            )

                            10204 -> callback.onFail(
                                ErrorMessages.CODE_UPDATE_APP,
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_UPDATE_APP)
                            )

                            10205 -> callback.onFail(
                                ErrorMessages.CODE_ACCESS_DENIED,
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_ACCESS_DENIED)
                            )

                            10401 -> callback.onFail(
                                ErrorMessages.CODE_RATE_LIMITED,
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_RATE_LIMITED)
                            )

                            else -> callback.onFail(
                                ErrorMessages.CODE_NO_NETWORK,
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                            )
                        }
                        return@setErrorHandler
                    }
                }

                // 默认错误处理
                when (code) {
                    10204 -> callback.onFail(
                        ErrorMessages.CODE_UPDATE_APP,
                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_UPDATE_APP)
                    )

                    10205 -> callback.onFail(
                        ErrorMessages.CODE_ACCESS_DENIED,
                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_ACCESS_DENIED)
                    )

                    10401 -> callback.onFail(
                        ErrorMessages.CODE_RATE_LIMITED,
                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_RATE_LIMITED)
                    )

                    else -> callback.onFail(
                        ErrorMessages.CODE_NO_NETWORK,
                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK)
                    )
                }
            }
        // Only a call that was actually created is registered; the handlers above remove it by the
        // same image path.
        val request = builder.build().postWithUploadHeaders()
        if (request != null) {
            NetFilterService.pendingRequests[imagePath] = request
        }
    }
}
