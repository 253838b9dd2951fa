/*
 * Sends OCR file uploads and text requests to the configured API host and turns each HTTP reply
 * into a RetrofitResult of code, message and data. The upload methods share one sequence: look up
 * function info for the endpoint, pick a group id from globalIds, make a secret, send it
 * RSA-encrypted in the x-rs-key header with the file, then AES-decrypt the reply with that same
 * secret. Each method asks CheckToken for a token before building headers (translateToPinyin only
 * when logged in). On a 401 with a non-empty token, a method calls itself again while loop is
 * above zero, and logs out once it reaches zero. Some 401 and 403 body codes are also broadcast
 * over EventBus.
 */
package com.lornera.app.api

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.global.ErrorMessages
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.vip.VipManager
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.common.utils.EncryptAndDecryptUtils
import app.event.AccountLoginEvent
import app.event.MessageEvent
import app.http.request.ApiRequest
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

/**
 * Holds no fields; each call builds its own request builder, secret and token, so calls do not
 * share state through this object.
 */
object ApiOcrService {
    /**
     * Uploads the file at path with isCorrect and isEnhance. loop counts the 401 retries left, and
     * is401 is passed to getOauthToken; the retry sets it to true. With the defaults, a first 401
     * leads to one retry with loop 0, and a second 401 leads to logout.
     */
    suspend fun docFormatLY(
        isCorrect: Boolean, isEnhance: Int, path: String,
        globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1,
        is401: Boolean = false
    ): RetrofitResult<String?> {

        // The same path string is used for this lookup and for the URL below; info feeds the
        // globalIds lookup, isLimitedFunction and addAuthHeaders.
        val info = VipManager.getFunctionInfoByUrl("image-api/service/ocr/process/docFormat/ly/v3")
        // Null when globalIds is null or has no key equal to info.groupId as text; the null is
        // passed on to addAuthHeaders unchanged.
        val groupId = globalIds?.get(info.groupId.toString())
        // The secret is used twice, RSA-encrypted into the x-rs-key header and as the AES key for
        // the reply, so both uses must take it from this same call.
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secret.toString())

        // addAuthHeaders receives this builder, and the header, parameter and file calls below are
        // chained onto the same instance afterwards.
        var urlBuilder = ApiRequest.newBuilder()
            .setUrl(
                AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() +
                        "image-api/service/ocr/process/docFormat/ly/v3"
            )

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        // Returns false to stop the call before any upload.
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        // That stop yields code 10100 with the user_information_exception_error text and empty
        // data.
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // Sends the file under the key file with both flags as parameters. The retry count of 1
        // belongs to the request layer, separate from the 401 retry driven by loop.
        val request = urlBuilder.addHeader("x-rs-key", rsKey)
            .addParam("isCorrect", isCorrect)
            .addParam("isEnhance", isEnhance)
            .setFileKey("file")
            .setFilePath(path)
            .setRetryCount(1)
            .build()

        // A null response is mapped to CODE_NO_NETWORK with its standard message.
        val response = request.uploadWithHeaders()

        // Branch order matters: null response, then success with a body, then 401 with a token,
        // then 403, then everything else.
        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            // Reply headers go to analyzeHeaders with pageId only on this success branch; error
            // replies skip it.
            val headerRes = response.headers()
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)

            //数据解密
            val data = response.body().toString()
            // Decrypts with the secret made at the top of this call; on success the whole
            // decrypted object, code field included, becomes the data string.
            val jsonObj = EncryptAndDecryptUtils.decryptByAes(JSONObject(data), secret)
            // A decrypted object without a code field is reported as CODE_JSON_PARSE_FAILED with
            // empty data.
            return if (jsonObj.has("code")) {
                // Example: {"code":0,...} gives (0, "", that JSON text); {"code":5,"message":"x"}
                // gives (5, "x", "").
                if (jsonObj.getInt("code") == 0) {
                    RetrofitResult(0, "", jsonObj.toString())
                } else {
                    // A nonzero code keeps the server message when present.
                    if (jsonObj.has("message")) {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            jsonObj.getString("message"), ""
                        )
                    } else {
                        // A nonzero code without a message gets the localized unknown_error text.
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            StringUtils.getString(R.string.unknown_error), ""
                        )
                    }
                }
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // parseResponse reads the 401 body. Code 10203 ends the call without retry. A 401 with
            // an empty token never enters this branch and is returned by the final else.
            if (pair.code == 10203) {
                // A plain (non-sticky) MessageEvent, so only subscribers registered at this moment
                // receive it.
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // Runs the whole method again, so info, secret, token and headers are all rebuilt,
                // now with is401 true. Example: loop 1 retries with loop 0; a second 401 then
                // takes the logout path.
                docFormatLY(isCorrect, isEnhance, path, globalIds, pageId, loop - 1, true)
            } else {
                // Retries used up: logs out and returns the 401 with null data, where the other
                // error branches here return an empty string.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            // 403 bodies are read with parseResponseAlt rather than parseResponse.
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                // Replaces the server text with the local rec_10204_message string, keeping the
                // body code.
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Both codes post a sticky AccountLoginEvent, so a subscriber that registers later
                // still receives the last one, and return the parsed code and message.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // Any other status returns the HTTP code and message.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                // If message() is null, CODE_SERVICE_ERROR is returned with its standard text.
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }

    /**
     * Same request, decrypt and error flow as docFormatLY, but against the multilingual ft
     * endpoint, with languages sent as a parameter.
     */
    fun multilingualFt(
        isCorrect: Boolean, isHand: Boolean, isPdf: Boolean, path: String,
        languages: String, globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1, is401: Boolean = false
    ): RetrofitResult<String?> {

        // The second argument picks the variant. It is "hand" when isHand is set, else
        // "twoLayerPdf" when isPdf is set, else empty. isHand wins when both are true, e.g.
        // isHand=true, isPdf=true gives "hand".
        val info = VipManager.getFunctionInfoByUrl(
            "ocr-api/service/ocr/multilingual/ft",
            if (isHand) "hand"
            else if (isPdf) "twoLayerPdf" else ""
        )
        // Looked up from the info chosen for the variant, so the variant also decides which
        // globalIds entry is sent.
        val groupId = globalIds?.get(info.groupId.toString())
        // A new secret for this call; the retry below calls getSecretToBase64 again.
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secret.toString())

        // The URL is the same for all three variants; only the function info differs.
        var urlBuilder = ApiRequest.newBuilder()
            .setUrl(
                AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() +
                        "ocr-api/service/ocr/multilingual/ft"
            )

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        // A false return again yields code 10100 before anything is uploaded.
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // languages and isCorrect go as parameters; isEnhance is not sent to this path.
        val request = urlBuilder.addHeader("x-rs-key", rsKey)
            .addParam("languages", languages)
            .addParam("isCorrect", isCorrect)
            .setFileKey("file")
            .setFilePath(path)
            .setRetryCount(1)
            .build()

        // A null response from the upload is handled as no network just below.
        val response = request.uploadWithHeaders()

        // Null response maps to CODE_NO_NETWORK with empty data.
        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            // Header analysis runs only when the reply is successful and has a body.
            val headerRes = response.headers()
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)

            //数据解密
            val data = response.body().toString()
            // The decrypted object is mapped by code exactly as in docFormatLY.
            val jsonObj = EncryptAndDecryptUtils.decryptByAes(JSONObject(data), secret)
            // Missing code gives CODE_JSON_PARSE_FAILED; code 0 returns the full decrypted JSON
            // text.
            return if (jsonObj.has("code")) {
                if (jsonObj.getInt("code") == 0) {
                    RetrofitResult(0, "", jsonObj.toString())
                } else {
                    if (jsonObj.has("message")) {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            jsonObj.getString("message"), ""
                        )
                    } else {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            StringUtils.getString(R.string.unknown_error), ""
                        )
                    }
                }
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // 10203 posts MessageEvent and returns the 401 without retrying or logging out.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // The retry passes isHand, isPdf and languages on unchanged, so it repeats the
                // same variant with loop one lower.
                multilingualFt(
                    isCorrect, isHand, isPdf, path, languages, globalIds, pageId,
                    loop - 1, true
                )
            } else {
                // Reached only when loop is 0, after the retry; the result data is null here.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            // 403 body codes decide between the 10204 text, a sticky login event or the plain HTTP
            // result.
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Sticky AccountLoginEvent for these two codes; any other 403 body code returns
                // the HTTP code and message.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // Falls back to CODE_SERVICE_ERROR only when the reply has no message.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }

    /**
     * Same inputs and variant choice as multilingualFt, sent to the segment/ly path, and declared
     * suspend.
     */
    suspend fun multilingualSegmentLY(
        isCorrect: Boolean, isHand: Boolean, isPdf: Boolean, path: String,
        languages: String, globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1, is401: Boolean = false
    ): RetrofitResult<String?> {

        // "hand" takes priority over "twoLayerPdf"; neither flag gives an empty variant.
        val info = VipManager.getFunctionInfoByUrl(
            "ocr-api/service/ocr/multilingual/segment/ly",
            if (isHand) "hand"
            else if (isPdf) "twoLayerPdf" else ""
        )
        // Null when globalIds is null or lacks the variant's group id.
        val groupId = globalIds?.get(info.groupId.toString())
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secret.toString())

        var urlBuilder = ApiRequest.newBuilder()
            .setUrl(
                AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() +
                        "ocr-api/service/ocr/multilingual/segment/ly"
            )

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // Sends languages and isCorrect with the file; same header and retry count as the other
        // uploads.
        val request = urlBuilder.addHeader("x-rs-key", rsKey)
            .addParam("languages", languages)
            .addParam("isCorrect", isCorrect)
            .setFileKey("file")
            .setFilePath(path)
            .setRetryCount(1)
            .build()

        // The reply is handled by the same branch order as the other uploads.
        val response = request.uploadWithHeaders()

        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            // pageId is used only here, for the success headers.
            val headerRes = response.headers()
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)

            //数据解密
            val data = response.body().toString()
            val jsonObj = EncryptAndDecryptUtils.decryptByAes(JSONObject(data), secret)
            return if (jsonObj.has("code")) {
                if (jsonObj.getInt("code") == 0) {
                    RetrofitResult(0, "", jsonObj.toString())
                } else {
                    if (jsonObj.has("message")) {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            jsonObj.getString("message"), ""
                        )
                    } else {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            StringUtils.getString(R.string.unknown_error), ""
                        )
                    }
                }
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // Code 10203 stops here with no retry.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // One level of recursion per 401 while loop is above zero.
                multilingualSegmentLY(
                    isCorrect, isHand, isPdf, path, languages, globalIds, pageId,
                    loop - 1, true
                )
            } else {
                // Logout happens only after the last allowed retry also gets a 401.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            // Uses parseResponseAlt, as the other 403 branches do.
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Posts a sticky AccountLoginEvent before returning the parsed code and message.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // Uses the HTTP message when present, CODE_SERVICE_ERROR otherwise.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }

    /**
     * Sends content as a parameter to the pinyin endpoint and returns one string for each entry of
     * data.pinyin. It also works without login, sending no token.
     */
    fun translateToPinyin(
        content: String, loop: Int = 1,
        is401: Boolean = false
    ): RetrofitResult<ArrayList<String>?> {

        //获取拼音获取不到Token也取
        val urlBuilder = ApiRequest.newBuilder()
            .setUrl(
                AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() +
                        "system/translate/pinyin"
            )
        //登陆
        val token = if (LoginService.isLoggedIn()) {
            // Only a logged-in user gets a token here; the first argument is false rather than a
            // function-info check.
            CheckToken.getLazyInstance().getOauthToken(false, is401)
        } else ""
        // Without login no Authorization or rs-role-id header is sent, and a later 401 cannot
        // retry because that branch needs a non-empty token.
        if (token.isNotEmpty()) {
            // The token is added as is under Authorization; no group id or function info header is
            // built here.
            urlBuilder.addHeader("Authorization", token)
            //获取角色ID
            val user = UserRepo.getUserInfo()
            // Falls back to role id 0 when UserRepo has no user info.
            urlBuilder.addHeader("rs-role-id", user?.roleId ?: 0)
        }

        // No file, secret or x-rs-key: content goes as a parameter by POST and the reply is read
        // as plain JSON without decryption.
        val request = urlBuilder.addParam("content", content)
            .setRetryCount(1)
            .build()

        // A null response becomes CODE_NO_NETWORK with null data.
        val response = request.postWithHeaders()

        // Every error branch of this method returns null data, since the result type is a list.
        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                null
            )
        } else if (response.isSuccessful && null != response.body()) {
            // No analyzeHeaders call here, unlike translateText; pageId is not a parameter of this
            // method.
            val data = response.body().toString()
            // A JSONException from any parse step below is caught and mapped to
            // CODE_JSON_PARSE_FAILED with null data.
            try {
                // Parses the body text as the outer object.
                val jsonObject = JSONObject(data)
                // Both code and data are required; missing either gives CODE_JSON_PARSE_FAILED
                // whatever the code is.
                return if (jsonObject.has("code") && jsonObject.has("data")) {
                    // data is read as text and parsed again as its own object; text that is not an
                    // object throws into the catch below.
                    val dataObject = JSONObject(jsonObject.getString("data"))
                    // Code 0 without a pinyin key falls to the else branch, so the result then
                    // carries code 0, a message and null data.
                    if (jsonObject.getInt("code") == 0 && dataObject.has("pinyin")) {
                        val list = ArrayList<String>()
                        // A pinyin value that is not an array throws JSONException, which the
                        // catch maps to CODE_JSON_PARSE_FAILED.
                        val jsonArray = dataObject.getJSONArray("pinyin")
                        if (null != jsonArray) {
                            val len = jsonArray.length()
                            // Keeps server order; e.g. an array of two strings becomes a
                            // two-element list in the same order.
                            for (i in 0 until len) {
                                list.add(jsonArray.getString(i))
                            }
                            // An empty array still succeeds, with code 0 and an empty list.
                            RetrofitResult(0, "", list)
                        } else {
                            RetrofitResult(
                                ErrorMessages.CODE_JSON_PARSE_FAILED,
                                ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), null
                            )
                        }
                    } else {
                        // Nonzero code, or code 0 without pinyin: server message if present, else
                        // unknown_error.
                        if (jsonObject.has("message")) {
                            RetrofitResult(
                                jsonObject.getInt("code"),
                                jsonObject.getString("message"), null
                            )
                        } else {
                            RetrofitResult(
                                jsonObject.getInt("code"),
                                StringUtils.getString(R.string.unknown_error), null
                            )
                        }
                    }
                } else {
                    // Reached when the outer object lacks code or data.
                    RetrofitResult(
                        ErrorMessages.CODE_JSON_PARSE_FAILED,
                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), null
                    )
                }
            } catch (e: JSONException) {
                // The stack trace is printed and the error becomes a parse-failure result instead
                // of propagating.
                e.printStackTrace()
                return RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), null
                )
            }

        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // Code 10203 posts MessageEvent and returns without retrying.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), null)
            }
            //刷新令牌
            return if (loop > 0) {
                // Recursion with is401 true asks getOauthToken again, while the user must still be
                // logged in to send a token.
                translateToPinyin(content, loop - 1, true)
            } else {
                // Logout after the retry budget is spent.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            // 403 bodies are read with parseResponseAlt here as well.
            val pair = ResponseAnalyze.parseResponseAlt(response)
            // Only 10204 is special-cased; no AccountLoginEvent is posted for any 403 in this
            // method.
            if (pair.code == 10204) {
                return RetrofitResult(
                    pair.code, AppConfigs.getApplicationContext()
                        .getString(R.string.rec_10204_message), null
                )
            }
            // Every other 403 returns the HTTP code and message.
            return RetrofitResult(response.code(), response.message(), null)
        } else {
            // Other statuses: HTTP message, or CODE_SERVICE_ERROR when it is null.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), null)
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), null
                )
            }
        }
    }

    /**
     * isVat picks both the path and the function info: true uses vat, false uses mvs. The rest
     * follows the docFormatLY flow with only isCorrect as a parameter.
     */
    suspend fun invoice(
        isCorrect: Boolean, path: String, isVat: Boolean,
        globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1, is401: Boolean = false
    ): RetrofitResult<String?> {
        // This url and the info lookup below must name the same path.
        val url = if (isVat) "ocr-api/service/ocr/vat" else "ocr-api/service/ocr/mvs"
        // The lookup repeats the two path strings rather than reusing url.
        val info = if (isVat) VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/vat")
        else VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/mvs")
        // Uses the chosen info's groupId as the key into globalIds.
        val groupId = globalIds?.get(info.groupId.toString())
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secret.toString())

        var urlBuilder = ApiRequest.newBuilder()
            .setUrl(AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() + url)

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // Only isCorrect is sent with the file.
        val request = urlBuilder.addHeader("x-rs-key", rsKey)
            .addParam("isCorrect", isCorrect)
            .setFileKey("file")
            .setFilePath(path)
            .setRetryCount(1)
            .build()

        // Upload with headers; a null result means no network.
        val response = request.uploadWithHeaders()

        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            val headerRes = response.headers()
            // Header analysis with pageId happens only on success.
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)

            //数据解密
            val data = response.body().toString()
            // Same decryption and code mapping as the other uploads.
            val jsonObj = EncryptAndDecryptUtils.decryptByAes(JSONObject(data), secret)
            return if (jsonObj.has("code")) {
                if (jsonObj.getInt("code") == 0) {
                    RetrofitResult(0, "", jsonObj.toString())
                } else {
                    if (jsonObj.has("message")) {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            jsonObj.getString("message"), ""
                        )
                    } else {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            StringUtils.getString(R.string.unknown_error), ""
                        )
                    }
                }
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // Code 10203 stops without retry or logout.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // The retry passes isVat along, so it stays on the same path.
                invoice(isCorrect, path, isVat, globalIds, pageId, loop - 1, true)
            } else {
                // Logout only when loop has reached zero.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Sticky login event for 10205 and 10401.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // HTTP message if present, CODE_SERVICE_ERROR if not.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }

    /**
     * Uploads the file at path to the kv endpoint. Unlike the other uploads, it sends no isCorrect
     * parameter.
     */
    suspend fun kV(
        path: String,
        globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1, is401: Boolean = false
    ): RetrofitResult<String?> {

        // Fixed path, with no variant argument in the lookup.
        val info = VipManager.getFunctionInfoByUrl("ocr-api/service/ocr/kv")
        val groupId = globalIds?.get(info.groupId.toString())
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secret.toString())

        var urlBuilder = ApiRequest.newBuilder()
            .setUrl(AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() + "ocr-api/service/ocr/kv")

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // Only the x-rs-key header and the file; no form parameters are added.
        val request = urlBuilder.addHeader("x-rs-key", rsKey)
            .setFileKey("file")
            .setFilePath(path)
            .setRetryCount(1)
            .build()

        // Upload with the headers set by addAuthHeaders and x-rs-key.
        val response = request.uploadWithHeaders()

        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            val headerRes = response.headers()
            // pageId goes to header analysis on success only.
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)

            //数据解密
            val data = response.body().toString()
            // Decrypted with this call's secret, then mapped by its code field.
            val jsonObj = EncryptAndDecryptUtils.decryptByAes(JSONObject(data), secret)
            return if (jsonObj.has("code")) {
                if (jsonObj.getInt("code") == 0) {
                    RetrofitResult(0, "", jsonObj.toString())
                } else {
                    if (jsonObj.has("message")) {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            jsonObj.getString("message"), ""
                        )
                    } else {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            StringUtils.getString(R.string.unknown_error), ""
                        )
                    }
                }
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // Code 10203 posts MessageEvent and returns the 401.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // Only path, globalIds and pageId need passing on, since kV has no other inputs.
                kV(path, globalIds, pageId, loop - 1, true)
            } else {
                // Logout and null data after the last retry.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Sticky AccountLoginEvent, then the parsed code and message.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // Falls back to CODE_SERVICE_ERROR on a null message.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }

    /**
     * Posts sourceText, source and target as a JSON body and returns the targetText string from
     * the reply's data object. No secret or x-rs-key is used and the reply is not decrypted.
     */
    suspend fun translateText(
        sourceText: String, source: String, target: String,
        globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1, is401: Boolean = false
    ): RetrofitResult<String?> {

        // The function info still drives the group id, the token request and addAuthHeaders, as in
        // the uploads.
        val info = VipManager.getFunctionInfoByUrl("system/translate/text")
        val groupId = globalIds?.get(info.groupId.toString())
        // The three inputs are put under fixed keys, e.g. sourceText "hi", source "en", target
        // "fr" gives those three fields.
        val jsonObject = JSONObject()
        jsonObject.put("sourceText", sourceText)
        jsonObject.put("source", source)
        jsonObject.put("target", target)

        val urlBuilder = ApiRequest.newBuilder()
            .setUrl(
                AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() +
                        "system/translate/text"
            )

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        // A false return yields code 10100 before the POST.
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // setJsonBody replaces the file upload used elsewhere; the request goes out with
        // postWithHeaders.
        val request =
            urlBuilder.setJsonBody(jsonObject.toString())
                .setRetryCount(1)
                .build()

        // A null response becomes CODE_NO_NETWORK.
        val response = request.postWithHeaders()

        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            val headerRes = response.headers()
            // Unlike translateToPinyin, this success branch passes headers to analyzeHeaders with
            // pageId.
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)
            val data = response.body().toString()
            // JSONException from either parse step is caught and mapped to CODE_JSON_PARSE_FAILED
            // with empty data.
            try {
                val jsonObj = JSONObject(data)
                return if (jsonObj.has("code") && jsonObj.has("data")) {
                    // data is read as text and parsed as a second object.
                    val dataObj = JSONObject(jsonObj.getString("data"))
                    // Code 0 without targetText lands in the else branch and yields code 0 with a
                    // message and empty data.
                    if (jsonObj.getInt("code") == 0 && dataObj.has("targetText")) {
                        RetrofitResult(0, "", dataObj.getString("targetText"))
                    } else {
                        if (jsonObj.has("message")) {
                            RetrofitResult(
                                jsonObj.getInt("code"),
                                jsonObj.getString("message"), ""
                            )
                        } else {
                            RetrofitResult(
                                jsonObj.getInt("code"),
                                StringUtils.getString(R.string.unknown_error), ""
                            )
                        }
                    }
                } else {
                    // Missing code or data in the outer object gives CODE_JSON_PARSE_FAILED.
                    RetrofitResult(
                        ErrorMessages.CODE_JSON_PARSE_FAILED,
                        ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                    )
                }
            } catch (e: JSONException) {
                // The exception is printed, not thrown on.
                e.printStackTrace()
                return RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // Code 10203 returns without retry.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // All three text inputs are passed to the retry unchanged, so the JSON body is
                // rebuilt the same.
                translateText(sourceText, source, target, globalIds, pageId, loop - 1, true)
            } else {
                // Logout when loop is 0.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Sticky AccountLoginEvent for these two 403 codes.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // HTTP message if present, otherwise CODE_SERVICE_ERROR.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }

    /**
     * Uploads the file at path to the tb endpoint with an isCorrect parameter, following the same
     * flow as docFormatLY.
     */
    suspend fun tB(
        isCorrect: Boolean, path: String,
        globalIds: Map<String, String>?,
        pageId: Long, loop: Int = 1,
        is401: Boolean = false
    ): RetrofitResult<String?> {
        // One constant shared by the function info lookup and the request URL.
        val url = "ocr-api/service/ocr/tb"
        // Fixed path, with no variant argument.
        val info = VipManager.getFunctionInfoByUrl(url)
        val groupId = globalIds?.get(info.groupId.toString())
        val secret = EncryptAndDecryptUtils.getSecretToBase64()
        val rsKey = EncryptAndDecryptUtils.encryptByRsa(secret.toString())

        var urlBuilder = ApiRequest.newBuilder()
            .setUrl(AppConfigs.getConfigurations()[ConfigKeys.API_HOST].toString() + url)

        //登陆
        val token =
            CheckToken.getLazyInstance().getOauthToken(VipManager.isLimitedFunction(info), is401)
        // A false return yields code 10100 before any upload.
        val headers = ResponseAnalyze.addAuthHeaders(urlBuilder, token, groupId, info)
        if (!headers) {
            return RetrofitResult(
                10100,
                StringUtils.getString(R.string.user_information_exception_error),
                ""
            )
        }

        // Only isCorrect is sent alongside the file.
        val request = urlBuilder.addHeader("x-rs-key", rsKey)
            .addParam("isCorrect", isCorrect)
            .setFileKey("file")
            .setFilePath(path)
            .setRetryCount(1)
            .build()

        // A null response is mapped to CODE_NO_NETWORK.
        val response = request.uploadWithHeaders()

        if (null == response) {
            return RetrofitResult(
                ErrorMessages.CODE_NO_NETWORK,
                ErrorMessages.getErrorMessage(ErrorMessages.CODE_NO_NETWORK),
                ""
            )
        } else if (response.isSuccessful && null != response.body()) {
            val headerRes = response.headers()
            // Headers go to analyzeHeaders with pageId only on success.
            ResponseAnalyze.analyzeHeaders(headerRes, pageId)

            //数据解密
            val data = response.body().toString()
            // Decrypts with this call's secret; code 0 returns the whole decrypted JSON text.
            val jsonObj = EncryptAndDecryptUtils.decryptByAes(JSONObject(data), secret)
            return if (jsonObj.has("code")) {
                if (jsonObj.getInt("code") == 0) {
                    RetrofitResult(0, "", jsonObj.toString())
                } else {
                    if (jsonObj.has("message")) {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            jsonObj.getString("message"), ""
                        )
                    } else {
                        RetrofitResult(
                            jsonObj.getInt("code"),
                            StringUtils.getString(R.string.unknown_error), ""
                        )
                    }
                }
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_JSON_PARSE_FAILED,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_JSON_PARSE_FAILED), ""
                )
            }
        } else if (token.isNotEmpty() && response.code() == 401) {
            //判断是否过期
            val pair = ResponseAnalyze.parseResponse(response)
            // Code 10203 posts MessageEvent and returns the 401.
            if (pair.code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                return RetrofitResult(response.code(), response.message(), "")
            }
            //刷新令牌
            return if (loop > 0) {
                // Retries with loop one lower and is401 true.
                tB(isCorrect, path, globalIds, pageId, loop - 1, true)
            } else {
                // Logout after the last retry, returning null data.
                LoginService.logout()
                RetrofitResult(response.code(), response.message(), null)
            }
        } else if (response.code() == 403) {
            val pair = ResponseAnalyze.parseResponseAlt(response)
            when (pair.code) {
                10204 ->
                    return RetrofitResult(
                        pair.code, AppConfigs.getApplicationContext()
                            .getString(R.string.rec_10204_message), ""
                    )
                // Sticky AccountLoginEvent, then the parsed code and message.
                10205, 10401 -> {
                    EventBus.getDefault().postSticky(AccountLoginEvent(""))
                    return RetrofitResult(pair.code, pair.message, "")
                }
                else -> return RetrofitResult(response.code(), response.message(), "")
            }
        } else {
            // HTTP message when present, otherwise CODE_SERVICE_ERROR.
            return if (null != response.message()) {
                RetrofitResult(response.code(), response.message(), "")
            } else {
                RetrofitResult(
                    ErrorMessages.CODE_SERVICE_ERROR,
                    ErrorMessages.getErrorMessage(ErrorMessages.CODE_SERVICE_ERROR), ""
                )
            }
        }
    }
}
