/*
 * Builds small JSON strings for a web page: a login callback type, a callback id, launch
 * parameters and a token update message. Each method starts a fresh JSONObject and returns its
 * text, so calls keep no state; only createLaunchParam reads shared state, from
 * LauncherTypeHolder.
 */
package com.lornera.app.views.web.vm

import androidx.lifecycle.ViewModel
import com.lornera.app.global.LauncherTypeHolder
import com.lornera.common.utils.HttpUrlUtils
import org.json.JSONObject

class CommonVm : ViewModel() {
    fun createLoginCallbackJson(loginCallbackId: String): String {
        return JSONObject().apply {
            put("type", loginCallbackId)
        }.toString()
    }

    fun createCallbackIdJson(state: String): String {
        return JSONObject().apply {
            put("callbackId", state)
        }.toString()
    }

    fun createLaunchParam(url: String?): String{
        return JSONObject().apply {
            put("entry", LauncherTypeHolder.launcherType.name)
            // A null url leaves the "url" key out, so the result then holds only "entry".
            if (null != url){
                put("url", HttpUrlUtils.encodeUrl(url))
            }
        }.toString()
    }

    fun createTokenJson(token: String): String{
        return JSONObject().apply {
            put("type", "updateToken")
            put("data", JSONObject().apply {
                put("token", token)
            })
        }.toString()
    }
}
