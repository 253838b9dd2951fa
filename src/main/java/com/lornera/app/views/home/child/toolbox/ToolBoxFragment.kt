/*
 * Runs the home toolbox screen: a vertical list of tool groups kept in step with a horizontal tab
 * strip, plus the flows that start each tool. A click on an entry sends PrepareEntry to the view
 * model, and the events that come back on uiEventFlow are handled in onUiEvent. They ask for login
 * or VIP, show loading or errors, or mark the entry prepared. A prepared entry is sent to the
 * camera, file import, gallery, document chooser or a source bottom sheet. Before file import or
 * gallery launches, the entry id is stored so the result callback knows which tool to finish; the
 * callback clears it on use. File results become documents or images through MainLandPdfOperation,
 * and picked images become ImgBoxDetection lists that are handed to the edit page through a
 * temporary JSON file.
 */
package com.lornera.app.views.home.child.toolbox

import app.netstate.SaveAlbumCropEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lornera.common.utils.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.lornera.app.R
import com.lornera.app.comp_image.enumeration.ImageCropType
import com.lornera.app.comp_image.enumeration.ImageHandleType
import com.lornera.app.comp_pdf.config.PdfEntry
import com.lornera.app.comp_pdf.enumeration.PdfType
import com.lornera.app.databinding.FragmentToolBoxBinding
import com.lornera.app.document.repository.DBDirRepo
import com.lornera.app.global.AppSetting
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.global.UserBehaviorSetting
import com.lornera.app.model.HandlePageId
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.service.importPdf.MainLandPdfOperation
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bean.DocumentPushSource
import com.lornera.app.views.dialog.bottomsheet.DocumentPushBottomSheetDialogFragment
import com.lornera.app.views.dialog.bottomsheet.WheelBottomSheetDialogFragment
import com.lornera.app.views.document.DocumentChooseActivity
import com.lornera.app.views.document.contract.DocumentChooseActivityResultContract
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.edit.contract.EditCardActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportActivityResultContract
import com.lornera.app.views.filemanager.contract.FileImportType
import com.lornera.app.views.gardanex_note.GardanexNoteListActivity
import com.lornera.app.views.pay.contract.PayH5DialogActivityResultContract
import com.lornera.app.views.pdf.contract.PdfPageDisplayActivityResultContract
import com.lornera.app.views.pdf.contract.PdfToLongPicActivityResultContract
import com.lornera.app.views.recognition.constants.RecognitionDisplayActivityResultContract
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.common.app.BuildInfo
import com.lornera.common.base.BaseActivity
import com.lornera.common.bean.ImgBoxDetection
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.ext.uiEventFlowHandle
import com.lornera.common_module.ext.uiStateFlowHandle
import com.lornera.lib_database.type.OcrDocType
import com.lornera.lib_database.type.OcrProcessType
import com.lornera.lib_database.type.OcrSubType
import com.lornera.matisse.Matisse
import com.lornera.matisse.MimeType
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.engine.impl.GlideEngine
import com.lornera.matisse.internal.entity.CaptureStrategy
import com.lornera.matisse.internal.entity.GifSizeFilter
import com.lornera.matisse.ui.MatisseActivity
import com.taldetia.core.architecture.base.BaseFragment
import document.event.DocEvent
import app.event.HomeToolEventBase
import app.event.HomeToolSelectTabEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ext.keepScreenOn
import app.task.event.DocSyncEvent

class ToolBoxFragment : BaseFragment<FragmentToolBoxBinding>() {
    private val vm: ToolBoxViewModel by viewModels()
    private val mAdapter = ToolBoxAdapter()
    private val mMobAgent = ToolBoxMobAgent()
    /**
     * Assigned only in initRecyclerView. The tab listener posts scrollToPositionWithOffset on it,
     * so the list must be set up before any tab can be selected; initView calls initRecyclerView
     * before initTabLayout for that reason.
     */
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * True from the moment the user starts dragging the list until the list is idle again, so a
     * fling after a drag still counts. The tab listener and the scroll listener each check it,
     * which stops the list and the tabs from driving each other in a loop.
     */
    private var isRecyclerViewScrolling = false
    /**
     * History clicks and group clicks send the same PrepareEntry intent; only the analytics call
     * differs, so both reach the same onUiEvent handling.
     */
    private val mAdapterCallback = object : ToolBoxAdapter.Callback {
        override fun onEntryClick(groupId: String, entryId: String) {
            vm.dispatch(ToolBoxUiIntent.PrepareEntry(entryId))
            mMobAgent.mobGroupEntry(groupId, entryId)
        }

        override fun onHistoryClick(entryId: String) {
            vm.dispatch(ToolBoxUiIntent.PrepareEntry(entryId))
            mMobAgent.mobHistory(entryId)
        }
    }

    /**
     * Every launcher is registered in a property initializer because registerForActivityResult has
     * to be called while the fragment is being created, before it is started. The result of this
     * one is ignored.
     */
    private val mDocumentChooseLauncher = registerForActivityResult(
        DocumentChooseActivityResultContract()
    ) { result: DocumentChooseActivityResultContract.Companion.Result? ->  }

    /**
     * Finishes a file import. The picker returns its selection as a JSON string, and the entry id
     * stored by routeToFile decides which PDF or watermark operation runs on it.
     */
    private val mFileImportLauncher: ActivityResultLauncher<FileImportActivityResultContract.Companion.Param> =
        registerForActivityResult(FileImportActivityResultContract()) { result ->
            if (result == null) return@registerForActivityResult
            val resultStr = result.result ?: return@registerForActivityResult
            // The pending entry id is read into pdfEntries and cleared at once, so a later result
            // cannot reuse a stale tool. If no id is pending, the result is dropped.
            val pdfEntries = mFileImportEntryId ?: return@registerForActivityResult
            mFileImportEntryId = null

            // The JSON is parsed as a list of PdfEntry. handleFileImport is suspend, so it runs in
            // a coroutine tied to the fragment's lifecycle.
            val pdfEntryArray: ArrayList<PdfEntry> = GsonUtils.fromJson(
                resultStr, object : TypeToken<ArrayList<PdfEntry>?>() {}.type
            )
            lifecycleScope.launch {
                handleFileImport(pdfEntries, pdfEntryArray)
            }
        }

    /**
     * Handles the image picker result. Two result codes are accepted: RESULT_OK for images picked
     * from the gallery, and MatisseActivity.RESULT_CAPTURE for the capture path. Any other code,
     * such as a cancel, ends here without clearing the pending entry id.
     */
    private val mGalleryLauncher =
        registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val isResultOk = result.resultCode == Activity.RESULT_OK
            val isCaptureResult = result.resultCode == MatisseActivity.RESULT_CAPTURE
            if (!isResultOk && !isCaptureResult) return@registerForActivityResult

            val resultIntent = result.data ?: return@registerForActivityResult
            val entryId = mGalleryImportEntryId ?: return@registerForActivityResult
            // Cleared before the coroutine starts, so a second result cannot run the same tool
            // twice.
            mGalleryImportEntryId = null

            lifecycleScope.launch {
                if (isResultOk) {
                    // If no MatisseResult can be read from the intent, the coroutine returns
                    // early. invokeOnCompletion still hides the loading view in that case.
                    val detectList = getImgBoxDetectionList(matisseResultFromIntent(resultIntent) ?: return@launch)
                    handleGalleryResultFromGallery(entryId, detectList)
                } else {
                    val detectList = getImgBoxDetectionList(matisseResultFromIntent(resultIntent) ?: return@launch)
                    handleGalleryResultFromCapture(entryId, detectList)
                }
            }.invokeOnCompletion {
                hideLoading()
            }
        }

    private val mRecognitionDisplayLauncher =
        registerForActivityResult(RecognitionDisplayActivityResultContract()) { result: RecognitionDisplayActivityResultContract.Companion.Result? ->  }

    private val mPdfToLongPicLauncher =
        registerForActivityResult(PdfToLongPicActivityResultContract()) { intent: Intent? ->  }

    private val mPdfPageDisplayLauncher =
        registerForActivityResult(PdfPageDisplayActivityResultContract()) { intent: Intent? ->  }

    private val mEditLauncher =
        registerForActivityResult(EditCardActivityResultContract()) { _: Unit ->  }

    /**
     * Set by routeToGallery after the picker is launched. Read and cleared by mGalleryLauncher.
     */
    private var mGalleryImportEntryId: String? = null

    /**
     * Set by routeToFile after the file importer is launched. Read and cleared by
     * mFileImportLauncher.
     */
    private var mFileImportEntryId: String? = null

    /**
     * A reference to the source-choice sheet is kept so it can be dismissed before a new one
     * replaces it, and closed from DocumentPushListener after a choice.
     */
    private var mDocumentPushBottomSheet: DocumentPushBottomSheetDialogFragment? = null

    /**
     * Kept for the same reason for the grade wheel: the old sheet is dismissed before a new one is
     * shown.
     */
    private var mWheelBottomSheet: WheelBottomSheetDialogFragment? = null

    private val mDirRepo: DBDirRepo
        get() = DBDirRepo

    /**
     * Turns a picker result into detection items. The crop mode chosen in the picker,
     * optionalString, picks the ImageHandleType. Loading runs on the IO dispatcher, and a null
     * result from loadImgBoxDetections becomes an empty list.
     */
    suspend fun getImgBoxDetectionList(result: MatisseResult): ArrayList<ImgBoxDetection> {
        if (result.optionalString.isNotEmpty())
            // The crop-mode event is posted before the empty check, so the choice is reported even
            // when no image came back.
            EventBus.getDefault().post(SaveAlbumCropEvent(result.optionalString))

        if (result.results.isEmpty()) return arrayListOf()

        // Each of the three known crop names maps to its own ALBUM_NORMAL type. Any other string,
        // including an empty one, falls back to ALBUM_NORMAL_NONE. Example: a result of CROP_A4
        // gives ALBUM_NORMAL_A4.
        val imgType = when (result.optionalString) {
            ImageCropType.nameOf(ImageCropType.CROP_AUTO) -> ImageHandleType.ALBUM_NORMAL_AUTO
            ImageCropType.nameOf(ImageCropType.CROP_A4) -> ImageHandleType.ALBUM_NORMAL_A4
            ImageCropType.nameOf(ImageCropType.CROP_NONE) -> ImageHandleType.ALBUM_NORMAL_NONE
            else -> ImageHandleType.ALBUM_NORMAL_NONE
        }

        return withContext(Dispatchers.IO) {
            loadImgBoxDetections(result.results, imgType, result) ?: arrayListOf()
        }
    }

    /**
     * Finds or creates the root directory for the current user on the IO dispatcher. Without user
     * info, local id 0 is used. New documents and edit pages are placed under the directory this
     * returns.
     */
    private suspend fun getRootDirId(): Long = withContext(Dispatchers.IO) {
        val id = UserRepo.userInfo?.localId ?: 0L
        mDirRepo.findOrCreateRootDir(id).id
    }

    /**
     * Starts the operation for an imported file set, chosen by entry id. The host activity must be
     * a BaseActivity because MainLandPdfOperation needs it; otherwise nothing happens. Entry ids
     * not listed below are ignored.
     */
    suspend fun handleFileImport(entryId: String, result: ArrayList<PdfEntry>) {
        val activity = activity as? BaseActivity ?: return

        when (entryId) {
            // PDF工具
            "PDF_TO_EXCEL" -> {
                // The trailing lambda binds to operatePdf's last parameter, onDocSuccess. It
                // therefore runs only when exactly one document is produced. When several
                // documents come back, the default onDocsSuccess does nothing, and only the sync
                // event is posted.
                operatePdf(
                    activity,
                    result,
                    PdfType.NORMAL_GENERATE,
                    OcrSubType.excel,
                    OcrProcessType.PDFToExcel,
                ) { docId ->
                    mRecognitionDisplayLauncher.launch(
                        RecognitionDisplayActivityResultContract.Companion.Param(
                            docId,
                            "",
                            RecType.EXCEL,
                            ArrayList<HandlePageId>()
                        )
                    )
                }
            }

            "PDF_SORT" -> {
                operatePdf(
                    activity,
                    result,
                    PdfType.SORT,
                    OcrSubType.unknown,
                    OcrProcessType.Default,
                ) { docId ->
                    mPdfPageDisplayLauncher.launch(
                        PdfPageDisplayActivityResultContract.Companion.Param(
                            docId, PdfPageDisplayActivityResultContract.Companion.Entry.SORT
                        )
                    )
                }
            }

            "PDF_MERGE" -> {
                operatePdf(
                    activity,
                    result,
                    PdfType.MERGE,
                    OcrSubType.unknown,
                    OcrProcessType.Default,
                ) { docId ->
                    mPdfPageDisplayLauncher.launch(
                        PdfPageDisplayActivityResultContract.Companion.Param(
                            docId, PdfPageDisplayActivityResultContract.Companion.Entry.MERGE
                        )
                    )
                }
            }

            "PDF_TO_LONG_PIC" -> {
                operatePdf(
                    activity,
                    result,
                    PdfType.NORMAL_GENERATE,
                    OcrSubType.unknown,
                    OcrProcessType.PDFToImage,
                ) { docId ->
                    mPdfToLongPicLauncher.launch(PdfToLongPicActivityResultContract.Companion.Param(docId))
                }
            }

            "PDF_TO_PIC" -> {
                operatePdf(
                    activity,
                    result,
                    PdfType.NORMAL_GENERATE,
                    OcrSubType.unknown,
                    OcrProcessType.PDFToImage,
                ) { docId ->
                    openDoc(docId)
                }
            }

            "PDF_EXTRACT" -> {
                operatePdf(
                    activity,
                    result,
                    PdfType.EXTRACT,
                    OcrSubType.unknown,
                    OcrProcessType.Default,
                ) { docId ->
                    mPdfPageDisplayLauncher.launch(
                        PdfPageDisplayActivityResultContract.Companion.Param(
                            docId, PdfPageDisplayActivityResultContract.Companion.Entry.EXTRACT
                        )
                    )
                }
            }

            "PDF_TO_WORD" -> {
                operatePdf(
                    activity,
                    result,
                    PdfType.NORMAL_GENERATE,
                    OcrSubType.word,
                    OcrProcessType.PDFToWord,
                ) { docId ->
                    mRecognitionDisplayLauncher.launch(
                        RecognitionDisplayActivityResultContract.Companion.Param(
                            docId, "", RecType.WORD, ArrayList<HandlePageId>()
                        )
                    )
                }
            }


            // 水印工具
            "ADD_WATER_MARK" -> {
                // operateImages takes a plain callback, so a coroutine is launched from the
                // fragment's lifecycleScope to reach the suspend edit-page call.
                operateImages(activity, result) {
                    lifecycleScope.launch {
                        addWaterMarkerEdit(it)
                    }
                }
            }

            "REMOVE_WATER_MARK" -> {
                // Runs in its own IO coroutine next to operateImages and is not awaited before the
                // images are processed.
                CoroutineScope(Dispatchers.IO).launch {
                    collectEntryPaths(result)
                }

                operateImages(activity, result) {
                    lifecycleScope.launch {
                        removeWaterMarkerEdit(it)
                    }
                }
            }
        }
    }

    /**
     * Handles results that came back through the picker's capture path. Only PIC_TO_PDF acts; it
     * opens the camera instead of the editor.
     */
    suspend fun handleGalleryResultFromCapture(
        entryId: String,
        imgBoxDetections: ArrayList<ImgBoxDetection>
    ) {
        when (entryId) {
            "PIC_TO_PDF" -> {
                val cameraData = OcrCameraDataImpl.defaultMode(15000)
                // With no images, the camera opens in its default mode with no preset detections.
                // Otherwise the picked images are handed to it.
                if (imgBoxDetections.isNotEmpty()) cameraData.imgBoxDetections = imgBoxDetections
                toCamera(cameraData)
            }
        }
    }

    /**
     * Opens the editor with the picked images and a process type that matches the entry. The third
     * argument uses the same codes that routeToCamera gives ADD_WATER_MARK (14000) and
     * REMOVE_WATER_MARK (18000).
     */
    suspend fun handleGalleryResultFromGallery(
        entryId: String,
        imgBoxDetections: ArrayList<ImgBoxDetection>
    ) {
        // An empty pick opens nothing.
        if (imgBoxDetections.isEmpty()) return
        when (entryId) {
            "PIC_TO_PDF" -> {
                toEditPage(
                    OcrProcessType.ImageToPDF, imgBoxDetections, 15000
                )
            }

            "ADD_WATER_MARK" -> {
                toEditPage(
                    OcrProcessType.AddWaterMarker,
                    imgBoxDetections,
                    14000
                )
            }

            "REMOVE_WATER_MARK" -> {
                toEditPage(
                    OcrProcessType.RemoveWaterMarker,
                    imgBoxDetections,
                    18000
                )
            }

            else -> {
                // Any other entry opens as a plain album import with no lastFocusId.
                toEditPage(OcrProcessType.AlbumImport, imgBoxDetections)
            }
        }
    }

    /**
     * Collects view-model state and events. Items of the wrong type are skipped.
     */
    private fun initObserver() {
        uiStateFlowHandle(vm.uiStateFlow) {
            if (it !is ToolBoxUiState) return@uiStateFlowHandle
            // The adapter is updated before the tabs because updateTabLayout reads
            // mAdapter.tabNames, which has to reflect the new groups first.
            mAdapter.updateData(it.historyEntryIds, it.groups)
            updateTabLayout()
        }

        uiEventFlowHandle(vm.uiEventFlow) {
            if (it !is ToolBoxUiEvent) return@uiEventFlowHandle
            onUiEvent(it)
        }
    }

    private fun initRecyclerView() {
        mLayoutManager = LinearLayoutManager(requireContext())

        binding.recyclerView.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
            // Connects list scrolling to the tab strip. Only user drags set the flag, so scrolls
            // started by code, such as a tab click, leave the tabs alone.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // 滚动停止时
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            isRecyclerViewScrolling = false
                        }
                        // 用户触摸拖动
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            isRecyclerViewScrolling = true
                        }
                    }
                }

                // Treats the adapter position of the first visible item as a tab index, so one
                // item per tab is assumed. Example: the user drags until item 3 is at the top
                // while tab 1 is selected, so tab 3 is selected and scrolled into view. getTabAt
                // returns null for a position past the last tab, and then nothing is selected.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 只有用户主动滚动时才更新
                    if (!isRecyclerViewScrolling) return

                    // 找到当前可见的第一个item的position
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstVisiblePosition != binding.tabLayout.selectedTabPosition) {
                        val tabAt = binding.tabLayout.getTabAt(firstVisiblePosition)
                        tabAt?.select()

                        // 自动滚动tab可见
                        scrollTabToVisibleIfNeeded(firstVisiblePosition)
                    }
                }
            })
        }
        // The callback is attached after the adapter is set. Clicks before that point have nothing
        // to report to.
        mAdapter.setCallback(mAdapterCallback)
    }

    private fun initTabLayout() {
        // Moves the list when a tab is chosen, unless the selection came from the user scrolling
        // the list. This includes the first tab that TabLayout selects automatically when tabs are
        // added to an empty strip.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (isRecyclerViewScrolling) return
                tab?.let {
                    val position = it.position
                    // Posted to the RecyclerView so the jump happens after any pending layout.
                    // Offset 0 puts the group's item at the top.
                    binding.recyclerView.post {
                        mLayoutManager.scrollToPositionWithOffset(position, 0)
                    }

                    // 自动滚动tab可见
                    scrollTabToVisibleIfNeeded(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun initView() {
        initRecyclerView()
        initTabLayout()
    }

    /**
     * Takes the user's choice from the source sheet for one entry. It closes the sheet, then sends
     * the same entry id to the matching route. PDF_PUSH leads to the file importer, and choices
     * not listed are ignored.
     */
    inner class DocumentPushListener(private val entryId: String) :
        DocumentPushBottomSheetDialogFragment.Listener {
        override fun doConfirm(p: DocumentPush) {
            mDocumentPushBottomSheet?.dismiss()
            when (p) {
                DocumentPush.CAMERA_PUSH -> routeToCamera(entryId)
                DocumentPush.PIC_PUSH -> routeToGallery(entryId)
                DocumentPush.DOCUMENT_PUSH -> routeToChooseDoc(entryId)
                DocumentPush.PDF_PUSH -> routeToFile(entryId)
                else -> {}
            }
        }
    }

    /**
     * Shows the source choice for adding a watermark. Any earlier sheet is dismissed before the
     * reference is replaced, so only one is open.
     */
    private fun onAddWaterMarkPrepared() {
        mDocumentPushBottomSheet?.dismiss()
        mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(
            this@ToolBoxFragment,
            getString(R.string.tool_select_title),
            DocumentPushSource.WATER,
            DocumentPushListener("ADD_WATER_MARK")
        )
        mDocumentPushBottomSheet?.show(parentFragmentManager, null)

    }

    /**
     * The watermark entries and ESSAY_GRADING open their own pre-steps first. Every other entry is
     * tried against the camera, then the file importer, then the gallery, and the first route that
     * accepts it wins. Example: PDF_SORT is not a camera id, so routeToFile starts its import. An
     * id that no route knows does nothing.
     */
    private fun onEntryPrepared(entryId: String) {
        when (entryId) {
            "ADD_WATER_MARK" -> {
                onAddWaterMarkPrepared()
                return
            }

            "REMOVE_WATER_MARK" -> {
                onRemoveWaterMarkPrepared()
                return
            }

            "ESSAY_GRADING" -> {
                onEssayGradingPrepared()
                return
            }
        }

        if (routeToCamera(entryId)) return
        if (routeToFile(entryId)) return
        routeToGallery(entryId)
    }

    /**
     * Grading asks for a grade only the first time. Once the stored "gradeSet" flag is true, it
     * goes straight to the camera.
     */
    private fun onEssayGradingPrepared() {
        val isFirstSet =
            MmkvSingle.decode("gradeSet", false) as Boolean

        if (isFirstSet) {
            routeToCamera("ESSAY_GRADING")
        } else {
            showWheelBottomSheetDialog {
                routeToCamera("ESSAY_GRADING")
            }
        }
    }

    /**
     * The when is used as an expression without else, so it has to cover every PrepareEntryError
     * subtype. Each subtype gets its own toast text.
     */
    private fun onPrepareEntryFail(err: PrepareEntryError) {
        val message = when (err) {
            is PrepareEntryError.InitSDKError -> {
                StringUtils.getString(R.string.tool_updating_try_later)
            }

            is PrepareEntryError.LoadResourceError -> {
                StringUtils.getString(R.string.tool_rarely_loading_error)
            }
        }
        ToastInstanceUtils.showToast(message)
    }

    /**
     * Same flow as onAddWaterMarkPrepared, but the listener carries REMOVE_WATER_MARK, which
     * changes how each later route is chosen.
     */
    private fun onRemoveWaterMarkPrepared() {
        mDocumentPushBottomSheet?.dismiss()
        mDocumentPushBottomSheet = DocumentPushBottomSheetDialogFragment(
            this@ToolBoxFragment,
            getString(R.string.tool_select_title),
            DocumentPushSource.WATER,
            DocumentPushListener("REMOVE_WATER_MARK")
        )
        mDocumentPushBottomSheet?.show(parentFragmentManager, null)

    }

    private fun onRequiredLogin(entryId: String) {
        LoginRouter.launchLogin(requireContext(), isDialog = false)
    }

    /**
     * Opens the VIP payment page with the VIP URL and the "VIP_PAY" type. The page is started
     * directly rather than through a result launcher.
     */
    private fun onRequiredVip(entryId: String) {
        val type = "VIP_PAY"
        val param = PayH5DialogActivityResultContract.Companion.Param(H5Url.getVipPayUrl(), type)
        PayH5DialogActivityResultContract.startIntent(requireContext(), param)
    }

    /**
     * Sends each kind of view-model event to its handler. Only EntryPrepared leads on to a tool
     * route.
     */
    private fun onUiEvent(e: ToolBoxUiEvent) {
        when (e) {
            is ToolBoxUiEvent.RequireLoginForEntry -> {
                val entryId = e.entryId
                onRequiredLogin(entryId)
            }

            is ToolBoxUiEvent.RequireVipForEntry -> {
                val entryId = e.entryId
                onRequiredVip(entryId)
            }

            is ToolBoxUiEvent.EntryPrepared -> {
                val entryId = e.entryId
                onEntryPrepared(entryId)
            }

            is ToolBoxUiEvent.RequireBindEBook -> {
                routeToBindEBook()
            }

            is ToolBoxUiEvent.PrepareEntryFail -> {
                val err = e.error
                onPrepareEntryFail(err)
            }

            is ToolBoxUiEvent.PrepareResource -> {
                val pre = e.preparing
                // PrepareResource shows a loading view with the resource-loading tip while
                // preparing is true and hides it when preparing is false.
                if (pre) {
                    val tip = StringUtils.getString(R.string.tool_rarely_loading)
                    showLoading(false, tip)
                } else {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Opens the detail page for a single created document. It is used by PDF_TO_PIC instead of a
     * result page.
     */
    private fun openDoc(docId: Long) {
        val param = DocumentDetailActivityResultContract.Companion.Param(docId = docId)
        DocumentDetailActivityResultContract.startIntent(requireContext(), param)
    }

    /**
     * Turns imported files into image paths through MainLandPdfOperation. The screen is kept on
     * while this runs and released in both callbacks. Failure shows the message as a toast, and
     * any loading view is hidden either way.
     */
    private fun operateImages(
        baseActivity: BaseActivity,
        pdfEntries: ArrayList<PdfEntry>,
        onImagesReady: (ArrayList<ImgBoxDetection>) -> Unit,
    ) {
        val callback = object : MainLandPdfOperation.ImagesCallback {
            override fun onFailed(code: Int, msg: String) {
                this@ToolBoxFragment.keepScreenOn(false)

                ToastInstanceUtils.showToast(msg)
                hideLoading()
            }

            override fun onSuccess(imageArray: List<String>) {
                this@ToolBoxFragment.keepScreenOn(false)
                hideLoading()

                // An empty image list ends here, so onImagesReady never gets an empty list.
                if (imageArray.isEmpty()) return

                // Each path becomes a new ImgBoxDetection with only inPath set.
                val detectList = imageArray.map { it ->
                    ImgBoxDetection().apply { inPath = it }
                }.toCollection(ArrayList())

                onImagesReady(detectList)
            }
        }
        this@ToolBoxFragment.keepScreenOn(true)

        MainLandPdfOperation.operationImages(
            baseActivity, pdfEntries, callback
        )
    }

    /**
     * Imports files as documents under the user's root directory. The root directory is looked up
     * on the IO dispatcher before the import starts. The callback picks the single-document or
     * multi-document path by the number of ids.
     */
    private suspend fun operatePdf(
        baseActivity: BaseActivity,
        pdfEntries: ArrayList<PdfEntry>,
        pdfType: PdfType,
        ocrSubType: OcrSubType,
        ocrProcessType: OcrProcessType,
        onDocsSuccess: (List<Long>) -> Unit = {},
        onDocSuccess: (Long) -> Unit = {}
    ) {
        val callback = object : MainLandPdfOperation.DocIdsCallback {
            override fun onFailed(code: Int, msg: String) {
                this@ToolBoxFragment.keepScreenOn(false)
                ToastInstanceUtils.showToast(msg)
                hideLoading()
            }

            override fun onSuccess(docIdArray: List<Long>) {
                this@ToolBoxFragment.keepScreenOn(false)

                // With no document ids, neither success callback runs and no event is posted.
                if (docIdArray.isEmpty()) return

                // One id: the single-document callback runs and a created event is posted. Two or
                // more ids: the list callback runs and an immediate sync is requested for all of
                // them.
                if (docIdArray.size == 1) {
                    onDocSuccess(docIdArray[0])
                    val docEvent = DocEvent.Created(docIdArray)
                    EventBus.getDefault().post(docEvent)
                } else {
                    onDocsSuccess(docIdArray)
                    val syncEvent = DocSyncEvent.SyncDocsImmediately(docIdArray)
                    EventBus.getDefault().post(syncEvent)
                }
            }
        }
        this@ToolBoxFragment.keepScreenOn(true)

        // Suspends until the root directory exists. The screen is already kept on while this
        // happens.
        val rootDirId = getRootDirId()
        MainLandPdfOperation.importPdf(
            baseActivity,
            pdfType,
            pdfEntries,
            rootDirId,
            OcrDocType.rec.name,
            ocrSubType.name,
            ocrProcessType.value,
            callback,
        )
    }

    /**
     * Opens the note list with "source" set to "READER_TOOL" so that screen knows where it was
     * opened from.
     */
    private fun routeToBindEBook() {
        val intent = Intent(requireContext(), GardanexNoteListActivity::class.java).apply {
            putExtra("source", "READER_TOOL")
        }
        startActivity(intent)
    }

    /**
     * Returns true and opens the camera when the entry has a camera process code. Returns false,
     * with no side effects, for any other entry, so onEntryPrepared can try the next route.
     */
    private fun routeToCamera(entryId: String): Boolean {
        val processType = when (entryId) {
            "DOC_SCAN" -> 1000
            "PIC_TO_TEXT" -> 2000
            "PIC_TO_EXCEL" -> 3000
            "CARD_SCAN" -> 4000
            "PIC_TO_WORD" -> 5000
            "TEST_PAPER" -> 8000
            "HAND_WRITING_REC" -> 9000
            "RARE_CHAR_REC" -> 10000
            "PPT" -> 7000
            "EBOOK" -> 12000
            "DE_WARP" -> 11000
            "INVOICE" -> 13000
            "CONTRACT" -> 16000
            "ESSAY_GRADING" -> 17000
            "ADD_WATER_MARK" -> 14000
            "REMOVE_WATER_MARK" -> 18000
            "ID_PHOTO" -> 19000
            "TRANSLATE" -> 21000
            "A3_TO_A4" -> 24000
            else -> return false
        }

        // The camera gets default-mode data for the chosen process code.
        val data = OcrCameraDataImpl.defaultMode(processType)
        toCamera(data)
        return true
    }

    /**
     * Only the two watermark entries have a document-choice screen. Other entries return false.
     */
    private fun routeToChooseDoc(entryId: String): Boolean {
        when (entryId) {
            "ADD_WATER_MARK" -> toChooseDoc(DocumentChooseActivity.Entry.ADD_WATER_MARK)

            "REMOVE_WATER_MARK" -> toChooseDoc(DocumentChooseActivity.Entry.RM_WATER_MARK)

            else -> return false
        }
        return true
    }

    /**
     * Launches the file importer for PDF and watermark entries, then records the entry id so
     * mFileImportLauncher can finish the job. Unknown entries return false without recording
     * anything.
     */
    private fun routeToFile(entryId: String): Boolean {
        when (entryId) {
            "PDF_TO_EXCEL" -> {
                toFileImport(FileImportType.PDF_TO_EXCEL)
            }

            "PDF_SORT" -> {
                // Sort, merge and extract allow up to 20 files. Other types keep the default of 1.
                toFileImport(FileImportType.PDF_SORT, maxCount = 20)
            }

            "PDF_MERGE" -> {
                toFileImport(FileImportType.PDF_TO_MERGE, maxCount = 20)
            }

            "PDF_TO_WORD" -> {
                toFileImport(FileImportType.PDF_TO_WORD)
            }

            "PDF_TO_LONG_PIC" -> {
                // Long-picture conversion keeps one file but limits it to 20 pages instead of the
                // default 300.
                toFileImport(FileImportType.PDF_TO_LONG_PIC, maxPageCount = 20)
            }

            "PDF_TO_PIC" -> {
                toFileImport(FileImportType.PDF_TO_PIC)
            }

            "PDF_EXTRACT" -> {
                toFileImport(FileImportType.PDF_EXTRACT, maxCount = 20)
            }

            "ADD_WATER_MARK" -> {
                toFileImport(FileImportType.ADD_WATER_TOOL)
            }

            "REMOVE_WATER_MARK" -> {
                toFileImport(FileImportType.RM_WATER)
            }

            else -> return false
        }

        // Recorded only after a successful launch, because the else branch returns before reaching
        // this line.
        mFileImportEntryId = entryId
        return true
    }

    /**
     * Opens the image picker for PIC_TO_PDF and the watermark entries, and records the entry id
     * for mGalleryLauncher. The process string passed to the picker is not always the entry id;
     * the watermark entries use their own picker names.
     */
    private fun routeToGallery(entryId: String): Boolean {
        when (entryId) {
            "PIC_TO_PDF" -> {
                toGalleryImport("PIC_TO_PDF")
            }

            "ADD_WATER_MARK" -> {
                toGalleryImport("ADD_WATER_TOOL", showCapture = true)
            }

            "REMOVE_WATER_MARK" -> {
                toGalleryImport("RM_WATER_TOOL", showCapture = true)
            }

            else -> return false
        }

        mGalleryImportEntryId = entryId
        return true
    }

    /**
     * Scrolls the tab strip the smallest distance needed to show the tab at the given position. It
     * is posted so the tab views are laid out first. It assumes the TabLayout's first child is the
     * LinearLayout that holds the tab views, and returns if it is not or if the position has no
     * view.
     */
    private fun scrollTabToVisibleIfNeeded(position: Int) {
        binding.tabScrollView.post {
            val tabLayoutContainer = binding.tabLayout.getChildAt(0) as? LinearLayout ?: return@post
            val selectedTabView = tabLayoutContainer.getChildAt(position) ?: return@post

            val scrollViewWidth = binding.tabScrollView.width
            val tabLeft = selectedTabView.left
            val tabRight = selectedTabView.right

            val scrollX = binding.tabScrollView.scrollX

            // Example: with width 300 and scrollX 100, the visible span is 100 to 400. A tab from
            // 350 to 450 sticks out on the right, so the target is 450 - 300 = 150. A tab from 50
            // to 120 sticks out on the left, so the target is 50. A tab fully inside the span
            // causes no scroll.
            if (tabLeft < scrollX || tabRight > scrollX + scrollViewWidth) {
                val targetX = if (tabLeft < scrollX) {
                    tabLeft
                } else if (tabRight > scrollX + scrollViewWidth) {
                    tabRight - scrollViewWidth
                } else {
                    scrollX
                }
                binding.tabScrollView.smoothScrollTo(targetX, 0)
            }

        }
    }

    /**
     * Asks for a grade, then runs nextAction. Choosing an item stores the "gradeSet" flag, so
     * onEssayGradingPrepared skips this sheet from then on.
     */
    private fun showWheelBottomSheetDialog(nextAction: () -> Unit) {
        mWheelBottomSheet?.dismiss()
        mWheelBottomSheet =
            WheelBottomSheetDialogFragment(
                StringUtils.getString(R.string.article_correct_select_grade),
                resources.getStringArray(R.array.grade_list).toList(),
                1,
                true,
                listener = object : WheelBottomSheetDialogFragment.OnClickListener {
                    override fun onClick(select: String, pos: Int) {
                        mWheelBottomSheet?.dismiss()
                        MmkvSingle.encode("gradeSet", true)
                        // The wheel position starts at 0, so the grade level is stored as pos + 1.
                        // Example: picking the first item stores level 1.
                        AppSetting.setGradeLevel(pos + 1)
                        nextAction.invoke()
                    }
                }
            )
        mWheelBottomSheet?.show(parentFragmentManager, null)
    }

    /**
     * The camera data is passed as a JSON string in the "data" extra, not as a Parcelable.
     */
    private fun toCamera(ocrCameraData: OcrCameraDataImpl) {
        val jsonData = GsonUtils.toJson(ocrCameraData)
        Intent(context, OcrCameraActivity::class.java).also {
            it.putExtra("data", jsonData)
            startActivity(it)
        }
    }

    private fun toChooseDoc(entry: DocumentChooseActivity.Entry) {
        val param = DocumentChooseActivityResultContract.Companion.Param(source = entry.name)
        mDocumentChooseLauncher.launch(param)
    }

    /**
     * Writes the detection list as JSON to a temporary file named "import" plus the current time.
     * The file path, the process type and the root directory id are then passed to the edit page.
     * The list is passed by file path rather than inside the launch parameter.
     */
    internal suspend fun toEditPage(
        ocrProcessType: OcrProcessType,
        imgBoxDetections: ArrayList<ImgBoxDetection>,
        lastFocusId: Int? = null
    ) {
        val detectPath = withContext(Dispatchers.IO) {
            FileUtils.saveToFile("import" + TimeUtils.getNowString(), FileUtils.getTransferTempFilePath("image_process"), GsonUtils.toJson(imgBoxDetections))
        }
        val param = EditCardActivityResultContract.Param(
            entry = "IMPORT",
            ocrProcessType = ocrProcessType.name,
            jsonDataPath = detectPath!!,
            dirId = this@ToolBoxFragment.getRootDirId(),
            purpose = lastFocusId
        )
        mEditLauncher.launch(param)
    }

    /**
     * By default one file and up to 300 pages can be imported. The callers above override these
     * limits for some types.
     */
    private fun toFileImport(
        source: String, maxCount: Int = 1, maxPageCount: Int = 300
    ) {
        val param = FileImportActivityResultContract.Companion.Param(
            -1,
            maxCount,
            maxPageCount,
            source
        )
        mFileImportLauncher.launch(param)
    }

    /**
     * Builds and launches the picker through mGalleryLauncher. The crop mode offered first is the
     * remembered one when crop memory is on, and auto otherwise. The chosen mode comes back as
     * MatisseResult.optionalString for getImgBoxDetectionList.
     */
    private fun toGalleryImport(
        process: String, showCapture: Boolean = true
    ) {
        val autoMode =
            if (AppSetting.isCropMemoryEnabled()) UserBehaviorSetting.cropType else ImageCropType.nameOf(ImageCropType.CROP_AUTO)

        Matisse.from(this)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(showCapture)
            .captureEvent(process != "PIC_TO_PDF")
            .process(process)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    AppConfig.fileProviderAuthority,
                    ""
                ),
            )
            .maxSelectable(300)
            .addFilter(GifSizeFilter(320, 320, 10 * 1024 * 1024))
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .originalEnable(false)
            .optionalEnable(true)
            .optionalString(autoMode)
            .optionalArray(
                listOf(
                    ImageCropType.nameOf(ImageCropType.CROP_AUTO),
                    ImageCropType.nameOf(ImageCropType.CROP_A4),
                    ImageCropType.nameOf(ImageCropType.CROP_NONE)
                )
            )
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(false)
            .modeFixed(false)
            .showPreview(false)
            .canImportWX(!BuildInfo.isWxUnsupported())
            .forLauncher(mGalleryLauncher)
    }

    /**
     * Rebuilds the tabs only when their titles differ from the adapter's tab names. An unchanged
     * state therefore keeps the current selection and does not move the list.
     */
    private fun updateTabLayout() {
        val tabCount = binding.tabLayout.tabCount
        val currentTabTexts = (0 until tabCount).mapNotNull {
            binding.tabLayout.getTabAt(it)?.text?.toString()
        }

        val newTabTexts = mAdapter.tabNames

        if (currentTabTexts != newTabTexts) {
            // Rebuilding clears the selection. Adding the first new tab then selects it, which
            // runs onTabSelected.
            binding.tabLayout.removeAllTabs()
            newTabTexts.forEach {
                val tab = binding.tabLayout.newTab().setText(it)
                binding.tabLayout.addTab(tab)
            }
        }
    }

    /**
     * The fragment is registered with EventBus from attach to detach, so onHomeToolEvent can
     * arrive even while no view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering before super.onDetach stops any further events from reaching the fragment
     * after it is detached.
     */
    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    @Subscribe
    fun onHomeToolEvent(e: HomeToolEventBase) {
        if (e is HomeToolSelectTabEvent) {
            lifecycleScope.launch {
                val state = vm.uiStateFlow.value as ToolBoxUiState

                var groupIndex = state.groups.indexOfFirst {
                    it.id == "PDF_TOOL"
                }.let { if (it == -1) null else it }
                    ?: return@launch

                // One is added when the history list is not empty. Example: PDF_TOOL at group
                // index 2 with history present selects tab 3, and without history it selects tab
                // 2.
                groupIndex += state.historyEntryIds.run {
                    if (isEmpty()) 0 else 1
                }

                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(groupIndex))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the observers so the adapter, layout manager and tab
        // listener exist when the first state arrives.
        initView()
        initObserver()
    }
}
