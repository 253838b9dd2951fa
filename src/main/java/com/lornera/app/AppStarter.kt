package com.lornera.app

import android.app.Activity
import android.content.Intent
import com.lornera.app.views.splash.SplashActivity

/**
 * Hands the launcher over to the splash screen. The process itself is prepared by [ScannerApp];
 * the splash waits for its database outcome.
 */
object AppStarter {

    /**
     * Starts SplashActivity with the launch intent's data and extras, so a deep link still reaches
     * it, then finishes the launcher.
     */
    fun start(activity: Activity) {
        val launchIntent = activity.intent
        val intent = Intent(activity, SplashActivity::class.java)
        intent.data = launchIntent?.data
        launchIntent?.extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
        activity.finish()
    }
}
