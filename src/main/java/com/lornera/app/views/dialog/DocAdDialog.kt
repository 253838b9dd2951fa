/*
 * Shows a non-cancellable prompt that lets the user remove a document watermark by watching
 * rewarded ads, going VIP, or closing it. On creation it builds a RewardAdService, loads the
 * reward slot config with a timeout, reads the ad strategy and works out from count how many
 * rewarded ads are required. Each reward is written to DocAdCache under lastDocId and, when it
 * differs, docId. The ad close callback then finishes, resets progress or starts the next ad. The
 * host follows progress through IDocAdDialog, and every dismissal goes through DocAdDialogManager.
 */
package com.lornera.app.views.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.advertisement.supportconfig.AdRepo
import com.lornera.app.advertisement.supportconfig.AdSlot
import com.lornera.app.databinding.DialogDocAdBinding
import com.lornera.app.global.DocAdCache
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.bean.DocAdEntry
import com.lornera.app.global.strategy.AdStrategyRepo
import com.lornera.app.global.strategy.bean.AdStrategyConfig
import com.lornera.app.mob.adreporter.AdReporter
import com.lornera.app.mob.adreporter.bean.AdEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.dialog.manager.DocAdDialogManager
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseDialog
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_ad.core.model.AdSupplier
import ad.service.RewardAdService
import app.ad.RewardListener
import app.common.ErrorInfo
import app.netstate.WarmStartSplashAdEnableEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.ceil

/**
 * count is the input to the required-ad calculation; docId and lastDocId are the cache keys that
 * reward progress is written to and cleared from.
 */
class DocAdDialog(
    context: Context,
    val activity: Activity,
    val lifecycleScope: LifecycleCoroutineScope,
    val docId: Long,
    val lastDocId: Long,
    val count: Int
) : BaseDialog<DialogDocAdBinding>(context, R.style.dialog) {
    /**
     * Stays null until createAd runs, so startAd and setConfig do nothing before then.
     */
    private var mAdService: RewardAdService? = null

    /**
     * Set by onAdLoadFailed and cleared by startAd; it makes the next close reset progress instead
     * of chaining another ad.
     */
    private var isAppReason: Boolean = false
    /**
     * Rewards earned in this dialog; it is reset to 0 whenever progress is discarded.
     */
    private var adRewardCount = 0
    /**
     * Stays 0 until onCreate's background work computes it from count and the strategy.
     */
    private var adRewardNeedCount = 0
    private var incentiveAdStrategy: AdStrategyConfig = AdStrategyConfig()
    /**
     * Set true by onAdReward and cleared by startAd; it tells onAdClosed that the last ad paid
     * out.
     */
    private var isAdFinish = false

    /**
     * Host callbacks. Set this before the dialog is created, or the createAd and createAdOver
     * calls from onCreate are lost.
     */
    private var mIDocAdDialog: IDocAdDialog? = null
    /**
     * Notifies the host first, then replaces any previous service. setConfig depends on this
     * having run.
     */
    private fun createAd() {
        mIDocAdDialog?.createAd()
        mAdService = RewardAdService(activity, mAdListener)
    }

    // Set to false when no ad config could be loaded within the timeout
    private var adConfigurationFailed = true
    /**
     * Waits at most 3000 ms for the reward slot config. On a timeout it returns without applying
     * anything or notifying the host, so the next ad tap rebuilds the service.
     */
    private suspend fun setConfig() {
        val config = withTimeoutOrNull(3000) { AdRepo.loadConfig(AdSlot.Reward) } ?: run {
            adConfigurationFailed = false
            return
        }
        mAdService?.applyConfig(config)
        mIDocAdDialog?.createAdOver()
    }

    /**
     * Both outcome flags are cleared before each load, so a failure or reward from an earlier ad
     * cannot steer this ad's close handling.
     */
    private suspend fun startAd() {
        isAdFinish = false
        isAppReason = false
        mAdService?.loadAndShow()
    }

    private val mAdListener = object : RewardListener {
        override fun onAdClicked(supplier: AdSupplier?) {
            AdReporter.reportReward(AdEvent.CLICKED, supplier)
        }

        override fun onAdClosed(supplier: AdSupplier?) {
            AdReporter.reportReward(AdEvent.CLOSED, supplier)
            // Without a cache entry for lastDocId, no reward has been saved, and the host is told
            // the watermark stays.
            DocAdCache.getDocAdEntry(lastDocId)?.let {
                // adReward is true only once the required number of rewards is reached: the daily
                // counter is bumped and the dialog closes.
                if (it.adReward) {
                    DocAdCache.incrementDailyAdCount()
                    ThreadUtils.runOnUiThread {
                        mIDocAdDialog?.removeWaterMarker(true)
                        DocAdDialogManager.dismiss()
                    }
                } else if (isAppReason) {
                    ThreadUtils.runOnUiThread {
                        DocAdCache.removeDocAdEntry(lastDocId)
                        if (docId != lastDocId) {
                            DocAdCache.removeDocAdEntry(docId)
                        }
                        adRewardCount = 0
                        vb.des.text = String.format(
                            StringUtils.getString(R.string.ad_dialog_des1),
                            adRewardNeedCount - adRewardCount
                        )
                        vb.adDes.text = String.format(
                            StringUtils.getString(R.string.ad_dialog_ad1),
                            adRewardNeedCount - adRewardCount
                        )
                    }
                } else if (isAdFinish) {
                    // A reward short of the target shows the remaining count and immediately loads
                    // the next ad. For example, if 3 ads are needed and 1 is earned, the text
                    // shows 2.
                    lifecycleScope.launch(Dispatchers.Default) {
                        withContext(Dispatchers.Main) {
                            vb.des.text = String.format(
                                StringUtils.getString(R.string.ad_dialog_des1),
                                adRewardNeedCount - adRewardCount
                            )
                            vb.adDes.text = String.format(
                                StringUtils.getString(R.string.ad_dialog_ad1),
                                adRewardNeedCount - adRewardCount
                            )
                        }
                        startAd()
                    }
                } else {
                    // The ad was closed without a reward, so partial progress for both document
                    // ids is dropped and the full count is shown again.
                    ThreadUtils.runOnUiThread {
                        DocAdCache.removeDocAdEntry(lastDocId)
                        if (docId != lastDocId) {
                            DocAdCache.removeDocAdEntry(docId)
                        }
                        adRewardCount = 0
                        vb.des.text = String.format(
                            StringUtils.getString(R.string.ad_dialog_des1),
                            adRewardNeedCount - adRewardCount
                        )
                        vb.adDes.text = String.format(
                            StringUtils.getString(R.string.ad_dialog_ad1),
                            adRewardNeedCount - adRewardCount
                        )
                    }
                }
            } ?: run {
                ThreadUtils.runOnUiThread {
                    mIDocAdDialog?.removeWaterMarker(false)
                }
            }
        }

        override fun onAdExposure(supplier: AdSupplier?) {
            AdReporter.reportReward(AdEvent.EXPOSURE, supplier)
        }

        // Clears progress and restores the initial text, using the singular strings when at most
        // one ad is needed.
        override fun onAdLoadFailed(supplier: AdSupplier?, err: ErrorInfo) {
            AdReporter.reportReward(AdEvent.LOAD_FAILED, supplier, err.detail)
            isAppReason = true
            ToastInstanceUtils.showToast(StringUtils.getString(R.string.ad_configuration_failed))
            ThreadUtils.runOnUiThread {
                DocAdCache.removeDocAdEntry(lastDocId)
                if (docId != lastDocId) {
                    DocAdCache.removeDocAdEntry(docId)
                }
                adRewardCount = 0
                if (adRewardNeedCount > 1) {
                    vb.des.text =
                        String.format(StringUtils.getString(R.string.ad_dialog_des1), adRewardNeedCount)
                    vb.adDes.text =
                        String.format(StringUtils.getString(R.string.ad_dialog_ad1), adRewardNeedCount)
                } else {
                    vb.des.text = StringUtils.getString(R.string.ad_dialog_des)
                    vb.adDes.text = StringUtils.getString(R.string.ad_dialog_ad)
                }
            }
        }

        override fun onAdLoaded(supplier: AdSupplier?) {
            AdReporter.reportReward(AdEvent.LOADED, supplier)
        }

        // Each reward rewrites the cache entry. exportCount keeps the earlier entry's value, or
        // takes singleEquityTimes for a first entry.
        override fun onAdReward(supplier: AdSupplier?) {
            AdReporter.reportReward(AdEvent.GET_REWARD, supplier)
            adRewardCount++
            isAdFinish = true
            val oldDocAdEntry = DocAdCache.getDocAdEntry(lastDocId)
            // With 2 required ads, the first reward stores false and the second stores true.
            val docAdEntry = DocAdEntry(
                docId = lastDocId,
                adReward = (adRewardCount == adRewardNeedCount),
                exportCount = oldDocAdEntry?.exportCount ?: incentiveAdStrategy.singleEquityTimes,
            )
            DocAdCache.saveDocAdEntry(lastDocId, docAdEntry)
            // The same entry is also stored under docId, with its docId field changed, so both ids
            // share the progress.
            if (docId != lastDocId) {
                docAdEntry.docId = docId
                DocAdCache.saveDocAdEntry(docId, docAdEntry)
            }
        }

        override fun onAdStartLoad(supplier: AdSupplier?) {
            AdReporter.reportReward(AdEvent.START_LOAD, supplier)
        }

        override fun onVideoCached() {
        }

        override fun onVideoComplete() {
        }

        override fun onVideoSkip() {
        }
    }

    /**
     * Only delegates to the base class; callers dismiss through DocAdDialogManager.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog, so only the three buttons or an
        // ad outcome close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Posts WarmStartSplashAdEnableEvent with false while this dialog is created.
        EventBus.getDefault().post(WarmStartSplashAdEnableEvent(false))
        val binding = vb
        // Ad setup and strategy loading run on Default. The text and click listeners are set on
        // Main only after that work returns, so taps do nothing before then.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                createAd()
                setConfig()

                incentiveAdStrategy = AdStrategyRepo.get(false)
                if(incentiveAdStrategy.singleAdPageNum!=0){
                    // Ads needed is count divided by singleAdPageNum, rounded up. For example,
                    // count 5 with singleAdPageNum 2 gives ceil(2.5) = 3. When singleAdPageNum is
                    // 0, one ad is needed per unit of count.
                    adRewardNeedCount = ceil((count * 1f / incentiveAdStrategy.singleAdPageNum)).toInt()
                }else{
                    adRewardNeedCount = count
                }
            }

            if (adRewardNeedCount > 1) {
                binding.des.text =
                    String.format(StringUtils.getString(R.string.ad_dialog_des1), adRewardNeedCount)
                binding.adDes.text =
                    String.format(StringUtils.getString(R.string.ad_dialog_ad1), adRewardNeedCount)
            } else {
                binding.des.text = StringUtils.getString(R.string.ad_dialog_des)
                binding.adDes.text = StringUtils.getString(R.string.ad_dialog_ad)
            }

            binding.adLy.setOnClickListener {

                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageType = "share_pdf_preview",
                        elementType = "ad",
                        elementInteractionAction = "remove_alert",
                        elementExt = mapOf(
                            "count" to adRewardNeedCount
                        )
                    )
                )

                // True means the earlier setConfig did not time out, so the existing service is
                // reused. Otherwise the service is rebuilt and configured again before the ad is
                // shown.
                if (adConfigurationFailed) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.Default) {
                            startAd()
                        }
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        withContext(Dispatchers.Default) {
                            createAd()
                            setConfig()
                            startAd()
                        }
                    }
                }
            }
            binding.vipLy.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageType = "share_pdf_preview",
                        elementType = "vip",
                        elementInteractionAction = "remove_alert",
                    )
                )
                // The VIP flow is started with an empty callback, and the dialog is dismissed
                // right away whatever its result.
                VipManager.requireVipOrLogin(activity, true) {

                }
                DocAdDialogManager.dismiss()
            }
            binding.close.setOnClickListener {
                EventReportAllUtils.instance.report(
                    EventReportAll(
                        pageType = "share_pdf_preview",
                        elementType = "close",
                        elementInteractionAction = "remove_alert",
                    )
                )
                DocAdDialogManager.dismiss()
            }
        }
    }

    /**
     * Stores the host callback used for ad creation, configuration completion and watermark
     * results.
     */
    fun setClickListener(iDocAdDialog: IDocAdDialog) {
        mIDocAdDialog = iDocAdDialog
    }

    interface IDocAdDialog {
        fun createAd()
        fun createAdOver()
        /**
         * isFinish is true when all required rewards were earned, and false when the ad closed
         * with no cached reward for lastDocId.
         */
        fun removeWaterMarker(isFinish: Boolean)
    }
}
