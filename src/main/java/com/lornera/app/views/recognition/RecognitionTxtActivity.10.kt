package com.lornera.app.views.recognition

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.h0_2
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionTxtBinding
import com.lornera.app.global.LoginRouter
import com.lornera.app.model.HandlePageId
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.views.recognition.constants.RecognitionTxtActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecEntrance
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.recognition.fragment.RecognitionTxtDelegate
import com.lornera.app.vip.VipManager
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.doc.entity.OcrDocument
import app.config2.AppConfig
import event.AccountEvent
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.netstate.AvailabilityState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows one document's recognized text; on back, edits are routed through change() instead of
 * closing directly.
 */
class RecognitionTxtActivity : BaseBindingActivity<ActivityRecognitionTxtBinding>(), RecognitionTxtDelegate.OnCallBackListener {

    private var mDocId: Long = 0
    var mDoc: OcrDocument? = null
    var mVpIndex = 0
    var mEntry: String? = ""
    var mPageIdArray = ArrayList<HandlePageId>()
    private var mPurpose = 2000
    private var mEditEntry: Int? = -1

    private var entrance: RecEntrance = RecEntrance.RecDetailIdentifyText

    /**
     * When isAlter() reports changes, back goes through change() with a finish type rather than
     * finish(); the "PinyinTextOpen" entry uses the pinyin variant.
     */
    override fun handleOnBack() {
        if (mEntry.equals("PinyinTextOpen")) {
            if (isAlter()) {
                change(RecFuncType.PINYIN_TEXT_FINISH)
            } else {
                finish()
            }
        } else {
            if (isAlter()) {
                change(RecFuncType.FINISH)
            } else {
                finish()
            }
        }
    }

    /**
     * Sticky, so the last posted account event is delivered as soon as onCreate registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAccountNumberEvent(event: AccountEvent) {
        when (event) {
            is AccountInvalidatedEvent -> {
                // Invalidated and login events are removed once handled so they are not delivered
                // again on a later registration; logout events stay sticky.
                EventBus.getDefault().removeStickyEvent(event)
                LoginRouter.launchLogin(this, "ACCOUNT_INVALIDATED", true)
            }

            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                // lifecycleScope cancels this work if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Main) {
                    VipManager.refreshUserVipState()
                    VipManager.openVipPage(this@RecognitionTxtActivity)
                }
            }

            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    handleAccountLogout()
                }
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        EventBus.getDefault().register(this@RecognitionTxtActivity)
        val param = RecognitionTxtActivityResultContract.Companion.Param.fromIntent(intent)

        mDocId = param.docId
        mEntry = param.entry
        mPageIdArray = param.pageIdArray
        mEditEntry = param.editEntry
        mVpIndex = param.index
        // mPurpose keeps 2000 when no purpose is passed.
        param.purpose?.let { mPurpose = it.toInt() }
        // 按名称匹配入口，未匹配时默认为文本识别
        entrance = param.entrance?.let { name ->
            RecEntrance.values().firstOrNull { it.name == name }
        } ?: RecEntrance.RecText

        // Only the failure path hides the loading state here; otherwise it stays up while
        // initData() runs.
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            getMDocRepo().queryDocument(mDocId)?.let {
                mDoc = it
                // 更新UI
                ThreadUtils.runOnUiThread { initData() }
            } ?: kotlin.run {
                ThreadUtils.runOnUiThread {
                    hideLoading()
                    ToastInstanceUtils.showToast(StringUtils.getString(R.string.txt_recognition_fail))
                    // A missing document still returns RESULT_OK, so the caller must read the
                    // outcome from the Result fields.
                    setResult(
                        Activity.RESULT_OK,
                        RecognitionTxtActivityResultContract.Companion.Result("true", false).toIntent()
                    )
                    finish()
                }
            }
        }
        // Pushes the current network state once at start.
        val isConnected = NetworkUtils.L()
        onNetEvent(if (isConnected) AvailabilityState.Available else AvailabilityState.Lost)
    }

    override fun onCurrentStringLine(text: String) {
    }

    override fun onDestroy() {
        getKeyboardHelper().unregisterListener(vb.bg)
        h0_2.p(FileUtils.getParamCachePath())
        // 取消后台任务
        WorkManager.getInstance(this).cancelAllWorkByTag(RecWorkManager.getWorkTag())
        // 清除配置
        AppConfig.setWorkState(null)
        EventBus.getDefault().unregister(this@RecognitionTxtActivity)
        hideLoading()
        super.onDestroy()

    }

    /**
     * Non-VIP users can never swipe the pager, whatever its is.
     */
    override fun onIsUserInputEnabled(its: Boolean) {
        if (VipManager.isVip()) {
            vb.vp.isUserInputEnabled = its
        }else{
            vb.vp.isUserInputEnabled = false
        }
    }
}
