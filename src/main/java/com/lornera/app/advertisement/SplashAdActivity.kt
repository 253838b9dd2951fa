package com.lornera.app.advertisement

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import ad.service.SplashAdService
import app.ad.adapter.AdViewListener
import app.common.ErrorInfo
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.advertisement.supportconfig.AdConfigService
import com.lornera.app.advertisement.supportconfig.AdRepo
import com.lornera.app.advertisement.supportconfig.AdSlot
import com.lornera.app.databinding.ActivitySplashAdBinding
import com.lornera.app.mob.adreporter.AdReporter
import com.lornera.app.mob.adreporter.bean.AdEvent
import com.lornera.lib_ad.core.model.AdSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SplashAdActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SplashAdActivity"

    }

    /**
     * Handshake between an ad close and being in the foreground. onResume sets it true and onPause
     * clears it, so a close that arrives while paused only sets the flag and the finish waits for
     * the next resume.
     */
    private var canJump = false

    private val binding: ActivitySplashAdBinding by lazy { ActivitySplashAdBinding.inflate(layoutInflater) }

    private var adPresenter: SplashAdService? = null

    private val adListener = object : AdViewListener {
        override fun onAdClicked(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.CLICKED, supplier)
        }

        override fun onAdClosed(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.CLOSED, supplier)
            jumpWhenCanClick()
        }

        override fun onAdExposure(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.EXPOSURE, supplier)
        }

        override fun onAdLoadFailed(
            supplier: AdSupplier?,
            err: ErrorInfo
        ) {
            AdReporter.reportSplash(AdEvent.LOAD_FAILED, supplier, err.detail)

            AdConfigService.refreshConfig()
            //如果未成功加载广告，直接结束本Activity
            onAdFinished()
        }

        override fun onAdLoaded(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.LOADED, supplier)

            AdConfigService.refreshConfig()
        }

        override fun onAdStartLoad(supplier: AdSupplier?) {
            AdReporter.reportSplash(AdEvent.START_LOAD, supplier)
        }
    }

    /**
     * Finishes only once both a close and the foreground have been seen. Whichever comes first
     * just sets the flag.
     */
    private fun jumpWhenCanClick() {
        if (canJump) {
            onAdFinished()
        } else {
            canJump = true
        }
    }

    private fun onAdFinished() {
        // Destroy the ad before finishing. overridePendingTransition(0, 0) removes the exit
        // animation.
        adPresenter?.destroy()
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        BarUtils.setNavBarVisibility(this, false)

        startAd()

    }

    /**
     * If the config load exceeds 3000 ms or yields null, the activity finishes without showing an
     * ad.
     */
    private fun startAd() = lifecycleScope.launch {
        val config = withContext(Dispatchers.IO) {
            withTimeoutOrNull(3000){
                AdRepo.loadConfig(AdSlot.Splash)
            }
        }
        if (config == null){
            this@SplashAdActivity.onAdFinished()
            return@launch
        }

        adPresenter = SplashAdService(this@SplashAdActivity, binding.adContainer, adListener).also {
            it.applyConfig(config)
            it.loadAndShow()
        }
    }

    /**
     * Back is swallowed, so the splash ends only through the ad callbacks or a missing config.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        // The flag is true here only if a close arrived while paused, so finish now.
        if (canJump) {
            jumpWhenCanClick()
        }
        canJump = true
    }
}
