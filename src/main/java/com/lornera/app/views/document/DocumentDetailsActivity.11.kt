package com.lornera.app.views.document

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.event.AppendFinishEvent
import app.event.DocNameEvent
import app.event.MessageWrapper
import app.netstate.AvailabilityState
import app.screenshot.ScreenshotObserver
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.type.OcrSubType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文档详情
 */
class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {

    private lateinit var mViewModel: DocumentDetailsViewModel
    private var mExportBean: ExportServiceBean? = null
    private val mScreenshotObserve = ScreenshotObserver(this)

    /**
     * 图片追加完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppendFinishEvent) {
        showLoading(false)
        // Data loading and seal clearing run off the main thread; all view updates are posted back
        // to the UI thread.
        lifecycleScope.launch(Dispatchers.Default) {
            mViewModel.getData()
            mViewModel.clearSealDoc()
            ThreadUtils.runOnUiThread {
                mViewModel.mIsAlter.set(true)

                // Assumes getData has set the current OCR document.
                val ocrDocument = mViewModel.mCurrentOcr.get()!!
                // 刷新拼音文档图片
                if (OcrSubType.pinyin.name == ocrDocument.subType) {
                    // The pinyin refresh waits until the activity is resumed.
                    lifecycleScope.launchWhenResumed {
                        refreshPinyinOcr()
                    }
                }
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.NotifyImageAppended)
                hideLoading()
                initTitle()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetEvent(event: AvailabilityState) {
        when (event) {
            is AvailabilityState.Available -> {
                lifecycleScope.launch {
                    vb.titleBar.setNetVisibility(View.GONE)
                    // The network indicator is hidden at once, but onNetAvailable waits until the
                    // activity is at least STARTED.
                    lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
                        lifecycleScope.launch {
                            onNetAvailable()
                        }
                    }
                }
            }
            is AvailabilityState.Lost -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        onNetLost()
                    }
                }
                // Cancel is dispatched right away, without waiting for onNetLost on the main
                // thread.
                mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.Cancel)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        RecoverDataUtils.instance.clearAll("recoverCameraDataTemp")
        MmkvSingle.remove("pptCameraRatioRecord")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so everything super wrote is emptied; nothing is restored if the
        // activity is recreated.
        outState.clear()
    }

    override fun onStart() {
        super.onStart()
        // Must stay paired with the stop call in onStop under the same condition.
        if (BuildInfo.l()) {
            mScreenshotObserve.startObserving()
        }
    }

    override fun onStop() {
        super.onStop()
        if (BuildInfo.l()) {
            mScreenshotObserve.stopObserving()
        }
    }

    fun requestPermissionsFailure() {
        vb.permissionPurpose.visibility = View.GONE
    }

    fun requestPermissionsSucceed() {
        vb.permissionPurpose.visibility = View.GONE
        mExportBean?.run {
            // With no handles, nothing is exported and no loading is shown.
            if (handles.isNullOrEmpty()) return
            val msg = StringUtils.getString(R.string.display_recognition_generation_file)
            // A single file passes -1 as the total; for 3 handles the total is 3.
            val totalProcessProgress = if (handles.size == 1) -1 else handles.size
            showScaleLoading(false, msg, "", totalProcessProgress, 1, 1)
            lifecycleScope.launch(Dispatchers.Default) {
                DocExportService.export(mExportBean!!)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DocNameEvent) {
        lifecycleScope.launch(Dispatchers.Default) {
            mViewModel.mIsAlter.set(true)
            mViewModel.refreshDoc()
            withContext(Dispatchers.Main) {
                // The name is shown only after refreshDoc has finished in the background.
                refreshDocName()
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageWrapper) {
        ToastInstanceUtils.showToastShort(event.msg)
        // Removed once shown so the sticky message is not toasted again on a later registration.
        EventBus.getDefault().removeStickyEvent(MessageWrapper::class.java)
    }

    companion object
}
