/*
 * Wraps the backend's device endpoints (bind, list, rename, unbind, fetch an AccessKey, share
 * files) as asynchronous, callback-based calls. Each public method first asks CheckToken for an
 * OAuth token, then builds a RequestExecutor request against the API_HOST address, sending that
 * token as Authorization and the user's roleId, or 0 when there is no user info, as rs-role-id.
 * Every endpoint has three handlers: a success parser, a progress-listener path forwarded to
 * onFailure, and an error handler. All the error handlers share one scheme: a 401 with a live
 * session re-runs the public method with loop decremented until it reaches 0, then logs out, and
 * codes 10203 and 10204 get extra handling. The object keeps no fields, so retry state travels
 * only in the loop argument.
 */
package com.lornera.app.api

import app.event.MessageEvent
import app.http.request.RequestExecutor
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.api.extension.CheckToken
import com.lornera.app.model.AccessKey
import com.lornera.app.model.RetrofitResult
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.common.app.AppConfigs
import com.lornera.common.app.ConfigKeys
import com.lornera.lib_database.doc.entity.OcrDevice
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

/**
 * Holds no state, so its methods may be called from anywhere; each result reaches the caller only
 * through the SimpleCallback passed in.
 */
object DeviceApi {

    /**
     * loop is the number of 401-driven retries still allowed, and is401 goes to oauthToken so a
     * retry can request a fresh token. With the default loop = 1, a first 401 calls
     * bindDevice(loop = 0, is401 = true); a second 401 then logs out and reports failure.
     * setRetryCount(1) is a separate executor setting and does not touch loop.
     */
    fun bindDevice(deviceId: String,
                   deviceModel: String,
                   encryptedDeviceId: String,
                   bindName : String,
                   callBack: SimpleCallback<String>,
                   loop: Int = 1,
                   is401: Boolean = false) {
        // If no token can be obtained, no request is sent and the token error goes to the caller
        // unchanged.
        CheckToken.getLazyInstance().oauthToken(true, is401, object : SimpleCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                callBack.onFailure(code, msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                // The body is built inside onSuccess, so each retry rebuilds it from the same four
                // arguments.
                val requestBody = JSONObject()
                requestBody.put("deviceId", deviceId)
                requestBody.put("deviceModel", deviceModel)
                requestBody.put("encryptedDeviceId", encryptedDeviceId)
                requestBody.put("bindName", bindName)
                // The path is appended with no separator, so the API_HOST value must already end
                // with one; "system/device/bind/gardanexPaper" is joined directly to it.
                RequestExecutor.builder()
                    .setUrl(AppConfigs.getHboConfigMap().get(ConfigKeys.API_HOST).toString() + "system/device/bind/gardanexPaper")
                    .addHeader("Authorization", response.data)
                    .addHeader("rs-role-id", UserRepo.userInfo?.roleId ?: 0)
                    .setJsonBody(requestBody.toString())
                    .setRetryCount(1)
                    .setListener { s, call ->
                        onBindSuccess(callBack, s, call)
                    }
                    .setProgressListener{ code, message ->
                        onBindFailure(callBack, code, message)
                    }
                    .setErrorHandler { code, msg ->
                        handleBindError(response, loop, deviceId, deviceModel, encryptedDeviceId, bindName, callBack, code, msg)
                    }.build().postWithUploadHeaders()
            }
        })
    }

    /**
     * Reads the "data" field as a string and wraps it in a RetrofitResult with code 0 and an empty
     * message. The headers argument is not read.
     */
    private fun onBindSuccess(callBack: SimpleCallback<String>, s: String, call: okhttp3.Headers) {
        val responseBody = JSONObject(s)
        // Only the getString lookup is inside the try, so a body without "data" becomes
        // onFailure(500, exception text).
        try {
            callBack.onSuccess(
                RetrofitResult(
                    0, "", responseBody.getString("data")
                )
            )
        } catch (e: JSONException) {
            e.printStackTrace()
            callBack.onFailure(500, e.message.toString())
        }
    }

    /**
     * Wired to setProgressListener; it passes the executor's code and message straight to the
     * caller as a failure, with no retry or remapping.
     */
    private fun onBindFailure(callBack: SimpleCallback<String>, code: Int, message: String) {
        callBack.onFailure(code, message)
    }

    // On 401 the request is repeated with a fresh token while retries remain; otherwise the user is logged out.
    private fun handleBindError(response: RetrofitResult<String>,
                                loop: Int,
                                deviceId: String,
                                deviceModel: String,
                                encryptedDeviceId: String,
                                bindName : String,
                                callBack: SimpleCallback<String>, code: Int, msg: String) {
        // The retry, logout and 10203 branches run only while logged in and only if the token used
        // for this attempt was non-empty. Otherwise even a 401 just reports failure, with no retry
        // and no logout.
        if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
            if (code == 401) {
                if (loop > 0) {
                    // The same arguments and the same callback are reused, so the caller hears
                    // only the outcome of the last attempt.
                    bindDevice(deviceId, deviceModel, encryptedDeviceId, bindName, callBack, loop - 1, true)
                } else {
                    // Logout runs before the failure callback, so the caller's onFailure always
                    // runs after the session has been ended.
                    LoginService.logout()
                    callBack.onFailure(code, msg)
                }
            } else if (code == 10203) {
                // Subscribers on the default EventBus receive a MessageEvent with empty text. The
                // caller still gets the server's own code and message.
                EventBus.getDefault().post(MessageEvent(""))
                callBack.onFailure(code, msg)
            } else if (code == 10204){
                // For 10204 the server's message is swapped for the localized rec_10204_message
                // resource; the code stays 10204.
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        } else {
            // With no session or an empty token, only the 10204 message swap still applies.
            if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        }
    }

    /**
     * Follows the same token, request and 401-retry flow as bindDevice, but it sends no fields and
     * its result is a device list.
     */
    fun fetchDeviceList(callBack: SimpleCallback<List<OcrDevice>>, loop: Int = 1, is401:
    Boolean = false){
        CheckToken.getLazyInstance().oauthToken(true, is401, object :
            SimpleCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                callBack.onFailure(code, msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                // Has no fields, so the request carries the JSON text "{}".
                val requestBody = JSONObject()
                // This request is sent through uploadHead, like fetchAccessKey. The bind, rename,
                // unbind and share requests use postWithUploadHeaders.
                RequestExecutor.builder()
                    .setUrl(AppConfigs.getHboConfigMap().get(ConfigKeys.API_HOST).toString() + "system/device/bindList")
                    .addHeader("Authorization", response.data)
                    .addHeader("rs-role-id", UserRepo.userInfo?.roleId ?: 0)
                    .setJsonBody(requestBody.toString())
                    .setRetryCount(1)
                    .setListener { s, call ->
                        onListSuccess(callBack, s, call)
                    }
                    .setProgressListener{ code, message ->
                        onListFailure(callBack, code, message)
                    }
                    .setErrorHandler { code, msg ->
                        handleListError(response, loop, callBack, code, msg)
                    }.build().uploadHead
            }
        })
    }

    /**
     * The "data" value is read as JSON text and given to Gson. The anonymous TypeToken subclass
     * keeps the List<OcrDevice> element type, which a plain class literal would lose to erasure.
     * For example, data = [{...},{...}] gives a two-element list.
     */
    private fun onListSuccess(callBack: SimpleCallback<List<OcrDevice>>, s: String, call: okhttp3.Headers) {
        val responseBody = JSONObject(s)
        val list = Gson().fromJson<List<OcrDevice>>(
            responseBody.getString("data"), object : TypeToken<List<OcrDevice>>() {}.type
        )
        // The parsed list is passed on with code 0 and an empty message. This handler has no
        // try/catch, so any parse exception is not turned into onFailure here.
        callBack.onSuccess(
            RetrofitResult<List<OcrDevice>>(
                0, "", list
            )
        )
    }

    private fun onListFailure(callBack: SimpleCallback<List<OcrDevice>>, code: Int, message: String) {
        callBack.onFailure(code, message)
    }

    /**
     * Same branching as handleBindError. A 401 with retries left calls fetchDeviceList(callBack,
     * loop - 1, true), which fetches the token and sends the request again.
     */
    private fun handleListError(response: RetrofitResult<String>,
                                loop: Int,
                                callBack: SimpleCallback<List<OcrDevice>>, code: Int, msg: String) {
        // The token checked is the one from this attempt's oauthToken result. The list call has no
        // other arguments to carry into a retry.
        if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
            if (code == 401) {
                if (loop > 0) {
                    fetchDeviceList(callBack, loop - 1, true)
                } else {
                    LoginService.logout()
                    callBack.onFailure(code, msg)
                }
            } else if (code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                callBack.onFailure(code, msg)
            } else if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        } else {
            if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        }
    }

    /**
     * Renames a binding identified by bindId. The token fetch and the loop/is401 retry budget work
     * exactly as in bindDevice.
     */
    fun updateBindName(bindId: String, bindName: String,
                       callBack: SimpleCallback<String>,
                       loop: Int = 1,
                       is401: Boolean = false){
        CheckToken.getLazyInstance().oauthToken(true, is401, object : SimpleCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                callBack.onFailure(code, msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                // The body carries bindId and bindName only.
                val requestBody = JSONObject()
                requestBody.put("bindId", bindId)
                requestBody.put("bindName", bindName)
                RequestExecutor.builder()
                    .setUrl(AppConfigs.getHboConfigMap().get(ConfigKeys.API_HOST).toString() + "system/device/bindName/update")
                    .addHeader("Authorization", response.data)
                    .addHeader("rs-role-id", UserRepo.userInfo?.roleId ?: 0)
                    .setJsonBody(requestBody.toString())
                    .setRetryCount(1)
                    .setListener { s, call ->
                        onUpdateSuccess(callBack, s, call)
                    }.setProgressListener{ code, message ->
                        onUpdateFailure(callBack, code, message)
                    }.setErrorHandler { code, msg ->
                        handleUpdateError(response, loop, bindId, bindName, callBack, code, msg)
                    }.build().postWithUploadHeaders()
            }
        })
    }

    /**
     * The response body is ignored. Success is reported with an empty data string, so callers
     * learn only that the request went through.
     */
    private fun onUpdateSuccess(callBack: SimpleCallback<String>, s: String, call: okhttp3.Headers) {
        callBack.onSuccess(RetrofitResult(0, "", ""))
    }

    private fun onUpdateFailure(callBack: SimpleCallback<String>, code: Int, message: String) {
        callBack.onFailure(code, message)
    }

    /**
     * Mirrors handleBindError. A 401 retry calls updateBindName with the same bindId and bindName.
     */
    private fun handleUpdateError(response: RetrofitResult<String>,
                                  loop: Int,
                                  bindId: String,
                                  bindName: String,
                                  callBack: SimpleCallback<String>, code: Int, msg: String) {
        if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
            if (code == 401) {
                if (loop > 0) {
                    // The retry passes loop - 1, so with the default of 1 there are at most two
                    // rename attempts on repeated 401s.
                    updateBindName(bindId, bindName, callBack, loop - 1, true)
                } else {
                    LoginService.logout()
                    callBack.onFailure(code, msg)
                }
            } else if (code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                callBack.onFailure(code, msg)
            } else if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        } else {
            if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        }
    }

    /**
     * Removes a binding by bindId. The token and 401-retry flow matches the other endpoints.
     */
    fun unbindDevice(bindId: String,
                     callBack: SimpleCallback<String>,
                     loop: Int = 1,
                     is401: Boolean = false){
        CheckToken.getLazyInstance().oauthToken(true, is401, object : SimpleCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                callBack.onFailure(code, msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                // This request has no JSON body; bindId is handed to the executor through addParam
                // instead.
                RequestExecutor.builder()
                    .setUrl(AppConfigs.getHboConfigMap().get(ConfigKeys.API_HOST).toString() + "system/device/unbind")
                    .addHeader("Authorization", response.data)
                    .addHeader("rs-role-id", UserRepo.userInfo?.roleId ?: 0)
                    .addParam("bindId", bindId)
                    .setRetryCount(1)
                    .setListener { s, call ->
                        onUnbindSuccess(callBack, s, call)
                    }.setProgressListener{ code, message ->
                        onUnbindFailure(callBack, code, message)
                    }.setErrorHandler { code, msg ->
                        handleUnbindError(response, loop, bindId, callBack, code, msg)
                    }.build().postWithUploadHeaders()
            }
        })
    }

    /**
     * The response body is ignored, and success is reported with empty data.
     */
    private fun onUnbindSuccess(callBack: SimpleCallback<String>, s: String, call: okhttp3.Headers) {
        callBack.onSuccess(RetrofitResult(0, "", ""))
    }

    private fun onUnbindFailure(callBack: SimpleCallback<String>, code: Int, message: String) {
        callBack.onFailure(code, message)
    }

    /**
     * Same error scheme as the other endpoints; a 401 retry re-runs unbindDevice with the same
     * bindId.
     */
    private fun handleUnbindError(response: RetrofitResult<String>,
                                  loop: Int,
                                  bindId: String,
                                  callBack: SimpleCallback<String>, code: Int, msg: String) {
        if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
            if (code == 401) {
                if (loop > 0) {
                    unbindDevice(bindId, callBack, loop - 1, true)
                } else {
                    LoginService.logout()
                    callBack.onFailure(code, msg)
                }
            } else if (code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                callBack.onFailure(code, msg)
            } else if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        } else {
            if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        }
    }

    /**
     * Sends neither a body nor parameters. The server's "data" object is turned into an AccessKey,
     * and the usual 401-retry budget applies.
     */
    fun fetchAccessKey(callBack: SimpleCallback<AccessKey>,
                       loop: Int = 1,
                       is401: Boolean = false){
        CheckToken.getLazyInstance().oauthToken(true, is401, object : SimpleCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                callBack.onFailure(code, msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                RequestExecutor.builder()
                    .setUrl(AppConfigs.getHboConfigMap().get(ConfigKeys.API_HOST).toString() + "system/device/transfer/fileUpload/gardanexPaper")
                    .addHeader("Authorization", response.data)
                    .addHeader("rs-role-id", UserRepo.userInfo?.roleId ?: 0)
                    .setRetryCount(1)
                    .setListener { s, call ->
                        onAccessKeySuccess(callBack, s, call)
                    }.setProgressListener{ code, message ->
                        onAccessKeyFailure(callBack, code, message)
                    }.setErrorHandler { code, msg ->
                        handleAccessKeyError(response, loop, callBack, code, msg)
                    }.build().uploadHead
            }
        })
    }

    /**
     * The "data" string is parsed by Gson into an AccessKey and passed on with code 0. Both JSON
     * reads are inside the try.
     */
    private fun onAccessKeySuccess(callBack: SimpleCallback<AccessKey>, s: String, call: okhttp3.Headers) {
        try{
            val responseBody = JSONObject(s)
            val ocrWork: AccessKey = Gson().fromJson(
                responseBody.getString("data"), AccessKey::class.java
            )
            callBack.onSuccess(RetrofitResult(0, "", ocrWork))
        } catch (e: JSONException) {
            e.printStackTrace()
            val message = StringUtils.getString(R.string.unknown_error)
            callBack.onFailure(500, message)
        }
    }

    private fun onAccessKeyFailure(callBack: SimpleCallback<AccessKey>, code: Int, message: String) {
        callBack.onFailure(code, message)
    }

    /**
     * Same branching as the other error handlers; a 401 with retries left calls
     * fetchAccessKey(callBack, loop - 1, true).
     */
    private fun handleAccessKeyError(response: RetrofitResult<String>,
                                     loop: Int,
                                     callBack: SimpleCallback<AccessKey>, code: Int, msg: String) {
        if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
            if (code == 401) {
                if (loop > 0) {
                    fetchAccessKey(callBack, loop - 1, true)
                } else {
                    LoginService.logout()
                    callBack.onFailure(code, msg)
                }
            } else if (code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                callBack.onFailure(code, msg)
            } else if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        } else {
            if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        }
    }

    /**
     * Sends the files array to the devices listed in deviceIds. Unlike the other endpoints, the
     * body is built before the token is requested and is captured by the callback below.
     */
    fun shareFiles(deviceIds: JSONArray,
                   files: JSONArray,
                   callBack: SimpleCallback<String>,
                   loop: Int = 1,
                   is401: Boolean = false){
        // Each retry runs shareFiles again, so it builds a new body from the same two arrays
        // rather than reusing this one.
        val requestBody = JSONObject()
        requestBody.put("deviceIds", deviceIds)
        requestBody.put("files", files)
        CheckToken.getLazyInstance().oauthToken(true, is401, object : SimpleCallback<String> {
            override fun onFailure(code: Int, msg: String) {
                callBack.onFailure(code, msg)
            }

            override fun onSuccess(response: RetrofitResult<String>) {
                // The body text is produced from the arrays only when the request is built, after
                // the token arrives.
                RequestExecutor.builder()
                    .setUrl(AppConfigs.getHboConfigMap().get(ConfigKeys.API_HOST).toString() + "system/device/shareFile/gardanexPapers")
                    .addHeader("Authorization", response.data)
                    .addHeader("rs-role-id", UserRepo.userInfo?.roleId ?: 0)
                    .setJsonBody(requestBody.toString())
                    .setRetryCount(1)
                    .setListener { s, call ->
                        onShareSuccess(callBack, s, call)
                    }.setProgressListener{ code, message ->
                        onShareFailure(callBack, code, message)
                    }.setErrorHandler { code, msg ->
                        handleShareError(response, loop, deviceIds, files, callBack, code, msg)
                    }.build().postWithUploadHeaders()
            }
        })
    }

    /**
     * The response body is ignored, and success is reported with empty data.
     */
    private fun onShareSuccess(callBack: SimpleCallback<String>, s: String, call: okhttp3.Headers) {
        callBack.onSuccess(RetrofitResult(0, "", ""))
    }

    private fun onShareFailure(callBack: SimpleCallback<String>, code: Int, message: String) {
        callBack.onFailure(code, message)
    }

    /**
     * Same error scheme as the other endpoints. A 401 retry passes the original deviceIds and
     * files arrays back to shareFiles.
     */
    private fun handleShareError(response: RetrofitResult<String>,
                                 loop: Int,
                                 deviceIds: JSONArray,
                                 files: JSONArray,
                                 callBack: SimpleCallback<String>, code: Int, msg: String) {
        if (LoginService.isLoggedIn() && !response.data.isNullOrEmpty()) {
            if (code == 401) {
                if (loop > 0) {
                    // With the default loop of 1, two 401 responses in a row end in logout and
                    // onFailure(401, msg).
                    shareFiles(deviceIds, files, callBack, loop - 1, true)
                } else {
                    LoginService.logout()
                    callBack.onFailure(code, msg)
                }
            } else if (code == 10203) {
                EventBus.getDefault().post(MessageEvent(""))
                callBack.onFailure(code, msg)
            } else if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        } else {
            if (code == 10204){
                val message = AppConfigs.getApplicationContext().getString(R.string.rec_10204_message)
                callBack.onFailure(code, message)
            } else {
                callBack.onFailure(code, msg)
            }
        }
    }
}
