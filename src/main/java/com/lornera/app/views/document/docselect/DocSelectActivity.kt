/*
 * Shows a list of folders and documents in which the user picks documents, then exports, renames,
 * merges, moves or deletes them. Starting data is looked up in DocSelectShareData by the id from
 * the launch intent and sent as an Init intent to DocSelectViewModel. Each UiState it emits
 * redraws the list, the title and the toolbar. Export first goes through DocIntegratedViewModel,
 * whose events drive the download progress loading and, once ready, the share sheet. Leaving
 * always runs through the back handler, which returns the scroll position. finish() posts refresh
 * events when the view model marks its data dirty.
 */
package com.lornera.app.views.document.docselect

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.lornera.app.R
import com.lornera.app.cloud.SyncErrors
import com.lornera.app.cloud.utils.SyncNetworkAlert
import com.lornera.app.cloud.viewmodel.DocIntegratedViewModel
import com.lornera.app.databinding.ActivityDocumentSelectionTempBinding
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.service.export.bean.ExportServiceBean
import com.lornera.app.service.export.bean.ExportToData
import com.lornera.app.service.export.bean.ExportToPdfVipWater
import com.lornera.app.service.export.enumeration.ExportToType
import com.lornera.app.service.export.utils.DocExportService
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bottomsheet.ShareAlertBottomSheetDialogFragment
import com.lornera.app.views.dialog.interfaces.IShareAlertDialog
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.document.bean.DocumentMergeBean
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.contract.DocumentMergeActivityResultContract
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.app.views.longGraph.contract.LongGraphVipWaterDisplayActivityResultContract
import com.lornera.app.views.path.contract.PathChangeActivityResultContract
import com.lornera.app.views.pdf.contract.PdfVipWaterDisplayActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.constants.ShareType
import com.lornera.common.loading.OverallLoading
import com.lornera.common.type.LayoutStyle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.everyStart
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.ext.uiStateFlowHandle
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.document.document.data.WordFilter

import app.event.AccountChangeEvent
import app.event.FolderRefreshEvent
import app.event.HomeDocumentRefreshEvent

import app.ext.getFirstVisibleItemPosition
import app.ext.getViewTopByPosition
import app.ext.toastRes
import app.ext.toastText

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class DocSelectActivity : BaseBindingActivity<ActivityDocumentSelectionTempBinding>() {

    /**
     * The ordinal of each value is the action id sent with PrepareAction, and it is matched again
     * when PrepareActionOk comes back, so the order of the values must stay fixed.
     */
    enum class ActionId {
        EXPORT
    }

    /**
     * Built from the launch intent. A dataId of -1 makes initData show an error and close.
     */
    private val mParam by lazy { DocSelectActivityResultContract.fromIntent(intent) }
    internal val vm by viewModels<DocSelectViewModel>()
    internal val mIntegratedViewModel by viewModels<DocIntegratedViewModel>()

    /**
     * Holds the share sheet that is open now, so share() and a local or album export can dismiss
     * it before opening a new one or asking for permission.
     */
    var mShareBottomSheet: ShareAlertBottomSheetDialogFragment? = null

    /**
     * 是否等待下载完成
     */
    private var mWaiting = false

    /**
     * Whether the scroll position and title action have been set up after the first data arrived.
     */
    private var mInitialed = false

    /**
     * HOR asks for a three-column grid. Any other style gives a plain vertical list.
     */
    private val mGrid by lazy { mParam.listStyle == DocumentListStyle.HOR }

    private val mAdapter by lazy {
        SelectableDocAdapter(
            mGrid,
            true,
            false,
        )
    }

    /**
     * Both branches are LinearLayoutManager (GridLayoutManager extends it), so the field's type is
     * LinearLayoutManager, and doAfterInitialed can call scrollToPositionWithOffset on either one.
     */
    private val mLayoutManager by lazy {
        if (mGrid) GridLayoutManager(this, 3)
        else LinearLayoutManager(this)
    }

    /**
     * Every exit path calls this: the system back, the close button, a finished move and a
     * finished delete. So the caller always gets back the first visible item, its top offset and
     * the dataId it passed in.
     */
    private val mBackPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 记住当前屏幕的位置
            val pos = vb.ry.getFirstVisibleItemPosition()
            // When no item is visible, pos stays null and the offset falls back to 0.
            val top = pos?.let { vb.ry.getViewTopByPosition(it) } ?: 0
            val result = DocSelectActivityResultContract.Result(pos, top, mParam.dataId)
            val intent = DocSelectActivityResultContract.toIntent(result)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Gets the user's choice from the share sheet. It sends local and album exports through a
     * storage permission request, sends other targets straight to startExport, and opens the
     * watermark preview screens.
     */
    private val mShareAlertDialogImpl = object : IShareAlertDialog {
        override fun doExport(exportBean: ExportServiceBean) {
            when (exportBean.exportTo) {
                // The sheet and any loading are closed before the permission dialog appears.
                // ExportPermissionCallback gets the bean, so the export can go on after permission
                // is granted.
                ExportToType.EXPORT_TO_LOCAL, ExportToType.EXPORT_TO_ALBUM -> {
                    // 文件访问权限
                    mShareBottomSheet?.dismiss()
                    hideLoading()
                    PermissionRequestFactory
                        .forActivity(this@DocSelectActivity)
                        .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        )
                        .title(
                            StringUtils.getString(R.string.dialog_permission_file_access_title)
                        )
                        .detail(
                            String.format(
                                StringUtils.getString(R.string.dialog_permission_file_access_description),
                                StringUtils.getString(R.string.gardanex_app_name)
                            )
                        )
                        .request(ExportPermissionCallback(this@DocSelectActivity, exportBean))
                }

                else -> {
                    // A bean with no handles has nothing to export, so no loading is shown.
                    if (exportBean.handles.isEmpty()) return
                    startExport(exportBean)
                }
            }
        }

        override fun toLongGraphPage(exportToData: ExportToData) {
            // The export settings go to the long image preview as a JSON string, with a new empty
            // WordFilter in the filter slot.
            val cacheStr = exportToData.run {
                GsonUtils.toJson(
                    ExportToPdfVipWater(
                        type,
                        docIdList,
                        docNameList,
                        pageIdArray,
                        autoSplit,
                        isOcr,
                        WordFilter(),
                        picNum,
                        shareType,
                        currentSelectedVerInfo.functionName,
                        exportPurposeList,
                    )
                )
            }

            mLongGraphVipWaterDisplayLauncher.launch(
                LongGraphVipWaterDisplayActivityResultContract.Companion.Param(
                    cacheStr,
                    false,
                    false,
                    false,
                    false,
                    false,
                    LayoutStyle.NONE,
                    999,
                    exportToData.run { if (docIdList.isEmpty()) -999L else docIdList[0] },
                ),
            )
        }

        override fun toPdfWaterPage(exportToData: ExportToData) {
            // Builds the same JSON payload as toLongGraphPage, but for the PDF watermark preview
            // screen.
            val cacheStr = exportToData.run {
                GsonUtils.toJson(
                    ExportToPdfVipWater(
                        type,
                        docIdList,
                        docNameList,
                        pageIdArray,
                        autoSplit,
                        isOcr,
                        WordFilter(),
                        picNum,
                        shareType,
                        currentSelectedVerInfo.functionName,
                        exportPurposeList,
                    ),
                )
            }

            mPdfVipWaterDisplayLauncher.launch(
                PdfVipWaterDisplayActivityResultContract.Companion.Param(
                    cacheStr,
                    false,
                    false,
                    false,
                    false,
                    false,
                    LayoutStyle.NONE,
                    999,
                    exportToData.run { if (docIdList.isEmpty()) -999L else docIdList[0] },
                ),
            )
        }
    }

    private val mExportCallback by lazy {
        ExportCallback(this)
    }

    /**
     * When the preview reports a rename and something is still selected, the state is marked dirty
     * so finish() posts a refresh. The document info is reloaded only when exactly one document is
     * selected, since only then is there a single id to refresh.
     */
    private val mPdfVipWaterDisplayLauncher =
        registerForActivityResult(PdfVipWaterDisplayActivityResultContract()) { result ->
            if (result == null) return@registerForActivityResult
            if (result.isReName && !vm.uiStateFlow.value.noneSelected) {
                vm.dispatch(DocSelectViewModel.UiIntent.MakeDirty)
                if (vm.uiStateFlow.value.selectedDocIds.size != 1) return@registerForActivityResult
                vm.dispatch(DocSelectViewModel.UiIntent.RefreshDocInfo(vm.uiStateFlow.value.selectedDocIds[0]))
            }
        }

    /**
     * Handles a rename from the long image preview the same way as the PDF preview.
     */
    private val mLongGraphVipWaterDisplayLauncher =
        registerForActivityResult(LongGraphVipWaterDisplayActivityResultContract()) { result ->
            if (result == null) return@registerForActivityResult
            if (result.isReName && !vm.uiStateFlow.value.noneSelected) {
                vm.dispatch(DocSelectViewModel.UiIntent.MakeDirty)
                if (vm.uiStateFlow.value.selectedDocIds.size != 1) return@registerForActivityResult
                vm.dispatch(DocSelectViewModel.UiIntent.RefreshDocInfo(vm.uiStateFlow.value.selectedDocIds[0]))
            }
        }

    /**
     * After a merge, opens the detail screen of the merged document and closes this one. The
     * source is mapped to a refresh event name: "Home" gives HomePageRefreshEvent, "Folder" gives
     * FolderRefreshEvent, anything else gives HomeDocumentRefreshEvent.
     */
    private val mMergeLauncher = registerForActivityResult(
        DocumentMergeActivityResultContract(),
    ) {
        if (it == null) return@registerForActivityResult

        val param = DocumentDetailActivityResultContract.Companion.Param(
            it.docId,
            source = when (mParam.source) {
                "Home" -> "HomePageRefreshEvent"
                "Folder" -> "FolderRefreshEvent"
                else -> "HomeDocumentRefreshEvent"
            },
        )
        DocumentDetailActivityResultContract.startIntent(this, param)

        finish()
    }

    /**
     * A result of "true" means the documents moved, so the state is marked dirty and the screen
     * leaves through the back handler. "folderAdded" only marks it dirty and stays open. Any other
     * value, or null, is ignored.
     */
    private val mMoveLauncher = registerForActivityResult(PathChangeActivityResultContract()) {
        if (it == null) return@registerForActivityResult

        val r = it.result ?: return@registerForActivityResult
        when (r) {
            "true" -> {
                vm.dispatch(DocSelectViewModel.UiIntent.MakeDirty)
                mBackPressHandler.handleOnBackPressed()
            }

            "folderAdded" -> vm.dispatch(DocSelectViewModel.UiIntent.MakeDirty)
        }
    }

    /**
     * Folder callbacks do nothing here. A tap on a document and a tap on its check mark both
     * toggle the selection and are reported the same way.
     */
    private val mAdapterListener = object : SelectableDocAdapter.Listener {
        override fun onDirClick(dirInfo: DirInfo) {
        }

        override fun onDirOptionClick(dirInfo: DirInfo) {
        }

        override fun onDocClick(docInfo: DocInfo) {
            onDocSelect(docInfo)
        }

        override fun onDocSelectClick(docInfo: DocInfo) {
            onDocSelect(docInfo)
        }

        override fun onDocThumbImageNotExisted(docInfo: DocInfo) {
        }

        private fun onDocSelect(docInfo: DocInfo) {
            reportEvent(
                EventReportAllUtils.Moudle.main,
                EventReportAllUtils.Name.choose_document,
                hashMapOf("id" to docInfo.id),
            )
            vm.dispatch(DocSelectViewModel.UiIntent.SwitchSelect(docInfo.id))
        }
    }

    /**
     * Runs after initView, so the list already has its adapter when the Init intent leads to the
     * first state.
     */
    private fun initData() {
        if (mParam.dataId == -1) {
            toastRes(R.string.activity_param_error)
            finish()
            return
        }

        // component1 holds the folders and component2 the documents. When no data is stored under
        // this id, the screen just closes without a toast.
        DocSelectShareData.get(mParam.dataId)?.run {
            vm.dispatch(
                DocSelectViewModel.UiIntent.Init(
                    dirs = component1(),
                    docs = component2(),
                    selectedItemIndex = mParam.selectedItemIndex
                )
            )
        }
            ?: finish()
    }

    /**
     * Only the expected types are handled. Anything else on these flows is quietly ignored by the
     * safe casts.
     */
    private fun initObserver() {
        uiStateFlowHandle(vm.uiStateFlow) { (it as? DocSelectViewModel.UiState)?.run { onStateChanged(this) } }
        uiEventFlowHandle(vm.uiEventFlow) { (it as? DocSelectViewModel.UiEvent)?.run { onUiEvent(this) } }

        uiEventFlowHandle(mIntegratedViewModel.uiEventFlow) { (it as? DocIntegratedViewModel.IntegratedUiEvent)?.run { onIntegratedEvent(this) } }
    }

    /**
     * The whole item list is rebuilt on every state. Folders are never shown as selected, and a
     * document is shown as selected when its id is in selectedDocIds.
     */
    private fun onStateChanged(state: DocSelectViewModel.UiState) {
        vb.run {
            mAdapter.setData(
                dirs = state.dirs.map { SelectableDir(it, false) },
                docs = state.docs.map {
                    SelectableDoc(
                        it,
                        state.selectedDocIds.toHashSet().contains(it.id)
                    )
                },
                showModifiedTime = mParam.showModifiedTime,
            )

            // The scroll restore runs once, on the first state that holds any folder or document.
            // If the data stays empty, the select-all text stays hidden and no scroll is done.
            if (!mInitialed && (state.docs.isNotEmpty() || state.dirs.isNotEmpty())) {
                mInitialed = true
                doAfterInitialed()
            }

            titleBar.setCenterTitle(
                getString(
                    R.string.doc_proj_selected_count,
                    state.selectedCount
                )
            )
            // The right title text shows "unselect all" when everything is selected and "select
            // all" otherwise. Both tap cases send the same SelectAllOrNone intent.
            titleBar.setRightTx(if (state.allSelected) getString(R.string.action_bar_un_all_selector) else getString(R.string.action_bar_all_selector))

            // With nothing selected, the toolbar only looks disabled and the buttons still take
            // taps. Each action method checks the selection itself and returns early.
            if (state.noneSelected) {
                val cUnable = ColorUtils.getColor(R.color.color_999)
                imgShare.setImageResource(R.drawable.ic_unexport)
                tvShare.setTextColor(cUnable)
                imgRename.setImageResource(R.drawable.ic_rename_unable)
                tvRename.setTextColor(cUnable)
                imgMove.setImageResource(R.drawable.ic_move_unable)
                tvMove.setTextColor(cUnable)
                imgDel.setImageResource(R.drawable.folder_undel)
                tvDel.setTextColor(cUnable)
            } else {
                val cEnable = ColorUtils.getColor(R.color.color_333)
                imgShare.setImageResource(R.drawable.ic_export)
                tvShare.setTextColor(cEnable)
                imgRename.setImageResource(R.drawable.ic_rename)
                tvRename.setTextColor(cEnable)
                imgMove.setImageResource(R.drawable.ic_move)
                tvMove.setTextColor(cEnable)
                imgDel.setImageResource(R.drawable.folder_del)
                tvDel.setTextColor(cEnable)
            }

            // Merge is offered only when several documents are selected, and rename only when they
            // are not, so the two never show at once.
            vMerge.setVisibleOrGone(state.multiSelected)
            btnMerge.setVisibleOrGone(state.multiSelected)

            vRename.setVisibleOrGone(!state.multiSelected)
            btnRename.setVisibleOrGone(!state.multiSelected)
        }
    }

    private fun onUiEvent(event: DocSelectViewModel.UiEvent) {
        when (event) {
            is DocSelectViewModel.UiEvent.RenameResult -> {
                CommonEditDialogManager.dismiss()
                toastRes(if (event.success) R.string.rename_success else R.string.rename_fail)
            }

            is DocSelectViewModel.UiEvent.DeleteStart -> showLoading(false)
            is DocSelectViewModel.UiEvent.DeleteComplete -> {
                hideLoading()
                toastRes(R.string.doc_delete_success)
                // After a delete, the screen leaves through the back handler, so the caller gets
                // the scroll position as with any other exit.
                mBackPressHandler.handleOnBackPressed()
            }
        }
    }

    /**
     * Reacts to the shared sync and download view model: network mismatch prompts, action
     * readiness, errors, download progress and the waiting flag.
     */
    private fun onIntegratedEvent(event: DocIntegratedViewModel.IntegratedUiEvent) {
        when (event) {
            is DocIntegratedViewModel.IntegratedUiEvent.SyncOptionNetworkNotMatched -> {
                SyncNetworkAlert.showDialog(
                    this,
                    event.matcher,
                    OnIntegratedEventCallback(
                        event,
                        this,
                    ),
                )
            }

            is DocIntegratedViewModel.IntegratedUiEvent.PrepareActionOk -> {
                // Only the export action opens the share sheet. Other action ids that come back
                // are ignored.
                if (event.actionId == ActionId.EXPORT.ordinal) share()
            }

            is DocIntegratedViewModel.IntegratedUiEvent.Error -> {
                // A message from the server is shown as it is. Otherwise the error code is mapped
                // to a local string.
                toastText(event.msg ?: getString(SyncErrors.getMessageResId(event.code)))
            }

            is DocIntegratedViewModel.IntegratedUiEvent.DownloadProgress -> {
                // Progress is shown only while a wait is in progress, and a cancelled wait drops
                // later updates. The first update opens the loading view and later ones update it.
                // For example, cur 3 and max 10 shows page 3 of 10 with no group (-1).
                if (!mWaiting) return

                if (isLoading) {
                    setCurrent(
                        currentGroup = -1,
                        currentPageCount = event.cur,
                        totalPageCount = event.max,
                    )
                } else {
                    showScaleLoading(
                        dimEnabled = false,
                        description = getString(R.string.sync_loading_syncing),
                        cancel = getString(R.string.sync_loading_cancel),
                        currentGroup = -1,
                        currentPageCount = event.cur,
                        totalPageCount = event.max,
                        listener = object : OverallLoading.OnCancelListener {
                            override fun onCancel() {
                                // The flag is cleared before Cancel is sent, so progress events
                                // that arrive after the cancel do not open the loading view again.
                                mWaiting = false
                                mIntegratedViewModel.dispatch(DocIntegratedViewModel.IntegratedUiIntent.Cancel)
                            }
                        }
                    )
                }
            }

            is DocIntegratedViewModel.IntegratedUiEvent.WaitForDownloadFinished -> {
                // The wait ends when the view model says so, and then any loading shown for it is
                // closed.
                mWaiting = event.waiting

                if (!mWaiting) {
                    hideLoading()
                }
            }
        }
    }

    private fun initView() {
        vb.run {
            ry.layoutManager = mLayoutManager
            ry.adapter = mAdapter
            // Item animations are turned off, since every state change replaces the whole list
            // through setData.
            ry.itemAnimator = null

            titleBar.setNavbarBackVisibility(View.GONE)
            titleBar.setNavbarCloseVisibility(View.VISIBLE)
            // The close button is reported and then does the same as system back, so it also
            // returns the scroll position.
            titleBar.setBackClick { _ ->
                reportEvent(
                    EventReportAllUtils.Moudle.choose_bar,
                    EventReportAllUtils.Name.close,
                )
                mBackPressHandler.handleOnBackPressed()
            }

            titleBar.setRightTxClick { _ ->
                reportEvent(
                    EventReportAllUtils.Moudle.choose_bar,
                    EventReportAllUtils.Name.select_all,
                )
                vm.dispatch(DocSelectViewModel.UiIntent.SelectAllOrNone)
            }

            // 导出、重命名、合并、移动、删除
            btnShare.setOnClickListener {
                reportEvent(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.export,
                )
                // Export does not open the share sheet directly. It asks the integrated view model
                // to get the selected documents ready, and share() runs only when PrepareActionOk
                // comes back with the EXPORT id.
                DocIntegratedViewModel.IntegratedUiIntent.PrepareAction(
                    actionId = ActionId.EXPORT.ordinal,
                    docIds = vm.uiStateFlow.value.selectedDocIds,
                ).run { mIntegratedViewModel.dispatch(this) }

            }
            btnRename.setOnClickListener {
                reportEvent(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.rename,
                )
                rename()
            }

            btnMerge.setOnClickListener {
                reportEvent(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.merge,
                )
                merge()
            }
            btnMove.setOnClickListener {
                reportEvent(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.move,
                )
                move()
            }
            btnDel.setOnClickListener {
                reportEvent(
                    EventReportAllUtils.Moudle.tool_bar,
                    EventReportAllUtils.Name.delete,
                )
                delete()
            }

            mAdapter.setListener(mAdapterListener)
            // The callback is registered with this activity as owner, so it is removed together
            // with the activity's lifecycle.
            onBackPressedDispatcher.addCallback(mBackPressHandler)
        }
    }

    /**
     * Rename works only on exactly one selected document. The edit dialog starts with its current
     * name, and the maximum length is read from resources.
     */
    private fun rename() {
        val selectedDocs = vm.uiStateFlow.value.selectedDocs
        if (selectedDocs.size != 1) return

        val docName = selectedDocs[0].name.value
        CommonEditDialogManager.builder(
            context = this,
            title = resources.getString(R.string.bottom_view_rename),
            content = docName,
            tooShortTips = resources.getString(R.string.rename_fail_by_null),
            maxLength = resources.getInteger(R.integer.limitDocName),
            callback = RenameCallback(
                oldName = docName,
                mContext = this,
            ),
        )
    }

    /**
     * Opens a new share sheet for the current selection: one document uses the single type, more
     * than one uses the multi type. The page id list is left empty, so the whole documents are
     * shared.
     */
    private fun share() {
        val selectedDocs = vm.uiStateFlow.value.selectedDocs
        if (selectedDocs.isEmpty()) return

        val shareType =
            if (selectedDocs.size == 1) ShareType.DOCUMENT_SELECTION_SINGLE else ShareType.DOCUMENT_SELECTION_MORE
        mShareBottomSheet?.dismiss()
        mShareBottomSheet = ShareAlertBottomSheetDialogFragment(
            context = this,
            activity = this,
            lifecycleScope = this.lifecycleScope,
            type = shareType,
            docIdList = ArrayList(vm.uiStateFlow.value.selectedDocIds),
            docNameList = ArrayList(selectedDocs.map { it.name.value }),
            pageIdArray = ArrayList(),
            iShareAlertDialog = mShareAlertDialogImpl,
        )
        mShareBottomSheet?.show(supportFragmentManager, null)
    }

    /**
     * Needs at least two documents, and their page counts together must be at most 300. For
     * example, documents of 120, 100 and 90 pages add up to 310, so the merge is refused with a
     * toast, while a total of exactly 300 is allowed.
     */
    private fun merge() {
        val selectedDocs = vm.uiStateFlow.value.selectedDocs
        if (selectedDocs.size < 2) return

        val sum = selectedDocs.sumOf { it.pageCount }
        if (sum > 300) {
            ToastInstanceUtils.showToast(
                String.format(
                    getString(R.string.doc_select_file_merge_num),
                    300
                )
            )
            return
        }

        // Each entry shows the same time column the list shows: the last modified time when
        // showModifiedTime is set, otherwise the creation time. A missing thumbnail becomes an
        // empty path.
        val dmBeans = selectedDocs.map { doc ->
            DocumentMergeBean(
                docId = doc.id,
                image = doc.thumbPath ?: "",
                title = doc.name.value,
                docType = doc.docType,
                subType = doc.subType,
                time = if (mParam.showModifiedTime) doc.lastModifiedTime else doc.createTime,
                pageCount = doc.pageCount,
            )
        }
        val param = DocumentMergeActivityResultContract.Companion.Param(mParam.parentDirId, dmBeans)
        mMergeLauncher.launch(param)
    }

    private fun move() {
        val selectedDocs = vm.uiStateFlow.value.selectedDocs
        if (selectedDocs.isEmpty()) return

        // The path change screen takes the ids as an ArrayList of Int, so each Long id is
        // converted with toInt.
        val selectedIds = selectedDocs.map { it.id.toInt() }.toCollection(ArrayList())
        val param = PathChangeActivityResultContract.Companion.Param(docIdArray = selectedIds)
        mMoveLauncher.launch(param)
    }

    /**
     * The confirm dialog has two outcomes. The button wired to onCancel sends Delete(true) and is
     * reported as delete_completely, while onConfirm sends Delete(false) and is reported as ok.
     */
    private fun delete() {
        if (vm.uiStateFlow.value.selectedDocIds.isEmpty()) return

        CommonPromptDialog.show(
            context = this,
            title = getString(R.string.doc_selection_dialog_delete_doc_title),
            detail = getString(R.string.doc_selection_dialog_delete_doc_description),
            sureBtnText = getString(R.string.doc_selection_dialog_delete_doc_confirm),
            cancelBtnText = getString(R.string.doc_selection_dialog_delete_doc_cancel),
            true,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    reportEvent(
                        EventReportAllUtils.Moudle.delete_document,
                        EventReportAllUtils.Name.delete_completely,
                    )
                    vm.dispatch(DocSelectViewModel.UiIntent.Delete(true))
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    reportEvent(
                        EventReportAllUtils.Moudle.delete_document,
                        EventReportAllUtils.Name.ok,
                    )
                    vm.dispatch(DocSelectViewModel.UiIntent.Delete(false))
                }
            },
        )
    }

    /**
     * Runs once, after the first non-empty state. It shows the select-all text and scrolls back to
     * the item index and offset the caller passed in.
     */
    fun doAfterInitialed() {
        vb.titleBar.setRightTxVisibility(View.VISIBLE)

        // 恢复滚动位置
        mLayoutManager.scrollToPositionWithOffset(mParam.selectedItemIndex, mParam.viewOffset)
    }

    /**
     * The callback must be set on the bean before the export starts. The loading view shows no
     * group (-1) for a single handle, or the number of handles otherwise, for example 3 for three
     * handles. The export runs in lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    fun startExport(exportBean: ExportServiceBean) {
        exportBean.callback = mExportCallback
        showScaleLoading(
            dimEnabled = false,
            description = getString(R.string.doc_selection_generating_file),
            cancel = "",
            currentGroup = if (exportBean.handles.size == 1) -1 else exportBean.handles.size,
            currentPageCount = 1,
            totalPageCount = 1,
        )
        lifecycleScope.launch {
            DocExportService.export(exportBean)
        }
    }

    /**
     * The order matters: views and the adapter are set up before data is loaded, and observers are
     * attached after the Init intent is sent. If initData closes the screen, the observers are
     * still registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setNavBarColor(window, ColorUtils.getColor(R.color.color_FFF3F6FF))
        initView()
        initData()
        initObserver()
    }

    /**
     * Refresh events are posted only when the view model marks its data dirty. Home posts
     * AccountChangeEvent, Folder posts both a folder and a home refresh, and any other source
     * posts a home refresh. The transition animation is turned off.
     */
    override fun finish() {
        super.finish()
        if (vm.uiStateFlow.value.dirty) {
            when (mParam.source) {
                "Home" -> EventBus.getDefault().post(AccountChangeEvent(""))
                "Folder" -> {
                    EventBus.getDefault().post(FolderRefreshEvent(""))
                    EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
                }

                else -> EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
            }
        }
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Every report uses the fixed action code "select_document". The module and name are sent as
     * their enum names, with attributes empty unless given.
     */
    private fun reportEvent(
        moudle: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        attrs: HashMap<String, Any> = hashMapOf(),
    ) {
        EventReportAllUtils.instance.report(
            EventReportAll(
                actionCode = "select_document",
                actionName = name.name,
                moudle = moudle.name,
                attrs = attrs,
            ),
        )
    }

    companion object {
        private const val TAG = "DocSelectActivity"
    }
}
