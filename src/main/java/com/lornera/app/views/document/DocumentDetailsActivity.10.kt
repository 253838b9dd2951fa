package com.lornera.app.views.document

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.f2_2
import com.blankj.utilcode.util.h0_2
import com.blankj.utilcode.util.i_2
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.y_2
import com.lornera.app.R
import com.lornera.app.cloud.task.SyncTaskManager
import app.cloud.sync.SyncItemId
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import app.event.DocumentDetailRefreshEvent
import app.event.DocumentEvent
import com.lornera.app.global.EventReportAllUtils
import app.logger.CloudLogger
import com.lornera.app.model.EventReportAll
import app.task.event.TaskEvent
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.home.HomeActivity
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.FileUtils
import com.lornera.common.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Document details screen: sets up the activity from its intent,
 * loads the document and its sync state, and handles back navigation and
 * the document and page-download events.
 */
class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {


    private var mEntry: String = ""
    companion object

    private var mShowEmpty: Boolean = false
    private lateinit var mViewModel: DocumentDetailsViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        k_2.x(window, y_2.a(R.color.color_FFF3F6FF))// 更改状态栏颜色

        val params = DocumentDetailActivityResultContract.Companion.Param.fromIntent(intent)
        // These entry values from the intent open the VIP page before the document loads. Any
        // other entry, or none, skips it.
        if (params.entry == "tableRec" || params.entry == "invoiceRec" || params.entry == "picToPdf" || params.entry == "layoutRec" || params.entry == "docScan") {
            showVipPage()
        }

        // Pending sync tasks for this document are cancelled and it is marked busy before loading.
        // This keeps sync work off it while the screen is open. onDestroy releases the lock
        // through freeSyncLock.
        SyncTaskManager.cancelItemTasks(SyncItemId(params.docId))
        mSkipSyncManager.markBusy(params.docId)
        mViewModel = ViewModelProvider(this)[DocumentDetailsViewModel::class.java]
        mViewModel.mDocId.set(params.docId.toInt())
        mViewModel.mSourceEventCode.value = params.source
        mViewModel.mIsAlter.set(params.isAlter)
        params.entry?.let { mEntry = it }
        // 获取显示的信息
        showLoading(false)
        lifecycleScope.launch(Dispatchers.Main) {
            val doc = mDocRepo.getDocument(mViewModel.mDocId.get().toLong())
            // If the document is gone, loading is hidden and the back path runs at once, so the
            // screen never stays empty.
            if (doc == null) {
                hideLoading()
                handleOnBack()
                return@launch
            } else {
                mViewModel.mCurrentOcr.set(doc)
                mViewModel.getData()
                ThreadUtils.s0 {
                    // Registration happens only after the document is loaded. Events posted before
                    // that are not delivered here.
                    EventBus.getDefault().register(this@DocumentDetailsActivity)
                    if (mEntry == "invoiceRec") {
                        ThreadUtils.s0 {
                            mViewModel.mRefreshDocName.value =
                                f2_2.d(R.string.invoice_recognition_invoice) + " " + TimeUtils.nowString()
                        }
                    }
                    // Each refresh flag is set to 1 only after getData has run, so observers
                    // redraw with loaded data.
                    mViewModel.refreshTitle.value = 1
                    mViewModel.refreshBottom.value = 1
                    mViewModel.refreshDocumentDetail.value = 1
                    hideLoading()
                    initView()
                }
                initSync()
            }
        }

        if (NetworkUtils.L()) {
            vb.titleBar.setNetVisibility(View.GONE)
        } else {
            vb.titleBar.setNetVisibility(View.VISIBLE)
        }
    }

    override fun handleOnBack() {
        mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.Cancel)


        // While mShowEmpty is set, back only finishes. No report, no event and no home check run.
        if (!mShowEmpty) {
            // The !! throws if mCanPageSelected has no value yet. When it is true, back leaves
            // page selection through recomposeDb and changeStatus(false) and does not finish.
            // hideLoading goes to 0, then back to 1.
            if (mViewModel.mCanPageSelected.value!!) {
                mViewModel.hideLoading.value = 0
                lifecycleScope.launch(Dispatchers.Main) {
                    mViewModel.recomposeDb()
                    ThreadUtils.s0 {
                        mViewModel.hideLoading.value = 1
                        mViewModel.changeStatus(false)
                    }
                }
            } else {
                EventReportAllUtils.instance.report(EventReportAll(key = "document_detail", type = "back", customPoint = "top_bar"))
                // The change event is posted only when the document was opened with isAlter.
                if (mViewModel.mIsAlter.get()) {
                    postEvent()
                }
                if(!a_2.V(HomeActivity::class.java)){
                    i_2.g0(true)
                }
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        //释放同步锁
        freeSyncLock()
        h0_2.p(FileUtils.getUIDisplayTempImagePathParent())
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentDetailEvent(event: DocumentEvent) {
        when(event) {
            is DocumentDetailRefreshEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Data is reloaded first, then the seal document is cleared.
                    mViewModel.getData()
                    mViewModel.clearSealDoc()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadPageImageTaskEvent(event: TaskEvent) {
        CloudLogger.logDebug("[DocumentsDetailActivity] onDownloadPageImageTaskEvent $event")
        // Only successful task events are handled. Others are just logged.
        if (event is TaskEvent.Success) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                    handleDownloadPageImage(event)
                }
            }
        }
    }
}
