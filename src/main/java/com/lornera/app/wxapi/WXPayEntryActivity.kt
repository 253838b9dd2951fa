/*
 * Receives WeChat payment results, forwards the error code to the shared pay callback, then
 * closes. onCreate runs the same API 26 translucent-orientation workaround as the entry activity
 * before super.onCreate, then hands the launch intent to AppConfig.wxApi, which calls back onReq
 * or onResp. Requests are ignored. A non-null response is handled 200 ms later, and only the pay
 * command type reaches HwWechatApi.payCallback.
 */
package com.lornera.app.wxapi

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import app.config.AppConfig
import java.lang.reflect.Field
import app.wechat.HwWechatApi

    class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

        /**
         * Same reflective reset as in WXEntryActivity: any failure, including a null activity
         * info, is printed and the method returns false.
         */
        private fun resetScreenOrientation(): Boolean {
            try {
                val mActivityInfoField: Field =
                    Activity::class.java.getDeclaredField("mActivityInfo")
                mActivityInfoField.setAccessible(true)
                val activityInfo = mActivityInfoField.get(this) as ActivityInfo?
                activityInfo!!.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                mActivityInfoField.setAccessible(false)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }

        private fun isTranslucentTheme(): Boolean {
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
                // A null receiver is used because the method is static. On any failure the result
                // stays false and the workaround does not run.
                isTranslucentOrFloating = m.invoke(null, *arrayOf<Any>(ta)) as Boolean
                m.setAccessible(false)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                ta?.recycle()
            }
            return isTranslucentOrFloating
        }


        /**
         * Unlike WXEntryActivity, no initialisation is attempted here. The intent is handled only
         * when AppConfig.wxApi is already set.
         */
        public override fun onCreate(savedInstanceState: Bundle?) {

            //Android 8.0 Activity 透明主题的兼容问题
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
                resetScreenOrientation()
            }

            super.onCreate(savedInstanceState)
            // 接收微信处理过的Intent
            val wxapi = AppConfig.wxApi
            if (wxapi != null) {
                wxapi.handleIntent(getIntent(), this)
            }
        }

        /**
         * Requests from WeChat are ignored by this handler.
         */
        override fun onReq(req: BaseReq?) {}

        override fun onResp(resp: BaseResp?) {

            //延迟200毫秒之后去处理微信支付的结果回调
            if (resp != null) {
                // Handler() binds to the looper of the calling thread. finish() sits inside the
                // delayed block, so the activity closes only after the 200 ms wait.
                Handler().postDelayed({
                    // 支付回调
                    if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                        // The SDK's errCode is passed through unchanged, unlike the pay-return
                        // path in WXEntryActivity.onReq, which always reports 1.
                        HwWechatApi.payCallback?.onResult(resp.errCode)
                    }
                    finish()
                }, 200)
            }
        }
    }
