/*
 * Receives callbacks that the WeChat SDK routes into the app and turns them into EventBus events,
 * a pay callback result or a deep-link launch, then closes itself. onCreate runs an API 26
 * orientation workaround built on isTranslucentTheme and resetScreenOrientation, makes sure an API
 * object exists, and passes the launch intent to wxApi.handleIntent, which calls back onReq or
 * onResp on this instance. onReq handles messages shown from WeChat after a 200 ms delay. onResp
 * handles login and mini-program responses at once, choosing an event from the JSON in extMsg.
 * Every path through onReq and onResp ends in finish().
 */
package com.lornera.app.wxapi

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.blankj.utilcode.util.ActivityUtils
import com.lornera.common.utils.JsonUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.config.AppConfig
import java.lang.reflect.Field
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus
import wechat.WeChatAppLinkEvent
import wechat.WeChatFolderImportPdfEvent
import wechat.WeChatHomeImportPdfEvent
import wechat.WeChatImportImageEvent
import wechat.WeChatImportPdfEvent
import wechat.WeChatLoginEvent
import wechat.WeChatMinBackEvent
import wechat.WeChatResp
import app.wechat.HwWechatApi

/**
 * Implements IWXAPIEventHandler so it can be passed as the handler to handleIntent. It keeps no
 * state of its own and works through the shared AppConfig and HwWechatApi objects.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Reads the private mActivityInfo field of Activity by reflection and sets its orientation to
     * unspecified. It returns false on any exception, including a missing field or a null info,
     * which the !! turns into an exception that is caught below.
     */
    fun resetScreenOrientation(): Boolean {
        try {
            val mActivityInfoField: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            mActivityInfoField.setAccessible(true)
            val activityInfo: ActivityInfo? = mActivityInfoField.get(this) as ActivityInfo?
            activityInfo!!.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            mActivityInfoField.setAccessible(false)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }
    /**
     * Scans every activity in ActivityUtils' list and compares the full class name as a literal
     * string, so a renamed or moved HomeActivity would no longer match.
     */
    fun isHomeActivityRunning():Boolean {
        var activityList = ActivityUtils.getActivityList()
        return activityList.any { activity -> activity.getComponentName().className == "com.lornera.app.views.home.HomeActivity" }
    }
    //判断Activity是否为透明主题
    fun isTranslucentTheme(): Boolean {
        var isTranslucentOrFloating = false
        var ta: TypedArray? = null
        try {
            // 获取"styleable.Window"的id
            val styleableId =
                Class.forName("com.android.internal.R\$styleable").getField("Window")[null]
            // 根据获取"styleable.Window"的id，使用获取主题资源Id
            ta = obtainStyledAttributes(styleableId as IntArray)
            val m = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating",
                *arrayOf<Class<*>>(TypedArray::class.java)
            )
            m.setAccessible(true)
            // isTranslucentOrFloating is a static method of ActivityInfo, so it is invoked with a
            // null receiver. Any reflection failure leaves the result false, and the orientation
            // workaround is then skipped.
            isTranslucentOrFloating = m.invoke(null, *arrayOf<Any>(ta)) as Boolean
            m.setAccessible(false)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the TypedArray is released even when the reflective call
            // fails.
            ta?.recycle()
        }
        return isTranslucentOrFloating
    }
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The orientation reset must run before super.onCreate, because on API 26 the platform rejects
     * a fixed orientation for a translucent activity during onCreate. Other versions skip both
     * reflective calls.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {

        //Android 8.0 Activity 透明主题的兼容问题
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
            resetScreenOrientation()
        }
        super.onCreate(savedInstanceState)

        // Initialises only when no shared API object exists yet. AppConfig.wxApi is read again
        // after this call.
        if (AppConfig.wxApi == null) {
            HwWechatApi.initApi(this, AppConfig.keyFour)
        }

        // 接收微信处理过的Intent
        val wxApi = AppConfig.wxApi
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this)
        }
    }

    /**
     * Passes 0 for both animations, so this short-lived activity opens and closes without a
     * visible transition whatever the caller asked for.
     */
    override fun overrideActivityTransition(type: Int, enterAnim: Int, exitAnim: Int) {
        super.overrideActivityTransition(type, 0, 0)
    }

    /**
     * The request is handled on the main looper after 200 ms. finish() runs inside the delayed
     * block, so the activity stays open for that delay whatever the request type.
     */
    override fun onReq(req: BaseReq?) {

        //延迟200毫秒处理微信请求
        Handler(mainLooper).postDelayed({
            if (req is ShowMessageFromWX.Req) {
                val showReq = req
                val wxMsg: WXMediaMessage = showReq.message
                // A missing messageExt becomes an empty string, which matches neither branch, so
                // the activity just finishes.
                val extInfo = wxMsg.messageExt ?: ""

                // The checks are substring tests made in order, so an ext string that contains
                // both markers is treated only as a pay return.
                if (extInfo.contains("from=weixin_papay")) {
                    //来自微信支付跳回
                    HwWechatApi.payCallback?.onResult(1)
                } else if (extInfo.contains("hwscanner://www.lornera.com/app")) {
                    val data = Uri.parse(extInfo)
                    // If HomeActivity is alive, the link is posted as a WeChatAppLinkEvent with
                    // errCode 0 and the raw ext string. Otherwise the same URI is opened with
                    // ACTION_VIEW so that a browsable intent filter can receive it.
                    if (isHomeActivityRunning()) {
                        val weChatResp = WeChatResp(errCode = 0, extMsg = extInfo)
                        val imageWechatEvent = WeChatAppLinkEvent(weChatResp)
                        EventBus.getDefault().post(imageWechatEvent)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        //加入这个Category就可以通过浏览器scheme来启动activity了
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.setData(data)
                        startActivity(intent)
                    }
                }
            }
            finish()
        }, 200)
    }

    /**
     * Handled at once, unlike onReq. Only SendAuth and WXLaunchMiniProgram responses post events;
     * any other response type just finishes.
     */
    override fun onResp(resp: BaseResp?) {

        // A null response still posts a login event whose payload is null, so login subscribers
        // must accept a null WeChatResp.
        if (resp == null) {
            val weChatResp: WeChatResp? = null
            val weChatEvent = WeChatLoginEvent(weChatResp)
            EventBus.getDefault().post(weChatEvent)
            finish()
            return
        }

        if (resp is SendAuth.Resp) {

            // The auth code from the response is passed on as code. errCode and errStr are copied
            // unchanged for the subscriber to judge success.
            val weChatResp = WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = resp.code)
            val weChatEvent = WeChatLoginEvent(weChatResp)
            EventBus.getDefault().post(weChatEvent)
        } else if (resp is WXLaunchMiniProgram.Resp) {
            val response = resp as WXLaunchMiniProgram.Resp
            val extMsg = response.extMsg
            // extMsg must be JSON with a type, and for pdf or img its data must also hold a JSON
            // array, e.g. {"type":"pdf","data":[...]}. Other JSON falls through to the
            // min_back_page check, and non-JSON posts nothing.
            if (JsonUtils.isJson(extMsg)) {
                val jsonObject = JSONObject(extMsg)
                if (jsonObject.has("type")
                    && jsonObject.has("data")
                    && JsonUtils.isJsonArray(jsonObject.getString("data"))
                ) {
                    val type = jsonObject.getString("type")

                    if (type == "pdf") {
                        // The target is chosen from the second entry of ActivityUtils' list.
                        // FileImportActivity, HomeActivity and DocFolderActivity each get their
                        // own event, and any other class posts nothing. With one activity or none,
                        // the home event is posted.
                        if (ActivityUtils.getActivityList().size > 1) {
                            val activity = ActivityUtils.getActivityList().get(1)
                            when (activity.componentName.className) {
                                "com.lornera.app.views.filemanager.FileImportActivity" -> {
                                    val weChatResp = WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = "", extMsg = resp.extMsg)
                                    val imageWechatEvent = WeChatImportPdfEvent(weChatResp)
                                    EventBus.getDefault().post(imageWechatEvent)
                                }

                                "com.lornera.app.views.home.HomeActivity" -> {
                                    val weChatResp = WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = "", extMsg = resp.extMsg)
                                    val weChatEvent = WeChatHomeImportPdfEvent(weChatResp)
                                    EventBus.getDefault().post(weChatEvent)
                                }
                                "com.lornera.app.views.document.DocFolderActivity"->{
                                    val weChatResp = WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = "", extMsg = resp.extMsg)
                                    val imageWechatEvent = WeChatFolderImportPdfEvent(weChatResp)
                                    EventBus.getDefault().post(imageWechatEvent)
                                }
                            }

                        } else {
                            val weChatResp = WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = "", extMsg = resp.extMsg)
                            val weChatEvent = WeChatHomeImportPdfEvent(weChatResp)
                            EventBus.getDefault().post(weChatEvent)
                        }
                    } else if (type == "img") {
                        // Images post a single event no matter which activity is open.
                        val imageWechatEvent = WeChatImportImageEvent(WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = "", extMsg = resp.extMsg))
                        EventBus.getDefault().post(imageWechatEvent)
                    }
                } else {
                    if (jsonObject.has("type") && jsonObject.getString("type") == "min_back_page") {
                        // Fields are mapped differently here: the response's transaction is
                        // carried as extMsg and its openId as transaction, so subscribers must
                        // read them under those names.
                        val weChatEvent = WeChatMinBackEvent(WeChatResp(errCode = resp.errCode, errStr = resp.errStr, code = "", extMsg = resp.transaction, transaction = resp.openId))
                        EventBus.getDefault().post(weChatEvent)
                    }
                }
            }
        }
        // Reached after every non-null response, including responses that matched no branch.
        finish()
    }

    public override fun onResume() {
        super.onResume()
    }
}
