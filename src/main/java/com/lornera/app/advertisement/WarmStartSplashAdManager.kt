package com.lornera.app.advertisement

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.TestOption
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.splash.AppIntroActivity
import com.lornera.app.views.splash.SplashActivity
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.TimeUtils
import java.lang.ref.WeakReference

class WarmStartSplashAdManager: Application.ActivityLifecycleCallbacks {
    companion object{
        private const val TAG = "WarmStartSplashAd"
        /**
         * 3 * 60 * 1000 = 180000 ms must pass after the last splash start before a warm start may
         * show another ad.
         */
        private const val WARM_START_DURATION_MS = 3 * 60 * 1000L
        private var spare = false
        private var enabled = true
        /**
         * Also clears any pending skip, so it does not carry over the switch.
         */
        fun switchSpare(enable: Boolean){
            Log.d(TAG, "switchSpare to $enable")
            enabled = enable
            spare = false
        }

        /**
         * One-shot skip: the next start that reaches the check consumes it and shows no ad.
         */
        fun spareMe(){
            Log.d(TAG, "spare me!")
            spare = true
        }
    }


    private val excludedActivities = listOf<Class<out Activity>>(
        AppIntroActivity::class.java,
    )

    private var lastActivity = WeakReference<Activity>(null)
    /**
     * Reset whenever SplashActivity or SplashAdActivity starts, so the interval also counts from
     * the ad this class opens.
     */
    private var lastSeenTime = TimeUtils.now()



    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Only AppCompatActivity instances can trigger the ad.
     */
    override fun onActivityStarted(activity: Activity) {
        Log.d(TAG, "[onActivityStarted] $activity")

        if (activity is AppCompatActivity){
            activity.let { compatActivity ->
                showSplashIfNeeded(compatActivity)
            }

        }
    }

    private fun showSplashIfNeeded(activity: AppCompatActivity) {
        Log.d(TAG, "[activityStart] activity=$activity")
        val support = shouldShowSplash(activity)
        Log.d(TAG, "[activityStart] support=$support")

        if (!support) {
            return
        }

        if (!isAdAllowed()) {
            return
        }

        activity.startActivity(Intent(activity, SplashAdActivity::class.java))
        activity.overridePendingTransition(0, 0)
    }


    fun getUserRepo(): UserRepo{
        return UserRepo
    }


    private fun isAdAllowed(): Boolean{

        if (!AppBehavior.isSplashAdAllowed()){
            //如果Behavior不允许显示开屏广告，直接返回false
            return false
        }

        if (!isTimeDurationAllowed()) {
            return false
        }

        // Missing user info counts as non-VIP, so the ad is allowed.
        val vip = getUserRepo().getUserInfo()?.isVip == true

        Log.d(TAG, "isVip=$vip")
        return !vip
    }


    private fun isTimeDurationAllowed(): Boolean{
        val warmStartDuration = if (BuildInfo.isDebug())
            TestOption.getWarmStartInterval()
        else WARM_START_DURATION_MS
        val now = TimeUtils.now()
        // Strictly greater: with the splash at 0 ms, a start at 180000 ms shows nothing, while one
        // at 180001 ms may.
        val res =  now - lastSeenTime > warmStartDuration
        Log.d(TAG, "isTimeDurationAllow=$res")
        return res
    }


    private fun shouldShowSplash(activity: AppCompatActivity): Boolean {

        val activityClazz = activity::class.java
        when(activityClazz){
            //如果是启动相关的Acticity，直接重置时间，终止后续流程
            SplashActivity::class.java, SplashAdActivity::class.java -> {
                lastSeenTime = TimeUtils.now()
                return false
            }
        }

        //最后一个Activity
        val lastActivity = lastActivity.get()

        // The local keeps the previous activity while the field moves to this one. This happens
        // before the enabled and skip checks, so tracking continues while disabled. Splash screens
        // returned earlier and never become the last activity.
        lastActivity.apply {
            this@WarmStartSplashAdManager.lastActivity = WeakReference(activity)
        }


        Log.d(TAG, "enabled = $enabled")
        if (!enabled) return false

        Log.d(TAG, "now spare=$spare")

        if (spare){
            spare = false
            return false
        }

        if (activityClazz in excludedActivities){
            return false
        }

        // Only a restart of the same instance counts, as when the app returns from background.
        // Starting a different activity never shows the ad.
        return lastActivity == activity
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

}
