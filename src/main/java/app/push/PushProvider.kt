/*
 * Acts as the Umeng-backed push UpdateEngine. initialize stores the caller's filter, receive and
 * click callbacks in shared fields, configures the PushAgent through PushHelper, and registers it.
 * PushHelper reads these fields as messages arrive. Once registration succeeds,
 * UmengRegisterCallback reports the device token and only then registers the vendor channels.
 */
package app.push

import android.content.Context
import app.callback.ClickListener
import app.callback.FilterProvider
import app.callback.ReceiveListener
import app.callback.TokenCallback
import app.update.bridge.UpdateEngine
import com.lornera.common.app.AppConfigs
import com.lornera.common.utils.DLogger
import com.lornera.lib_push_message_interface.config.Vendor
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

object PushProvider : UpdateEngine() {
    var receiveInfoCallback: ReceiveListener? = null
    var notificationClickListener: ClickListener? = null
    var filterValueCallback: FilterProvider? = null

    /**
     * 注册并启动
     */
    override fun initialize(
        context: Context,
        filterValueCallback: FilterProvider,
        registerCallback: TokenCallback,
        receiveInfoCallback: ReceiveListener,
        notificationClickListener: ClickListener
    ) {
        // These are stored before registration, so messages that arrive afterwards find the filter
        // and listeners set.
        this.filterValueCallback = filterValueCallback
        this.receiveInfoCallback = receiveInfoCallback
        this.notificationClickListener = notificationClickListener

        val instance = PushAgent.getInstance(AppConfigs.applicationContext2)
        //全局配置
        PushHelper.configure(instance)
        //注册推送
        instance.register(UmengRegisterCallback(registerCallback))
        //这里无论何时都调用一次onAppStart，包括在子进程时调用一次
        PushAgent.getInstance(context).onAppStart()
    }

    /**
     * Sets the push agent's badge number to num; no log level is changed here.
     */
    override fun setLogLevel(num: Int) {
        val pushAgent = PushAgent.getInstance(AppConfigs.applicationContext2)
        pushAgent.setBadgeNum(num)
    }

    class UmengRegisterCallback(private val registerCallback: TokenCallback) :
        UPushRegisterCallback {

        /**
         * Only the description reaches the caller; the error code is only logged.
         */
        override fun onFailure(errCode: String, errDesc: String) {
            registerCallback.onFail(errDesc)
            DLogger.e("umpush", "register failed! code:$errCode,desc:$errDesc")
        }

        /**
         * The token is reported under the Umeng vendor name, and vendor channels are registered
         * only after this success.
         */
        override fun onSuccess(deviceToken: String) {
            DLogger.i("umpush", "deviceToken: $deviceToken")
            registerCallback.onSuccess(deviceToken, Vendor.umeng.name)
            //注册厂商推送
            PushHelper.register(AppConfigs.applicationContext2)
        }
    }
}
