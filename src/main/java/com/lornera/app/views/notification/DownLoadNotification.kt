/*
 * Shows one ongoing download-progress notification for an app update and turns it into a
 * tap-to-install notification when progress reaches 100. A singleton keeps the NotificationManager
 * and builder between calls. createNotificationForHigh must run first, because updateProgress and
 * cancel do nothing while the builder is null. Every post uses the channel id string parsed to an
 * Int as the notification id, so each notify replaces the same notification.
 */
package com.lornera.app.views.notification

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.views.intentaction.IntentActionApkActivity
import com.lornera.common.app.AppConfigs

class DownLoadNotification private constructor(){

    /**
     * The holder object is initialised on first access to instance, so the single
     * DownLoadNotification is created lazily, once.
     */
    object SingletonHolder {
        val holder = DownLoadNotification()
    }

    companion object {
        val instance: DownLoadNotification
            get() = SingletonHolder.holder
    }

    fun cancel(context: Context){
        // The guard matters because the manager is set only in createNotificationForHigh; without
        // it the !! would throw.
        if (mBuilder != null){
            notificationManager!!.cancel(HighChannelId.toInt())
        }
    }

    fun createNotificationForHigh(context: Context){
        notificationManager=context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only on API 26 and above; on older versions the channel id passed to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //针对8.0及以上
            val channel = NotificationChannel(HighChannelId,HighChannelName,NotificationManager.IMPORTANCE_HIGH)

            // The channel is high importance but has no sound, so repeated progress posts stay
            // silent.
            channel.setSound(null,null)
            channel.setShowBadge(true)
            notificationManager!!.createNotificationChannel(channel)
        }

        // One device brand gets the foreground icon layer as the small icon; all others use the
        // full launcher icon.
        val icon = if(Build.BRAND == "Xiaomi"){
            R.mipmap.ic_launcher_foreground
        }else{
            R.mipmap.ic_launcher
        }

        mBuilder = NotificationCompat.Builder(context,HighChannelId)
            .setContentTitle(StringUtils.getString(R.string.gardanex_app_name))
            .setContentText(StringUtils.getString(R.string.appupdate_dialog_downloading))
            .setSmallIcon(icon)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources,R.drawable.ic_logo))
            .setAutoCancel(false)
            .setOngoing(true)
            .setNumber(1)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        // This keeps each later notify call for progress from alerting again.
        mBuilder!!.setOnlyAlertOnce(true)
        notificationManager!!.notify(HighChannelId.toInt(),mBuilder!!.build()) //id 每个通知的唯一标志
    }

    @SuppressLint("LaunchActivityFromNotification")
    fun updateProgress(context: Context,rate:Int,file:String,apkMd5:String){
        if (mBuilder != null){
            // For example, rate 42 shows the downloading text followed by "42%" and fills 42 of
            // 100 on the bar.
            mBuilder!!.setContentText("${StringUtils.getString(R.string.appupdate_dialog_downloading)} ${rate}%")
                .setProgress(100,rate,false)

            notificationManager!!.notify(HighChannelId.toInt(),mBuilder!!.build())
            // Only exactly 100 switches to the install state; a rate that skips past 100 never
            // does.
            if (rate==100){
                mBuilder!!.setContentText(StringUtils.getString(R.string.appupdate_install_now)).setProgress(100,rate,false)
                notificationManager!!.notify(HighChannelId.toInt(), mBuilder!!.build())
                val intent2Apk = Intent(context, IntentActionApkActivity::class.java)
                intent2Apk.putExtra("PARAM_APK_FILE",file)
                intent2Apk.putExtra("PARAM_APK_FILE_MD5",apkMd5)
                val contentIntent: PendingIntent
                // Both branches use request code 0, so repeated calls reuse one PendingIntent slot
                // for this activity. UPDATE_CURRENT refreshes the extras in place; CANCEL_CURRENT
                // replaces the old intent.
                contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getActivity(AppConfigs.getApplicationContext(),0,intent2Apk,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                } else {
                    PendingIntent.getActivity(AppConfigs.getApplicationContext(),0,intent2Apk,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                }
                // Clearing ongoing lets the user dismiss the finished notification. Because
                // auto-cancel is false, tapping it to install does not remove it.
                mBuilder!!.setOngoing(false)
                notificationManager!!.notify(HighChannelId.toInt(), mBuilder!!.build())
                mBuilder!!.setContentIntent(contentIntent)
                notificationManager!!.notify(HighChannelId.toInt(), mBuilder!!.build())
            }
        }
    }

    private var notificationManager:NotificationManager?=null
    /**
     * This string must stay numeric, because toInt turns it into the notification id and would
     * throw otherwise.
     */
    private val HighChannelId:String="1998"
    private val HighChannelName:String="high_notification"
    private var mBuilder: NotificationCompat.Builder? = null
}
