/*
 * Shows the folders and documents of the user's root folder as a list or grid, and keeps that view
 * up to date through imports, folder edits, sorting and cloud sync. Every change goes through the
 * single mItemListState flow. refreshData, the sort helpers, genFinalImage and updateDocSyncState
 * replace its ItemList snapshot, and a debounced collector started in onViewCreated pushes each
 * snapshot into the title, the empty placeholder and the adapter. Dialogs and activity-result
 * launchers start the user actions, and their callbacks call refreshData to reload from the
 * repositories. Sync progress and events come from GlobalSyncViewModel flows and from EventBus
 * subscriptions, which are registered in onViewCreated and unregistered in onDestroy. mRootDir is
 * lateinit and is first assigned inside refreshData, so the adapter is built only after the first
 * load has completed.
 */
package com.lornera.app.views.home.child

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.cloud.task.SyncTask
import com.lornera.app.cloud.task.TaskEvent
import com.lornera.app.cloud.task.SyncTaskManager
import com.lornera.app.cloud.viewmodel.GlobalSyncViewModel
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.databinding.DelegateDocumentBinding
import com.lornera.app.domain.entity.DirInfo
import com.lornera.app.domain.entity.DocInfo
import com.lornera.app.domain.entity.sortDirInfos
import com.lornera.app.domain.service.FinalImageService
import com.lornera.app.domain.entity.sortDocInfos
import com.lornera.app.domain.repository.DirInfoRepo
import com.lornera.app.domain.repository.DocInfoRepo
import com.lornera.app.domain.service.DirInfoService
import com.lornera.app.domain.type.InfoSyncState
import com.lornera.app.global.AppSetting
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.mob.DocFuncButtonEvent
import com.lornera.app.mob.ProcessStartEvent
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.utils.CreateFolderChecker
import com.lornera.app.utils.setVisibleOrGone
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.cardfolder.CardFolderActivity
import com.lornera.app.views.dialog.CommonEditDialog
import com.lornera.app.views.dialog.CommonPromptDialog
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bean.DocumentPushSource
import com.lornera.app.views.dialog.bottomsheet.DirectoryModifySheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.DocumentSortBottomSheetDialogFragment
import com.lornera.app.views.dialog.manager.CommonEditDialogManager
import com.lornera.app.views.document.contract.DocFolderActivityResultContract
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.document.docselect.DocSelectActivityResultContract
import com.lornera.app.views.document.docselect.SelectableDir
import com.lornera.app.views.document.docselect.SelectableDoc
import com.lornera.app.views.document.docselect.SelectableDocAdapter
import com.lornera.app.views.filemanager.FileHistoryActivity
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.home.HomeActivity
import com.lornera.app.views.home.bean.DocumentListStyle
import com.lornera.app.views.idphoto.IdPhotoFolderActivity
import com.lornera.app.views.my.contract.ScanCodeLoginActivityResultContract
import com.lornera.app.views.search.SearchActivity
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.base.viewModel.globalViewModel
import com.lornera.common.type.DocumentSort
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common.utils.UuidUtils
import com.lornera.common.views.refreshLayout.BGARefreshLayout
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.lib_wx_interface.type.WXType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import app.config.AppConfig
import db.RefreshViewHolder
import app.koin.android.ComponentScopeResolver
import app.event.HomeDocumentRefreshEvent
import app.ext.getViewTopByPosition
import app.ext.keepScreenOn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import app.logger.CloudLogger
import app.usercenter.state.LoginState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.netstate.WarmStartSplashAdSpareMeEvent
import app.cloud.sync.SyncItemId
import wxapi.WxApi
import wxconfig.WXImportConfig
import wxconfig.WXImportParams

/**
 * Acts as the BGARefreshLayout delegate, so pulling the list down starts a cloud sync and "load
 * more" only ends itself after a delay.
 */
class DocDelegate : BaseBindingDelegate<DelegateDocumentBinding>(), BGARefreshLayout.Delegate {

    companion object {
        const val TAG = "DocDelegate"

        /**
         * Milliseconds that onBGARefreshLayoutBeginLoadingMore waits before it ends the load-more
         * state.
         */
        private const val PENDING_DELAY_TIME = 2000
    }

    /**
     * Immutable snapshot of what the list shows. The derived fields are filled in init, so every
     * copy() made in mItemListState.update rebuilds them. Each rebuild also resets every item to
     * unselected.
     */
    data class ItemList(
        val dirList: List<DirInfo>,
        val docList: List<DocInfo>,
        val sortType: DocumentSort,
    ) {
        /**
         * Wrappers the adapter consumes, in the same order as dirList. They are always created
         * with selection off.
         */
        val selectableDirs: List<SelectableDir>
        val selectableDocs: List<SelectableDoc>
        val showModifiedTime: Boolean

        init {
            val dirs = ArrayList<SelectableDir>()
            dirList.forEach {
                dirs.add(SelectableDir(it, false))
            }

            selectableDirs = dirs

            val docs = ArrayList<SelectableDoc>()
            docList.forEach {
                docs.add(SelectableDoc(it, false))
            }

            selectableDocs = docs

            // True only for the two modify-time sorts. For example, NAME_TO_Z gives false, so the
            // adapter is told not to show modified times.
            showModifiedTime =  (sortType == DocumentSort.MODIFY_TIME_TO_NEW
                    || sortType == DocumentSort.MODIFY_TIME_TO_OLD)
        }
    }

    internal val mSyncVM: GlobalSyncViewModel by globalViewModel()

    /**
     * The initial value is empty but keeps the saved sort. StateFlow skips values equal to the
     * current one, and data-class equality compares only dirList, docList and sortType, so an
     * update that changes nothing does not redraw.
     */
    internal val mItemListState = MutableStateFlow(ItemList(emptyList(), emptyList(), UserBehaviorSetting.documentSort))
    /**
     * Read-only view that the debounced collector in onViewCreated observes.
     */
    private val mItemListFlow = mItemListState.asStateFlow()

    /**
     * Three-column grid used when the root folder style is HOR. The same instance is reused so
     * mDocSelectLauncher can scroll it back to a saved position.
     */
    private val mGridLayoutManager by lazy {
        GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
            orientation = RecyclerView.VERTICAL
        }
    }
    private val mLinearLayoutManager by lazy {
        LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
    }

    /**
     * Header for the pull-to-refresh layout. It is attached only in non-domestic builds, but
     * onUiState and onResume use it in every build.
     */
    private val mRefreshHolder by lazy {
        RefreshViewHolder(requireContext(), false)
    }

    /**
     * Rebuilt on each updateViewMode call. It stays null until the first load finishes, and until
     * then the collector updates only the title and the placeholder.
     */
    internal var mAdapter: SelectableDocAdapter? = null
    /**
     * Assigned, and reassigned on every reload, by refreshData on the IO dispatcher. Reading it
     * before the first assignment throws.
     */
    internal lateinit var mRootDir: DirInfo

    /**
     * Receives the files picked for import as a JSON list of PdfEntry. A null or empty result does
     * nothing. The screen is kept on until the import's completion callback runs, which then
     * reloads only the documents.
     */
    private val mFileImportLauncher = registerForActivityResult(FileImportActivityResultContract()) { result ->
        if (result == null || result.result.isNullOrEmpty()) return@registerForActivityResult
        val activity = activity as? HomeActivity ?: return@registerForActivityResult
        val paths: ArrayList<PdfEntry> =
            GsonUtils.fromJson(result.result!!, object : TypeToken<ArrayList<PdfEntry>>() {}.type)
        keepScreenOn(true)
        MainLandPdfOperation.importPdf(
            activity, PdfType.NORMAL_GENERATE,
            paths, mRootDir.id, OcrDocType.rec.name, OcrSubType.unknown.name,
            OcrProcessType.PDFImport.value
        ) {
            keepScreenOn(false)
            refreshData(dir = false, doc = true)
        }
    }

    /**
     * Handles the Matisse picker result. It ignores a cancelled result, a missing intent or an
     * empty path list, imports the pictures, then reloads both folders and documents.
     */
    private val mImportPicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val data = result.data ?: return@registerForActivityResult
        lifecycleScope.launch(Dispatchers.Main) {
            if (Matisse.obtainPathResult(data).isNullOrEmpty()) return@launch
            handleImportPicIntent(this@DocDelegate, data)
            refreshData(dir = true, doc = true)
        }
    }

    /**
     * Restores the list position after the selection screen closes. It uses the layout manager
     * that matches the current mode, and the offset mirrors the one measured in onDocSelectClick.
     */
    private val mDocSelectLauncher = registerForActivityResult(DocSelectActivityResultContract()) { result ->
        if (result == null) return@registerForActivityResult
        if (result.firstVisibleItemPosition == null) return@registerForActivityResult
        if (mViewModeGrid) {
            mGridLayoutManager.scrollToPositionWithOffset(result.firstVisibleItemPosition!!, result.viewOffset)
        } else {
            mLinearLayoutManager.scrollToPositionWithOffset(result.firstVisibleItemPosition!!, result.viewOffset)
        }
    }

    /**
     * Coming back from the card folder only reloads the folder list. Documents are left as they
     * are.
     */
    private val mCardFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshData(dir = true, doc = false)
    }

    private val mIdPhotoFolderLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshData(dir = true, doc = false)
    }

    /**
     * Shared by openDir and createDir. Either way, returning reloads only the folders.
     */
    internal val mFolderLauncher = registerForActivityResult(DocFolderActivityResultContract()) {
        refreshData(dir = true, doc = false)
    }

    private val mScanCodeLoginLauncher = registerForActivityResult(ScanCodeLoginActivityResultContract()) {
    }

    /**
     * These getters hand back the service and repository singletons each time they are read, so no
     * state is cached in this class.
     */
    internal val mDirService
        get() = DirInfoService

    internal val mDirRepo
        get() = DirInfoRepo

    private val mDocRepo
        get() = DocInfoRepo

    private val mLoginService: LoginService
        get() = LoginService

    private val mLoginRepo
        get() = LoginRepo

    internal val vb get() = binding

    /**
     * Grid mode is the HOR list style. Reading this throws if mRootDir is not yet initialized.
     */
    private val mViewModeGrid: Boolean
        get() = mRootDir.listStyle == DocumentListStyle.HOR

    private val mSyncing: Boolean
        get() = mSyncVM.uiStateFlow.value.isSyncing

    /**
     * True when the refresh layout is idle, meaning no pull-to-refresh header is active.
     */
    internal val mSilenceSync: Boolean
        get() = (vb.refreshLayout.currentRefreshStatus == BGARefreshLayout.RefreshStatus.IDLE)

    /**
     * Handles taps coming from the adapter. Folder taps and folder option taps are refused with a
     * toast while SyncTaskManager holds a task for that folder's id.
     */
    private val mAdapterListener = object : SelectableDocAdapter.Listener {
        override fun onDirClick(dirInfo: DirInfo) {
            // The click is reported before the sync check, so a blocked tap is still reported. In
            // onDirOptionClick the report comes only after the check passes.
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.check_directory, false, hashMapOf("id" to dirInfo.id))

            if (SyncTaskManager.hasTaskItem(SyncItemId(dirInfo.id))) {
                ToastInstanceUtils.showToast(getString(R.string.sync_syncing_cant_view_dir))
                return
            }
            openDir(dirInfo)
        }

        override fun onDirOptionClick(dirInfo: DirInfo) {
            if (SyncTaskManager.hasTaskItem(SyncItemId(dirInfo.id))) {
                ToastInstanceUtils.showToast(getString(R.string.sync_syncing_cant_view_dir))
                return
            }
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.directory_more, false, hashMapOf("id" to dirInfo.id))
            onDirEditClick(dirInfo)
        }

        override fun onDocClick(docInfo: DocInfo) {
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.check_document, false, hashMapOf("id" to docInfo.id))
            openDoc(docInfo.id)
        }

        override fun onDocSelectClick(docInfo: DocInfo) {
            reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.choose_document, false, hashMapOf("id" to docInfo.id))
            // Asks the sync view model to start syncing before the selection screen opens.
            mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.StartSync)

            // 1. 传递点击图片位置和 selectable docs / dirs 信息
            val itemList = mItemListState.value

            // The adapter lists folders before documents, so a document's position is its index
            // plus the folder count. For example, with 4 folders and the tapped document at
            // docList index 2, the position is 6. If the document is no longer in the list, the
            // position falls back to 0.
            val firstVisibleItemPos = itemList.docList.indexOfFirst { docInfo.id == it.id }
                .takeIf { it != -1 }?.plus(itemList.dirList.size) ?: 0
            // 2. 针对 RecyclerView 需要通过其自身获取目标位置的准确偏移值
            val firstViewOffset = vb.ry.getViewTopByPosition(firstVisibleItemPos)
            // Passes the whole current snapshot, the layout style and the tapped position. This
            // lets the selection screen draw the same list at the same scroll offset.
            val param = DocSelectActivityResultContract.Param(
                data = DocSelectActivityResultContract.Data(itemList.dirList, itemList.docList),
                listStyle = mRootDir.listStyle,
                parentDirId = mRootDir.id,
                showModifiedTime = itemList.showModifiedTime,
                selectedItemIndex = firstVisibleItemPos,
                viewOffset = firstViewOffset,
                source = "Document"
            )

            mDocSelectLauncher.launch(param)
            // A zero transition animation makes the selection screen appear in place over the list
            // it mirrors.
            activity?.overridePendingTransition(0, 0)
        }

        // The adapter reports documents whose thumbnail file is missing, and genFinalImage
        // regenerates the image and stores its path.
        override fun onDocThumbImageNotExisted(docInfo: DocInfo) {
            genFinalImage(docInfo)
        }
    }

    private fun importPDF() {
        reportToAll(EventReportAllUtils.Moudle.import_tip, EventReportAllUtils.Name.pdf_import)
        ProcessStartEvent(
            ProcessStartEvent.Companion.Process.IMPORT_PDF,
            ProcessStartEvent.Companion.TriggerPlace.DOCUMENT_MANAGE_PAGE
        ).report()
        // Targets the root folder, with its id narrowed to Int. The result comes back through
        // mFileImportLauncher.
        mFileImportLauncher.launch(
            FileImportActivityResultContract.Companion.Param(
                mRootDir.id.toInt(),
                20,
                300,
                FileImportType.IMPORT
            )
        )
    }

    private fun importPic() {
        reportToAll(EventReportAllUtils.Moudle.import_tip, EventReportAllUtils.Name.album_import, true)
        // 主页导入图片
        ProcessStartEvent(
            ProcessStartEvent.Companion.Process.IMPORT_PIC,
            ProcessStartEvent.Companion.TriggerPlace.DOCUMENT_MANAGE_PAGE
        ).report()
        // Starts a usage-report session stamped with the current time before the picker opens.
        HomePageUsageReport.also {
            it.setSession(System.currentTimeMillis(), it.albumImport, it.docScan)
        }
        // Chooses which crop option the picker preselects. It is the saved crop type when
        // auto-crop is enabled, and the auto-crop display name otherwise.
        val checked = if (AppSetting.isAutoCropEnabled())
            UserBehaviorSetting.cropType
        else
            ImageCropType.toDisplayName(ImageCropType.CROP_AUTO)
        // Opens the picker for images only: up to 300 items, camera capture through the app's file
        // provider, and a GIF filter of 320x320 and 10 MB. The crop choice is offered among auto,
        // A4 and none. The result is delivered to mImportPicLauncher.
        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(true)
            .captureStrategy(
                CaptureStrategy(true, AppConfig.fileProviderAuthority, "")
            )
            .maxSelectable(300)
            .addFilter(GifSizeFilter(320, 320, 10 * 1024 * 1024))
            .gridExpectedSize(
                resources.getDimensionPixelSize(R.dimen.grid_expected_size)
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList ->

            }
            .showSingleMediaType(true)
            .originalEnable(false)
            .optionalEnable(true)
            .optionalString(checked)
            .optionalArray(
                listOf(
                    ImageCropType.toDisplayName(ImageCropType.CROP_AUTO),
                    ImageCropType.toDisplayName(ImageCropType.CROP_A4),
                    ImageCropType.toDisplayName(ImageCropType.CROP_NONE)
                )
            )
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(false)
            .modeFixed(false)
            .showPreview(false)
            .canImportWX(!BuildInfo.isDomestic())
            .setOnCheckedListener { isChecked ->
            }
            .forLauncher(mImportPicLauncher)
    }

    /**
     * The id is generated before the insert so that the same id can open the new folder
     * afterwards. If CreateDirOk reports failure, nothing is reloaded or opened.
     */
    private fun createDir(name: String) {
        lifecycleScope.launch {
            val id = UuidUtils.getUuidHashCode()
            val success = withContext(Dispatchers.IO) {
                CreateDirOk(name, this@DocDelegate, id)()
            }
            if (!success) return@launch
            // refreshData launches its own coroutine and is not awaited. The folder screen may
            // therefore open before the reload has finished.
            refreshData(dir = true, doc = false)

            ThreadUtils.runOnUiThread {
                mFolderLauncher.launch(
                    DocFolderActivityResultContract.Param(id)
                )
            }
        }
    }

    private fun deleteDir(dirInfo: DirInfo) {
        // Shows a two-action prompt. The dialog's cancel callback deletes the folder completely,
        // and its confirm callback runs DeleteDirConfirm.
        CommonPromptDialog.show(
            requireContext(),
            getString(R.string.document_dialog_delete_dir_title),
            getString(R.string.document_dialog_delete_dir_description),
            getString(R.string.document_dialog_delete_dir_confirm),
            getString(R.string.document_dialog_delete_dir_cancel),
            btnStyle = CommonPromptDialog.SINGLE_SURE,
            callback = object : CommonPromptDialog.OnClickListener {
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    reportToAll(EventReportAllUtils.Moudle.delete_directory,
                        EventReportAllUtils.Name.delete_completely)
                    // Starts the permanent deletion with its loading UI. DeleteDirOnCancel is
                    // launched alongside it in a separate coroutine, with no ordering between the
                    // two.
                    deleteDirPermanent(dirInfo)
                    lifecycleScope.launch {
                        DeleteDirOnCancel(dirInfo)()
                    }
                }

                override fun onConfirm(dialog: Dialog) {
                    dialog.dismiss()
                    reportToAll(EventReportAllUtils.Moudle.delete_directory,
                        EventReportAllUtils.Name.ok)
                    lifecycleScope.launch {
                        DeleteDirConfirm(this@DocDelegate, dirInfo)()
                    }
                }

            },
        )
    }

    /**
     * Shows a loading state, deletes on IO, then reloads folders, shows a toast and hides the
     * loading state. The reload is launched rather than awaited, so the toast can appear before
     * the list changes.
     */
    private fun deleteDirPermanent(dirInfo: DirInfo) {
        lifecycleScope.launch {
            showLoading(false, "")
            withContext(Dispatchers.IO) {
                DeleteDirPermanentStep(dirInfo)()
            }
            refreshData(dir = true, doc = false)
            ToastInstanceUtils.showToast(context?.resources?.getString(R.string.doc_delete_success))
            hideLoading()
        }
    }

    /**
     * Generates and stores a thumbnail for one document. If the snapshot no longer contains an
     * equal DocInfo, the work is skipped, and a null image path also aborts. Only the entry with
     * the matching id gets the new thumbPath, and the new list re-emits to the adapter.
     */
    private fun genFinalImage(doc: DocInfo) {
        lifecycleScope.launch {
            val docList = mItemListState.value.docList
            if (!docList.contains(doc)) return@launch

            val finalImagePath = withContext(Dispatchers.IO) {
                FinalImageService.getFinalImage(doc)
            } ?: return@launch

            mItemListState.update {
                val list = ArrayList<DocInfo>()
                for (d in it.docList) {
                    list.add(if (d.id == doc.id) d.copy(thumbPath = finalImagePath) else d)
                }
                it.copy(docList = list)
            }
        }
    }

    /**
     * Picks a default name that no loaded folder uses. It tries the base string first, then the
     * count format with 1, 2 and so on. For example, if the base and the variant for 1 are both
     * taken, the result is the variant for 2.
     */
    private fun getNewFolderName(): String {
        var result = resources.getString(R.string.document_dialog_new_folder)
        val dirList = mItemListState.value.dirList
        val ary = ArrayList<String>()
        dirList.forEach {
            ary.add(it.name.value)
        }
        var i = 1
        while (ary.contains(result)) {
            result = String.format(resources.getString(R.string.document_dialog_new_folder_count), i)
            i += 1
        }
        return result
    }

    /**
     * Builds folders in a fixed order: the local export folder first, then the card and ID photo
     * folders (outside domestic builds only), then the root's child folders in the saved sort.
     * sortDirs depends on this order. A missing user gives localId 0.
     */
    private suspend fun getDirs(): List<DirInfo> {
        val ld = ArrayList<DirInfo>()
        ld.add(mDirRepo.buildLocalExportFolderInfo())
        if (!BuildInfo.isDomestic()) {
            ld.add(mDirRepo.buildCardFolderInfo(UserRepo.getUserInfo()?.localId ?: 0L))
            ld.add(mDirRepo.buildIdPhotoFolderInfo(UserRepo.getUserInfo()?.localId ?: 0L))
        }
        ld.addAll(mDirRepo.listChildDirs(mRootDir.id, UserBehaviorSetting.documentSort))
        return ld
    }

    /**
     * A failing query is logged and yields an empty list, so the documents show as empty. Errors
     * in getDirs are not caught this way.
     */
    private suspend fun getDocs(): List<DocInfo> {
        return runCatching {
            mDocRepo.listDocsInDir(mRootDir.id, UserBehaviorSetting.documentSort)
        }.onFailure {
            Log.e(TAG, it.toString())
        }.getOrNull() ?: emptyList()
    }

    /**
     * Opens the new-folder dialog prefilled with a unique name. On confirm, a name that matches
     * any loaded folder, special folders included, shows a toast and keeps the dialog open.
     * Otherwise the folder is created and the dialog closes.
     */
    internal fun onCreateFolderClick() {
        DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.NEW_FOLDER).report()
        CommonEditDialogManager.builder(
            context = requireContext(),
            title = getString(R.string.document_dialog_create_dir_title),
            content = getNewFolderName(),
            tooShortTips = StringUtils.getString(R.string.document_dialog_folder_name_not_empty),
            maxLength = resources.getInteger(R.integer.limitDirName),
            callback = object : CommonEditDialog.ClickListener {
                override fun doConfirm(name: String) {
                    val dirList = mItemListState.value.dirList
                    val ary = ArrayList<String>()
                    dirList.forEach {
                        ary.add(it.name.value)
                    }

                    if (ary.contains(name)) {
                        ToastInstanceUtils.showToast(resources.getString(R.string.document_toast_document_already_exit))
                    } else {
                        createDir(name)
                        CommonEditDialogManager.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Holds the open folder sheet so that opening another one dismisses the previous sheet first.
     */
    private var mDirectoryModifyBottomSheet: DirectoryModifySheetDialogFragment? = null

    private fun onDirEditClick(dirInfo: DirInfo) {
        mDirectoryModifyBottomSheet?.dismiss()
        mDirectoryModifyBottomSheet = DirectoryModifySheetDialogFragment(
            dirInfo.name.value,
            object : DirectoryModifySheetDialogFragment.OnClickListener {
                override fun modifyName(name: String) {
                    reportToAll(EventReportAllUtils.Moudle.directory_menu,
                        EventReportAllUtils.Name.rename)
                    renameDir(dirInfo)
                    mDirectoryModifyBottomSheet?.dismiss()
                }

                override fun deleteFolder(name: String) {
                    reportToAll(EventReportAllUtils.Moudle.directory_menu,
                        EventReportAllUtils.Name.delete)
                    deleteDir(dirInfo)
                    mDirectoryModifyBottomSheet?.dismiss()
                }

            }
        )
        mDirectoryModifyBottomSheet?.show(this.requireActivity().supportFragmentManager, null)
    }

    private var mDocumentSortBottomSheet: DocumentSortBottomSheetDialogFragment? = null

    /**
     * Changing the sort persists the choice and updates sortType first, so showModifiedTime
     * follows it. It then re-sorts the lists already in memory, without querying the repositories.
     */
    private fun onDocSortClick() {
        DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.CHANGE_SORT).report()
        mDocumentSortBottomSheet?.dismiss()
        mDocumentSortBottomSheet = DocumentSortBottomSheetDialogFragment(
            sortName = UserBehaviorSetting.documentSort.name,
            listener = object : DocumentSortBottomSheetDialogFragment.OnClickListener {
                override fun doConfirm(sort: DocumentSort) {
                    mDocumentSortBottomSheet?.dismiss()
                    UserBehaviorSetting.documentSort = sort
                    mItemListState.update { it.copy(sortType = sort) }
                    sortDirs(sort)
                    sortDocs(sort)
                }
            }
        )
        mDocumentSortBottomSheet?.show(this.requireActivity().supportFragmentManager, null)
    }

    private var mDocumentPushBottomSheet: DocumentPushBottomSheetDialogFragment? = null

    private fun onImportClick() {
        DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.IMPORT).report()
        mDocumentPushBottomSheet?.dismiss()
        // Import source sheet. Each choice starts its own import flow, and the results come back
        // through the launchers above.
        mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(
            attachFragment = this,
            title = getString(R.string.document_dialog_choose_import_src_title),
            source = DocumentPushSource.DOCUMENT,
            listener = object : DocumentPushBottomSheetDialogFragment.Listener {
                override fun doConfirm(push: DocumentPush) {
                    when (push) {
                        DocumentPush.PIC_PUSH -> {
                            importPic()
                        }

                        DocumentPush.PDF_PUSH -> {
                            importPDF()
                        }

                        DocumentPush.WX_PDF_PUSH -> {
                            reportToAll(EventReportAllUtils.Moudle.import_tip,
                                EventReportAllUtils.Name.wx_import)
                            // Gets the WxApi from the component scope, configures it and registers
                            // it with the current context.
                            val wxApi: WxApi = ComponentScopeResolver.getScope(this@DocDelegate)
                                .get(WxApi::class, null, null)
                            wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
                            wxApi.register(requireContext())
                            wxApi.registerReceiver(requireContext())
                            val handler = wxApi.createHandler(requireContext(), WXType.MainLandImportPdf)
                            // If WeChat cannot handle the request, the toast is shown and return
                            // leaves doConfirm before the dismiss below, so the sheet stays open.
                            if (!handler.canHandleActivity(requireActivity())) {
                                ToastInstanceUtils.showToast(StringUtils.getString(R.string.wechat_uninstall))
                                return
                            }
                            // Posts this event immediately before handing the request to WeChat.
                            EventBus.getDefault().post(WarmStartSplashAdSpareMeEvent(""))
                            handler.onRequest(
                                WXImportParams(
                                    "YOUR_WX_MINI_PROGRAM_ID", 30, 300, 0,
                                )
                            )
                        }

                        else -> {
                            // 不支持，不跳转
                        }
                    }
                    // Reached for the picture, PDF and unsupported choices, and for WeChat when a
                    // handler exists.
                    mDocumentPushBottomSheet?.dismiss()
                }
            }
        )
        mDocumentPushBottomSheet?.show(this.requireActivity().supportFragmentManager, null)
    }

    /**
     * Opens the scan-code login screen with an empty parameter. Its result is not used here.
     */
    private fun onSweepClick() {
        mScanCodeLoginLauncher.launch(ScanCodeLoginActivityResultContract.Companion.Param(""))
    }

    /**
     * Rename dialog. Unchanged text closes it without writing anything. Otherwise the service
     * renames on IO and folders reload only on success, and the dialog closes either way. Unlike
     * create, there is no duplicate-name check here.
     */
    private fun renameDir(dirInfo: DirInfo) {
        val name = dirInfo.name.value
        CommonEditDialogManager.builder(
            context = requireContext(),
            title = resources.getString(R.string.bottom_view_rename),
            content = name,
            tooShortTips = resources.getString(R.string.rename_fail_by_null),
            maxLength = resources.getInteger(R.integer.limitDirName),
            callback = object : CommonEditDialog.ClickListener {
                override fun doConfirm(newName: String) {
                    if (newName == name) {
                        CommonEditDialogManager.dismiss()
                        return
                    }
                    lifecycleScope.launch {
                        val success = withContext(Dispatchers.IO) {
                            mDirService.rename(dirInfo, newName)
                        }
                        if (success) {
                            refreshData(dir = true, doc = false)
                        }
                        CommonEditDialogManager.dismiss()
                    }
                }
            }
        )
    }

    /**
     * The special folders are matched first. The local export folder opens its screen with no
     * result callback. The card and ID photo folders use launchers so that folders reload when
     * they close. Any other folder opens through mFolderLauncher.
     */
    private fun openDir(dir: DirInfo) {
        when {
            dir.isSpecialDir9999() -> {
                reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.local_export_file)
                DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.OEPN_LOCAL_FOLDER).report()
                startActivity(Intent(context, FileHistoryActivity::class.java))
            }

            dir.isSpecialDir4000() -> {
                reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.card_package)
                DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.OPEN_CARD_FOLDER).report()
                val intent = Intent(context, CardFolderActivity::class.java)
                mCardFolderLauncher.launch(intent)
            }

            dir.isSpecialDir5000() -> {
                reportToAll(EventReportAllUtils.Moudle.main, EventReportAllUtils.Name.id_photo_list)
                val intent = Intent(context, IdPhotoFolderActivity::class.java)
                mIdPhotoFolderLauncher.launch(intent)
            }

            else -> {
                DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.OEPN_FOLDER).report()
                lifecycleScope.launch {
                    mFolderLauncher.launch(DocFolderActivityResultContract.Param(dir.id))
                }
            }
        }
    }

    /**
     * Opens the document through startIntent rather than a launcher, so returning from it triggers
     * no reload in this method.
     */
    private fun openDoc(id: Long) {
        val param = DocumentDetailActivityResultContract.Companion.Param(
            docId = id,
            source = "HomeDocumentRefreshEvent"
        )
        DocumentDetailActivityResultContract.startIntent(requireContext(), param)
    }

    /**
     * The !! throws if defaultMode returns null. The camera settings travel as JSON under the
     * "data" extra.
     */
    private fun openCamera() {
        val data = OcrCameraDataImpl.defaultMode(1000)!!
        data.switchEnable = 1
        val intent = Intent(context, OcrCameraActivity::class.java)
        intent.putExtra("data", Gson().toJson(data))
        startActivity(intent)
    }

    /**
     * Sends an event with page "document", the name as position and the module as function. The
     * trace id fills userLevel only when isSource is true. The map is attached only when it is
     * non-empty, and because its default is an empty map, most callers take the else branch.
     */
    private fun reportToAll(
        module: EventReportAllUtils.Moudle,
        name: EventReportAllUtils.Name,
        isSource: Boolean = false,
        map: HashMap<String, Any>? = HashMap()
    ) {
        val allUtils = EventReportAllUtils.instance
        return if (!map.isNullOrEmpty()) {
            allUtils.report(
                EventReportAll(
                    page = "document",
                    position = name.name,
                    function = module.name,
                    userLevel = if (isSource) EventReportAllUtils.traceId else "",
                    userLevel2 = map
                )
            )
        } else {
            allUtils.report(
                EventReportAll(
                    page = "document",
                    position = name.name,
                    function = module.name,
                    userLevel = if (isSource) EventReportAllUtils.traceId else ""
                )
            )
        }
    }

    /**
     * The first three folders (only the local export folder in domestic builds) stay pinned in
     * the order getDirs builds them; only the rest are
     * re-sorted. If the first three entries are not exactly those three special folders in that
     * order, the list is left as is, as it also is with fewer than three entries.
     */
    private fun sortDirs(sortType: DocumentSort) {
        // Copies the current folders so that the checks and sublists below work on one stable
        // list.
        val dirList = mItemListState.value.dirList.toList()
        if (BuildInfo.isDomestic()) {
            if (dirList.isEmpty() || !dirList[0].isSpecialDir9999()) return
            val rest = sortDirInfos(dirList.subList(1, dirList.size), sortType)
            mItemListState.update { it.copy(dirList = listOf(dirList[0]) + rest) }
            return
        }
        if (dirList.size < 3) return

        if (!dirList[0].isSpecialDir9999() || !dirList[1].isSpecialDir4000() || !dirList[2].isSpecialDir5000()) return

        // Example: with five folders in the expected order, only the last two are passed to
        // sortDirInfos.
        val sorted = sortDirInfos(dirList.subList(3, dirList.size), sortType)
        mItemListState.update {
            it.copy(
                dirList = listOf(dirList[0] /* local document folder */)
                    + listOf(dirList[1] /* card folder */)
                    + listOf(dirList[2] /* id photo */) + sorted
            )
        }
    }

    /**
     * Reports the chosen sort under its event name, then replaces docList with a sorted copy of
     * the current list. Sorts not listed are applied without a report.
     */
    private fun sortDocs(sortType: DocumentSort) {
        when (sortType) {
            DocumentSort.CREAT_TIME_TO_OLD -> reportToAll(EventReportAllUtils.Moudle.sort_menu, EventReportAllUtils.Name.create_new_old)
            DocumentSort.CREAT_TIME_TO_NEW -> reportToAll(EventReportAllUtils.Moudle.sort_menu, EventReportAllUtils.Name.create_old_new)
            DocumentSort.MODIFY_TIME_TO_OLD-> reportToAll(EventReportAllUtils.Moudle.sort_menu, EventReportAllUtils.Name.modify_new_old)
            DocumentSort.MODIFY_TIME_TO_NEW -> reportToAll(EventReportAllUtils.Moudle.sort_menu, EventReportAllUtils.Name.modify_old_new)
            DocumentSort.NAME_TO_Z -> reportToAll(EventReportAllUtils.Moudle.sort_menu, EventReportAllUtils.Name.name_a_z)
            DocumentSort.NAME_TO_A -> reportToAll(EventReportAllUtils.Moudle.sort_menu, EventReportAllUtils.Name.name_z_a)
            else -> {

            }
        }
        val docList = mItemListState.value.docList
        mItemListState.update {
            it.copy(docList = docList.sortDocInfos(sortType))
        }
    }

    /**
     * Does nothing until the root folder is loaded. Otherwise it starts a sync and opens search
     * scoped to the root folder's id, sent as JSON under the "data" extra.
     */
    private fun startSearch() {
        if (!::mRootDir.isInitialized) return
        mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.StartSync)
        DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.SEARCH).report()
        val intent = Intent(context, SearchActivity::class.java)
        val jo = JSONObject()
        jo.put("dirId", mRootDir.id)
        intent.putExtra("data", jo.toString())
        startActivity(intent)
    }

    /**
     * Toggles between HOR and VER and persists the style on IO. Only after a successful write does
     * it update the in-memory root folder and rebuild the adapter, so a failed write leaves the
     * mode unchanged.
     */
    private fun switchViewMode() {
        if (!::mRootDir.isInitialized) return
        DocFuncButtonEvent(DocFuncButtonEvent.Companion.Function.CHANGE_LAYOUT).report()
        val oldStyle = mRootDir.listStyle
        val newStyle = if (oldStyle == DocumentListStyle.HOR) DocumentListStyle.VER else DocumentListStyle.HOR
        lifecycleScope.launch {
            val success = withContext(Dispatchers.IO) {
                mDirService.updateStyle(mRootDir, newStyle)
            }
            if (success) {
                mRootDir = mRootDir.copy(listStyle = newStyle)
                updateViewMode()
            }
        }
    }

    /**
     * Always reloads the root folder for the logged-in user (localUserId 0 when logged out) and
     * reassigns mRootDir. The flags decide which lists are reloaded, and a list not reloaded keeps
     * its current content. With both flags false, only mRootDir changes. The returned Job lets
     * onViewCreated wait for the first load.
     */
    internal fun refreshData(dir: Boolean, doc: Boolean) = lifecycleScope.launch(Dispatchers.IO) {
        val localId = mLoginRepo.loginResult?.localUserId ?: 0L
        mRootDir = mDirRepo.findRootDir(localId)

        val dirs = if (dir) getDirs() else emptyList()
        val docs = if (doc) getDocs() else emptyList()
        if (dir && doc) {
            mItemListState.update {
                it.copy(
                    dirList = dirs,
                    docList = docs
                )
            }
        } else if (dir) {
            mItemListState.update {
                it.copy(dirList = dirs)
            }
        } else if (doc) {
            mItemListState.update {
                it.copy(docList = docs)
            }
        }
    }

    internal fun updateEmptyPlaceholder() {
        // Folders count as empty when their childCount values add up to 0. For example, two listed
        // folders with no children and no documents still show the placeholder.
        val dirEmpty = mItemListState.value.dirList.sumOf { it.childCount } == 0
        val docEmpty = mItemListState.value.docList.isEmpty()
        val isEmpty = dirEmpty && docEmpty
        vb.rlEmpty.setVisibleOrGone(isEmpty)
    }

    /**
     * The count is the number of documents plus the children of ordinary folders. For example, 3
     * documents plus folders holding 2 and 5 items shows 10. Special folders are left out.
     */
    internal fun updateTitle() {
        val itemList = mItemListState.value
        val docCount = itemList.docList.size
        val dirCount = itemList.dirList.filterNot {
            it.isSpecialDir9999() || it.isSpecialDir4000() || it.isSpecialDir5000()
        }.sumOf { it.childCount }
        vb.filecount.text = "${getString(R.string.document_all_document)} (${docCount + dirCount})"
    }

    /**
     * Runs on the UI thread. It creates a fresh adapter for the current mode, swaps the layout
     * manager and the mode icon, then loads the current snapshot directly, because the collector
     * only feeds an adapter that already exists.
     */
    private fun updateViewMode() = ThreadUtils.runOnUiThread {
        mAdapter = SelectableDocAdapter(mViewModeGrid, false, true)

        vb.ry.layoutManager = if (mViewModeGrid) mGridLayoutManager else mLinearLayoutManager
        vb.ry.adapter = mAdapter
        vb.imgVerOrHor.setBackgroundResource(if (mViewModeGrid) R.drawable.document_ver else R.drawable.document_hor)
        mAdapter?.let {
            val itemList = mItemListState.value
            it.setData(itemList.selectableDirs, itemList.selectableDocs, itemList.showModifiedTime)
            it.setListener(mAdapterListener)
        }
    }

    /**
     * A task without a local id falls back to a full reload. Otherwise only the document with that
     * id gets the new syncState, and an id not in the list is ignored.
     */
    private fun updateDocSyncState(task: SyncTask, state: InfoSyncState) {
        val docId = task.syncItemId.localIdOrNull ?: run {
            refreshData(true, true)
            return
        }

        val docList = mItemListState.value.docList.toMutableList()
        val index = docList.indexOfFirst { it.id == docId }
        if (index == -1) return

        docList[index] = docList[index].copy(syncState = state)
        mItemListState.update { it.copy(docList = docList) }
    }

    /**
     * Shows the progress as a percentage with two decimals. For example, 3 of 8 gives "37.50%".
     * States without progress change nothing.
     */
    internal fun onUiState(state: GlobalSyncViewModel.SyncUiState) {
        val progress = state.progress ?: return
        val progressText = String.format(
            "%s %.2f%%",
            getString(R.string.sync_syncing),
            progress.curValue * 100.0f / progress.maxValue,
        )
        CloudLogger.logDebug("progress in document delegate: $progressText")
        mRefreshHolder.showProgress(progressText)
        vb.refreshLayout.postInvalidate()
    }

    /**
     * Handled on the main dispatcher. A sync that did not start collapses the refresh header.
     * Start and finish both reload everything. The two error events show toasts, and any other
     * event goes to handleUiEvent.
     */
    internal fun onUiEvent(event: GlobalSyncViewModel.SyncEvent) = lifecycleScope.launch(Dispatchers.Main) {
        when (event) {
            GlobalSyncViewModel.SyncEvent.SyncNotStarted -> {
                onSyncNotStarted()
            }

            // 刷新文件夹和文档列表项
            GlobalSyncViewModel.SyncEvent.SyncHasStarted -> {
                refreshData(dir = true, doc = true)
            }

            GlobalSyncViewModel.SyncEvent.SyncHasFinished -> {
                refreshData(dir = true, doc = true)
            }

            GlobalSyncViewModel.SyncEvent.SyncMetadataError -> {
                ToastInstanceUtils.showToast(getString(R.string.sync_metadata_error))
            }

            GlobalSyncViewModel.SyncEvent.SyncStorageInadequate -> {
                ToastInstanceUtils.showToast(getString(R.string.sync_storage_inadequate))
            }

            else -> handleUiEvent(event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        // Places the top bar just below the status bar, aligned to the parent's top.
        val lp = RelativeLayout.LayoutParams(
            /*width=*/RelativeLayout.LayoutParams.WRAP_CONTENT,
            /*height=*/RelativeLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.setMargins(
                /*left=*/0,
                /*top=*/BarUtils.getStatusBarHeight(),
                /*right=*/0,
                /*bottom=*/0
            )
            it.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        }
        vb.top.layoutParams = lp
        // Disables the item animator on the list.
        vb.ry.itemAnimator = null
        // The adapter is built only after this first load completes, because updateViewMode reads
        // mViewModeGrid, which needs mRootDir.
        refreshData(dir = true, doc = true).invokeOnCompletion {
            activity?.runOnUiThread {
                updateViewMode()
            }
        }

        with(vb.refreshLayout) {
            setDelegate(this@DocDelegate)
            setHeaderViewBackgroundColor(resources.getColor(R.color.color_FFF6FAFF))
            // The custom header, which shows sync progress text, is installed outside domestic
            // builds only.
            if (!BuildInfo.isDomestic()) {
                setRefreshViewHolder(mRefreshHolder)
            }
        }

        vb.imgVerOrHor.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.showmode_change)
            switchViewMode()
        }
        vb.addDoc.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.empty, EventReportAllUtils.Name.add_document)
            openCamera()
        }
        vb.documentAddfolder.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.new_directory)
            // CreateFolderChecker decides whether onCreateFolderClick runs at all.
            CreateFolderChecker.check(requireContext()) { onCreateFolderClick() }
        }
        vb.documentSort.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.sort)
            onDocSortClick()
        }
        vb.documentFdj.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.search)
            startSearch()
        }
        vb.documentImport.setOnClickListener {
            reportToAll(EventReportAllUtils.Moudle.top_bar, EventReportAllUtils.Name.import_)
            onImportClick()
        }
        // Needed for the @Subscribe methods below. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this)

        // The 100 ms debounce collapses a burst of state updates, such as the separate dir and doc
        // sorts, into one redraw of the latest snapshot.
        lifecycleScope.launch {
            mItemListFlow
                .debounce(100L)
                .collect(FlowCollector { item ->
                    updateTitle()
                    updateEmptyPlaceholder()
                    mAdapter?.let {
                        it.setData(item.selectableDirs, item.selectableDocs, item.showModifiedTime)
                        it.setListener(mAdapterListener)
                        // The whole list is redrawn, because setData replaces every item.
                        it.notifyDataSetChanged()
                    }
                })
        }

        lifecycleScope.launch {
            // Every sync UI state goes to onUiState, which ignores states without progress.
            mSyncVM.uiStateFlow.collect(FlowCollector {
                onUiState(it)
            })
        }

        lifecycleScope.launch {
            // Only SyncEvent values are forwarded. Anything else on this flow is dropped here.
            mSyncVM.uiEventFlow.collect(FlowCollector {
                if (it is GlobalSyncViewModel.SyncEvent) onUiEvent(it)
            })
        }
    }

    /**
     * Every pull stores the current time under the refresh-prompt key. When logged out, it
     * collapses the header and opens login. When logged in, it dispatches Refresh only if no sync
     * is already running.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        reportToAll(EventReportAllUtils.Moudle.main,
            EventReportAllUtils.Name.start_sync)

        // 更新云盘刷新控件头部文案语时间戳
        MmkvSingle.getNewInstance().encode(
            "cloudRefreshPromptShowLastTime",
            System.currentTimeMillis()
        )

        if (!mLoginService.isLoggedIn()) {
            onSyncNotStarted()
            LoginRouter.launchLogin(
                requireActivity(),
                isDialog = false
            )
        } else {
            if (!mSyncing) {
                mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.Refresh)
            }
        }
    }

    /**
     * Ends the load-more state after PENDING_DELAY_TIME. It returns true only while the empty
     * placeholder is hidden.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        lifecycleScope.launch {
            delay(PENDING_DELAY_TIME.toLong())
            refreshLayout?.endLoadingMore()
        }

        return vb.rlEmpty.visibility != View.VISIBLE
    }

    /**
     * Restarts the sync state in the view model and collapses the refresh header at once.
     */
    internal fun onSyncNotStarted() {
        CloudLogger.logDebug("onSyncNotStarted")
        // 同步未开始，重启同步状态
        mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.StartSync)

        // 文件列表刷新控件立马收起
        vb.refreshLayout.endRefreshing()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. After login data binding completes, it reloads and then
     * requests a sync refresh. On LoginIdle it resets the sync state and then reloads. Other
     * states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(state: LoginState) {
        Log.d(TAG, "onLoginEvent: $state")
        when (state) {
            is LoginState.LoginBindDataComplete -> {
                refreshData(dir = true, doc = true)
                mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.Refresh)
            }

            is LoginState.LoginIdle -> {
                mSyncVM.dispatch(GlobalSyncViewModel.SyncAction.StartSync)
                refreshData(dir = true, doc = true)
            }

            else -> {
            }
        }
    }

    /**
     * Any HomeDocumentRefreshEvent reloads both folders and documents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: HomeDocumentRefreshEvent) {
        Log.d(TAG, "HomeDocumentRefreshEvent: $event")
        refreshData(dir = true, doc = true)
    }

    /**
     * When the refresh holder says a prompt is due, it stores the time under the same key used in
     * onBGARefreshLayoutBeginRefreshing. It then starts a refresh, unless a sync is already
     * running.
     */
    override fun onResume() {
        super.onResume()
        if (mRefreshHolder.isPromptDue()) {
            MmkvSingle.getNewInstance().encode(
                "cloudRefreshPromptShowLastTime",
                System.currentTimeMillis()
            )
            if (!mSyncing) {
                vb.refreshLayout.beginRefreshing()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncTaskState(event: TaskEvent) {
        Log.d(TAG, "onSyncTaskState: $event")
        // The when has no else branch and is used as an expression, so the compiler requires every
        // TaskEvent type to be handled. Lineup and Execute both mean running. Fail and Cancel both
        // mean not synced.
        val state = when (event) {
            is TaskEvent.Lineup, is TaskEvent.Execute -> InfoSyncState.RUNNING_SYNC
            is TaskEvent.Success -> InfoSyncState.ALREADY_SYNC
            is TaskEvent.Fail -> InfoSyncState.NOT_SYNC
            is TaskEvent.Cancel -> InfoSyncState.NOT_SYNC
        }
        updateDocSyncState(event.task, state)
    }
}
