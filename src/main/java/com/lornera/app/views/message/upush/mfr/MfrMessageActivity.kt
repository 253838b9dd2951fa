/*
 * Acts as a see-through relay screen for taps on vendor-channel push notifications: it shows an
 * empty transparent layout, forwards each launching intent to an UmengNotifyClick handler, and
 * once that handler delivers the message it calls the app's click listener and closes.
 */
package com.lornera.app.views.message.upush.mfr

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import app.push.PushProvider
import com.lornera.common.base.BaseActivity
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

/**
 *    desc   : 厂商通道通知点击后打开的透明中转页
 */
class MfrMessageActivity:BaseActivity() {

    companion object {
        private const val TAG = "MfrMessageActivity"
    }

    /*通知栏点击处理类：UmengNotifyClick，需在 onCreate() 和 onNewIntent(Intent intent) 中转发调用。*/
    private val mNotificationClick = object: UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            // The listener is optional, so nothing runs if none is set; finishing only here keeps
            // the screen open until the message arrives.
            PushProvider.notificationClickListener?.onClick()
            this@MfrMessageActivity.finish()
        }
    }


    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = FrameLayout(this)
        frameLayout.setBackgroundColor(Color.parseColor("#00000000"))
        setContentView(frameLayout)
        mNotificationClick.onCreate(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mNotificationClick.onNewIntent(intent)
    }

}
