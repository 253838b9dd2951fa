/*
 * Plugs the app into a notification library's callbacks. On every received message it posts a
 * HomeRefreshTabRed event, and it builds a system notification only when isShow is true and the
 * message is non-null. A notification click refreshes the unread count in the background and
 * relaunches the app. The filter value is the current user's localId, or "0" with no user.
 * createNotification finds the icon by resource name, makes sure the channel exists, and posts
 * with a fixed id.
 */
package com.lornera.app.views.message

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.callback.ClickListener
import app.callback.FilterProvider
import app.callback.ReceiveListener
import com.blankj.utilcode.util.AppUtils
import com.lornera.app.R
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.app.AppConfigs
import app.event.HomeRefreshTabRed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notification.CommonMessage
import org.greenrobot.eventbus.EventBus
import app.update.bridge.UpdateBridge

object NotificationHandle {
    /**
     * The builder and the channel created on Android 8.0+ must share this id; otherwise the
     * notification has no channel there.
     */
    private const val CHANNEL_DEFAULT_KEY = "default_channel"

    val receiveInfoCallback: ReceiveListener = object : ReceiveListener {
        override fun onReceive(isShow: Boolean, commonMessage: CommonMessage?) {
            // The event is posted even when isShow is false, so the tab badge refreshes for silent
            // messages too.
            EventBus.getDefault().post(HomeRefreshTabRed(null))
            if (isShow && commonMessage != null) createNotification(commonMessage)
        }
    }

    val notificationClickListener: ClickListener = object : ClickListener {
        override fun onClick() {
            // The coroutine runs on a new IO scope and is not awaited, so relaunchApp runs
            // immediately alongside the count update.
            CoroutineScope(Dispatchers.IO).launch {
                val msgCount = MessageListActivity.getUnReadMsgCount()
                val update = org.koin.core.context.GlobalContext.get().get<UpdateBridge>()
                update.getEngine().setUnReadCount(msgCount)
            }
            AppUtils.relaunchApp()
        }
    }

    val filterValueCallback: FilterProvider = object : FilterProvider {
        override fun getFilterValue(): String {
            // Falls back to "0" when there is no user info or localId is null.
            return (UserRepo.getUserInfo()?.localId ?: 0L).toString()
        }
    }


    /**
     * getIdentifier returns 0 when no resource has that name and type; the callers test for that.
     */
    private fun getResourceIdFromName(resourceName: String, type: String): Int {
        val packageName: String = AppConfigs.applicationContext.packageName
        val resources: Resources = AppConfigs.applicationContext.resources
        return resources.getIdentifier(resourceName, type, packageName)
    }

    fun createNotification(commonMessage: CommonMessage) {
        val intentContext = Intent(AppConfigs.applicationContext, HomeActivity::class.java)
        intentContext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with the same intent means every notification shares one PendingIntent.
        // FLAG_IMMUTABLE satisfies the explicit mutability that Android 12+ requires.
        val pendingIntentContext: PendingIntent = PendingIntent.getActivity(
            AppConfigs.applicationContext,
            0, intentContext, PendingIntent.FLAG_IMMUTABLE
        )

        var iconId = R.mipmap.ic_launcher
        // Example: icon "ic_news" is looked up first as a mipmap, then as a drawable. If both
        // return 0, or the name is empty, the launcher icon stays.
        commonMessage.icon?.let { imageUrl ->
            if (imageUrl.isNotEmpty()) {
                // 本地代码有的图片名称就用本地的图片名称
                imageUrl.toString()
                    .let { getResourceIdFromName(it, "mipmap") }.let {
                        if (it != 0) {
                            iconId = it
                        } else {
                            getResourceIdFromName(imageUrl.toString(), "drawable").let {
                                if (it != 0) {
                                    iconId = it
                                }
                            }
                        }
                    }
            }
        }

        // The builder's sound applies below 8.0 only; from 8.0 onward the channel's settings
        // decide the sound.
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(AppConfigs.applicationContext, CHANNEL_DEFAULT_KEY)
            .setSmallIcon(iconId)
            .setContentTitle(commonMessage.title ?: "")
            .setContentText(commonMessage.text ?: "")
            .setAutoCancel(true)
            .setSound(soundUri)
            .setContentIntent(pendingIntentContext)

        val notificationManager =
            AppConfigs.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //适配8.0以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset its importance, so calling
            // this on every notification is harmless.
            val channel =  NotificationChannel(CHANNEL_DEFAULT_KEY,"default",
                NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, builder.build())
    }
}
