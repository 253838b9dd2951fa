package com.lornera.app.views.document

import android.Manifest
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.event.AccountChangeEvent
import app.event.DocumentDetailTitleEvent
import app.event.FolderRefreshEvent
import app.event.HomeDocumentRefreshEvent
import eventbus.EventBus
import ext.toastRes
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.service.DocIntegralityService.DocState
import com.lornera.app.cloud.type.NetworkStatus
import com.lornera.app.cloud.type.SyncOption
import com.lornera.app.cloud.utils.SyncNetworkAlert
import com.lornera.app.databinding.ActivityDocumentDetailsBinding
import com.lornera.app.model.HandlePageId
import com.lornera.app.views.document.contract.DocumentPageRotateActivityResultContract
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.ActionId
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiEvent
import com.lornera.app.views.document.viewmodel.DocumentDetailsViewModel.UiState
import com.lornera.app.views.pdf.contract.PdfSettingActivityResultContract
import com.lornera.app.views.seal.contract.Seal2ActivityResultContract
import com.lornera.app.views.seal.enumeration.SealShowType
import com.lornera.app.views.seal.enumeration.SealType
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.loading.OverallLoading
import com.lornera.common_module.permission.PermissionRequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentDetailsActivity : BaseBindingActivity<ActivityDocumentDetailsBinding>() {
    lateinit var mViewModel: DocumentDetailsViewModel
    private var mShowProgress = false


    companion object

    /**
     * All three launchers are registered as property initializers, so registration happens while
     * the activity is being constructed, before it can reach STARTED.
     */
    private val mDocumentPageRotateLauncher: ActivityResultLauncher<DocumentPageRotateActivityResultContract.Companion.Param> =
        registerForActivityResult(DocumentPageRotateActivityResultContract()) { }
    private val sealActivity: ActivityResultLauncher<Seal2ActivityResultContract.Companion.Param> =
        registerForActivityResult(Seal2ActivityResultContract()) { result -> onSealResult(result) }
    private val pdfSettingActivity =
        registerForActivityResult(PdfSettingActivityResultContract()) { result -> onPdfSettingResult(result) }


    private fun onDocStateUpdated(docState: DocState) {
        Log.d("DocDetailPage", "onDocStateUpdated $docState")
        when (docState) {
            is DocState.Incomplete -> {
                // Waits until the screen is resumed before refreshing. The refresh itself runs on
                // IO, and the two values are set only after withContext returns to the main
                // dispatcher of lifecycleScope.
                lifecycleScope.launchWhenResumed {
                    withContext(Dispatchers.IO) {
                        onDocStateUpdatedRefresh()
                    }
                    mViewModel.refreshImg.value = 1
                    mViewModel.refreshDocumentDetail.value = 1
                }
            }
            is DocState.Blocked -> changePage(true)
        }
    }

    internal fun onSyncUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.DocStateUpdated -> {
                val uiState = mViewModel.uiStateFlow.value
                uiState.docState?.let {
                    onDocStateUpdated(it)
                }
            }

            is UiEvent.PrepareActionOk -> {
                // The action runs here only when nothing had to be downloaded first.
                if (!event.didDownload) {
                    doAction(event.actionId)
                }
            }

            is UiEvent.WaitForDownloadFinished -> {
                // This flag gates onSyncUiState. While it is false, progress states are ignored,
                // so the loading dialog is shown only while a download is awaited.
                mShowProgress = event.waiting
                if (!mShowProgress) {
                    hideLoading()
                }
            }

            is UiEvent.SyncErr -> {
                toastRes(this, SyncErrors.getMessageResId(event.code))
            }

            is UiEvent.SyncOptionNetworkNotMatched -> {
                val syncOptionNetworkMatchResult = event.matcher
                // On a data-only network with a Wi-Fi-only option, the retry passes a null option.
                // In every other mismatch it reuses the option carried by the matcher.
                val syncOption: SyncOption? = if (syncOptionNetworkMatchResult.syncOption == SyncOption.WIFI_ONLY && syncOptionNetworkMatchResult.networkStatus == NetworkStatus.DATA_ONLY) null else syncOptionNetworkMatchResult.matcher.syncOption
                SyncNetworkAlert.showDialog(this, syncOptionNetworkMatchResult, {
                    mViewModel.dispatch(
                        DocumentDetailsViewModel.UiIntent.PrepareActionWithOption(event.actionId, syncOption)
                    )

                })
            }

            is UiEvent.AlreadySyncing -> {
                toastRes(this, R.string.sync_syncing_try_later)
            }

            else -> {}
        }
    }

    internal fun onSyncUiState(uiState: UiState) {
        // An existing loading dialog is updated in place through setCurrent. A new one, with a
        // cancel button, is created only when none is showing.
        if (!mShowProgress) return
        val progress = uiState.progress
        if (progress != null) {
            if (isLoading()) {
                setCurrent(-1, progress.cur, progress.max)
            } else {
                showScaleLoading(
                    false,
                    getString(R.string.sync_loading_syncing),
                    getString(R.string.sync_loading_cancel),
                    -1,
                    progress.cur,
                    progress.max,
                    object : OverallLoading.OnCancelListener {
                        override fun onCancel() {
                            // The flag is cleared before cancelling, so progress states that
                            // arrive afterwards do not reopen the dialog.
                            mShowProgress = false
                            mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.Cancel)
                        }
                    }
                )
            }
        }
    }

    internal fun openRotate() {
        // The !! throws if mCanPageSelected has no value yet. When selection is off, the rotate
        // screen receives an empty page list.
        val pageSelectArray = if (mViewModel.mCanPageSelected.value!!) {
            mViewModel.selectedIndex
        } else {
            ArrayList<Int>()
        }

        val pageArray = ArrayList<HandlePageId>()
        for (pageSelect in pageSelectArray) {
            // Entries in selectedIndex are positions in mDocDetailPageEntryArray. An index out of
            // range throws.
            pageArray.add(HandlePageId(mViewModel.mDocDetailPageEntryArray[pageSelect].ocrPage.id))
        }

        val param = DocumentPageRotateActivityResultContract.Companion.Param(
            mViewModel.mDocId.get()
        )
        param.pageIdArray = pageArray
        mDocumentPageRotateLauncher.launch(
            param
        )
    }

    internal fun openSeal() {
        val pageArray = ArrayList<HandlePageId>()
        val pageSelectArray =
            if (mViewModel.mCanPageSelected.value!!) mViewModel.selectedIndex else ArrayList()


        // Unlike openRotate, turning selection off here sends every page of the document to the
        // seal screen.
        if (mViewModel.mCanPageSelected.value!!) {
            for (pageSelect in pageSelectArray) {
                pageArray.add(HandlePageId(mViewModel.mDocDetailPageEntryArray[pageSelect].ocrPage.id))
            }
        } else {
            for (docDetailPageEntry in mViewModel.mDocDetailPageEntryArray) {
                pageArray.add(HandlePageId(docDetailPageEntry.ocrPage.id))
            }
        }

        val param = Seal2ActivityResultContract.Companion.Param(
            mViewModel.mCurrentOcr.get()!!.id,
            pageArray,
            SealType.SIGNATURE,
            SealShowType.OUT_CROSSPAGE_SEAL
        )
        sealActivity.launch(param)
    }


    /**
     * 1 highlights the picture tab and 2 highlights the tag tab. Any other id leaves both tabs
     * unchanged.
     */
    private fun setTextBg(id: Int) {
        when (id) {
            1 -> {
                vb.tvPic.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                vb.vPic.visibility = View.VISIBLE
                vb.tvTag.setTextColor(ColorUtils.getColor(R.color.color_333))
                vb.vTag.visibility = View.INVISIBLE
            }
            2 -> {
                vb.tvPic.setTextColor(ColorUtils.getColor(R.color.color_333))
                vb.vPic.visibility = View.INVISIBLE
                vb.tvTag.setTextColor(ColorUtils.getColor(R.color.color_3F66F2))
                vb.vTag.visibility = View.VISIBLE
            }

        }
    }


    private fun onPdfSettingResult(
        result: PdfSettingActivityResultContract.Companion.Result?
    ) {
        // A null result does nothing. Both outcomes are handled off the main thread.
        if (result != null) {
            if (result.result) {
                lifecycleScope.launch(Dispatchers.IO) {
                    onPdfSettingEnabled(result)
                }
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    onPdfSettingDisabled(result)
                }
            }
        }
    }

    private fun onSealResult(result: Seal2ActivityResultContract.Companion.Result?) {
        // A missing result, or a result with a null payload, leaves the screen unchanged.
        // Otherwise loading is shown before the save starts on IO.
        if (result == null || result.result == null) return
        showLoading(false)
        lifecycleScope.launch(Dispatchers.IO) {
            onSealSaved()
        }
    }

    internal fun postEvent() {
        // Posts the refresh event that matches the source code stored in the view model. For
        // example, "HomePageRefreshEvent" posts an AccountChangeEvent. An unrecognised or null
        // code posts nothing.
        when (mViewModel.mSourceEventCode.value) {
            "HomeDocumentRefreshEvent" -> {        //首页刷新
                EventBus.getDefault().post(HomeDocumentRefreshEvent(""))

            }
            "SearchRefreshEvent" -> {         //搜索刷新
                EventBus.getDefault().post(DocumentDetailTitleEvent(eventCode = "SearchRefreshEvent"))

            }
            "FolderRefreshEvent" -> {     //文件夹刷新
                EventBus.getDefault().post(FolderRefreshEvent(""))

            }
            "HomePageRefreshEvent" -> {      //首页刷新
                EventBus.getDefault().post(AccountChangeEvent(""))

            }
        }

    }

    private fun prepareAction(actionId: ActionId) {
        // The outcome returns through onSyncUiEvent as PrepareActionOk or as one of the sync error
        // events.
        mViewModel.dispatch(DocumentDetailsViewModel.UiIntent.PrepareAction(actionId))
    }

    internal fun requestPermission() {
        PermissionRequestFactory
            .forActivity(this)
            .permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .title(StringUtils.getString(R.string.dialog_permission_file_access_title))
            .detail(
                String.format(
                    StringUtils.getString(R.string.dialog_permission_file_access_description),
                    StringUtils.getString(R.string.gardanex_app_name)
                )
            )
            .request { isPass, list ->
                if (isPass) {
                    // Called only when every requested permission was granted.
                    requestPermissionsSucceed()
                } else {
                    requestPermissionsFailure()
                }
            }
    }
}
