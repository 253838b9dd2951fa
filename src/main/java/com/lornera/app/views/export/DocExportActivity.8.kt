package com.lornera.app.views.export

import accountevent.AccountEvent
import app.event.AccountInvalidatedEvent
import app.event.AccountLoginEvent
import app.event.AccountLogoutEvent
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.lornera.app.R
import com.lornera.app.databinding.ActivityDocExportBinding
import com.lornera.app.document.service.TemporarilyService
import com.lornera.app.global.AppBehavior
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.RecoverDataUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.recservice.RecWorkManager
import com.lornera.app.views.dialog.bottomsheet.ExportToBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.export.contract.DocExportManager
import com.lornera.app.views.recognition.bean.RecognizeResult
import com.lornera.app.views.recognition.bean.RecognizeTranslation
import com.lornera.app.views.recognition.enumeration.RecFuncType
import com.lornera.app.views.web.contract.WebViewActivityResultContract
import com.lornera.app.vip.VipManager
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.loading.OverallLoading
import app.config2.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DocExportActivity : BaseBindingActivity<ActivityDocExportBinding>() {

    private var mExportToBottomSheet: ExportToBottomSheetDialogFragment? = null
    private var mIsCard = false //是否是证照，默认不是
    private var mTraceless = false //是否阅后即焚，默认不是
    private var mRecFuncType = RecFuncType.TO_DOC_EXPORT
    private var mTarget = "en"
    private var renameTime = 0
    private var mType = ShareType.LAYOUT_RECOGNITION
    private var mRecognizeResults: List<RecognizeResult> = ArrayList()
    private var mRecognizeTranslations: List<RecognizeTranslation> = ArrayList() //翻译结果

    private var mDocIds = ArrayList<Long>() //保存的document id
    private var mLastDocId: Long = -1L
    private var mDocName: String = ""
    private var mParentId: Long = -1L
    private var ocrCameraData: OcrCameraDataImpl? = null
    private var mExportBean: ExportServiceBean? = null

    val launcher: ActivityResultLauncher<Intent>

    private fun showExportToDialog() {
        // Any sheet that is still open is dismissed first, so only one export sheet is shown at a
        // time.
        mExportToBottomSheet?.dismiss()
        mExportToBottomSheet = ExportToBottomSheetDialogFragment()
        mExportToBottomSheet?.setData(convert(true))
        mExportToBottomSheet?.setCallback(object : IShareAlertDialog {
            override fun doExport(exportBean: ExportServiceBean) {
                // The target language and callback are set on the bean before the export path
                // runs, because the recognition branch passes the same bean on later.
                mExportBean = exportBean
                mExportBean!!.translationTarget = mTarget
                mExportBean!!.callback = getCallback()
                toExportService()
            }

            override fun toPdfWaterPage(exportToData: ExportToData) {
            }

            override fun toLongGraphPage(exportToData: ExportToData) {
            }
        })
        mExportToBottomSheet?.show(supportFragmentManager, null)
    }

    private fun showVipPage() {
        // The VIP page opens only for a logged-in, non-VIP user on the China build.
        if (AppBehavior.isLoggedIn && BuildInfo.isChinaBuild() && !VipManager.isVip()) {
            WebViewActivityResultContract.startIntent(
                this,
                WebViewActivityResultContract.Companion.Param(name = getString(R.string.my_vip), url = H5Url.myVipUrl())
            )
            AppBehavior.isVipPageShown = false
        }
    }

    private fun toExportService() {
        // Only the text and translation types need recognition. If it has already been requested,
        // export goes straight ahead; every other type exports directly.
        when (mType) {
            ShareType.TXT_RECOGNITION, ShareType.WRITE_TXT_RECOGNITION -> //文本类型的才识别
            {
                if (!isRequest()) { //如果没有做过识别，则进行识别
                    showScaleLoading(
                        false,
                        getString(R.string.completion_recognizing),
                        getString(R.string.completion_cancel_process),
                        -1,
                        1,
                        mRecognizeResults.size,
                        object : OverallLoading.OnCancelListener {
                            override fun onCancel() {
                                workCancel()
                            }
                        }
                    )
                    // The mode must be set before onAllRec starts so the recognition run is tied
                    // to document export.
                    mRecFuncType = RecFuncType.TO_DOC_EXPORT
                    onAllRec()
                } else {
                    export(mExportBean)
                }
            }
            ShareType.TRANSLATION -> {
                if (!isTranslationRequest()) { //如果没有做过识别，则进行识别
                    showScaleLoading(
                        false,
                        getString(R.string.completion_recognizing),
                        getString(R.string.completion_cancel_process),
                        -1,
                        1,
                        mRecognizeTranslations.size,
                        object : OverallLoading.OnCancelListener {
                            override fun onCancel() {
                                workCancel()
                            }
                        }
                    )
                    mRecFuncType = RecFuncType.TO_DOC_EXPORT
                    onAllRec()
                } else {
                    export(mExportBean)
                }
            }
            else -> export(mExportBean)
        }
    }

    /**
     * Recurses until the name is free, then applies it on the IO dispatcher. The duplicate check
     * excludes mDocIds[0], and for documents also mLastDocId.
     */
    private suspend fun updateDoc(name: String) {
        // With no saved document ids there is nothing to rename, so the call returns without
        // checking or applying a name.
        if (mDocIds.isNullOrEmpty()) return

        val isNameDuplicated = withContext(Dispatchers.IO) {
            if (!mIsCard) {
                getMDocService().checkDocNameDuplicated(mParentId, name, mDocIds[0], mLastDocId)
            } else {
                getMDocService().checkCardNameDuplicated(mParentId, name, mDocIds[0])
            }
        }

        // On a duplicate the suffix is built from mDocName, not from name, so retries go
        // "Scan(1)", "Scan(2)" rather than "Scan(1)(2)". renameTime is only ever incremented, so a
        // later call continues from the last suffix.
        if (isNameDuplicated) {
            //名称重复时，追加序号后重试
            renameTime++
            updateDoc("${mDocName}($renameTime)")
        } else {
            withContext(Dispatchers.IO) {
                applyDocName(this@DocExportActivity, name)
            }
        }
    }

    /**
     * Resetting mRecFuncType to NONE undoes the TO_DOC_EXPORT mode set before onAllRec. Work is
     * then cancelled by tag, the cancelled ids are recorded and the loading view is closed.
     */
    private fun workCancel() {
        mRecFuncType = RecFuncType.NONE
        AppConfig.workState = null
        WorkManager.getInstance(this)
            .cancelAllWorkByTag(RecWorkManager.getWorkTag())
        RecWorkManager.setCancelIds()
        hideLoading()
    }

    override fun handleOnBack() {
        EventReportAllUtils.getReporter().report(
            EventReportAll(
                eventType = "complete",
                action = "back",
                targetType = "top_bar",
                pageName = EventReportAllUtils.getPageName()
            )
        )

        // Card and traceless documents are not kept for recovery. Other documents save the camera
        // data and drop the temporary copy.
        if (!mIsCard && !mTraceless) {
            ocrCameraData?.let {
                RecoverDataUtils.getInstance().save("recoverCameraData", it)
                RecoverDataUtils.getInstance().remove("recoverCameraDataTemp")
            }
            // This throws if there is no temporary document.
            TemporarilyService.getTemporaryDocument()!!.ocrDocumentCopy.name = DocExportManager.name
            lifecycleScope.launch {
                onBackCleanup()
            }
        }
        // The parent back handling always runs, whatever the document type.
        super.handleOnBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAccountNumberEvent(event: AccountEvent) {
        when (event) {
            is AccountInvalidatedEvent -> {
                // The event is sticky, so it is removed once handled; otherwise it would be
                // delivered again when a subscriber registers later.
                EventBus.getDefault().removeStickyEvent(event)
                workCancel()
                LoginRouter.launchLogin(this, source = "ACCOUNT_INVALIDATED", closeOpenedActivities = true)
            }
            is AccountLoginEvent -> {
                EventBus.getDefault().removeStickyEvent(event)
                // Running recognition is cancelled first, then the VIP state is refreshed before
                // the VIP page is opened.
                lifecycleScope.launch(Dispatchers.Main) {
                    workCancel()
                    VipManager.refreshUserVipState()
                    VipManager.openVipPage(this@DocExportActivity)
                }
            }
            is AccountLogoutEvent -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    workCancel()
                }
            }
        }
    }


}
