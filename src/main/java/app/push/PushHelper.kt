/*
 * Sets up Umeng push and the phone vendors' push channels, and decides which incoming
 * notifications are shown. configure installs the message and click handlers on a PushAgent, and
 * register adds the vendor channels. Each notification message passes through MessageHandler,
 * which asks filterMessage whether to show it, using the filter callback and receive listener held
 * in PushProvider. A dropped message produces neither a receive callback nor a notification.
 */
package app.push

import android.app.Notification
import android.content.Context
import android.os.Build
import app.callback.FilterProvider
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import sdk.SdkKeys

object PushHelper {
    const val TAG = "PushHelper"

    /**
     * 第三方推送配置, 小米, 华为, OPPO, VIVO, 魅族等
     */
    fun register(context: Context) {
        //小米厂商推送注册
        MiPushRegistar.register(context, SdkKeys.getMixedKey4(), SdkKeys.getMixedKey5())
        //华为厂商推送注册
        HuaWeiRegister.register(context.applicationContext)
        //魅族厂商推送注册
        MeizuRegister.register(context, SdkKeys.getMixedKey2(), SdkKeys.getMixedKey3())
        //OPPO厂商推送注册
        OppoRegister.register(context, SdkKeys.getMixedKey6(), SdkKeys.getMixedKey7())
        //vivo厂商推送注册
        VivoRegister.register(context)
        //荣耀厂商推送注册
        HonorRegister.register(context)
    }

    /**
     * 友盟推送配置
     */
    fun configure(api: PushAgent) {
        api.resourcePackageName = "com.example.app"
        api.displayNotificationNumber = 0
        // Installing this handler routes notification messages through filterMessage below.
        api.messageHandler = MessageHandler()
        api.notificationClickHandler = NotificationClickHandler()
        // 第三方通道 token 回调, 不做处理
        api.setThirdTokenCallback { _, _ -> }
    }

    /**
     * 过滤函数, 判断是否为需要显示的push消息, 可在此函数中过滤某些不正常消息
     *
     * @param msg 传入的umeng push msg
     * @return 需要显示时返回该消息, 否则返回 null
     */
    private fun filterMessage(msg: UMessage): UMessage? {
        val callback: FilterProvider? = PushProvider.filterValueCallback
        // With no callback, or a null value from it, the filter value is "0", so only messages
        // whose userId is "0" or hashes to 0 pass, such as a message with no userId.
        val filterValue: String = callback?.getFilterValue() ?: "0"
        val targetValue = msg.extra["userId"]
        // A userId of "0" passes for every user; any other userId must hash to the filter value.
        // For example, userId "abc" passes only when the filter value is "96354". A missing userId
        // hashes to 0.
        if (!(targetValue == "0" || filterValue == targetValue.hashCode().toString())) {
            return null
        }

        // The brand check is exact and case-sensitive, and the icon is set on msg in place.
        if (Build.BRAND == "Xiaomi") {
            msg.icon = "ic_launcher_foreground"
        } else {
            msg.icon = "ic_launcher"
        }
        return msg
    }

    class MessageHandler : UmengMessageHandler() {
        override fun dealWithCustomMessage(context: Context, msg: UMessage) {
            super.dealWithCustomMessage(context, msg)
        }

        override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
            // filterMessage returns the same msg it edited, so the edited msg goes to the default
            // handling, and the receive listener fires first, only for messages that pass.
            PushHelper.filterMessage(msg)?. let {
                PushProvider.receiveInfoCallback?.onReceive()
                super.dealWithNotificationMessage(context, msg)
            }
        }

        override fun getNotification(context: Context, msg: UMessage): Notification? {
            return super.getNotification(context, msg)
        }
    }

    /**
     * Each override only defers to the Umeng default behavior.
     */
    class NotificationClickHandler : UmengNotificationClickHandler() {
        override fun openUrl(context: Context, msg: UMessage) {
            super.openUrl(context, msg)
        }

        override fun openActivity(context: Context, msg: UMessage) {
            super.openActivity(context, msg)
        }

        override fun dismissNotification(context: Context, msg: UMessage) {
            super.dismissNotification(context, msg)
        }

        override fun launchApp(context: Context, msg: UMessage) {
            super.launchApp(context, msg)
        }
    }
}
